/*
 * Decodes a 67-byte check body into fields read on demand: sequence id at 0, message id at 4 (20
 * bytes), name at 24 (30), date at 54 (8), compress flag at 62 (1) and size at 63 (4). Text fields
 * are decoded with the platform charset and trimmed, which strips padding spaces and NUL bytes.
 */
package com.ralvoria.comm.gdpp.message;

import com.ralvoria.util.TypeConvert;

public class GDPPCheckMessage extends GDPPMessage
{
	
	public GDPPCheckMessage(byte[] buf)
	{
		
		// Only the first 67 bytes are kept, and a shorter body makes arraycopy throw.
		this.buf = new byte[67];
		System.arraycopy(buf, 0, this.buf, 0, 67);	
    sequence_Id = TypeConvert.byte2int(this.buf, 0);
	}
	
	/**
	 * 函数功能:获取核对消息Id
	 * @return 返回值说明:返回核对消息Id
	 * */
	public String getCheckMsgId() 
	{
		byte[] tmpId = new byte[20];
		System.arraycopy(buf, 4, tmpId, 0, 20);
		return (new String(tmpId)).trim();
	}
	
	/**
	 * 函数功能:获取名称
	 * @return 返回值说明:返回名称
	 * */
	public String getCheckName() {
		byte[] tmpId = new byte[30];
		System.arraycopy(buf, 24, tmpId, 0, 30);
		return (new String(tmpId)).trim();
	}
	
	/**
	 * 函数功能:获取清单日期
	 * @return 返回值说明:返回日期
	 * */
	public String getCheckDate()
	{
		byte[] tmpId = new byte[8];
		System.arraycopy(buf, 54, tmpId, 0, 8);
		return (new String(tmpId)).trim();
	}
	
	/**
	 * 函数功能:获取清单打包方式
	 * @return 返回值说明:返回清单打包方式
	 * */
	public String getCheckCompress()
	{
		byte[] tmpId = new byte[1];
		System.arraycopy(buf, 62, tmpId, 0, 1);
		return (new String(tmpId)).trim();
	}
	
	/**
	 * 函数功能:获取清单大小
	 * @return 返回值说明:返回清单大小
	 * */
	public int getCheckSize()
	{
		byte[] tmpId = new byte[4];
		System.arraycopy(buf, 63, tmpId, 0, 4);
		return TypeConvert.byte2int (tmpId);
	}
	
	public int getCommandId() {
		return 38;
	}
	
	public String toString()
	{
		return "GDPP_CHECK: CheckMsgId=" + getCheckMsgId() + ",checkName=" + getCheckName() 
			+ ",checkDate=" + getCheckDate() +",checkSize=" + getCheckSize() + 
			",checkCompress=" + getCheckCompress(); 
	}

  
  
}
