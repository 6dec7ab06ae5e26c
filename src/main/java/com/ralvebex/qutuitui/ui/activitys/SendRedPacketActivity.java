/*
 * Runs a form for sending a promotional red packet: a message, up to nine uploaded images, a type,
 * an amount, a count, a scope, an optional password and a show-location flag. Images are picked
 * through a permission check and a bottom popup, then uploaded one request at a time, and each
 * successful upload is added to both the adapter and mUploadedFiles. submitRedPacket validates the
 * form, snapshots its values into fields and opens a pay dialog fragment. The dialog's choice
 * comes back through onMessage, which builds a JSON payload from those snapshots and the cached
 * location and posts it under one of two tags. onResponse then either finishes the screen or
 * starts an Alipay payment, which runs on a worker thread and reports back through mHandler. The
 * balance shown in the dialog is reloaded on every onResume, and the location line follows
 * LocationManager callbacks.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.SinglePicker;

import com.cclong.cc.common.base.BaseActivity;
import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.network.http.ProgressHandler;
import com.cclong.cc.common.network.http.HttpManager;
import com.cclong.cc.common.utils.ActivityUtils;
import com.cclong.cc.common.utils.ScreenUtils;
import com.cclong.cc.common.view.NoScrollRecyclerView;
import com.cclong.cc.common.view.recyclerview.SpaceItemDecoration;
import com.cclong.cc.common.view.widget.dialog.DialogUtils;
import com.cclong.cc.common.view.dialog.popup.BottomPopup;
import com.cclong.cc.callback.OnItemClickListener;
import com.cclong.cc.listener.ResultListener;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.alipay.PayResult;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.beans.CashCoinBean;
import com.ralvebex.qutuitui.beans.MatchMesBean;
import com.ralvebex.qutuitui.beans.UploadFileBean;
import com.ralvebex.qutuitui.beans.ZfbMsgBean;
import com.ralvebex.qutuitui.config.AppConstants;
import com.ralvebex.qutuitui.enums.SymbolEnum;
import com.ralvebex.qutuitui.event.EventMessage;
import com.ralvebex.qutuitui.manager.UserManager;
import com.ralvebex.qutuitui.manager.camera.MatisseLauncher;
import com.ralvebex.qutuitui.manager.data.Data;
import com.ralvebex.qutuitui.manager.data.DataManager;
import com.ralvebex.qutuitui.manager.data.LocalData;
import com.ralvebex.qutuitui.manager.location.LocationManager;
import com.ralvebex.qutuitui.manager.location.MapLocation;
import com.ralvebex.qutuitui.manager.pay.PayWechatBean;
import com.ralvebex.qutuitui.manager.pay.WechatPayPresenter;
import com.ralvebex.qutuitui.ui.adapter.AdImageAdapter;
import com.ralvebex.qutuitui.ui.adapter.delegate.DragImageDelegate;
import com.ralvebex.qutuitui.ui.dialog.PasswordDialog;
import com.ralvebex.qutuitui.ui.dialog.PasswordRuleDialog;
import com.ralvebex.qutuitui.ui.fragments.home.XiaZhuDialogFragment;
import com.ralvebex.qutuitui.ui.views.widget.ItemCardView;
import com.ralvebex.qutuitui.ui.views.widget.ItemEditCardView;
import com.ralvebex.qutuitui.utils.AppSettingsUtils;
import com.ralvebex.qutuitui.utils.CacheUtils;
import com.ralvebex.qutuitui.utils.ClickUtils;
import com.ralvebex.qutuitui.utils.ImageUtils;
import com.ralvebex.qutuitui.utils.LoadingUtils;
import com.ralvebex.qutuitui.utils.callback.MessageCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发红包
 */
public class SendRedPacketActivity extends BaseActivity
        implements HttpManager.Callback, BottomPopup.OnItemClickListener,
        LocationManager.LocationCallback, WechatPayPresenter.PayCallback, MessageCallback {
    /**
     * The ButterKnife.bind call in onCreate fills these fields, so none of them may be touched
     * before that call.
     */
    @Bind(R.id.saySomeThing)
    EditText mSaySomeThing;
    @Bind(R.id.imageList)
    NoScrollRecyclerView mImageList;
    @Bind(R.id.packetType)
    ItemCardView mPacketType;
    @Bind(R.id.packetAmount)
    ItemEditCardView mPacketAmount;
    @Bind(R.id.packetCount)
    ItemEditCardView mPacketCount;
    @Bind(R.id.locationAndScope)
    ItemCardView mLocationAndScope;
    @Bind(R.id.isEncrypt)
    TextView mIsEncrypt;
    @Bind(R.id.packetPassTips)
    TextView mPacketPassTips;
    @Bind(R.id.currentLocation)
    TextView mCurrentLocation;
    /**
     * This view's text is the packet password: submit copies it into mPacketPassword, and clearing
     * the text is what turns encryption off in the payload.
     */
    @Bind(R.id.packetPass)
    TextView mPacketPass;
    @Bind(R.id.alterPass)
    TextView mAlterPass;
    /**
     * Its selected state is the show-position flag. It is selected in onCreate, flipped by
     * showMyLocation clicks, copied into mShowPosition at submit, and it decides whether
     * updateLocationText shows the city line.
     */
    @Bind(R.id.showLocationIcon)
    ImageView mShowLocationIcon;
    @Bind(R.id.showMyLocation)
    RelativeLayout mShowMyLocation;
    @Bind(R.id.broughtInPacket)
    TextView mBroughtInPacket;
    @Bind(R.id.packetTypeTips)
    TextView mPacketTypeTips;
    @Bind(R.id.senior_set_icon)
    TextView mSeniorSetIcon;
    @Bind(R.id.more_set)
    LinearLayout mSeniorSet;
    @Bind(R.id.packetObject)
    ItemCardView mPacketObject;
    @Bind(R.id.new_top_title)
    TextView newTitle;
    @Bind(R.id.new_top_other)
    TextView newOther;
    @Bind(R.id.show_sp)
    TextView sp;
    private Drawable mArrowDownDrawable;
    private Drawable mArrowUpDrawable;
    /**
     * Upload records in the order their uploads succeeded. removeImage relies on entry i matching
     * adapter position i, and the ids of these records become pictureIdList in the payload.
     */
    private List<UploadFileBean.UploadFileData> mUploadedFiles = new ArrayList<>();
    /**
     * Items are image URLs followed by an "ADD" tile, and that tile is present whenever fewer than
     * nine images are held.
     */
    private AdImageAdapter mImageAdapter;
    private BottomPopup mPopupWindow;
    public static final String TAG_PAY_DIALOG = "USER_PAY_DIALOG";
    /**
     * True while more_set is hidden. Each senior_set click flips it together with the arrow
     * drawable.
     */
    private boolean mSeniorSetCollapsed = true;
    private WechatPayPresenter mPayManager;
    private boolean mShowPosition;
    /**
     * These hold the current picks from the local PACKET_TYPE and PACKET_SCOPE lists. onCreate
     * sets each to its list's first entry; the type picker and the map screen's result replace
     * them later.
     */
    private Data mPacketTypeData;
    private Data mPacketScopeData;
    /**
     * Values copied by submitRedPacket and read later by onMessage, so the payload reflects the
     * form as it was when submit was pressed, even if the user edits it while the pay dialog is
     * open.
     */
    private String mPacketPassword;
    private String mTotalAmount;
    private String mPacketCountValue;
    /**
     * Text passed to the pay dialog as the balance: the account's cash value, a placeholder text
     * when the lookup fails, or null before the first reply arrives.
     */
    private String mBalance;
    private String mMessage;
    /**
     * Created once in onCreate with this activity as its callback, so the user's payment choice
     * arrives at onMessage.
     */
    private XiaZhuDialogFragment mPayDialogFragment;

    /**
     * Tags that onResponse switches on to tell replies apart.
     */
    private static final int REQUEST_PASSWORD = 1;
    private static final int REQUEST_WECHAT_PAY = 2;
    private static final int REQUEST_ACCOUNT_INFO = 3;//账户信息
    private static final int REQUEST_SAVE_WECHAT = 4;
    private static final int REQUEST_SAVE_ALIPAY = 5;//支付宝发红包


    /**
     * Opens this screen with no extras, because every value it needs is loaded or chosen here.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SendRedPacketActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be bound before initTitleBar and initImageList use them.
        // The get(0) calls assume the PACKET_SCOPE and PACKET_TYPE lists are not empty. The
        // location callback added here is removed in onDestroy.
        super.onCreate(savedInstanceState);
        ActivityUtils.init(this);
        setContentView(R.layout.activity_sendredpacket);
        ButterKnife.bind(this);
        initTitleBar();
        initImageList();
        mPacketScopeData = DataManager.getData(this, LocalData.DataType.PACKET_SCOPE).get(0);
        mPacketTypeData = DataManager.getData(this, LocalData.DataType.PACKET_TYPE).get(0);
        updateScopeText();
        updatePacketTypeText();
        initPayManager();
        mShowLocationIcon.setSelected(true);
        mArrowDownDrawable = getResources().getDrawable(R.mipmap.ic_earnings_down);
        mArrowUpDrawable = getResources().getDrawable(R.mipmap.ic_earnings_up);
        mSeniorSetIcon.setCompoundDrawablesWithIntrinsicBounds(null, null, mArrowDownDrawable, null);
        LocationManager.getInstance(this).addCallback(this);
        mPayDialogFragment = new XiaZhuDialogFragment();
        mPayDialogFragment.setCallback(this);
    }

    /**
     * 微信支付初始化
     */
    private void initPayManager() {
        mPayManager = new WechatPayPresenter(this, this);
    }

    /**
     * The type text is written to mPacketObject, the card that opens the type picker, not to the
     * mPacketType field.
     */
    private void updatePacketTypeText() {
        if (mPacketTypeData != null) {
            mPacketObject.setRightText(mPacketTypeData.getText());
        }
    }

    @Override
    protected void onRequestError(int tag, Response response) {
        LoadingUtils.dismiss(this);
    }

    private void initImageList() {
        // Four columns with 5dp spacing. The "ADD" string is a sentinel item that marks the add
        // tile and always sits last while it is present.
        mImageList.setLayoutManager(new GridLayoutManager(this, 4));
        mImageList.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_5)));
        mImageAdapter = new AdImageAdapter(null);
        DragImageDelegate delegate = new DragImageDelegate();
        mImageAdapter.setMultiTypeDelegate(delegate);
        mImageList.setAdapter(mImageAdapter);
        mImageAdapter.addData("ADD");
        mImageAdapter.setItemListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                switch (view.getId()) {
                    case R.id.icon:
                        if (mImageAdapter.getData() != null) {
                            // The preview excludes the "ADD" tile by taking every item but the
                            // last. For example, with 3 images plus ADD, getItemCount is 4 and
                            // subList(0, 3) holds the three URLs. The tapped position is passed
                            // unchanged.
                            if (mImageAdapter.getData().contains("ADD")) {
                                List<String> datas = mImageAdapter.getData().subList(0, mImageAdapter.getItemCount() - 1);
                                PictrueDisplayerActivity.start(SendRedPacketActivity.this, new ArrayList<>(datas), position);
                            } else {
                                PictrueDisplayerActivity.start(SendRedPacketActivity.this, new ArrayList<>(mImageAdapter.getData()), position);
                            }
                        }
                        break;
                    case R.id.delete:
                        removeImage(position);
                        break;
                    default:
                        // Any other clicked id falls through to the permission check and, once
                        // permission is granted, the picker popup.
                        checkPermissionAndPick();
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Reloads the balance each time the screen comes back, for example after a recharge in
        // AccountActivity, so the pay dialog shows a current value.
        super.onResume();
        loadAccountInfo();
    }

    private void loadAccountInfo() {
        sendRequest(REQUEST_ACCOUNT_INFO, ApiClient.request("qutuitui/account/myAccount", ApiClient.createParams(), CashCoinBean.class));
    }

    @SuppressLint("CheckResult")
    private void checkPermissionAndPick() {
        // RxPermissions emits a single Boolean that is true only when both storage and camera are
        // granted. Errors are ignored, so a failed request opens nothing.
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        this.handlePermissionResult(aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void handlePermissionResult(Boolean aBoolean) {
                        if (aBoolean) {
                            showPhotoPicker();
                        } else {
                            // When permission is denied, a confirm dialog offers the app settings
                            // screen. Any exception from showing that dialog is printed rather
                            // than rethrown.
                            try {
                                DialogUtils.showConfirmDialog(SendRedPacketActivity.this,
                                        SendRedPacketActivity.this.getString(R.string.app_name) + "需要对应的权限", SendRedPacketActivity.this.getString(R.string.to_setting),
                                        SendRedPacketActivity.this.getString(R.string.suanle),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent settings = AppSettingsUtils.getAppSettingsIntent(SendRedPacketActivity.this);
                                                startActivity(settings);
                                            }
                                        },
                                        null);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                    }
                });
    }


    private void showPhotoPicker() {
        // The popup is built once and reused, and its item clicks arrive at onItemClick with the
        // chosen source index.
        if (mPopupWindow == null) {
            mPopupWindow = new BottomPopup(this, ScreenUtils.getScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setOnItemClickListener(this);
        }
        mPopupWindow.setCustomView((View) null);
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 2);
    }

    private void removeImage(int position) {
        // When the grid is full (nine images and no ADD tile), the ADD tile is appended before the
        // removal so it reappears once there is room again. The matching upload record is removed
        // at the same index.
        if (mImageAdapter.getItemCount() == 9 && !mImageAdapter.getData().contains("ADD")) {
            mImageAdapter.addData("ADD");
        }
        mImageAdapter.remove(position);
        if (mUploadedFiles != null && !mUploadedFiles.isEmpty()) {
            mUploadedFiles.remove(position);
        }
    }

    private void initTitleBar() {
        // The title view doubles as a back button, and the other view opens the packet history
        // with a 2000 ms repeat-click guard.
        newTitle.setText("推广红包");
        newOther.setText("红包记录");

        newTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        newOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickUtils.preventRepeatClick(v, 2000L);
                HBListActivity.start(SendRedPacketActivity.this);
            }
        });
    }


    @OnClick({R.id.showMyLocation, R.id.locationAndScope, R.id.senior_set,
            R.id.packetObject, R.id.isEncrypt, R.id.layout_protocol, R.id.packetTime, R.id.packetPassTips,
            R.id.alterPass, R.id.broughtInPacket, R.id.show_sp})
    public void onViewClicked(View view) {
        // Every bound click lands here and is dispatched on the view id; ids not listed fall out
        // of the switch with no effect.
        switch (view.getId()) {
            case R.id.layout_protocol://协议
                RedProtocolActvity.start(this);
                break;
            case R.id.show_sp:
                Toast.makeText(this, "视频推广红包正在开发中，敬请期待", Toast.LENGTH_SHORT).show();
                break;
            case R.id.packetTime:
                Toast.makeText(this, "设置其他时间选项正在维护中", Toast.LENGTH_SHORT).show();
                break;
            case R.id.locationAndScope:
                ClickUtils.preventRepeatClick(view, 2000L);
                SelectScopeInMapActivity.startForResult(this, 103);
                break;
            case R.id.senior_set:
                // Shows or hides more_set and swaps the arrow between down and up, keeping
                // mSeniorSetCollapsed in step with the visibility.
                if (mSeniorSetCollapsed) {
                    mSeniorSetIcon.setCompoundDrawablesWithIntrinsicBounds(null, null, mArrowUpDrawable, null);
                    mSeniorSet.setVisibility(View.VISIBLE);
                    mSeniorSetCollapsed = false;
                } else {
                    mSeniorSetIcon.setCompoundDrawablesWithIntrinsicBounds(null, null, mArrowDownDrawable, null);
                    mSeniorSet.setVisibility(View.GONE);
                    mSeniorSetCollapsed = true;
                }
                break;
            case R.id.packetObject:
                showPacketTypePicker();
                break;
            case R.id.isEncrypt:
                // Turning encryption on goes through the password dialog, which selects the view
                // only after a password is confirmed. Turning it off happens immediately: the
                // password text is cleared, the change-password link is hidden, and the selection
                // flips back to false.
                if (!mIsEncrypt.isSelected()) {
                    showEncryptDialog();
                } else {
                    mIsEncrypt.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_check_normal, 0, 0, 0);
                    mPacketPass.setText("");
                    mAlterPass.setVisibility(View.GONE);
                    mIsEncrypt.setSelected(mIsEncrypt.isSelected() ? false : true);
                }
                break;
            case R.id.packetPassTips:
                ClickUtils.preventRepeatClick(view, 2000L);
                showPassRule();
                break;
            case R.id.alterPass:
                ClickUtils.preventRepeatClick(view, 2000L);
                showResetPasswordDialog();
                break;
            case R.id.showMyLocation:
                // The icon image and the selected flag flip together. The location line itself is
                // refreshed only by the next onLocation callback.
                if (mShowLocationIcon.isSelected()) {
                    mShowLocationIcon.setImageResource(R.mipmap.icon_check_normal);
                } else {
                    mShowLocationIcon.setImageResource(R.mipmap.icon_check_light);
                }
                mShowLocationIcon.setSelected(mShowLocationIcon.isSelected() ? false : true);
                break;
            case R.id.broughtInPacket:
                // Validation, snapshots and opening the pay dialog all happen in submitRedPacket.
                submitRedPacket(view);
                break;
        }
    }


    private void showPassRule() {
        // Shows only a confirm button; passing empty text and a null listener leaves the second
        // button without a label or action.
        PasswordRuleDialog dialog = new PasswordRuleDialog(this);
        dialog.setTitle("加密规则");
        dialog.setContent(getString(R.string.pass_rule));
        dialog.setYesButton(getString(R.string.i_know), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });
        dialog.setNoButton("", null);
        dialog.setWidth(ScreenUtils.getScreenWidth(this) * 3 / 4);
    }


    /**
     * 设置红包加密
     */
    private void showEncryptDialog() {
        // This dialog only opens while mIsEncrypt is unselected, so flipping the selection after a
        // confirmed password always selects it. A null result or any result code other than 1
        // leaves the form unchanged.
        final PasswordDialog dialog = new PasswordDialog(this);
        dialog.setTitle("设置红包加密").setTips("该密码用于开启本红包").setCallback(new ResultListener() {
            @Override
            public void onResult(int resultCode, Object data) {
                switch (resultCode) {
                    case 1:
                        dialog.dismissDialog();
                        if (data != null) {
                            String oldPassword = (String) data;
                            if (mAlterPass.getVisibility() != View.VISIBLE) {
                                mAlterPass.setVisibility(View.VISIBLE);
                            }
                            mPacketPass.setText(oldPassword);
                            mIsEncrypt.setSelected(mIsEncrypt.isSelected() ? false : true);
                            mIsEncrypt.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_check_light, 0, 0, 0);
                        }
                        break;
                }
            }
        }).setWidth(ScreenUtils.getScreenWidth(this) * 3 / 4);
    }

    /**
     * 重置红包加密
     */
    private void showResetPasswordDialog() {
        final PasswordDialog dialog = new PasswordDialog(this);
        // Unlike the first-time dialog, this sets the selection to true directly, so the view
        // stays selected however often the password is changed.
        dialog.setTitle("重设红包加密").setTips("新密码用于开启本红包").setCallback(new ResultListener() {
            @Override
            public void onResult(int resultCode, Object data) {
                switch (resultCode) {
                    case 1:
                        dialog.dismissDialog();
                        if (data != null) {
                            String password = (String) data;
                            if (mAlterPass.getVisibility() != View.VISIBLE) {
                                mAlterPass.setVisibility(View.VISIBLE);
                            }
                            mPacketPass.setText(password);
                            mIsEncrypt.setSelected(true);
                            mIsEncrypt.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_check_light, 0, 0, 0);

                        }
                        break;
                }
            }
        }).setWidth(ScreenUtils.getScreenWidth(this) * 3 / 4);
    }


    /**
     * 提交发送红包
     **/
    private void submitRedPacket(View view) {
        // The checks run in a fixed order: message, at least one uploaded image, type, amount,
        // count, amount-versus-count, scope, then location. The first failing check shows a toast
        // and stops the submit.
        mMessage = mSaySomeThing.getText().toString().trim();
        if (TextUtils.isEmpty(mMessage)) {
            showToast("请输入推广文案");
            return;
        }
        if (mUploadedFiles.isEmpty()) {
            showToast("请选择至少一张图片");
            return;
        }
        if (mPacketTypeData == null) {
            showToast("请选择发送红包的类型");
            return;
        }
        mTotalAmount = mPacketAmount.getRightText();
        if (TextUtils.isEmpty(mTotalAmount)) {
            showToast("请输入红包金额");
            return;
        }
        if (Double.parseDouble(mTotalAmount) < 0.01) {
            showToast("红包最小金额为0.01元");
            return;
        }
        mPacketCountValue = mPacketCount.getRightText();
        if (TextUtils.isEmpty(mPacketCountValue)) {
            showToast("请输入红包个数");
            return;
        }

        if (Double.parseDouble(mPacketCountValue) < 1) {
            showToast("红包最小个数为1个");
            return;
        }
        double money = Double.parseDouble(mTotalAmount);// 总金额
        int amountNum = Integer.parseInt(mPacketCountValue);// 红包个数
        // Each packet needs at least 0.01, so the count may not exceed the amount divided by 0.01.
        // For example, 1.00 gives at most 100 packets, so 101 is rejected; 0.05 allows 5.
        if (amountNum > (long) Math.floor((int) (money / 0.01f))) {// 红包总金额除以0.01
            showToast("最小红包金额为0.01元,红包数超上限");
            return;
        }
        if (mPacketScopeData == null) {
            showToast("请选择红包发送的范围");
            return;
        }
        MapLocation location = (MapLocation) CacheUtils.readObject(SendRedPacketActivity.this, "key_maplocaotion");
        // Submission is blocked only when no location is cached and LocationManager is not
        // stopped. onMessage checks the same cache key again.
        if (location == null && !LocationManager.getInstance(this).isStopped()) {
            showToast("无法获取您的定位，请打开定位");
            return;
        }
        // The repeat-click guard is applied only after validation passes, so a rejected tap does
        // not lock the button.
        ClickUtils.preventRepeatClick(view, 2000L);
        // These snapshots are what onMessage sends; the password is whatever text mPacketPass
        // holds, and an empty string means no encryption.
        mPacketPassword = mPacketPass.getText().toString(); // 取出密码
        mShowPosition = mShowLocationIcon.isSelected();
        // The fragment is shown first, and the amount and balance are then handed to it through
        // showPayDialog.
        mPayDialogFragment.show(getFragmentManager(), TAG_PAY_DIALOG);
        showPayDialog(mTotalAmount, mBalance);
    }

    /**
     * 支付dialog
     *
     * @param syAmount 所需金额
     * @param balance  账户余额
     */
    public void showPayDialog(String syAmount, String balance) {
        Bundle bundle = new Bundle();
        // The keys "account" and "yue" carry the required amount and the balance text; the balance
        // may be null if the account reply has not arrived yet.
        bundle.putString("account", syAmount);
        bundle.putString("yue", balance);
        mPayDialogFragment.putArguments(mPayDialogFragment, bundle);
    }


    /**
     * 红包种类选择
     */
    private void showPacketTypePicker() {
        // The picker's index is applied to a fresh read of the same PACKET_TYPE list, so the index
        // matches an entry only while that list keeps its order.
        SinglePicker<String> picker = new SinglePicker<>(this, DataManager.toTextList(DataManager.getData(this, LocalData.DataType.PACKET_TYPE)));
        picker.setTopBackgroundColor(getResources().getColor(R.color.white));
        picker.setTopLineColor(getResources().getColor(R.color.color_e));
        picker.setDividerColor(getResources().getColor(R.color.color_e5));
        picker.setCancelTextColor(getResources().getColor(R.color.color_3));
        picker.setSubmitTextColor(getResources().getColor(R.color.color_3));
        picker.setTextColor(getResources().getColor(R.color.color_3), getResources().getColor(R.color.color_9));
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                mPacketTypeData = DataManager.getData(SendRedPacketActivity.this, LocalData.DataType.PACKET_TYPE).get(index);
                updatePacketTypeText();
            }
        });
        picker.show();
    }

    @Override
    public void onItemClick(int source) {
        // The count assumes the ADD tile is present, since the popup is reachable only through it.
        // For example, 3 images plus ADD gives 3 selected, so up to 6 more can be picked. Source 0
        // and source 1 use different launchers, and any other index does nothing.
        int imageCountSelected = mImageAdapter.getItemCount() - 1;
        switch (source) {
            case 0:
                MatisseLauncher.pickImages(this, 9 - imageCountSelected, 5);
                break;
            case 1:
                MatisseLauncher.pickImagesSimple(this, 9 - imageCountSelected, 5);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 101 and 102 carry picked image paths, which are uploaded; 103 is the reply
        // from SelectScopeInMapActivity. A null intent on any of these leaves the state unchanged.
        switch (requestCode) {
            case 101:
            case 102:
                if (data != null) {
                    List<String> images = Matisse.obtainPathResult(data);
                    uploadImages(images);
                }
                break;
            case 103:
                if (data != null) {
                    // The new scope replaces the default and is read again by onMessage for
                    // regionType and radius.
                    mPacketScopeData = (Data) data.getSerializableExtra("key_scope");
                    updateScopeText();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 更新地址描述信息
     *
     * @param location 定位信息
     */
    private void updateLocationText(MapLocation location) {
        // The line is shown only when show-position is selected and a location is known; otherwise
        // it is hidden. The text is the city, a separator symbol and the district.
        if (mShowLocationIcon.isSelected()) {
            if (location == null) {
                mCurrentLocation.setVisibility(View.GONE);
            } else {
                mCurrentLocation.setText(location.getCity() + " " + SymbolEnum.SUSPENSION_ONE_POINTS.getName() + " " + location.getDistrict());
                mCurrentLocation.setVisibility(View.VISIBLE);
            }
        } else {
            mCurrentLocation.setVisibility(View.GONE);
        }
    }

    private void updateScopeText() {
        if (mPacketScopeData != null) {
            mLocationAndScope.setRightText(mPacketScopeData.getText());
        }
    }

    /**
     * 上传图片
     *
     * @param images 上传的image list
     */
    private void uploadImages(List<String> images) {
        // Each path is uploaded as its own request. A null list does nothing.
        if (images != null) {
            // The user token is sent as a query parameter on the upload URL.
            String api = "qutuitui/file/upload?diandiToken=" + UserManager.getInstance(this).getToken();
            for (int i = 0; i < images.size(); i++) {
                String imagePath = images.get(i);
                // A decodable image is downsampled and recompressed into a timestamp-named jpg in
                // the external cache. If decoding returns null or the jpg can't be written, the
                // original file is uploaded unchanged.
                Bitmap bitmap = ImageUtils.decodeSampledFile(imagePath, AppConstants.batchSizeLarge, AppConstants.batchSizeSmall);
                File file;
                if (bitmap != null) {
                    file = new File(getExternalCacheDir(), "off_service_" + System.currentTimeMillis() + ".jpg");
                    if (!ImageUtils.compressToFile(bitmap, file, 1000)) {
                        file = new File(imagePath);
                    }
                } else {
                    file = new File(imagePath);
                }
                // A loading dialog is shown only for a file that exists, but the upload is sent
                // either way.
                if (file.exists()) {
                    showLoading();
                }
                // Every upload uses request id 1 with this activity as callback, and replies
                // arrive at onUploadResponse, one per file.
                HttpManager
                        .getInstance()
                        .setCallback(this)
                        .uploadFile(1, api, "file", ApiClient.createParams(), file,
                                new ProgressHandler(new Handler(), 0), UploadFileBean.class);
            }
        }
    }

    @Override
    public void onUploadResponse(int reqID, Response response) {
        // Each reply closes the loading dialog. Only a successful reply with a non-empty URL is
        // added, and it goes to both mUploadedFiles and the adapter, which keeps their indexes in
        // step.
        dismissLoading();
        if (response != null && response.isSuccess()) {
            UploadFileBean uploadFileBean = (UploadFileBean) response;
            if (uploadFileBean.getDatas() != null && !TextUtils.isEmpty(uploadFileBean.getDatas().getUrl())) {
                mUploadedFiles.add(uploadFileBean.getDatas());
                addImageUrl(uploadFileBean.getDatas().getUrl());
            }
        }
    }

    private void addImageUrl(String imageUrl) {
        // With eight images plus ADD there are nine items, so the ADD tile is removed and the new
        // URL appended, leaving nine images and no tile. Below that, the URL is inserted just
        // before ADD, e.g. at index 2 when there are two images.
        if (mImageAdapter.getItemCount() == 9) {
            mImageAdapter.remove(mImageAdapter.getItemCount() - 1);
            mImageAdapter.addData(imageUrl);
        } else {
            mImageAdapter.addData(mImageAdapter.getItemCount() - 1, imageUrl);
        }
    }

    @Override
    public void onResponse(int reqID, Response response) {
        // The base class handles the reply first, then loading is closed for every tag, and a null
        // response is ignored.
        super.onResponse(reqID, response);
        dismissLoading();
        if (response != null) {
            switch (reqID) {
                case REQUEST_WECHAT_PAY:
                    if (response.isSuccess()) {
                        PayWechatBean wechatBean = (PayWechatBean) response;
                        if (wechatBean.getDatas() != null) {
                            startWechatPay(wechatBean.getDatas());
                        }
                    } else {
                        showToast(response.getErrorMessage());
                    }
                    break;
                case REQUEST_ACCOUNT_INFO:
                    if (response.isSuccess()) {
                        // The cash value is turned into text for the pay dialog; a failed lookup
                        // stores a placeholder text instead, so the dialog never shows a stale
                        // number from an earlier failure.
                        mBalance = ((CashCoinBean) response).getDatas().cash + "";
                    } else {
                        mBalance = "暂无查询";
                    }
                    break;
                case REQUEST_SAVE_WECHAT:
                    if (response != null) {
                        // The submission sent for pay status 0 comes back here. Code "0" finishes
                        // this screen and opens MainActivity. Code "300" offers a recharge dialog
                        // that opens AccountActivity. Any other code shows the server's message.
                        if (response.code.equals("0")) {
                            finish();
                            MainActivity.start(SendRedPacketActivity.this);
                        } else if (response.code.equals("300")) {
                            try {
                                DialogUtils.showConfirmDialog(SendRedPacketActivity.this, "余额不足！", "去充值", "再看看", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        AccountActivity.start(SendRedPacketActivity.this);
                                    }
                                }, null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showToast(response.msg);
                        }
                    } else {
                        showToast("交易异常，请重新提交支付");
                    }

                    break;
                case REQUEST_SAVE_ALIPAY:

                    if (response != null) {
                        // The submission sent for pay status 1 comes back here. Code "0" shows the
                        // server message, and on success its Alipay order string starts
                        // payWithAlipay. Any other code only shows the message.
                        String zfbmsg = response.code;
                        if (zfbmsg.equals("0")) {
                            Toast.makeText(SendRedPacketActivity.this, response.msg, Toast.LENGTH_SHORT).show();
                            if (response.isSuccess()) {
                                ZfbMsgBean zfbMsgBean = (ZfbMsgBean) response;
                                if (zfbMsgBean.getDatas() != null) {
                                    payWithAlipay(zfbMsgBean.getDatas().getAlipay_result());
                                }
                            } else {
                                showToast(response.getErrorMessage());
                            }
                        } else {
                            Toast.makeText(SendRedPacketActivity.this, response.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 支付宝支付
     */
    private void payWithAlipay(final String orderInfo) {
        // payV2 blocks until the user finishes paying, so it runs on a new thread and hands the
        // result map to mHandler instead of touching views directly.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                com.alipay.sdk.app.PayTask alipay = new com.alipay.sdk.app.PayTask(SendRedPacketActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = MSG_ALIPAY_RESULT;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static final int MSG_ALIPAY_RESULT = 11;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ALIPAY_RESULT:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 获取支付结果信息
                     */
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(SendRedPacketActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                        MainActivity.start(SendRedPacketActivity.this);
                    } else {
                        Toast.makeText(SendRedPacketActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 调起微信支付
     *
     * @param wechatPayInfo 微信支付所需信息
     */
    private void startWechatPay(PayWechatBean.PayWechatData wechatPayInfo) {
        // Does nothing when the presenter has been released or the reply carried no payment data.
        if (mPayManager != null && wechatPayInfo != null) {
            mPayManager.startWechatPay(wechatPayInfo);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the WeChat pay presenter and unregisters the location callback added in
        // onCreate, so LocationManager stops calling into this destroyed screen.
        super.onDestroy();
        if (mPayManager != null) {
            mPayManager.release();
        }
        LocationManager.getInstance(this).removeCallback(this);
    }

    @Override
    public void onPaySucceeded(String result) {
        EventBus.getDefault().post(new EventMessage().setAction("send_red_packet"));
        finish();
    }

    @Override
    public void onPayFailed(String code, String message, String data) {

    }

    @Override
    public void onLocation(int i, MapLocation mapLocation) {
        updateLocationText(mapLocation);
    }

    @Override
    public void onMessage(final String payStatus) {
        int status = Integer.parseInt(payStatus);
        MapLocation mapLocation = (MapLocation) CacheUtils.readObject(SendRedPacketActivity.this, "key_maplocaotion");
        // submitRedPacket can pass without a cached location while LocationManager is stopped, so
        // this check can still stop the submission, and no request is sent.
        if (mapLocation == null) {
            showToast("无法获取您的定位，请打开定位");
            return;
        }
        Map<String, String> params = ApiClient.createParams();
        JSONObject object = new JSONObject();
        try {
            object.put("count", mPacketCountValue);
            // An empty snapshot sends encryption false and omits the password key.
            if (!TextUtils.isEmpty(mPacketPassword)) {
                object.put("password", mPacketPassword);
                object.put("encryption", true);
            } else {
                object.put("encryption", false);
            }
            object.put("message", mMessage);
            // The scope value is parsed as an integer; a value of 0 adds a radius of 1000, and
            // other values send only regionType.
            if (Integer.parseInt(mPacketScopeData.getValue()) == 0) {
                object.put("radius", 1000);
            }
            object.put("regionType", mPacketScopeData.getValue());
            object.put("sendType", "2");
            object.put("payStatus", payStatus);
            object.put("showPosition", mShowPosition);
            object.put("totalAmount", mTotalAmount);
            object.put("type", "1");
            JSONArray pictureArray = new JSONArray();
            // Picture ids follow mUploadedFiles order, which is the order in which uploads
            // succeeded.
            for (UploadFileBean.UploadFileData item : mUploadedFiles) {
                pictureArray.put(item.getId());
            }
            JSONObject positionObject = new JSONObject();
            positionObject.put("street", mapLocation.getStreet());
            positionObject.put("district", mapLocation.getDistrict());
            positionObject.put("city", mapLocation.getCity());
            positionObject.put("province", mapLocation.getProvince());
            positionObject.put("country", mapLocation.getCountry());
            // Coordinates are sent as strings rather than JSON numbers.
            positionObject.put("longitude", String.valueOf(mapLocation.getLongitude()));
            positionObject.put("latitude", String.valueOf(mapLocation.getLatitude()));
            object.put("position", positionObject);
            object.put("pictureIdList", pictureArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("param", object.toString());
        // Status 0 sends the save request under REQUEST_SAVE_WECHAT and parses it as MatchMesBean;
        // status 1 uses REQUEST_SAVE_ALIPAY and ZfbMsgBean. Any other status sends nothing.
        switch (status) {
            case 0:
                sendRequestWithLoading(REQUEST_SAVE_WECHAT, ApiClient.request("qutuitui/red/packet/save", params, MatchMesBean.class));
                break;
            case 1:
                sendRequestWithLoading(REQUEST_SAVE_ALIPAY, ApiClient.request("qutuitui/red/packet/save", params, ZfbMsgBean.class));
                break;
        }
    }
}
