/*
 * Abstract message sink: write sends one PMessage and may throw IOException.
 */
package com.ralvoria.comm;

import java.io.IOException;

public abstract class PWriter {
  public abstract void write(PMessage message) throws IOException;
}
