package com.ralvebex.qutuitui.manager.camera;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.ralvebex.qutuitui.R;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.b_2;

public class MatisseLauncher {

    /**
     * Full picker launched from an Activity, with results returned under request code 101.
     * maxImgSize is in megabytes and is converted to bytes in int arithmetic, so it must stay
     * below 2048; 5 becomes 5,242,880.
     */
    public static void pickImages(Activity context, int maxSelectable, int maxImgSize){
        b_2.a(context)
                .a(MimeType.of(MimeType.JPEG, MimeType.PNG))//选择mime的类型
                .b(true)
                .c(true)
                .a(R.style.Matisse_Dracula)//设置主题
                .a(new com.zhihu.matisse.internal.entity.a_2(true,"com.ralvebex.qutuitui.fileprovider"))//设置保存在哪里
                .b(maxSelectable)//最大选择图片数量
                .a(new GifSizeFilter(320, 320, maxImgSize * 1024 * 1024))// maxImgSize 以MB为单位
                .e(context.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))//展示图片的大小
                .c(1)
                .a(0.85f)
                .a(new com.zhihu.matisse.a.a.a_2())//设置图片加载引擎
                .f(101);//设置请求code
    }

    /**
     * Fragment counterpart of the Activity version above. Keep both chains identical so the two
     * entry points behave the same.
     */
    public static void pickImages(Fragment context, int maxSelectable, int maxImgSize){
        b_2.a(context)
                .a(MimeType.of(MimeType.JPEG, MimeType.PNG))//选择mime的类型
                .b(true)
                .c(true)
                .a(R.style.Matisse_Dracula)//设置主题
                .a(new com.zhihu.matisse.internal.entity.a_2(true,"com.ralvebex.qutuitui.fileprovider"))//设置保存在哪里
                .b(maxSelectable)//最大选择图片数量
                .a(new GifSizeFilter(320, 320, maxImgSize * 1024 * 1024))// maxImgSize 以MB为单位
                .e(context.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))//展示图片的大小
                .c(1)
                .a(0.85f)
                .a(new com.zhihu.matisse.a.a.a_2())//设置图片加载引擎
                .f(101);//设置请求code
    }

    /**
     * Omits c(true) and the file provider entity. Results come back under request code 102, so
     * callers can tell it apart from pickImages.
     */
    public static void pickImagesSimple(Fragment context, int maxSelectable, int maxImgSize){
        b_2.a(context)
                .a(MimeType.of(MimeType.JPEG, MimeType.PNG))//选择mime的类型
                .b(true)
                .a(R.style.Matisse_Dracula)//设置主题
                .b(maxSelectable)//最大选择图片数量
                .a(new GifSizeFilter(320, 320, maxImgSize * 1024 * 1024))// maxImgSize 以MB为单位
                .e(context.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))//展示图片的大小
                .c(1)
                .a(0.85f)
                .a(new com.zhihu.matisse.a.a.a_2())//设置图片加载引擎
                .f(102);//设置请求code
    }

    /**
     * Activity counterpart of the Fragment version above. The same megabyte limit applies:
     * maxImgSize must stay below 2048.
     */
    public static void pickImagesSimple(Activity context, int maxSelectable, int maxImgSize){
        b_2.a(context)
                .a(MimeType.of(MimeType.JPEG, MimeType.PNG))//选择mime的类型
                .b(true)
                .a(R.style.Matisse_Dracula)//设置主题
                .b(maxSelectable)//最大选择图片数量
                .a(new GifSizeFilter(320, 320, maxImgSize * 1024 * 1024))// maxImgSize 以MB为单位
                .e(context.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))//展示图片的大小
                .c(1)
                .a(0.85f)
                .a(new com.zhihu.matisse.a.a.a_2())//设置图片加载引擎
                .f(102);//设置请求code
    }
}
