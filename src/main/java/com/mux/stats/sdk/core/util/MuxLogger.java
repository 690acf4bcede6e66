/*
 * Passes a tagged message to the object from d.c(), but only when enabled is set and that object
 * exists.
 */
package com.mux.stats.sdk.core.util;

public class MuxLogger {
    private static Boolean enabled = false;

    public static void log(String logTag, String logMsg) {
        com.mux.stats.sdk.muxstats.a statsRef = com.mux.stats.sdk.muxstats.d.c();

        if (enabled && statsRef != null) {
            statsRef.a(logTag, logMsg);
        }
    }

}
