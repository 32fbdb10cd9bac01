/*
 * Builds the 38-byte login frame: source address from offset 12, a 16-byte MD5 authenticator at 18
 * to 33, and the timestamp as a 4-byte integer at 34 to 37.
 */
package com.ralvoria.comm.gdpp.message;

import com.ralvoria.util.TypeConvert;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GDPPConnectMessage extends GDPPMessage {
	public GDPPConnectMessage(String sourceAddr, String sharedSecret) {
		super(38, 1);
		// Formatted once so the digest and the integer field use the same text; with month 12 and
		// day 31, its ten digits stay below Integer.MAX_VALUE, so parseInt cannot overflow.
		String timestamp = new SimpleDateFormat("MMddHHmmss").format(new Date());
		// Six bytes before the digest are free for the address; longer addresses spill into the
		// authenticator slot and are overwritten by the digest, and more than 26 bytes throws
		// IndexOutOfBoundsException.
		System.arraycopy(sourceAddr.getBytes(), 0, buf, 12, sourceAddr.getBytes().length);

		// AuthenticatorSource = MD5(Source_Addr + 9 zero bytes + shared secret + Timestamp)
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(sourceAddr.getBytes());
			md5.update(new byte[9]);
			md5.update(sharedSecret.getBytes());
			md5.update(timestamp.getBytes());
			System.arraycopy(md5.digest(), 0, buf, 18, 16);
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
		TypeConvert.int2byte(Integer.parseInt(timestamp), buf, 34);
	}

	public int getCommandId() {
		return 1;
	}
}
