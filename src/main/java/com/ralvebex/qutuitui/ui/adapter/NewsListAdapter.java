/*
 * Drives a RecyclerView news feed whose shared item list mixes NewsInfo entries with two kinds of
 * ad objects: NativeExpressADView template ads and NativeAdHolder native ads. getItemViewType
 * picks a row type from each item's runtime class, and for news from its image count.
 * createItemViewHolder inflates the matching layout, and each holder's bindItem reads its own item
 * back by position. Callers add ads through insertAdItem/insertAdView, remove them with the remove
 * methods and read back recorded indexes through the two position maps. Those maps are written
 * both by the put methods and on every ad bind. Taps are reported through the inherited
 * itemClickListener.
 */
package com.ralvebex.qutuitui.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.cclong.cc.common.utils.Logger;
import com.cclong.cc.common.utils.ServerClock;
import com.ralvebex.qutuitui.ui.adapter.SpaceItemDecoration;
import com.cclong.cc.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.beans.NewsInfo;
import com.ralvebex.qutuitui.ui.adapter.delegate.AddPhotoDelegate;
import com.ralvebex.qutuitui.utils.DateFormatter;
import com.ralvebex.qutuitui.utils.TimeUtils;
import com.ralvebex.qutuitui.utils.image.ImageLoader;
import com.ralvebex.qutuitui.utils.image.callback.ImageLoadCallback;
import com.ralvebex.tech.nativead.NativeAdHolder;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NewsListAdapter extends BaseListAdapter<Object> {

    /**
     * Row type codes returned by getItemViewType and switched on in createItemViewHolder; TYPE_AD
     * goes with NativeExpressADView items and TYPE_AD_VIEW_VIEW with NativeAdHolder items.
     */
    private final int TYPE_ONE = 1;
    private final int TYPE_THREE = 2;
    private final int TYPE_AD = 3;
    private final static int TYPE_AD_VIEW_VIEW = 4;

    /**
     * Index of each template ad view, written by putAdViewPosition and
     * NewsListAdViewHolder.bindItem, read by getAdViewPosition, and emptied by clearAdViews.
     */
    private Map<NativeExpressADView, Integer> adViewPositions;
    /**
     * Index of each native ad holder, written by putAdItemPosition and
     * NewsListAdViewViewHolder.bindItem, read by getAdItemPosition.
     */
    private Map<NativeAdHolder,Integer> adItemPositions;


    public NewsListAdapter(Context c) {
        super(c);
        adViewPositions = new HashMap<>();
        adItemPositions = new HashMap<>();
    }


    /**
     * 记录广告在列表中的位置
     */
    public void putAdItemPosition(NativeAdHolder adItem,int position){
         // A null ad is not stored, so a later lookup for it still gives -1.
         if(adItem != null) {
             adItemPositions.put(adItem, position);
         }
    }
    /**
     * 记录广告在列表中的位置
     */
    public void putAdViewPosition(NativeExpressADView adView,int position){
        if(adView != null)
            adViewPositions.put(adView,position);
    }


    /**
     * 获取列表item中广告的位置
     */
    public int getAdItemPosition(NativeAdHolder adItem){

        // Returns -1 for a null or unrecorded ad, otherwise the stored index. Inserts and removals
        // do not shift stored indexes; a row's entry is refreshed only when that row binds again.
        return adItem != null && adItemPositions.containsKey(adItem) ? adItemPositions.get(adItem) : -1;
    }

    /**
     * 获取列表item中广告的位置
     */
    public int getAdViewPosition(NativeExpressADView adView){

        return adView != null && adViewPositions.containsKey(adView) ? adViewPositions.get(adView) : -1;
    }


    /**
     * 插入数据
     */
    public void insertAdItem(int position,NativeAdHolder adItem){
        // The position must be in 0..size-1, so an ad can only go before an existing item. For
        // example, with 10 items position 10 is ignored. The RecyclerView is not notified here.
        if(position>=0 && position<getItems().size() && adItem!=null){
            getItems().add(position, adItem);
        }
    }


    /**
     * 插入数据
     */
    public void insertAdView(int position,NativeExpressADView adView){
        // Same range rule as insertAdItem, and likewise no notify call.
        if(position>=0 && position<getItems().size() && adView!=null){
            getItems().add(position, adView);
        }
    }


    /**
     * 删除数据
     */
    public void removeAdItem(int position,NativeAdHolder adItem) {

        // Removal is by index. Besides notifyItemRemoved, the range-changed call rebinds all
        // remaining rows, so each holder's captured click position and the ad position maps match
        // the shifted indexes.
        getItems().remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(0, getItems().size());

    }


    /**
     * 删除数据
     */
    public void removeAdView(int position,NativeExpressADView adView) {
        // A negative index, such as the -1 that getAdViewPosition returns for an unknown ad,
        // leaves the list unchanged.
        if (position < 0) return;
        getItems().remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(0, getItems().size());
    }


    @Override
    public BaseItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        BaseItemViewHolder holder;
        switch (viewType){
            // Both ad row types inflate item_news_ad; they differ only in the holder class and how
            // it fills the container.
            case TYPE_AD_VIEW_VIEW:
                holder = new NewsListAdViewViewHolder(inflater.inflate(R.layout.item_news_ad,null,false));
                break;
            case TYPE_AD:
                holder = new NewsListAdViewHolder(inflater.inflate(R.layout.item_news_ad,null,false));
                break;
            case TYPE_THREE:
                holder = new NewsListThreeViewHolder(inflater.inflate(R.layout.item_news_three,null,false));
                break;
            case TYPE_ONE:
                holder = new NewsListOneViewHolder(inflater.inflate(R.layout.item_news_one,null,false));
                break;
            // Any unexpected type code falls back to the single-image row.
            default:
                holder = new NewsListOneViewHolder(inflater.inflate(R.layout.item_news_one,null,false));
                break;
        }

        return holder;
    }

    @Override
    public void bindItemViewHolder(BaseItemViewHolder viewHolder, int position) {
        // Each holder fetches its own item with getItem(position), so only the index is passed on.
        viewHolder.bindItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        int type;

        Object obj = getItem(position);

        // Ads are recognized by class; any item that is neither ad type is cast to NewsInfo.
        if(obj instanceof NativeExpressADView){
            type = TYPE_AD;
        }else if(obj instanceof NativeAdHolder){
            type = TYPE_AD_VIEW_VIEW;
        } else {
            NewsInfo info = (NewsInfo)obj;
            // Three or more image URLs use the three-image grid, e.g. 5 URLs give TYPE_THREE.
            // Fewer, or none, use the single-image row.
            if(info.getImgUrlList()!=null && info.getImgUrlList().size()>=3){
                type = TYPE_THREE;
            }else {
                type = TYPE_ONE;
            }
        }
        return type;
    }

    public void addNewsList(List list) {

        // Replaces the whole item list through setItems instead of appending to it.
        setItems(list);
    }


    /**
     * 清理所有广告
     */
    public void clearAdViews() {

        // Only template ads (NativeExpressADView) and their map are cleared; NativeAdHolder items
        // and adItemPositions stay.
        adViewPositions.clear();

        if(getItems()!=null){
            // Removing through the iterator keeps the scan valid while the list shrinks.
            // notifyDataSetChanged then redraws everything, since the removed rows can be
            // scattered.
            Iterator<Object> iterator = getItems().iterator();

            while (iterator.hasNext()){
                if(iterator.next() instanceof NativeExpressADView){
                    iterator.remove();
                }
            }
            notifyDataSetChanged();
        }
    }


    /**
     * Single-image news row, also for news without image URLs, which show no picture.
     */
    class NewsListOneViewHolder extends BaseItemViewHolder {

        @Bind(R.id.title)
        TextView mTitle;

        @Bind(R.id.newsImage)
        SimpleDraweeView mNewsImage;
        @Bind(R.id.source)
        TextView mSource;
        @Bind(R.id.tiem)
        TextView mTiem;
        @Bind(R.id.flag)
        TextView mFlag;

        public NewsListOneViewHolder(View itemView) {
            super(itemView);

        }

        @Override
        public void bindItem(final int position) {

            NewsInfo info = (NewsInfo) getItem(position);


            // A null or empty title sets empty text, so a recycled row does not keep the previous
            // item's title.
            if(!TextUtils.isEmpty(info.getTitle())){
                mTitle.setText(info.getTitle().trim());
            }else {
                mTitle.setText("");
            }
            // Only the first image URL is shown; a null or empty list passes null to ImageLoader.
            ImageLoader.load(mNewsImage, info.getImgUrlList() == null || info.getImgUrlList().isEmpty() ? null : info.getImgUrlList().get(0));
            mSource.setText(info.getSource());
            // Age is server time minus createDate, both in milliseconds as new Date(createDate)
            // below implies, and formatTimeAgo turns it into relative text.
            String sTieme = TimeUtils.formatTimeAgo(
                    ServerClock.getServerTime(context) - info.getCreateDate());
            // If the relative text contains 天, the absolute date is shown and the flag is 热门.
            // Otherwise the relative text is shown, flagged 新 if it contains 分 and 热门 if not.
            if (sTieme.contains("天")) {
                mTiem.setText(DateFormatter.formatDate(new Date(info.getCreateDate())));
                mFlag.setText("热门");
            } else {
                mTiem.setText(sTieme);
                if (sTieme.contains("分")) {
                    mFlag.setText("新");
                } else {
                    mFlag.setText("热门");
                }
            }

            // The listener is reset on every bind so its captured position matches the current
            // item; the callback gets null as its second argument.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, null, position);
                    }
                }
            });

        }
    }

    /**
     * Row for news with three or more image URLs: title, a three-column image grid, source, time
     * and flag.
     */
    class NewsListThreeViewHolder extends BaseItemViewHolder {


        @Bind(R.id.title)
        TextView mTitle;
        @Bind(R.id.adImageList)
        RecyclerView mAdImageList;

        @Bind(R.id.source)
        TextView mSource;
        @Bind(R.id.tiem)
        TextView mTiem;
        @Bind(R.id.flag)
        TextView mFlag;

        /**
         * Created on the first bind and then reused. This way the layout manager, spacing
         * decoration and adapter are attached to mAdImageList only once, and repeated
         * addItemDecoration calls would add the spacing again.
         */
        private AdImageAdapter imageAdapter;


        public NewsListThreeViewHolder(View itemView) {
            super(itemView);

        }

        @Override
        public void bindItem(final int position) {

            NewsInfo info = (NewsInfo) getItem(position);

            if(imageAdapter==null){
                // Starts with no data; setNewData below supplies the URLs on every bind.
                imageAdapter = new AdImageAdapter(null);
                imageAdapter.setMultiTypeDelegate(new AddPhotoDelegate());
                // The grid only displays images, so delete controls are hidden.
                imageAdapter.setHideDelete(true);
                mAdImageList.setLayoutManager(new GridLayoutManager(context,3));
                mAdImageList.addItemDecoration(
                        new SpaceItemDecoration(context.getResources().getDimensionPixelOffset(R.dimen.dp_5)));
                mAdImageList.setAdapter(imageAdapter);
            }

            // 点击图片时按整条新闻处理
            imageAdapter.setItemListener(new com.cclong.cc.callback.OnItemClickListener() {
                // The tapped image index is dropped; the whole row's position is reported instead.
                @Override
                public void onItemClick(View view, int index) {
                    if(itemClickListener!=null){
                        itemClickListener.onItemClick(view,null,position);
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(itemClickListener!=null){
                        itemClickListener.onItemClick(view,null, position );
                    }
                }
            });

            // At most three URLs are shown; for example, 5 URLs give subList(0, 3).
            // getItemViewType routes an item here only when it has at least 3 URLs.
            if(info.getImgUrlList().size() > 3){
                imageAdapter.setNewData(info.getImgUrlList().subList(0, 3));
            }else {
                imageAdapter.setNewData(info.getImgUrlList());
            }

            if(!TextUtils.isEmpty(info.getTitle())){
                mTitle.setText(info.getTitle().trim());
            }else {
                mTitle.setText("");
            }
            mSource.setText(info.getSource());
            String sTieme = TimeUtils.formatTimeAgo(
                    ServerClock.getServerTime(context)-info.getCreateDate());

            // If formatTimeAgo returns empty text, neither the time nor the flag is set on this
            // bind.
            if(!TextUtils.isEmpty(sTieme)){

                if(sTieme.contains("天")){

                    mTiem.setText(DateFormatter.formatDate(new Date(info.getCreateDate())));
                    mFlag.setText("热门");

                }else {

                    mTiem.setText(sTieme);
                    if(sTieme.contains("分")){
                        mFlag.setText("新");
                    }else {
                        mFlag.setText("热门");
                    }
                }
            }


        }
    }

    /**
     * 广点通模板广告
     */
    class NewsListAdViewHolder extends BaseItemViewHolder {


        @Bind(R.id.express_ad_container)
        FrameLayout mExpressAdContainer;

        public NewsListAdViewHolder(View itemView) {
            super(itemView);

        }

        @Override
        public void bindItem(int position) {

            try {
                NativeExpressADView adView = (NativeExpressADView) getItem(position);
                if(adView!=null){

                    // Records the index this ad is bound at, so getAdViewPosition follows the
                    // latest binding.
                    adViewPositions.put(adView,position);

                    // Re-attaches only if the container does not already hold this exact ad view,
                    // so rebinding the same ad skips a second render.
                    if(mExpressAdContainer.getChildCount()<= 0 ||
                            mExpressAdContainer.getChildAt(0)!=adView){
                        if(mExpressAdContainer.getChildCount() > 0){
                            mExpressAdContainer.removeAllViews();
                        }

                        // A view can have only one parent, and the ad view may still sit in
                        // another holder's container. It is detached from there first, because
                        // addView would otherwise throw IllegalStateException.
                        if(adView.getParent()!=null){
                            ((ViewGroup)adView.getParent()).removeView(adView);
                        }

                        mExpressAdContainer.addView(adView);
                        // Render is called after the view is attached to this row's container.
                        adView.render();
                    }

                }
            } catch (Exception e) {
                // Any exception during binding, including a failed cast, is printed and logged,
                // and the row is left as it was.
                e.printStackTrace();

                Logger.error(e.getMessage());

            }
        }
    }

    /**
     * 原生广告，以图片展示
     */
    class NewsListAdViewViewHolder extends BaseItemViewHolder {


        @Bind(R.id.express_ad_container)
        FrameLayout mExpressAdContainer;

        public NewsListAdViewViewHolder(View itemView) {
            super(itemView);

            // Adds dp_10 padding on the left and right and none above or below; this is done once
            // per holder, at creation.
            mExpressAdContainer.setPadding(
                    context.getResources().getDimensionPixelOffset(R.dimen.dp_10),
                    0,
                    context.getResources().getDimensionPixelOffset(R.dimen.dp_10),
                    0);
        }

        @Override
        public void bindItem(int position) {

            try {
                final NativeAdHolder adHolder = (NativeAdHolder) getItem(position);
                if(adHolder!=null){

                    adItemPositions.put(adHolder,position);
                    // Unlike the template-ad row, every bind clears the container and builds a new
                    // image view.
                    if(mExpressAdContainer.getChildCount() > 0){
                        mExpressAdContainer.removeAllViews();
                    }

                    SimpleDraweeView img = new SimpleDraweeView(context);
                    // Shows the ad holder's icon URL as the row image.
                    ImageLoader.load(img, adHolder.getIconUrl(),
                            new ImageLoadCallback(img));

                    // Touch events go to the ad holder with their x and y cut to int. Returning
                    // false leaves the event unconsumed, so other handling still runs.
                    img.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            try {
                                if(adHolder!=null){
                                    adHolder.handleClick(view,(int)event.getX(), (int)event.getY());

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            return false;
                        }
                    });

                    mExpressAdContainer.addView(img);

                }
            } catch (Exception e) {
                e.printStackTrace();

                Logger.error(e.getMessage());

            }
        }
    }

}
