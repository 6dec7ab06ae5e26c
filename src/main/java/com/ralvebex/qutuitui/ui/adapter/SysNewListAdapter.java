/*
 * Lists system notices from NewListBean.Info in item_news_list. Each row shows the notice text, a
 * fixed sender label and the app logo from mipmap. It also shows an age text from the server clock
 * minus updateTime. Null items leave the row unchanged.
 */
package com.ralvebex.qutuitui.ui.adapter;

import android.support.annotation.Nullable;

import com.cclong.cc.common.utils.ServerClock;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.beans.NewListBean;
import com.ralvebex.qutuitui.utils.TimeUtils;
import com.ralvebex.qutuitui.utils.image.ImageLoader;

import java.util.List;

public class SysNewListAdapter extends BaseQuickAdapter {

    public SysNewListAdapter(@Nullable List data) {
        super(R.layout.item_news_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (NewListBean.Info) item);
    }


    protected void bindItem(BaseViewHolder helper, NewListBean.Info item) {
        if (item != null) {
            helper.setText(R.id.sys_content, item.notice);
            // The sender label is the same fixed text for every row.
            helper.setText(R.id.sys_info,"趣推推");
            // Loads a local mipmap resource rather than a URL.
            ImageLoader.load((SimpleDraweeView)
                    helper.getView(R.id.sys_a_img), R.mipmap.icon_logo);

            // Uses BaseQuickAdapter's inherited mContext for the server clock; this adapter keeps
            // no Context field of its own.
            helper.setText(R.id.date,
                    TimeUtils.formatTimeAgo(
                            ServerClock.getServerTime(mContext)
                                    - item.updateTime));
        }
    }
}
