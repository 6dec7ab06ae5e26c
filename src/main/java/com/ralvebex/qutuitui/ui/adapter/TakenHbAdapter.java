/*
 * BaseQuickAdapter that binds each taken-packet detail into the item_taken_hb layout, showing
 * avatar, user name, signed amount and date. convert casts every item to TackPacketDetail, so the
 * data list must hold only that type.
 */
package com.ralvebex.qutuitui.ui.adapter;

import android.support.annotation.Nullable;

import com.cclong.cc.common.util.FormatUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.beans.TakenPacketListBean;
import com.ralvebex.qutuitui.utils.DateFormatter;
import com.ralvebex.qutuitui.utils.image.ImageLoader;

import java.util.Date;
import java.util.List;

public class TakenHbAdapter extends BaseQuickAdapter {

    public TakenHbAdapter(@Nullable List data) {
        super(R.layout.item_taken_hb, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
        TakenPacketListBean.TakenPacketListData.TackPacketDetail detail = (TakenPacketListBean.TakenPacketListData.TackPacketDetail) item;
        bindDetail(baseViewHolder, detail);
    }

    protected void bindDetail(BaseViewHolder baseViewHolder, TakenPacketListBean.TakenPacketListData.TackPacketDetail detail) {
        // A null entry is skipped, so its recycled row keeps the previous content.
        if (detail != null) {
            ImageLoader.load((SimpleDraweeView) baseViewHolder.getView(R.id.headIcon),
                    detail.getHeadPic());
            baseViewHolder.setText(R.id.name,detail.getUsername());
            baseViewHolder.setText(R.id.money,"+"+ FormatUtils.formatAmount(detail.getAmount()));
            // createTime goes to Date(long), which reads it as milliseconds since the epoch.
            baseViewHolder.setText(R.id.date,DateFormatter.format(new Date(detail.getCreateTime())));
        }
    }
}
