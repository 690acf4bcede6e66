/*
 * Builds a Sentry-format JSON error event from a Throwable and posts it to a Sentry store endpoint
 * through the object returned by d.d(), with an X-Sentry-Auth header. report makes the headers and
 * calls buildEvent, which calls buildStackTrace for the frames. The event is sent only when both
 * the event and that sender are non-null. SDK, logger and device details come from the object
 * returned by d.c() and are left out when it is null. Failures in either stage are caught and
 * passed to MuxLogger instead of being thrown to the caller.
 */
package com.mux.stats.sdk.core.util;

import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.mux.stats.sdk.core.util.d;

public class SentryReporter {

    /**
     * Turns each element, top of stack first as Throwable orders them, into a frame with file,
     * method, class and line number. An empty array gives an empty frames list.
     */
    private static JSONObject buildStackTrace(StackTraceElement[] stackTraceElements) throws JSONException {
        JSONArray frames = new JSONArray();
        for (int i = 0; i < stackTraceElements.length; i++) {
            StackTraceElement stackTraceElement = stackTraceElements[i];
            JSONObject frame = new JSONObject();
            frame.put("filename", stackTraceElement.getFileName());
            frame.put("function", stackTraceElement.getMethodName());
            frame.put("module", stackTraceElement.getClassName());
            frame.put("lineno", stackTraceElement.getLineNumber());
            frames.put(frame);
        }
        JSONObject stackTrace = new JSONObject();
        stackTrace.put("frames", frames);
        return stackTrace;
    }

    public static void report(Throwable throwable, String envKey) {
        try {
            Hashtable<String, String> headers = new Hashtable<>();
            com.mux.stats.sdk.muxstats.a statsRef = com.mux.stats.sdk.muxstats.d.c();

            if (statsRef != null) {
                // The client name and version are added only when the stats object exists. The
                // timestamp is in milliseconds since the epoch.
                headers.put("X-Sentry-Auth", "Sentry sentry_version=7,sentry_client=" + statsRef.j() + "/" + statsRef.k() + ",sentry_timestamp=" + new Date().getTime() + ",sentry_key=YOUR_SENTRY_KEY,sentry_secret=YOUR_SENTRY_SECRET");
            } else {
                headers.put("X-Sentry-Auth", "Sentry sentry_version=7,sentry_timestamp=" + new Date().getTime() + ",sentry_key=YOUR_SENTRY_KEY,sentry_secret=YOUR_SENTRY_SECRET");
            }

            headers.put("Content-Encoding", "gzip");

            JSONObject event = buildEvent(throwable, envKey);

            // A null event means buildEvent already failed and logged its error, so nothing is
            // posted.
            if (event != null && com.mux.stats.sdk.muxstats.d.d() != null) {
                com.mux.stats.sdk.muxstats.d.d().a(new URL("https://sentry.io/api/YOUR_PROJECT_ID/store/"), event, headers);
            }

        } catch (Exception ex) {
            // Exceptions from building the headers, making the URL or sending are logged here
            // instead of reaching the caller.
            MuxLogger.log("MuxExceptionTracker", ex.getMessage());
        }
    }

    private static JSONObject buildEvent(Throwable throwable, String envKey) {
        JSONObject event = new JSONObject();
        try {
            com.mux.stats.sdk.muxstats.a statsRef = com.mux.stats.sdk.muxstats.d.c();

            // Dashes are removed from the string returned by d.a().
            event.put("event_id", d.a().replace("-", ""));
            if (statsRef != null) {
                event.put("logger", statsRef.j());
            }

            event.put("platform", "java");
            event.put("level", "error");

            TimeZone tz = TimeZone.getTimeZone("UTC");
            // The pattern ends at minutes, so every event within the same UTC minute gets the same
            // timestamp.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
            df.setTimeZone(tz);
            event.put("timestamp", df.format(new Date()));

            JSONObject sdk = new JSONObject();
            if (statsRef != null) {
                sdk.put("name", statsRef.j());
                sdk.put("version", statsRef.k());
            }
            event.put("sdk", sdk);

            JSONObject ex = new JSONObject();
            // Class.toString prefixes the qualified name, for example "class
            // java.lang.IllegalStateException".
            ex.put("type", throwable.getClass().toString());
            // A null message leaves out the value key, because org.json's put removes a key that
            // is given null.
            ex.put("value", throwable.getMessage());
            ex.put("stacktrace", buildStackTrace(throwable.getStackTrace()));

            JSONArray exceptions = new JSONArray();
            exceptions.put(ex);

            JSONObject exception = new JSONObject();
            exception.put("values", exceptions);
            event.put("exception", exception);

            // The whole tags object, including property_key from envKey, is omitted when the stats
            // object is null.
            if (statsRef != null) {
                JSONObject tags = new JSONObject();
                tags.put("os_family", statsRef.b());
                tags.put("os_architecture", statsRef.a());
                tags.put("os_version", statsRef.c());
                tags.put("device_manufacturer", statsRef.d());
                tags.put("device_name", statsRef.e());
                tags.put("exoplayer_version", statsRef.f());
                tags.put("property_key", envKey);
                event.put("tags", tags);
            }

        } catch (Exception ex) {
            MuxLogger.log("MuxExceptionTracker", ex.getMessage());
            // Returning null tells report to skip the send.
            event = null;
        }

        return event;
    }

}
