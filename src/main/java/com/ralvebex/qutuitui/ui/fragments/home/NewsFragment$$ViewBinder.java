/*
 * Binds NewsFragment's mNewsList field to the view with id R.id.new_list when ButterKnife.bind
 * runs, failing with the field name if that view is absent, and sets the field back to null on
 * unbind.
 */
package com.ralvebex.qutuitui.ui.fragments.home;

import android.view.View;

import butterknife.ButterKnife;

import com.cclong.cc.common.view.RefreshRecyclerLayout;
import com.ralvebex.qutuitui.R;

public class NewsFragment$$ViewBinder<T extends NewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mNewsList = (RefreshRecyclerLayout) finder.castView((View) finder.findRequiredView(source, R.id.new_list, "field 'mNewsList'"), R.id.new_list, "field 'mNewsList'");
  }

  @Override
  public void unbind(T target) {
    target.mNewsList = null;
  }
}
