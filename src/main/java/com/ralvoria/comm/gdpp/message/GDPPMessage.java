/*
 * Base for GDPP frames held in a byte array. An outgoing message has the full header: Total_Length
 * at 0, Command_Id at 4 and Sequence_Id at 8, with the body from 12. A received message holds only
 * the bytes from Sequence_Id on, so a body field at outgoing offset 12 sits at offset 4.
 */
package com.ralvoria.comm.gdpp.message;

import com.ralvoria.comm.PMessage;
import com.ralvoria.util.TypeConvert;

public abstract class GDPPMessage extends PMessage {
	protected byte[] buf;

	/**
	 * For an outgoing message this stays 0, and so does slot 8 of buf, until setSequenceId writes
	 * both.
	 */
	protected int sequence_Id;

	protected GDPPMessage() {}

	// an outgoing message: the whole frame, Total_Length and Command_Id written
	protected GDPPMessage(int len, int commandId) {
		buf = new byte[len];
		TypeConvert.int2byte(len, buf, 0);
		TypeConvert.int2byte(commandId, buf, 4);
	}

	// a received message: buf starts at Sequence_Id
	protected GDPPMessage(byte[] buf) {
		this.buf = buf;
		sequence_Id = TypeConvert.byte2int(buf, 0);
	}

	protected String getString(int offset, int len) {
		// String.trim drops characters up to U+0020 at both ends, so zero padding vanishes; the
		// bytes are decoded with the platform charset.
		return new String(buf, offset, len).trim();
	}

	public int getSequenceId() {
		return sequence_Id;
	}

	public void setSequenceId(int sequence_Id) {
		this.sequence_Id = sequence_Id;
		// Offset 8 is the Sequence_Id slot of an outgoing frame.
		TypeConvert.int2byte(sequence_Id, buf, 8);
	}

	public byte[] getBytes() {
		// Returns the internal array itself, so changing it changes the message.
		return buf;
	}

	public abstract int getCommandId();
}
