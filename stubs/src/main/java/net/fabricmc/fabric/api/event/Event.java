// Plain stand-in for Fabric API: an event that keeps its listeners in the order they registered.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public class Event<T> {
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }

    /// Used by the host to fire the event, and to forget every listener when it boots again.
    public List<T> listeners() {
        return listeners;
    }
}
