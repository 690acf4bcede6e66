// Stand-in for the analytics mark collector library: takes the screen marks and keeps the last
// ones in EVENTS instead of sending them. No tag configuration is fetched, so init reports an
// empty list of active tags.
package com.konodrac.markcollector.facade;

import android.app.Activity;

import com.konodrac.markcollector.controller.EventController;
import com.konodrac.markcollector.controller.PlayerController;
import com.konodrac.markcollector.model.ActiveTag;
import com.konodrac.markcollector.task.ActiveTagAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MarkCollector {

    private static final int MAX_EVENTS = 100;

    /**
     * The last marks taken, oldest first, one line each.
     */
    public static final List<String> EVENTS = new ArrayList<>();

    public static final PlayerController playerController = new PlayerController();
    public static final EventController eventController = new EventController();

    public static void init(String appId, String packageName, String screenName, HashMap<String, Object> data,
                            boolean option1, boolean option2, Activity activity, ActiveTagAsyncTask.OnEventListener listener) {
        record("init " + screenName + " " + data);
        listener.onSuccess(new ArrayList<ActiveTag>());
    }

    public static void record(String event) {
        synchronized (EVENTS) {
            EVENTS.add(event);
            if (EVENTS.size() > MAX_EVENTS) {
                EVENTS.remove(0);
            }
        }
    }
}
