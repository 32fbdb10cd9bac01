/*
 * Holds a mutable debug switch and two error texts about batch input.
 */
package com.ralvoria.comm.gdpp;

public class GDPPConstant {
	public static boolean debug = false;

	public static final String BATCH_INPUT_ERROR = "batch input error";

	public static final String BATCH_TYPE = "type must be 0 or 1";
}
