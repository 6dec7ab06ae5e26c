/*
 * Wires the gift screen's layout views into PresentADActivity: bind looks up each id in the source
 * with findRequiredView and casts it into the matching target field. It also attaches debounced
 * click listeners to the back button and the commit button, and both call target.onClick. unbind
 * clears the six view fields so the activity no longer holds them.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvebex.qutuitui.R;

public class PresentADActivity$$ViewBinder<T extends PresentADActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title, "field 'title'");
    target.title = finder.castView(view, R.id.top_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.button_left, "field 'backBtn' and method 'onClick'");
    target.backBtn = finder.castView(view, R.id.button_left, "field 'backBtn'");
    // Clicks go through ButterKnife's debouncing listener, which passes only the first of rapid
    // repeated clicks on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
    target.amount = finder.castView(view, R.id.amount, "field 'amount'");
    view = finder.findRequiredView(source, R.id.userid, "field 'userId'");
    target.userId = finder.castView(view, R.id.userid, "field 'userId'");
    view = finder.findRequiredView(source, R.id.rmb_value, "field 'rmbValue'");
    target.rmbValue = finder.castView(view, R.id.rmb_value, "field 'rmbValue'");
    view = finder.findRequiredView(source, R.id.detail_info, "field 'detailInfo'");
    target.detailInfo = finder.castView(view, R.id.detail_info, "field 'detailInfo'");
    // The commit view has no field and is looked up only to attach its listener, yet
    // findRequiredView still fails binding if the id is absent.
    view = finder.findRequiredView(source, R.id.commit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.backBtn = null;
    target.amount = null;
    target.userId = null;
    target.rmbValue = null;
    target.detailInfo = null;
  }
}
