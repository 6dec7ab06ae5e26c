/*
 * Binds MainActivity's annotated view fields after its layout is set. bind looks up each required
 * view in the source by id and casts it into the matching field. unbind nulls those same fields so
 * the activity stops referring to its views. The description strings only label the field in the
 * failure ButterKnife raises when a required view is absent. The home radio button is not bound
 * here; MainActivity looks it up itself.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.ui.views.widget.redpack.MeteorShowerSurface;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.send_red_pack, "field 'mSendRedPacket'");
		target.mSendRedPacket = finder.castView(view, R.id.send_red_pack, "field 'mSendRedPacket'");
		view = finder.findRequiredView(source, R.id.rb_personal, "field 'mRbPersonal'");
		target.mRbPersonal = finder.castView(view, R.id.rb_personal, "field 'mRbPersonal'");
		view = finder.findRequiredView(source, R.id.rb_look, "field 'mRbLook'");
		target.mRbLook = finder.castView(view, R.id.rb_look, "field 'mRbLook'");
		view = finder.findRequiredView(source, R.id.rg_main, "field 'mRgMain'");
		target.mRgMain = finder.castView(view, R.id.rg_main, "field 'mRgMain'");
		view = finder.findRequiredView(source, R.id.hasNewMsg, "field 'mHasNewMsg'");
		target.mHasNewMsg = finder.castView(view, R.id.hasNewMsg, "field 'mHasNewMsg'");
		view = finder.findRequiredView(source, R.id.tab_square, "field 'mSquare'");
		target.mSquare = finder.castView(view, R.id.tab_square, "field 'mSquare'");
		view = finder.findRequiredView(source, R.id.meteor_surface, "field 'meteorSurface'");
		target.meteorSurface = finder.castView(view, R.id.meteor_surface, "field 'meteorSurface'");
	}

	/**
	 * Clears exactly the fields bind set, so bind must run again before the activity touches any
	 * of them.
	 */
	@Override public void unbind(T target) {
		target.mSendRedPacket = null;
		target.mRbPersonal = null;
		target.mRbLook = null;
		target.mRgMain = null;
		target.mHasNewMsg = null;
		target.mSquare = null;
		target.meteorSurface = null;
	}
}
