// Stand-in for the video-analytics library's id helper (an obfuscated type): a new random UUID.
package com.mux.stats.sdk.core.util;

import java.util.UUID;

public class d {

    public static String a() {
        return UUID.randomUUID().toString();
    }
}
