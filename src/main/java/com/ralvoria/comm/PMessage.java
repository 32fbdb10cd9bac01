/*
 * Empty abstract base type for messages that PReader returns and PWriter accepts.
 */
package com.ralvoria.comm;

public abstract class PMessage {
}
