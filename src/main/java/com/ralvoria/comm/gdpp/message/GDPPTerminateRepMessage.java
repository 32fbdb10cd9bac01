/*
 * Terminate reply: the no-argument constructor builds a 12-byte frame with only the header, and
 * the byte constructor decodes a received one.
 */
package com.ralvoria.comm.gdpp.message;

public class GDPPTerminateRepMessage extends GDPPMessage {
	public GDPPTerminateRepMessage() {
		super(12, -2147483646);
	}

	public GDPPTerminateRepMessage(byte[] buf) {
		super(buf);
	}

	public int getCommandId() {
		return -2147483646;
	}

	public String toString() {
		return "GDPP_TerminateRep: sequence_Id=" + sequence_Id;
	}
}
