/*
 * Hands out letters 'a' to 'y' in turn, shared by all callers.
 */
package com.ralvoria.util;

public class LongHead {
    private static char headstr = 'a';

    public synchronized static char getHeadstr() {
        // The reset happens before returning, so 'z' is never returned.
        if (headstr == 'z') {
            headstr = 'a';
        }
        return headstr++;
    }
}
