/* Stand-in for Matisse (not served): the thumbnail loader of Matisse's own grid, which the system gallery replaces here. */
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
