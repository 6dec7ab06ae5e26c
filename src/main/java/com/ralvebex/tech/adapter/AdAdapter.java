/*
 * Base class for ad network adapters. The static load entry point looks up an adapter class in
 * AdapterRegistry by the ration's type key and builds it through its public no-arg constructor. It
 * then binds the new adapter to a manager and ration, runs init, and finally runs handle.
 * Subclasses override the empty lifecycle hooks and report events through the notify methods,
 * which forward each event and the manager to the AdNetworkHandler. Call bind before any notify
 * method, because containerRef stays null until then.
 */
package com.ralvebex.tech.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter2.BaseAdManager;
import com.ralvebex.tech.listener.AdNetworkHandler;
import com.ralvebex.tech.nativead.NativeAdHolder;
import com.ralvebex.tech.util.Logger;
import com.ralvebex.tech.util.obj.Ration;

import java.lang.ref.SoftReference;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class AdAdapter {
    /**
     * Set only through setListener; load never sets it, so events are dropped until a caller
     * supplies a listener.
     */
    protected AdNetworkHandler listener;
    /**
     * Soft reference, so the manager can be reclaimed under memory pressure; once it is cleared,
     * every notify method does nothing.
     */
    protected SoftReference<BaseAdManager> containerRef;
    /**
     * The ration given to bind, read by the Default notify methods, whereas the other notify
     * methods take the ration as an argument.
     */
    protected Ration config;

    protected boolean ready;

    public boolean paused = false;

    /**
     * instantiate calls this constructor reflectively, so each subclass needs a public no-arg
     * constructor; containerRef and config stay null until bind runs.
     */
    public AdAdapter() {
    }

    public AdAdapter( BaseAdManager container, Ration config ) {
        bind( container, config );
    }

    public boolean getReady() {
        return ready;
    }

    public void setReady( boolean ready ) {
        this.ready = ready;
    }

    public void setListener( AdNetworkHandler listener ) {
        this.listener = listener;
    }

    protected void init( Context context, BaseAdManager container, Ration config ) {
    }

    protected void handle() {
    }
    public void release() {
    }



    public void attach( Context context ) {
    }
    /**
     * Like every notify method, this silently skips the event when the manager has been reclaimed
     * or no listener is set.
     */
    protected void notifyLoaded(Context context, String msg, Ration ration) {
        if (containerRef.get() != null && listener != null) {
            listener.notifyAdLoaded( context, containerRef.get(), ration, msg );
        }
    }
    protected void notifyLoadedWithItems(Context context, String msg, Ration ration, List<NativeAdHolder> items) {
        if (containerRef.get() != null && listener != null) {
            listener.handleAdList(context, containerRef.get(), ration, msg, items );
        }
    }
    protected void notifyFailed(Context context, String msg, Ration ration) {
        if (containerRef.get() != null && listener != null) {
            listener.notifyAdFailed( context, containerRef.get(), ration, msg );
        }
    }
    protected void notifyClicked( Context context, String msg, Ration ration ) {
        if(containerRef.get()!=null && listener != null){
            listener.notifyAdClicked( context, containerRef.get(), ration, msg );
        }
    }
    protected void notifyClosed(Context context, String msg, Ration ration) {
        if(containerRef.get()!=null && listener != null){
            listener.notifyAdClosed( context, containerRef.get(), ration, msg );
        }
    }
    protected void notifyShown(Context context, String msg, Ration ration) {
        if(containerRef.get()!=null && listener != null){
            listener.notifyAdShown( context, containerRef.get(), ration, msg );
        }
    }
    protected void notifyReady(Context context, String msg, Ration ration) {
        if(containerRef.get()!=null && listener != null){
            listener.notifyAdReady(context, containerRef.get(), ration, msg );
        }
    }
    /**
     * A reward is reported through notifyAdFinished, the same callback that notifyFinishedDefault
     * uses.
     */
    protected void notifyRewarded(Context context, String msg, Ration ration) {
        if (containerRef.get() != null && listener != null) {
            listener.notifyAdFinished( context, containerRef.get(), ration, msg );
        }
    }

    /**
     * The progress value is passed unchanged to requestAdDelayed.
     */
    protected void notifyProgress(Context context, String msg, Ration ration, int progress) {
        if (containerRef.get() != null && listener != null) {
            listener.requestAdDelayed( context, containerRef.get(), ration, msg, progress );
        }
    }
    /**
     * Passes the target container and the requested width and height to showBannerAd.
     */
    protected void notifyRender(Context context, String msg, Ration ration, ViewGroup viewGroup, int width, int height) {
        if (containerRef.get() != null && listener != null) {
            listener.showBannerAd( context, containerRef.get(), ration, msg, viewGroup, width, height );
        }
    }
    /**
     * An impression is reported as notifyAdPlayStarted.
     */
    protected void notifyImpression(Context context, String msg, Ration ration) {
        if (containerRef.get() != null && listener != null) {
            listener.notifyAdPlayStarted( context, containerRef.get(), ration, msg );
        }
    }

    protected void notifyResult(Context context, String msg, Ration ration, Boolean result) {
        if (containerRef.get() != null && listener != null) {
            listener.setAdResult( context, containerRef.get(), ration, msg, result );
        }
    }

    /**
     * Replaces any earlier manager and ration; instantiate calls this before init so that notify
     * calls made during init can reach the manager.
     */
    protected void bind( BaseAdManager container, Ration config ) {
        containerRef = new SoftReference<BaseAdManager>( container );
        this.config = config;
    }

    private static AdAdapter createAdapter( Context context, BaseAdManager container, Ration ration ) {

        // An unregistered typeKey yields a null class, which sends the call to logUnsupported;
        // that method logs ration.type rather than typeKey.
        Class<? extends AdAdapter> clazz = AdapterRegistry.getInstance().getAdapterClass(ration.typeKey);
        return clazz != null
                ? instantiate( context, clazz, container, ration )
                : logUnsupported( ration );
    }

    private static AdAdapter instantiate(
            Context context, Class<? extends AdAdapter> clazz, BaseAdManager container, Ration ration ) {
        AdAdapter adapter = null;
        try {
            // getConstructor finds only a public no-arg constructor; when there is none,
            // NoSuchMethodException is caught while adapter is still null, so null is returned.
            adapter = clazz.getConstructor().newInstance();
            adapter.bind( container, ration );
            adapter.init(context, container, ration );
        } catch ( SecurityException | NoSuchMethodException | InstantiationException
                | IllegalAccessException | InvocationTargetException e ) {
            // failures are ignored; whatever was created so far is returned
        }
        return adapter;
    }

    private static AdAdapter logUnsupported( Ration ration ) {
        Logger.d( "Unsupported ration type: " + ration.type );
        return null;
    }

    /**
     * An adapter whose init threw is still non-null here, so it is returned and handle is still
     * called.
     */
    public static AdAdapter load(
            Context context, BaseAdManager adManager, Ration ration ) {
        // Null means the type is unregistered or construction failed before an instance existed.
        AdAdapter adapter = createAdapter( context, adManager, ration );
        if ( adapter != null ) {
            Logger.d( "Valid adapter, calling handle()" );
            adapter.handle();
        }

        return adapter;
    }

    public void pause() {
    }
    public void stop() {
    }

    public View getView() {
        return null;
    }
    /**
     * The Default variants report against the bound config instead of a passed ration, for callers
     * that hold no ration.
     */
    public void  notifyFinishedDefault(Context context, String msg) {
        if (containerRef.get() != null && listener != null) {
            listener.notifyAdFinished( context, containerRef.get(), config, msg );
        }
    }

    public void  notifyShownDefault(Context context, String msg) {
        if (containerRef.get() != null && listener != null) {
            listener.notifyAdShown( context, containerRef.get(), config, msg );
        }
    }

    public void  notifyClickedDefault( Context context, String msg ) {
        if (containerRef.get() != null && listener != null) {
            listener.notifyAdClicked( context, containerRef.get(), config, msg );
        }
    }

    public void  notifyFailedDefault( Context context, String msg ) {
        if (containerRef.get() != null && listener != null) {
            listener.notifyAdFailed( context, containerRef.get(), config, msg );
        }
    }
}
