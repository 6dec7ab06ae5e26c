/* Stand-in for Matisse (not served): the Glide thumbnail engine; the system gallery draws its own thumbnails. */
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
