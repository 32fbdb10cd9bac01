/*
 * Abstract message source: read returns a PMessage or throws IOException.
 */
package com.ralvoria.comm;

import java.io.IOException;

public abstract class PReader {
  public abstract PMessage read() throws IOException;
}
