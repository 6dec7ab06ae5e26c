/* Stand-in for the Tencent GDT ad SDK (not rebuilt): no ad service is reachable here, so every load answers no fill. */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.NoFill;

import java.util.List;

public class NativeExpressAD {
    private final NativeExpressADListener listener;

    public interface NativeExpressADListener {
        void onNoAD(AdError adError);

        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);
    }

    public NativeExpressAD(Context context, ADSize adSize, String appId, String posId, NativeExpressADListener listener) {
        this.listener = listener;
    }

    /**
     * The option is dropped here, unlike the GDT SDK, which applies it to loaded ads.
     */
    public void setVideoOption(VideoOption videoOption) {
    }

    public void loadAD(int count) {
        NoFill.post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(NoFill.error());
            }
        });
    }
}
