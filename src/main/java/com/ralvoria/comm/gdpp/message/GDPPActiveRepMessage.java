/*
 * Active reply. Built for sending, it is a 13-byte frame with the reserved value in the byte after
 * the 12-byte header. Decoded from a received buffer, that byte sits at offset 4, and reading it
 * sign-extends it.
 */
package com.ralvoria.comm.gdpp.message;

public class GDPPActiveRepMessage extends GDPPMessage {
	private int reserved;

	public GDPPActiveRepMessage(int reserved) {
		super(13, -2147483640);
		buf[12] = (byte) reserved;
		this.reserved = reserved;
	}

	public GDPPActiveRepMessage(byte[] buf) {
		super(buf);
		reserved = buf[4];
	}

	public int getReserved() {
		return reserved;
	}

	public int getCommandId() {
		return -2147483640;
	}

	public String toString() {
		return "GDPP_ActiveRep: sequence_Id=" + sequence_Id + ", reserved=" + reserved;
	}
}
