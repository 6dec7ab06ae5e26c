/* Stand-in for the youth Banner library (not served): page transition classes for Banner.setBannerAnimation. */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {
    public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    /** The plain slide of ViewPager. */
    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
