/*
 * Shows one comment as the list header, its replies below it in pages of 10, and a box for
 * replying to it. Page requests go to qutuitui/comment/detail with the page number as request id,
 * and the reply goes to qutuitui/comment/add under REQUEST_REPLY. onResponse splits on that id: a
 * successful reply clears the box, broadcasts a change event and reloads page 1, while a page
 * response refills the header and then replaces or appends replies. Both requests wrap their
 * fields as one JSON string under the "param" key.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cclong.cc.common.base.BaseActivity;
import com.cclong.cc.common.bean.OkResponse;
import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.view.RefreshRecyclerLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.beans.CommentData;
import com.ralvebex.qutuitui.beans.CommonListDatas;
import com.ralvebex.qutuitui.beans.CommontReplyBean;
import com.ralvebex.qutuitui.event.EventMessage;
import com.ralvebex.qutuitui.ui.adapter.CommentReplyAdapter;
import com.ralvebex.qutuitui.utils.image.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * One comment with its replies (10 a page) and a box to reply to it.
 */
public class CommentReplyActivity extends BaseActivity implements RefreshRecyclerLayout.OnRefreshListener {
    /**
     * Zero is kept apart from page ids, which start at 1, so the reply response is never taken for
     * a page.
     */
    private static final int REQUEST_REPLY = 0;
    /**
     * The comment being shown, read from the key_id extra; every request sends it.
     */
    private String commentId;
    private RefreshRecyclerLayout listLayout;
    private CommentReplyAdapter adapter;
    /**
     * Inflated once and filled again from each page's main comment by showMainComment.
     */
    private View header;
    private EditText contentView;
    private int pageNum = 1;
    private boolean hasMore;

    public static void launch(Context context, String commentId) {
        Intent intent = new Intent(context, CommentReplyActivity.class);
        intent.putExtra("key_id", commentId);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_reply);
        setTitleText("评论详情");
        showBackButton();
        commentId = getIntent().getStringExtra("key_id");
        listLayout = (RefreshRecyclerLayout) findViewById(R.id.comment_reply_list);
        contentView = (EditText) findViewById(R.id.comment_reply_content);
        listLayout.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommentReplyAdapter(null);
        header = LayoutInflater.from(this).inflate(R.layout.item_comment_list, null);
        // The "look more" link of the shared comment row is hidden, since the replies are already
        // listed below.
        header.findViewById(R.id.lookMore).setVisibility(View.GONE);
        adapter.addHeaderView(header);
        listLayout.setAdapter(adapter);
        listLayout.setOnRefreshListener(this);
        findViewById(R.id.comment_reply_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reply();
            }
        });
        load(1);
    }

    /**
     * Builds the JSON of id, page and size of 10, and sends it without a loading dialog, using the
     * page number as request id.
     */
    private void load(int page) {
        Map<String, String> params = ApiClient.createParams();
        JSONObject json = new JSONObject();
        try {
            json.put("id", commentId);
            json.put("pageNum", page);
            json.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("param", json.toString());
        sendRequest(page, ApiClient.request("qutuitui/comment/detail", params, CommontReplyBean.class));
    }

    private void reply() {
        String content = contentView.getText().toString().trim();
        // Text that is empty after trimming is refused before any request.
        if (TextUtils.isEmpty(content)) {
            showToast("回复不能为空");
            return;
        }
        Map<String, String> params = ApiClient.createParams();
        JSONObject json = new JSONObject();
        try {
            // Ties the reply to this comment; the other two numeric fields go to the server as
            // they are.
            json.put("relatedId", commentId);
            json.put("relatedType", 2);
            json.put("type", 1);
            json.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("param", json.toString());
        sendRequestWithLoading(REQUEST_REPLY, ApiClient.request("qutuitui/comment/add", params, OkResponse.class));
    }

    @Override
    public void onRefresh() {
        load(1);
    }

    @Override
    public void onLoadMore() {
        if (hasMore) {
            load(pageNum + 1);
        } else {
            listLayout.finishLoading(true, false);
        }
    }

    /** Request ids above 0 are the page of replies asked for. */
    @Override
    public void onResponse(int requestId, Response response) {
        super.onResponse(requestId, response);
        boolean ok = response != null && response.isSuccess();
        // The reply branch returns early, so the pull and load-more state of the list is left
        // alone.
        if (requestId == REQUEST_REPLY) {
            if (ok) {
                contentView.setText("");
                // Tells EventBus subscribers that the comments changed, then reloads page 1 so the
                // new reply shows.
                EventBus.getDefault().post(new EventMessage().setAction("action_commont_change"));
                load(1);
            } else if (response != null) {
                showToast(response.getErrorMessage());
            }
            return;
        }
        listLayout.setRefreshing(false);
        CommontReplyBean.CommontReplyData data = ok ? ((CommontReplyBean) response).getDatas() : null;
        if (data == null) {
            // A failed page keeps the old hasMore, so the same page can be asked for again.
            listLayout.finishLoading(false, hasMore);
            if (response != null) {
                showToast(response.getErrorMessage());
            }
            return;
        }
        // The header is filled again on every successful page.
        showMainComment(data.getMainComment());
        CommonListDatas replies = data.getSubComment();
        if (requestId == 1) {
            // Page 1 replaces the replies, even with a null list; later pages append only a
            // non-null list.
            adapter.setNewData(replies == null ? null : replies.getList());
        } else if (replies != null && replies.getList() != null) {
            adapter.addData(replies.getList());
        }
        pageNum = requestId;
        // For example, with a total of 25, pages 1, 2 and 3 leave 10, 20 and 25 replies, so only
        // the third response ends paging; a missing sub-comment block also ends it.
        hasMore = replies != null && replies.getTotal() > adapter.getData().size();
        listLayout.finishLoading(true, hasMore);
    }

    private void showMainComment(CommentData comment) {
        // A missing main comment leaves the header as it was.
        if (comment == null) {
            return;
        }
        ImageLoader.display((SimpleDraweeView) header.findViewById(R.id.headIcon), comment.getHeadPic());
        ((TextView) header.findViewById(R.id.hbstatus)).setText(comment.getUsername());
        ((TextView) header.findViewById(R.id.adContent)).setText(comment.getContent());
        ((TextView) header.findViewById(R.id.date)).setText(DateFormat.format("yyyy-MM-dd\nHH:mm", comment.getCreateTime()));
        ((TextView) header.findViewById(R.id.priaseCount)).setText(String.valueOf(comment.getThunbupCount()));
    }
}
