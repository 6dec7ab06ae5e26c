package com.ralvebex.tech.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Banner adapter for MobFox: registered only when that SDK is on the class path.
public class MobFoxAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.mobfox.sdk.bannerads.Banner");
            registry.registerAdapter("133_banner", MobFoxAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
