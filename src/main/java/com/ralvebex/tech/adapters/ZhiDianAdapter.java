package com.ralvebex.tech.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Banner adapter for ZhiDian: registered only when that SDK is on the class path.
public class ZhiDianAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.zhidian.ads.AdView");
            registry.registerAdapter("127_banner", ZhiDianAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
