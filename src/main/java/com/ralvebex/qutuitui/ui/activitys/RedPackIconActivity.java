/*
 * Shows the user's coin account: the current price and total value as animated numbers, the
 * account balance, the latest balance change and a seven-day price chart. onCreate sends a price
 * request and a first-page balance request, whose results return through onResponse tagged
 * REQUEST_PRICE or REQUEST_BALANCE. Price data also arrives through EventBus messages while the
 * activity is registered. A CoinPricePoller is restarted seven seconds after a successful price
 * response and on later resumes, and is cancelled in onStop. priceData is the shared state read by
 * refreshPrices and the exchange button.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cclong.cc.common.base.BaseActivity;
import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.util.FormatHelper;
import com.cclong.cc.common.utils.ServerClock;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.beans.BalanceBean;
import com.ralvebex.qutuitui.beans.CoinPrice;
import com.ralvebex.qutuitui.beans.UserBean;
import com.ralvebex.qutuitui.event.EventMessage;
import com.ralvebex.qutuitui.manager.UserManager;
import com.ralvebex.qutuitui.manager.task.CoinPricePoller;
import com.ralvebex.qutuitui.ui.views.widget.scrollnum.NumberRunningTextView;
import com.ralvebex.qutuitui.utils.ClickUtils;
import com.ralvebex.qutuitui.utils.TimeUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 红包
 */

public class RedPackIconActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request tags handed back as type in onResponse: REQUEST_PRICE for the coin price,
     * REQUEST_BALANCE for the balance list.
     */
    public static final int REQUEST_PRICE = 1;
    private static final int REQUEST_BALANCE = 2;

    @Bind(R.id.rmb_value)
    NumberRunningTextView rmbValue;
    @Bind(R.id.price)
    NumberRunningTextView txtPrice; //兑换比例
    @Bind(R.id.qg_detail)
    TextView detail;      //余额详情
    @Bind(R.id.qg_date)
    TextView date;        //天
    @Bind(R.id.account)
    TextView txtAccount;  //账户余额
    @Bind(R.id.trend_chart)
    LineChartView trendChart; //趋势图
    /**
     * Not annotated; initViews looks it up by id after binding.
     */
    LinearLayout layoutDetail;
    @Bind(R.id.rl_detail)
    RelativeLayout rlDetail;

    private LinearLayout headContainer; //头像容器
    private UserBean.UserData userData;
    private CoinPrice.CoinPriceData priceData;

    /**
     * Created in onCreate before any request is sent. startTicker restarts it and stopTicker
     * cancels it.
     */
    private CoinPricePoller priceTimer;

    /**
     * Posted on txtAccount 7000 ms after a successful price response. It is removed before each
     * re-post and in onStop, so at most one start is pending.
     */
    private final Runnable delayedTickerStart = new Runnable() {
        @Override
        public void run() {
            startTicker();
        }
    };

    /**
     * The chart is drawn only for exactly this many points. The preselected point index 6 and the
     * viewport right edge of 6 both assume it.
     */
    private static final int DAY_COUNT = 7;
    /**
     * Cleared by the first successful price response. Until then onResume does not restart the
     * poller, and the first start comes from delayedTickerStart instead.
     */
    private boolean isFirstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: views are bound before initViews uses them, and the poller exists
        // before the price response can schedule its start. The chart stays invisible until
        // drawTrendChart receives seven points.
        userData = UserManager.getInstance(this).getUserData();
        setContentView(R.layout.activity_red_pack_icon);
        ButterKnife.bind(this);
        initViews();
        EventBus.getDefault().register(this);
        initPriceTimer();
        loadMyCoin();
        loadBalanceList();
        trendChart.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Price request sent without a loading dialog; the balance request below shows one.
     */
    private void loadMyCoin() {
        Map<String, String> params = ApiClient.createParams();
        sendRequest(REQUEST_PRICE, ApiClient.request("qutuitui/coin/myCoin", params, CoinPrice.class));
    }

    /**
     * Asks for the first page of 10 balance records, though only the first record is displayed.
     */
    private void loadBalanceList() {
        Map<String, String> data = ApiClient.createParams();
        int start = 1;
        data.put("pageNum", String.valueOf(start));
        data.put("pageSize", String.valueOf(10));

        sendRequestWithLoading(REQUEST_BALANCE,
                ApiClient.request("qutuitui/coin/list", data, BalanceBean.class));
    }

    private void initViews() {
        setTitleText("趣股");
        setLeftIcon(R.mipmap.icon_back);

        // Cleared before adding exactly three 20dp avatars, so re-running initViews cannot stack
        // extra avatars.
        headContainer = (LinearLayout) findViewById(R.id.layoutLookHead);
        headContainer.removeAllViews();
        addHeadAvatar(0);
        addHeadAvatar(1);
        addHeadAvatar(2);
        // The exchange action needs a loaded price. Before the first price arrives, it shows a
        // toast instead of opening ExchangeBalanceActivity.
        setRightText("兑换", getResources().getColor(R.color.color_11), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //避免重复点击
                ClickUtils.preventRepeatClick(v, 2000L);

                if (null != priceData) {
                    ExchangeBalanceActivity.start(RedPackIconActivity.this, priceData.price, priceData.totalCount);
                } else {
                    showToast("数据异常，请返回重新操作");
                }
            }
        });

        layoutDetail = (LinearLayout) findViewById(R.id.ll_qg_detail);

    }

    private void addHeadAvatar(int position) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                getResources().getDimensionPixelOffset(R.dimen.dp_20), getResources().getDimensionPixelOffset(R.dimen.dp_20));
        // Every avatar after the first gets a negative left margin of 15 raw pixels, so the
        // avatars overlap.
        if (position > 0) {
            params.leftMargin = -15;
        }
        SimpleDraweeView sdvHead = (SimpleDraweeView) LayoutInflater.from(this)
                .inflate(R.layout.layout_circle_image, null, false);
        headContainer.addView(sdvHead, params);
    }

    @Subscribe
    public void onEventMessage(EventMessage event) {
        if (TextUtils.equals(event.getAction(), "action_hbb_change")) {
            Object object = event.getData();
            if (object != null && object instanceof CoinPrice.CoinPriceData) {
                CoinPrice.CoinPriceData coinPrice = (CoinPrice.CoinPriceData) object;
                if (null != coinPrice) {
                    txtAccount.setText(FormatHelper.formatNumber(coinPrice.totalCount));
                }
                if (priceData == null || !TextUtils.equals(priceData.totalValue, coinPrice.totalValue)) {
                    priceData = coinPrice;
                    refreshPrices();
                }
            }
        }
    }

    @Override
    public void onResponse(int type, Response response) {
        super.onResponse(type, response);
        dismissLoading();
        // A price success stores priceData, fills the balance, numbers and chart, and schedules
        // the poller start. A balance response shows the detail row only when the first page has
        // at least one record; otherwise the row is hidden.
        switch (type) {

            case REQUEST_PRICE:
                if (response.isSuccess()) {
                    CoinPrice coinPrice = (CoinPrice) response;
                    if (coinPrice.getDatas() != null) {
                        priceData = coinPrice.getDatas();
                        isFirstLoad = false;

                        if (null != priceData) {
                            txtAccount.setText(FormatHelper.formatNumber(priceData.totalCount));
                        }
                        refreshPrices();
                        drawTrendChart(priceData.priceList);
                        txtAccount.removeCallbacks(delayedTickerStart);
                        txtAccount.postDelayed(delayedTickerStart, 7000L);
                    }
                } else {
                    showToast(response.getErrorMessage());
                }
                break;
            case REQUEST_BALANCE:
                if (response.isSuccess()) {
                    layoutDetail.setVisibility(View.VISIBLE);
                    BalanceBean rankData = (BalanceBean) response;
                    if (null != rankData.getDatas() && null != rankData.getDatas().list
                            && !rankData.getDatas().list.isEmpty()) {
                        bindBalanceItem(rankData.getDatas().list.get(0));
                    } else {
                        layoutDetail.setVisibility(View.GONE);
                    }
                } else {
                    layoutDetail.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * ieType 1 is shown as a red gain, e.g. amount 5 becomes "+ 5"; any other type is shown as "-
     * 5" in color_3. The age text is the server time minus createTime, formatted by TimeUtils.
     */
    private void bindBalanceItem(BalanceBean.Info info) {
        if (info.ieType == 1) {
            detail.setText("+ " + info.amount);
            detail.setTextColor(Color.parseColor("#F35556"));
        } else {
            detail.setText("- " + info.amount);
            detail.setTextColor(getResources().getColor(R.color.color_3));
        }

        long interval = ServerClock.getServerTime(this) - info.createTime;

        String time = TimeUtils.formatTimeAgo(interval);
        date.setText(" " + time);

    }

    /**
     * Returns without showing the chart unless there are exactly DAY_COUNT points, which also
     * guarantees a non-empty list for Collections.min and max.
     */
    private void drawTrendChart(List<CoinPrice.CoinPriceDate> priceDates) {
        if (null == priceDates || priceDates.size() != DAY_COUNT) {
            return;
        }
        trendChart.setVisibility(View.VISIBLE);

        List<AxisValue> axisValues = new ArrayList<>();
        List<PointValue> points = new ArrayList<>();
        List<Float> prices = new ArrayList<>();

        for(int i = 0; i < priceDates.size(); i ++) {
            CoinPrice.CoinPriceDate priceDate = priceDates.get(i);
            // Each point starts at y 0 with its price as the target, so startDataAnimation moves
            // the points up to their prices over 1000 ms.
            points.add(new PointValue(i, 0)
                    .setLabel(String.valueOf(priceDate.price)).setTarget(i, priceDate.price));
            prices.add(priceDate.price);
            axisValues.add(new AxisValue(i).setLabel(priceDate.day));
        }
        Line line = new Line(points);
        line.setShape(ValueShape.DIAMOND);

        line.setHasLabels(false);

        line.setFilled(true);
        line.setCubic(false);
        line.setAreaTransparency(Color.TRANSPARENT);
        line.setStrokeWidth(1);
        line.setHasLabelsOnlyForSelected(true);
        line.setPointRadius(2);
        line.setColor(Color.parseColor("#FFCCCC"));

        List<Line> lines = new ArrayList<>();
        lines.add(line);

        LineChartData data = new LineChartData(lines);
        data.setBaseValue(Float.NEGATIVE_INFINITY);
        Axis axisX = new Axis(axisValues).setHasLines(false).setMaxLabelChars(7);
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(null);
        trendChart.setLineChartData(data);
        // Labels appear only for the selected point, so preselecting the last of the seven points
        // shows the latest price.
        trendChart.getChartRenderer().selectValue(new SelectedValue(0, DAY_COUNT -1, SelectedValue.SelectedValueType.LINE));
        trendChart.setValueSelectionEnabled(true);
        trendChart.startDataAnimation(1000L);
        trendChart.setZoomEnabled(false);
        // Automatic viewport calculation is turned off so the bounds set by setChartViewport are
        // kept.
        trendChart.setViewportCalculationEnabled(false);

        float minValue = Collections.min(prices);
        float maxValue = Collections.max(prices);
        setChartViewport(minValue, maxValue);
    }

    /**
     * Pads the price range vertically and spans x indices 0 to 6. For example, min 2.00 and max
     * 3.00 give bottom 1.98 and top 3.03.
     */
    private void setChartViewport(float min, float max) {
        Viewport v = new Viewport(trendChart.getMaximumViewport());
        v.bottom = min * 0.99f;
        v.top = max * 1.01f;
        v.left = 0f;
        v.right = 6f;
        trendChart.setMaximumViewport(v);
        trendChart.setCurrentViewport(v);
    }

    /**
     * Both numbers are truncated, not rounded, to 8 decimal places as plain strings, so price
     * "1.234567899" shows "1.23456789". A null or empty value shows "0.00000000".
     */
    private void refreshPrices() {

        if (priceData != null) {
            txtPrice.setContent(
                    TextUtils.isEmpty(priceData.price) ?
                            new BigDecimal("0.00000000").setScale(8, BigDecimal.ROUND_DOWN).toPlainString() :
                            new BigDecimal(priceData.price).setScale(8, BigDecimal.ROUND_DOWN).toPlainString());

            rmbValue.setContent(
                    TextUtils.isEmpty(priceData.totalValue) ?
                            new BigDecimal("0.00000000").setScale(8, BigDecimal.ROUND_DOWN).toPlainString() :
                            new BigDecimal(priceData.totalValue).setScale(8, BigDecimal.ROUND_DOWN).toPlainString());
        }
    }

    public void initPriceTimer() {
        priceTimer = new CoinPricePoller(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance list is reloaded on every resume. The poller restarts only once a price has
        // loaded.
        loadBalanceList();
        if (!isFirstLoad) {
            startTicker();
            isFirstLoad = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops a pending delayed start as well as the running poller, so nothing restarts while
        // the activity is stopped.
        txtAccount.removeCallbacks(delayedTickerStart);
        stopTicker();
    }

    public void stopTicker() {
        if(null != priceTimer)
            priceTimer.cancel();
    }

    public void startTicker() {
        if(null != priceTimer)
            priceTimer.restart();

    }

    /**
     * Every bound view is debounced for 2000 ms, then routed by id: back finishes, and the detail,
     * rule and help rows open their own screens.
     */
    @OnClick({R.id.button_left, R.id.rl_detail, R.id.rl_qg_know, R.id.ll_help})
    @Override
    public void onClick(View v) {
        //避免重复点击
        ClickUtils.preventRepeatClick(v, 2000L);

        switch (v.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.rl_detail:
                CoinBalanceActivity.launch(this);
                break;
            case R.id.rl_qg_know:
                CoinRuleActvity.launch(this);
                break;
            case R.id.ll_help:
                HelpCenterActvity.start(this);
                break;

            default:
                break;
        }
    }

    /**
     * Opens the coin account screen; no intent extras are needed.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RedPackIconActivity.class);
        context.startActivity(intent);
    }

}
