/*
 * ButterKnife view binder for ShareQRImageAcitivity. bind looks up each of the three ids in the
 * source, casts the view to its field's type and assigns it to the target. unbind clears the same
 * fields.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvebex.qutuitui.R;

public class ShareQRImageAcitivity$$ViewBinder<T extends ShareQRImageAcitivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field name when the id is absent, so the layout must
    // contain all three ids.
    view = (View) finder.findRequiredView(source, R.id.QRImage, "field 'mQRImage'");
    target.mQRImage = (ImageView) finder.castView(view, R.id.QRImage, "field 'mQRImage'");
    view = (View) finder.findRequiredView(source, R.id.saveImage, "field 'mSaveImage'");
    target.mSaveImage = (TextView) finder.castView(view, R.id.saveImage, "field 'mSaveImage'");
    view = (View) finder.findRequiredView(source, R.id.layoutBody, "field 'mLayoutBody'");
    target.mLayoutBody = (LinearLayout) finder.castView(view, R.id.layoutBody, "field 'mLayoutBody'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields stops the target from holding the views after unbinding.
    target.mQRImage = null;
    target.mSaveImage = null;
    target.mLayoutBody = null;
  }
}
