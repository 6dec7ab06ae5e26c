/*
 * Wires ExchangeBalanceActivity's annotated views to its layout: bind looks up each id in source,
 * casts it into the matching field and routes clicks on the back and commit views to
 * target.onClick, while unbind clears the fields again.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvebex.qutuitui.R;

public class ExchangeBalanceActivity$$ViewBinder<T extends ExchangeBalanceActivity> implements ButterKnife.ViewBinder<T> {

  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws rather than returning null when an id is absent, so the layout must
    // contain every id listed here; the text argument names the field in that failure message.
    view = finder.findRequiredView(source, R.id.top_title, "field 'title'");
    target.title = finder.castView(view, R.id.top_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.button_left, "field 'backBtn' and method 'onClick'");
    target.backBtn = finder.castView(view, R.id.button_left, "field 'backBtn'");
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first,
    // so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
    target.amount = finder.castView(view, R.id.amount, "field 'amount'");
    view = finder.findRequiredView(source, R.id.rmb_value, "field 'rmbValue'");
    target.rmbValue = finder.castView(view, R.id.rmb_value, "field 'rmbValue'");
    view = finder.findRequiredView(source, R.id.detail_info, "field 'detailInfo'");
    target.detailInfo = finder.castView(view, R.id.detail_info, "field 'detailInfo'");
    view = finder.findRequiredView(source, R.id.commit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * The commit view was never stored in a field, so only the five bound fields need clearing.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.backBtn = null;
    target.amount = null;
    target.rmbValue = null;
    target.detailInfo = null;
  }
}
