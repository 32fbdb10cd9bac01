/*
 * Reads settings from a raw map with defaults; values of any type are read through toString.
 */
package com.ralvoria.util;

import java.util.Map;

public class Args {
	private Map args;

	public Args(Map args) {
		this.args = args;
	}

	public String get(String key, String def) {
		Object value = args.get(key);
		return value == null ? def : value.toString();
	}

	public int get(String key, int def) {
		// E.g. the Integer 1000 becomes "1000" and then 1000; a missing key yields the default,
		// and non-numeric text throws NumberFormatException.
		return Integer.parseInt(get(key, String.valueOf(def)));
	}
}
