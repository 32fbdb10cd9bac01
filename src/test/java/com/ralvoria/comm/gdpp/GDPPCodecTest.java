/*
 * Checks GDPPReader and GDPPWriter against byte streams built by hand with DataOutputStream, which
 * writes ints big-endian. In the writer test, the hand-built stream holds the expected bytes and a
 * second stream catches what the writers produce.
 */
package com.ralvoria.comm.gdpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ralvoria.comm.PException;
import com.ralvoria.comm.gdpp.message.GDPPBatchMessage;
import com.ralvoria.comm.gdpp.message.GDPPCheckMessage;
import com.ralvoria.comm.gdpp.message.GDPPDeliverMessage;
import com.ralvoria.comm.gdpp.message.GDPPDeliverRepMessage;
import com.ralvoria.comm.gdpp.message.GDPPMessage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

public class GDPPCodecTest {
	private ByteArrayOutputStream bytes = new ByteArrayOutputStream();

	private DataOutputStream out = new DataOutputStream(bytes);

	private void ints(int... values) throws IOException {
		for (int v : values) {
			out.writeInt(v);
		}
	}

	private void fixed(String s, int width) throws IOException {
		// Pads with zeros or truncates to the field width, like the fixed-width fields that
		// getString trims.
		out.write(Arrays.copyOf(s.getBytes("UTF-8"), width));
	}

	@Test
	public void readsFramesAndSkipsUnknownOnes() throws IOException {
		byte[] text = "你好 hi".getBytes("UTF-8");
		// 12 header bytes plus 20, 21, 21 and 1 body bytes make 75, plus the 9 content bytes:
		// total 84.
		ints(75 + text.length, 5, 7);
		fixed("01234567890123456789", 20);
		fixed("10658", 21);
		fixed("13800000000", 21);
		out.writeByte(text.length);
		out.write(text);
		// A 12-byte frame with unknown command 99, then a command-38 frame: 12 + 20 + 30 + 8 + 1 +
		// 4 = 75 bytes.
		ints(12, 99, 8, 75, 38, 9);
		fixed("C1", 20);
		fixed("list", 30);
		fixed("20261216", 8);
		fixed("0", 1);
		// The last frame claims a length of 4 and then the stream ends.
		ints(512, 4, 5);

		GDPPReader reader = new GDPPReader(new ByteArrayInputStream(bytes.toByteArray()));
		GDPPDeliverMessage deliver = (GDPPDeliverMessage) reader.read();
		assertEquals(7, deliver.getSequenceId());
		assertEquals("01234567890123456789", deliver.getMsgId());
		assertEquals("13800000000", deliver.getSrcTerminalId());
		assertEquals("你好 hi", deliver.getMsgContent());
		// The unknown frame reads as null but is still consumed, since the next read finds the
		// command-38 frame.
		assertNull(reader.read());
		GDPPCheckMessage check = (GDPPCheckMessage) reader.read();
		assertEquals(9, check.getSequenceId());
		assertEquals("C1", check.getCheckMsgId());
		assertEquals(512, check.getCheckSize());
		try {
			reader.read();
			fail();
		} catch (PException e) {}
	}

	@Test
	public void writesWholeFrames() throws IOException {
		GDPPMessage batch = new GDPPBatchMessage("B1", 1, 0, "name", 300);
		batch.setSequenceId(3);
		GDPPMessage rep = new GDPPDeliverRepMessage("01234567890123456789", 0);
		rep.setSequenceId(4);
		ByteArrayOutputStream written = new ByteArrayOutputStream();
		new GDPPWriter(written).write(batch);
		new GDPPWriter(written).write(rep);

		// Batch frame: 12 + 20 + 1 + 1 + 30 + 4 = 68 bytes. Its header and sequence id come out of
		// GDPPWriter unchanged.
		ints(68, 37, 3);
		fixed("B1", 20);
		out.writeByte(1);
		out.writeByte(0);
		fixed("name", 30);
		// The Deliver reply follows right after: 12 + 20 + 1 = 33 bytes, so two writers on one
		// stream append whole frames back to back.
		ints(300, 33, -2147483643, 4);
		fixed("01234567890123456789", 20);
		out.writeByte(0);
		assertArrayEquals(bytes.toByteArray(), written.toByteArray());
	}

	@Test(expected = IllegalArgumentException.class)
	public void batchRefusesUnknownType() {
		new GDPPBatchMessage("B1", 2, 0, "name", 1);
	}
}
