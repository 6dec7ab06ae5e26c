package com.ralvebex.tech.ads.listener;

/**
 * Callbacks of the bid SDK's splash view.
 */
public interface SpreadListener {
    void onAdClicked();

    void onAdClose();

    void onAdCustomCallback(int width, int height);

    void onAdExposure();

    void onAdReceived();

    void onConnectFailed(String msg);

    void onAdSpreadPrepareClosed();

    void onAdClosedByUser();
}
