/*
 * Provides in-process publish/subscribe keyed by an event name string. Listeners register per
 * event, and dispatch calls each listener for that name synchronously on the caller's thread, in
 * registration order. addListener, removeListener and dispatch all lock the same map, so
 * registration and dispatch do not interleave across threads.
 */
package com.ralvebex.qutuitui.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalEventHub {
    private static LocalEventHub instance;

    /**
     * Lazy singleton with no locking on creation.
     */
    public static LocalEventHub getInstance() {
        if (instance == null)
            instance = new LocalEventHub();
        return instance;
    }

    public interface EventListener {
        void onEvent(String event, Object data);
    }

    private Map<String, List<EventListener>> listenersByEvent = new HashMap<>();

    public void addListener(String event, EventListener listener) {
        synchronized (listenersByEvent) {
            List<EventListener> listeners;
            // A listener that is already registered for this event is not added again, so it is
            // called at most once per dispatch.
            if (listenersByEvent.containsKey(event)) {
                listeners = listenersByEvent.get(event);
                if (listeners == null)
                    listeners = new ArrayList<>();
                if (!listeners.contains(listener))
                    listeners.add(listener);
            } else {
                listeners = new ArrayList<>();
                listeners.add(listener);
                listenersByEvent.put(event, listeners);
            }
        }
    }

    public void removeListener(String event, EventListener listener) {
        synchronized (listenersByEvent) {
            List<EventListener> listeners;
            if (listenersByEvent.containsKey(event)) {
                listeners = listenersByEvent.get(event);
                if (listeners != null && listeners.contains(listener))
                    listeners.remove(listener);
            }
        }
    }

    /**
     * Events with no registered listeners are dropped. Listeners run while the map lock is held.
     */
    public void dispatch(String event, Object data) {
        synchronized (listenersByEvent) {
            List<EventListener> listeners;
            if (listenersByEvent.containsKey(event)) {
                listeners = listenersByEvent.get(event);
                if (listeners != null) {
                    for (EventListener listener : listeners) {
                        listener.onEvent(event, data);
                    }
                }
            }
        }
    }
}
