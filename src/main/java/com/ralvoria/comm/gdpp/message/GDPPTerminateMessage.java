/*
 * Received Terminate request holding only its sequence id, with positive command id 2.
 */
package com.ralvoria.comm.gdpp.message;

public class GDPPTerminateMessage extends GDPPMessage {
	public GDPPTerminateMessage(byte[] buf) {
		super(buf);
	}

	public int getCommandId() {
		return 2;
	}

	public String toString() {
		return "GDPP_Terminate: sequence_Id=" + sequence_Id;
	}
}
