package com.ralvebex.tech.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Banner adapter for Oupeng: registered only when that SDK is on the class path.
public class OupengAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.oupeng.ads.AdView");
            registry.registerAdapter("136_banner", OupengAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
