/*
 * Binds a draggable list of image URL strings. Rows of view type 3 only report taps on the whole
 * row. Other rows load the URL into the icon and report taps on the icon and, unless hidden, on
 * the delete button. Every tap goes to the single itemListener with the view and the position, so
 * the listener tells actions apart by which view was clicked.
 */
package com.ralvebex.qutuitui.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cclong.cc.callback.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.utils.image.ImageLoader;

import java.util.List;

public class AdImageAdapter extends BaseItemDraggableAdapter<String,BaseViewHolder> {
    // 是否隐藏删除按钮
    private boolean       hideDelete;
    private com.cclong.cc.callback.OnItemClickListener itemListener;


    public AdImageAdapter(List<String> data) {
        super(data);
    }

    public void setHideDelete(boolean hideDelete){
        this.hideDelete = hideDelete;
    }

    protected void bindItem(final BaseViewHolder holder, String content) {

        // The header count is subtracted to get the data index the view type is read from. For
        // example, with one header, adapter position 3 checks data index 2.
        if (getDefItemViewType(holder.getAdapterPosition() - this.getHeaderLayoutCount())== 3) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemListener != null){
                        // The position is read when the tap happens, not at bind time. It is the
                        // raw adapter position, with headers not subtracted.
                        itemListener.onItemClick(v,holder.getAdapterPosition());
                    }
                }
            });
        } else {
            // hideDelete is read at bind time, so changing it only affects rows bound afterwards.
            if(hideDelete){
                holder.setVisible(R.id.delete,false);
            }else{
                holder.setVisible(R.id.delete,true);
                holder.setOnClickListener(R.id.delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(itemListener != null){
                            itemListener.onItemClick(v,holder.getAdapterPosition());
                        }
                    }
                });
            }
            ImageLoader.display((SimpleDraweeView) holder.getView(R.id.icon), content);
            holder.setOnClickListener(R.id.icon,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemListener != null){
                        itemListener.onItemClick(v,holder.getAdapterPosition());
                    }

                }
            });
        }
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, String content) {
        bindItem(baseViewHolder,content);
    }

    public void setItemListener(com.cclong.cc.callback.OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }
}
