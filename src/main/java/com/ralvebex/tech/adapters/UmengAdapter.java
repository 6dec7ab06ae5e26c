package com.ralvebex.tech.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Banner adapter for Umeng: registered only when that SDK is on the class path.
public class UmengAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.umeng.xp.view.ExchangeViewManager");
            registry.registerAdapter("121_banner", UmengAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
