/*
 * Lists CastellanTradeBean.Info entries in BaseQuickAdapter's item_castellan_notice_list layout,
 * writing each entry's cityName into the castellan_notice_title view.
 */
package com.ralvebex.qutuitui.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.beans.CastellanTradeBean;

import java.util.List;

public class NoticeListAdapter extends BaseQuickAdapter {

    public NoticeListAdapter(@Nullable List data) {
        super(R.layout.item_castellan_notice_list, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Each item is cast to CastellanTradeBean.Info, so the data list must hold only that type.
        bindItem(helper,(CastellanTradeBean.Info)item);
    }


    protected void bindItem(BaseViewHolder helper, CastellanTradeBean.Info item) {
        // A null item sets no text, so the recycled row keeps what it showed before.
        if(item != null){
           helper.setText(R.id.castellan_notice_title,item.cityName);
        }
    }
}
