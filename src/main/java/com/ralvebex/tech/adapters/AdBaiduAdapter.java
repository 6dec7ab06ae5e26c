package com.ralvebex.tech.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Banner adapter for Baidu: registered only when that SDK is on the class path.
public class AdBaiduAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.baidu.mobads.AdView");
            registry.registerAdapter("23_banner", AdBaiduAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
