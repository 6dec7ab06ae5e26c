/*
 * Reports a native ad load per key: failure, a delay carrying an int time, or the finished
 * NativeAdHolder list.
 */
package com.ralvebex.tech.listener;

import com.ralvebex.tech.nativead.NativeAdHolder;

import java.util.ArrayList;

public interface AdLoadListener {

    public void onLoadFailed(String key);

    public void onLoadDelayed(String key, int time);

    public void onLoadFinished(String key, ArrayList<NativeAdHolder> list);
}
