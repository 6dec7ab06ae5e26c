/*
 * Binds comment rows: avatar, user name, content, creation date and time on two lines, like count
 * and a link to more replies. Taps on the like count go to itemListener with a header-adjusted
 * data index. The replies link opens CommentReplyActivity for that comment directly. Whether the
 * like count is tappable, and which icon it shows, depends on whether the comment already has a
 * thumb-up id.
 */
package com.ralvebex.qutuitui.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cclong.cc.callback.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.beans.CommentData;
import com.ralvebex.qutuitui.ui.activitys.CommentReplyActivity;
import com.ralvebex.qutuitui.utils.DateFormatter;
import com.ralvebex.qutuitui.utils.image.ImageLoader;

import java.util.Date;
import java.util.List;

public class CommentReplyAdapter extends BaseQuickAdapter<CommentData, BaseViewHolder> {
    private com.cclong.cc.callback.OnItemClickListener itemListener;
    private boolean enabled= false;

    public CommentReplyAdapter(@Nullable List<CommentData> data) {
        super(R.layout.item_comment_list, data);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setItemListener(com.cclong.cc.callback.OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    protected void bindItem(final BaseViewHolder holder, final CommentData data) {
        if (data!=null) {
            ImageLoader.display((SimpleDraweeView) holder.getView(R.id.headIcon), data.getHeadPic());
            holder.setText(R.id.hbstatus,data.getUsername());
            holder.setText(R.id.adContent,data.getContent());
            // The same creation timestamp is formatted twice, date above time, with a newline
            // between them.
            holder.setText(R.id.date, DateFormatter.formatDate(new Date(data.getCreateTime())) + "\n" + DateFormatter.formatTime(new Date(data.getCreateTime())));
            TextView priaseCount=(TextView)holder.getView(R.id.priaseCount);
            priaseCount.setText(String.valueOf(data.getThunbupCount()));
            // An empty thumb-up id makes the count clickable with the normal icon. Otherwise the
            // listener is cleared, so a recycled row that was clickable for another comment stops
            // reacting, and the lit icon is shown.
            if (TextUtils.isEmpty(data.getThunbUpId())){
                priaseCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemListener!=null){
                            // Subtracting the header count gives the data index. For example, one
                            // header and adapter position 4 give index 3.
                            itemListener.onItemClick(v,holder.getAdapterPosition()-getHeaderLayoutCount());
                        }
                    }
                });
                priaseCount.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.mipmap.icon_priase_normal,0);
            }else{
                priaseCount.setOnClickListener(null);
                priaseCount.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.mipmap.icon_priase_light,0);
            }
            // Any positive subCount shows the link, with lookMoreReply filled in with the count,
            // such as 3. Zero or less hides the link.
            if (data.getSubCount()>0){
                holder.setGone(R.id.lookMore,true);
                holder.setText(R.id.lookMore,mContext.getResources().getString(R.string.lookMoreReply,data.getSubCount()));
                holder.getView(R.id.lookMore).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommentReplyActivity.launch(mContext, data.getId());
                    }
                });
            }else{
                holder.setGone(R.id.lookMore,false);
            }
        }
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommentData commentData) {
        bindItem(baseViewHolder,commentData);
    }
}
