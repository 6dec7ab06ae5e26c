/*
 * Looks up HBListActivity's back button, tab strip, top bar and pager by id, casts each one to the
 * type of its field and assigns it; unbind nulls all four.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvebex.qutuitui.R;

public class HBListActivity$$ViewBinder<T extends HBListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if any of these ids is absent from the layout, with the quoted field
    // name in its message.
    view = finder.findRequiredView(source, R.id.button_left, "field 'mButtonLeft'");
    target.mButtonLeft = finder.castView(view, R.id.button_left, "field 'mButtonLeft'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopbar'");
    target.mTopbar = finder.castView(view, R.id.topbar, "field 'mTopbar'");
    view = finder.findRequiredView(source, R.id.HBViewpage, "field 'mHBViewpage'");
    target.mHBViewpage = finder.castView(view, R.id.HBViewpage, "field 'mHBViewpage'");
  }

  @Override public void unbind(T target) {
    target.mButtonLeft = null;
    target.mTabs = null;
    target.mTopbar = null;
    target.mHBViewpage = null;
  }
}
