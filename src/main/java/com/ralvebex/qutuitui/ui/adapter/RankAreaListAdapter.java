/*
 * Shows ranking rows from RankAreaListData.RankDetailInfo in item_rank_list. convert casts each
 * item and hands it to bindItem. bindItem looks up five views on the holder and fills them with
 * the head picture, rank, user name, area and money. Null items are skipped without touching the
 * row.
 */
package com.ralvebex.qutuitui.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.beans.RankAreaListData;
import com.ralvebex.qutuitui.utils.image.ImageLoader;

import java.util.List;

public class RankAreaListAdapter extends BaseQuickAdapter {

    public RankAreaListAdapter(@Nullable List data) {
        super(R.layout.item_rank_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper,(RankAreaListData.RankDetailInfo)item);
    }

    /**
     * Overwrites the mContext field inherited from BaseQuickAdapter.
     */
    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    protected void bindItem(BaseViewHolder helper, RankAreaListData.RankDetailInfo item) {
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
        // The user_city view shows the area here, not a city.
        userCity.setText(item.getArea());
        // Money is printed after "¥ ", so a value of 12.5 shows as "¥ 12.5".
        cityPrice.setText("¥ " + item.getMoney());

    }


}
