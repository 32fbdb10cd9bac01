/*
 * Carries an int event type and an untyped payload; for CHILD_CREATED the payload is a PLayer.
 */
package com.ralvoria.comm;

public class PEvent {
	public static final int CHILD_CREATED = 1;

	private int type;

	private Object data;

	public PEvent(int type, Object data) {
		this.type = type;
		this.data = data;
	}

	public int getType() {
		return type;
	}

	public Object getData() {
		return data;
	}
}
