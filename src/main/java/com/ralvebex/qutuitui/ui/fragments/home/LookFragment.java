/*
 * Shows a paged news feed with ads inserted at fixed intervals. On view creation it requests the
 * first page of articles and a batch of express ads; both arrive asynchronously in either order. A
 * refresh response inserts ads itself, and an ad callback inserts only if pageLoaded shows a page
 * is already in. Pull-to-refresh and the error retry repeat both loads, while load-more asks for
 * the next page only while hasMorePages is set. Article responses return through BaseFragment's
 * onResponse, keyed by the request codes below.
 */
package com.ralvebex.qutuitui.ui.fragments.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cclong.cc.listener.OnItemClickListener;
import com.cclong.cc.common.base.BaseFragment;
import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.utils.Logger;
import com.cclong.cc.common.view.RefreshRecyclerLayout;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.beans.NewsInfo;
import com.ralvebex.qutuitui.beans.NewsListBean;
import com.ralvebex.qutuitui.manager.UserManager;
import com.ralvebex.qutuitui.ui.activitys.NewsDetailActivity;
import com.ralvebex.qutuitui.ui.adapter.NewsListAdapter;
import com.ralvebex.qutuitui.utils.ErrorViewHelper;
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

public class LookFragment extends BaseFragment implements RefreshRecyclerLayout.OnRefreshListener, NativeExpressAD.NativeExpressADListener {
    /**
     * Request codes passed with each article request and handed back to onResponse to tell
     * load-more from refresh.
     */
    private static final int CODE_LOAD_MORE = 1;
    private static final int CODE_REFRESH = 2;
    private static final int CODE_ERROR = 3;
    /**
     * Ads are inserted at list positions 3, 11, 19 and so on, that is i * 8 + 3.
     */
    private static final int AD_INTERVAL = 8;
    private NewsListAdapter adapter;
    private NativeExpressAD nativeExpressAD;
    private boolean adLoaded;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_newslist;
    }

    @Bind(R.id.news_list) RefreshRecyclerLayout mNewsList;
    @Bind(R.id.news_tips) TextView mNewsTips;
    /**
     * Set in showNewsList when the reported total exceeds the number of items held.
     */
    private boolean hasMorePages;
    /**
     * The next page to request. A refresh resets it to 1, and showNewsList recomputes it from the
     * list size.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * True once an article response with data has been shown. Cleared when a refresh starts, and
     * ad callbacks check it before inserting.
     */
    private boolean pageLoaded = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound after the base class inflates the layout, so they are ready for
        // setupRecyclerView in onViewCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public static LookFragment newInstance() {
        LookFragment fragment = new LookFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTitleBar();
        setupRecyclerView();
        // The first load shows the loading indicator, and the ad request starts in parallel.
        loadNews(true, true);
        loadNativeAd();
    }

    /**
     * Fills six placeholder ad holders and inserts them, then requests ads. On failure the holders
     * are cleared. On success they are replaced by the received list, which is inserted only if a
     * page is already loaded.
     */
    private void loadAdViewHolders() {
        for(int i=0; i<6; i++){
            NativeAdHolder holder = new NativeAdHolder();
            holder.setPlacementId("http://img.zcool.cn/community/0142135541fe180000019ae9b8cf86.jpg@1280w_1l_2o_100sh.png");
            holder.setIconUrl("http://img.zcool.cn/community/0142135541fe180000019ae9b8cf86.jpg@1280w_1l_2o_100sh.png");
            adHolders.add(holder);
        }
        insertAds();
        NativeAdManager.getInstance(getActivity()).loadAd(getActivity(), getString(R.string.ADVIEW_SDK_KEY), pageSize, new AdLoadListener() {
            @Override
            public void onLoadFailed(String s) {
                Logger.log("lsj", "ADVIEW>>>onAdFailed==" + s);
                adLoaded = true;
                adHolders.clear();
            }

            @Override
            public void onLoadFinished(String s, ArrayList<NativeAdHolder> arrayList) {
                if(arrayList != null){
                    Logger.log("lsj", "ADVIEW>>>onAdRecieved=S=" + s +">>>SIZE==" + arrayList.size());
                    adHolders = arrayList;
                    adLoaded = true;
                    if(pageLoaded){
                        insertAds();
                    }
                }
            }

            @Override
            public void onLoadDelayed(String s, int i) {
                Logger.log("lsj", "ADVIEW>>>onAdStatusChanged==" + s);
            }
        });
    }

    private List<NativeExpressADView> adViews = new ArrayList<>();
    private ArrayList<NativeAdHolder> adHolders = new ArrayList<>();
    private List<NewsInfo> newsList = new ArrayList<>();
    /**
     * The tips banner shows only after the first successful load of this fragment instance.
     */
    private boolean showTips = true;
    private void loadNews(boolean refresh, boolean preload ) {
        // Clearing the flag first stops an ad callback that arrives before the new page from
        // inserting into the old list.
        if(refresh) pageLoaded = false;
        Map<String, String> params = ApiClient.createParams();
        if (refresh) pageNum = 1;
        params.put("pageNum", String.valueOf(pageNum));
        // A refresh asks for 40 items and later pages for 10. With a total of 100, a refresh
        // holding 40 sets pageNum to 40 / 10 + 1 = 5, so load-more continues with items 41 to 50.
        params.put("pageSize", String.valueOf(refresh ? 40 : pageSize));
        // preload is true for the first load and the error retry, and false for pull-to-refresh
        // and load-more.
        if (preload) {
            sendRequestWithLoading(refresh ? CODE_REFRESH : CODE_LOAD_MORE
                    , ApiClient.request("qutuitui/article/list", params, NewsListBean.class));
        } else {
            sendRequest(refresh ? CODE_REFRESH : CODE_LOAD_MORE
                    , ApiClient.request("qutuitui/article/list", params, NewsListBean.class));
        }
    }

    @Override
    public void onResponse(int code, Response hr) {
        super.onResponse(code, hr);
        // The loading indicator and any empty view are cleared before every response is handled.
        dismissLoading();
        hideEmptyView();
        switch (code){
            case CODE_LOAD_MORE:
            case CODE_REFRESH:
                // Stops the pull-to-refresh spinner for both request codes. The null check covers
                // a response arriving after unbind.
                if(mNewsList != null) mNewsList.setRefreshing(false);
                if (hr.isSuccess()) {
                    NewsListBean map = (NewsListBean) hr;
                    if (map.getDatas() != null){
                        // Only load-more appends; a refresh replaces the list.
                        showNewsList(map.getDatas(), CODE_LOAD_MORE == code);
                        pageLoaded = true;
                        // Ads are re-inserted only after a refresh, not after load-more pages.
                        if(code == CODE_REFRESH){
                            insertAds();
                        }

                        if(showTips && mNewsTips != null){
                            showTips = false;
                            mNewsTips.setVisibility(View.VISIBLE);
                            // The tip hides after 5 seconds; the null check covers a view unbound
                            // in the meantime.
                            mNewsTips.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(mNewsTips != null){
                                        mNewsTips.setVisibility(View.GONE);
                                    }
                                }
                            }, 5 * 1000);
                        }
                        // This break skips the empty-view and error handling below.
                        break;
                    }
                    // A successful response with null data shows the empty view only on refresh
                    // when the response reports no data.
                    if (code == CODE_REFRESH && hr.hasNoData()) {
                        showEmptyView(getString(R.string.has_no_news));
                    }
                }else if (code == CODE_REFRESH && hr.hasNoData()) {
                    showEmptyView(getString(R.string.has_no_news));
                } else {
                    // Any other failure shows the error view, whose retry repeats both the article
                    // and ad loads.
                    showError(hr);
                }
                break;
        }
    }

    private void showNewsList(NewsListBean.NewsListData data, boolean merge) {
        try {
            if (!merge) {
                newsList.clear();
            }
            if (data.getList() != null && data.getList().size() > 0) {
                newsList.addAll(data.getList());
                // The adapter receives the whole accumulated list each time, not just the new
                // items.
                adapter.addNewsList(newsList);
            }
            int size = newsList.size();
            // Example: a total of 55 with 50 items held gives hasMorePages true and pageNum 50 /
            // 10 + 1 = 6.
            hasMorePages = data.getTotal() > size;
            if (hasMorePages) {
                pageNum = size / pageSize + 1;
            }

            if(newsList.isEmpty()){
                showEmptyView("暂无资讯信息");
            }else{
                hideEmptyView();
            }
            // The first argument is false only when the list is empty; the second controls the
            // load-more footer.
            if(size < 1)
                mNewsList.finishLoading(false, hasMorePages);//判断是否显示listview的脚布局
            else
                mNewsList.finishLoading(true, hasMorePages);//判断是否显示listview的脚布局
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showError(Response response) {
        ErrorViewHelper.showError(this, response, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNews(true, true);
                loadNativeAd();
            }
        });
    }

    private void loadNativeAd(){
        // Old ad views are destroyed before new ones are requested, and adLoaded is cleared until
        // a callback sets it again.
        destroyAdViews();
        adLoaded = false;
        ADSize adSize = new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nativeExpressAD = new NativeExpressAD(getActivity(), adSize, getString(R.string.GDT_APPID),
                getString(R.string.GDT_NATIVE_TOPIMG_AD), this);
        // Requests pageSize, that is 10, ads.
        nativeExpressAD.loadAD(pageSize); // 加载信息流广告
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyAdViews();
    }

    private void destroyAdViews(){
        if(adViews != null) {
            for (NativeExpressADView resultAdView : adViews) {
                resultAdView.destroy();
            }
            adViews.clear();
        }
    }

    private void setupRecyclerView() {
        mNewsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mNewsList.setOnRefreshListener(this);
        adapter = new NewsListAdapter(getActivity());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View container, ViewGroup parent, int position) {
                NewsInfo newsInfo = (NewsInfo)adapter.getItem(position);
                // The user token is appended to the detail URL as a query parameter. An empty
                // title falls back to a default. The first image URL, if any, is passed on.
                NewsDetailActivity.start(getActivity(),   newsInfo.getDetailUrl() + "?diandiToken=" + UserManager.getInstance(getActivity()).getToken()
                        , TextUtils.isEmpty(newsInfo.getTitle()) ? "新闻资讯" : newsInfo.getTitle().trim(), newsInfo.getId(),
                        newsInfo.getImgUrlList().isEmpty() ? "" : newsInfo.getImgUrlList().get(0));
            }
        });
        mNewsList.setAdapter(adapter);
    }

    private void setupTitleBar() {
        setTitleText("看点");
        showTitleBar();
    }

    @Override
    public void onNoAD(AdError adError) {
        Logger.log("lsj", "onNoAD: " + adError.getErrorMsg());
        adLoaded = true;
        // With no ads, adViews is emptied, so a later insertAds places no express views.
        adViews.clear();
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        Logger.log("lsj", "onADLoaded: " + list.size());
        // The received views replace the list. If no page has loaded yet, the coming refresh
        // response inserts them instead.
        adViews = list;
        adLoaded = true;
        if(pageLoaded){
            insertAds();
        }
    }

    private void insertAds(){
        // 从第 4 条起每隔 AD_INTERVAL 条资讯插入一条广告
        if(adHolders != null && !adHolders.isEmpty()){
            for (int i = 0; i < adHolders.size(); i++) {
                int pos = i * AD_INTERVAL + 3;
                if (pos < newsList.size()) {
                    // The position is recorded before inserting so that the item can be looked up
                    // later.
                    adapter.putAdItemPosition(adHolders.get(i), pos);
                    adapter.insertAdItem(pos, adHolders.get(i));
                }
            }
            adapter.notifyDataSetChanged();
        }else if(adViews != null) {
            for (int i = 0; i < adViews.size(); i++) {
                int pos = i * AD_INTERVAL + 3;
                if (pos < newsList.size()) {
                    // The recorded position is what onADClosed uses to remove the view.
                    adapter.putAdViewPosition(adViews.get(i), pos);
                    adapter.insertAdView(pos, adViews.get(i));
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        Logger.log("lsj", "onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        Logger.log("lsj", "onRenderSuccess");
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        Logger.log("lsj", "onADExposure");
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        Logger.log("lsj", "onADClicked");
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        Logger.log("lsj", "onADClosed");

        if(adapter != null) {
            // The closed ad is removed at the position recorded when it was inserted.
            int pos = adapter.getAdViewPosition(nativeExpressADView);
            adapter.removeAdView(pos, nativeExpressADView);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        Logger.log("lsj", "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        Logger.log("lsj", "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        Logger.log("lsj", "onADCloseOverlay");
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads without the loading indicator, because the list shows its own
        // spinner.
        loadNews(true, false);
        loadNativeAd();
    }

    @Override
    public void onLoadMore() {
        // With no more pages, the footer is closed at once instead of sending a request.
        if(hasMorePages) {
            loadNews(false, false);
        }else{
            mNewsList.finishLoading(false, false);
        }
    }
}
