package com.calvora.sdk;

/**
 * Build-time switches.
 */
public final class BuildFlags {
    /** Debug switch. */
    public static final boolean DEBUG = false;
}
