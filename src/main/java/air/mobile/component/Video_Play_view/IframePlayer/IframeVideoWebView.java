/*
 * WebView that plays a video by loading an HTML page holding a single iframe that points at the
 * given path. The constructor fixes the frame height from the pixel width, turns on JavaScript,
 * storage and caching, and installs a page client and the iframe chrome client. LoadVideo writes
 * the iframe at that height. When the page finishes loading, the client runs script that sets the
 * iframe's style height to the same number. Subclasses supply onErrorReceiveHandling.
 */
package air.mobile.component.Video_Play_view.IframePlayer;

import air.functional_class.DebugHelper;
import air.global_variable_set.AppInfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

public abstract class IframeVideoWebView extends WebView {

	private static boolean isDebug = AppInfo.DebugMode.IframeVideoWebView;
	
	// Extra height added below the 16:9 video frame
	private static final int IFrameInterPadding = 50;
	
	private int FrameHeight;
	
	private String VideoPath;
	
	/**
	 * 0.5625 is 9/16, the height of a 16:9 frame for each unit of width.
	 */
	private static final double VideoFrameRatio = 0.5625;


	
	public IframeVideoWebView(Context context, int FrameWidthInPixel, String video_path){
		super(context);

		
		// Example: a width of 1080 px gives ceil(607.5) = 608, plus 50 padding, for a height of
		// 658.
		this.FrameHeight = (int) Math.ceil(FrameWidthInPixel*VideoFrameRatio)+IFrameInterPadding;
		this.VideoPath = video_path;
		
		
		// Settings and clients are installed before any load, because the resize script in
		// onPageFinished needs JavaScript enabled.
		setWebSetting();
		
		setWebViewClient(getWebViewClient_2());
		setWebChromeClient(getWebChromeClient(context));
		
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void setWebSetting()
	{
		
		WebSettings webSettings = this.getSettings();
		
		webSettings.setJavaScriptEnabled(true);

		webSettings.setAllowFileAccess(true);

		webSettings.setDatabaseEnabled(true);

		webSettings.setDomStorageEnabled(true);
		webSettings.setSaveFormData(false);
		
		webSettings.setAppCacheEnabled(true);

		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setLoadWithOverviewMode(false);
		webSettings.setUseWideViewPort(true);
	    
	}
	
	private WebViewClient getWebViewClient_2()
	{
		return new WebViewClient() {
			
			// After the page loads, a javascript: URL sets the iframe's CSS height to FrameHeight,
			// the same value written into its height attribute.
			@Override
			public void onPageFinished(WebView view, String url) {
				// Resize the iframe to the computed frame height
				String JSString = "javascript: " + "document.getElementById('video_iframe').style.height" + " = " + FrameHeight + ";";
				
				view.loadUrl(JSString );
			
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
	
			}
		};
	}
	
	private WebChromeClient getWebChromeClient(final Context context)
	{
		return new IframeChormeClient() {
			
			@Override
			public View getDefaultVideoLoadingProgressView() {
				return new RelativeLayout(context);
			}
		};
	}
	
	
	/**
	 * Loads an html iframe string sized to the frame height into this WebView.
	 */
	public void LoadVideo(){
		
		// The iframe spans the full width at FrameHeight in height, with borders and scrolling off
		// and fullscreen allowed.
		String dimensionSetting = "width='100%'  height='"+ String.valueOf(FrameHeight) +"' allowtransparency='true' allowfullscreen='true' scrolling='no' border='0' frameborder='0'";
		
		String iframeString = "<iframe id='video_iframe' " + dimensionSetting + " src='" + VideoPath + "'></iframe>";
		
		DebugHelper.PrintMessage("IframeVideoWebView return iframe string : " + iframeString, isDebug);
		
		
		// Loads the string as the whole page's HTML, encoded as UTF-8.
		this.loadData(iframeString,"text/html","utf-8");

	}

	
	/**
	 * Returned in the units of the width given to the constructor, padding included.
	 */
	public int getFrameHeightInPixel()
	{
		return FrameHeight;
	}
	

	/**
	 * Subclass hook that takes the view, the error text and the failing URL; VideoWebView uses it
	 * to show its cover.
	 */
	abstract public void onErrorReceiveHandling(WebView view , String description, String failingUrl);
	
	
}
