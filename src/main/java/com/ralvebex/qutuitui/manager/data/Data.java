package com.ralvebex.qutuitui.manager.data;

import java.io.Serializable;

/**
 * One choice of a local list: the text shown and the value sent to the server.
 */
public class Data implements Serializable {
    private final String text;
    private final String value;

    public Data(String text, String value) {
        this.text = text;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }
}
