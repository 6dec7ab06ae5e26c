/* Stand-in for the Tencent GDT ad SDK (not rebuilt): no ad service is reachable here, so every load answers no fill. */
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
