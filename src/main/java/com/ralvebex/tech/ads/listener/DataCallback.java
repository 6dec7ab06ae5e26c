package com.ralvebex.tech.ads.listener;

import java.util.HashMap;
import java.util.List;

/**
 * Separate callbacks that deliver a message, a numeric code or a list of maps.
 */
public interface DataCallback {
    void onMessageReceived(String msg);

    void onCodeReceived(int code);

    void onListReceived(List<HashMap> list);
}
