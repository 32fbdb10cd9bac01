/*
 * Prints a string and a line break to standard output.
 */
package com.ralvoria.util;

public class Debug {
	public static void dump(String s) {
		System.out.println(s);
	}
}
