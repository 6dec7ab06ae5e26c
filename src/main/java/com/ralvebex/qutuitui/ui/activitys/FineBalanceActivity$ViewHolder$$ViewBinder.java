/*
 * Does for FineBalanceActivity.ViewHolder what the row binder does for FinelViewHolder: it looks
 * up info, info_date and amount in the given view, casts each one to the holder's field type and
 * assigns it. unbind nulls all three, and a missing id makes findRequiredView throw.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvebex.qutuitui.R;

public class FineBalanceActivity$ViewHolder$$ViewBinder<T extends FineBalanceActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.info, "field 'info'");
    target.info = finder.castView(view, R.id.info, "field 'info'");
    view = finder.findRequiredView(source, R.id.info_date, "field 'infoDate'");
    target.infoDate = finder.castView(view, R.id.info_date, "field 'infoDate'");
    view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
    target.amount = finder.castView(view, R.id.amount, "field 'amount'");
  }

  @Override public void unbind(T target) {
    target.info = null;
    target.infoDate = null;
    target.amount = null;
  }
}
