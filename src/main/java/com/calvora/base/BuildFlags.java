/*
 * Holds a single compile-time debug flag, fixed here to false.
 */
package com.calvora.base;

public final class BuildFlags {

  public static final boolean debug = false;
}
