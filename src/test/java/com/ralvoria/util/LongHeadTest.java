/*
 * Calls LongHead.getHeadstr 26 times: none of calls 2 to 25 may return 'z', and call 26 must equal
 * the first, a cycle of 25.
 */
package com.ralvoria.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class LongHeadTest {
	@Test
	public void neverHandsOutZAndRepeatsAfter25() {
		char first = LongHead.getHeadstr();
		for (int i = 1; i < 25; i++) {
			assertNotEquals('z', LongHead.getHeadstr());
		}
		assertEquals(first, LongHead.getHeadstr());
	}
}
