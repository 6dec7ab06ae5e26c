package com.ralvebex.tech.natives.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Native adapter for Baidu: registered only when that SDK is on the class path.
public class BaiduAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.baidu.mobads.AdView");
            registry.registerAdapter("23_native", BaiduAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
