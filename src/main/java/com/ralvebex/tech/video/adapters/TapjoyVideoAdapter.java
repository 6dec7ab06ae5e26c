package com.ralvebex.tech.video.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Video adapter for Tapjoy: registered only when that SDK is on the class path.
public class TapjoyVideoAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.tapjoy.Tapjoy");
            registry.registerAdapter("146_video", TapjoyVideoAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
