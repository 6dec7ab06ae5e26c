/*
 * Binds FollowerActivity's mFollowerList to the followerList view, failing through
 * findRequiredView if the layout lacks that id, and nulls the field on unbind.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvebex.qutuitui.R;

public class FollowerActivity$$ViewBinder<T extends FollowerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.followerList, "field 'mFollowerList'");
    target.mFollowerList = finder.castView(view, R.id.followerList, "field 'mFollowerList'");
  }

  @Override public void unbind(T target) {
    target.mFollowerList = null;
  }
}
