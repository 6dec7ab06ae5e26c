/* Stand-in for Matisse (not served): the selection settings. The system gallery is the picker here, so the settings
   of Matisse's own grid (counting, camera tile, theme, grid size, orientation, thumbnails, engine) have no effect. */
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SelectionCreator {
    private final Matisse mMatisse;
    private final Set<MimeType> mMimeTypes;
    private final List<Filter> mFilters = new ArrayList<>();
    private int mMaxSelectable = 1;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        mMatisse = matisse;
        mMimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        return this;
    }

    public SelectionCreator theme(int themeId) {
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        return this;
    }

    /**
     * There is no range check here; Matisse throws IllegalArgumentException when maxSelectable is
     * below one.
     */
    public SelectionCreator maxSelectable(int maxSelectable) {
        mMaxSelectable = maxSelectable;
        return this;
    }

    /**
     * A null filter is accepted here; Matisse throws IllegalArgumentException for it.
     */
    public SelectionCreator addFilter(Filter filter) {
        mFilters.add(filter);
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        return this;
    }

    public void forResult(int requestCode) {
        String[] types = new String[mMimeTypes.size()];
        int i = 0;
        for (MimeType type : mMimeTypes) {
            types[i++] = type.toString();
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_MIME_TYPES, types)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMaxSelectable > 1);
        mMatisse.start(intent, requestCode, mMaxSelectable, mFilters);
    }
}
