// Stand-in for the maker's analytics library (stats): takes the screen views, events and streaming
// marks and keeps the last ones in EVENTS instead of sending them anywhere.
package com.sytenex.stats;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class StatsManage {

    private static final int MAX_EVENTS = 100;

    /**
     * The last events taken, oldest first, one line each.
     */
    public static final List<String> EVENTS = new ArrayList<>();

    public static void inicApplication(StatsLib statsLib, String appName, String appName2, boolean[] configuration,
                                       String clientId, String publisherSecret, String configAsset) {
        record("inicApplication " + appName + " " + Arrays.toString(configuration));
    }

    public static void sendCustomScreen(Context context, String pageName, HashMap<String, Object> map) {
        record("screen " + pageName + " " + map);
    }

    public static void sendEvent(String eventName, int idEvent, String channel) {
        record("event " + eventName + " " + idEvent + " " + channel);
    }

    public static void sendEvent(String eventName, HashMap<String, Object> map) {
        record("event " + eventName + " " + map);
    }

    public static void playVideoContentPart(HashMap<String, String> metadata, int contentType) {
        record("playVideoContentPart " + contentType + " " + metadata);
    }

    public static void endOfPlayback() {
        record("endOfPlayback");
    }

    public static void createNewReducedRequirementsStreamingAnalyticsObj() {
        record("createNewReducedRequirementsStreamingAnalyticsObj");
    }

    public static void pauseActivity() {
        record("pauseActivity");
    }

    public static void resumeActivity(Activity activity) {
        record("resumeActivity " + activity);
    }

    public static void appClose() {
        record("appClose");
    }

    private static void record(String event) {
        synchronized (EVENTS) {
            EVENTS.add(event);
            if (EVENTS.size() > MAX_EVENTS) {
                EVENTS.remove(0);
            }
        }
    }
}
