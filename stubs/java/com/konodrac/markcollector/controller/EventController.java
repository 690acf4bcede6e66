// Stand-in for the analytics mark collector library: starts and stops timed tags and records tag
// events, keeping them in MarkCollector.EVENTS instead of sending them.
package com.konodrac.markcollector.controller;

import com.konodrac.markcollector.facade.MarkCollector;
import com.konodrac.markcollector.model.ActiveTag;
import com.konodrac.markcollector.task.MarkAsyncTask;

import java.util.HashMap;

public class EventController {

    public void startTimedActiveTag(ActiveTag activeTag) {
        MarkCollector.record("start " + activeTag.getEvent());
    }

    public void stopTimedActiveTag(ActiveTag activeTag) {
        MarkCollector.record("stop " + activeTag.getEvent());
    }

    public void recordActiveTagEvent(ActiveTag activeTag, HashMap<String, Object> data, MarkAsyncTask.OnMarkListener listener) {
        MarkCollector.record("mark " + activeTag.getEvent() + " " + data);
        listener.onSuccess(activeTag.getEvent().getEventName());
    }
}
