package com.ralvebex.tech.video.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Video adapter for YouMi: registered only when that SDK is on the class path.
public class YouMiVideoAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("net.youmi.android.AdManager");
            registry.registerAdapter("135_video", YouMiVideoAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
