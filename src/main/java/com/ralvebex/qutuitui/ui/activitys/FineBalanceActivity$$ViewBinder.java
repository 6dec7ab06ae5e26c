/*
 * Connects FineBalanceActivity's title, back button and refresh layout to the views in its layout
 * by id, and clears them again on unbind. Taps on the back button are routed to the activity's
 * onClick.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvebex.qutuitui.R;

public class FineBalanceActivity$$ViewBinder<T extends FineBalanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title, "field 'title'");
    target.title = finder.castView(view, R.id.top_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.button_left, "field 'backBtn' and method 'onClick'");
    target.backBtn = finder.castView(view, R.id.button_left, "field 'backBtn'");
    // ButterKnife's debouncing listener ignores clicks that follow too closely on one another, so
    // a double tap on back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.user_refresh_layout, "field 'refreshayout'");
    target.refreshayout = finder.castView(view, R.id.user_refresh_layout, "field 'refreshayout'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.backBtn = null;
    target.refreshayout = null;
  }
}
