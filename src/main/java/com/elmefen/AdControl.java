/*
 * A RelativeLayout that fetches an ad description for a numeric SID and renders it according to
 * its banner type. setSID validates the SID, registers per-SID orientation and a dialog list in
 * Commons, then runs CommonXMLHandler.update on a single-thread executor and posts the result back
 * through the handler into onFeedCompleted. onFeedCompleted chooses how to render: standard
 * banners go into an inline WebView whose height follows the banner's aspect ratio, splash, crazy
 * and overlay types go into browser dialogs, audio opens a MediaPlayerDialog and video starts an
 * external viewer; tracking requests follow, and progress is reported through OnPMAdListener.
 * Dialogs reported through onDialogCreateListener are kept per SID so destroyAd and orientation
 * changes can dismiss them, and the static methods forward lifecycle events and keys to
 * SocialMediaUtil.
 */
package com.elmefen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tornerix.android.adm.KruxTracker;
import com.elmefen.socialmedia.SocialMediaUtil;

import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * This is an UI component to display the banner and handle all kinds of logic
 */
@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
public class AdControl extends RelativeLayout {

	// Inline banner view, rebuilt by initWebView for each standard banner; destroyAd re-adds it
	// after clearing all children.
	private WebView webview;
	private Context context;

	// Created in init; feed requests from successive setSID calls run one at a time, in the order
	// they were submitted.
	private Executor singleTp;
	// Set only by setSID after the digit check passes; used as the key for the orientation and
	// dialog list kept in Commons.
	private String SID = "";
	// Bound to the Looper of the thread that constructs the view, so feed results posted from the
	// executor are handled on that thread.
	private Handler handler = new Handler();
	// Wrapper for browser dialogs: %f is a target scale, which the script divides by
	// devicePixelRatio and rounds up to hundredths for the viewport's initial and maximum scale,
	// and %s is the body content; for example 0.5 on a device ratio of 2.0 gives 0.25.
	public static final String BROSWER_HTML_FORMAT = "<!DOCTYPE><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta http-equiv='X-UA-Compatible' content='chrome=1'><meta name='viewport' content='width=device-width' /><script>var _scale = %f/window.devicePixelRatio;_scale = Math.ceil(_scale*100)/100;document.querySelector('meta[name=\"viewport\"]').content = \"width=device-width, initial-scale=\"+_scale+\", maximum-scale=\"+_scale;</script></head><body style='text-align: center;margin: 0px;padding: 0px'>%s</body></html>";
	// Same scaling script as the browser wrapper, used for the inline WebView;
	// standardBannerAction passes 0 for images and screenRatio for html content.
	private static final String STANDARD_BANNER_HTML_FORMAT = "<!DOCTYPE><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta name='viewport' content='width=device-width' /><script>var _scale = %f/window.devicePixelRatio;_scale = Math.ceil(_scale*100)/100;document.querySelector('meta[name=\"viewport\"]').content = \"width=device-width, initial-scale=\"+_scale+\", maximum-scale=\"+_scale;</script></head><body style='text-align: center;margin: 0px;padding: 0px'>%s</body></html>";
	private Commons.Language language;
	private Display display;
	// Created in init; appends each reported dialog to the current SID's list in Commons, which
	// dismissAllDialogs later drains.
	private OnDialogCreateListener onDialogCreateListener;
	private OnPMAdListener onPMAdListener;
	private OnPreCacheCompletedListener onPreCacheCompletedListener;
	private OnPreCacheFailedListener onPreCacheFailedListener;
	// Read only inside setSID, so it must be enabled before setSID for a PreCacheHandler to be
	// created.
	private boolean enablePreCache = false;

	// Stays null until setSID runs with precaching enabled; the public precache methods call it
	// inside try/catch for that case.
	private PreCacheHandler cache;
	// Copied from the banner in onFeedCompleted for each recognised type; zero until a banner has
	// been handled.
	private int adWidth = 0;
	private int adHeight = 0;
	// Pixel width set by setCustomWidth; when positive it replaces the display width in the
	// screenRatio calculations.
	public int CustomWidth = 0;
	// Height divided by width of the last standard banner, used by onMeasure; for a 320x50 banner
	// it becomes 0.15625.
	private float bannerRatio = 0.15f;
	// Latched on the first measurement that yields a positive width and reused afterwards.
	private int measuredWidth = 0;

	private AdMobDFPClickListener adMobDFPClickListener;
	private Bundle userAttributes;
	// Set true in init; each banner type calls fireKruxTracker only while it is true.
	private boolean kruxFlag;
	private KruxTracker kruxTracker;

	// Constructor used for XML inflation; the language and sid attributes are read in init.
	public AdControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, null);

	}

	public AdControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, null);
	}
	
	// Same as the inflation constructor, but defaultLanguage applies when the XML supplies no
	// recognised language.
	public AdControl(Context context, AttributeSet attrs, int defStyle, Config.Language defaultLanguage) {
		super(context, attrs, defStyle);
		init(context, attrs, defaultLanguage);
	}
	
    public void setAdMobDFPClickListener(AdMobDFPClickListener adMobDFPClickListener) {
        this.adMobDFPClickListener = adMobDFPClickListener;
    }
    
    // Requires setAdMobDFPClickListener to have been called first.
    public void onAdMobDFPClick(){
        adMobDFPClickListener.onClick();
    }
    
    public void setOnPMAdListener(OnPMAdListener onPMAdListener) {
        this.onPMAdListener = onPMAdListener;
    }
    
    // These forwarders require setOnPMAdListener to have been called first.
    public void OnAdLoadCompleted(){
    	onPMAdListener.onAdLoadCompleted();
    }
    
    public void OnAdapterFeedCompleted(){
    	onPMAdListener.onFeedCompleted();
    }
    
    public void OnBrowserCloseListener(){
    	onPMAdListener.onBrowserClosed();
    }

    public void OnFailedToLoadListener(Exception ex){
    	onPMAdListener.onFailedToLoad(ex);
    }

	public interface AdMobDFPClickListener {
		void onClick();
	}

	// Callbacks for feed parsed, ad rendered, load failure and browser or media dialog closed;
	// failures may carry a null exception when the SID is rejected.
	public interface OnPMAdListener {
		void onFeedCompleted();
		
		void onAdLoadCompleted();

		void onFailedToLoad(Exception ex);

		void onBrowserClosed();
	}

    // Hands the debug views and this control's handler to Config.
    public void initDebug(TextView timerText, EditText debugText){
    	Config.initDebug(timerText, debugText, handler);
    }
    
    
	public AdControl(Context context) {
		this(context, null);
		init(context, null, null);
	}

    /**
     * Destroy Current AD Banner
     * Use this to destroy the Banner
     */
	public void destroyAd() {
		// Hides the control, drops every child including any click layer, keeps the last WebView
		// attached, dismisses the SID's dialogs and clears the shown flags of the three browser
		// types.
		Config.LogDebug("AdControl", "destroyAd");
		setVisibility(View.GONE);
		removeAllViews();
		if (webview != null){
			addView(webview);
		}
		dismissAllDialogs();
		CustomBuilder.isShown.set(false);
		ClassicBrowser.isShown.set(false);
		FullScreenBrowser.isShown.set(false);
	}

	// Makes the control visible again and sets the shown flags that destroyAd cleared.
	public void showAd(){
		Config.LogDebug("AdControl", "showAd");
		setVisibility(View.VISIBLE);
		CustomBuilder.isShown.set(true);
		ClassicBrowser.isShown.set(true);
		FullScreenBrowser.isShown.set(true);
	}
	
	// On becoming visible, compares the display orientation with the one stored for the SID; a
	// change is stored and tears the ad down through destroyAd, otherwise any open media dialog is
	// dismissed.
	@Override
	public void onWindowVisibilityChanged(int visibility){
		Config.LogDebug("AdControl", "onWindowVisibilityChanged");
		super.onWindowVisibilityChanged(visibility);
		if (visibility == View.VISIBLE){
			int _orientation = display.getOrientation();
			
			try {
				if (_orientation != Commons.getOrientationBySID(SID)){
					Config.LogDebug("AdControl", "Orientation change to " + ((_orientation==Configuration.ORIENTATION_PORTRAIT)?"Portrait":"Landscape"));
					Commons.setOrientationBySID(SID, _orientation);
					destroyAd();
				}else{
					if (MediaPlayerDialog.mediaDialog != null){
						MediaPlayerDialog.mediaDialog.dismiss();
					}
				}

			} catch (Exception e) {
				Commons.setOrientationBySID(SID, display.getOrientation());
				Commons.setOpenedDialogsBySID(SID, new ArrayList<Dialog>());
				if (MediaPlayerDialog.mediaDialog != null){
					MediaPlayerDialog.mediaDialog.dismiss();
				}
			}
		}
	}
	
	// Drains the list from the head; a dialog whose dismiss throws is still removed, so one
	// failure does not stop the rest.
	private void dismissAllDialogs(){
		ArrayList<Dialog> openedDialogs = Commons.getOpenedDialogsBySID(SID);
		while(openedDialogs.size() > 0){
			try{
				openedDialogs.get(0).dismiss();
			}catch(Exception e){}
			openedDialogs.remove(0);
		}
	}
	
	// Replaces any previous WebView with a fresh, transparent one built from the application
	// context, with JavaScript on, wide viewport plus overview mode, no caching and no zoom.
	private void initWebView() {
		if (webview != null) {
			removeView(webview);
		}
		webview = new WebView(context.getApplicationContext());
		addView(webview, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		webview.setPadding(0, 0, 0, 0);
		webview.setBackgroundColor(0x00000000);
		
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setFitsSystemWindows(true);
		// Mixed-content mode exists only from Lollipop on, so older versions skip the call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webview.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}

		webview.getSettings().setUseWideViewPort(true);
		// Gives the view an id so standardBannerAction's click layer can align to it with
		// RelativeLayout rules.
		webview.setId(webview.hashCode());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
			webview.getSettings().setLoadWithOverviewMode(true);
		}
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview.getSettings().setSupportZoom(false);
	}
	
	// Sets up shared state, the executor and the dialog listener, then reads XML attributes; the
	// language attribute must equal the lowercased enum name exactly, otherwise defaultLanguage
	// and then English are used.
	private void init(Context context, AttributeSet attrs, Config.Language defaultLanguage) {
		kruxFlag = true;
		this.context = context;
		// Clears the shared location; setSID with coordinates sets it again afterwards.
		Commons.gpsLocation = "";
		Commons.checkPermission(context);
		Commons.checkKruxLibraryExists(context);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = wm.getDefaultDisplay();
		singleTp = Executors.newSingleThreadExecutor();
		onDialogCreateListener = new OnDialogCreateListener(){
			@Override
			public void onDialogCreate(Dialog dialog) {
				Commons.getOpenedDialogsBySID(SID).add(dialog);
			}
		};

		this.setPadding(0, 0, 0, 0);
		// Stays hidden until a standard banner finishes loading or showAd is called.
		this.setVisibility(View.GONE);
		try {
			if (attrs != null) {
				String language_name = attrs.getAttributeValue(null,
						"language");
				if (Config.Language.TRADITIONAL_CHINESE.toString()
						.toLowerCase().equals(language_name)) {
					this.language = new Commons.Language(
							Config.Language.TRADITIONAL_CHINESE);
				} else if (Config.Language.SIMPIFIED_CHINESE.toString()
						.toLowerCase().equals(language_name)) {
					this.language = new Commons.Language(
							Config.Language.SIMPIFIED_CHINESE);
				}

				// A sid attribute starts the feed request while the view is still being
				// constructed.
				if (attrs.getAttributeValue(null, "sid") != null) {
					setSID(attrs.getAttributeValue(
							null, "sid"));
				}
			}
			if (this.language == null && defaultLanguage != null){
				this.language = new Commons.Language(defaultLanguage);
			}else if (this.language == null){
				this.language = new Commons.Language(Config.Language.ENGLISH);
			}

		} catch (Exception ex) {
			Config.LogDebug("AdControl", "init Error");
			ex.printStackTrace();
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is the latched width times bannerRatio, truncated; a 1080 pixel width with ratio
		// 0.15625 gives 168.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (measuredWidth <= 0) {
			measuredWidth = getMeasuredWidth();
		}
		widthMeasureSpec = measuredWidth;
		setMeasuredDimension(widthMeasureSpec,
				(int) (widthMeasureSpec * bannerRatio));
	}
	
	// Runs on the handler thread with the parsed feed; an empty banner or empty content URL
	// reports failure and stops.
	private void onFeedCompleted(final CommonXMLHandler.AdRoot adItem) {
		Config.LogDebug("AdControl", "XML Data Feed Completed");
		if (adItem.banner == null || adItem.banner.banner_content_url == null || "".equals(adItem.banner.banner_content_url)) {
        	if (onPMAdListener != null) {
				// With a DFP click listener set, the failure is delivered through runOnUiThread,
				// which requires the context to be an Activity; a failing cast is only logged.
				if (adMobDFPClickListener != null){
			        try {
			            ((Activity)context).runOnUiThread(new Runnable() {
			                public void run() {
			                    onPMAdListener.onFailedToLoad(new Exception("Return item is empty"));
			                }
			            });						
			        }catch(Exception ex){
			            Config.LogDebug("AdControl", "mediation onfailedtoload error: " + ex);
			        }

		    	}else{
		            onPMAdListener
		                    .onFailedToLoad(new Exception("Return item is empty"));
		    	}
		    }			
			return;
		}
		
		// While the media player is shown only standard banners proceed; right after a video
		// banner has played, the next audio or video banner is skipped once and the flag is
		// cleared.
		if (MediaPlayerDialog.isShown.get() && !adItem.banner.banner_type.equals("bannerad")){
			Config.LogDebug("AdControl", "Media Player is Shown, Only Starndard Banner will be executed");
			return;
		}else if (Commons.justPlayVideoBanner && (adItem.banner.banner_type.equals("audioad") || adItem.banner.banner_type.equals("videoad"))){
			Config.LogDebug("AdControl", "Video Player is just played, Media Banner will not be executed");
			Commons.justPlayVideoBanner = false;
			return;
		}
		
		// Click handler shared by the renderers: if the expanded content zip appears in the
		// downloaded list, the expanded URL is rewritten to its local file and type video becomes
		// media, then Commons.onAdClick runs and the DFP listener is told.
		final View.OnClickListener sharedOnClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				Config.LogDebug("AdControl", "Banner Clicked");
				try {					
					String downloadedfile = context.getSharedPreferences("pixel_preCachePref", Context.MODE_PRIVATE)
							.getString("downloaded", "");
					
					String banner_content_zip = adItem.expended_content.expended_content_zip;
					if (banner_content_zip != null && !banner_content_zip.trim().equals("")){
						// A substring search over the single stored string decides whether the zip
						// counts as downloaded.
						if (downloadedfile.indexOf(banner_content_zip) >= 0){
							adItem.expended_content.isCached = true;
							String basePath = "file://" + context.getFilesDir().toString() + "/" + PreCacheHandler.getFolderNameFromURL(adItem.expended_content.expended_content_zip) + "/";
							adItem.expended_content.expended_content_url = basePath + PreCacheHandler.getFileNameFromURL(adItem.expended_content.expended_content_url);
							if (adItem.expended_content.expended_content_type.equals("video")){
								adItem.expended_content.expended_content_type = "media";
							}
						}
					}
					
					Commons.onAdClick(context, adItem, AdControl.this.language, onPMAdListener, onDialogCreateListener);

					if (adMobDFPClickListener != null) {
                        adMobDFPClickListener.onClick();
					}
					
				} catch (Exception ex) {
					Config.LogDebug(getClass().getName(), ex.getMessage());
				}
			}
		};
		
		// Feed completion is reported before rendering, so it arrives even when rendering later
		// fails.
		if (onPMAdListener != null) {
                onPMAdListener.onFeedCompleted();
		}
		
		// A height of 0 or 1 on a non-media banner is handled as tracking only: the view tracker
		// is logged and the ad reported loaded with nothing rendered.
		if (adItem.banner.banner_height <= 1 && !adItem.banner.banner_type.equals("audioad") && !adItem.banner.banner_type.equals("videoad")){
			Commons.logAdEvent(adItem.tracker.view_tracker_url,
					"View Tracker");
			if (onPMAdListener != null) {
				onPMAdListener.onAdLoadCompleted();					
			}
			return;
		}
		
		// Marks the banner as cached when its zip is in the downloaded list, which switches the
		// renderers to local file paths.
		String downloadedfile = context.getSharedPreferences("pixel_preCachePref", Context.MODE_PRIVATE)
				.getString("downloaded", "");
		String banner_content_zip = adItem.banner.banner_content_zip;
		if (banner_content_zip != null && !banner_content_zip.trim().equals("")){
			if (downloadedfile.indexOf(banner_content_zip) >= 0){
				Config.LogDebug("AdControl", "Cached Item: " + adItem.banner.banner_content_zip);
				adItem.banner.isCached = true;
			}
		}
		Config.LogDebug("AdControl", "Banner Type: " + adItem.banner.banner_type);
		// Removes every "$$" sequence from the content URL before it is loaded.
		adItem.banner.banner_content_url = adItem.banner.banner_content_url.replaceAll("\\$\\$","");				
		
        // Each known type records the banner size, renders, and fires the trackers; every type
        // except the standard banner also updates the frequency cap with the banner id and
        // fc_dura.
        switch(adItem.banner.getBannerType()){
	        case bannerad:
	        	adWidth = adItem.banner.banner_width;
	        	adHeight = adItem.banner.banner_height;
				standardBannerAction(adItem, sharedOnClickListener);
		        if(kruxFlag)
		            fireKruxTracker(adItem);
				fireComscoreTracker(adItem);
	        	break;
	        case splashad:
	        	adWidth = adItem.banner.banner_width;
	        	adHeight = adItem.banner.banner_height;
				splashBannerInit(adItem, splashBannerBrowser(adItem, sharedOnClickListener));
		        if(kruxFlag)
		            fireKruxTracker(adItem);
				fireComscoreTracker(adItem);
				FrequencyCapHandler.update(context, SID, "" + adItem.banner.bannerid, adItem.banner.fc_dura);
	        	break;
	        case crazyad:
	        	adWidth = adItem.banner.banner_width;
	        	adHeight = adItem.banner.banner_height;
				splashBannerInit(adItem, crazyBannerBrowser(adItem, sharedOnClickListener));
		        if(kruxFlag)
		            fireKruxTracker(adItem);
				fireComscoreTracker(adItem);
				FrequencyCapHandler.update(context, SID, "" + adItem.banner.bannerid, adItem.banner.fc_dura);
	        	break;
	        case audioad:
	        	adWidth = adItem.banner.banner_width;
	        	adHeight = adItem.banner.banner_height;
				audioBannerAction(adItem);
		        if(kruxFlag)
		            fireKruxTracker(adItem);
				fireComscoreTracker(adItem);
				FrequencyCapHandler.update(context, SID, "" + adItem.banner.bannerid, adItem.banner.fc_dura);
	        	break;
	        case videoad:
	        	adWidth = adItem.banner.banner_width;
	        	adHeight = adItem.banner.banner_height;
				videoBannerAction(adItem);
		        if(kruxFlag)
		            fireKruxTracker(adItem);
				fireComscoreTracker(adItem);
				FrequencyCapHandler.update(context, SID, "" + adItem.banner.bannerid, adItem.banner.fc_dura);
	        	break;
	        case overlayad:
	        	adWidth = adItem.banner.banner_width;
	        	adHeight = adItem.banner.banner_height;
				splashBannerInit(adItem, overlayBannerBrowser(adItem, sharedOnClickListener));
		        if(kruxFlag)
		            fireKruxTracker(adItem);
				fireComscoreTracker(adItem);
				FrequencyCapHandler.update(context, SID, "" + adItem.banner.bannerid, adItem.banner.fc_dura);
	        	break;
	        // Unknown types report failure and return before the view tracker is logged.
	        default:
	        	if (onPMAdListener != null) {
	        		if (adMobDFPClickListener != null){
	    		        try {
	    		            ((Activity)context).runOnUiThread(new Runnable() {
	    		                public void run() {
	    		                    onPMAdListener.onFailedToLoad(new Exception("Unknown Banner Type"));
	    		                }
	    		            });						
	    		        }catch(Exception ex){
	    		            Config.LogDebug("AdControl", "mediation onfailedtoload error: " + ex);
	    		        }

	    	    	}else{
	    	            onPMAdListener
	    	                    .onFailedToLoad(new Exception("Unknown Banner Type"));
	    	    	}
				}
	        	return;
        }
        // Logged once for each banner that reached a known renderer.
        Commons.logAdEvent(adItem.tracker.view_tracker_url,
				"View Tracker");

	}
	
	// Sends a request to comscore_url on a new thread; opening the input stream issues the
	// request, and any error, including a missing URL, is ignored.
	private void fireComscoreTracker(final CommonXMLHandler.AdRoot adItem){
		Thread t = new Thread(new Runnable(){

			@Override
			public void run() {
				try{
					URL url = new URL(adItem.tracker.comscore_url);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					try {
					    new BufferedInputStream(conn.getInputStream());
					} finally {
					    conn.disconnect();
					}  				
				}catch(Exception ex){}
			}			
		});
		t.start();
	}
	
    // Fetches the advertising id on a background thread, then builds and sends a page view on the
    // UI thread, so the context must be an Activity.
    private void fireKruxTracker(final CommonXMLHandler.AdRoot adItem){
        Log.d("KRUX","calling fireKruxTracker");
        Thread t = new Thread(new Runnable(){

            @Override
            public void run() {
                try{
                    CommonXMLHandler xmlhandler = new CommonXMLHandler();
                    final String puid = xmlhandler.getADID(context);

                    ((Activity)context).runOnUiThread(new Runnable() {
                        public void run() {
                            kruxTracker = new KruxTracker(context.getApplicationContext(),"YOUR_KRUX_CONFIG_ID",true);
                            Bundle pageAttributes = new Bundle();
                            // Each banner field is added only when it differs from "Undefined",
                            // ignoring case.
                            String filterString = "Undefined";

                            if(!adItem.banner.channel.equalsIgnoreCase(filterString)){
                                pageAttributes.putString("channel",adItem.banner.channel);
                            }

                            if(!adItem.banner.advertiser_name.equalsIgnoreCase(filterString)){
                                pageAttributes.putString("advertiser_name",adItem.banner.advertiser_name);
                            }

                            if(!adItem.banner.space_tag.equalsIgnoreCase(filterString)){
                                pageAttributes.putString("space_tag",adItem.banner.space_tag);
                            }

                            if(!adItem.banner.campaign_name.equalsIgnoreCase(filterString)){
                                pageAttributes.putString("campaign_name",adItem.banner.campaign_name);
                            }

                            if(!adItem.banner.banner_name.equalsIgnoreCase(filterString)){
                                pageAttributes.putString("banner_name",adItem.banner.banner_name);
                            }

                            if(!adItem.banner.order_name.equalsIgnoreCase(filterString)){
                                pageAttributes.putString("order_name",adItem.banner.order_name);
                            }

                            if(!adItem.banner.order_category.equalsIgnoreCase(filterString)){
                                pageAttributes.putString("order_category",adItem.banner.order_category);
                            }

                            if(!adItem.banner.order_subcategory.equalsIgnoreCase(filterString)){
                                pageAttributes.putString("order_subcategory",adItem.banner.order_subcategory);
                            }

                            if(!adItem.banner.banner_type.equalsIgnoreCase(filterString)){
                                pageAttributes.putString("adtype",adItem.banner.banner_type);
                            }

                            if(!adItem.banner.app_name.equalsIgnoreCase(filterString)){
                                pageAttributes.putString("app",adItem.banner.app_name);
                            }

                            // Built as height then width, so a 320x50 banner gives "50x320".
                            pageAttributes.putString("adsize",String.valueOf(adHeight)+"x"+adWidth);

                            if(userAttributes == null){
                                userAttributes = new Bundle();
                                if(!puid.equals("00000000000000000000000000000000")) {
                                    userAttributes.putString("puid",puid);
                                }
                            }
                            else{
                                if(!puid.equals("00000000000000000000000000000000")){
                                    userAttributes.putString("puid",puid);
                                }
                                try {
                                    // Renames user_id to a per-app key in the stored bundle, so
                                    // app name "News" yields "user_id_news"; because the bundle is
                                    // changed in place, a later call no longer finds user_id.
                                    String user_id = (String) userAttributes.get("user_id");
                                    if (user_id!= null) {
                                        userAttributes.remove("user_id");
                                        userAttributes.putString("user_id_" + adItem.banner.app_name.toLowerCase(), user_id);
                                    }
                                }
                                catch (Exception e) {
                                    // no user id attached
                                }
                            }
                            kruxTracker.trackPageView(adItem.banner.app_name,pageAttributes,userAttributes);
                            kruxTracker.onStop();
                        }
                    });
                }catch(Exception ex2){
                    Log.d("KRUX", "Error: " + ex2);
                }
            }
        });
        t.start();
    }

    // The bundle is kept by reference and later altered by fireKruxTracker.
    public void setUserAttributes(Bundle userAttributes) {
        this.userAttributes = userAttributes;
    }

    // When user_interaction is "YES" the browser is built without the shared click listener;
    // otherwise it receives it.
    private ClassicBrowser overlayBannerBrowser(
			CommonXMLHandler.AdRoot adItem,
			View.OnClickListener sharedOnClickListener) {
		ClassicBrowser adBroswer;
		if (adItem.banner.user_interaction.equals("YES")) {
			adBroswer = new TransparentBrowser(context, language, adItem,
					onDialogCreateListener);
		} else {
			adBroswer = new TransparentBrowser(context, language, adItem,
					sharedOnClickListener, onDialogCreateListener);
		}
		return adBroswer;
	}

	private ClassicBrowser crazyBannerBrowser(
			CommonXMLHandler.AdRoot adItem,
			View.OnClickListener sharedOnClickListener) {
		ClassicBrowser adBroswer;
		if (adItem.banner.user_interaction.equals("YES")) {
			adBroswer = new FullScreenBrowser(context, language, adItem,
					onDialogCreateListener);
		} else {
			adBroswer = new FullScreenBrowser(context, language, adItem,
					sharedOnClickListener, onDialogCreateListener);
		}
		return adBroswer;
	}

	// Forces close_button to "YES" before building, so splashBannerInit never hides the close
	// button for splash banners.
	private ClassicBrowser splashBannerBrowser(
			CommonXMLHandler.AdRoot adItem,
			View.OnClickListener sharedOnClickListener) {
		ClassicBrowser adBroswer;
		adItem.banner.close_button = "YES";
		if (adItem.banner.user_interaction.equals("YES")) {
			adBroswer = new ClassicBrowser(context, language, adItem,
					onDialogCreateListener);
		} else {
			adBroswer = new ClassicBrowser(context, language, adItem,
					sharedOnClickListener, onDialogCreateListener);
		}
		return adBroswer;
	}
	
	// Configures the browser's buttons and listener wrappers, loads the content from the cache or
	// from the network by content type, then passes the caller's own listeners to the browser.
	private void splashBannerInit(final CommonXMLHandler.AdRoot adItem, ClassicBrowser adBroswer) {
		try {
			
			if (adItem.banner.close_button.equals("NO")) {
				adBroswer.setCloseButtonVisibility(View.GONE);
			}

			adBroswer.setImageLogoVisibility(View.GONE);

		    adBroswer.setAdMobDFPClickListener(new AdMobDFPClickListener() {
		        @Override
		        public void onClick() {
		            Config.LogDebug("AdControl", "AdMob/DFP onClick");
		            if (adMobDFPClickListener != null) {
		                adMobDFPClickListener.onClick();
		            }
		        }
		    });
		    adBroswer.setOnPMAdListener(new OnPMAdListener() {
		        @Override
		        public void onFeedCompleted(){
		        }
		        
                @Override
                public void onAdLoadCompleted(){
                	int autodismiss = adItem.banner.autodismiss;
                    Config.LogDebug("AdControl", "OnAdCompleted");
                    if (onPMAdListener != null) {
                        onPMAdListener.onAdLoadCompleted();
                    }
                }

                @Override
                public void onBrowserClosed() {
                }

				@Override
				public void onFailedToLoad(Exception ex) {
				}
		    });

			// Target width over banner width; a 1080 pixel display with a 320 pixel banner gives
			// 3.375, and float division means a zero banner width gives infinity rather than an
			// exception.
			float screenRatio = (float)((CustomWidth > 0)?CustomWidth:display.getWidth())/adItem.banner.banner_width;
			
			if (adItem.banner.isCached){
				// Local folder under the app's files directory derived from the zip URL; image
				// sources are relative to it so they resolve inside that folder.
				String basePath = "file://" + context.getFilesDir().toString() + "/" + PreCacheHandler.getFolderNameFromURL(adItem.banner.banner_content_zip) + "/";
				if (adItem.banner.banner_content_type.equals("image")) {
					Config.LogDebug("AdControl", "Banner Resource is Cached Image");
					String contentHtml = "<img style=\"width:100%\" src=\"" + PreCacheHandler.getFileNameFromURL(adItem.banner.banner_content_url) + "\"/>";
					adBroswer.loadDataWithBaseURL(basePath, String.format(BROSWER_HTML_FORMAT, (float) 0.5, contentHtml));
				} else {
					Config.LogDebug("AdControl", "Banner Resource is Cached Link");
					String contentUrl = basePath + PreCacheHandler.getFileNameFromURL(adItem.banner.banner_content_url);
					adBroswer.loadUrl(contentUrl);
				}
			}else{
				if (adItem.banner.banner_content_type.equals("image")) {
					Config.LogDebug("AdControl", "Banner Resource is Image");
					String contentHtml = "<img style=\"width:100%\" src=\"" + adItem.banner.banner_content_url + "\"/>";
					adBroswer.loadDataWithBaseURL(String.format(BROSWER_HTML_FORMAT, (float) 0.5, contentHtml));
				} else if (adItem.banner.banner_content_type.equals("html")){
					Config.LogDebug("AdControl", "Banner Resource is Html");
					// Here the content field holds markup, wrapped in a div; with ratio 3.375 on a
					// device ratio of 3.0 the script sets scale 1.13.
					String contentHtml = "<div style='" + 320 + "px" + ";float:left'>" + adItem.banner.banner_content_url + "</div>";
					adBroswer.loadDataWithBaseURL(String.format(BROSWER_HTML_FORMAT, screenRatio, contentHtml));
				} else{
					Config.LogDebug("AdControl", "Banner Resource is Link");
					adBroswer.loadUrl(adItem.banner.banner_content_url);
				}
			}
			adBroswer.setAdMobDFPClickListener(adMobDFPClickListener);
			adBroswer.setOnPMAdListener(onPMAdListener);
		} catch (final Exception ex) {
			ex.printStackTrace();
        	if (onPMAdListener != null) {
	        	if (adMobDFPClickListener != null){
		            try {
		                ((Activity)context).runOnUiThread(new Runnable() {
		                    public void run() {
		                        onPMAdListener.onFailedToLoad(ex);
		                    }
		                });				
		            }catch(Exception e){
		                Config.LogDebug("AdControl", "mediation onfailedtoload error: " + e);
		            }
	
	        	}else{
		            onPMAdListener
		                    .onFailedToLoad(ex);
		    	}
			}
		}
	}

	// Uses the shared shown flag as a guard, setting it before the dialog is built so a second
	// banner cannot open another player.
	private void audioBannerAction(
			CommonXMLHandler.AdRoot adItem) {
			if (MediaPlayerDialog.isShown.get()){
				Config.LogDebug("Commons", "Banner double Clicked");
				return;
			}
			MediaPlayerDialog.isShown.set(true);
			try {
				MediaPlayerDialog mpDialog = new MediaPlayerDialog(context, null);
				mpDialog.setMediaPath(adItem.banner.banner_content_url);
				// Cancel and dismiss both clear the static dialog reference and the flag and
				// report the browser closed.
				mpDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
					@Override
					public void onCancel(DialogInterface arg0) {
						MediaPlayerDialog.mediaDialog = null;
						MediaPlayerDialog.isShown.set(false);
						if (onPMAdListener != null){
							onPMAdListener.onBrowserClosed();
						}
					}});
				mpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface arg0) {
						MediaPlayerDialog.mediaDialog = null;
						MediaPlayerDialog.isShown.set(false);
						if (onPMAdListener != null){
							onPMAdListener.onBrowserClosed();
						}
					}
				});
				mpDialog.startPlay();
				mpDialog.show();
			} catch (Exception ex) {
				// On failure the flag is cleared so later audio banners are not blocked, and the
				// user sees the failed-link message.
				MediaPlayerDialog.isShown.set(false);
				Toast.makeText(context, language.FAILED_OPEN_LINK,
						Toast.LENGTH_LONG).show();
				ex.printStackTrace();
			}
	}

	// Sets justPlayVideoBanner before launching, which makes onFeedCompleted skip the next audio
	// or video banner once.
	private void videoBannerAction(
			CommonXMLHandler.AdRoot adItem) {
		try {
			Intent intentVideo = new Intent(Intent.ACTION_VIEW);
			intentVideo.setDataAndType(Uri.parse(adItem.banner.banner_content_url), "video/*");
			Commons.justPlayVideoBanner = true;
			// FLAG_ACTIVITY_NEW_TASK lets the viewer start even when the context is not an
			// Activity.
			context.startActivity(intentVideo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (Exception ex) {
			Toast.makeText(context, language.FAILED_OPEN_LINK,
					Toast.LENGTH_LONG).show();
			ex.printStackTrace();
		}
	}

	// Builds a fresh WebView, adds a click layer unless user_interaction is "YES", applies the
	// banner's aspect ratio, loads content by cache state and type, and shows the control once the
	// page finishes.
	private void standardBannerAction(
			final CommonXMLHandler.AdRoot adItem,
			View.OnClickListener sharedOnClickListener) {
		initWebView();

		if (!adItem.banner.user_interaction.equals("YES")) {
			// Transparent clickable layer aligned to the WebView's edges so taps reach the shared
			// listener instead of the page.
			View clickLayer = new FrameLayout(context);
			RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			parms.addRule(RelativeLayout.ALIGN_LEFT, webview.getId());
			parms.addRule(RelativeLayout.ALIGN_RIGHT, webview.getId());
			parms.addRule(RelativeLayout.ALIGN_TOP, webview.getId());
			parms.addRule(RelativeLayout.ALIGN_BOTTOM, webview.getId());
			clickLayer.setClickable(true);
			clickLayer.setOnClickListener(sharedOnClickListener);
			addView(clickLayer, parms);
		}
		try {
			int height = adItem.banner.banner_height;
			int width = adItem.banner.banner_width;
			// Re-measuring after the ratio change makes onMeasure apply the new ratio to the
			// latched width.
			bannerRatio = (float) height / (float) width;
			measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		float screenRatio = (float)((CustomWidth > 0)?CustomWidth:display.getWidth())/adItem.banner.banner_width;
		
		if (adItem.banner.isCached){
			String basePath = "file://" + context.getFilesDir().toString() + "/" + PreCacheHandler.getFolderNameFromURL(adItem.banner.banner_content_zip) + "/";
			if (adItem.banner.banner_content_type.equals("image")) {
				Config.LogDebug("AdControl", "Banner Resource is Cached Image");
				String contentHtml = "<img style=\"width:100%\" src=\"" + PreCacheHandler.getFileNameFromURL(adItem.banner.banner_content_url) + "\"/>";
				// Cached images load relative to the local folder with scale argument 0.
				webview.loadDataWithBaseURL(basePath, String.format(STANDARD_BANNER_HTML_FORMAT, (float) 0, contentHtml),
						"text/html", "utf8", null);
			} else {
				Config.LogDebug("AdControl", "Banner Resource is Cached Link");
				String contentUrl = basePath + PreCacheHandler.getFileNameFromURL(adItem.banner.banner_content_url);
				webview.loadUrl(contentUrl);
			}
		}else{
			if (adItem.banner.banner_content_type.equals("image")) {
				Config.LogDebug("AdControl", "Banner Resource is Image");
				String contentHtml = "<img style=\"width:100%\" src=\"" + adItem.banner.banner_content_url + "\"/>";
				webview.loadDataWithBaseURL(null, String.format(STANDARD_BANNER_HTML_FORMAT, (float) 0, contentHtml),
						"text/html", "utf8", null);
			} else if (adItem.banner.banner_content_type.equals("html")) {
				Config.LogDebug("AdControl", "Banner Resource is Html");
				String contentHtml = "<div style='" + 320 + "px" + ";float:left'>" + adItem.banner.banner_content_url + "</div>";
				webview.loadDataWithBaseURL(null, String.format(STANDARD_BANNER_HTML_FORMAT, screenRatio, contentHtml),
						"text/html", "utf8", null);
			} else {
				Config.LogDebug("AdControl", "Banner Resource is Link");
				webview.loadUrl(adItem.banner.banner_content_url);
			}
		}

		// When the page finishes, the control becomes visible and the load is reported as
		// completed.
		webview.setWebViewClient(new CustomWebViewClient(context.getApplicationContext(), language, adItem, onDialogCreateListener) {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				AdControl.this.setVisibility(View.VISIBLE);
			    Config.LogDebug("AdControl", "onPageFinished");
				try {										
					if (onPMAdListener != null) {
						onPMAdListener.onAdLoadCompleted();					
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

	}

	public void log(String _name, String _message) {
		Config.LogDebug(_name, _message);
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public int getAdWidth() {
		return adWidth;
	}
	
	public int getAdHeight() {
		return adHeight;
	}
	
	// Converts density-independent units to pixels; 320 at density 3.0 gives 960.
	public void setCustomWidth(int width) {
		CustomWidth = (int) (width * context.getResources().getDisplayMetrics().density);
	}

	// Must be called before setSID to take effect.
	public void enablePreCache(boolean enable) {
		this.enablePreCache = enable;
	}

	public interface OnPreCacheCompletedListener {
		void OnPreCacheCompleted();
	}

	public interface OnPreCacheFailedListener {
		void OnPreCacheFailed(Exception ex);
	}

	public void setOnPreCacheCompletedListener(
			OnPreCacheCompletedListener onPreCacheCompletedListener) {
		this.onPreCacheCompletedListener = onPreCacheCompletedListener;
	}

	public void setOnPreCacheFailedListener(
			OnPreCacheFailedListener onPreCacheFailedListener) {
		this.onPreCacheFailedListener = onPreCacheFailedListener;
	}
	
	// Creates the precache handler for the SID and forwards its callbacks; both public precache
	// listeners must be set before those callbacks fire.
	private void initPrecacheHandler(String SID){
		cache = new PreCacheHandler(context);
		cache.setOnPreCacheCompletedListener(new PreCacheHandler.OnPreCacheCompletedListener(){
			@Override
			public void OnPreCacheCompleted() {
				onPreCacheCompletedListener.OnPreCacheCompleted();
			}});
		cache.setOnPreCacheFailedListener(new PreCacheHandler.OnPreCacheFailedListener(){
			@Override
			public void OnPreCacheFailed(Exception ex) {
				onPreCacheFailedListener.OnPreCacheFailed(ex);
			}});
		cache.setPrecacheSIDs(SID);
	}

	// Only a NullPointerException is caught, which covers calls made before any handler was
	// created.
	public void preCacheFileOperation(final String operation) {
		try {
			cache.filesOperation(operation);
		} catch (NullPointerException ex) {
			Config.LogDebug("precacheHandler", "precache operation error: " + "NullPointer");			
		}
	}

	public void stopPreCache(boolean deleteFile) {
		try {
			cache.stopPreCache(deleteFile);
		} catch (Exception e) {
			Config.LogDebug("precacheHandler", "problem stopping precache");
		}
	}

	public void clearTimeStamp() {
		try {
			cache.clearTimeStamp();
		} catch (Exception e) {
			Config.LogDebug("precacheHandler", "problem clearing timestamp");
		}
	}

    // Stores the coordinates as "latitude,longitude", for example "22.3,114.2", before setting the
    // SID.
    public void setSID(final String sid, double latitude, double longitude) {
    	Config.LogDebug("AdControl", "set SID with GPS, latitude:" + latitude + " longitude:" + longitude);
    	Commons.gpsLocation = latitude + "," + longitude;
    	setSID(sid);
    }

	/**
	 * This function maps your SID(Campaign Sub ID) to ADControl so that banners can be shown based on your SID
	 * Please configure your SID first before using this control
	 * @param sid
	 */
	public void setSID(final String sid) {
		// Only non-null strings made entirely of digits pass, so "123" is accepted while "12a" or
		// an empty string reports failure with a null exception.
		if (sid!= null && sid.matches("[0-9]+")){
			// A media login stamp less than 60 seconds old makes the whole call return without
			// changing the SID; with a stamp of 1000, a call at 1030 is ignored and one at 1060
			// clears the stamp and proceeds.
			if (Config.MediaLoginTimeStamp > 0){
				int ts = (int) (System.currentTimeMillis() / 1000L);
				if (ts - Config.MediaLoginTimeStamp < 60){
					Config.LogDebug("AdControl", "Media login not expiry yet");
					return;
				}else{
					Config.MediaLoginTimeStamp = 0;
				}
			}
			this.SID = sid;
			if (enablePreCache) {
				initPrecacheHandler(sid);
			}
			
			Config.LogDebug("AdControl", "SID:" + this.SID);

			// First use of a SID registers its orientation and an empty dialog list for the
			// visibility and destroy logic.
			if (!Commons.containSID(sid)) {
				Commons.setOrientationBySID(sid, display.getOrientation());
				Commons.setOpenedDialogsBySID(sid, new ArrayList<Dialog>());
			}
			
			// Fetches the feed off the UI thread and posts non-null results to the handler; a null
			// result is only logged and no listener is called.
			this.singleTp.execute(new Runnable() {
				@Override      
				public void run() {
					try {
						CommonXMLHandler mCommonXMLHandler = new CommonXMLHandler();
						final CommonXMLHandler.AdRoot result = mCommonXMLHandler
								.update(context, sid);
						if (result != null) {
							handler.post(new Runnable() {
								@Override
								public void run() {									
									try {
										Config.LogDebug("AdControl", "passing result: " + result);
										onFeedCompleted(result);
									} catch (Exception ex) {
										Config.LogDebug("AdControl", "onFeedCompleted Error");
										if (onPMAdListener != null) {
											if (adMobDFPClickListener != null){
												try {
												    ((Activity)context).runOnUiThread(new Runnable() {
													    public void run() {
													        onPMAdListener.onFailedToLoad(new Exception("Return item is empty"));
													    }
												    });				
												}catch(Exception ex2){
													Config.LogDebug("AdControl", "mediation onfailedtoload error: " + ex2);
												}

											}else{
												onPMAdListener
												.onFailedToLoad(new Exception("Return item is empty"));
											}
										}
									}
								}
							});
						}else{
							Config.LogDebug("AdControl", "XML Null Result");
						}
					} catch (Exception ex) {
						Config.LogDebug("AdControl", "SID Can not be set");
						if (onPMAdListener != null) {
							if (adMobDFPClickListener != null){
							    try {
								    ((Activity)context).runOnUiThread(new Runnable() {
								        public void run() {
								            onPMAdListener.onFailedToLoad(new Exception("Return item is empty"));
								        }
								    });				
							    }catch(Exception ex2){
								    Config.LogDebug("AdControl", "mediation onfailedtoload error: " + ex2);
							    }

							}else{
							    onPMAdListener
							            .onFailedToLoad(new Exception("Return item is empty"));
							}
						}
					}
				}
			});
		}else{
			// Invalid SIDs report failure with a null exception.
			Config.LogDebug("AdControl", "Error SID:" + sid);
			if (onPMAdListener != null) {
				if (adMobDFPClickListener != null){
				    try {
					    ((Activity)context).runOnUiThread(new Runnable() {
					        public void run() {
					            onPMAdListener.onFailedToLoad(null);
					        }
					    });				
				    }catch(Exception ex2){
					    Config.LogDebug("AdControl", "mediation onfailedtoload error: " + ex2);
				    }

				}else{
				    onPMAdListener
				            .onFailedToLoad(null);
				}
			}
		}
	}

	// Called by renderers and browsers for each dialog they open, so the control can dismiss them
	// later.
	public static interface OnDialogCreateListener {
		void onDialogCreate(Dialog dialog);
	}
	

	// Clears the media login stamp so the next setSID is not blocked by it.
	protected static void onCreate(final Activity activity, final Bundle savedInstanceState, String APPKEY) {
		Config.MediaLoginTimeStamp = 0;
	}

	

	protected static void onResume() { }

	protected static void onSaveInstanceState(final Bundle outState){ }

	public void onActivityResult(final int requestCode, final int resultCode, final Intent data){ }

	protected static void onPause() { 
		SocialMediaUtil.onPause();
	}

	protected static void onDestroy() { 
		SocialMediaUtil.onDestroy();
	}

	public static void setWeiboKey(String appkey) { 
		SocialMediaUtil.weibo_appkey = appkey;
	}

	public static void setTwitterKey(String appkey, String appsecret) { 
		SocialMediaUtil.twitter_appkey = appkey;
		SocialMediaUtil.twitter_appsecret = appsecret;		
		SocialMediaUtil.TWITTER_CALLBACK_URL = "oauth://"+appkey;
	}
}
