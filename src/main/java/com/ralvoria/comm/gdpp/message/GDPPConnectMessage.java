package com.ralvoria.comm.gdpp.message;

import com.ralvoria.util.TypeConvert;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GDPPConnectMessage extends GDPPMessage {
	private String sourceAddr;

	private String timestamp;

	public GDPPConnectMessage(String sourceAddr, String sharedSecret) {
		super(38, 1);
		this.sourceAddr = sourceAddr;
		timestamp = new SimpleDateFormat("MMddHHmmss").format(new Date());
		System.arraycopy(sourceAddr.getBytes(), 0, buf, 12, sourceAddr.getBytes().length);

		// AuthenticatorSource = MD5(Source_Addr + 9 zero bytes + shared secret + Timestamp)
		ByteArrayOutputStream auth = new ByteArrayOutputStream();
		auth.write(sourceAddr.getBytes(), 0, sourceAddr.getBytes().length);
		auth.write(new byte[9], 0, 9);
		auth.write(sharedSecret.getBytes(), 0, sharedSecret.getBytes().length);
		auth.write(timestamp.getBytes(), 0, 10);
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(auth.toByteArray());
			System.arraycopy(md5, 0, buf, 18, 16);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		TypeConvert.int2byte(Integer.parseInt(timestamp), buf, 34);
	}

	public int getCommandId() {
		return 1;
	}

	public String toString() {
		return "GDPP_Connect: sequence_Id=" + sequence_Id + ", sourceAddr=" + sourceAddr
				+ ", timestamp=" + timestamp;
	}
}
