/*
 * Binds rank_layout from the source into the target's mRankList during bind, failing through
 * findRequiredView when the view is absent; unbind nulls the field again.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.cclong.cc.common.view.RefreshRecyclerLayout;
import com.ralvebex.qutuitui.R;

public class InviteListActivity$$ViewBinder<T extends InviteListActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRankList = (RefreshRecyclerLayout) finder.castView((View) finder.findRequiredView(source, R.id.rank_layout, "field 'mRankList'"), R.id.rank_layout, "field 'mRankList'");
  }

  @Override public void unbind(T target) {
    target.mRankList = null;
  }
}
