package com.ralvebex.qutuitui.ui.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvebex.qutuitui.R;

/**
 * Wires CityActivity's seven bound view fields. bind looks up each view by id with
 * findRequiredView, which fails with an error naming the field if the layout lacks that view, then
 * casts the view into the field. unbind sets all seven fields back to null. ButterKnife.bind in
 * CityActivity reaches this class and must run after setContentView, because the views have to be
 * in the layout already.
 */
public class CityActivity$$ViewBinder<T extends com.ralvebex.qutuitui.ui.activitys.CityActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.top_title, "field 'title'");
        target.title = finder.castView(view, R.id.top_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.button_left, "field 'backBtn'");
        target.backBtn = finder.castView(view, R.id.button_left, "field 'backBtn'");
        view = finder.findRequiredView(source, R.id.have_city, "field 'have'");
        target.have = finder.castView(view, R.id.have_city, "field 'have'");
        view = finder.findRequiredView(source, R.id.sale_city, "field 'sale'");
        target.sale = finder.castView(view, R.id.sale_city, "field 'sale'");
        view = finder.findRequiredView(source, R.id.horm_city, "field 'horm'");
        target.horm = finder.castView(view, R.id.horm_city, "field 'horm'");
        view = finder.findRequiredView(source, R.id.notice_city, "field 'notice'");
        target.notice = finder.castView(view, R.id.notice_city, "field 'notice'");
        view = finder.findRequiredView(source, R.id.ad_city, "field 'ad'");
        target.ad = finder.castView(view, R.id.ad_city, "field 'ad'");
    }

    @Override
    public void unbind(T target) {
        target.title = null;
        target.backBtn = null;
        target.have = null;
        target.sale = null;
        target.horm = null;
        target.notice = null;
        target.ad = null;
    }
}
