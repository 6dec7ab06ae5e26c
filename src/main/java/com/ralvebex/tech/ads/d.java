package com.ralvebex.tech.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralvebex.tech.ads.listener.SpreadListener;

/**
 * Splash view of the bid SDK. The request starts with setListener and gets no fill, so the view
 * stays empty and the layout setters have nothing to lay out.
 */
public class d {
    private final ViewGroup view;

    public d(Activity activity, String appKey, ViewGroup container) {
        view = new FrameLayout(activity);
    }

    public void setPosition(int position) {
    }

    public void setHtml5Mode(int mode) {
    }

    public void setTitle(String title) {
    }

    public void setInterval(int seconds) {
    }

    public ViewGroup getView() {
        return view;
    }

    public void setListener(final SpreadListener listener) {
        NoFill.answer(new Runnable() {
            @Override
            public void run() {
                listener.onConnectFailed(NoFill.MESSAGE);
            }
        });
    }

    public void pause() {
    }

    public void stop() {
    }
}
