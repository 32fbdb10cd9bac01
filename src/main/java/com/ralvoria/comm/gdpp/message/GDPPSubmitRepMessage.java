/*
 * Received Submit reply: message id in bytes 4 to 23, result as the signed byte at 24.
 */
package com.ralvoria.comm.gdpp.message;

public class GDPPSubmitRepMessage extends GDPPMessage {
	public GDPPSubmitRepMessage(byte[] buf) {
		super(buf);
	}

	public String getMsgId() {
		return getString(4, 20);
	}

	public int getResult() {
		return buf[24];
	}

	public int getCommandId() {
		return -2147483644;
	}

	public String toString() {
		return "GDPP_SubmitRep: sequence_Id=" + sequence_Id + ", msgId=" + getMsgId()
				+ ", result=" + getResult();
	}
}
