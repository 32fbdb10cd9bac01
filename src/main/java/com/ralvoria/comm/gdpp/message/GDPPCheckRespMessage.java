/*
 * Builds the 33-byte reply to a check message. It holds the length, command id -2147483610, the
 * check message id from offset 12 and a result byte at 32, with bytes 8 to 11 left zero.
 */
package com.ralvoria.comm.gdpp.message;

import com.ralvoria.util.TypeConvert;

public class GDPPCheckRespMessage extends GDPPMessage
{
	private String outStr;
	
	/**
	 * Prints a sample reply with result 0.
	 */
	public static void main(String[] args) 
	{
		GDPPCheckRespMessage r = new GDPPCheckRespMessage("99M20713110000666698", 0);
		System.out.println(r);
	}
	public GDPPCheckRespMessage(String checkMsgId, int result)
	{
		int len = 33;
		buf = new byte[len];
		
		TypeConvert.int2byte(len, buf, 0);
		TypeConvert.int2byte(-2147483610, buf, 4);
		System.arraycopy(checkMsgId.getBytes(), 0, buf, 12, checkMsgId.getBytes().length);
		buf[32] = (byte)result;
		
		outStr = "GDPPCheckResp " + "hexStr=:"
			+ TypeConvert.byteArrayToHexString(this.buf)+  ",checkMsgId=" + checkMsgId 
			+ ",result=" + result;
	}
	
	public int getCommandId() 
	{
		return -2147483610;
	}
	
	public String toString()
	{
		return outStr;
	}
}
