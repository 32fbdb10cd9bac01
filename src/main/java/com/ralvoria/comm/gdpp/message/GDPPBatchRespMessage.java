/*
 * Decodes a batch reply body, keeping 25 bytes: the sequence id at 0, a 20-byte id at 4 (trimmed
 * on read) and a result byte at 24.
 */
package com.ralvoria.comm.gdpp.message;

import com.ralvoria.util.TypeConvert;

public class GDPPBatchRespMessage extends GDPPMessage {
	public GDPPBatchRespMessage(byte[] buf) {

		this.buf = new byte[25];
		System.arraycopy(buf, 0, this.buf, 0, 25);
		sequence_Id = TypeConvert.byte2int(this.buf, 0);
	}

	public String getBathcMsgId() {
		byte[] tmpId = new byte[20];
		System.arraycopy(buf, 4, tmpId, 0, 20);
		return new String(tmpId).trim();
	}

	public int getResult() {
		// buf[24] is a signed byte, so values above 127 come back negative.
		return buf[24];
	}

	public int getCommandId() {
		return -2147483611;
	}

	public String toString() {
		return "GDPP_Batch: sequence_Id=" + sequence_Id + ", bathcMsgId="
				+ getBathcMsgId() + ", result=" + getResult();
	}
}
