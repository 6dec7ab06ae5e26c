/*
 * Hosts the bottom-tab home screen and the red-packet rain overlay. Checking a radio button in the
 * tab group goes through onCheckedChanged to switchFragment, which shows or adds the tab's
 * fragment, hides the previous one and records the tab index in position; selectTab and restored
 * state take the same path by checking a button. Red-rain updates arrive as EventBus messages, and
 * onRedRainEvent compares the server, start and end times to post one of three runnables on the
 * meteor surface, each ending in startMeteorShower. clearRedRain cancels those runnables and hides
 * the surface; it runs on pause, on a new rain id, and when an update carries no data.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.cclong.cc.listener.ResultListener;
import com.cclong.cc.common.base.BaseActivity;
import com.cclong.cc.common.base.BaseFragment;
import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.utils.Logger;
import com.cclong.cc.common.utils.ScreenUtils;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.beans.RedPacketRainData;
import com.ralvebex.qutuitui.event.EventMessage;
import com.ralvebex.qutuitui.ui.activitys.webview.WKWebviewActivity;
import com.ralvebex.qutuitui.ui.dialog.OpenPacketDialog2;
import com.ralvebex.qutuitui.ui.dialog.PublishMenuDialog;
import com.ralvebex.qutuitui.ui.fragments.home.HBCircleFragment;
import com.ralvebex.qutuitui.ui.fragments.home.LookFragment;
import com.ralvebex.qutuitui.ui.fragments.home.NewFragment;
import com.ralvebex.qutuitui.ui.fragments.home.PersonalFragment;
import com.ralvebex.qutuitui.ui.fragments.home.SquareFragment;
import com.ralvebex.qutuitui.ui.views.widget.redpack.MeteorShowerSurface;
import com.ralvebex.tech.listener.AdEventListener;
import com.tencent.bugly.beta.Beta;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Homepage
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, AdEventListener {

    /**
     * SDK key
     */
    public static final String SDK_KEY = "YOUR_SDK_KEY";
    public static final String[] SDK_KEYS = {SDK_KEY};

    /**
     * Tab indices stored in position; createTransaction compares them to pick the slide direction,
     * so their order decides which way a switch animates.
     */
    private static final int TAB_HOME = 0;
    private static final int TAB_PERSONAL = 2;
    private static final int TAB_LOOK = 1;
    private static final int TAB_SQUARE = 3;
    private static final int TAB_EXTRA = 4;
    /**
     * Index of the tab now shown, saved and restored under the key "position"; createTransaction
     * reads it before switchFragment overwrites it with the new index.
     */
    private int position;
    @Bind(R.id.send_red_pack)
    TextView mSendRedPacket;

    @Bind(R.id.rb_personal)
    RadioButton mRbPersonal;
    @Bind(R.id.rb_look)
    RadioButton mRbLook;
    @Bind(R.id.rg_main)
    RadioGroup mRgMain;
    @Bind(R.id.hasNewMsg)
    ImageView mHasNewMsg;
    @Bind(R.id.tab_square)
    RadioButton mSquare;
    @Bind(R.id.meteor_surface)
    MeteorShowerSurface meteorSurface;

    /**
     * Tab fragments built once in initFragments and reused, so switching tabs hides and shows
     * instances instead of recreating them; startMeteorShower also reads homeFragment's top bar
     * and map view.
     */
    private HBCircleFragment homeFragment;
    private PersonalFragment personalFragment;
    private LookFragment lookFragment;
    private NewFragment newFragment;
    private SquareFragment squareFragment;

    /**
     * The visible fragment; null until the first switchFragment, which then only adds or shows
     * without hiding anything.
     */
    private Fragment currentFragment;
    /**
     * Time of the last back press that showed the exit toast, in epoch milliseconds; it starts at
     * 0, so the first press always shows the toast.
     */
    private long lastBackPressTime;
    String tag = getClass().getSimpleName();

    /**
     * Runnables posted on the meteor surface by onRedRainEvent. A non-null value means that kind
     * of start is already scheduled for the current rain; clearRedRain resets all three to null.
     */
    private Runnable countdownTask, immediateTask, delayedTask;
    private OpenPacketDialog2 dialog;

    private PublishMenuDialog helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Restored before the layout and fragments are built, so initFragments shows the saved
            // tab first.
            position = savedInstanceState.getInt("position", 0);
        }
        setContentView(R.layout.activity_main);

        homeRadio = (RadioButton) findViewById(R.id.rb_home);
        // Checked before the change listener is attached, so this does not fire onCheckedChanged;
        // the first fragment comes from initFragments instead.
        homeRadio.setChecked(true);

        ButterKnife.bind(this);
        // Registers onRedRainEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        mRgMain.setOnCheckedChangeListener(this);

        findViewById(R.id.Iv_home_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the home background opens the red-packet sending screen.
                SendRedPacketActivity.start(MainActivity.this);

            }
        });
        mSendRedPacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        initFragments();

        // Asks the Bugly upgrade module to check for a newer app version.
        Beta.checkUpgrade(false, false);

        // 5秒后向主线程发送消息
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5000);
                    Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    //Dialog
    private void showDialog() {
        dialog = new OpenPacketDialog2(this);
        dialog.setListener(new ResultListener() {
            @Override
            public void onResult(int requestId, Object object) {
                WKWebviewActivity.start(MainActivity.this);
                dialog.dismiss();
            }
        });
        dialog.setSize(ScreenUtils.getScreenWidth(this) * 3 / 4, ScreenUtils.getScreenHeight(this) * 3 / 5
        );
    }


    @Override
    protected void onRequestError(int method, Response response) {

    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Forgetting the last rain id makes the next update after resuming count as a new rain, so
        // its timing is scheduled again from scratch.
        lastRedRainId = -1;
        clearRedRain();
    }


    /**
     * 开始红包雨
     *
     * @param delay         延时时间
     * @param totalDuration 红包雨持续时间
     * @param count         红包数量
     * @param redId         红包id
     */
    private void startMeteorShower(final int delay, final int totalDuration, int count, int redId) {
        // Nothing starts for a zero or negative duration or count. For example, the immediate
        // branch of onRedRainEvent can compute a count of 0 when little time remains.
        if (totalDuration > 0 && count > 0) {
            meteorSurface.setVisibility(View.VISIBLE); // 显示红包雨VIEW
            meteorSurface.setRedId(redId);
            meteorSurface.setDuration(totalDuration).setCount(count);
            // 截图控件
            homeFragment.topbar.buildDrawingCache();
            meteorSurface.setTitleBitmap(homeFragment.topbar.getDrawingCache());
            //截高德地图
            final AMap map = homeFragment.mMapView.getMap();
            // The map screenshot arrives asynchronously, and the surface is started only inside
            // this callback, so it already holds both bitmaps when the rain begins.
            map.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                @Override
                public void onMapScreenShot(Bitmap bitmap) {
                    meteorSurface.setBitmap(bitmap);
                    meteorSurface.start(delay);
                }

                @Override
                public void onMapScreenShot(Bitmap bitmap, int i) {

                }
            });
        }
    }

    private void clearRedRain() {
        Logger.log(tag, "清除 回到");
        try {
            // Callbacks can only be removed through the surface's handler, which exists only while
            // the view is attached. Without it the surface is neither stopped nor hidden, but the
            // countdown is still reset.
            if (meteorSurface.getHandler() != null) {
                if (countdownTask != null) {
                    meteorSurface.getHandler().removeCallbacks(countdownTask);
                }
                if (immediateTask != null) {
                    meteorSurface.getHandler().removeCallbacks(immediateTask);
                }
                if (delayedTask != null) {
                    meteorSurface.getHandler().removeCallbacks(delayedTask);
                }

                meteorSurface.stop();
                meteorSurface.setVisibility(View.GONE);
            }
            // 倒计时回到初始状态
            homeFragment.setCountdown(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            countdownTask = immediateTask = delayedTask = null;
        }
    }

    /**
     * Id of the rain whose timing is currently scheduled; -1 means none, so any incoming id
     * differs from it.
     */
    private int lastRedRainId = -1;

    /**
     * Acts only on the action "action_red_rain_update"; an update of that action with no data
     * cancels any pending or running rain.
     */
    @Subscribe
    public void onRedRainEvent(EventMessage event) {
        Logger.log(tag, "onEventMain = " + TextUtils.equals("action_red_rain_update", event.getAction()));
        if (TextUtils.equals("action_red_rain_update", event.getAction())) {
            if (event.getData() != null) {
                Logger.log(tag, "Fuck ");
                final RedPacketRainData newValue = (RedPacketRainData) event.getData();
                if (newValue == null) {
                    return;
                }
                // While rain is showing, every update is ignored, including one with a different
                // id.
                if (meteorSurface.getVisibility() == View.VISIBLE) {
                    return; // 如果正在放红包雨，就不做任何处理
                }

                // A new id discards the previous rain's tasks before scheduling. The same id keeps
                // them, and because each branch checks its task for null, repeated updates for one
                // rain post nothing twice.
                if (lastRedRainId != newValue.getId()) {
                    clearRedRain();
                    lastRedRainId = newValue.getId();
                }

                Logger.log(tag, "newValue = " + newValue);
                final long serverTime = newValue.getServerTime();
                final long startTime = newValue.getStartTime();
                final long duration = newValue.getDuration();

                // Times are compared in milliseconds; nothing is scheduled once serverTime has
                // reached startTime + duration.
                if (startTime + duration > serverTime) {
                    // 距离开始时间不少于10秒时先显示倒计时
                    Logger.log(tag, "正常倒计时 " + countdownTask);
                    // At least 10 s before start, this shows a countdown in whole seconds and
                    // posts the rain to begin 10 s before start. Example: startTime - serverTime =
                    // 25000 ms gives a countdown of 25 and a post delay of 15000 ms.
                    // startMeteorShower then gets a delay of 10 for the last 10 s.
                    if (startTime - 10 * 1000 >= serverTime) {
                        // 在开始前10秒展示红包雨
                        if (countdownTask == null) {
                            homeFragment.setCountdown((int) ((startTime - serverTime) / 1000));
                            meteorSurface.postDelayed(countdownTask = new Runnable() {
                                @Override
                                public void run() {
                                    startMeteorShower(10, newValue.getDuration(), newValue.getCount(), newValue.getId());
                                }
                            }, startTime - 10 * 1000 - serverTime);
                        }
                    } else { //延迟启动
                        Logger.log(tag, "延迟一定时间 " + delayedTask);
                        // Less than 10 s to go starts at once, with the remaining whole seconds as
                        // the delay; exactly 10000 ms is taken by the countdown branch above.
                        // Example: 7400 ms left gives (int) 7400 / 1000 = 7.
                        if (startTime - serverTime > 0 && startTime - serverTime <= 10 * 1000) {
                            if (delayedTask == null) {
                                meteorSurface.post(delayedTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        startMeteorShower((int) (startTime - serverTime) / 1000, (int) duration, newValue.getCount(), newValue.getId());
                                    }
                                });
                            }
                        } else {
                            // 这个是服务器时间大于开始时间
                            Logger.log(tag, "直接开始抢红包 " + immediateTask);
                            // The start time has passed, so the rain runs only for the time left,
                            // with its count scaled by the fraction left. Example: count 100,
                            // duration 60000 ms and a start 20000 ms ago give remaining 40000 and
                            // a count of 100 * 40000 / 60000 = 66 after integer division.
                            if (startTime + duration >= serverTime) { // 先判断下，当前在开始时间和结束时间之间
                                final int remaining = (int) (startTime + duration - serverTime);
                                // 发放的红包数量 * 剩余时间 / 总时间
                                if (immediateTask == null) {
                                    meteorSurface.post(immediateTask = new Runnable() {
                                        @Override
                                        public void run() {
                                            int count = (int) (newValue.getCount() * remaining / duration);
                                            startMeteorShower(0, remaining, count, newValue.getId());
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            } else {
                // An update without data cancels the current rain and its pending starts, but
                // lastRedRainId is kept.
                clearRedRain();
            }

        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reselects the saved tab.
        position = savedInstanceState.getInt("position");
        // Checking the radio button fires onCheckedChanged, which switches to the saved tab's
        // fragment.
        selectTab(position);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the tab index that onCreate and onRestoreInstanceState read back.
        outState.putInt("position", position);
    }


    /**
     * 底部栏切换
     *
     * @param position
     */
    public void selectTab(int position) {
        // Only checks the matching radio button; the fragment switch happens in onCheckedChanged.
        // An unknown position changes nothing.
        switch (position) {
            case TAB_HOME:
                homeRadio.setChecked(true);
                break;
            case TAB_LOOK:
                mRbLook.setChecked(true);
                break;
            case TAB_SQUARE:
                mSquare.setChecked(true);
                break;
            case TAB_PERSONAL:
                mRbPersonal.setChecked(true);
                break;
            default:
                break;
        }
    }


    /**
     * 初始化Fragment
     */
    private void initFragments() {
        homeFragment = HBCircleFragment.newInstance();
        personalFragment = PersonalFragment.newInstance();
        lookFragment = LookFragment.newInstance();
        newFragment = NewFragment.newInstance();
        squareFragment = SquareFragment.newInstance();


        // Shows the fragment for position, which is 0 unless onCreate restored a saved index.
        switchFragment(position, getFragment(position));
    }

    /**
     * Maps a tab index to one of the fragment fields. When that field is null it builds a fresh
     * instance without storing it; unknown indices fall back to the home fragment.
     */
    public Fragment getFragment(int position) {
        BaseFragment fragment;
        switch (position) {
            case TAB_HOME:
                fragment = homeFragment == null ? HBCircleFragment.newInstance() : homeFragment;
                break;
            case TAB_LOOK:
                fragment = newFragment == null ? LookFragment.newInstance() : newFragment;
                break;
            case TAB_PERSONAL:
                fragment = personalFragment == null ? PersonalFragment.newInstance() : personalFragment;
                break;
            case TAB_SQUARE:
                fragment = squareFragment == null ? LookFragment.newInstance() : squareFragment;
                break;
            default:
                fragment = homeFragment == null ? HBCircleFragment.newInstance() : homeFragment;
                break;
        }

        return fragment;
    }

    private void switchFragment(int pos, Fragment target) {
        // Reselecting the visible fragment does nothing, so no transaction or animation runs.
        if (target != currentFragment) {
            FragmentTransaction ft = createTransaction(pos);
            // With nothing shown yet there is nothing to hide. A fragment that is already added is
            // shown again rather than added a second time into fl_content.
            if (currentFragment == null) {
                if (target.isAdded()) {
                    ft.show(target);
                } else {
                    ft.add(R.id.fl_content, target);
                }
            } else {
                if (target.isAdded()) {
                    ft.show(target).hide(currentFragment);
                } else {
                    ft.add(R.id.fl_content, target).hide(currentFragment);
                }
            }
            // commitAllowingStateLoss lets a switch go through even after state has been saved, at
            // the cost of the transaction possibly being lost on restore. position is updated only
            // after createTransaction has compared against its old value.
            ft.commitAllowingStateLoss();
            currentFragment = target;
            position = pos;
        }
    }

    private FragmentTransaction createTransaction(int pos) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Moving to a higher index slides left, otherwise right. Example: look (1) to personal (2)
        // slides left; square (3) to home (0) slides right.
        if (pos > position) {
            ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
        } else {
            ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
        }
        return ft;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two back presses within 2000 ms exit. A second press 1500 ms after the toast
            // finishes the activity; one 3000 ms after shows the toast again and restarts the
            // window. The back key is always consumed.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(MainActivity.this,
                        "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Home tab button, looked up in onCreate with findViewById rather than bound by ButterKnife.
     */
    RadioButton homeRadio;

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        Fragment fragment = null;
        int tag = TAB_HOME;
        // Maps the checked radio id to its tab index and creates that tab's fragment on first use.
        // The fragment is kept in its field so later switches reuse it.
        switch (checkedId) {
            case R.id.rb_home:
                tag = TAB_HOME;
                if (homeFragment == null) {
                    homeFragment = HBCircleFragment.newInstance();
                }
                fragment = homeFragment;
                break;
            case R.id.tab_square:
                tag = TAB_SQUARE;
                if (squareFragment == null) {
                    squareFragment = new SquareFragment();
                }
                fragment = squareFragment;
                break;
            case R.id.rb_look:
                tag = TAB_LOOK;
                if (newFragment == null) {
                    newFragment = new NewFragment();
                }
                fragment = newFragment;
                break;
            case R.id.rb_personal:
                tag = TAB_PERSONAL;
                if (personalFragment == null) {
                    personalFragment = new PersonalFragment();
                }
                fragment = personalFragment;
                break;

        }
        switchFragment(tag, fragment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending red-rain starts so none of them runs after the activity is gone.
        meteorSurface.removeCallbacks(countdownTask);
        meteorSurface.removeCallbacks(immediateTask);
        meteorSurface.removeCallbacks(delayedTask);

        // Unbinding nulls the view fields, and unregistering stops further event-bus updates.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAdReady(String adspotId) {

    }

    @Override
    public void onAdResult(String adspotId, Boolean hasResult) {

    }

    @Override
    public void onAdFailed(String adspotId) {

    }

    @Override
    public void onAdHidden(String adspotId) {

    }

    @Override
    public void onAdLoaded(String adspotId) {

    }

    @Override
    public void onAdPlayStarted(String adspotId) {

    }

    /**
     * Launches MainActivity from the given context.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, MainActivity.class);
        context.startActivity(i);
    }
}
