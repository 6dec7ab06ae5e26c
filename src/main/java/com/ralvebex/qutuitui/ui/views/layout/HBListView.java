/*
 * Pages through the server's list of sent or received packets into a RefreshRecyclerLayout. The
 * first load and pull-to-refresh ask for page 1, and load-more asks for the next page only while
 * hasMore is set. Each good reply replaces the rows on page 1 and appends them on later pages,
 * then updates pageNum and hasMore, so withType has to be called before loadData.
 */
package com.ralvebex.qutuitui.ui.views.layout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cclong.cc.common.base.BaseView;
import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.network.RequestLauncher;
import com.cclong.cc.common.network.ResponseCallback;
import com.cclong.cc.common.view.RefreshRecyclerLayout;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.beans.RedPackListData;
import com.ralvebex.qutuitui.beans.RedPacketListBean;
import com.ralvebex.qutuitui.ui.activitys.HBDetailActivity;
import com.ralvebex.qutuitui.ui.adapter.HBListAdapter;
import com.ralvebex.qutuitui.ui.adapter.delegate.RedPackDelegate;

import java.util.Map;

/**
 * One tab of "my red packets": type 0 lists the packets I sent, type 2 those I received, 10 a
 * page.
 */
public class HBListView extends BaseView implements RefreshRecyclerLayout.OnRefreshListener, ResponseCallback {
    private static final int PAGE_SIZE = 10;
    private final RefreshRecyclerLayout listLayout;
    /**
     * Starts with no data; RedPackDelegate chooses each row's view type.
     */
    private final HBListAdapter adapter = new HBListAdapter(null);
    /**
     * Created on the first load, with a tag that ends in the type set at that moment.
     */
    private RequestLauncher launcher;
    private int type;
    /**
     * Last page loaded successfully, taken from the request id of each good reply.
     */
    private int pageNum = 1;
    /**
     * True while the server's total is greater than the number of rows held; false until the first
     * good reply.
     */
    private boolean hasMore;

    public HBListView(Context context) {
        this(context, null);
    }

    public HBListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_hb_list, this);
        listLayout = (RefreshRecyclerLayout) findViewById(R.id.hb_list);
        listLayout.setLayoutManager(new LinearLayoutManager(context));
        adapter.setMultiTypeDelegate(new RedPackDelegate());
        listLayout.setAdapter(adapter);
        listLayout.setOnRefreshListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                RedPackListData.RedPackDetailInfo item = adapter.getItem(position);
                HBDetailActivity.startDetailSimple(getContext(), item.getRedPacketId(), item.getRecordId(), item.getSendType(), 3);
            }
        });
    }

    public HBListView withType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public void loadData() {
        load(1);
    }

    private void load(int page) {
        if (launcher == null) {
            launcher = new RequestLauncher(getContext(), this, "HBListView" + type);
        }
        Map<String, String> params = ApiClient.createParams();
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        // Type 0 reads the sent list; every other type, including 2, reads the received list.
        String path = type == 0 ? "qutuitui/account/listSend" : "qutuitui/account/listReceive";
        // The page number is also the request id, which onResponse uses to tell the first page
        // from later ones.
        launcher.sendRequest(page, ApiClient.request(path, params, RedPacketListBean.class));
    }

    @Override
    public void onRefresh() {
        load(1);
    }

    @Override
    public void onLoadMore() {
        // Without more pages, load-more is closed at once and no request is sent.
        if (hasMore) {
            load(pageNum + 1);
        } else {
            listLayout.finishLoading(true, false);
        }
    }

    /** The request id is the page asked for. */
    @Override
    public void onResponse(int requestId, Response response) {
        listLayout.setRefreshing(false);
        // A null or failed response, or one without data, leaves the rows and hasMore as they are.
        RedPackListData data = response != null && response.isSuccess() ? ((RedPacketListBean) response).getDatas() : null;
        if (data == null) {
            listLayout.finishLoading(false, hasMore);
            if (adapter.getData().isEmpty()) {
                // An empty list shows the server's error message, unless the response is null or
                // reports no data, in which case the plain empty text is shown.
                listLayout.showEmptyView(response != null && !response.hasNoData() ? response.getErrorMessage() : "还没有红包记录");
            }
            return;
        }
        // Page 1 replaces the rows, so a refresh drops the pages loaded before it; later pages
        // append.
        if (requestId == 1) {
            adapter.setNewData(data.getList());
        } else if (data.getList() != null) {
            adapter.addData(data.getList());
        }
        pageNum = requestId;
        // E.g. with a total of 25, pages 1 and 2 give 20 rows and hasMore stays true; page 3
        // brings the count to 25 and sets it false.
        hasMore = data.getTotal() > adapter.getData().size();
        listLayout.finishLoading(true, hasMore);
        // A null text clears the empty view once there are rows.
        listLayout.showEmptyView(adapter.getData().isEmpty() ? "还没有红包记录" : null);
    }
}
