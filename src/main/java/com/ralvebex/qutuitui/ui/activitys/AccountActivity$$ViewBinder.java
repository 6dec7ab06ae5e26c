/*
 * Binds AccountActivity's rmbValue field. It also sends clicks on four views (invest, record,
 * open_red and withdraw) to the activity's onClick through debouncing listeners. Every lookup is
 * required, so an id missing from the source fails the bind. unbind clears only the field and
 * leaves the listeners on the views.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvebex.qutuitui.R;

public class AccountActivity$$ViewBinder<T extends com.ralvebex.qutuitui.ui.activitys.AccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what the error names if the view is missing.
    view = finder.findRequiredView(source, R.id.rmb_value, "field 'rmbValue'");
    target.rmbValue = finder.castView(view, R.id.rmb_value, "field 'rmbValue'");
    view = finder.findRequiredView(source, R.id.account_invest, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.account_record, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.open_red, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.account_withdraw, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.rmbValue = null;
  }
}
