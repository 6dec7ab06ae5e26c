package com.ralvebex.tech.natives.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Native adapter for InMobi: registered only when that SDK is on the class path.
public class InMobiAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.inmobi.sdk.InMobiSdk");
            registry.registerAdapter("27_native", InMobiAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
