/*
 * News list screen: pages of articles from "qutuitui/article/list" in a pull-to-refresh list, with
 * native ads slotted between them. onCreate requests the first batch of news and a batch of
 * NativeExpressAD ads; the two arrive independently, and insertAdsIntoList runs both after a
 * refreshing news reply and after ads arrive once newsLoaded is set, so the ads land whichever
 * finishes first. Refresh reloads both, while load-more requests the next page worked out from the
 * items already held. Tapping an item opens NewsDetailActivity with the user's token added to its
 * detail URL.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cclong.cc.listener.OnItemClickListener;
import com.cclong.cc.common.base.BaseActivity;
import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.utils.Logger;
import com.cclong.cc.common.view.RefreshRecyclerLayout;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.beans.NewsInfo;
import com.ralvebex.qutuitui.beans.NewsListBean;
import com.ralvebex.qutuitui.manager.UserManager;
import com.ralvebex.qutuitui.ui.adapter.NewsListAdapter;
import com.ralvebex.qutuitui.utils.ErrorViewHelper;
import com.ralvebex.qutuitui.utils.SystemBarUtils;
import com.ralvebex.tech.adapter2.NativeAdManager;
import com.ralvebex.tech.listener.AdLoadListener;
import com.ralvebex.tech.nativead.NativeAdHolder;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LookActivity extends BaseActivity implements RefreshRecyclerLayout.OnRefreshListener, NativeExpressAD.NativeExpressADListener {

    /**
     * TAG_LOADING is sent for appended pages and TAG_REFRESHING for a new first page; onResponse
     * treats them alike except for clearing the list, ad insertion and the empty state.
     */
    private static final int TAG_LOADING = 1;
    private static final int TAG_REFRESHING = 2;
    private static final int TAG_LOAD_MORE = 3;

    /**
     * Ad slots fall every 8 items starting at index 3: 3, 11, 19 and so on.
     */
    private static final int AD_INTERVAL = 8;

    private NativeExpressAD nativeExpressAD;
    /**
     * Set true when an ad request ends, whether with ads or with none.
     */
    private boolean adLoaded;
    /**
     * Replaced by the SDK's list in onADLoaded; its views are destroyed and the list cleared
     * before each new ad load and in onDestroy.
     */
    private List<NativeExpressADView> adViews = new ArrayList<>();
    /**
     * When non-empty, these holders are used by insertAdsIntoList in preference to adViews.
     */
    private ArrayList<NativeAdHolder> adImages = new ArrayList<>();

    RefreshRecyclerLayout newsList;
    TextView newsTips;

    private boolean hasMore;
    /**
     * Set only after a reply with data and reset when a refresh starts, so ads arriving
     * mid-refresh are not inserted until the refresh reply arrives.
     */
    private boolean newsLoaded = false;
    /**
     * One-based page number of the next load-more request.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private NewsListAdapter newsAdapter;
    private List<NewsInfo> newsItems = new ArrayList<>();

    /**
     * Makes the tips banner appear only after the first successful load.
     */
    private boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_newslist);
        newsList = (RefreshRecyclerLayout) findViewById(R.id.news_list);
        newsTips = (TextView) findViewById(R.id.news_tips);
        SystemBarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_light));
        findViewById(R.id.topbar).setBackgroundResource(R.color.color_light);
        initToolbar();
        initRecyclerView();
        loadNews(true, true);
        loadNativeAd();
    }

    /**
     * Seeds adImages with six holders that share one image address and inserts them at once, then
     * asks NativeAdManager for pageSize ads; a result replaces the holders and is inserted if news
     * is loaded, while a failure clears them.
     */
    private void loadAdImages() {
        for (int i = 0; i < 6; i++) {
            NativeAdHolder adHolder = new NativeAdHolder();
            adHolder.setPlacementId("http://img.zcool.cn/community/0142135541fe180000019ae9b8cf86.jpg@1280w_1l_2o_100sh.png");
            adHolder.setIconUrl("http://img.zcool.cn/community/0142135541fe180000019ae9b8cf86.jpg@1280w_1l_2o_100sh.png");
            adImages.add(adHolder);
        }
        insertAdsIntoList();
        NativeAdManager.getInstance(this).loadAd(this, getString(R.string.ADVIEW_SDK_KEY), pageSize, new AdLoadListener() {
            @Override
            public void onLoadFailed(String s) {
                Logger.log("AdLog", "ADVIEW>>>onAdFailed==" + s);
                adLoaded = true;
                adImages.clear();
            }

            @Override
            public void onLoadFinished(String s, ArrayList<NativeAdHolder> images) {
                if (images != null) {
                    Logger.log("AdLog", "ADVIEW>>>onAdRecieved=S=" + s + ">>>SIZE==" + images.size());
                    adImages = images;
                    adLoaded = true;
                    if (newsLoaded) {
                        insertAdsIntoList();
                    }
                }
            }

            @Override
            public void onLoadDelayed(String s, int i) {
                Logger.log("AdLog", "ADVIEW>>>onAdStatusChanged==" + s);
            }
        });
    }

    /**
     * loading decides whether the base loading indicator is shown while the request runs.
     */
    private void loadNews(boolean refresh, boolean loading) {
        if (refresh) {
            newsLoaded = false;
        }
        Map<String, String> requestBody = ApiClient.createParams();
        if (refresh) {
            pageNum = 1;
        }
        int itemPageNum = pageNum;
        requestBody.put("pageNum", String.valueOf(itemPageNum));
        // A refresh asks for 4 * pageSize items (40 with pageSize 10) at page 1; a load-more asks
        // for pageSize items at the current pageNum.
        requestBody.put("pageSize", String.valueOf(refresh ? 4*pageSize : pageSize));
        if (loading) {
            sendRequestWithLoading(refresh ? TAG_REFRESHING : TAG_LOADING, ApiClient.request("qutuitui/article/list", requestBody, NewsListBean.class));
        } else {
            sendRequest(refresh ? TAG_REFRESHING : TAG_LOADING, ApiClient.request("qutuitui/article/list", requestBody, NewsListBean.class));
        }
    }

    @Override
    public void onResponse(int type, Response bean) {
        super.onResponse(type, bean);
        dismissLoading();
        // Clears any earlier empty or error state before this reply decides what to show.
        hideEmptyView();
        switch (type) {
            case TAG_LOADING:
            case TAG_REFRESHING:
                if (newsList != null) {
                    newsList.setRefreshing(false);
                }
                if (bean.isSuccess()) {
                    NewsListBean newsListBean = (NewsListBean) bean;
                    if (newsListBean.getDatas() != null) {
                        // Passing type == TAG_LOADING as the loading flag makes load-more pages
                        // append, while a refresh clears the held items first.
                        appendNews(newsListBean.getDatas(), TAG_LOADING == type);
                        newsLoaded = true;
                        if (type == TAG_REFRESHING) {
                            // Only a refresh re-inserts ads, since the list was rebuilt; appended
                            // pages get no new ad slots here.
                            insertAdsIntoList();
                        }
                        if (firstLoad) {
                            firstLoad = false;
                            newsTips.setVisibility(View.VISIBLE);
                            // The tip hides itself after 5000 ms; the null check covers the view
                            // being gone by then.
                            newsTips.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (newsTips != null) {
                                        newsTips.setVisibility(View.GONE);
                                    }
                                }
                            }, 5000);
                        }
                    } else if (type == TAG_REFRESHING && bean.hasNoData()) {
                        // Only a refresh shows the empty view; an empty load-more reply leaves the
                        // list as it is.
                        showEmptyView(getString(R.string.has_no_news));
                    }
                } else {
                    if (type == TAG_REFRESHING && bean.hasNoData()) {
                        showEmptyView(getString(R.string.has_no_news));
                    } else {
                        showError(bean);
                    }
                }
                break;
        }
    }

    /**
     * insert news info to news list
     */
    private void appendNews(NewsListBean.NewsListData result, boolean loading) {
        try {
            if (!loading) {
                newsItems.clear();
            }
            if (result.getList() != null && result.getList().size() > 0) {
                newsItems.addAll(result.getList());
                // Hands the adapter the whole accumulated list, not just the new page.
                newsAdapter.addNewsList(newsItems);
            }

            int newsItemsSize = newsItems.size();
            // Example: a total of 57 with 40 items held gives hasMore true, and the next page
            // becomes 40 / 10 + 1 = 5, covering items 41 to 50.
            hasMore = result.getTotal() > newsItemsSize;
            if (hasMore) {
                pageNum = newsItemsSize / pageSize + 1;
            }

            if (newsItems.isEmpty()) {
                showEmptyView("暂无资讯信息");
            } else {
                hideEmptyView();
            }
            // finishLoading gets false as its first argument only when no items are held.
            if (newsItemsSize < 1) {
                newsList.finishLoading(false, hasMore);
            } else {
                newsList.finishLoading(true, hasMore);
            }
        } catch (Exception e) {
            // Any exception while merging is only printed, leaving the list as far as it got.
            e.printStackTrace();
        }
    }

    private void showError(Response resultDataDetail) {
        // Retry reloads page one with the loading indicator and requests ads again.
        ErrorViewHelper.showError(this, resultDataDetail, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadNews(true, true);
                loadNativeAd();
            }
        });
    }

    /**
     * 加载广点通信息流广告
     */
    private void loadNativeAd() {
        // Old ad views are destroyed and adLoaded reset before the new request, so a late callback
        // from the previous batch is not mixed in.
        destroyAdViews();
        adLoaded = false;
        int px = -1; // 全屏宽
        int py = -2; // 高度自适应
        ADSize adSize = new ADSize(px, py);
        nativeExpressAD = new NativeExpressAD(this, adSize, getString(R.string.GDT_APPID),
                getString(R.string.GDT_NATIVE_TOPIMG_AD), this); // 广告位id
        // Requests pageSize (10) ads, enough for slots up to index 8 * 9 + 3 = 75.
        nativeExpressAD.loadAD(pageSize);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad views still held when the screen is destroyed.
        destroyAdViews();
    }

    private void destroyAdViews() {
        if (adViews != null) {
            for (NativeExpressADView view : adViews) {
                view.destroy(); // 释放native ad view的资源
            }
            adViews.clear();
        }
    }

    /**
     * init recycler view
     */
    private void initRecyclerView() {
        newsList.setLayoutManager(new LinearLayoutManager(this));
        newsList.setOnRefreshListener(this);
        newsAdapter = new NewsListAdapter(this);
        newsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewGroup viewGroup, int position) {
                NewsInfo item = (NewsInfo) newsAdapter.getItem(position);
                // The first image URL, if any, is passed to the detail screen; otherwise an empty
                // string is passed.
                String url = item.getDetailUrl() + "?diandiToken=" + UserManager.getInstance(LookActivity.this).getToken();
                String title = TextUtils.isEmpty(item.getTitle()) ? "新闻资讯" : item.getTitle().trim();
                String imgUrl = item.getImgUrlList().isEmpty() ? "" : item.getImgUrlList().get(0);
                NewsDetailActivity.start(LookActivity.this, url, title, item.getId(), imgUrl);
            }
        });
        newsList.setAdapter(newsAdapter);
    }

    private void initToolbar() {
        showTitleBar();
        setTitleText("看新闻");
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads without the loading indicator and also fetches fresh ads.
        loadNews(true, false);
        loadNativeAd();
    }

    @Override
    public void onLoadMore() {
        // With no more pages the footer is finished at once and no request is sent.
        if (hasMore) {
            loadNews(false, false);
        } else {
            newsList.finishLoading(false, false);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        Logger.log("AdLog", "onNoAD: " + adError.getErrorMsg());
        // No ad still counts as a finished ad request; clearing adViews makes insertAdsIntoList
        // insert nothing from it.
        adLoaded = true;
        adViews.clear();
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        Logger.log("AdLog", "onADLoaded: " + list.size());
        // Keeps the SDK's list so its views can be destroyed before the next load.
        adViews = list;
        adLoaded = true;
        // If news has not arrived yet, the refresh reply inserts the ads instead.
        if (newsLoaded) {
            insertAdsIntoList();
        }
    }

    /**
     * Opens the screen with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LookActivity.class);
        context.startActivity(intent);
    }

    private void insertAdsIntoList() {
        if (adImages != null && !adImages.isEmpty()) {
            for (int i = 0; i < adImages.size(); i++) {
                // Slots are 3, 11, 19 and so on, each used only while below the item count, so 40
                // items fill five slots: 3, 11, 19, 27 and 35.
                int position = AD_INTERVAL * i + 3;
                if (position < newsItems.size()) {
                    // The position is recorded before insertion so it can be looked up later, as
                    // onADClosed does for ad views.
                    newsAdapter.putAdItemPosition(adImages.get(i), position);
                    newsAdapter.insertAdItem(position,adImages.get(i));
                }
            }
            // One full refresh after all inserts rather than one per ad.
            newsAdapter.notifyDataSetChanged();
        } else if (adViews != null) {
            for (int i = 0; i < adViews.size(); i++) {
                int position = AD_INTERVAL * i + 3;
                if (position < newsItems.size()) {
                    newsAdapter.putAdViewPosition(adViews.get(i), position);
                    newsAdapter.insertAdView(position, adViews.get(i));
                }
            }
            newsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        Logger.log("AdLog", "onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        Logger.log("AdLog", "onRenderSuccess");
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        Logger.log("AdLog", "onADExposure");
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        Logger.log("AdLog", "onADClicked");
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        Logger.log("AdLog", "onADClosed");
        if (newsAdapter != null) {
            // Looks up where the closed ad was placed by putAdViewPosition, then removes it from
            // that position.
            int position = newsAdapter.getAdViewPosition(nativeExpressADView);
            newsAdapter.removeAdView(position, nativeExpressADView);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        Logger.log("AdLog", "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        Logger.log("AdLog", "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        Logger.log("AdLog", "onADCloseOverlay");
    }
}
