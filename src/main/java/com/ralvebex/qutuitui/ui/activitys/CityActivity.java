/*
 * Menu screen for a city-level ("1") or district-level ("2") lord, chosen by the isWhich extra.
 * onCreate sets the title and copies the level into whoType. onClick routes each card: owned and
 * sold open CastellanTradeActivity in mode "1" or "2" with that whoType, the notice card opens the
 * notice list only at city level, and the remaining cards show a coming-soon toast.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cclong.cc.common.base.BaseActivity;
import com.cclong.cc.common.bean.Response;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.ui.views.widget.ItemCardView;
import com.ralvebex.qutuitui.utils.LoadingUtils;
import com.ralvebex.qutuitui.utils.ToastBuilder;

public class CityActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.top_title)
    TextView title;
    @Bind(R.id.button_left)
    ImageButton backBtn;
    @Bind(R.id.have_city)
    ItemCardView have;
    @Bind(R.id.sale_city)
    ItemCardView sale;
    @Bind(R.id.horm_city)
    ItemCardView horm;
    @Bind(R.id.notice_city)
    ItemCardView notice;
    @Bind(R.id.ad_city)
    ItemCardView ad;

    private String cityType;
    private String areaId;
    private String whoType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        // Must follow setContentView, since binding looks the views up in the inflated layout.
        ButterKnife.bind(this);

        cityType = getIntent().getStringExtra("isWhich");

        // cityType must be "1" or "2": equals throws if the extra is absent, and any other value
        // leaves the title unset and whoType null.
        if (cityType.equals("1")) {
            title.setText("市级城主");
            whoType = "1";

        } else if (cityType.equals("2")) {
            title.setText("区县城主");
            whoType = "2";
        }

        backBtn.setImageResource(R.mipmap.back);
        // Read from the extra with the empty-string key; only the notice card uses it.
        areaId = getIntent().getStringExtra("");


        have.setOnClickListener(this);
        sale.setOnClickListener(this);
        horm.setOnClickListener(this);
        notice.setOnClickListener(this);
        ad.setOnClickListener(this);
        backBtn.setOnClickListener(this);


    }

    @Override
    protected void onRequestError(int i, Response baseResponse) {
        // Only closes the loading indicator; this screen has no retry.
        LoadingUtils.dismiss(this);

    }


    /**
     * which is "1" for a city-level lord or "2" for a district-level lord.
     */
    public static void start(Context context, String which) {
        Intent intent = new Intent(context, CityActivity.class);
        intent.putExtra("isWhich", which);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.have_city:
                //拥有的
                CastellanTradeActivity.start(this, "1", whoType);
                break;
            case R.id.sale_city:
                //卖出的
                CastellanTradeActivity.start(this, "2", whoType);

                break;
            case R.id.horm_city:
                new ToastBuilder().setText(this, "    正在打磨中，近期上线！    ").setBackground(Color.WHITE,R.drawable.toast_radius).show();
                break;
            case R.id.notice_city:
                // Only city-level lords get the notice list for areaId; district level gets the
                // coming-soon toast.
                if (whoType.equals("1")){
                    CastellanNoticeListActivity.start(this,areaId);
                }else {
                    new ToastBuilder().setText(this, "    正在打磨中，近期上线！    ").setBackground(Color.WHITE, R.drawable.toast_radius).show();

                }

                break;
            case R.id.ad_city:
                new ToastBuilder().setText(this, "    正在打磨中，近期上线！    ").setBackground(Color.WHITE, R.drawable.toast_radius).show();
                break;
            case R.id.button_left:
                finish();
                break;
        }
    }
}
