/*
 * Shows web ad content in a full-screen dialog made of a WebView and a close button. The
 * constructors that take an ad item call init, which builds one of two layouts, configures the
 * WebView, loads a local loading page and shows the dialog at once. Until that loading page
 * finishes, loadUrl only records the requested address in pendingURL. The web view client replays
 * that address when the first page finishes and reports later page finishes to the ad listener.
 * The dismiss listener set in init destroys the web view and resets the static isShown flag.
 */
package com.elmefen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.concurrent.atomic.AtomicBoolean;

public class ClassicBrowser extends CustomDialog {

	/**
	 * Static, so one flag is shared by every browser instance; the dismiss listener set in init
	 * sets it back to false.
	 */
	public static AtomicBoolean isShown = new AtomicBoolean(false);
	/**
	 * True from init until the first page finish. While it is true, loadUrl defers addresses
	 * instead of loading them.
	 */
	protected AtomicBoolean isLoadingDefaultPage = new AtomicBoolean(false);
	public WebView webview;
	protected String LOADING_HTML;
	protected ImageView imageLogo;
	protected AtomicBoolean hasAuthPopup;
	protected LinearLayout btnCloseLayout;
	protected AdControl.OnPMAdListener onPMAdListener;
	protected AdControl.AdMobDFPClickListener adMobClickListener;
	protected Commons.Language language;

	/**
	 * Holds only the latest deferred address: a second loadUrl call during the loading page
	 * overwrites the first.
	 */
	protected String pendingURL = null;
	
	/**
	 * Does not call init, so webview, btnCloseLayout and imageLogo stay null until init is called,
	 * and the visibility setters cannot be used before then.
	 */
	public ClassicBrowser(Context context, Commons.Language language, AdControl.OnDialogCreateListener onDialogCreateListener) {
		super(context, onDialogCreateListener);
		this.language = language;
	}

	/**
	 * The shared listener is passed on to init, which then covers the web view with a click layer;
	 * the button shows the language's SKIP text.
	 */
	public ClassicBrowser(Context context, Commons.Language language,  CommonXMLHandler.AdRoot adItem, 
			View.OnClickListener sharedOnClickListener, AdControl.OnDialogCreateListener onDialogCreateListener) {
		super(context, onDialogCreateListener);
		this.language = language;
		init(adItem, sharedOnClickListener, this.language.SKIP);
	}
	

	public ClassicBrowser(Context context, Commons.Language language,  CommonXMLHandler.AdRoot adItem, 
			View.OnClickListener sharedOnClickListener, String buttonText, AdControl.OnDialogCreateListener onDialogCreateListener) {
		super(context, onDialogCreateListener);
		this.language = language;
		init(adItem, sharedOnClickListener, buttonText);
	}
	
	/**
	 * With no shared listener, init stacks the web view above the close button.
	 */
	public ClassicBrowser(Context context, Commons.Language language,  CommonXMLHandler.AdRoot adItem, AdControl.OnDialogCreateListener onDialogCreateListener) {
		super(context, onDialogCreateListener);
		this.language = language;
		init(adItem, null, this.language.SKIP);
	}
	

	public ClassicBrowser(Context context, Commons.Language language,  CommonXMLHandler.AdRoot adItem, String buttonText, AdControl.OnDialogCreateListener onDialogCreateListener) {
		super(context, onDialogCreateListener);
		this.language = language;
		init(adItem, null, buttonText);
	}
	
	public void setAdMobDFPClickListener(AdControl.AdMobDFPClickListener listener) {
		this.adMobClickListener = listener;
	}

	public void setOnPMAdListener(AdControl.OnPMAdListener listener) {
		this.onPMAdListener = listener;
	}

	/**
	 * Needs language to be set already, because the button text is read from it.
	 */
	public void init(CommonXMLHandler.AdRoot adItem, View.OnClickListener sharedOnClickListener){
		init(adItem,sharedOnClickListener, language.SKIP);
	}
	
	@SuppressLint("NewApi")
	public void init(CommonXMLHandler.AdRoot adItem, View.OnClickListener sharedOnClickListener, String buttonText) {
		RelativeLayout webviewLayout = new RelativeLayout(context);

		// Replaced with a new flag set to true because the loading page loaded further down must
		// finish before any deferred address is loaded.
		isLoadingDefaultPage = new AtomicBoolean(true);

		ViewGroup viewLayout = null;
		ViewGroup.LayoutParams webviewParms = null;
		ViewGroup.LayoutParams buttonParms = null;
		
		// Back presses and taps outside the dialog both cancel it.
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
		
		// Without a shared listener, a vertical LinearLayout gives the web view's container all
		// remaining height (weight 1) and puts the button below it. With one, a RelativeLayout
		// lets the web view fill the screen and the button overlap its bottom edge.
		if(sharedOnClickListener == null){
			 viewLayout = new LinearLayout(context);
			((LinearLayout) viewLayout).setOrientation(LinearLayout.VERTICAL);
			
			webviewParms = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			((LinearLayout.LayoutParams) webviewParms).weight = 1.0f;
			
			buttonParms =  new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
					
		}else{
			 viewLayout = new RelativeLayout(context);
			webviewParms = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			buttonParms =  new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			((RelativeLayout.LayoutParams) buttonParms).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		}
		
		ViewGroup.LayoutParams layoutParms = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		
		// The minimum size is the whole display, so the content does not shrink to fit its
		// children.
		viewLayout.setMinimumWidth(display.getWidth());
		viewLayout.setMinimumHeight(display.getHeight());

		setContentView(viewLayout, layoutParms);
		
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		
		webview = new WebView(context.getApplicationContext());
		
		Config.LogDebug("ClassicBrowser", "init classic browser");

		// A scale of 0 leaves the initial zoom to the WebView's default, which with a wide view
		// port and overview mode fits the page width to the screen.
		webview.setInitialScale(0);
		
		if (Build.VERSION.SDK_INT >= 21) {
			  webview.getSettings().setMixedContentMode(
			      WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		
		webview.getSettings().setUseWideViewPort(true);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setSupportZoom(true);
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webview.getSettings().setLoadsImagesAutomatically(true);
		if (android.os.Build.VERSION.SDK_INT >= 17){
			// Lets pages start media without a tap; together with the script run in
			// onPageFinished, this allows autoplay videos to start.
			webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
		}
		
		webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		
		if (android.os.Build.VERSION.SDK_INT >= 7)
		{	
			 webview.getSettings().setLoadWithOverviewMode(true);
		}
		
		// The placeholder text box is at least half the display width (540px on a 1080-pixel
		// display) and starts halfway down the page.
		LOADING_HTML = "<html><head><meta name = \"viewport\" content = \"width=device-width,height=device-height, initial-scale= 1.0 ,user-scalable=no\"></head><body><div style=\"text-align:center;min-width:" + (display.getWidth() / 2) + "px;min-height:300px;position:absolute; top:50%;width:100%\"><br/><br/>" + this.language.NOW_LOADING  + "</div></body></html>";

		if(sharedOnClickListener!=null)
		{
			viewLayout.addView(webview, webviewParms);
			
			// transparent layer over the webview that forwards every tap to the shared listener
			View clickLayer = new FrameLayout(context);
		    clickLayer.setClickable(true);
		    Config.LogDebug("ClassicBrowser", "EnterSetOnClickListener");
		    clickLayer.setOnClickListener(sharedOnClickListener);
			// The web view needs an id so the click layer's alignment rules can refer to it; its
			// hash code serves as that id.
			webview.setId(webview.hashCode());
			RelativeLayout.LayoutParams wvParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, 
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			wvParams.addRule(RelativeLayout.ALIGN_LEFT, webview.getId());
			wvParams.addRule(RelativeLayout.ALIGN_RIGHT, webview.getId());
			wvParams.addRule(RelativeLayout.ALIGN_TOP, webview.getId());
			wvParams.addRule(RelativeLayout.ALIGN_BOTTOM, webview.getId());
			// Added after the web view so it sits on top and receives the taps aimed at the page.
			viewLayout.addView(clickLayer, wvParams);

		}else{
			// The web view goes into a nested RelativeLayout that also holds the logo. In the
			// shared-listener case this container is never attached, so the logo is not displayed
			// there.
			webviewLayout.addView(webview, webviewParms);
			viewLayout.addView(webviewLayout, webviewParms);
		}
		
		// Loaded directly rather than through loadUrl, because the flag is already true and
		// loadUrl would only defer it.
		webview.loadDataWithBaseURL(null, LOADING_HTML, "text/html", "utf-8", null);
		
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

	    webview.setWebViewClient(new CustomWebViewClient(context.getApplicationContext(), this.language, adItem, onDialogCreateListener){

			@Override
			public void onPageFinished(final WebView view, final String url) {
				super.onPageFinished(view, url);
				
				try{
					Config.LogDebug("ClassicBrowser", "onPageFinished: "+url);
					onContentChanged();
					
					// The first finish only clears the flag and replays a deferred address.
					// Clearing the flag first makes the replayed loadUrl go straight to the web
					// view. Later finishes count as ad content and call onAdLoadCompleted.
					if (isLoadingDefaultPage.get()) {
						isLoadingDefaultPage.set(false);
						
						if(pendingURL != null){
							Config.LogDebug("ClassicBrowser", "pendingURL: "+pendingURL);
							loadUrl(pendingURL);
							pendingURL = null;
						}
					}else{
						Config.LogDebug("ClassicBrowser", "onPageFinished");
						if(onPMAdListener!=null)
							onPMAdListener.onAdLoadCompleted();
					}
					// After every page finish, plays the first video element if it carries an
					// autoplay attribute.
					webview.loadUrl("javascript:(function() { if(document.getElementsByTagName('video')[0] && document.getElementsByTagName('video')[0].attributes['autoplay']){document.getElementsByTagName('video')[0].play(); }})()");
				}catch(Exception ex){
					Config.LogDebug("ClassicBrowser", "onPageFinished Error");
					ex.printStackTrace();
				}
			}
			
		});
	    
		webview.getSettings().setPluginState(WebSettings.PluginState.ON);
	    
		webview.setWebChromeClient(new CustomWebChromeClient(context));

		btnCloseLayout = new LinearLayout(context);	
		Button btnClose = new Button(context);
		btnClose.setText(buttonText);
		btnCloseLayout.addView(btnClose, LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		btnCloseLayout.setBackgroundResource(android.R.color.background_light);
		viewLayout.addView(btnCloseLayout, buttonParms);
		btnClose.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
								// Calls dismiss rather than cancel, so the cancel listener is not
								// called when the button is pressed.
								dismiss();
						}
		});
		
		imageLogo = new ImageView(context);
		// Below API 8 the logo view is created but never given an image or added to a layout, so
		// setImageLogoVisibility still has a view to act on.
		if (android.os.Build.VERSION.SDK_INT >= 8)
		{
			imageLogo.setImageBitmap(Commons.getImageBitmap(Base64Images.getBase64Image(context, "mobileLogo")));
			RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, 
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			parms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
			parms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
			webviewLayout.addView(imageLogo, parms);
		}
		
		this.setOnDismissListener(new DialogInterface.OnDismissListener() {			
			public void onDismiss(DialogInterface dialog) {
				// Pauses before destroying, then clears the field, so this browser cannot load
				// anything after closing.
				webview.onPause();
				webview.destroy();
				webview = null;
				
				isShown.set(false);
				if(onPMAdListener!=null)
					onPMAdListener.onBrowserClosed();
			}
		});
		
		// Shown from init, so every constructor that calls init displays the dialog before the
		// caller can adjust it further.
		show();

	}

	/**
	 * Requires init to have run, since btnCloseLayout is created there.
	 */
	public void setCloseButtonVisibility(int visiblity){
		btnCloseLayout.setVisibility(visiblity);
	}


	/**
	 * Unlike loadUrl, both overloads load at once even while the loading page is showing,
	 * replacing it.
	 */
	protected void loadDataWithBaseURL(String html){
		webview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}
	
	protected void loadDataWithBaseURL(String basePath, String html){
		webview.loadDataWithBaseURL(basePath, html, "text/html", "utf-8", null);
	}

	
	public void setImageLogoVisibility(int visiblity){
		imageLogo.setVisibility(visiblity);
	}
	
	// URLs requested while the loading page is still showing are queued until it finishes
	protected void loadUrl(String url){
		if(isLoadingDefaultPage.get()){
			Config.LogDebug("ClassicBrowser", "Pending URL:"+url);
			pendingURL  = url;
		}else{
			Config.LogDebug("ClassicBrowser", "Loading URL:"+url);
			// Reached once the loading page has finished, so the address goes straight to the web
			// view.
			webview.loadUrl(url);
		}
	}

}
