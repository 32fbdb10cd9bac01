/*
 * Routes CHILD_CREATED events to childCreated, casting the payload to PLayer; other event types
 * are ignored.
 */
package com.ralvoria.comm;

public class PEventAdapter implements PEventListener {
	public void handle(PEvent aEvent) {
		if (aEvent.getType() == PEvent.CHILD_CREATED) {
			childCreated((PLayer) aEvent.getData());
		}
	}

	public void childCreated(PLayer child) {}
}
