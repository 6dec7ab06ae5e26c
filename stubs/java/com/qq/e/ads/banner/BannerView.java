/* Stand-in for the Tencent GDT ad SDK (not rebuilt): no ad service is reachable here, so every load answers no fill. */
package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.NoFill;

public class BannerView extends FrameLayout {
    private AbstractBannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    public void setRefresh(int seconds) {
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        NoFill.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(NoFill.error());
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
