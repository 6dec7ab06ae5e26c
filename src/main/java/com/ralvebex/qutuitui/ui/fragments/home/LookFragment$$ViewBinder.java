/*
 * Butter Knife binder for LookFragment. It assigns the news list and tips views to the fragment's
 * fields by id, failing with the field name if a required view is missing, and sets both fields
 * back to null on unbind.
 */
package com.ralvebex.qutuitui.ui.fragments.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cclong.cc.common.view.RefreshRecyclerLayout;
import com.ralvebex.qutuitui.R;

public class LookFragment$$ViewBinder<T extends LookFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mNewsList = finder.castView((View)finder.findRequiredView(source, R.id.news_list, "field 'mNewsList'"), R.id.news_list, "field 'mNewsList'");
        target.mNewsTips = finder.castView((View)finder.findRequiredView(source, R.id.news_tips, "field 'mNewsTips'"), R.id.news_tips, "field 'mNewsTips'");
    }

    @Override
    public void unbind(T target) {
        // Setting these to null is why the fragment checks these fields for null in its delayed
        // and network callbacks.
        target.mNewsList = null;
        target.mNewsTips = null;
    }
}
