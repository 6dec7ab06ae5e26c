/*
 * Lists BigRedPackListData.BigRedPackDetailInfo entries in item_square_list. convert casts each
 * item for bindItem, which loads the poster's head picture and the ad picture and sets the user
 * name and message. It also sets an age text computed from the server clock. The Context passed to
 * the constructor is kept for that clock lookup.
 */
package com.ralvebex.qutuitui.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.cclong.cc.common.utils.ServerClock;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.beans.BigRedPackListData;
import com.ralvebex.qutuitui.utils.TimeUtils;
import com.ralvebex.qutuitui.utils.image.ImageLoader;

import java.util.List;

public class SquareListAdapter extends BaseQuickAdapter {
    /**
     * Held separately from BaseQuickAdapter's mContext and used only for
     * ServerClock.getServerTime.
     */
    private Context context;
    public SquareListAdapter(@Nullable List<BigRedPackListData.BigRedPackDetailInfo> data, Context context) {
        super(R.layout.item_square_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The list must hold only BigRedPackDetailInfo items, or this cast throws.
        bindItem(helper,(BigRedPackListData.BigRedPackDetailInfo)item);
    }

    protected void bindItem(BaseViewHolder helper, BigRedPackListData.BigRedPackDetailInfo item) {
        if(item == null){
            return;
        }
        SimpleDraweeView headIcon = helper.getView(R.id.head_icon);
        SimpleDraweeView adImg = helper.getView(R.id.ad_img);
        // Two image loads per row: the poster's head picture and the ad picture.
        ImageLoader.load(headIcon, item.getHeadPic());
        ImageLoader.load(adImg, item.getPicUrl());
        helper.setText(R.id.user_name,item.getUserName());
        helper.setText(R.id.ad_title, item.getMessage());
        // Elapsed time is server time minus createTime, turned into relative text by
        // TimeUtils.formatTimeAgo.
        helper.setText(R.id.ad_date, TimeUtils.formatTimeAgo(
                        ServerClock.getServerTime(context)
                                - item.getCreateTime()));

    }



}
