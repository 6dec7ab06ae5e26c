/*
 * Holds the display fields of one native ad together with the SDK object that served it, and
 * routes click and impression events back to that object. handleClick and trackExposure branch on
 * ration.type, cast adObject to the class used for that type and call its click or impression
 * method. They then report "click" or "show" for "_native" through ConfigManager. Some types only
 * report, and an unmatched type is logged without any report. Two branches use a NativeADDataRef
 * from a different package, written with its full name because an import already takes the simple
 * name.
 */
package com.ralvebex.tech.nativead;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.adusing.adsmar.NativeAdData;
import com.baidu.mobad.feeds.NativeResponse;
import com.inmobi.ads.InMobiNative;
import com.jd.jdadsdk.NativeAdRef;
import com.ralvebex.tech.ConfigManager;
import com.ralvebex.tech.ads.NativeAdEventListener;
import com.ralvebex.tech.util.Logger;
import com.ralvebex.tech.util.obj.Ration;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.sunteng.ads.nativead.core.NativeAd;

/**
 * Data for one native ad, plus the SDK object that served it. ration.type decides what adObject is
 * cast to in handleClick and trackExposure, so setRation must be called before either, or they
 * throw NullPointerException.
 */
public class NativeAdHolder {
    private String placementId;
    private int width;
    private int height;
    private String title;
    private String description;
    private String imageUrl;
    private String iconUrl;
    private int rating;
    private int progress;
    /**
     * Used by handleClick for type 27 as the URL to open.
     */
    private String landingUrl;
    private String buttonText;
    private String subtitle;
    private Ration ration;
    /**
     * Read only by the type 998 branches, which pass it to the listener; it stays null unless
     * setSlotId is called.
     */
    private String slotId;
    /**
     * Must be an instance of the class that ration.type selects in handleClick and trackExposure,
     * or the cast throws ClassCastException.
     */
    private Object adObject;

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public Object getAdObject() {
        return adObject;
    }

    public void setAdObject(Object adObject) {
        this.adObject = adObject;
    }


    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    // Forwards the click to the SDK that served this ad, then reports it.
    public void handleClick(View v, int x, int y) {
        // Set only by a matched branch, so an unknown type skips the ConfigManager report.
        boolean report = false;

        if (ration.type == 24) {
            ((NativeADDataRef) adObject).onClicked(v);
            report = true;
        } else if(ration.type == 998){
        	((NativeAdEventListener)adObject).performClick(slotId, x, y);
        	// x and y are used only here, passed with slotId to the listener's performClick.
        	report = true;
        } else if (ration.type == 23) {
            ((NativeResponse) adObject).handleClick(v);
            report = true;
        } else if (ration.type == 6) {
            // Type 6 calls nothing on adObject and only reports the click.
            report = true;
        } else if (ration.type == 7) {
            ((NativeAdRef) adObject).onClicked(v);
            report = true;
        } else if (ration.type == 27) {
            // The URL is taken from landingUrl. FLAG_ACTIVITY_NEW_TASK lets the view's Context start
            // the activity even when that Context is not an Activity.
            String landUrl = getLandingUrl();
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(landUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Started before the SDK call below, so if the cast or that call throws, the page is
            // already open and no click is reported.
            v.getContext().startActivity(intent);

            ((InMobiNative) adObject).reportAdClickAndOpenLandingPage();
            report = true;
        } else if (ration.type == 74) {
            ((NativeAdData) adObject).onAdClick(v);
            report = true;
        } else if (ration.type == 66) {
            ((NativeAd) adObject).performClick();
            report = true;
        } else if (ration.type == 75) {
            ((com.iflytek.voiceads.NativeADDataRef) adObject).onClicked(v);
            report = true;
        } else {
            // An unmatched type reaches here: nothing is forwarded and report stays false.
            Logger.debug("type can not find ");
        }

        if (report) {
            // The event is reported with this ad's ration, and v supplies the Context that
            // ConfigManager needs.
            ConfigManager.getInstance(v.getContext()).reportEvent("_native", "click", ration);
        }

    }

    // Forwards the impression to the SDK that served this ad, then reports it.
    public void trackExposure(View v) {
        boolean report = false;
        if (ration.type == 24) {
            ((NativeADDataRef) adObject).onExposured(v);
            report = true;
        }else if(ration.type == 998){
        	((NativeAdEventListener)adObject).recordImpression(slotId);
        	// Unlike most branches, this one passes slotId rather than the view.
        	report = true;
        } else if (ration.type == 23) {
            ((NativeResponse) adObject).recordImpression(v);
            report = true;
        } else if (ration.type == 6) {
            // Types 6, 7 and 27 call nothing on adObject for an impression and only report it,
            // although type 7 does forward clicks.
            report = true;
        } else if (ration.type == 7) {
            report = true;
        } else if (ration.type == 27) {
            report = true;
        } else if (ration.type == 74) {
            ((NativeAdData) adObject).onAdShow(v);
            report = true;
        } else if (ration.type == 66) {
           ((NativeAd) adObject).recordImpression();
            report = true;
        } else if (ration.type == 75) {
            ((com.iflytek.voiceads.NativeADDataRef)adObject).onExposured(v);
            report = true;
        } else {
            Logger.debug("type can not find ");
        }

        if (report) {
            // Reported as "show" against the same ration; only a matched type reaches this.
            ConfigManager.getInstance(v.getContext()).reportEvent("_native", "show", ration);
        }
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setRation(Ration ration) {
        this.ration = ration;
    }
}
