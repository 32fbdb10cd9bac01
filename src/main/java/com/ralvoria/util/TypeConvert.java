/*
 * Converts ints to and from 4 bytes in big-endian order, ByteBuffer's default, and bytes to hex
 * text. Gets and puts use an absolute offset and need four bytes from it, or they throw
 * IndexOutOfBoundsException; e.g. 38 at offset 0 becomes 00 00 00 26.
 */
package com.ralvoria.util;

import java.nio.ByteBuffer;

public class TypeConvert {
	public static void int2byte(int n, byte[] buf, int offset) {
		ByteBuffer.wrap(buf).putInt(offset, n);
	}

	public static int byte2int(byte[] buf, int offset) {
		return ByteBuffer.wrap(buf).getInt(offset);
	}

	public static int byte2int(byte[] buf) {
		return byte2int(buf, 0);
	}

	public static String byteArrayToHexString(byte[] buf) {
		StringBuilder sb = new StringBuilder();
		for (byte b : buf) {
			// The mask keeps each byte to two lowercase digits: (byte) -1 gives "ff".
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
