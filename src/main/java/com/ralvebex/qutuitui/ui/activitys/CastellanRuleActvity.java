/*
 * Shows the lord rules as a scrolling column of three images and, once the window is laid out,
 * scrolls to the section the caller asked for. start passes that section as a string under
 * key_title, and parseIntent turns it into targetIndex. onWindowFocusChanged then measures the
 * image positions and calls scrollToSection.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.cclong.cc.common.base.BaseActivity;
import com.cclong.cc.common.view.springscroll.SpringScrollview;
import com.ralvebex.qutuitui.R;

//领主规则
public class CastellanRuleActvity extends BaseActivity {

    /**
     * id must be a decimal string; for example "1" scrolls to the second image.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, CastellanRuleActvity.class);
        intent.putExtra("key_title", id);
        context.startActivity(intent);
    }


    private int targetIndex; // 0 1 2


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_castellan_rule);

        initViews();
        parseIntent();
        setTitleText("领主说明");
        showTitleBar();
    }

    private SpringScrollview scrollView;
    private ImageView image01, image02, image03;
    private int top01, top02, top03;

    private void initViews() {
        scrollView = (SpringScrollview) findViewById(R.id.index);
        image01 = (ImageView) findViewById(R.id.index01);
        image02 = (ImageView) findViewById(R.id.index02);
        image03 = (ImageView) findViewById(R.id.index03);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        top01 = image01.getTop();
        top02 = image02.getTop();
        top03 = image03.getTop();

        scrollToSection(targetIndex);
    }

    /**
     * Indexes 0 to 2 animate to the matching image's top; any other value leaves the scroll
     * position unchanged.
     */
    private void scrollToSection(int sectionIndex) {
        switch (sectionIndex) {
            case 0:
                scrollView.animateScrollTo(0,top01);
                break;
            case 1:
                scrollView.animateScrollTo(0,top02);

                break;
            case 2:
                scrollView.animateScrollTo(0,top03);
                break;
            default:
                break;
        }

    }


    private void parseIntent() {
        String primaryId = getIntent().getStringExtra("key_title");
        // parseInt throws NumberFormatException for a missing or non-numeric extra, so callers
        // must always pass a number.
        targetIndex = Integer.parseInt(primaryId);
    }

}
