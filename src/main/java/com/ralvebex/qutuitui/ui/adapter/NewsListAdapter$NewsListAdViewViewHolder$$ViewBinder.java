/*
 * Binds the native-ad row holder with ButterKnife. It uses the same express_ad_container id as the
 * template-ad row, because both rows inflate item_news_ad. unbind clears the single field it set.
 */
package com.ralvebex.qutuitui.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.ralvebex.qutuitui.R;

public class NewsListAdapter$NewsListAdViewViewHolder$$ViewBinder<T extends NewsListAdapter.NewsListAdViewViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The holder's constructor pads this container, so this binding must happen before that
        // padding code runs.
        view = finder.findRequiredView(source, R.id.express_ad_container, "field 'mExpressAdContainer'");
        target.mExpressAdContainer = finder.castView(view, R.id.express_ad_container, "field 'mExpressAdContainer'");
    }

    @Override
    public void unbind(T target) {
        target.mExpressAdContainer = null;
    }
}
