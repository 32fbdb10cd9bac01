/*
 * Base of a tree of layers. A layer built with a parent registers with it at construction, gets an
 * id unique among that parent's children and is found again through getChild; close removes it.
 * Each layer also keeps listeners that fireEvent calls in the order they were added.
 */
package com.ralvoria.comm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class PLayer {
	protected PLayer parent;

	protected int id;

	/**
	 * Child ids start at 1 and only grow, so an id is not reused after a child closes; a root
	 * layer keeps the default id 0.
	 */
	private int nextId = 1;

	private Map<Integer, PLayer> children = new HashMap<Integer, PLayer>();

	/**
	 * Copy-on-write lets listeners be added or removed while fireEvent iterates; the loop works on
	 * the snapshot taken when it started.
	 */
	private List<PEventListener> listeners = new CopyOnWriteArrayList<PEventListener>();

	protected PLayer(PLayer parent) {
		this.parent = parent;
		if (parent != null) {
			// The child becomes reachable through the parent's getChild as soon as this
			// constructor runs.
			id = parent.register(this);
		}
	}

	public abstract void send(PMessage message) throws PException;

	public abstract void onReceive(PMessage message);

	public void close() {
		if (parent != null) {
			parent.unregister(this);
		}
	}

	private synchronized int register(PLayer child) {
		int childId = nextId++;
		children.put(childId, child);
		return childId;
	}

	private synchronized void unregister(PLayer child) {
		// Removes by the child's own id, so a second close leaves the map unchanged.
		children.remove(child.id);
	}

	protected synchronized PLayer getChild(int childId) {
		return children.get(childId);
	}

	public void addEventListener(PEventListener l) {
		listeners.add(l);
	}

	public void removeEventListener(PEventListener l) {
		listeners.remove(l);
	}

	protected void fireEvent(PEvent e) {
		for (PEventListener l : listeners) {
			l.handle(e);
		}
	}
}
