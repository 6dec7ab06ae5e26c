/*
 * Lets the user view and edit the notice of one city area, with pictures attached through uploads.
 * On create it queries the existing notice with request code 4. Non-null notice text is shown
 * read-only, with the submit button and picture grid hidden; the title bar's edit action
 * re-enables them only after a query returned code "0". Pictures come through a permission check,
 * a bottom popup and the picker, return in onActivityResult and are uploaded one by one. Each
 * successful upload adds its file record to uploadedFiles and its URL to the grid before the
 * trailing "ADD" tile. Submit sends the text plus the uploaded ids as REQUEST_SAVE when a notice
 * record exists, or REQUEST_ADD otherwise, and on success opens CastellanActivity and finishes.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cclong.cc.common.network.http.HttpManager;
import com.cclong.cc.common.network.http.ProgressHandler;
import com.cclong.cc.common.base.BaseActivity;
import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.utils.ScreenUtils;
import com.cclong.cc.common.view.NoScrollRecyclerView;
import com.cclong.cc.common.view.widget.dialog.DialogUtils;
import com.cclong.cc.common.view.dialog.popup.BottomPopup;
import com.cclong.cc.common.view.recyclerview.SpaceItemDecoration;
import com.cclong.cc.callback.OnItemClickListener;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.beans.CastellanNoticeBean;
import com.ralvebex.qutuitui.beans.MatchMesBean;
import com.ralvebex.qutuitui.beans.UploadFileBean;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.config.AppConstants;
import com.ralvebex.qutuitui.manager.UserManager;
import com.ralvebex.qutuitui.manager.camera.MatisseLauncher;
import com.ralvebex.qutuitui.ui.adapter.AdImageAdapter;
import com.ralvebex.qutuitui.ui.adapter.delegate.DragImageDelegate;
import com.ralvebex.qutuitui.utils.LoadingUtils;
import com.ralvebex.qutuitui.utils.ImageUtils;
import com.ralvebex.qutuitui.utils.AppSettingsUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HttpManager.Callback delivers upload results to onUploadResponse; the BottomPopup listener
 * receives the picker choice in onItemClick.
 */
public class CastellanNoticeActivity extends BaseActivity implements View.OnClickListener,
        HttpManager.Callback,BottomPopup.OnItemClickListener{
    /*** 标题*/
    private TextView titleView;
    /*** 返回*/
    private ImageButton backButton;

    /*** 输入框*/
    private EditText contentEdit;
    /*** 计数*/
    private TextView countView;
    private Button submitButton;
    private ImageView iconView;
    NoScrollRecyclerView imageList;
    private AdImageAdapter imageAdapter;
    private BottomPopup photoPopup;

    /**
     * Number of columns in the picture grid.
     */
    private static final int SPAN_COUNT = 4;
    /**
     * Used only to compute the remaining-characters text shown in countView.
     */
    private static final int MAX_TEXT_LENGTH = 400;

    /*** 请求类型*/
    private static final int REQUEST_SAVE = 5;
    private static final int REQUEST_ADD= 6;



    /**
     * Request code shared by every picture upload.
     */
    private static final int REQUEST_DEFAULT = 1;


    /*** areaID & areaName*/
    private String areaId;
    private String areaName;

    /**
     * Set only when the notice query returned code "0"; the title bar's edit action does nothing
     * while it is false.
     */
    private boolean hasSavedNotice;
    //是否有交易公告
    private boolean hasNotice;

    /**
     * Taken from the queried notice's id.
     */
    private String noticeId;

    /*** 已上传的图片*/
    private List<UploadFileBean.UploadFileData> uploadedFiles = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_castellan_notice_update);

        initViews();
        areaId = getIntent().getStringExtra("AREADID");
        areaName = getIntent().getStringExtra("");

        initTitleBar();
        initImageList();
        // Runs after the views and grid exist, because the query response changes their visibility
        // and content.
        queryNotice(areaId);




    }

    @Override
    protected void onRequestError(int requestCode, Response msg) {
        // Only closes the loading dialog; the views keep whatever visibility they had.
        LoadingUtils.dismiss(this);
    }


    private void initViews() {

        //edit
        contentEdit = (EditText) findViewById(R.id.et_content);
        countView = (TextView) findViewById(R.id.text_count);
        submitButton = (Button) findViewById(R.id.btn_submit);
        imageList = (NoScrollRecyclerView) findViewById(R.id.imageList);
        
        /***点ok*/
        submitButton.setOnClickListener(this);

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the limit minus the current length, so 30 typed characters
                // give 370.
                countView.setText("\u8fd8\u53ef\u8f93\u5165\u5b57\u6570\uff1a" + (MAX_TEXT_LENGTH - s.length()));
            }
        });
    }

    private void initImageList() {
        // Grid spacing comes from the dp_5 dimension, one decoration for every cell.
        imageList.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        imageList.addItemDecoration(new SpaceItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.dp_5)));
        imageAdapter = new AdImageAdapter(null);

        DragImageDelegate imageDelegate = new DragImageDelegate();
        imageAdapter.setMultiTypeDelegate(imageDelegate);
        imageList.setAdapter(imageAdapter);
        //添加按钮
        imageAdapter.addData("ADD");
        // A picture tap opens the viewer, a delete tap removes that picture, and any other view,
        // such as the add tile, starts the permission check.
        imageAdapter.setItemListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.icon:
                        if (imageAdapter.getData() != null) {
                            //add
                            if (imageAdapter.getData().contains("ADD")) {
                                // Drops the last entry, assumed to be the "ADD" tile, so the
                                // viewer gets only pictures; with 3 pictures plus the tile, the
                                // count is 4 and items 0 to 2 are passed. The tapped position is
                                // passed unchanged.
                                List<String>  datas = imageAdapter.getData().subList(0, imageAdapter.getItemCount() - 1);
                                PictrueDisplayerActivity.start(CastellanNoticeActivity.this, new ArrayList<String>(datas), position);
                            } else {
                                PictrueDisplayerActivity.start(CastellanNoticeActivity.this, new ArrayList<>(imageAdapter.getData()), position);
                            }
                        }

                        break;

                    case R.id.delete:
                        removeImage(position);
                        break;

                    /** 添加图片 */
                    default:
                        requestPermissions();
                        break;
                }
            }

        });
    }

    /**
     * Asks for storage and camera together; RxPermissions emits a single boolean for the combined
     * request, which handlePermission receives.
     */
    private void requestPermissions() {
        new RxPermissions(this)
                .request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        handlePermission(aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    /** 处理权限结果*/
                    public void handlePermission(final Boolean aBoolean) {
                        if (aBoolean) {
                            showPhotoPopup();
                        } else {
                            //setting
                            try {

                                // On refusal, offers a dialog whose confirm button opens this
                                // app's system settings page; the cancel button has no listener.
                                DialogUtils.showConfirmDialog(CastellanNoticeActivity.this, getString(
                                        R.string.app_name) + "需要对应的权限", getString(R.string.to_setting), getString(R.string.suanle), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = AppSettingsUtils.getAppSettingsIntent(CastellanNoticeActivity.this);
                                        startActivity(intent);
                                    }
                                }, null);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Both handled request codes carry picker results, read as file paths through Matisse and
        // uploaded.
        switch (requestCode) {
            case 101:
            case 102:
                if (data != null) {
                    List<String> paths = Matisse.obtainPathResult(data);
                    uploadImages(paths);
                }
                break;

        }

    }

    @Override
    public void onUploadResponse(int requestCode, Response msg) {
        dismissLoading();
        // Only a successful response with a non-empty URL adds a picture, so a failed upload
        // leaves both the grid and uploadedFiles untouched.
        if (msg.isSuccess()) {
            UploadFileBean uploadFileBean = (UploadFileBean) msg;
            if (uploadFileBean.getDatas() != null && !TextUtils.isEmpty(uploadFileBean.getDatas().getUrl())) {
                uploadedFiles.add(uploadFileBean.getDatas());
                addImageUrl(uploadFileBean.getDatas().getUrl());
            }
        }
    }

    /**
     * The grid holds at most 9 entries. At 9, meaning 8 pictures plus the "ADD" tile, the tile is
     * dropped and the picture appended, giving 9 pictures and no tile. Otherwise the picture is
     * inserted before the last entry; with 3 pictures plus the tile, it goes in at index 3.
     */
    private void addImageUrl(String path) {

        if (imageAdapter.getItemCount() == 9) {
            //remove
            imageAdapter.remove(imageAdapter.getItemCount() - 1);
            //add
            imageAdapter.addData(path);
        } else {
            imageAdapter.addData(imageAdapter.getItemCount() - 1, path);
        }


    }


    /**
     * Each path is sent as its own upload request with the user's token in the URL, and all
     * requests share REQUEST_DEFAULT, so results arrive one by one in onUploadResponse.
     */
    private void uploadImages(List<String> paths) {
        if (paths != null) {
            String url = "qutuitui/file/noticeupload?diandiToken=" + UserManager.getInstance(this).getToken();
            for (int i = 0; i < paths.size(); i++) {
                String path = paths.get(i);

                // A sampled decode followed by compression into a cache JPEG; if decoding returns
                // null or compression fails, the original file is uploaded instead.
                Bitmap bitmap = ImageUtils.decodeSampledFile(path, AppConstants.batchSizeLarge,
                        AppConstants.batchSizeSmall);
                File cameraFile;
                if (bitmap != null) {
                    cameraFile = new File(getExternalCacheDir(), "off_service_" + System.currentTimeMillis() + ".jpg");

                    if (!ImageUtils.compressToFile(bitmap, cameraFile, 1000)) {
                        cameraFile = new File(path);
                    }
                } else {
                    cameraFile = new File(path);
                }

                // The loading dialog appears only when the chosen file exists, but the upload is
                // sent either way.
                if (cameraFile.exists()) {
                    showLoading();
                }
                HttpManager.getInstance().setCallback(this).uploadFile(REQUEST_DEFAULT, url,
                        "file", ApiClient.createParams(), cameraFile,
                        new ProgressHandler(new Handler(), 0), UploadFileBean.class);
            }

        }

    }

    private void showPhotoPopup() {

        // Created once and reused; this activity listens for its item choice.
        if (photoPopup == null) {
            photoPopup = new BottomPopup(this,
                    ScreenUtils.getScreenWidth(this), WindowManager.LayoutParams.WRAP_CONTENT);
            photoPopup.setOnItemClickListener(this);
        }
        photoPopup.setCustomView((View) null);
        photoPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 2);
    }

    /**
     * When the grid is full with 9 pictures and no "ADD" tile, the tile is appended first, so a
     * tile remains after the removal. For example, 9 pictures become 10 entries and then 9, tile
     * included. The uploaded-file record at the same index is then dropped too, keeping
     * pictureIdList aligned with the grid.
     */
    private void removeImage(int position) {
        //remove
        if (imageAdapter.getItemCount() == 9 &&
                !imageAdapter.getData().contains("ADD")) {
            imageAdapter.addData("ADD");
        }
        imageAdapter.remove(position);

        //remove
        if (uploadedFiles != null && !uploadedFiles.isEmpty()) {
            uploadedFiles.remove(position);
        }
    }

    /***
     * 查询城市公告
     * @param areaId
     */
    private void queryNotice(String areaId) {
        // The area id is sent under the cityId key and answered under request code 4.
        Map<String, String> params = ApiClient.createParams();
        params.put("cityId", areaId);
        sendRequestWithLoading(4, ApiClient.request("qutuitui/user/notice/queryCityByUserId", params,
                CastellanNoticeBean.class));
    }

    @Override
    public void onResponse(int requestCode, Response response) {
        super.onResponse(requestCode, response);

        dismissLoading();

        if (response == null) {
            showToast("\u670d\u52a1\u5f00\u5c0f\u5dee\u4e86,\u8bf7\u7b49\u4f1a\u513f\u518d\u6765\uff01");
            return;
        }

        switch (requestCode) {
            // The notice query: code "0" marks a saved notice; any other code leaves the screen
            // editable, but the edit action stays disabled.
            case 4:
                if (response.isSuccess()) {
                    if (response.code.equals("0")) {
                        hasSavedNotice = true;
                        CastellanNoticeBean casResponse = (CastellanNoticeBean) response;
                        if (casResponse.getDatas() != null){
                            hasNotice = true;
                            // A non-null data object marks an existing record, so submit will use
                            // REQUEST_SAVE instead of REQUEST_ADD.
                            noticeId = casResponse.getDatas().getId().toString();
                            if (casResponse.getDatas().getNotice() != null){
                                contentEdit.setText(casResponse.getDatas().getNotice());
                                // Existing text is locked and the editing controls hidden until
                                // the title bar's edit action re-enables them.
                                contentEdit.setFocusable(false);
                                contentEdit.setFocusableInTouchMode(false);
                                countView.setVisibility(View.GONE);
                                submitButton.setVisibility(View.GONE);
                                imageList.setVisibility(View.GONE);

                            }else {
                                //notice 是 null 就可以编辑了
                               submitButton.setVisibility(View.VISIBLE);
                               imageList.setVisibility(View.VISIBLE);

                            }

                        }else {
                            //data 是null 没有数据
                            //可编辑 显示更新按钮
                            submitButton.setVisibility(View.VISIBLE);
                            imageList.setVisibility(View.VISIBLE);
                        }
                    } else {
                        //error可编辑 显示更新按钮
                        submitButton.setVisibility(View.VISIBLE);
                        imageList.setVisibility(View.VISIBLE);
                        hasSavedNotice = false;

                    }

                }
                break;

            // Both outcomes show the server's own message; only code "0" moves on to the detail
            // screen and closes this one.
            case REQUEST_SAVE:
                if (response != null){
                    if (response.code.equals("0")){
                        //跳到详情页
                        Toast.makeText(this,response.msg,Toast.LENGTH_SHORT).show();
                        CastellanActivity.start(this,areaId);
                        finish();

                    }else {
                        Toast.makeText(this,response.msg,Toast.LENGTH_SHORT).show();
                    }
                }

                break;

            case REQUEST_ADD:
                // The add path shows fixed local messages and, on code "0", opens the area detail
                // screen and closes this one.
                if (response.isSuccess()){
                    if (response.code.equals("0")){
                        //跳到详情页
                        Toast.makeText(this,"添加公告成功",Toast.LENGTH_SHORT).show();
                        CastellanActivity.start(this,areaId);
                        finish();
                    }else {
                        Toast.makeText(this,"添加公告失败",Toast.LENGTH_SHORT).show();
                    }

                }
                break;



                /** default */
            default:
                break;

        }
    }

    private void initTitleBar() {
        // The title is the area name read from the intent followed by a fixed suffix.
        setTitleText(areaName + "公告板");
        setLeftIcon(R.mipmap.icon_back);
        /*** 右侧编辑*/
        setRightText("编辑", getResources().getColor(R.color.color_ff4545), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlocks the editor and shows submit and the grid, only when the earlier query
                // returned code "0".
                if (hasSavedNotice) {
                    contentEdit.setFocusableInTouchMode(true);
                    contentEdit.setFocusable(true);
                    contentEdit.requestFocus();
                    submitButton.setVisibility(View.VISIBLE);
                    imageList.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /***
     * 编辑
     * @param cityId
     * @param content
     */
    private void saveNotice(String cityId, String updateID , String content) {
        // The body is one JSON object, holding cityId, notice and the ids of uploadedFiles in
        // upload order, serialized into the single "param" entry.
        Map<String, String> params = ApiClient.createParams();

        JSONObject json = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (UploadFileBean.UploadFileData imgData : uploadedFiles
                    ) {
                jsonArray.put(imgData.getId());
            }
            json.put("cityId", String.valueOf(cityId));
            json.put("notice", String.valueOf(content));
            json.put("pictureIdList", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.put("param", json.toString());

        sendRequestWithLoading(REQUEST_SAVE, ApiClient.request("qutuitui/user/notice/saveCityNotice", params,
                MatchMesBean.class));
    }





    /***
     * 添加
     * @param areaId
     * @param content
     */
    private void addNotice(String areaId,String content) {

        // Builds the same JSON body as saveNotice and posts to the same endpoint; only the request
        // code differs, which picks the add-specific toasts in onResponse.
        Map<String, String> params = ApiClient.createParams();

        JSONObject json = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (UploadFileBean.UploadFileData imgData : uploadedFiles
                    ) {
                jsonArray.put(imgData.getId());
            }
            json.put("cityId", String.valueOf(areaId));
            json.put("notice", String.valueOf(content));
            json.put("pictureIdList", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.put("param", json.toString());

        sendRequestWithLoading(REQUEST_ADD, ApiClient.request("qutuitui/user/notice/saveCityNotice", params,
                MatchMesBean.class));

    }






    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Text is trimmed, so input made only of spaces counts as empty, and no request is
                // sent.
                String notice = contentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(notice)) {
                    showToast("随便说点什么吧");
                    return;
                }

                //has话 请求更新
                if (hasNotice){
                    saveNotice(areaId, noticeId, notice);

                }else {
                    addNotice(areaId, notice);
                }
                break;

            case R.id.castellan_button_left:
                finish();
                break;


            default:
                break;
        }
    }

    //intent
    public static void start(Context context ,String areaId ,String areaName ) {
        // The extras keys match those read in onCreate.
        Intent intent = new Intent(context, CastellanNoticeActivity.class);
        intent.putExtra("AREADID", areaId);
        intent.putExtra("", areaName);

        context.startActivity(intent);
    }

    @Override
    public void onItemClick(int popupDialogId) {
        // The grid count minus one, assuming the "ADD" tile is last, gives the number of pictures
        // already added. The picker is then limited to the remaining slots out of 9; with 3
        // pictures, up to 6 more can be picked.
        int size = imageAdapter.getItemCount() - 1;
        switch (popupDialogId) {
            case 0:
                // Choice 0 starts the full picker and choice 1 the simple one; any other id does
                // nothing.
                MatisseLauncher.pickImages(this, 9 - size, 5);

                break;
            case 1:
                MatisseLauncher.pickImagesSimple(this, 9 - size, 5);

                break;

        }
    }
}
