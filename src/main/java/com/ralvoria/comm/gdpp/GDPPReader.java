/*
 * Decodes framed messages from a byte stream. Each frame starts with two big-endian ints, the
 * total length and then the command id. read dispatches on the command id to a concrete message
 * class and passes it only the body bytes. readBody collects exactly total_Length - 8 body bytes,
 * so the stream stays aligned on the next frame. An unrecognised command id returns null, and its
 * body has already been consumed.
 */
package com.ralvoria.comm.gdpp;

import com.ralvoria.comm.PException;
import com.ralvoria.comm.PMessage;
import com.ralvoria.comm.PReader;
import com.ralvoria.comm.gdpp.message.GDPPActiveMessage;
import com.ralvoria.comm.gdpp.message.GDPPActiveRepMessage;
import com.ralvoria.comm.gdpp.message.GDPPBatchRespMessage;
import com.ralvoria.comm.gdpp.message.GDPPCancelRepMessage;
import com.ralvoria.comm.gdpp.message.GDPPCheckMessage;
import com.ralvoria.comm.gdpp.message.GDPPConnectRepMessage;
import com.ralvoria.comm.gdpp.message.GDPPDeliverMessage;
import com.ralvoria.comm.gdpp.message.GDPPQueryRepMessage;
import com.ralvoria.comm.gdpp.message.GDPPSubmitRepMessage;
import com.ralvoria.comm.gdpp.message.GDPPTerminateMessage;
import com.ralvoria.comm.gdpp.message.GDPPTerminateRepMessage;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class GDPPReader extends PReader {
	protected DataInputStream in;

	public GDPPReader(InputStream is) {
		in = new DataInputStream(is);
	}

	public PMessage read() throws IOException {

		int total_Length = in.readInt(), command_Id = in.readInt();
		// The 8-byte header counts toward total_Length, so a smaller value would give a negative
		// body size; exactly 8 means an empty body.
		if (total_Length < 8) {
			throw new PException("invalid total_Length: " + total_Length);
		}
		byte[] buf = readBody(total_Length - 8);

		if (command_Id == -2147483647) {
			return new GDPPConnectRepMessage(buf);
		} else if (command_Id == 5) {
			return new GDPPDeliverMessage(buf);
		} else if (command_Id == -2147483644) {
			return new GDPPSubmitRepMessage(buf);
		} else if (command_Id == -2147483642) {
			return new GDPPQueryRepMessage(buf);
		} else if (command_Id == -2147483641) {
			return new GDPPCancelRepMessage(buf);
		} else if (command_Id == -2147483640) {
			return new GDPPActiveRepMessage(buf);
		} else if (command_Id == 8) {
			return new GDPPActiveMessage(buf);
		} else if (command_Id == 2) {
			return new GDPPTerminateMessage(buf);
		} else if (command_Id == -2147483646) {
			return new GDPPTerminateRepMessage(buf);
		} else if (command_Id == -2147483611) {
			return new GDPPBatchRespMessage(buf);
		} else if (command_Id == 38) {
			return new GDPPCheckMessage(buf);
		} else {
			return null;
		}

	}

	private byte[] readBody(int length) throws IOException {
		// Caps the buffer at 8192 so a large declared length is not allocated up front; length
		// 20000 is read as 8192, 8192 and 3616 bytes, and length 0 skips the loop and returns an
		// empty array.
		int chunkSize = Math.min(length, 8192);
		ByteArrayOutputStream body = new ByteArrayOutputStream(chunkSize);
		byte[] chunk = new byte[chunkSize];
		int remaining = length;
		while (remaining > 0) {
			int n = in.read(chunk, 0, Math.min(remaining, chunk.length));
			// A short read is allowed and the loop simply asks again; -1 means the stream ended
			// inside the frame.
			if (n < 0) {
				throw new EOFException();
			}
			body.write(chunk, 0, n);
			remaining -= n;
		}
		return body.toByteArray();
	}
}
