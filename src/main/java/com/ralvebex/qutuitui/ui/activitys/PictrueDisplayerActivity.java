/*
 * Shows a swipeable gallery of image URLs passed in the launch intent, starting at a chosen
 * position. onCreate reads the extras first, because the empty-state check, the pager setup and
 * the indicator row all depend on images and selectedIndex. UrlImagePagerAdapter renders the
 * pages. A row of dot ImageViews, one per image and only when there are at least two, is rebuilt
 * once. The pager's page listener then repaints that row so the dot at the current position looks
 * focused.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cclong.cc.common.base.BaseActivity;
import com.cclong.cc.common.bean.Response;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.ui.adapter.UrlImagePagerAdapter;

import java.io.Serializable;
import java.util.List;

public class PictrueDisplayerActivity extends BaseActivity {
    private ViewPager viewPager;

    private LinearLayout indicatorLayout;

    private List<String> images;
    private int selectedIndex;

    /**
     * Intent key for the image list; readExtras only accepts a value that is a List.
     */
    public final static String EXTRA_IMAGES = "key_images";

    public final static String EXTRA_SELECTED = "key_selected";

    /**
     * images must be a Serializable List of URL strings; any other type is ignored and the screen
     * shows its empty view. index is the page to open first.
     */
    public static void start(Context context, Serializable images, int index) {
        Intent it = new Intent(context, PictrueDisplayerActivity.class);
        it.putExtra(EXTRA_IMAGES, images);
        it.putExtra(EXTRA_SELECTED, index);
        context.startActivity(it);
    }

    private UrlImagePagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pictruedisplayer);
        // Must run before the three setup calls below, since each of them reads images or
        // selectedIndex.
        readExtras();
        viewPager = (ViewPager) findViewById(R.id.pager);
        indicatorLayout = (LinearLayout) findViewById(R.id.loPageTurningPoint);
        showEmptyState();
        setupPager();
        buildIndicators();

    }

    /**
     * Empty override, so request errors cause no visible reaction on this screen.
     */
    @Override
    protected void onRequestError(int what, Response response) {
    }

    private void showEmptyState() {
        // Covers a missing or wrong-typed extra (images stays null) as well as an empty list. The
        // pager is still set up afterwards, just with no pages.
        if (images == null || images.isEmpty()) {
            // 没有图片的时候，直接提示用户
            showEmptyView(R.mipmap.base_ic_empty, "\u4eb2\uff01\u60a8\u9009\u62e9\u7684\u56fe\u7247\u4e0d\u5b58\u5728\u54e6\uff01", getString(R.string.back), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    private void buildIndicators() {
        // Clearing first keeps the dot count equal to the image count if this is ever called
        // again.
        indicatorLayout.removeAllViews();

        if (images == null || images.isEmpty())
            return;

        // A single image gets no indicator row, so updateIndicators later finds zero children and
        // does nothing.
        if (images.size() == 1)
            return;

        ImageView imageView;
        for (int i = 0; i < images.size(); i++) {
            imageView = new ImageView(this);
            imageView.setPadding(20, 0, 20, 0);
            // The dot at the starting index is drawn focused, matching the page that
            // setCurrentItem opens.
            if (selectedIndex == i) {
                imageView.setImageResource(R.mipmap.ic_page_indicator_focused);
            } else {
                imageView.setImageResource(R.mipmap.ic_page_indicator);
            }

            // 添加到LinearLayout
            indicatorLayout.addView(imageView);
        }
    }

    private void setupPager() {
        pagerAdapter = new UrlImagePagerAdapter(this);

        viewPager.setAdapter(pagerAdapter);
        // Keeps every page alive off screen, so images are not reloaded while swiping. With null
        // images the limit is 0.
        viewPager.setOffscreenPageLimit((images != null ? images.size() : 0));
        pagerAdapter.setUrls(images);

        // Opens at the index from the extras, for example 2 for the third image. This happens
        // before the listener is added, so the initial dot state comes from buildIndicators.
        viewPager.setCurrentItem(selectedIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                updateIndicators(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Child i of the indicator row is the dot for page i, because buildIndicators adds one view
     * per image in order. The dot at index is drawn focused and every other dot plain.
     */
    private void updateIndicators(int index) {
        ImageView imageView;
        int count = indicatorLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            imageView = (ImageView) indicatorLayout.getChildAt(i);
            if (index == i) {
                imageView.setImageResource(R.mipmap.ic_page_indicator_focused);
            } else {
                imageView.setImageResource(R.mipmap.ic_page_indicator);
            }
        }
    }

    private void readExtras() {
        Intent intent = getIntent();
        Object obj = intent.getSerializableExtra(EXTRA_IMAGES);
        // Only the container type is checked; the elements are assumed to be strings.
        // selectedIndex defaults to 0 when no index extra was given.
        if (obj instanceof List<?>) {
            images = (List<String>) obj;
        }
        selectedIndex = intent.getIntExtra(EXTRA_SELECTED, 0);
    }
}
