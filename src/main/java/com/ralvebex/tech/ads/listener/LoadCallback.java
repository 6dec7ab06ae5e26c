package com.ralvebex.tech.ads.listener;

/**
 * Reports a finished load, or reports a failure as a code or as a message.
 */
public interface LoadCallback {
    void onLoaded();

    void onErrorCode(int code);

    void onErrorMessage(String msg);
}
