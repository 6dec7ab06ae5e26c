/*
 * Connects RankListActivity's annotated fields to its layout. bind looks up each view by id,
 * treats every one as required, casts it into its field and wires the back button to the
 * activity's onClick. unbind clears the same three fields. The quoted strings only name the member
 * in the error raised when a view is missing.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvebex.qutuitui.R;

public class RankListActivity$$ViewBinder<T extends com.ralvebex.qutuitui.ui.activitys.RankListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title, "field 'title'");
    target.title = finder.castView(view, R.id.top_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.button_left, "field 'backBtn' and method 'onClick'");
    target.backBtn = finder.castView(view, R.id.button_left, "field 'backBtn'");
    // Taps on the back button go through a debouncing listener before reaching the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rank_layout, "field 'mRankList'");
    target.mRankList = finder.castView(view, R.id.rank_layout, "field 'mRankList'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.backBtn = null;
    target.mRankList = null;
  }
}
