package net.duohuo.core.eventbus;

/**
 * The event handed to the listeners.
 */
public class Event {

    public final String name;

    public Event(String name) {
        this.name = name;
    }
}
