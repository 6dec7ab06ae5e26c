/*
 * Binds castle trade record rows: elapsed time, the from-user's and to-user's names, avatars and
 * amounts, the city name and the commission. A null from-user name shows placeholder text, and a
 * null from-user avatar shows the app logo. To-user fields are bound without checks. A null record
 * sets nothing, so the recycled row keeps its previous content.
 */
package com.ralvebex.qutuitui.ui.adapter;

import android.support.annotation.Nullable;

import com.cclong.cc.common.utils.ServerClock;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.beans.CastellanRecordBean;
import com.ralvebex.qutuitui.utils.TimeUtils;
import com.ralvebex.qutuitui.utils.image.ImageLoader;

import java.util.List;

public class CastellanTransactionRecordListAdapter extends BaseQuickAdapter<CastellanRecordBean.Info, BaseViewHolder> {

    public CastellanTransactionRecordListAdapter(@Nullable List<CastellanRecordBean.Info> data) {
        super(R.layout.item_castellan_list, data);
    }

    protected void bindItem(BaseViewHolder holder, CastellanRecordBean.Info info) {
        if(info != null){
            SimpleDraweeView castellan_a_img = (SimpleDraweeView) holder.getView(R.id.castellan_a_img);
            SimpleDraweeView castellan_b_img = (SimpleDraweeView) holder.getView(R.id.castellan_b_img);
            // Elapsed time is server time minus creation time. For example, 5000 minus 3000 passes
            // 2000 to TimeUtils.formatTimeAgo.
            holder.setText(R.id.tv_date, TimeUtils.formatTimeAgo(ServerClock.getServerTime(mContext) - info.getCreateTime()));

            String  fromUserName = info.getFromUserName();
            if(fromUserName != null){
                holder.setText(R.id.castellan_a_name,fromUserName);
            }else {
                holder.setText(R.id.castellan_a_name,"虚位以待");
            }
            String fromHeadPic = info.getFromHeadPic();
            // Only a null avatar uses the logo; an empty string is passed on to the image loader.
            if(fromHeadPic != null){
                ImageLoader.display(castellan_a_img, fromHeadPic);
            }else{
                ImageLoader.display(castellan_a_img,R.mipmap.icon_logo);
            }
            holder.setText(R.id.castellan_b_name,info.getToUserName());
            holder.setText(R.id.castellan_a_cash,"¥ "+info.getFromMoney());
            holder.setText(R.id.castellan_b_cash,"¥ "+info.getToMoney());
            holder.setText(R.id.castellan_loc,info.getCityName());
            // The commission text reads "获得X元佣金", so 8 gives "获得8元佣金". The amounts above get a "¥
            // " prefix.
            holder.setText(R.id.castellan_miss,"获得" + info.getCommiss() +"元佣金");
            ImageLoader.display( castellan_b_img, info.getToHeadPic());

        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CastellanRecordBean.Info info) {
        bindItem(baseViewHolder,info);
    }

}
