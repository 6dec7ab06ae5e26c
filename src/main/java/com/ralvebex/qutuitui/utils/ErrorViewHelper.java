/*
 * Lays a full-size white panel with a message and one button over a host's view tree. The panel is
 * tagged so that each parent holds at most one. parentOf picks the parent: a Fragment's root view
 * if it is a FrameLayout or RelativeLayout, where a MATCH_PARENT child can sit over the others;
 * otherwise the host Activity's content view. Any other host gets no cover. showError falls back
 * to a fixed text when the response has no message. showEmptyView shows the caller's text with a
 * different button label.
 */
package com.ralvebex.qutuitui.utils;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cclong.cc.common.bean.Response;

/**
 * Covers a screen (an Activity, or a Fragment's own page) with a message and one button. The
 * button removes the cover and runs the listener.
 */
public class ErrorViewHelper {
    private static final String TAG = "error_view";

    public static void showError(Object host, Response response, View.OnClickListener listener) {
        // A null response, a null message and an empty message all lead to the fixed fallback
        // text.
        String msg = response == null ? null : response.getErrorMessage();
        showCover(host, msg == null || msg.isEmpty() ? "加载失败" : msg, "重新加载", listener);
    }

    public static void showEmptyView(Object host, Response response, String msg, View.OnClickListener listener) {
        showCover(host, msg, "返回", listener);
    }

    private static void showCover(Object host, String msg, String button, final View.OnClickListener listener) {
        final ViewGroup parent = parentOf(host);
        if (parent == null) {
            return;
        }
        // Removing the earlier cover first keeps repeated calls from stacking panels.
        View old = parent.findViewWithTag(TAG);
        if (old != null) {
            parent.removeView(old);
        }
        final LinearLayout cover = new LinearLayout(parent.getContext());
        cover.setTag(TAG);
        cover.setOrientation(LinearLayout.VERTICAL);
        cover.setGravity(Gravity.CENTER);
        cover.setBackgroundColor(Color.WHITE);
        // Being clickable, the cover takes the touches itself, so they do not reach the views
        // beneath it.
        cover.setClickable(true);
        TextView text = new TextView(parent.getContext());
        text.setText(msg);
        text.setTextColor(Color.DKGRAY);
        text.setGravity(Gravity.CENTER);
        cover.addView(text);
        Button action = new Button(parent.getContext());
        action.setText(button);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cover is removed before the listener runs. A listener that shows a new
                // cover, for example by calling showError again, therefore keeps that new cover.
                parent.removeView(cover);
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        cover.addView(action);
        // Added last, so it is drawn above the parent's existing children.
        parent.addView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static ViewGroup parentOf(Object host) {
        if (host instanceof Fragment) {
            Fragment fragment = (Fragment) host;
            View root = fragment.getView();
            // Other root types, such as a LinearLayout, would place the cover beside the existing
            // children instead of over them, so they fall through to the Activity.
            if (root instanceof FrameLayout || root instanceof RelativeLayout) {
                return (ViewGroup) root;
            }
            // A fragment whose root is unsuitable, or still null, uses its Activity. If the
            // fragment is detached, getActivity gives null and the method returns null.
            host = fragment.getActivity();
        }
        if (host instanceof Activity) {
            return (ViewGroup) ((Activity) host).findViewById(android.R.id.content);
        }
        return null;
    }
}
