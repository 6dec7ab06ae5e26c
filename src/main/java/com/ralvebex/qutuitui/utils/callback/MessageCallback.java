/*
 * Callback interface that hands one text message to whoever listens.
 */
package com.ralvebex.qutuitui.utils.callback;

public interface MessageCallback {
    public void onMessage(String msg);
}
