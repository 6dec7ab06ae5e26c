/*
 * Opens the Matisse image picker over a JPEG and PNG gallery from either an Activity or a support
 * Fragment, and the picked images come back to that host as an activity result. All four methods
 * build the same chain: countable selection, the Dracula theme, a caller-set selection cap, a
 * GifSizeFilter with a 320 by 320 minimum and a byte ceiling, a grid cell size read from dimens,
 * and Glide for thumbnails. pickImages also turns on camera capture through a file provider and
 * reports under request code 101. pickImagesSimple leaves capture off and reports under 102, so a
 * host that uses both can tell the results apart by code.
 */
package com.ralvebex.qutuitui.manager.camera;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.ralvebex.qutuitui.R;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.Matisse;

public class MatisseLauncher {

    /**
     * maxImgSize is in megabytes and becomes bytes as an int: 5 gives 5 * 1024 * 1024 = 5242880. A
     * value of 2048 or more passes the int range and wraps, so the ceiling handed to the filter no
     * longer matches the megabytes asked for.
     */
    public static void pickImages(Activity context, int maxSelectable, int maxImgSize){
        Matisse.from(context)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))//选择mime的类型
                .countable(true)
                .capture(true)
                .theme(R.style.Matisse_Dracula)//设置主题
                .captureStrategy(new com.zhihu.matisse.internal.entity.CaptureStrategy(true,"com.ralvebex.qutuitui.fileprovider"))//设置保存在哪里
                .maxSelectable(maxSelectable)//最大选择图片数量
                .addFilter(new GifSizeFilter(320, 320, maxImgSize * 1024 * 1024))// maxImgSize 以MB为单位
                .gridExpectedSize(context.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))//展示图片的大小
                .restrictOrientation(1)
                .thumbnailScale(0.85f)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())//设置图片加载引擎
                .forResult(101);//设置请求code
    }

    /**
     * Same chain as the Activity overload, but the resources and the picker launch go through the
     * support Fragment, with request code 101.
     */
    public static void pickImages(Fragment context, int maxSelectable, int maxImgSize){
        Matisse.from(context)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))//选择mime的类型
                .countable(true)
                .capture(true)
                .theme(R.style.Matisse_Dracula)//设置主题
                .captureStrategy(new com.zhihu.matisse.internal.entity.CaptureStrategy(true,"com.ralvebex.qutuitui.fileprovider"))//设置保存在哪里
                .maxSelectable(maxSelectable)//最大选择图片数量
                .addFilter(new GifSizeFilter(320, 320, maxImgSize * 1024 * 1024))// maxImgSize 以MB为单位
                .gridExpectedSize(context.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))//展示图片的大小
                .restrictOrientation(1)
                .thumbnailScale(0.85f)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())//设置图片加载引擎
                .forResult(101);//设置请求code
    }

    /**
     * Omits capture(true) and the file provider entity. Results come back under request code 102, so
     * callers can tell it apart from pickImages.
     */
    public static void pickImagesSimple(Fragment context, int maxSelectable, int maxImgSize){
        Matisse.from(context)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))//选择mime的类型
                .countable(true)
                .theme(R.style.Matisse_Dracula)//设置主题
                .maxSelectable(maxSelectable)//最大选择图片数量
                .addFilter(new GifSizeFilter(320, 320, maxImgSize * 1024 * 1024))// maxImgSize 以MB为单位
                .gridExpectedSize(context.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))//展示图片的大小
                .restrictOrientation(1)
                .thumbnailScale(0.85f)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())//设置图片加载引擎
                .forResult(102);//设置请求code
    }

    /**
     * Activity twin of the Fragment pickImagesSimple: no capture step and request code 102.
     */
    public static void pickImagesSimple(Activity context, int maxSelectable, int maxImgSize){
        Matisse.from(context)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))//选择mime的类型
                .countable(true)
                .theme(R.style.Matisse_Dracula)//设置主题
                .maxSelectable(maxSelectable)//最大选择图片数量
                .addFilter(new GifSizeFilter(320, 320, maxImgSize * 1024 * 1024))// maxImgSize 以MB为单位
                .gridExpectedSize(context.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))//展示图片的大小
                .restrictOrientation(1)
                .thumbnailScale(0.85f)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())//设置图片加载引擎
                .forResult(102);//设置请求code
    }
}
