package com.ralvebex.tech.screen.interstitial.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Interstitial adapter for Oupeng: registered only when that SDK is on the class path.
public class OupengAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.oupeng.ads.AdView");
            registry.registerAdapter("136_instl", OupengAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
