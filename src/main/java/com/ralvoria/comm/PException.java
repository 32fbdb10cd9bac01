/*
 * Protocol-level error type that is an IOException (via ProtocolException) carrying only a
 * message.
 */
package com.ralvoria.comm;

import java.net.ProtocolException;

public class PException extends ProtocolException
{

	private static final long serialVersionUID = -8480921437366625670L;

	public PException(String msg)
	{
		super(msg);
	}

}
