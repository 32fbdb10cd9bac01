/*
 * Received Query reply: message id in bytes 4 to 23, state as the signed byte at 24.
 */
package com.ralvoria.comm.gdpp.message;

public class GDPPQueryRepMessage extends GDPPMessage {
	public GDPPQueryRepMessage(byte[] buf) {
		super(buf);
	}

	public String getMsgId() {
		return getString(4, 20);
	}

	public int getState() {
		return buf[24];
	}

	public int getCommandId() {
		return -2147483642;
	}

	public String toString() {
		return "GDPP_QueryRep: sequence_Id=" + sequence_Id + ", msgId=" + getMsgId()
				+ ", state=" + getState();
	}
}
