package com.ralvebex.tech.util.obj;

/**
 * The "extra" block of an ad config: timing, report URL and the colours (0-255 each).
 */
public class AdConfigInfo {
    public int cycleTime;
    public int locationOn;
    public int transition;
    public String report;
    public int backgroundRed;
    public int backgroundGreen;
    public int backgroundBlue;
    public int backgroundAlpha;
    public int textRed;
    public int textGreen;
    public int textBlue;
    public int textAlpha;
}
