/*
 * Binds product rows for the zero-yuan purchase list: product image, title, commission reward and
 * the creation date as yyyy-MM-dd.
 */
package com.ralvebex.qutuitui.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.beans.ProductListData;
import com.ralvebex.qutuitui.utils.image.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * @Description: 京东0元购 Adapter
 */
public class JDZeroBuyListAdapter extends BaseQuickAdapter<ProductListData.ProductDetailInfo, BaseViewHolder> {

    private Context       context;
    private SpannableString spannable;
    private Drawable      drawable;

    public JDZeroBuyListAdapter(@Nullable List<ProductListData.ProductDetailInfo> data) {
        super(R.layout.item_jd_zero_list, data);
    }


    public void setContext(Context context){
        this.context = context;
    }

    protected void bindItem(BaseViewHolder holder, ProductListData.ProductDetailInfo info) {
        if(info != null){
            SimpleDraweeView good_img = holder.getView(R.id.good_img);
            TextView good_title = holder.getView(R.id.good_title);
            TextView good_price = holder.getView(R.id.good_price);


            ImageLoader.display(good_img, info.goodPic);
            // A new SimpleDateFormat is built on each bind, using the device's default time zone
            // and locale. format accepts a Number or a Date, so a millisecond timestamp from
            // getCreateTime works here.
            SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd");
            String date=simpleDateFormat.format(info.getCreateTime()) ;
            // The reward reads "佣金奖励： X元", so a goodPrice of 3.5 gives "佣金奖励： 3.5元". goodPic,
            // goodPrice and goodTitle are read as fields, not through getters.
            holder.setText(R.id.good_price, "佣金奖励： " + info.goodPrice + "元");
            holder.setText(R.id.good_title, info.goodTitle);
            holder.setText(R.id.date, date);


        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ProductListData.ProductDetailInfo info) {
        bindItem(baseViewHolder,info);
    }

}
