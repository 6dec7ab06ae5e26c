/*
 * Binds a list of red-packet entries with two bound view types, 3 and 2, chosen by the type at
 * each data position; rows of any other type get no data. Type 3 rows show avatar, name, date and
 * message. Type 2 rows add the red-packet image and the click, comment and like counts. The item
 * count covers only data, headers and footers.
 */
package com.ralvebex.qutuitui.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.beans.RedPackListData;
import com.ralvebex.qutuitui.utils.DateFormatter;
import com.ralvebex.qutuitui.utils.image.ImageLoader;

import java.util.Date;
import java.util.List;

public class HBListAdapter extends BaseQuickAdapter<RedPackListData.RedPackDetailInfo, BaseViewHolder> {
    public HBListAdapter(@Nullable List<RedPackListData.RedPackDetailInfo> data) {
        super(data);
    }

    @Override
    public int getItemCount() {
        // For example, 10 entries, 1 header and no footer give 11.
        return mData.size()+getHeaderLayoutCount() + getFooterLayoutCount();
    }

    protected void bindItem(BaseViewHolder holder, RedPackListData.RedPackDetailInfo redPackDetailInfo) {
       if (redPackDetailInfo!=null){

           // The view type is looked up by data index, which is the adapter position minus the
           // headers.
           if (getDefItemViewType(holder.getAdapterPosition() - this.getHeaderLayoutCount())== 3) {
               SimpleDraweeView headIcon=holder.getView(R.id.headIcon);
               // Only type 3 rows fall back to the app logo when the avatar URL is null; type 2
               // rows pass the URL as it is.
               if(redPackDetailInfo.getHeadPic() != null){
                   ImageLoader.display(headIcon, redPackDetailInfo.getHeadPic());
               }else{
                   ImageLoader.display(headIcon, R.mipmap.icon_logo);
               }

               holder.setText(R.id.userName, redPackDetailInfo.getUsername());
               holder.setText(R.id.date, DateFormatter.formatDate(new Date(redPackDetailInfo.getCreateTime())));
               holder.setText(R.id.adContent, redPackDetailInfo.getMessage());

           }else if (getDefItemViewType(holder.getAdapterPosition() - this.getHeaderLayoutCount())== 2) {
               ImageLoader.display((SimpleDraweeView) holder.getView(R.id.headIcon), redPackDetailInfo.getHeadPic());
               holder.setText(R.id.userName, redPackDetailInfo.getUsername());
               holder.setText(R.id.date, DateFormatter.formatDate(new Date(redPackDetailInfo.getCreateTime())));
               ImageLoader.display((SimpleDraweeView) holder.getView(R.id.adImage), redPackDetailInfo.getRedPacketPic());
               // The counts go through String.valueOf because a plain int passed to setText would
               // be read as a string resource id.
               holder.setText(R.id.clicksCounts, String.valueOf(redPackDetailInfo.getClickCount()));
               holder.setText(R.id.leaveMessageCounts, String.valueOf(redPackDetailInfo.getTextCommentCount()));
               holder.setText(R.id.praisedCounts, String.valueOf(redPackDetailInfo.getThunbUpCount()));
               holder.setText(R.id.adContent, redPackDetailInfo.getMessage());

           }
       }



    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, RedPackListData.RedPackDetailInfo RedPackDetailInfo) {
        bindItem(baseViewHolder,RedPackDetailInfo);
    }
}
