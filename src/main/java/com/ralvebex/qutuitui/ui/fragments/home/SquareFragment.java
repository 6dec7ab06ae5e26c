/*
 * Shows a paged list of red packets from "qutuitui/red/packet/redpacklist", with a header row of
 * shortcut buttons, and lets the user open a packet. loadData builds the page parameters and sends
 * a tagged request. BaseFragment hands the reply to onResponse, which routes it by tag either to
 * bindListData for list pages or to the detail screen for an opened packet. pageNum and hasMore
 * are the shared paging state: a refresh resets pageNum to 1, each bound page advances it while
 * more items remain, and onLoadMore checks hasMore before asking for the next page. Tapping an
 * item either goes straight to its detail or first posts an open request that carries the cached
 * location.
 */
package com.ralvebex.qutuitui.ui.fragments.home;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.cclong.cc.common.base.BaseFragment;
import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.utils.ScreenUtils;
import com.cclong.cc.common.view.RefreshRecyclerLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvebex.qutuitui.MyApplicationLike;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.beans.BigRedPackListData;
import com.ralvebex.qutuitui.beans.BigRedPacketListBean;
import com.ralvebex.qutuitui.beans.RedPacketDetailBean;
import com.ralvebex.qutuitui.beans.RedPacketDetailData;
import com.ralvebex.qutuitui.manager.location.LocationManager;
import com.ralvebex.qutuitui.manager.location.MapLocation;
import com.ralvebex.qutuitui.ui.activitys.HBDetailActivity;
import com.ralvebex.qutuitui.ui.activitys.webview.WKWebviewActivity;
import com.ralvebex.qutuitui.ui.activitys.webview.XYKWebviewActivity;
import com.ralvebex.qutuitui.ui.adapter.SquareListAdapter;
import com.ralvebex.qutuitui.ui.dialog.PasswordRuleDialog;
import com.ralvebex.qutuitui.utils.CacheUtils;
import com.ralvebex.qutuitui.utils.ClickUtils;
import com.ralvebex.qutuitui.utils.ErrorViewHelper;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广场
 */
public class SquareFragment extends BaseFragment implements RefreshRecyclerLayout.OnRefreshListener {

    /**
     * Fragment-manager tag under which initTitle shows the loading dialog.
     */
    public static final String LOADING_DIALOG_TAG = "USER_LOADING_DIALOG";

    /**
     * Request tags. loadData and openRedPacket pass one with each request, and onResponse switches
     * on it to decide how to read the reply.
     */
    private static final int TYPE_LOAD_MORE = 1;
    private static final int TYPE_REFRESH = 2;
    private static final int TYPE_OPEN_PACKET = 3;

    //下一页
    private int pageNum = 1;
    //数据每页展示条数
    private int pageSize = 10;

    /**
     * Assigned in initRecyclerView, so it stays null until onViewCreated has run; onResponse
     * checks it for null before using it.
     */
    RefreshRecyclerLayout recyclerLayout;
    private SquareListAdapter adapter;
    private boolean loadingMore;
    /**
     * Written by bindListData from the server total, and read by onLoadMore and by the
     * null-response path of onResponse.
     */
    private boolean hasMore;

    private MapLocation location;
    /**
     * Created and shown in initTitle. onResponse calls dismiss on it with no null check, so it
     * relies on initTitle having run first.
     */
    private LoadingDialogFragment loadingDialog;

    private boolean needReload = false;

    private int selectedPosition = -1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_square;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The first page is requested as soon as the view is inflated, with the loading indicator
        // shown; the list widgets are set up later, in onViewCreated.
        loadData(true, true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases this fragment's ButterKnife bindings when its view is torn down.
        ButterKnife.unbind(this);
    }

    public static SquareFragment newInstance() {
        final SquareFragment fragment = new SquareFragment();
        // Arguments are an empty bundle; nothing in this class reads them.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * isRefresh chooses page 1 and the refresh tag, or else the stored pageNum and the load-more
     * tag. showLoading only chooses between BaseFragment's sendRequestWithLoading and sendRequest.
     */
    private void loadData(boolean isRefresh, boolean showLoading) {
        if (isRefresh) {
            needReload = false;
        }
        final Map<String, String> mapParams = ApiClient.createParams();
        // The assignment inside the ternary resets pageNum to 1 before a refresh sends it. A
        // load-more sends the pageNum that bindListData advanced after the previous page.
        mapParams.put("pageNum", String.valueOf(isRefresh ? pageNum = 1 : pageNum));
        mapParams.put("pageSize", String.valueOf(isRefresh ? 10 : pageSize));
        if (showLoading) {
            sendRequestWithLoading(
                    isRefresh ? TYPE_REFRESH : TYPE_LOAD_MORE,
                    ApiClient.request(
                            "qutuitui/red/packet/redpacklist",
                            mapParams,
                            BigRedPacketListBean.class));
        } else {
            sendRequest(
                    isRefresh ? TYPE_REFRESH : TYPE_LOAD_MORE,
                    ApiClient.request(
                            "qutuitui/red/packet/redpacklist",
                            mapParams,
                            BigRedPacketListBean.class));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initTitle runs first, so the loading dialog exists before the list is built.
        initTitle();
        initRecyclerView();
    }

    /**
     * 将数据设置到Adapter,并响刷新列表
     */
    private void bindListData(BigRedPackListData data, boolean clear) {
        // clear is true only for load-more replies. A refresh reply therefore empties the adapter
        // before adding its items, while a load-more reply appends. hasMore compares the server
        // total with the items now held. With a total of 25 and pages of 10, the first page leaves
        // 10 items (pageNum 2), the second 20 (pageNum 3), and the third 25, which clears hasMore
        // and leaves pageNum at 3.
        try {
            if (!clear) {
                adapter.setNewData(null);
            }
            // 数据为空或者空集合不绑定数据
            if (null != data.getList() && data.getList().size() > 0) {
                adapter.addData(data.getList());
            }

            // 通过预判的方式决定是否规划继续请求下一页
            hasMore = (data.getTotal() > adapter.getData().size());
            if (hasMore) {
                pageNum++;
            }
            // Reports a successful load and the new hasMore to the layout.
            recyclerLayout.finishLoading(true, hasMore);

        } catch (Exception e) {
            // Exceptions are printed and swallowed, so pageNum and hasMore keep whatever updates
            // were made before the failure.
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(int type, Response response) {
        super.onResponse(type, response);
        dismissLoading();
        // The dialog shown by initTitle is dismissed here for every reply that reaches onResponse.
        loadingDialog.dismiss();
        dismissLoading();
        // A null response is treated as a failed request. For list requests the refresh spinner
        // stops, and finishLoading reports failure with hasMore unchanged.
        if (null == response) {
            showToast("服务开小差了,请等会儿再来！");
            if ((type == TYPE_LOAD_MORE || type == TYPE_REFRESH) && null != recyclerLayout) {
                recyclerLayout.setRefreshing(false);
                recyclerLayout.finishLoading(false, hasMore);
            }
            return;
        }
        switch (type) {
            case TYPE_OPEN_PACKET: {
                if (response.isSuccess()) {
                    // The cast relies on openRedPacket having requested RedPacketDetailBean under
                    // this tag.
                    RedPacketDetailBean bigRedPacketBean = (RedPacketDetailBean) response;
                    if (bigRedPacketBean.getDatas() != null) {
                        final RedPacketDetailData returnBean = bigRedPacketBean.getDatas();
                        // The detail screen opens only when the server returned both a record id
                        // and a packet id. The application context is used when getContext() is
                        // null.
                        if (!TextUtils.isEmpty(returnBean.getRecordId())
                                && !TextUtils.isEmpty(returnBean.getRedPacketId())) {
                            HBDetailActivity.startDetail(
                                    getContext() == null ? MyApplicationLike.getInstance().getApplication() : getContext(),
                                    returnBean.getRedPacketId(),
                                    returnBean.getRecordId(),
                                    returnBean.getSendType(),
                                    1,
                                    returnBean.getAdvertType());
                        }
                    }
                } else {
                    if (TextUtils.equals(response.code, "308")) {
                    } else if (TextUtils.equals(response.code, "203")) {
                    }
                    // Every failure, whatever its code, ends with the server's error message shown
                    // in a toast.
                    showToast(response.getErrorMessage());
                }
            }
            break;

            case TYPE_LOAD_MORE:
            case TYPE_REFRESH: {
                dismissLoading();
                if (null != recyclerLayout) {
                    recyclerLayout.setRefreshing(false);
                }
                if (null != response) {
                    final BigRedPacketListBean data = (BigRedPacketListBean) response;
                    if (null != data.getDatas()) {
                        // type == TYPE_LOAD_MORE becomes bindListData's clear flag, so load-more
                        // pages are appended and refresh pages replace the list.
                        bindListData(data.getDatas(), type == TYPE_LOAD_MORE);
                    }
                }
            }
            break;
        }
    }

    /**
     * 打开红包进行网络请求
     */
    private void openRedPacket(String id) {
        // Opening needs a cached location, and LocationManager must still be running.
        // Otherwise only a toast is shown and no request is sent.
        final MapLocation location = (MapLocation) CacheUtils.readObject(getActivity(), "key_maplocaotion");
        if (null == location) {
            showToast("没有获取到您的定位");
            return;
        }
        if (LocationManager.getInstance(getActivity()).isStopped()) {
            showToast("没有获取到您的定位");
            return;
        }

        // A null id sends nothing and shows no message.
        if (null != id && null != location) {
            final Map<String, String> mapParams = ApiClient.createParams();
            // Builds {"id": id, "position": {city, province, street, country, district, latitude,
            // longitude}} and sends it as a string under the "param" key, added to the standard
            // ApiClient parameters.
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", id);

                final JSONObject jp = new JSONObject();
                jp.put("city", location.getCity());
                jp.put("province", location.getProvince());
                jp.put("street", location.getStreet());
                jp.put("country", location.getCountry());
                jp.put("district", location.getDistrict());
                jp.put("latitude", location.getLatitude());
                jp.put("longitude", location.getLongitude());

                jsonObject.put("position", jp);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            mapParams.put("param", jsonObject.toString());

            sendRequest(
                    TYPE_OPEN_PACKET,
                    ApiClient.request(
                            "qutuitui/red/packet/open",
                            mapParams,
                            RedPacketDetailBean.class));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 显示列表内容
     */
    private void initRecyclerView() {
        // The header is inflated against recyclerLayout for its layout params but not attached;
        // the adapter receives it through addHeaderView.
        recyclerLayout = (RefreshRecyclerLayout) findView(R.id.red_list);
        adapter = new SquareListAdapter(null, getActivity());
        recyclerLayout.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Pull-to-refresh and load-more events come back to onRefresh and onLoadMore.
        recyclerLayout.setOnRefreshListener(this);
        final View headView = LayoutInflater.from(getActivity()).
                inflate(R.layout.fragment_square_head, recyclerLayout, false);

        headView.findViewById(R.id.square_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRule();
            }
        });
        headView.findViewById(R.id.square_cf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XYKWebviewActivity.start(getActivity());
            }
        });
        headView.findViewById(R.id.square_sw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        headView.findViewById(R.id.square_xw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WKWebviewActivity.start(getActivity());
            }
        });
        headView.findViewById(R.id.square_bc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        adapter.addHeaderView(headView);
        recyclerLayout.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                ClickUtils.preventRepeatClick(view, 2000L);
                // Reads the item from the fragment's SquareListAdapter field, because the callback
                // parameter of the same name shadows it.
                final BigRedPackListData.BigRedPackDetailInfo detail = (BigRedPackListData.BigRedPackDetailInfo) SquareFragment.this.adapter.getItem(position);
                if (null != detail) {
                    // An item that already has both a record id and an id goes straight to the
                    // detail screen. Otherwise openRedPacket asks the server first, and onResponse
                    // opens the detail from its reply.
                    if (!TextUtils.isEmpty(detail.getRecordId()) && !TextUtils.isEmpty(detail.getId())) {
                        HBDetailActivity.startDetail(getContext() == null ? MyApplicationLike.getInstance().getApplication() : getContext(),
                                detail.getId(), detail.getRecordId(), 2, 0, 3);
                    } else {
                        openRedPacket(detail.getId());
                    }
                }
            }
        });
    }

    //展示插屏广告
    private void showInterstitialAd() {
        final InterstitialAD interstitialAD = new InterstitialAD(getActivity(), "YOUR_GDT_APP_ID", "YOUR_INTERSTITIAL_POSITION_ID");
        interstitialAD.setADListener(new AbstractInterstitialADListener() {

            @Override
            public void onNoAD(AdError error) {
            }

            @Override
            public void onADReceive() {
                interstitialAD.show();
            }
        });
        interstitialAD.loadAD();
    }

    private boolean isAppInstalled(Context context, String packagename) {
        final PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void showRule() {
        final PasswordRuleDialog dialog = new PasswordRuleDialog(getActivity());
        dialog.setTitle("展示规则");
        dialog.setContent(getString(R.string.show_rule));
        dialog.setYesButton(getString(R.string.i_know), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();
            }
        });

        dialog.setNoButton("", null);
        // Multiplying before dividing keeps the int result: a 1080-pixel screen gives 1080 * 3 / 4
        // = 810, whereas 3 / 4 on its own would be 0.
        dialog.setWidth(ScreenUtils.getScreenWidth(getActivity()) * 3 / 4);
    }

    /**
     * 显示错误页，点击后重新加载列表
     */
    private void showErrorView(Response response) {
        ErrorViewHelper.showError(this, response, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(true, true);
            }
        });
        return;
    }


    private void initTitle() {
        setTitleText("发现");
        showTitleBar();
        loadingDialog = new LoadingDialogFragment();
        // Shown on the activity's framework FragmentManager, with its arguments attached only
        // after show is called.
        loadingDialog.show(getActivity().getFragmentManager(), LOADING_DIALOG_TAG);
        final Bundle bundle = new Bundle();
        bundle.putString("loadingTxt", "努力加载中");
        loadingDialog.attachArguments(loadingDialog, bundle);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads page 1 without the loading indicator.
        loadData(true, false);
    }

    @Override
    public void onLoadMore() {
        // A further page is requested only while hasMore is set. Otherwise the layout is told
        // that loading finished with no more data.
        if (hasMore) {
            loadData(false, false);
        } else {
            recyclerLayout.finishLoading(false, false);
        }
    }

}
