package com.ralvebex.tech.video.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Video adapter for InMobi: registered only when that SDK is on the class path.
public class InMobiVideoAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.inmobi.sdk.InMobiSdk");
            registry.registerAdapter("27_video", InMobiVideoAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
