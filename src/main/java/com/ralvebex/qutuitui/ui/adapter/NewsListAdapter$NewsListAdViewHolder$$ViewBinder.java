/*
 * Binds the template-ad row holder with ButterKnife: bind looks up express_ad_container in the
 * given source and casts it into the holder's mExpressAdContainer, and unbind sets that field back
 * to null so the holder no longer points at the view.
 */
package com.ralvebex.qutuitui.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.ralvebex.qutuitui.R;

public class NewsListAdapter$NewsListAdViewHolder$$ViewBinder<T extends NewsListAdapter.NewsListAdViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the inflated layout has no
        // view with this id.
        view = finder.findRequiredView(source, R.id.express_ad_container, "field 'mExpressAdContainer'");
        target.mExpressAdContainer = finder.castView(view, R.id.express_ad_container, "field 'mExpressAdContainer'");
    }

    @Override
    public void unbind(T target) {
        target.mExpressAdContainer = null;
    }
}
