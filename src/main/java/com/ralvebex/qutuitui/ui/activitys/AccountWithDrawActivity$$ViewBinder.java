/*
 * Binds four AccountWithDrawActivity fields: the title, the back button, the amount input and the
 * balance text. It also sends clicks on the back button, commit and pay_wx to the activity's
 * onClick through debouncing listeners. Every lookup is required, so a missing id fails the bind.
 * unbind nulls the four fields and leaves the listeners in place.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvebex.qutuitui.R;

public class AccountWithDrawActivity$$ViewBinder<T extends com.ralvebex.qutuitui.ui.activitys.AccountWithDrawActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title, "field 'title'");
    target.title = finder.castView(view, R.id.top_title, "field 'title'");
    // The back button is both a bound field and a click target, so a single lookup serves both,
    // and the description names both uses.
    view = finder.findRequiredView(source, R.id.button_left, "field 'backBtn' and method 'onClick'");
    target.backBtn = finder.castView(view, R.id.button_left, "field 'backBtn'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
    target.amount = finder.castView(view, R.id.amount, "field 'amount'");
    view = finder.findRequiredView(source, R.id.pay_yue, "field 'yue'");
    target.yue = finder.castView(view, R.id.pay_yue, "field 'yue'");
    view = finder.findRequiredView(source, R.id.commit, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_wx, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the fields; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.backBtn = null;
    target.amount = null;
    target.yue = null;
  }
}
