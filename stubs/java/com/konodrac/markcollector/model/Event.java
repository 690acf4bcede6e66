// Stand-in for the analytics mark collector library: the event an active tag sends, and how often
// a timed tag repeats it (ms).
package com.konodrac.markcollector.model;

public class Event {

    private final String eventName;
    private int periodicity;

    public Event(String eventName, int periodicity) {
        this.eventName = eventName;
        this.periodicity = periodicity;
    }

    public String getEventName() {
        return eventName;
    }

    public void setPeriodicity(int periodicity) {
        this.periodicity = periodicity;
    }

    @Override
    public String toString() {
        return eventName + "/" + periodicity;
    }
}
