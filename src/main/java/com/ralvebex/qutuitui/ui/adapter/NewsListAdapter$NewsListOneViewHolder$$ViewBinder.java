/*
 * Binds the single-image news row: bind looks up the title, newsImage, source, tiem and flag views
 * in order and casts each into the matching holder field. unbind nulls the same five fields so the
 * holder stops referencing the row's views.
 */
package com.ralvebex.qutuitui.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvebex.qutuitui.R;

public class NewsListAdapter$NewsListOneViewHolder$$ViewBinder<T extends NewsListAdapter.NewsListOneViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts the found view to the field's declared type: TextView here, SimpleDraweeView
    // for mNewsImage.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.newsImage, "field 'mNewsImage'");
    target.mNewsImage = finder.castView(view, R.id.newsImage, "field 'mNewsImage'");
    view = finder.findRequiredView(source, R.id.source, "field 'mSource'");
    target.mSource = finder.castView(view, R.id.source, "field 'mSource'");
    view = finder.findRequiredView(source, R.id.tiem, "field 'mTiem'");
    target.mTiem = finder.castView(view, R.id.tiem, "field 'mTiem'");
    view = finder.findRequiredView(source, R.id.flag, "field 'mFlag'");
    target.mFlag = finder.castView(view, R.id.flag, "field 'mFlag'");
  }

  @Override
  public void unbind(T target) {
    // Each field assigned in bind is cleared here; a field added to bind should also be nulled
    // here.
    target.mTitle = null;
    target.mNewsImage = null;
    target.mSource = null;
    target.mTiem = null;
    target.mFlag = null;
  }
}
