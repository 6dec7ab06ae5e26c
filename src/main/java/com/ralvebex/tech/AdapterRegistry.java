/*
 * Keeps one process-wide map from an adapter name to an AdAdapter subclass, so that callers can
 * look up the class that serves a given ad network by its name. The first getInstance call builds
 * the empty map and then runs registerAdapters, which calls a static load or register method on
 * each imported banner, interstitial, spread, native and video adapter class, handing each one the
 * registry itself. registerAdapter is the only public way to add an entry and getAdapterClass the
 * only way to read one. Both work on the same HashMap, which the shown code fills during start-up
 * and never clears.
 */
package com.ralvebex.tech;

import com.ralvebex.tech.adapter.AdAdapter;
import com.ralvebex.tech.adapters.AdBaiduAdapter;
import com.ralvebex.tech.adapters.AdChinaAdapter;
import com.ralvebex.tech.adapters.AdMobAdapter;
import com.ralvebex.tech.adapters.AdProAdapter;
import com.ralvebex.tech.adapters.AdlantisAdapter;
import com.ralvebex.tech.adapters.AdroiAdapter;
import com.ralvebex.tech.adapters.AdsmarAdapter;
import com.ralvebex.tech.adapters.AduuAdapter;
import com.ralvebex.tech.adapters.AdwoAdapter;
import com.ralvebex.tech.adapters.AirAdAdapter;
import com.ralvebex.tech.adapters.AppMediaAdapter;
import com.ralvebex.tech.adapters.DomobAdapter;
import com.ralvebex.tech.adapters.EasouAdapter;
import com.ralvebex.tech.adapters.FacebookAdapter;
import com.ralvebex.tech.adapters.FractalAdapter;
import com.ralvebex.tech.adapters.GdtAdapter;
import com.ralvebex.tech.adapters.GreystripeAdapter;
import com.ralvebex.tech.adapters.InmobiAdapter;
import com.ralvebex.tech.adapters.IzpAdapter;
import com.ralvebex.tech.adapters.JdAdapter;
import com.ralvebex.tech.adapters.JiuXuAdapter;
import com.ralvebex.tech.adapters.LmMobAdapter;
import com.ralvebex.tech.adapters.MdotMAdapter;
import com.ralvebex.tech.adapters.MediaVAdapter;
import com.ralvebex.tech.adapters.MillennialAdapter;
import com.ralvebex.tech.adapters.MobFoxAdapter;
import com.ralvebex.tech.adapters.MobiSageAdapter;
import com.ralvebex.tech.adapters.MomarkAdapter;
import com.ralvebex.tech.adapters.O2omobiAdapter;
import com.ralvebex.tech.adapters.OupengAdapter;
import com.ralvebex.tech.adapters.PunchboxAdapter;
import com.ralvebex.tech.adapters.SmaatoAdapter;
import com.ralvebex.tech.adapters.SmartAdAdapter;
import com.ralvebex.tech.adapters.SuntengAdapter;
import com.ralvebex.tech.adapters.TinmooAdapter;
import com.ralvebex.tech.adapters.UmengAdapter;
import com.ralvebex.tech.adapters.VponAdapter;
import com.ralvebex.tech.adapters.WiyunAdapter;
import com.ralvebex.tech.adapters.WqAdapter;
import com.ralvebex.tech.adapters.XunFeiAdapter;
import com.ralvebex.tech.adapters.YijifenAdapter;
import com.ralvebex.tech.adapters.YouLanAdapter;
import com.ralvebex.tech.adapters.YouMiAdapter;
import com.ralvebex.tech.adapters.ZestADZAdapter;
import com.ralvebex.tech.adapters.ZhiDianAdapter;
import com.ralvebex.tech.bid.interstitial.BidInterstitialAdapter;
import com.ralvebex.tech.bid.interstitial.ColorInterstitialAdapter;
import com.ralvebex.tech.bid.interstitial.ContextInterstitialAdapter;
import com.ralvebex.tech.fullscreen.interstitial.adapter.ExtraInterstitialAdapter;
import com.ralvebex.tech.bid.interstitial.InterstitialAdapter;
import com.ralvebex.tech.spread.adapter.BackgroundSpreadAdapter;
import com.ralvebex.tech.spread.adapter.SpreadAdapter;
import com.ralvebex.tech.bid.feed.NativeBidAdapter;
import com.ralvebex.tech.natives.adapters.BaiduAdapter;
import com.ralvebex.tech.natives.adapters.GDTAdapter;
import com.ralvebex.tech.screen.interstitial.adapters.AdColonyAdapter;
import com.ralvebex.tech.screen.interstitial.adapters.AdWakerAdapter;
import com.ralvebex.tech.screen.interstitial.adapters.ApplovinAdapter;
import com.ralvebex.tech.screen.interstitial.adapters.InMobiAdapter;
import com.ralvebex.tech.screen.interstitial.adapters.MixAdapter;
import com.ralvebex.tech.screen.interstitial.adapters.MopanAdapter;
import com.ralvebex.tech.screen.interstitial.adapters.PunchBoxAdapter;
import com.ralvebex.tech.screen.interstitial.adapters.SmartMadAdapter;
import com.ralvebex.tech.screen.interstitial.adapters.WapsAdapter;
import com.ralvebex.tech.screen.spreadscreen.adapters.AdBaiduSpreadAdapter;
import com.ralvebex.tech.screen.spreadscreen.adapters.AdroiSpreadAdapter;
import com.ralvebex.tech.screen.spreadscreen.adapters.AduuSpreadAdapter;
import com.ralvebex.tech.screen.spreadscreen.adapters.DomobSpreadAdapter;
import com.ralvebex.tech.screen.spreadscreen.adapters.GdtSpreadAdapter;
import com.ralvebex.tech.screen.spreadscreen.adapters.OupengSpreadAdapter;
import com.ralvebex.tech.screen.spreadscreen.adapters.SuntengSpreadAdapter;
import com.ralvebex.tech.screen.spreadscreen.adapters.YouLanSpreadAdapter;
import com.ralvebex.tech.screen.spreadscreen.adapters.YouMiSpreadAdapter;
import com.ralvebex.tech.video.adapters.AdColonyVideoAdapter;
import com.ralvebex.tech.video.adapters.AdMobVideoAdapter;
import com.ralvebex.tech.video.adapters.ApplovinVideoAdapter;
import com.ralvebex.tech.video.adapters.ChartboostVideoAdapter;
import com.ralvebex.tech.video.adapters.InMobiVideoAdapter;
import com.ralvebex.tech.video.adapters.SuntengVideoAdapter;
import com.ralvebex.tech.video.adapters.TapjoyVideoAdapter;
import com.ralvebex.tech.video.adapters.YouLanVideoAdapter;
import com.ralvebex.tech.video.adapters.YouMiVideoAdapter;
import com.ralvebex.tech.ads.video.VideoAdAdapter;

import java.util.HashMap;

/**
 * Singleton registry of adapter classes keyed by name. It stores Class objects rather than
 * instances, so whoever calls getAdapterClass decides when and how to create an adapter.
 */
public class AdapterRegistry {
	/**
	 * Stays null until the first getInstance call. After that it always points at the same
	 * registry, because nothing in this class resets it.
	 */
	private static AdapterRegistry instance = null;
	/**
	 * Name-to-class table. HashMap keeps one class per name, so a second put under a name already
	 * present replaces the earlier class. A null name is also allowed as a key.
	 */
	private HashMap<String, Class<? extends AdAdapter>> adapterClasses = null;
	
	/**
	 * Private, so getInstance is the only place a registry is created. The map exists before any
	 * adapter is registered, which registerAdapters relies on when it hands out this.
	 */
	private AdapterRegistry() {
		adapterClasses = new HashMap<String, Class<? extends AdAdapter>>();
	}
	
	/**
	 * Builds and fills the registry on the first call and returns that same object on every later
	 * call.
	 */
	public static AdapterRegistry getInstance() {
		// Only the first call gets past this check. Adapters that fail to register on that call
		// are never retried, because later calls skip registerAdapters.
		if (instance == null) {
			instance = new AdapterRegistry();
			// instance is assigned before registration starts. An adapter's load or register
			// method that calls getInstance again therefore receives this same, partly filled
			// registry instead of starting a second one. An exception that is not an Error, such
			// as a RuntimeException, is not caught below. It ends registerAdapters early and
			// escapes from getInstance, while instance stays set with only the adapters registered
			// up to that point.
			instance.registerAdapters();
		}
		// Callers may get a registry in which some adapters are missing, for example when their
		// class failed to load with an Error that was swallowed below.
		return instance;
	}
	
	// Each adapter registers itself; an Error from one does not stop the rest.
	private void registerAdapters() {
	// Banner-level group: the three core and dual banner registrations, then the classes from the
	// adapters package, with a few other banner adapters mixed in. The calls run strictly in this
	// order. If two calls put the same name, the one further down this method decides what
	// getAdapterClass returns, so moving a call can change which class a lookup gets.
	try {com.ralvebex.tech.adapter.CoreBannerAdapter.register(this);} catch(Error e) {}try
	 {com.ralvebex.tech.adapter.DualBannerAdapter.register(this);} catch(Error e) {}try
	 {com.ralvebex.tech.adapter.DualBannerAdapter.registerSecondary(this);} catch(Error e) {}try 
	{AdBaiduAdapter.load(this);} catch(Error e) {}try 
	{O2omobiAdapter.load(this);} catch(Error e) {}try
	 {AdChinaAdapter.load(this);} catch(Error e) {}try 
	{AdlantisAdapter.load(this);} catch(Error e) {}try
	 {AdMobAdapter.load(this);} catch(Error e) {}try 
	{FractalAdapter.load(this);} catch(Error e) {}try 
	{AduuAdapter.load(this);} catch(Error e) {}try 
	{AdwoAdapter.load(this);} catch(Error e) {}try 
	{AirAdAdapter.load(this);} catch(Error e) {}try 
	{AppMediaAdapter.load(this);} catch(Error e) {}try 
	{DomobAdapter.load(this);} catch(Error e) {}try 
	{com.ralvebex.tech.adapter.ExtraBannerAdapter.register(this);} catch(Error e) {}try 
	{GdtAdapter.load(this);} catch(Error e) {}try 
	{GreystripeAdapter.load(this);} catch(Error e) {}try 
	{InmobiAdapter.load(this);} catch(Error e) {}try 
	{IzpAdapter.load(this);} catch(Error e) {}try 
	{LmMobAdapter.load(this);} catch(Error e) {}try 
	{MdotMAdapter.load(this);} catch(Error e) {}try 
	{MillennialAdapter.load(this);} catch(Error e) {}try 
	{MobiSageAdapter.load(this);} catch(Error e) {}try 
	{MomarkAdapter.load(this);} catch(Error e) {}try 
	{SmaatoAdapter.load(this);} catch(Error e) {}try 
	{SmartAdAdapter.load(this);} catch(Error e) {}try 
	{TinmooAdapter.load(this);} catch(Error e) {}try 
	{UmengAdapter.load(this);} catch(Error e) {}try
	 {VponAdapter.load(this);} catch(Error e) {}try 
	{WiyunAdapter.load(this);} catch(Error e) {}try 
	{WqAdapter.load(this);} catch(Error e) {}try 
	{ZestADZAdapter.load(this);} catch(Error e) {}try
	 {PunchboxAdapter.load(this);} catch(Error e) {}try 
	{com.ralvebex.tech.adapter.CustomBannerAdapter.register(this);} catch(Error e) {}try 
	{ZhiDianAdapter.load(this);} catch(Error e) {}try 
	{MediaVAdapter.load(this);} catch(Error e) {}try 
	{YijifenAdapter.load(this);} catch(Error e) {}try 
	{EasouAdapter.load(this);} catch(Error e) {}try
	 {AdroiAdapter.load(this);} catch(Error e) {}try 
	{JdAdapter.load(this);} catch(Error e) {}try 
	{AdProAdapter.load(this);} catch(Error e) {}try 
	{AdsmarAdapter.load(this);} catch(Error e) {}try
	{com.ralvebex.tech.adapter.AdditionalBannerAdapter.register(this);} catch(Error e) {}try
	{MobFoxAdapter.load(this);} catch(Error e) {}try
	{JiuXuAdapter.load(this);} catch(Error e) {}try
	{YouMiAdapter.load(this);} catch(Error e) {}try
	{OupengAdapter.load(this);} catch(Error e) {}try
	{SuntengAdapter.load(this);} catch(Error e) {}try
	{FacebookAdapter.load(this);} catch(Error e) {}try
	{XunFeiAdapter.load(this);} catch(Error e) {}try
	{YouLanAdapter.load(this);} catch(Error e) {}try
	{BidInterstitialAdapter.register(this);} catch(Error e) {}try
	{
		// The full-screen interstitial adapters begin here. Many share a simple name with a banner
		// adapter above and are written with their full package name to tell them apart. Separate
		// try blocks keep a failure in one from skipping the next.
		com.ralvebex.tech.screen.interstitial.adapters.AdChinaAdapter.load(this);} catch(Error e) {}try
	{
		com.ralvebex.tech.screen.interstitial.adapters.AdwoAdapter.load(this);} catch(Error e) {}try
	{
		com.ralvebex.tech.screen.interstitial.adapters.DomobAdapter.load(this);} catch(Error e) {}try
	{
		InMobiAdapter.load(this);
	} catch(Error e) {}try
	{
		SmartMadAdapter.load(this);} catch(Error e) {}try
	{
		com.ralvebex.tech.screen.interstitial.adapters.YijifenAdapter.load(this);} catch(Error e) {}try
	{
		com.ralvebex.tech.screen.interstitial.adapters.AdMobAdapter.load(this);} catch(Error e) {}try
	{
		com.ralvebex.tech.screen.interstitial.adapters.MobiSageAdapter.load(this);} catch(Error e) {}try
	{
		PunchBoxAdapter.load(this);
	} catch(Error e) {}
	// From here on, each adapter gets its own try block on separate lines. The behaviour is the
	// same as in the chained form above: only Errors are swallowed, and the next call runs.
	try
	{
		com.ralvebex.tech.screen.interstitial.adapters.YouMiAdapter.load(this);
	} catch(Error e) {}
	try
	{
		WapsAdapter.load(this);
	} catch(Error e) {}
	try
	{
		InterstitialAdapter.register(this);
	} catch(Error e) {}
	try
	{
		com.ralvebex.tech.screen.interstitial.adapters.ZhiDianAdapter.load(this);
	} catch(Error e) {}
	try
	{
		com.ralvebex.tech.screen.interstitial.adapters.LmMobAdapter.load(this);
	} catch(Error e) {}
	try
	{
		MixAdapter.load(this);
	} catch(Error e) {}
	try
	{
		com.ralvebex.tech.screen.interstitial.adapters.AduuAdapter.load(this);
	} catch(Error e) {}
	try
	{
		com.ralvebex.tech.screen.interstitial.adapters.WqAdapter.load(this);
	} catch(Error e) {}
	try
	{
		com.ralvebex.tech.screen.interstitial.adapters.AdBaiduAdapter.load(this);
	} catch(Error e) {}
	try
	{
		// BidInterstitialAdapter.register was already called earlier in this method. Whatever
		// names this second call puts again are stored anew, and the class they map to after this
		// line is the one this call supplies.
		BidInterstitialAdapter.register(this);
	} catch(Error e) {}
	try
	{
		com.ralvebex.tech.screen.interstitial.adapters.GdtAdapter.load(this);
	} catch(Error e) {}
	try
	{
		com.ralvebex.tech.screen.interstitial.adapters.O2omobiAdapter.load(this);
	} catch(Error e) {}
	try
	{
		// One of several register calls mixed in among the load calls. The registry treats both
		// kinds the same and passes this to each.
		ExtraInterstitialAdapter.register(this);
	} catch(Error e) {}
	try
	{
		AdWakerAdapter.load(this);
	} catch(Error e) {}
	try
	{
		com.ralvebex.tech.screen.interstitial.adapters.MediaVAdapter.load(this);
	} catch(Error e) {}
	try
	{
		com.ralvebex.tech.screen.interstitial.adapters.EasouAdapter.load(this);
	} catch(Error e) {}
	try
	{
		com.ralvebex.tech.screen.interstitial.adapters.AdroiAdapter.load(this);
	} catch(Error e) {}
	try
	{
		MopanAdapter.load(this);
	} catch(Error e) {}
	try
	{
		com.ralvebex.tech.screen.interstitial.adapters.JdAdapter.load(this);
	} catch(Error e) {}
	try
	{
		com.ralvebex.tech.screen.interstitial.adapters.AdProAdapter.load(this);
	} catch(Error e) {}
	try
	{
		com.ralvebex.tech.screen.interstitial.adapters.AdsmarAdapter.load(this);
	} catch(Error e) {}
	try
	{
		com.ralvebex.tech.screen.interstitial.adapters.MobFoxAdapter.load(this);
	} catch(Error e) {}
	try
	{
		com.ralvebex.tech.screen.interstitial.adapters.JiuXuAdapter.load(this);
	} catch(Error e) {}
	try
	{
		com.ralvebex.tech.screen.interstitial.adapters.SmaatoAdapter.load(this);
	} catch(Error e) {}
	try {
		com.ralvebex.tech.screen.interstitial.adapters.VponAdapter.load(this);
	} catch(Error e) {}
	try {
		com.ralvebex.tech.screen.interstitial.adapters.OupengAdapter.load(this);
	} catch(Error e) {}
	try {
		com.ralvebex.tech.screen.interstitial.adapters.SuntengAdapter.load(this);
	} catch(Error e) {}
	try {
		com.ralvebex.tech.screen.interstitial.adapters.MillennialAdapter.load(this);
	} catch(Error e) {}
	try {
		AdColonyAdapter.load(this);
	} catch(Error e) {}
	try {
		ApplovinAdapter.load(this);
	} catch(Error e) {}
	try {
		com.ralvebex.tech.screen.interstitial.adapters.FacebookAdapter.load(this);
	} catch(Error e) {}
	try {
		ContextInterstitialAdapter.register(this);
	} catch(Error e) {}
	try {
		ColorInterstitialAdapter.register(this);
	} catch(Error e) {}
	try {
		com.ralvebex.tech.screen.interstitial.adapters.XunFeiAdapter.load(this);
	} catch(Error e) {}
	try {
		com.ralvebex.tech.screen.interstitial.adapters.YouLanAdapter.load(this);
	} catch(Error e) {}
	// Spread-screen group: the two register calls for the background and regular spread adapters
	// come first, then each network's spread adapter.
	try {
		BackgroundSpreadAdapter.register(this);
	} catch(Error e) {}
	try {
		SpreadAdapter.register(this);
	} catch(Error e) {}
	try {
		AdBaiduSpreadAdapter.load(this);
	} catch(Error e) {}
	try {
		AdroiSpreadAdapter.load(this);
	} catch(Error e) {}
	try {
		GdtSpreadAdapter.load(this);
	} catch(Error e) {}
	try {
		DomobSpreadAdapter.load(this);
	} catch(Error e) {}
	try {
		AduuSpreadAdapter.load(this);
	} catch(Error e) {}
	try {
		OupengSpreadAdapter.load(this);
	} catch(Error e) {}
	try {
		SuntengSpreadAdapter.load(this);
	} catch(Error e) {}
	try {
		YouMiSpreadAdapter.load(this);
	} catch(Error e) {}
	try {
		YouLanSpreadAdapter.load(this);
	} catch(Error e) {}
	// Native group: the bid adapter first, then the network adapters from the natives package,
	// which also reuse simple names from the groups above.
	try {
		NativeBidAdapter.register(this);
	} catch(Error e) {}
	try {
		GDTAdapter.load(this);
	} catch(Error e) {}
	try {
		com.ralvebex.tech.natives.adapters.MobiSageAdapter.load(this);
	} catch(Error e) {}
	try {
		com.ralvebex.tech.natives.adapters.JdAdapter.load(this);
	} catch(Error e) {}
	try {
		BaiduAdapter.load(this);
	} catch(Error e) {}
	try {
		com.ralvebex.tech.natives.adapters.InMobiAdapter.load(this);
	} catch(Error e) {}
	try {
		com.ralvebex.tech.natives.adapters.AdsmarAdapter.load(this);
	} catch(Error e) {}
	try {
		com.ralvebex.tech.natives.adapters.AdMobAdapter.load(this);
	} catch(Error e) {}
	try {
		com.ralvebex.tech.natives.adapters.SuntengAdapter.load(this);
	} catch(Error e) {}
	try {
		com.ralvebex.tech.natives.adapters.XunFeiAdapter.load(this);
	} catch(Error e) {}
	// Video group, started by VideoAdAdapter's registerAdapter method, then the video adapter of
	// each network. This is the last group, so a name it registers again overrides any earlier
	// entry with that name.
	try {
		VideoAdAdapter.registerAdapter(this);
	} catch(Error e) {}
	try {
		ChartboostVideoAdapter.load(this);
	} catch(Error e) {}
	try {
		TapjoyVideoAdapter.load(this);
	} catch(Error e) {}
	try {
		InMobiVideoAdapter.load(this);
	} catch(Error e) {}
	try {
		SuntengVideoAdapter.load(this);
	} catch(Error e) {}
	try {
		AdColonyVideoAdapter.load(this);
	} catch(Error e) {}
	try {
		ApplovinVideoAdapter.load(this);
	} catch(Error e) {}
	try {
		AdMobVideoAdapter.load(this);
	} catch(Error e) {}
	try {
		YouMiVideoAdapter.load(this);
	} catch(Error e) {}
	try {
		YouLanVideoAdapter.load(this);
	} catch(Error e) {}
	}
	
	   /**
	    * Stores or replaces the class for name. There is no check for a null or duplicate name, so
	    * the latest call for a name always wins.
	    */
	   public void registerAdapter(String name, Class<? extends AdAdapter> adapterClass) {
	        adapterClasses.put(name, adapterClass);
	    }

	    /**
	     * Returns the class most recently stored under name. It returns null when nothing was
	     * registered under that name, including when that adapter's registration threw an Error
	     * during getInstance.
	     */
	    public Class<? extends AdAdapter> getAdapterClass(String name) {
	        return adapterClasses.get(name);
	    }

}
