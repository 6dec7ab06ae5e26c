/*
 * Connects an ItemEditCardView to the children of its inflated layout: bind finds each required
 * view by resource id, casts it to the type of its field and assigns it. unbind clears the same
 * seven fields. Any missing id or mismatched view class fails during bind, and the quoted field
 * name is the description used in that error. Here rightText is cast to whatever type the target
 * declares, which is an EditText.
 */
package com.ralvebex.qutuitui.ui.views.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvebex.qutuitui.R;

public class ItemEditCardView$$ViewBinder<T extends com.ralvebex.qutuitui.ui.views.widget.ItemEditCardView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftImage, "field 'mLeftImage'");
    target.mLeftImage = finder.castView(view, R.id.leftImage, "field 'mLeftImage'");
    view = finder.findRequiredView(source, R.id.leftText, "field 'mLeftText'");
    target.mLeftText = finder.castView(view, R.id.leftText, "field 'mLeftText'");
    view = finder.findRequiredView(source, R.id.rightText, "field 'mRightText'");
    // The target declares mRightText as EditText, so the layout's rightText view has to be an
    // EditText or this cast fails.
    target.mRightText = finder.castView(view, R.id.rightText, "field 'mRightText'");
    view = finder.findRequiredView(source, R.id.rightFlag, "field 'mRightFlag'");
    target.mRightFlag = finder.castView(view, R.id.rightFlag, "field 'mRightFlag'");
    view = finder.findRequiredView(source, R.id.layoutRight, "field 'mLayoutRight'");
    target.mLayoutRight = finder.castView(view, R.id.layoutRight, "field 'mLayoutRight'");
    view = finder.findRequiredView(source, R.id.layoutRoot, "field 'mLayoutRoot'");
    target.mLayoutRoot = finder.castView(view, R.id.layoutRoot, "field 'mLayoutRoot'");
    // mDevide is a plain View field, so no cast is needed.
    view = finder.findRequiredView(source, R.id.devide, "field 'mDevide'");
    target.mDevide = view;
  }

  /**
   * Once this has run, setHeightMode, setDevideVisible and getRightText on the target use null
   * fields without checks, so they must not be called.
   */
  @Override public void unbind(T target) {
    target.mLeftImage = null;
    target.mLeftText = null;
    target.mRightText = null;
    target.mRightFlag = null;
    target.mLayoutRight = null;
    target.mLayoutRoot = null;
    target.mDevide = null;
  }
}
