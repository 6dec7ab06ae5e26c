package com.ralvebex.tech.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Banner adapter for JiuXu: registered only when that SDK is on the class path.
public class JiuXuAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.jiuxu.ads.AdView");
            registry.registerAdapter("134_banner", JiuXuAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
