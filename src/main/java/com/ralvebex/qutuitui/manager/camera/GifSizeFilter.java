package com.ralvebex.qutuitui.manager.camera;

import android.content.Context;
import android.graphics.Point;

import com.ralvebex.qutuitui.R;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Rejects a GIF item whose dimensions are below the minimum or whose item.size exceeds maxSize. Any
 * other item passes with a null cause.
 */
class GifSizeFilter extends com.zhihu.matisse.filter.Filter {

    private int minWidth;
    private int minHeight;
    private int maxSize;

    GifSizeFilter(int minWidth, int minHeight, int maxSize) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSize;
    }

    @Override
    public Set<MimeType> constraintTypes() {
        return new HashSet<MimeType>() {{
            add(MimeType.GIF);
        }};
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        IncapableCause incapableCause = null;
        // When needFiltering(context, item) is false the item is accepted unchecked, since a null cause means
        // no objection.
        if (!needFiltering(context,item)) {
            return incapableCause;
        }

        Point size = PhotoMetadataUtils.getBitmapBound(context.getContentResolver(), item.getContentUri());
        // Width and height are checked separately, so 320x200 fails when minHeight is 320.
        if (size.x < minWidth || size.y < minHeight || item.size > maxSize) {
            incapableCause = new IncapableCause(1,
                    context.getString(R.string.error_gif, minWidth, String.valueOf(PhotoMetadataUtils.getSizeInMB(maxSize))));
        }
        return incapableCause;
    }
}
