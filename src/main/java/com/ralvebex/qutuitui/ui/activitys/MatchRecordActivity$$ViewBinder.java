/*
 * Binds MatchRecordActivity's title, back button and refresh list after its layout is set;
 * ButterKnife raises a failure if any of these required views is absent. The back button also gets
 * a click listener that forwards to the activity's onClick, which finishes the activity. unbind
 * nulls the three fields.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cclong.cc.common.view.RefreshRecyclerLayout;
import com.ralvebex.qutuitui.R;

public class MatchRecordActivity$$ViewBinder<T extends MatchRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title, "field 'title'");
    target.title = finder.castView(view, R.id.top_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.button_left, "field 'backBtn' and method 'onClick'");
    target.backBtn = finder.castView(view, R.id.button_left, "field 'backBtn'");
    // The debouncing listener drops repeated clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.match_record_refresh_layout, "field 'refreshayout'");
    target.refreshayout = finder.castView(view, R.id.match_record_refresh_layout, "field 'refreshayout'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.backBtn = null;
    target.refreshayout = null;
  }
}
