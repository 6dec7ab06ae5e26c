/* Stand-in for the youth Banner library (not served): a ViewPager of images filled by an ImageLoaderInterface,
   with dot, number or title indicators, auto play and page clicks. */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final ViewPager viewPager;
    private final LinearLayout bar;
    private final TextView titleView;
    private final LinearLayout dots;
    private final TextView numView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int bannerStyle = BannerConfig.CIRCLE_INDICATOR;
    private int indicatorGravity = BannerConfig.CENTER;
    private int delayTime = 2000;
    private boolean autoPlay = true;
    private boolean started;
    private ImageLoaderInterface imageLoader;
    private List<?> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private OnBannerListener listener;

    /**
     * Auto play steps to (current + 1) % count, so the last page slides back to page 0; the
     * library pads the pager with copies of the end pages and keeps looping without that jump
     * back.
     */
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            int count = images.size();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int pad = dp(8);
        bar = new LinearLayout(context);
        bar.setPadding(pad, pad, pad, pad);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine();
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        dots = new LinearLayout(context);
        bar.addView(dots);
        numView = new TextView(context);
        numView.setTextColor(Color.WHITE);
        bar.addView(numView);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        this.images = imageUrls;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            viewPager.setPageTransformer(true, transformer.newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        this.titles = titles;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        this.autoPlay = isAutoPlay;
        return this;
    }

    public Banner setIndicatorGravity(int type) {
        this.indicatorGravity = type;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    @SuppressWarnings("unchecked")
    public Banner start() {
        // Style 0, the library's no-indicator style, still shows dots here, since every style
        // other than the two number styles gets dots.
        boolean withTitle = bannerStyle >= BannerConfig.NUM_INDICATOR_TITLE;
        boolean withDots = bannerStyle != BannerConfig.NUM_INDICATOR && bannerStyle != BannerConfig.NUM_INDICATOR_TITLE;
        titleView.setVisibility(withTitle ? VISIBLE : GONE);
        dots.setVisibility(withDots ? VISIBLE : GONE);
        numView.setVisibility(withDots ? GONE : VISIBLE);
        bar.setGravity(Gravity.CENTER_VERTICAL | (withDots && !withTitle ? horizontalGravity() : Gravity.RIGHT));
        dots.removeAllViews();
        for (int i = 0; withDots && i < images.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            dots.addView(dot, lp);
        }
        final List<View> pages = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            View page = imageLoader.createImageView(getContext());
            if (page instanceof ImageView) {
                ((ImageView) page).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            imageLoader.displayImage(getContext(), images.get(i), page);
            final int position = i;
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                }
            });
            pages.add(page);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        showPosition(0);
        started = true;
        restartAutoPlay();
        return this;
    }

    /**
     * There is no touch handling here, so auto play keeps its timer running while a page is
     * dragged; the library stops auto play on touch down and restarts it on release.
     */
    private void restartAutoPlay() {
        handler.removeCallbacks(task);
        if (started && autoPlay && isAttachedToWindow()) {
            handler.postDelayed(task, delayTime);
        }
    }

    private void showPosition(int position) {
        titleView.setText(position < titles.size() ? titles.get(position) : "");
        numView.setText((position + 1) + "/" + images.size());
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            dots.getChildAt(i).setBackground(shape);
        }
    }

    private int horizontalGravity() {
        if (indicatorGravity == BannerConfig.LEFT) {
            return Gravity.LEFT;
        }
        return indicatorGravity == BannerConfig.RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(task);
        super.onDetachedFromWindow();
    }
}
