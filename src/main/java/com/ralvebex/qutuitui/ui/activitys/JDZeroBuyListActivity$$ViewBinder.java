/*
 * Binds four views of JDZeroBuyListActivity from the given source: the title, the back button, the
 * refresh list and the dianxin image. Each is fetched with findRequiredView, which fails when the
 * id is absent, and cast to its field type. The back button and dianxin also get click listeners
 * that forward to the target's onClick.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cclong.cc.common.view.RefreshRecyclerLayout;
import com.ralvebex.qutuitui.R;

public class JDZeroBuyListActivity$$ViewBinder<T extends JDZeroBuyListActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.top_title, "field 'title'"), R.id.top_title, "field 'title'");
    View view;
    // The same local is reused for both views that carry click handlers.
    view = (View) finder.findRequiredView(source, R.id.button_left, "field 'backBtn' and method 'onClick'");
    target.backBtn = (ImageButton) finder.castView(view, R.id.button_left, "field 'backBtn'");
    // DebouncingOnClickListener filters repeated clicks before doClick forwards them to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mZeroBuyList = (RefreshRecyclerLayout) finder.castView((View) finder.findRequiredView(source, R.id.jd_record_refresh_layout, "field 'mZeroBuyList'"), R.id.jd_record_refresh_layout, "field 'mZeroBuyList'");
    view = (View) finder.findRequiredView(source, R.id.dianxin, "field 'dianxin' and method 'onClick'");
    target.dianxin = (ImageView) finder.castView(view, R.id.dianxin, "field 'dianxin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners stay set on their views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.backBtn = null;
    target.mZeroBuyList = null;
    target.dianxin = null;
  }
}
