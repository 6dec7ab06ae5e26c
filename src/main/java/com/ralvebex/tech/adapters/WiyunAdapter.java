package com.ralvebex.tech.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Banner adapter for WiYun: registered only when that SDK is on the class path.
public class WiyunAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.wiyun.ad.AdView");
            registry.registerAdapter("123_banner", WiyunAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
