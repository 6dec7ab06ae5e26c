/* Stand-in for the app's private base library (com.cclong.cc, not served): even spacing around list/grid items. */
package com.cclong.cc.common.view.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space / 2, space / 2, space / 2, space / 2);
    }
}
