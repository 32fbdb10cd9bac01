/*
 * An unchecked Error with no message, constructible only inside this package.
 */
package com.ralvoria.util;

class AssertFailed extends Error {
	private static final long serialVersionUID = -4928822943272906498L;

	AssertFailed() {}
}
