/*
 * Mutable EventBus message whose setters return this, so a sender builds and posts it in one
 * chained expression.
 */
package com.ralvebex.qutuitui.event;

/**
 * Message posted on the EventBus: an action name and its payload.
 */
public class EventMessage {
    private String action;
    /**
     * An untyped Object; each receiver casts it to the type the sender used for that action.
     */
    private Object data;
    private int from;

    public String getAction() {
        return action;
    }

    public EventMessage setAction(String action) {
        this.action = action;
        return this;
    }

    public Object getData() {
        return data;
    }

    public EventMessage setData(Object data) {
        this.data = data;
        return this;
    }

    public EventMessage setFrom(int from) {
        this.from = from;
        return this;
    }
}
