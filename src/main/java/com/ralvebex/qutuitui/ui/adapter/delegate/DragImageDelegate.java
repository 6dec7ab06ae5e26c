/*
 * Maps each string item of a multi-type list to one of two layouts: the literal "ADD" gets the
 * add-photo cell, and any other string gets the item_drag_image cell.
 */
package com.ralvebex.qutuitui.ui.adapter.delegate;

import android.text.TextUtils;

import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.ralvebex.qutuitui.R;

/**
 * Uses the same type numbers as AddPhotoDelegate (3 for add, 2 for image). Only the image layout
 * differs, item_drag_image instead of item_drag_image2.
 */
public class DragImageDelegate extends MultiTypeDelegate<String> {
    public static final int TYPE_ADD=3;
    public static final int TYPE_IMAGE=2;
    public DragImageDelegate(){
        registerItemType(TYPE_ADD, R.layout.item_add_photo);
        registerItemType(TYPE_IMAGE, R.layout.item_drag_image);
    }

    @Override
    protected int getItemType(String entity) {
        return resolveItemType(entity);
    }

    /**
     * The comparison accepts null, so a null item resolves to TYPE_IMAGE, the same as any ordinary
     * URL string.
     */
    protected int resolveItemType(String imageUrl) {
        if (TextUtils.equals(imageUrl, "ADD")) {
            return TYPE_ADD;
        } else {
            return TYPE_IMAGE;
        }
    }
}
