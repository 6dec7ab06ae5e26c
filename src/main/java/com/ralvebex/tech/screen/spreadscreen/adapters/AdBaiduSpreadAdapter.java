package com.ralvebex.tech.screen.spreadscreen.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Splash adapter for Baidu: registered only when that SDK is on the class path.
public class AdBaiduSpreadAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.baidu.mobads.AdView");
            registry.registerAdapter("23_spread", AdBaiduSpreadAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
