package com.ralvebex.qutuitui.manager.camera;

import android.content.Context;
import android.graphics.Point;

import com.ralvebex.qutuitui.R;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.c.d;
import com.zhihu.matisse.internal.entity.Item;

import java.util.HashSet;
import java.util.Set;

/**
 * Rejects a GIF item whose dimensions are below the minimum or whose item.f exceeds maxSize. Any
 * other item passes with a null cause.
 */
class GifSizeFilter extends com.zhihu.matisse.b.a_2 {

    private int minWidth;
    private int minHeight;
    private int maxSize;

    GifSizeFilter(int minWidth, int minHeight, int maxSize) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSize;
    }

    @Override
    public Set<MimeType> a() {
        return new HashSet<MimeType>() {{
            add(MimeType.GIF);
        }};
    }

    @Override
    public com.zhihu.matisse.internal.entity.b a(Context context, Item item) {
        com.zhihu.matisse.internal.entity.b incapableCause = null;
        // When b(context, item) is false the item is accepted unchecked, since a null cause means
        // no objection.
        if (!b(context,item)) {
            return incapableCause;
        }

        Point size = d.b(context.getContentResolver(), item.a());
        // Width and height are checked separately, so 320x200 fails when minHeight is 320.
        if (size.x < minWidth || size.y < minHeight || item.f > maxSize) {
            incapableCause = new com.zhihu.matisse.internal.entity.b(1,
                    context.getString(R.string.error_gif, minWidth, String.valueOf(d.a(maxSize))));
        }
        return incapableCause;
    }
}
