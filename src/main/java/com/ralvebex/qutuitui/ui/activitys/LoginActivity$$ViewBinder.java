/*
 * Connects LoginActivity's three @Bind TextView fields to their layout views and clears them
 * again. bind looks each id up as a required view, so a missing view fails with the field name in
 * the message, and casts it to TextView; unbind nulls the same three fields so the activity stops
 * holding the views.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvebex.qutuitui.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mLogin = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.login, "field 'mLogin'"), R.id.login, "field 'mLogin'");
        target.mLookProtocol = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.lookProtocol, "field 'mLookProtocol'"), R.id.lookProtocol, "field 'mLookProtocol'");
        // nLogin is bound to the login_phone view, not to login.
        target.nLogin = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.login_phone, "field 'nLogin'"), R.id.login_phone, "field 'nLogin'");
    }

    @Override
    public void unbind(T target) {
        target.mLogin = null;
        target.mLookProtocol = null;
        target.nLogin = null;
    }
}
