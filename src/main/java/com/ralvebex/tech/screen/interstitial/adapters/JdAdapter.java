package com.ralvebex.tech.screen.interstitial.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Interstitial adapter for JD: registered only when that SDK is on the class path.
public class JdAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.jd.jdadsdk.JdAdView");
            registry.registerAdapter("7_instl", JdAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
