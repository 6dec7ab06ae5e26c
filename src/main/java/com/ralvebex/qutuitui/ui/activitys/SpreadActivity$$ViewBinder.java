/*
 * Binds sixteen views of the invite-progress screen into the matching fields of a SpreadActivity,
 * and clears them again. bind looks up each view by resource id in the source, casts it to the
 * field's declared type and stores it on the target. For the three clickable views it also
 * attaches a debouncing listener that forwards to the target's onViewClicked, which tells the
 * views apart by id. unbind nulls every field that bind set.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvebex.qutuitui.R;

public class SpreadActivity$$ViewBinder<T extends SpreadActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup and is overwritten by the next one, so each
        // setOnClickListener call has to come directly after the lookup of its own view.
        View view;
        // findRequiredView throws when the id is absent from the source, and the quoted text names
        // the field in that error; castView reports a type mismatch against the field in the same
        // way.
        view = finder.findRequiredView(source, R.id.inviteProgress, "field 'mInviteProgress'");
        target.mInviteProgress = finder.castView(view, R.id.inviteProgress, "field 'mInviteProgress'");
        view = finder.findRequiredView(source, R.id.inviteProgressTick, "field 'mInviteProgressTick'");
        target.mInviteProgressTick = finder.castView(view, R.id.inviteProgressTick, "field 'mInviteProgressTick'");
        view = finder.findRequiredView(source, R.id.currentLevel, "field 'mCurrentLevel'");
        target.mCurrentLevel = finder.castView(view, R.id.currentLevel, "field 'mCurrentLevel'");
        view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
        view = finder.findRequiredView(source, R.id.totalInviteTips, "field 'mTotalInviteTips'");
        target.mTotalInviteTips = finder.castView(view, R.id.totalInviteTips, "field 'mTotalInviteTips'");
        view = finder.findRequiredView(source, R.id.totalInviteCount, "field 'mTotalInviteCount'");
        target.mTotalInviteCount = finder.castView(view, R.id.totalInviteCount, "field 'mTotalInviteCount'");
        view = finder.findRequiredView(source, R.id.target, "field 'mTarget'");
        target.mTarget = finder.castView(view, R.id.target, "field 'mTarget'");
        view = finder.findRequiredView(source, R.id.itnteractionProgress, "field 'mItnteractionProgress'");
        target.mItnteractionProgress = finder.castView(view, R.id.itnteractionProgress, "field 'mItnteractionProgress'");
        view = finder.findRequiredView(source, R.id.itnteractionProgressTick, "field 'mItnteractionProgressTick'");
        target.mItnteractionProgressTick = finder.castView(view, R.id.itnteractionProgressTick, "field 'mItnteractionProgressTick'");
        view = finder.findRequiredView(source, R.id.itnteractionprogressBar, "field 'mItnteractionprogressBar'");
        target.mItnteractionprogressBar = finder.castView(view, R.id.itnteractionprogressBar, "field 'mItnteractionprogressBar'");
        view = finder.findRequiredView(source, R.id.totalItnteractionTips, "field 'mTotalItnteractionTips'");
        target.mTotalItnteractionTips = finder.castView(view, R.id.totalItnteractionTips, "field 'mTotalItnteractionTips'");
        view = finder.findRequiredView(source, R.id.totalItnteractionCount, "field 'mTotalItnteractionCount'");
        target.mTotalItnteractionCount = finder.castView(view, R.id.totalItnteractionCount, "field 'mTotalItnteractionCount'");
        view = finder.findRequiredView(source, R.id.tinteractionTarget, "field 'mTinteractionTarget'");
        target.mTinteractionTarget = finder.castView(view, R.id.tinteractionTarget, "field 'mTinteractionTarget'");
        // The description names both the field and onViewClicked because this view is both a bound
        // field and a click source.
        view = finder.findRequiredView(source, R.id.QRCodeInvite, "field 'mQRCodeInvite' and method 'onViewClicked'");
        target.mQRCodeInvite = finder.castView(view, R.id.QRCodeInvite, "field 'mQRCodeInvite'");
        // DebouncingOnClickListener ignores rapid repeat clicks for a short time before calling
        // doClick; onViewClicked adds its own 2000 ms repeat guard on top of this.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The share button follows the same pattern as the QR view: its clicks reach the shared
        // onViewClicked, which switches on the clicked id.
        view = finder.findRequiredView(source, R.id.shareInvite, "field 'mShareInvite' and method 'onViewClicked'");
        target.mShareInvite = finder.castView(view, R.id.shareInvite, "field 'mShareInvite'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The help text is the third click source wired to the same onViewClicked.
        view = finder.findRequiredView(source, R.id.spread_help, "field 'mSpreadhelp' and method 'onViewClicked'");
        target.mSpreadhelp = finder.castView(view, R.id.spread_help, "field 'mSpreadhelp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Nulls the same sixteen fields in the order bind filled them; the click listeners stay
     * attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.mInviteProgress = null;
        target.mInviteProgressTick = null;
        target.mCurrentLevel = null;
        target.mProgressBar = null;
        target.mTotalInviteTips = null;
        target.mTotalInviteCount = null;
        target.mTarget = null;
        target.mItnteractionProgress = null;
        target.mItnteractionProgressTick = null;
        target.mItnteractionprogressBar = null;
        target.mTotalItnteractionTips = null;
        target.mTotalItnteractionCount = null;
        target.mTinteractionTarget = null;
        target.mQRCodeInvite = null;
        target.mShareInvite = null;
        target.mSpreadhelp = null;
    }
}
