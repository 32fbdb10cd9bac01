/*
 * Builds a fixed 68-byte outgoing frame with command id 37 that holds a batch id, type,
 * compression flag, name and size. Its log text is precomputed, and only type 0 or 1 is accepted.
 */
package com.ralvoria.comm.gdpp.message;

import com.ralvoria.comm.gdpp.GDPPConstant;
import com.ralvoria.util.TypeConvert;

public class GDPPBatchMessage extends GDPPMessage {
	private String outStr;

	public GDPPBatchMessage(String batchId, int type, int batchIsCompress,
			String batchName, int batchSize) {
		if (type<0 || type > 1) {
			throw new IllegalArgumentException(GDPPConstant.BATCH_INPUT_ERROR + ":"
					+ GDPPConstant.BATCH_TYPE);
		}

		// Layout: length at 0, command id at 4, bytes 8 to 11 left zero here, batch id from 12,
		// type at 32, compress flag at 33, name from 34, size at 64.
		int len = 68;
		this.buf = new byte[len];
		TypeConvert.int2byte(len, this.buf, 0);
		TypeConvert.int2byte(37, this.buf, 4);
		System.arraycopy(batchId.getBytes(), 0, this.buf, 12, batchId.getBytes().length);
		this.buf[32] = (byte) type;
		this.buf[33] = (byte) batchIsCompress;
		System.arraycopy(batchName.getBytes(), 0, this.buf, 34,
				batchName.getBytes().length);
		TypeConvert.int2byte(batchSize, this.buf, 64);

		outStr = "GDPP_BATCH:hexStr= "
				+ TypeConvert.byteArrayToHexString(this.buf)
				+ ", batch_id =" + batchId + ", batch_type=" + type
				+ ", batchIsCompress=" + batchIsCompress + ", batchName="
				+ batchName + ", batchSize=" + batchSize;
	}

	public int getCommandId() {
		return 37;
	}

	public String toString() {
		return outStr;
	}
}
