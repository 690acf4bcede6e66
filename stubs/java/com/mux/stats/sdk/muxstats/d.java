// Stand-in for the video-analytics library's registry (an obfuscated type): no stats object is
// registered here, and the report sender keeps what it is handed instead of sending it.
package com.mux.stats.sdk.muxstats;

import org.json.JSONObject;

import java.net.URL;
import java.util.Hashtable;

public class d {

    private static final Sender sender = new Sender();

    public static a c() {
        return null;
    }

    public static Sender d() {
        return sender;
    }

    public static class Sender {

        public URL url;
        public JSONObject body;
        public Hashtable<String, String> headers;

        public void a(URL url, JSONObject body, Hashtable<String, String> headers) {
            this.url = url;
            this.body = body;
            this.headers = headers;
        }
    }
}
