/*
 * Looks up each view the activity declares by id in the given source and stores it in the matching
 * field. Eleven of those views also get a click listener that routes to the activity's single
 * onViewClicked. bind must run before the activity touches any of these fields. unbind later
 * clears the stored fields again. The only state involved is the target's fields, which this class
 * writes and onViewClicked reads.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvebex.qutuitui.R;

/**
 * The type parameter lets one binder fill any subclass of SendRedPacketActivity, because it only
 * writes fields and calls the one click method that the activity declares.
 */
public class SendRedPacketActivity$$ViewBinder<T extends SendRedPacketActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup: each view is fetched, cast and stored, and only
        // then does the next id overwrite it.
        View view;
        // findRequiredView fails with the quoted description when the id is absent from the
        // source, so every id named here must exist in the inflated layout. castView fails the
        // same way if the view's class does not match the field's type.
        view = finder.findRequiredView(source, R.id.saySomeThing, "field 'mSaySomeThing'");
        target.mSaySomeThing = finder.castView(view, R.id.saySomeThing, "field 'mSaySomeThing'");
        view = finder.findRequiredView(source, R.id.imageList, "field 'mImageList'");
        target.mImageList = finder.castView(view, R.id.imageList, "field 'mImageList'");
        view = finder.findRequiredView(source, R.id.packetType, "field 'mPacketType'");
        target.mPacketType = finder.castView(view, R.id.packetType, "field 'mPacketType'");
        view = finder.findRequiredView(source, R.id.packetAmount, "field 'mPacketAmount'");
        target.mPacketAmount = finder.castView(view, R.id.packetAmount, "field 'mPacketAmount'");
        view = finder.findRequiredView(source, R.id.packetCount, "field 'mPacketCount'");
        target.mPacketCount = finder.castView(view, R.id.packetCount, "field 'mPacketCount'");
        // A view that is both a field and a click target gets a combined description, and the
        // listener is attached to the same view instance that was just stored.
        view = finder.findRequiredView(source, R.id.locationAndScope, "field 'mLocationAndScope' and method 'onViewClicked'");
        target.mLocationAndScope = finder.castView(view, R.id.locationAndScope, "field 'mLocationAndScope'");
        // Every listener forwards to onViewClicked, which picks the action from the clicked view's
        // id. DebouncingOnClickListener drops a click that arrives too soon after another, so a
        // double tap does not fire the action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.isEncrypt, "field 'mIsEncrypt' and method 'onViewClicked'");
        target.mIsEncrypt = finder.castView(view, R.id.isEncrypt, "field 'mIsEncrypt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.packetPassTips, "field 'mPacketPassTips' and method 'onViewClicked'");
        target.mPacketPassTips = finder.castView(view, R.id.packetPassTips, "field 'mPacketPassTips'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.currentLocation, "field 'mCurrentLocation'");
        target.mCurrentLocation = finder.castView(view, R.id.currentLocation, "field 'mCurrentLocation'");
        view = finder.findRequiredView(source, R.id.packetPass, "field 'mPacketPass'");
        target.mPacketPass = finder.castView(view, R.id.packetPass, "field 'mPacketPass'");
        view = finder.findRequiredView(source, R.id.alterPass, "field 'mAlterPass' and method 'onViewClicked'");
        target.mAlterPass = finder.castView(view, R.id.alterPass, "field 'mAlterPass'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.showLocationIcon, "field 'mShowLocationIcon'");
        target.mShowLocationIcon = finder.castView(view, R.id.showLocationIcon, "field 'mShowLocationIcon'");
        view = finder.findRequiredView(source, R.id.showMyLocation, "field 'mShowMyLocation' and method 'onViewClicked'");
        target.mShowMyLocation = finder.castView(view, R.id.showMyLocation, "field 'mShowMyLocation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.broughtInPacket, "field 'mBroughtInPacket' and method 'onViewClicked'");
        target.mBroughtInPacket = finder.castView(view, R.id.broughtInPacket, "field 'mBroughtInPacket'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.packetTypeTips, "field 'mPacketTypeTips'");
        target.mPacketTypeTips = finder.castView(view, R.id.packetTypeTips, "field 'mPacketTypeTips'");
        view = finder.findRequiredView(source, R.id.senior_set_icon, "field 'mSeniorSetIcon'");
        target.mSeniorSetIcon = finder.castView(view, R.id.senior_set_icon, "field 'mSeniorSetIcon'");
        // The field mSeniorSet is filled from more_set, not from senior_set. The senior_set view
        // bound further down is only a click target, and clicking it shows or hides this layout.
        view = finder.findRequiredView(source, R.id.more_set, "field 'mSeniorSet'");
        target.mSeniorSet = finder.castView(view, R.id.more_set, "field 'mSeniorSet'");
        view = finder.findRequiredView(source, R.id.packetObject, "field 'mPacketObject' and method 'onViewClicked'");
        target.mPacketObject = finder.castView(view, R.id.packetObject, "field 'mPacketObject'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.new_top_title, "field 'newTitle'");
        target.newTitle = finder.castView(view, R.id.new_top_title, "field 'newTitle'");
        view = finder.findRequiredView(source, R.id.new_top_other, "field 'newOther'");
        target.newOther = finder.castView(view, R.id.new_top_other, "field 'newOther'");
        view = finder.findRequiredView(source, R.id.show_sp, "field 'sp' and method 'onViewClicked'");
        target.sp = finder.castView(view, R.id.show_sp, "field 'sp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three ids get a listener but no field, so the activity reacts to their clicks
        // without keeping a reference to the views.
        view = finder.findRequiredView(source, R.id.senior_set, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.packetTime, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_protocol, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears all 21 view fields so the activity no longer refers to the views. The click listeners
     * attached in bind stay on the views, and three listened-to ids never had a field to clear.
     */
    @Override
    public void unbind(T target) {
        target.mSaySomeThing = null;
        target.mImageList = null;
        target.mPacketType = null;
        target.mPacketAmount = null;
        target.mPacketCount = null;
        target.mLocationAndScope = null;
        target.mIsEncrypt = null;
        target.mPacketPassTips = null;
        target.mCurrentLocation = null;
        target.mPacketPass = null;
        target.mAlterPass = null;
        target.mShowLocationIcon = null;
        target.mShowMyLocation = null;
        target.mBroughtInPacket = null;
        target.mPacketTypeTips = null;
        target.mSeniorSetIcon = null;
        target.mSeniorSet = null;
        target.mPacketObject = null;
        target.newTitle = null;
        target.newOther = null;
        target.sp = null;
    }
}
