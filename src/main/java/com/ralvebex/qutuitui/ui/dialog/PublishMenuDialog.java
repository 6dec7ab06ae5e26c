/*
 * Shows a full-screen publish menu whose items animate in when shown and out before dismissal.
 * show() hides the items, then a Handler staggers their entry animations at 0, 100 and 200 ms.
 * dismissWithAnimation plays the exit animations on a similar stagger and calls dismiss after 500
 * ms. Taps on the background or the button bar, and any key press while showing, trigger that
 * exit. The static instance field follows the showing menu through onCreate, onStart and onStop.
 * Click listeners for the three items are set by chained setters.
 */
package com.ralvebex.qutuitui.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralvebex.qutuitui.R;

/**
 * 
 *  发布对话框
 */
public class PublishMenuDialog extends Dialog {
	/**
	 * Set to the menu while it is showing, and null when no menu is showing.
	 */
	public static Dialog instance = null;
	private RelativeLayout mainLayout;
	private LinearLayout fabuLayout;
	private LinearLayout recycleLayout;
	private LinearLayout evaluateLayout;
	private LinearLayout btnLayout;
	private ImageView menuIcon;
	/**
	 * Created in the constructor, so posted runnables run on the thread that built the dialog.
	 */
	private Handler handler;
	private Context context;

	public PublishMenuDialog(Context context) {
		this(context, R.style.main_publishdialog_style);
	}

	/**
	 * The layout is inflated here rather than in onCreate. The listener setters therefore work
	 * before show().
	 */
	public PublishMenuDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		initView();
	}

	/**
	 * Stretches the window to fill the screen in both directions once the dialog is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.height = WindowManager.LayoutParams.MATCH_PARENT;
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(p);
		instance = this;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Set again on every start because onStop clears it, so a menu shown again is tracked
		// again.
		instance = this;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Clears the field only when it still points at this dialog, so stopping an old menu does
		// not drop a newer one.
		if (instance == this) {
			instance = null;
		}
	}

	private void initView() {

		setContentView(R.layout.mian_dialog_publish);
		this.mainLayout = (RelativeLayout) this.findViewById(R.id.publish_main_rlmian);
		this.fabuLayout = (LinearLayout) this.findViewById(R.id.Publish_dialog_fabu);
		this.recycleLayout = (LinearLayout) this.findViewById(R.id.publish_dialog_huishou);
		this.evaluateLayout = (LinearLayout) this.findViewById(R.id.publish_dialog_pinggu);
		this.btnLayout = (LinearLayout) this.findViewById(R.id.publish_dialog_llBt);
		this.menuIcon = (ImageView) this.findViewById(R.id.publish_dialog_ivMenu);
		this.handler = new Handler();

		// Both the button bar and the background close the menu through the animated path, never
		// by dismissing at once.
		this.btnLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissWithAnimation();
			}
		});
		this.mainLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissWithAnimation();
			}
		});
	}

	/**
	 * Every show() replays the entry animation, including when an already built menu is shown
	 * again.
	 */
	@Override
	public void show() {
		super.show();
		startEnterAnimation();
	}

	/**
	 * Items are hidden first so they do not flash before their animation. The first item shoots in
	 * at once, the second after 100 ms, and a third step runs at 200 ms.
	 */
	private void startEnterAnimation() {
		this.fabuLayout.setVisibility(View.INVISIBLE);
		this.recycleLayout.setVisibility(View.INVISIBLE);
		this.evaluateLayout.setVisibility(View.GONE);
		this.mainLayout.setAnimation(AnimationUtils.loadAnimation(this.context, R.anim.main_go_in));
		this.menuIcon.setAnimation(AnimationUtils.loadAnimation(this.context, R.anim.main_rotate_right));

		this.fabuLayout.setVisibility(View.VISIBLE);
		this.fabuLayout.setAnimation(AnimationUtils.loadAnimation(this.context, R.anim.mian_shoot_in));

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				recycleLayout.setVisibility(View.VISIBLE);
				recycleLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.mian_shoot_in));
			}
		}, 100);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				evaluateLayout.setVisibility(View.GONE);
				evaluateLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.mian_shoot_in));
			}
		}, 200);
	}

	/**
	 * The background and icon start their exit at once, and items leave at 0, 100 and 150 ms.
	 * dismiss() waits 500 ms so these animations can play. Calling this twice posts a second
	 * delayed dismiss.
	 */
	public void dismissWithAnimation() {
		this.mainLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.main_go_out));
		this.menuIcon.setAnimation(AnimationUtils.loadAnimation(context, R.anim.main_rotate_left));
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				dismiss();
			}
		}, 500);

		this.fabuLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.mian_shoot_out));
		this.fabuLayout.setVisibility(View.INVISIBLE);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				recycleLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.mian_shoot_out));
				recycleLayout.setVisibility(View.INVISIBLE);
			}
		}, 100);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				evaluateLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.mian_shoot_out));
				evaluateLayout.setVisibility(View.GONE);
			}
		}, 150);
	}

	/**
	 * Any key while showing, not just Back, starts the animated exit and is consumed. Keys reach
	 * the default handling only when the menu is not showing.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (isShowing()) {
			dismissWithAnimation();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Safe to call right after construction because initView has already found the views. Each
	 * setter returns this for chaining.
	 */
	public PublishMenuDialog setFabuClickListener(View.OnClickListener clickListener) {
		this.fabuLayout.setOnClickListener(clickListener);
		return this;
	}

	public PublishMenuDialog setRecycleClickListener(View.OnClickListener clickListener) {
		this.recycleLayout.setOnClickListener(clickListener);
		return this;
	}

	public PublishMenuDialog setEvaluateClickListener(View.OnClickListener clickListener) {
		this.evaluateLayout.setOnClickListener(clickListener);
		return this;
	}

}
