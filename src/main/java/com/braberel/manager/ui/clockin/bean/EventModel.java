/*
 * Wraps one Event value that is fixed at construction; the enum has a single constant,
 * FieldClockInSuccess.
 */
package com.braberel.manager.ui.clockin.bean;

/** EventBus message between the clock-in screens. */
public class EventModel {
    public enum Event {
        FieldClockInSuccess
    }

    private final Event event;

    public EventModel(Event event) {
        this.event = event;
    }

    public Event getEvent() {
        return event;
    }
}
