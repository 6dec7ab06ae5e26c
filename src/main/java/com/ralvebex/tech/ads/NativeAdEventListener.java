package com.ralvebex.tech.ads;

/**
 * What a native ad of the bid SDK counts: a click at a point and an impression, per ad id.
 */
public interface NativeAdEventListener {
    void performClick(String slotId, int x, int y);

    void recordImpression(String slotId);
}
