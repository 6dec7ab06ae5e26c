package com.ralvebex.tech.ads;

import android.content.Context;

import com.ralvebex.tech.ads.listener.e;

/**
 * Video loader of the bid SDK. The request starts on construction and gets no fill, so attach has
 * no video to play.
 */
public class AdLoader {
    private final e listener;

    public AdLoader(Context context, String appKey, String posId, final e listener, boolean test) {
        this.listener = listener;
        NoFill.answer(new Runnable() {
            @Override
            public void run() {
                listener.onFailedReceivedVideo(NoFill.MESSAGE);
            }
        });
    }

    public void attach(Context context) {
        listener.onPlayedError(NoFill.MESSAGE);
    }
}
