/*
 * Looks up the two views of PersonalHBDetailActivity by ID, stores them in its @Bind fields, and
 * clears them again on unbind.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cclong.cc.common.view.RefreshRecyclerLayout;
import com.ralvebex.qutuitui.R;

public class PersonalHBDetailActivity$$ViewBinder<T extends PersonalHBDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails, naming the quoted field, if the layout lacks the ID, so the
        // layout must contain both views.
        target.mTakeHbCounts = (RefreshRecyclerLayout) finder.castView((View) finder.findRequiredView(source, R.id.takeHbCounts, "field 'mTakeHbCounts'"), R.id.takeHbCounts, "field 'mTakeHbCounts'");
        target.newTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.new_top_title, "field 'newTitle'"), R.id.new_top_title, "field 'newTitle'");
    }

    @Override
    public void unbind(T target) {
        target.mTakeHbCounts = null;
        target.newTitle = null;
    }
}
