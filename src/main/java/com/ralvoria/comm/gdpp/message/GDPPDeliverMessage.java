/*
 * Decodes a received Deliver frame whose buffer starts at Sequence_Id. The message id is at bytes
 * 4 to 23, the destination at 24 to 44 and the source terminal at 45 to 65. A length byte follows
 * at 66, then the content.
 */
package com.ralvoria.comm.gdpp.message;

import java.nio.charset.StandardCharsets;

public class GDPPDeliverMessage extends GDPPMessage {
	public GDPPDeliverMessage(byte[] buf) {
		super(buf);
	}

	public String getMsgId() {
		return getString(4, 20);
	}

	public String getDestId() {
		return getString(24, 21);
	}

	public String getSrcTerminalId() {
		return getString(45, 21);
	}

	public int getMsgLength() {
		// Masked to 0 to 255, so a length above 127 is not negative.
		return buf[66] & 0xff;
	}

	public String getMsgContent() {
		// The length counts bytes, not characters: "你好 hi" is 9 UTF-8 bytes for 5 characters.
		return new String(buf, 67, getMsgLength(), StandardCharsets.UTF_8);
	}

	public int getCommandId() {
		return 5;
	}

	public String toString() {
		return "GDPP_Deliver: sequence_Id=" + sequence_Id + ", msgId=" + getMsgId()
				+ ", destId=" + getDestId() + ", srcTerminalId=" + getSrcTerminalId()
				+ ", msgLength=" + getMsgLength() + ", msgContent=" + getMsgContent();
	}
}
