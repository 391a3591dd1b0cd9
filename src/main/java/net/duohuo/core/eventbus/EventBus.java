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
 * Events reach the listeners registered when they are delivered, on the main thread; an event that
 * comes while a listener is unregistered reaches it once when the same event and tag register again.
 */
public class EventBus {

    private final Map<String, Map<String, OnEventListener>> listeners = new HashMap<>();
    // event -> tags unregistered for now, each with whether an event came meanwhile
    private final Map<String, Map<String, Boolean>> away = new HashMap<>();

    public synchronized void registerListener(String event, String tag, OnEventListener listener) {
        Map<String, OnEventListener> byTag = listeners.get(event);
        if (byTag == null) {
            byTag = new LinkedHashMap<>();
            listeners.put(event, byTag);
        }
        byTag.put(tag, listener);
        Map<String, Boolean> missed = away.get(event);
        if (missed != null && Boolean.TRUE.equals(missed.remove(tag))) {
            new Handler(Looper.getMainLooper()).post(() -> listener.doInUI(new Event(event)));
        }
    }

    public synchronized void unregisterListener(String event, String tag) {
        Map<String, OnEventListener> byTag = listeners.get(event);
        if (byTag != null && byTag.remove(tag) != null) {
            away.computeIfAbsent(event, k -> new HashMap<>()).put(tag, false);
        }
    }

    public void fireEvent(final String event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<OnEventListener> targets;
            synchronized (EventBus.this) {
                Map<String, OnEventListener> byTag = listeners.get(event);
                targets = byTag == null ? new ArrayList<>() : new ArrayList<>(byTag.values());
                Map<String, Boolean> missed = away.get(event);
                if (missed != null) {
                    missed.replaceAll((tag, was) -> true);
                }
            }
            Event e = new Event(event);
            for (OnEventListener listener : targets) {
                listener.doInUI(e);
            }
        });
    }
}
