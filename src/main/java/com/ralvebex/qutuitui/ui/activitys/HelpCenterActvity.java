/*
 * Shows a help screen with five collapsible sections and four link rows that open rule or protocol
 * screens. initViews caches each section's body layout and arrow image, then registers the
 * activity as click listener for five header rows and four link rows. onClick dispatches by view
 * id: a link row starts another activity, and a header row flips that section's flag and switches
 * its body visibility and arrow icon together. Each section keeps its own flag, so opening one
 * section never closes another.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cclong.cc.common.base.BaseActivity;
import com.ralvebex.qutuitui.R;

/**
 * 帮助中心
 */

public class HelpCenterActvity extends BaseActivity implements View.OnClickListener {

    /**
     * Section bodies. onClick switches each between VISIBLE and GONE, and GONE also removes the
     * body's space from the layout.
     */
    private LinearLayout qttLayout;
    private LinearLayout qgLayout;
    private LinearLayout qgGetLayout;
    private LinearLayout cLayout;
    private LinearLayout tcLayout;
    /**
     * Arrow icons beside each header, swapped to help_xia when the section opens and to help_fh
     * when it closes.
     */
    private ImageView qttImage;
    private ImageView qgImage;
    private ImageView qgGetImage;
    private ImageView cImage;
    private ImageView tcImage;

    //控制子布局的显示隐藏

    boolean qttExpanded = false ;
    /**
     * One open-state flag per section; starting false means the first tap on any header takes the
     * expand branch.
     */
    boolean qgExpanded = false ;
    boolean qgGetExpanded = false ;
    boolean cExpanded = false ;
    boolean tcExpanded = false ;


    /**
     * 启动入口
     */
    public static void start(Context activity) {
        // Builds an explicit intent for this screen; no extras are passed, since the content is
        // fixed by the layout.
        Intent launcher = new Intent(activity, HelpCenterActvity.class);
        activity.startActivity(launcher);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById searches the inflated
        // content and would return null for every id otherwise.
        setContentView(R.layout.activity_help_center);
        setTitleText("帮助中心");
        showBackButton();
        initViews();
    }

    private void initViews() {
        qttLayout = (LinearLayout) findViewById(R.id.ll_qtt);
        qgLayout = (LinearLayout) findViewById(R.id.ll_qg);
        qgGetLayout = (LinearLayout) findViewById(R.id.ll_qg_get);
        cLayout = (LinearLayout) findViewById(R.id.ll_c);
        tcLayout = (LinearLayout) findViewById(R.id.ll_tc);

        qttImage = (ImageView) findViewById(R.id.img_qtt);
        qgImage= (ImageView) findViewById(R.id.img_qg);
        qgGetImage = (ImageView) findViewById(R.id.img_qg_get);
        cImage = (ImageView) findViewById(R.id.img_c);
        tcImage = (ImageView) findViewById(R.id.img_tc);

        // Header rows toggle their sections; an id that had no matching case in onClick would fall
        // to the default branch and do nothing.
        findViewById(R.id.rl_qtt).setOnClickListener(this);
        findViewById(R.id.rl_qg).setOnClickListener(this);
        findViewById(R.id.rl_qg_get).setOnClickListener(this);
        findViewById(R.id.rl_c).setOnClickListener(this);
        findViewById(R.id.rl_tc).setOnClickListener(this);

        // Link rows open other screens instead of toggling a section.
        findViewById(R.id.ll_chb).setOnClickListener(this);
        findViewById(R.id.ll_fhb).setOnClickListener(this);
        findViewById(R.id.ll_lz).setOnClickListener(this);
        findViewById(R.id.ll_qgg).setOnClickListener(this);

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // ll_chb and ll_qgg both lead to CoinRuleActvity.launch.
            case R.id.ll_chb:
                CoinRuleActvity.launch(this);
                break;
            case R.id.ll_fhb:
                RedProtocolActvity.start(this);
                break;
            case R.id.ll_lz:
                CastellanRuleActvity.start(this, "0");

                break;
            case R.id.ll_qgg:
                CoinRuleActvity.launch(this);
                break;
            case R.id.rl_qtt:
                // Icon, visibility and flag change together, so two taps return the section to
                // closed with the help_fh icon. The other four sections below repeat this pattern
                // with their own fields.
                if(!qttExpanded){
                    qttLayout.setVisibility(View.VISIBLE);
                    qttImage.setImageResource(R.mipmap.help_xia);
                    qttExpanded = true;
                }else{
                    qttLayout.setVisibility(View.GONE);
                    qttImage.setImageResource(R.mipmap.help_fh);
                    qttExpanded = false;
                }
                break;
            case R.id.rl_qg:
                if(!qgExpanded){
                    qgLayout.setVisibility(View.VISIBLE);
                    qgImage.setImageResource(R.mipmap.help_xia);
                    qgExpanded = true;
                }else{
                    qgLayout.setVisibility(View.GONE);
                    qgImage.setImageResource(R.mipmap.help_fh);
                    qgExpanded = false;
                }
                break;
            case R.id.rl_qg_get:
                if(!qgGetExpanded){
                    qgGetLayout.setVisibility(View.VISIBLE);
                    qgGetImage.setImageResource(R.mipmap.help_xia);
                    qgGetExpanded = true;
                }else{
                    qgGetLayout.setVisibility(View.GONE);
                    qgGetImage.setImageResource(R.mipmap.help_fh);
                    qgGetExpanded = false;
                }
                break;
            case R.id.rl_c:
                if(!cExpanded){
                    cLayout.setVisibility(View.VISIBLE);
                    cImage.setImageResource(R.mipmap.help_xia);
                    cExpanded = true;
                }else{
                    cLayout.setVisibility(View.GONE);
                    cImage.setImageResource(R.mipmap.help_fh);
                    cExpanded = false;
                }
                break;
            case R.id.rl_tc:
                if(!tcExpanded){
                    tcLayout.setVisibility(View.VISIBLE);
                    tcImage.setImageResource(R.mipmap.help_xia);
                    tcExpanded = true;
                }else{
                    tcLayout.setVisibility(View.GONE);
                    tcImage.setImageResource(R.mipmap.help_fh);
                    tcExpanded = false;
                }
                break;
            // Any other clicked id needs no handling.
            default:
                break;
        }
    }
}
