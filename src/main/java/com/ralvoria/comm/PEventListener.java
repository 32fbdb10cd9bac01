/*
 * Callback contract through which a listener receives a PEvent via handle.
 */
package com.ralvoria.comm;

public interface PEventListener {
  public void handle(PEvent aEvent);
}
