/*
 * Item decoration that puts a fixed gap around every RecyclerView item: left, right and bottom
 * always, and top only for the first item. With spacing 8, rows are 8 apart.
 */
package com.ralvebex.qutuitui.ui.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration{

    int spacing;
    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        // The base call zeroes outRect, so top stays 0 for every item except position 0.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;

        // Add top margin only for the first item to avoid double space between items
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = spacing;
        }
    }

    public SpaceItemDecoration(int spacing){
        this.spacing = spacing;
    }
}
