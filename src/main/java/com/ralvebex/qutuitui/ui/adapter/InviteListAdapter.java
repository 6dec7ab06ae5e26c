/*
 * Binds invite ranking rows: avatar, rank, user name, invite count, expected prize and a score.
 * The score is the invite count times 10, and placeholder text is shown when the count is not a
 * valid integer.
 */
package com.ralvebex.qutuitui.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.beans.InviteListData;
import com.ralvebex.qutuitui.utils.image.ImageLoader;

import java.util.List;

/**
 * @Description: 邀请好友排名页Adapter
 */
public class InviteListAdapter extends BaseQuickAdapter<InviteListData.InviteDetailInfo, BaseViewHolder> {

    public InviteListAdapter(@Nullable List<InviteListData.InviteDetailInfo> data) {
        super(R.layout.item_invite_list, data);
    }

    public void setContext(Context mContext){
        // Replaces the context the base adapter keeps in mContext with the given one.
        super.mContext = mContext;

    }

    protected void bindItem(BaseViewHolder holder, InviteListData.InviteDetailInfo info) {
        if(info != null){


            SimpleDraweeView head_icon=holder.getView(R.id.head_icon);
            TextView user_rank=holder.getView(R.id.user_rank);
            TextView user_name=holder.getView(R.id.user_name);
            TextView user_city=holder.getView(R.id.user_city);
            TextView city_price=holder.getView(R.id.city_price);
            TextView city_suanli=holder.getView(R.id.city_suanli);


            ImageLoader.display(head_icon,  info.getHeadPic());
            user_rank.setText(info.getRank()); //排名
            user_name.setText(info.getUserName()); //姓名
            user_city.setText("邀请人数："+ info.getNumber()); //邀请人数
            city_price.setText("预计奖金：\u00A5 " + info.getPrize()); //奖金
            try{
                // An invite count of "5" yields 50. A null, empty, non-numeric or out-of-int-range
                // count makes parseInt throw, and the row shows "正在计算" instead.
                int number=Integer.parseInt(info.getNumber())*10;
                city_suanli.setText("算力值："+number); // 算力值 = 邀请人数 X 10
            }catch (Exception e){
                e.printStackTrace();
                city_suanli.setText("算力值：正在计算");
            }

        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder,  InviteListData.InviteDetailInfo info) {
        bindItem(baseViewHolder,info);
    }

}
