/* Stand-in for the youth Banner library (not served): banner style and indicator gravity values. */
package com.youth.banner;

public class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
    public static final int NUM_INDICATOR = 2;
    public static final int NUM_INDICATOR_TITLE = 3;
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
