/*
 * Shows ranking rows from RankListData.RankDetailInfo in item_rank_list. convert casts each item
 * and passes it to bindItem, which fills the head picture, rank, user name, city and money views.
 * A null item returns before any view is touched.
 */
package com.ralvebex.qutuitui.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.beans.RankListData;
import com.ralvebex.qutuitui.utils.image.ImageLoader;

import java.util.List;

public class RankListAdapter extends BaseQuickAdapter {

    public RankListAdapter(@Nullable List data) {
        super(R.layout.item_rank_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper,(RankListData.RankDetailInfo)item);
    }

    /**
     * Overwrites BaseQuickAdapter's inherited mContext field.
     */
    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    protected void bindItem(BaseViewHolder helper, RankListData.RankDetailInfo item) {
        if(item == null){
            return;
        }
        SimpleDraweeView headIcon = helper.getView(R.id.head_icon);
        TextView userRank = helper.getView(R.id.user_rank);
        TextView userName = helper.getView(R.id.user_name);
        TextView userCity = helper.getView(R.id.user_city);
        TextView cityPrice = helper.getView(R.id.city_price);


        ImageLoader.load(headIcon, item.getHeadPic());
        userRank.setText(item.getRank());
        userName.setText(item.getUserName());
        // The same user_city view that the area ranking fills with an area shows the city here.
        userCity.setText(item.getCity());
        // The amount is prefixed with "¥ ", so a value of 8 shows as "¥ 8".
        cityPrice.setText("¥ " + item.getMoney());


    }


}
