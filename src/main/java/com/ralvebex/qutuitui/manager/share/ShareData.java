/*
 * Plain holder for one share request: the nested content carries text, links, a scene value and an
 * optional thumbnail bitmap.
 */
package com.ralvebex.qutuitui.manager.share;

import android.graphics.Bitmap;

public class ShareData {
    public ShareContent content;
    public static class ShareContent{
       public String title;
       public String description;
       public String imageUrl;
       public String url;
       public String path;
       public int scene;
       public Bitmap thumbnail;
    }
}
