/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): the draggable adapter base; no caller turns dragging on, so it is the plain adapter. */
package com.chad.library.adapter.base;

import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseItemDraggableAdapter(List<T> data) {
        super(data);
    }
}
