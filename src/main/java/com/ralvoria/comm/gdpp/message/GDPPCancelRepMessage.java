/*
 * Received Cancel reply; the success id is the signed byte right after the sequence id, so values
 * above 127 read as negative.
 */
package com.ralvoria.comm.gdpp.message;

public class GDPPCancelRepMessage extends GDPPMessage {
	public GDPPCancelRepMessage(byte[] buf) {
		super(buf);
	}

	public int getSuccessId() {
		return buf[4];
	}

	public int getCommandId() {
		return -2147483641;
	}

	public String toString() {
		return "GDPP_CancelRep: sequence_Id=" + sequence_Id + ", successId=" + getSuccessId();
	}
}
