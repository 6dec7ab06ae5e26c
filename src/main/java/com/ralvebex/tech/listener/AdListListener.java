/*
 * Callbacks for an ad configuration list: one when work for a key starts, and two that receive
 * AdConfig lists.
 */
package com.ralvebex.tech.listener;

import com.ralvebex.tech.util.obj.AdConfig;

import java.util.List;

public interface AdListListener {

    public void onListStarted(String key);

    public void onListLoaded(List<AdConfig> list);

    public void onListUpdated(List<AdConfig> list);
}
