package com.ralvebex.tech.video.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Video adapter for AdColony: registered only when that SDK is on the class path.
public class AdColonyVideoAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.adcolony.sdk.AdColony");
            registry.registerAdapter("143_video", AdColonyVideoAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
