/*
 * Received Active request holding only its sequence id, with positive command id 8.
 */
package com.ralvoria.comm.gdpp.message;

public class GDPPActiveMessage extends GDPPMessage {
	public GDPPActiveMessage(byte[] buf) {
		super(buf);
	}

	public int getCommandId() {
		return 8;
	}

	public String toString() {
		return "GDPP_Active: sequence_Id=" + sequence_Id;
	}
}
