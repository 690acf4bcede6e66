// Stand-in for the video-analytics library's stats object (an obfuscated type): the device, host
// and library details that MuxLogger and SentryReporter read, and the log output.
package com.mux.stats.sdk.muxstats;

public interface a {

    void a(String tag, String msg);

    String a();

    String b();

    String c();

    String d();

    String e();

    String f();

    String j();

    String k();
}
