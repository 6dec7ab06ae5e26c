/*
 * Lists video sites as rows; tapping a row opens that site's home page with a display title in
 * WebViewVideoActivity. initViews registers the activity as the click listener for each of the
 * nine rows, and onClick maps the clicked id to a fixed URL and title. No network request or other
 * state is involved.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.cclong.cc.common.base.BaseActivity;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.ui.activitys.webview.WebViewVideoActivity;

public class VideoVipActvity extends BaseActivity implements View.OnClickListener{

    /**
     * Static launcher, so callers need only a Context and pass no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VideoVipActvity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_vip);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        showTitleBar();
        setTitleText("影视大全");
        // Each row id must exist in activity_video_vip, because findViewById returns null for a
        // missing id and the listener call would then throw.
        findViewById(R.id.ll_aqy).setOnClickListener(this);
        findViewById(R.id.ll_tx).setOnClickListener(this);
        findViewById(R.id.ll_yk).setOnClickListener(this);
        findViewById(R.id.ll_ls).setOnClickListener(this);
        findViewById(R.id.ll_pptv).setOnClickListener(this);
        findViewById(R.id.ll_mgtv).setOnClickListener(this);
        findViewById(R.id.ll_bz).setOnClickListener(this);
        findViewById(R.id.ll_sh).setOnClickListener(this);
        findViewById(R.id.ll_az).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Ids other than the nine rows fall through and do nothing; each case passes a URL and a
        // title to WebViewVideoActivity.start.
        switch (v.getId()) {
            case R.id.ll_aqy:
                WebViewVideoActivity.start(this, "https://www.iqiyi.com/", "爱奇艺");
                break;
            case R.id.ll_tx:
                WebViewVideoActivity.start(this, "https://v.qq.com/", "腾讯视频");
                break;
            case R.id.ll_yk:
                WebViewVideoActivity.start(this, "https://www.youku.com/", "优酷");
                break;
            case R.id.ll_ls:
                WebViewVideoActivity.start(this, "http://www.le.com/", "乐视");
                break;
            case R.id.ll_pptv:
                WebViewVideoActivity.start(this, "https://www.pptv.com/", "PP视频");
                break;
            case R.id.ll_mgtv:
                WebViewVideoActivity.start(this, "https://www.mgtv.com/", "芒果TV");
                break;
            case R.id.ll_bz:
                WebViewVideoActivity.start(this, "https://www.bilibili.com/", "B站");
                break;
            case R.id.ll_sh:
                WebViewVideoActivity.start(this, "https://tv.sohu.com/", "搜狐视频");
                break;
            case R.id.ll_az:
                WebViewVideoActivity.start(this, "http://www.acfun.cn/", "A站");
                break;
        }
    }
}
