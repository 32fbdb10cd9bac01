/*
 * Writes each message's encoded bytes to the output stream; write is synchronized so frames from
 * concurrent callers do not interleave.
 */
package com.ralvoria.comm.gdpp;

import com.ralvoria.comm.PMessage;
import com.ralvoria.comm.PWriter;
import com.ralvoria.comm.gdpp.message.GDPPMessage;

import java.io.IOException;
import java.io.OutputStream;

public class GDPPWriter extends PWriter {
	protected OutputStream out;

	public GDPPWriter(OutputStream out) {
		this.out = out;
	}

	public synchronized void write(PMessage message) throws IOException {
		GDPPMessage msg = (GDPPMessage) message;
		out.write(msg.getBytes());
	}

	public void writeHeartbeat() throws IOException {
	}
}
