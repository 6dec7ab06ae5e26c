/*
 * Connects RedPackIconActivity's fields and click handler to its layout. bind looks up each view
 * by id as a required view and casts seven of them into fields. It attaches a debouncing listener
 * that forwards to the activity's onClick for the detail row, back button, rule row and help row.
 * unbind clears the seven fields. The quoted strings only name the member in the error raised when
 * a view is missing.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvebex.qutuitui.R;

public class RedPackIconActivity$$ViewBinder<T extends com.ralvebex.qutuitui.ui.activitys.RedPackIconActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rmb_value, "field 'rmbValue'");
    target.rmbValue = finder.castView(view, R.id.rmb_value, "field 'rmbValue'");
    view = finder.findRequiredView(source, R.id.price, "field 'txtPrice'");
    target.txtPrice = finder.castView(view, R.id.price, "field 'txtPrice'");
    view = finder.findRequiredView(source, R.id.qg_detail, "field 'detail'");
    target.detail = finder.castView(view, R.id.qg_detail, "field 'detail'");
    view = finder.findRequiredView(source, R.id.qg_date, "field 'date'");
    target.date = finder.castView(view, R.id.qg_date, "field 'date'");
    view = finder.findRequiredView(source, R.id.account, "field 'txtAccount'");
    target.txtAccount = finder.castView(view, R.id.account, "field 'txtAccount'");
    view = finder.findRequiredView(source, R.id.trend_chart, "field 'trendChart'");
    target.trendChart = finder.castView(view, R.id.trend_chart, "field 'trendChart'");
    // rl_detail is both stored in a field and given the click listener, so one lookup serves both
    // steps.
    view = finder.findRequiredView(source, R.id.rl_detail, "field 'rlDetail' and method 'onClick'");
    target.rlDetail = finder.castView(view, R.id.rl_detail, "field 'rlDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The next three views only receive click listeners and are not stored, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.button_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_qg_know, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_help, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls only the fields set in bind; the click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.rmbValue = null;
    target.txtPrice = null;
    target.detail = null;
    target.date = null;
    target.txtAccount = null;
    target.trendChart = null;
    target.rlDetail = null;
  }
}
