/*
 * Finds the info, date and amount text views of one balance-list row and assigns them to a
 * FinelViewHolder; unbind sets all three back to null. findRequiredView throws if the row layout
 * lacks any of the three ids, naming the field in its message.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvebex.qutuitui.R;

public class FineBalanceActivity$FinelViewHolder$$ViewBinder<T extends FineBalanceActivity.FinelViewHolder> implements ButterKnife.ViewBinder<T> {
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
