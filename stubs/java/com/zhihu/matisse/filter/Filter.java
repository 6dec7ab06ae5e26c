/* Stand-in for Matisse (not served): a check on items of some MIME types. */
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

public abstract class Filter {

    protected abstract Set<MimeType> constraintTypes();

    public abstract IncapableCause filter(Context context, Item item);

    /**
     * This matches item.mimeType exactly; Matisse checks each type against the item's content URI
     * instead.
     */
    protected boolean needFiltering(Context context, Item item) {
        for (MimeType type : constraintTypes()) {
            if (type.toString().equals(item.mimeType)) {
                return true;
            }
        }
        return false;
    }
}
