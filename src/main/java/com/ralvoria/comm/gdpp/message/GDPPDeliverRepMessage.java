/*
 * Builds a 33-byte Deliver reply: a 12-byte header, the message id in 20 bytes from offset 12, and
 * the result byte at 32.
 */
package com.ralvoria.comm.gdpp.message;

public class GDPPDeliverRepMessage extends GDPPMessage {
	private String msgId;

	private int result;

	public GDPPDeliverRepMessage(String msgId, int result) {
		super(33, -2147483643);
		// A shorter id leaves the rest of the field zero; a 21-byte id loses its last byte to the
		// result, and a longer one throws.
		System.arraycopy(msgId.getBytes(), 0, buf, 12, msgId.getBytes().length);
		buf[32] = (byte) result;
		this.msgId = msgId;
		this.result = result;
	}

	public int getCommandId() {
		return -2147483643;
	}

	public String toString() {
		return "GDPP_DeliverRep: sequence_Id=" + sequence_Id + ", msgId=" + msgId
				+ ", result=" + result;
	}
}
