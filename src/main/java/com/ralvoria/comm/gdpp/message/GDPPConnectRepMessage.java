/*
 * Received Connect reply; the status is the signed byte after the sequence id, and GDPPConnection
 * accepts the login only when it is 0.
 */
package com.ralvoria.comm.gdpp.message;

public class GDPPConnectRepMessage extends GDPPMessage {
	public GDPPConnectRepMessage(byte[] buf) {
		super(buf);
	}

	public int getStatus() {
		return buf[4];
	}

	public int getCommandId() {
		return -2147483647;
	}

	public String toString() {
		return "GDPP_ConnectRep: sequence_Id=" + sequence_Id + ", status=" + getStatus();
	}
}
