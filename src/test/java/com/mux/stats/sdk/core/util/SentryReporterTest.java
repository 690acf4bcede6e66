/*
 * Checks that SentryReporter.report turns an exception into a JSON event and hands it to a sender
 * object with a gzip Content-Encoding header. It also checks that a report whose event can't be
 * built leaves the sender's body untouched.
 */
package com.mux.stats.sdk.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SentryReporterTest {

    @Test
    public void reportHandsTheErrorEventToTheSender() throws Exception {
        com.mux.stats.sdk.muxstats.d.Sender sender = com.mux.stats.sdk.muxstats.d.d();
        // The body is cleared first so that one left by an earlier report can't satisfy the
        // checks.
        sender.body = null;

        SentryReporter.report(new IllegalStateException("sin red"), "clave");

        JSONObject event = sender.body;
        // Only the length of the id is checked, not its contents.
        assertEquals(32, event.getString("event_id").length());
        assertEquals("error", event.getString("level"));
        JSONObject exception = event.getJSONObject("exception").getJSONArray("values").getJSONObject(0);
        // The type is expected in Class.toString form, including the "class " prefix.
        assertEquals("class java.lang.IllegalStateException", exception.getString("type"));
        assertEquals("sin red", exception.getString("value"));
        // The first frame must be this test method, where the exception was created.
        assertEquals("reportHandsTheErrorEventToTheSender",
                exception.getJSONObject("stacktrace").getJSONArray("frames").getJSONObject(0).getString("function"));
        assertEquals("gzip", sender.headers.get("Content-Encoding"));

        // An event that can't be built is not sent; the failure only goes to MuxLogger.log.
        sender.body = null;
        // A null exception is the input that can't be built into an event.
        SentryReporter.report(null, "clave");
        assertNull(sender.body);
    }
}
