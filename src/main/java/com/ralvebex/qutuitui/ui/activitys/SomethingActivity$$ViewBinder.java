/*
 * Generated binder that connects eight annotated fields of SomethingActivity to views in its
 * inflated layout and later releases them. bind runs during ButterKnife.bind, before the activity
 * touches any of these fields, and unbind sets each one back to null.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvebex.qutuitui.R;
import com.youth.banner.Banner;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class SomethingActivity$$ViewBinder<T extends SomethingActivity> implements
    ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines looks a view up by id and casts it to the field's declared type. The quoted
   * text names the field in the error raised when that view is missing or has another type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title, "field 'title'");
    target.title = finder.castView(view, R.id.top_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.button_left, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.button_left, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.small, "field 'small'");
    target.small = finder.castView(view, R.id.small, "field 'small'");
    view = finder.findRequiredView(source, R.id.center, "field 'center'");
    target.center = finder.castView(view, R.id.center, "field 'center'");
    view = finder.findRequiredView(source, R.id.big, "field 'big'");
    target.big = finder.castView(view, R.id.big, "field 'big'");
    view = finder.findRequiredView(source, R.id.iphonex, "field 'iphonex'");
    target.iphonex = finder.castView(view, R.id.iphonex, "field 'iphonex'");
    view = finder.findRequiredView(source, R.id.vivo, "field 'vivo'");
    target.vivo = finder.castView(view, R.id.vivo, "field 'vivo'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the eight fields that bind assigned, so the activity holds no view references
    // afterwards.
    target.title = null;
    target.backBtn = null;
    target.banner = null;
    target.small = null;
    target.center = null;
    target.big = null;
    target.iphonex = null;
    target.vivo = null;
  }
}
