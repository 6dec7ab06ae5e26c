/*
 * Shows a swipeable pager of drawable resource images passed in by an intent, with a row of dot
 * indicators and a button that saves every image. start() packs a Serializable list and the index
 * to open into extras, and onCreate reads them back through readIntentExtras before any view setup
 * uses them. initViewPager hands the list to ResourceImagePagerAdapter and jumps to the selected
 * page; initPageIndicators draws one dot per image, and the page-change listener keeps the focused
 * dot in step through updateIndicators. The save button decodes and saves each resource on an
 * RxJava io thread and reports progress and the result as toasts on the main thread.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cclong.cc.common.base.BaseActivity;
import com.cclong.cc.common.bean.Response;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.ui.adapter.ResourceImagePagerAdapter;
import com.ralvebex.qutuitui.utils.ImageSaver;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.List;

public class LocalPictrueDisplayerActivity extends BaseActivity {

    /**
     * Extra key for the image list; readIntentExtras only accepts the value when it is a List, and
     * its elements are used as drawable resource ids.
     */
    public static final String KEY_IMAGES = "key_images";
    public static final String KEY_SELECTED = "key_selected";

    /**
     * images should be a Serializable List of Integer resource ids, such as an ArrayList; selected
     * is the zero-based page shown first.
     */
    public static void start(Context context, Serializable images, int selected) {
        Intent intent = new Intent(context, LocalPictrueDisplayerActivity.class);
        intent.putExtra(KEY_IMAGES, images);
        intent.putExtra(KEY_SELECTED, selected);
        context.startActivity(intent);
    }

    private ViewPager pager;
    private LinearLayout pageIndicators;

    /**
     * Stays null when the extra is missing or is not a List, so every reader checks for null or
     * empty first.
     */
    private List<Integer> images;
    private int selectedIndex;
    private ResourceImagePagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_localpictruedisplayer);

        // Must run before the steps below, since showEmptyView, initViewPager and
        // initPageIndicators all read images and selectedIndex.
        readIntentExtras();

        pager = (ViewPager) findViewById(R.id.pager);
        pageIndicators = (LinearLayout) findViewById(R.id.loPageTurningPoint);

        // Shows the empty state only when there is nothing to display; the pager and indicators
        // are still set up afterwards.
        showEmptyView();

        initViewPager();
        initPageIndicators();

        setupSaveButton();
    }

    /**
     * 设置保存按钮
     */
    private void setupSaveButton() {
        findViewById(R.id.saveImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (images == null || images.isEmpty()) {
                    showToast("没有图片需要保存");
                    return;
                }
                // Emits each resource id after it is saved, in list order, and completes once all
                // are saved; the work runs on the io scheduler and the observer is called on the
                // main thread so it can show toasts.
                Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                        for (Integer res : images) {
                            try {
                                // 保存图片
                                ImageSaver.saveBitmap(LocalPictrueDisplayerActivity.this, BitmapFactory.decodeResource(getResources(), res));
                                e.onNext(res);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                // After onError the run stops, so no later onNext or onComplete
                                // reaches the observer and the success toast is not shown.
                                e.onError(new Throwable("图片保存失败,请稍后再试..."));
                                return;
                            }
                        }
                        e.onComplete();
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Called on subscription, before the first image is decoded, so the start
                        // toast appears first.
                        showToast("开始保存图片...");
                    }

                    @Override
                    public void onNext(Integer integer) {
                        onItemSaved(integer);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // 保存成功
                        showToast("图片保存成功,请到相册查找");
                    }

                    // Receives each saved resource id; its body does nothing, so only the start,
                    // error and completion toasts are visible.
                    public void onItemSaved(Integer url) {
                        // 某张图片保存成功
                    }
                });
            }
        });
    }

    /**
     * Left empty, so request errors produce no reaction on this screen.
     */
    @Override
    protected void onRequestError(int type, Response bean) {

    }

    private void showEmptyView() {
        if (images == null || images.isEmpty()) {
            showEmptyView(R.mipmap.base_ic_empty, "亲！您选择的图片不存在哦！", getString(R.string.back), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    private void initPageIndicators() {
        pageIndicators.removeAllViews();
        // One image or none gets no dots, since a single dot would carry no position.
        if (images == null || images.isEmpty() || images.size() == 1) {
            return;
        }
        for (int index = 0; index < images.size(); index++) {
            ImageView pointIv = new ImageView(this);
            // Padding is in pixels: 20 on each side, so neighbouring dots are 40 pixels apart.
            pointIv.setPadding(20, 0, 20, 0);
            // Initial focus follows the index from the intent; an index outside 0..size-1 leaves
            // every dot unfocused.
            if (selectedIndex == index) {
                pointIv.setImageResource(R.mipmap.ic_page_indicator_focused);
            } else {
                pointIv.setImageResource(R.mipmap.ic_page_indicator);
            }
            pageIndicators.addView(pointIv);
        }
    }

    private void initViewPager() {
        adapter = new ResourceImagePagerAdapter(this);
        pager.setAdapter(adapter);
        // Keeps every page alive off screen, so swiping does not recreate image views; with no
        // list 0 is passed, which ViewPager raises to its minimum of 1.
        pager.setOffscreenPageLimit(images != null ? images.size() : 0);
        adapter.setImageIds(images);
        // Called after the ids reach the adapter, so the selected index refers to the new list.
        pager.setCurrentItem(selectedIndex);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only a settled page selection moves the focused dot; scroll offsets are ignored.
                updateIndicators(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void updateIndicators(int position) {
        // Uses the child count rather than the image count, so with one image, where no dots were
        // added, the loop does nothing.
        int size = pageIndicators.getChildCount();
        for (int i = 0; i < size; i++) {
            ((ImageView) pageIndicators.getChildAt(i)).setImageResource(position == i ? R.mipmap
                    .ic_page_indicator_focused : R.mipmap.ic_page_indicator);
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();

        Serializable data = intent.getSerializableExtra(KEY_IMAGES);
        // Only the List type is checked; the elements are assumed to be Integer resource ids.
        if (data instanceof List) {
            images = (List<Integer>) data;
        }

        // Defaults to the first page when the extra is absent.
        selectedIndex = intent.getIntExtra(KEY_SELECTED, 0);
    }
}
