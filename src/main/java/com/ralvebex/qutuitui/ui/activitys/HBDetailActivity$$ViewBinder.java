/*
 * Binds the eight view fields of the red packet detail activity from its layout and clears them
 * again. ButterKnife runs bind when ButterKnife.bind is called on the activity, and unbind to drop
 * the view references.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvebex.qutuitui.R;

public class HBDetailActivity$$ViewBinder<T extends com.ralvebex.qutuitui.ui.activitys.HBDetailActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the layout has no view with that id.
    // castView then casts to the field's declared type, so a layout widget of another class fails
    // here at bind time instead of later at first use.
    view = finder.findRequiredView(source, R.id.HbDetailList, "field 'mHbDetailList'");
    target.mHbDetailList = finder.castView(view, R.id.HbDetailList, "field 'mHbDetailList'");
    view = finder.findRequiredView(source, R.id.commentContent, "field 'mCommentContent'");
    target.mCommentContent = finder.castView(view, R.id.commentContent, "field 'mCommentContent'");
    view = finder.findRequiredView(source, R.id.sendComment, "field 'mSendComment'");
    target.mSendComment = finder.castView(view, R.id.sendComment, "field 'mSendComment'");
    view = finder.findRequiredView(source, R.id.layoutSendComment, "field 'mLayoutSendComment'");
    target.mLayoutSendComment = finder.castView(view, R.id.layoutSendComment, "field 'mLayoutSendComment'");
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.top_title, "field 'mTopTitle'");
    target.mTopTitle = finder.castView(view, R.id.top_title, "field 'mTopTitle'");
    view = finder.findRequiredView(source, R.id.iconShare, "field 'mIconShare'");
    target.mIconShare = finder.castView(view, R.id.iconShare, "field 'mIconShare'");
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopbar'");
    target.mTopbar = finder.castView(view, R.id.topbar, "field 'mTopbar'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field releases the views the activity held. Code that runs after unbind sees
    // null in these fields.
    target.mHbDetailList = null;
    target.mCommentContent = null;
    target.mSendComment = null;
    target.mLayoutSendComment = null;
    target.mBack = null;
    target.mTopTitle = null;
    target.mIconShare = null;
    target.mTopbar = null;
  }
}
