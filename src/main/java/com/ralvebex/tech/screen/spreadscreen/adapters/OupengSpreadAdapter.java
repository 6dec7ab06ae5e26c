package com.ralvebex.tech.screen.spreadscreen.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Splash adapter for Oupeng: registered only when that SDK is on the class path.
public class OupengSpreadAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.oupeng.ads.AdView");
            registry.registerAdapter("136_spread", OupengSpreadAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
