/*
 * Shows the user service agreement page: onCreate sets its layout, title and back button, and
 * start launches it from any Context.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cclong.cc.common.base.BaseActivity;
import com.ralvebex.qutuitui.R;

public class ProtocolActvity extends BaseActivity {

	public static void start(Context context) {
		context.startActivity(new Intent(context, ProtocolActvity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actvity_protocol);
		setTitleText("用户服务协议");
		showBackButton();
	}
}
