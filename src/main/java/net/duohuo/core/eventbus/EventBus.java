package net.duohuo.core.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Listeners keyed by event name and tag; registering the same pair again replaces the listener.
 * Events reach the listeners registered when they are delivered, on the main thread; nothing is
 * kept for later listeners.
 */
public class EventBus {

    private final Map<String, Map<String, OnEventListener>> listeners = new HashMap<>();

    public synchronized void registerListener(String event, String tag, OnEventListener listener) {
        Map<String, OnEventListener> byTag = listeners.get(event);
        if (byTag == null) {
            byTag = new LinkedHashMap<>();
            listeners.put(event, byTag);
        }
        byTag.put(tag, listener);
    }

    public synchronized void unregisterListener(String event, String tag) {
        Map<String, OnEventListener> byTag = listeners.get(event);
        if (byTag != null) {
            byTag.remove(tag);
        }
    }

    public void fireEvent(final String event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<OnEventListener> targets;
            synchronized (EventBus.this) {
                Map<String, OnEventListener> byTag = listeners.get(event);
                targets = byTag == null ? new ArrayList<>() : new ArrayList<>(byTag.values());
            }
            Event e = new Event(event);
            for (OnEventListener listener : targets) {
                listener.doInUI(e);
            }
        });
    }
}
