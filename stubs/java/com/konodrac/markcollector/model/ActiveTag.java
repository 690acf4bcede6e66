// Stand-in for the analytics mark collector library: a tag configured for the app, with its event.
package com.konodrac.markcollector.model;

public class ActiveTag {

    private final Event event;

    public ActiveTag(Event event) {
        this.event = event;
    }

    public Event getEvent() {
        return event;
    }
}
