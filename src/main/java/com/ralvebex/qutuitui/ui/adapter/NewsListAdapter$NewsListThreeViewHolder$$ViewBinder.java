/*
 * Binds the three-image news row: bind fills mTitle, mAdImageList, mSource, mTiem and mFlag from
 * their ids in the source, and unbind clears them. It differs from the single-image binder only by
 * the RecyclerView id that replaces the image view.
 */
package com.ralvebex.qutuitui.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvebex.qutuitui.R;

public class NewsListAdapter$NewsListThreeViewHolder$$ViewBinder<T extends NewsListAdapter.NewsListThreeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    // adImageList is cast to RecyclerView, and the holder later attaches its image grid adapter to
    // it.
    view = finder.findRequiredView(source, R.id.adImageList, "field 'mAdImageList'");
    target.mAdImageList = finder.castView(view, R.id.adImageList, "field 'mAdImageList'");
    view = finder.findRequiredView(source, R.id.source, "field 'mSource'");
    target.mSource = finder.castView(view, R.id.source, "field 'mSource'");
    view = finder.findRequiredView(source, R.id.tiem, "field 'mTiem'");
    target.mTiem = finder.castView(view, R.id.tiem, "field 'mTiem'");
    view = finder.findRequiredView(source, R.id.flag, "field 'mFlag'");
    target.mFlag = finder.castView(view, R.id.flag, "field 'mFlag'");
  }

  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mAdImageList = null;
    target.mSource = null;
    target.mTiem = null;
    target.mFlag = null;
  }
}
