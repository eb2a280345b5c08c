/*
 * Shows a full-screen ad from inside an empty, translucent activity. onCreate reads a serialized
 * bundle from the launching intent holding the ad item, a custom width and two listeners. It
 * builds the browser dialog from these and hands it to splashBannerInit, which configures the
 * dialog and loads the banner. Banner content comes either from files cached under the app's files
 * directory or straight from its URL or markup. Image and html content is wrapped in an HTML page
 * whose script sets the viewport scale.
 */
package com.elmefen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class AdActivityHolder extends Activity{
	private View.OnClickListener sharedOnClickListener;
	private int CustomWidth = 0;
	private AdControl.OnDialogCreateListener onDialogCreateListener;
	private CommonXMLHandler.AdRoot adItem;
	private Commons.Language language;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate so the window is created translucent and
		// without a title bar.
		setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		super.onCreate(savedInstanceState);

		RelativeLayout relativeLayout = new RelativeLayout(this);
		relativeLayout.setBackgroundResource(android.R.color.transparent);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
	            RelativeLayout.LayoutParams.MATCH_PARENT,
	            RelativeLayout.LayoutParams.MATCH_PARENT);
        
        setContentView(relativeLayout,rlp);
        
		// The intent must carry a SerializableObj under "PMAdObj"; if it is absent, obj is null
		// and the next line throws.
		SerializableObj obj = (SerializableObj)getIntent().getSerializableExtra("PMAdObj");
		
		CustomWidth = obj.getCustomWidth();
		adItem = obj.getAdItem();
		onDialogCreateListener = obj.getOnDialogCreateListener();
		sharedOnClickListener = obj.getSharedOnClickListener();
		
		// The browser is created first and passed in, so splashBannerInit can configure and load
		// the same instance.
		splashBannerInit(adItem,
				crazyBannerBrowser(adItem,sharedOnClickListener),
				CustomWidth);
	}
	
	private ClassicBrowser crazyBannerBrowser(CommonXMLHandler.AdRoot adItem,
			View.OnClickListener sharedOnClickListener){
		//define splash banner(crazy banner) and load splash.
			if(adItem.banner.user_interaction.equals("YES")){
				return new FullScreenBrowser(this,language,adItem,
						onDialogCreateListener);
			}else{
				return new FullScreenBrowser(this,language,adItem,
						sharedOnClickListener,
						onDialogCreateListener);
			}
		
	}
	
	private void splashBannerInit(final  CommonXMLHandler.AdRoot adItem,
			final ClassicBrowser adBroswer,
			int CustomWidth) {
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		try{
			
			// Only the exact string "NO" hides the close button; any other value, including
			// lowercase "no", leaves it visible.
			if(adItem.banner.close_button.equals("NO")){
				adBroswer.setCloseButtonVisibility(View.GONE);
			}
			
			adBroswer.setImageLogoVisibility(View.GONE);
			
			adBroswer.setOnPMAdListener(new AdControl.OnPMAdListener(){
				
				public void onFeedCompleted() {
					
				}

				public void onBrowserClosed() {
				
				}

				public void onFailedToLoad(Exception e) {
					
				}

				public void onAdLoadCompleted() {
					// Auto-dismiss counts seconds from when the ad finished loading. A value of 5
					// sleeps 5000 ms on a background thread and then dismisses the browser; zero
					// or a negative value leaves the dialog open.
					if(adItem.banner.autodismiss > 0 ){
						Thread autoDismissThread = new Thread(new Runnable(){
							public void run(){
								try	{
									Thread.sleep(adItem.banner.autodismiss * 1000);
									adBroswer.dismiss();
								}catch(Exception ex){
									ex.printStackTrace();
								}
							}
						});
						autoDismissThread.start();
					}
					Config.LogDebug("AdControl", "OnAdCompleted");
				}
			});
			
			// Both sides are cast to float so the ratio keeps its fraction: a 1080-pixel display
			// over a 320-wide banner gives 3.375, not 3. A CustomWidth above zero takes the place
			// of the display width.
			float screenRatio = (float) (CustomWidth > 0 ? CustomWidth : display.getWidth()) / (float) adItem.banner.banner_width;		
				
			if(adItem.banner.isCached){
				// Cached files sit in a folder under the app's files directory, named from the
				// content zip URL. The trailing slash lets the bare file name used as the image
				// source resolve inside that folder.
				String basePath = "file://"+ this.getFilesDir().toString() + "/" + PreCacheHandler.getFolderNameFromURL(adItem.banner.banner_content_zip) + "/";
				
				if(adItem.banner.banner_content_type.equals("image")){
					Config.LogDebug("AdControl", "Banner Resource is Cached Image");
					String HTML_Content = "<img style=\"width:100%\" src=\"" + PreCacheHandler.getFileNameFromURL(adItem.banner.banner_content_url) +"\"/>";
						
					// The embedded script divides the passed value by the device pixel ratio and
					// rounds up to two decimals for the viewport scale; here 0.0 is passed, so the
					// computed scale is 0.
					adBroswer.loadDataWithBaseURL(basePath, String.format("<!DOCTYPE><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta http-equiv='X-UA-Compatible' content='chrome=1'><meta name='viewport' content='width=device-width' /><script>var _scale = %f/window.devicePixelRatio;_scale = Math.ceil(_scale*100)/100;document.querySelector('meta[name=\"viewport\"]').content = \"width=device-width, initial-scale=\"+_scale+\", maximum-scale=\"+_scale;</script></head><body style='text-align: center;margin: 0px;padding: 0px'>%s</body></html>",0.0,HTML_Content));
				}else{
					Config.LogDebug("AdControl", "Banner Resource is Cached Link");
					String url = basePath + PreCacheHandler.getFileNameFromURL(adItem.banner.banner_content_url);
					adBroswer.loadUrl(url);
				}
			}else{
				if(adItem.banner.banner_content_type.equals("image")){
					Config.LogDebug("AdControl", "Banner Resource is Image");
					String HTML_Content = "<img style=\"width:100%\" src=\"" + adItem.banner.banner_content_url +"\"/>";
						
					adBroswer.loadDataWithBaseURL(String.format("<!DOCTYPE><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta http-equiv='X-UA-Compatible' content='chrome=1'><meta name='viewport' content='width=device-width' /><script>var _scale = %f/window.devicePixelRatio;_scale = Math.ceil(_scale*100)/100;document.querySelector('meta[name=\"viewport\"]').content = \"width=device-width, initial-scale=\"+_scale+\", maximum-scale=\"+_scale;</script></head><body style='text-align: center;margin: 0px;padding: 0px'>%s</body></html>",0.0,HTML_Content));
				}else if(adItem.banner.banner_content_type.equals("html")){
					Config.LogDebug("AdControl", "Banner Resource is Html");
					// For html banners, banner_content_url holds markup rather than a URL, and it
					// is inserted as-is into the wrapper div.
					String HTML_Content = "<div style='320px;float:left'>" + adItem.banner.banner_content_url + "</div>";
					// Only this case passes screenRatio. With 3.375 and a pixel ratio of 3, the
					// script computes 1.125, rounds it up to 1.13, and uses that as both the
					// initial and the maximum scale.
					adBroswer.loadDataWithBaseURL(String.format("<!DOCTYPE><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta http-equiv='X-UA-Compatible' content='chrome=1'><meta name='viewport' content='width=device-width' /><script>var _scale = %f/window.devicePixelRatio;_scale = Math.ceil(_scale*100)/100;document.querySelector('meta[name=\"viewport\"]').content = \"width=device-width, initial-scale=\"+_scale+\", maximum-scale=\"+_scale;</script></head><body style='text-align: center;margin: 0px;padding: 0px'>%s</body></html>",screenRatio,HTML_Content));
				}else{
					Config.LogDebug("AdControl", "Banner Resource is Link");
					// Any content type other than image or html is treated as a remote address and
					// handed to the browser's loadUrl.
					adBroswer.loadUrl(adItem.banner.banner_content_url);
				}
			}
			
			adBroswer.setOnCancelListener(new DialogInterface.OnCancelListener(){
				public void onCancel(DialogInterface dialog) {
				}
			});
			
			// On dismiss the web view is paused, destroyed and the field cleared, so the browser
			// cannot load anything after it closes.
			adBroswer.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@SuppressLint("NewApi")
				public void onDismiss(DialogInterface dialog) {
					adBroswer.webview.onPause();
					adBroswer.webview.destroy();
					adBroswer.webview = null;
				}
			});
	
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
