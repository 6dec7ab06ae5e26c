/*
 * Shows a screen whose title comes from the launching intent; start puts it under "key_title", and
 * onCreate reads it back.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cclong.cc.common.base.BaseActivity;
import com.ralvebex.qutuitui.R;

public class InteractActvity extends BaseActivity {


    /** 页面标题 */
	private String title;

	
	public static void start(Context context, String title){
		Intent intent = new Intent(context, InteractActvity.class);
		intent.putExtra("key_title", title);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interact);

		// loadTitle must run before initViews, which passes title to setTitleText; a missing extra
		// leaves it null.
		loadTitle();
		
		initViews();
	}





	private void initViews() {
		super.setTitleText(title);
		super.showBackButton();
	}

	private void loadTitle() {
		title = getIntent().getStringExtra("key_title");
	}
	
	


}
