/*
 * Binds each follower row with the avatar, the user name and the creation time formatted as a day.
 * A null entry binds nothing, so the recycled row keeps its old content.
 */
package com.ralvebex.qutuitui.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.beans.FollowerBean;
import com.ralvebex.qutuitui.utils.DateFormatter;
import com.ralvebex.qutuitui.utils.image.ImageLoader;

import java.util.Date;
import java.util.List;

public class FollowerAdapter extends BaseQuickAdapter<FollowerBean.FollowerData.FollowerDetail, BaseViewHolder> {
    public FollowerAdapter(@Nullable List<FollowerBean.FollowerData.FollowerDetail> data) {
        super(R.layout.item_follower, data);
    }

    protected void bindItem(BaseViewHolder holder, FollowerBean.FollowerData.FollowerDetail followerDetail) {
       if (followerDetail!=null){
           // The avatar URL is passed to ImageLoader as it is, with no null fallback to the logo.
           ImageLoader.display((SimpleDraweeView) holder.getView(R.id.headIcon), followerDetail.getHeadPic());
           holder.setText(R.id.name,followerDetail.getUsername());
           // new Date reads the creation time as milliseconds since the epoch, and
           // DateFormatter.formatDay turns that instant into the day text.
           holder.setText(R.id.date, DateFormatter.formatDay(new Date(followerDetail.getCreateTime())));
       }
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, FollowerBean.FollowerData.FollowerDetail followerDetail) {
        bindItem(baseViewHolder,followerDetail);
    }
}
