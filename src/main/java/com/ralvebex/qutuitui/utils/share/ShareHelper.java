/*
 * Builds a WeChat web-page message and sends it through the shared API object from WxApiManager,
 * registering the API first when it is missing. With an image URL, the thumbnail is fetched
 * through ImageLoader and the message is sent in its main-thread callback. Without one, the
 * message goes out at once with no thumbnail. A failed thumbnail fetch still sends the message,
 * only without a thumbnail.
 */
package com.ralvebex.qutuitui.utils.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.cclong.cc.listener.ResultListener;
import com.ralvebex.qutuitui.manager.share.WxApiManager;
import com.ralvebex.qutuitui.utils.image.ImageLoader;
import com.ralvebex.qutuitui.utils.image.callback.ImageLoadCallback;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Shares a web page to WeChat: scene 0 a friend, 1 the moments. A listener that is a
 * ResultListener is told onResult(0, sent) once the request went to WeChat (sent false when
 * WeChat refused it).
 */
public class ShareHelper {
    /**
     * Thumbnail edge in pixels; the fetched image is scaled to a 120 x 120 square whatever its
     * aspect ratio.
     */
    private static final int THUMB_SIZE = 120;
    private static ShareHelper instance;

    /**
     * Lazy singleton; synchronized so two threads can't each create an instance.
     */
    public static synchronized ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    public void share(final Activity activity, final String title, final String desc, String imageUrl,
                      final String url, final int scene, final Object listener) {
        if (TextUtils.isEmpty(imageUrl)) {
            send(activity, title, desc, null, url, scene, listener);
            return;
        }
        ImageLoader.loadBitmap(activity, imageUrl, new ImageLoadCallback<Bitmap>() {
            @Override
            public void onResult(Bitmap thumb) {
                send(activity, title, desc, thumb, url, scene, listener);
            }
        });
    }

    private void send(Activity activity, String title, String desc, Bitmap thumb, String url, int scene, Object listener) {
        WxApiManager manager = WxApiManager.getInstance();
        if (manager.getApi() == null) {
            manager.register(activity.getApplicationContext());
        }
        IWXAPI api = manager.getApi();
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = title;
        message.description = desc;
        if (thumb != null) {
            message.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The time in milliseconds makes each call's transaction string different, so WeChat's
        // response can be matched to its request.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // Any scene other than 1, not only 0, goes to a chat session.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        boolean sent = api.sendReq(req);
        if (listener instanceof ResultListener) {
            ((ResultListener) listener).onResult(0, sent);
        }
    }
}
