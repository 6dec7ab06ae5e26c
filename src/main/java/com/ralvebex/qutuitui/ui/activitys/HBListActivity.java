/*
 * Shows two swipeable HBListView pages, of types 0 and 2, under a scrolling tab strip whose titles
 * come from the hb_tabs_titles array. setupIndicator styles the tabs, builds the pages, links the
 * strip to the pager through IndicatorPager and loads the first page. Each later selection calls
 * loadData on the page that became current. A failed request only calls LoadingUtils.dismiss.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cclong.cc.common.base.BaseActivity;
import com.cclong.cc.common.base.BaseView;
import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.view.viewpagerindicator.indicator.IndicatorPager;
import com.cclong.cc.common.view.viewpagerindicator.indicator.ScrollIndicatorView;
import com.cclong.cc.common.view.viewpagerindicator.indicator.slidebar.ColorScrollBar;
import com.cclong.cc.common.view.viewpagerindicator.indicator.transition.TextTransitionListener;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.ui.adapter.TextTabAdapter;
import com.ralvebex.qutuitui.ui.views.layout.HBListView;
import com.ralvebex.qutuitui.utils.LoadingUtils;

import java.util.ArrayList;
import java.util.List;

public class HBListActivity extends BaseActivity{
    @Bind(R.id.button_left)
    ImageButton mButtonLeft;
    @Bind(R.id.tabs)
    ScrollIndicatorView mTabs;
    @Bind(R.id.topbar)
    RelativeLayout mTopbar;
    @Bind(R.id.HBViewpage)
    ViewPager mHBViewpage;
    private IndicatorPager indicator;
    private TextTabAdapter pagerAdapter;
    /**
     * Page views in tab order; the adapter, the selection listener and the first load all index
     * into this list.
     */
    private List<BaseView> pages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hblist);
        ButterKnife.bind(this);
        showBackButton();
        setupIndicator();
    }

    @Override
    protected void onRequestError(int requestId, Response res) {
        LoadingUtils.dismiss(this);
    }

    private void setupIndicator() {
        mTabs.setOnTransitionListener(new TextTransitionListener(15.0F, 15.0F, getResources().getColor(R.color.color_11), getResources()
                .getColor(R.color.color_9)));
        mTabs.setSplitAuto(true);
        ColorScrollBar scrollbar = new ColorScrollBar(this, getResources().getColor(R.color.color_11), 5);
        scrollbar.setBarWidth(getResources().getDimensionPixelOffset(R.dimen.dp_80));
        mTabs.setScrollBar(scrollbar);
        String[] tabStrs = getResources().getStringArray(R.array.hb_tabs_titles);
        // initPages must run before the adapter is built and before pages.get(0) below, or both
        // would see an empty list.
        initPages();
        indicator = new IndicatorPager(mTabs, mHBViewpage );

        indicator.setOnPageSelectedListener(new IndicatorPager.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int preSelectItem, int currentSelectItem) {
                // loadData runs on every selection, so returning to a tab loads it again.
                pages.get(currentSelectItem).loadData();
            }
        });
        pagerAdapter = new TextTabAdapter(this, tabStrs, pages);
        indicator.setAdapter(pagerAdapter);
        // The first page is loaded here directly rather than through the selection listener.
        pages.get(0).loadData();
    }

    private void initPages() {
        // Two pages, type 0 then type 2, in the same order as the tab titles they are paired with.
        pages.add(new HBListView(this).withType(0));
        pages.add(new HBListView(this).withType(2));
    }

    public static void start(Context c){
        c.startActivity(new Intent(c,HBListActivity.class));
    }
}
