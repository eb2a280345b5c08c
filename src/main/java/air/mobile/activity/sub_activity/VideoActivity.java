/*
 * Plays one video full-screen with a close button in the top-right corner. onCreate reads a source
 * string from the intent and picks a VideoSupportTypeOption by searching the lowercased string for
 * each type's name. For the daydaycook type it builds a VideoView; for the others it loads
 * generated iframe HTML into a WebView. The chosen view is kept in mediaView, and the lifecycle
 * methods pause, resume, save, restore and tear it down according to its class. The WebView gets
 * JavaScript-enabled settings, a client that stops every navigation after the first, and an
 * IframeChormeClient subclass.
 */
package air.mobile.activity.sub_activity;

import air.R;
import air.functional_class.DebugHelper;
import air.functional_class.VideoPathHelper;
import air.global_variable_set.AppInfo.VideoSupportTypeOption;
import air.mobile.component.ActivityStartUpLoadingDialog;
import air.mobile.component.DDCMediaController;
import air.mobile.component.Video_Play_view.IframePlayer.IframeChormeClient;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import java.lang.reflect.Method;

public class VideoActivity extends Activity {
	/**
	 * Intent extra key for the video source string. The value must be present, since onCreate
	 * calls toLowerCase on it without a null check.
	 */
	public final static String VIDEO_SOURCE_CODE_TAG = "VideoActivitySourceCode"; 

	/**
	 * Either a VideoView or a WebView. It is set once in onCreate and nulled in onDestroy, and
	 * each lifecycle method branches on its runtime class.
	 */
	private View mediaView;
	/* Return the embedding html code for the given video type */
	private String parseHtmlCode(VideoSupportTypeOption Type, String code) {
		// Error markup is kept for any type without a case here, so other and daydaycook both
		// return it.
		String Source="<div> Error : No Video found </div>";
		// The id is HTML-escaped before it goes inside the single-quoted src attribute. A null
		// code skips escaping and string concatenation writes it as null.
		if (code != null) code = TextUtils.htmlEncode(code);
		// The cases differ only in the embed address built around the code; each iframe is
		// borderless and fills the page width at 95% height.
		switch (Type) {
		case youtube:
			Source = "<iframe style='border: 0; width: 100%; height: 95%; padding:0px; margin:0px'"+
					 " type='text/html' src='https://www.youtube.com/embed/" + code +"' fs=0 allowfullscreen='false'>"+
					 "</iframe>";
			break;
		case youku:
			Source = "<iframe height=100% width=95%"+
					 " src='http://player.youku.com/embed/" + code + "' style='border: 0; width: 100%; height: 95%; padding:0px; margin:0px' >"+
					 "</iframe>";
			break;
		case tudou:
			Source = "<iframe src='http://www.tudou.com/programs/view/html5embed.action?type=0&code=" + code + "&lcode=&resourceId=0_06_05_99' style='border: 0; width: 100%; height: 95%; padding:0px; margin:0px'></iframe>";
			break;
		default:
			/* Show an error page when when cannot find a valid video ID/source
			 * How this can happen : Some video ID is placed in a text paragraphs
			 * and some video ID is place in HTML source code in a invalid form
			 */
			break;
		}
		return Source;
	}
	
	/* Main initialize on Create */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent() == null) finish(); // check
		
		// Hardware acceleration is requested for the window before any view is added, since
		// WebView video playback needs it.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

		RelativeLayout container = new RelativeLayout(this);
		container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(container);
		/* Add close button */
		ImageView close = new ImageView(VideoActivity.this);
		close.setImageResource(R.drawable.icon_cancel);
		close.setScaleType(ImageView.ScaleType.FIT_CENTER);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { finish(); }
		});
		
		// The close button sits in its own wrap-content layout pinned to the parent's top-right
		// corner.
		RelativeLayout intermediateLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams layoutparam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutparam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutparam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		intermediateLayout.setLayoutParams(layoutparam);
		intermediateLayout.addView(close);
		
		/* Content frame */
		layoutparam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Shared by both media view kinds so the video fills and centres in the container.
		layoutparam.addRule(RelativeLayout.CENTER_IN_PARENT);
	
		// The checks are ordered and the first type name found anywhere wins. Example: a string
		// containing both youtube and youku is classed as youtube. With no match the type stays
		// other, which takes the WebView path and shows the error markup.
		String code = getIntent().getStringExtra(VIDEO_SOURCE_CODE_TAG);
		VideoSupportTypeOption Type = VideoSupportTypeOption.other;
		if ( code.toLowerCase().contains(VideoSupportTypeOption.youtube.name()))		 Type = VideoSupportTypeOption.youtube;
		else if ( code.toLowerCase().contains(VideoSupportTypeOption.youku.name()) )	 Type = VideoSupportTypeOption.youku;
		else if ( code.toLowerCase().contains(VideoSupportTypeOption.tudou.name()) ) 	 Type = VideoSupportTypeOption.tudou;
		else if ( code.toLowerCase().contains(VideoSupportTypeOption.daydaycook.name())) Type = VideoSupportTypeOption.daydaycook;
		
		WebChromeClient vc;
		WebViewClient c;
		switch (Type) {
		case daydaycook:
			// The whole source string is used as the video URI here, not just an extracted id.
			mediaView = getVideoView(code);
			mediaView.setLayoutParams(layoutparam);
			break;
		default:
			/* Embed the video in a WebView */
			String html = parseHtmlCode(Type, VideoPathHelper.GetIFrameSrcCode(code));
			mediaView = new WebView(this);
			mediaView.setLayoutParams(layoutparam);
			mediaView.setBackgroundColor(Color.BLACK);
			SettingWebView((WebView)mediaView);
			vc = getWebChromeClient();
			((WebView)mediaView).setWebChromeClient(vc);
			c = getWebViewClient();
			((WebView)mediaView).setWebViewClient(c);
			((WebView)mediaView).loadData(html, "text/html", "UTF-8");
			break;
		}	
		// mediaView is added before the close button wrapper so the button is drawn above the
		// video.
		container.addView(mediaView);
		container.addView(intermediateLayout);
	}
	
	/* Controlling function */
	@Override
	protected void onPause() {
	    super.onPause();
		// WebView.onPause is called through reflection; if the lookup or call fails, the error is
		// logged and pausing continues. pauseTimers pauses JavaScript timers for every WebView in
		// the process, not just this one.
		if (mediaView != null) {
			// A VideoView takes focus and pauses; resume in onResume restarts it from the same
			// point.
			if (mediaView instanceof VideoView) {
				((VideoView) mediaView).requestFocus();
				((VideoView) mediaView).pause();
			}
			
			if (mediaView instanceof WebView) {
				try {
					Method m = mediaView.getClass().getMethod("onPause");
					m.invoke(mediaView);
				} catch (Exception e) {
					DebugHelper.PrintErrorMessage("VideoActivity -> Create webView -> getMethod onPause : " + e.getMessage());
				}
			    ((WebView)mediaView).pauseTimers();
			}
		}
	}
	@Override
	protected void onResume() {
	    super.onResume();
		if (mediaView != null) {
			if (mediaView instanceof VideoView) {
				((VideoView) mediaView).requestFocus();
				((VideoView) mediaView).resume();
			}
			
			// Mirrors onPause: it reflectively resumes the WebView, then restarts the process-wide
			// timers paused there.
			if (mediaView instanceof WebView) {
				try {
					Method m = mediaView.getClass().getMethod("onResume");
					m.invoke(mediaView);
				} catch (Exception e) {
					DebugHelper.PrintErrorMessage("VideoActivity -> Create webView -> getMethod onResume : " + e.getMessage());
				}
				((WebView)mediaView).resumeTimers();
			}
		}
	}
	@Override
	protected void onDestroy() {
	    super.onDestroy();
		// Timers are resumed before destroy because pauseTimers is process-wide, and leaving them
		// paused would stall other WebViews.
		if (mediaView instanceof VideoView) {
			((VideoView) mediaView).stopPlayback();
			((VideoView) mediaView).destroyDrawingCache();
		}
		if (mediaView instanceof WebView) {
			((WebView)mediaView).loadUrl("");
			((WebView)mediaView).resumeTimers();
			((WebView)mediaView).destroy();
		}
		// Cleared so any later callback sees null and skips the media branches.
		mediaView = null;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only WebView state is saved; a VideoView's playback position is not kept across
		// recreation.
		if (mediaView != null) {
			if (mediaView instanceof WebView) {
				((WebView) mediaView).saveState(outState);
			}
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (mediaView != null) {
			if (mediaView instanceof WebView) {
				((WebView) mediaView).restoreState(savedInstanceState);
			}
		}
	}
	
	/* Media player layout Setting functions */
	@SuppressLint("SetJavaScriptEnabled")
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void SettingWebView(WebView mMainView) {
		// JavaScript and DOM storage are enabled for the embedded players; form data is not saved.
		WebSettings s = mMainView.getSettings();
		
		s.setJavaScriptEnabled(true);
		s.setDomStorageEnabled(true);
		s.setAllowFileAccess(true);
		
		s.setDatabaseEnabled(true);
		s.setSaveFormData(false);
		
		s.setAppCacheEnabled(true);
		s.setCacheMode(WebSettings.LOAD_DEFAULT);
		s.setLoadWithOverviewMode(false);
		// Plugin state is set only on versions below KitKat.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			s.setPluginState(WebSettings.PluginState.ON);
		}
	}
	private WebViewClient getWebViewClient() {
		WebViewClient mWebClient = new WebViewClient(){
			// True until the first navigation request passes through shouldOverrideUrlLoading.
			boolean flag = true;
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
			
			/* Only the first url load is left to the default handling */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The first navigation gets the default answer; every later one returns true,
				// which tells the WebView the app has handled it, so the page does not navigate.
				// Example: the first link tap is loaded, and a second is swallowed.
				boolean result = true;
				if (flag) {
					flag=false;
					result=super.shouldOverrideUrlLoading(view, url);
				}
				return result;
			}
		};
		return mWebClient;
	}
	
	private WebChromeClient getWebChromeClient() {	
		IframeChormeClient client = new IframeChormeClient(){
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				return super.onError(mp, what, extra);
			}			
			@Override
			public View getDefaultVideoLoadingProgressView() {
				// An empty layout replaces the default loading view, so nothing visible is shown
				// while a video buffers.
				return new RelativeLayout(VideoActivity.this);
			}
		};
		return client;
	}
	
	private VideoView getVideoView(String path) {
		// The loading dialog stays up until the player is prepared or reports an error; both
		// listeners close it through getInstance(VideoActivity.this).
		final ActivityStartUpLoadingDialog dialog = ActivityStartUpLoadingDialog.getInstance(this);
		dialog.show();
		
		VideoView videoView = new VideoView(this);
		DDCMediaController mediaController = new DDCMediaController(this);
		// Anchoring places the media controller's on-screen controls against the video view.
		mediaController.setAnchorView(videoView);

		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			// Close the loading dialog
			@Override
			public void onPrepared(MediaPlayer mp) {
				ActivityStartUpLoadingDialog.getInstance(VideoActivity.this).dismiss();
			}
		});
		videoView.setMediaController(mediaController);
		videoView.setVideoURI(Uri.parse(path));
		videoView.requestFocus();
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
		    public boolean onError(MediaPlayer mp, int what, int extra) {
		        ActivityStartUpLoadingDialog.getInstance(VideoActivity.this).dismiss();
		        // Returning false leaves the error unhandled here, so VideoView applies its own
		        // default error handling after the dialog closes.
		        return false;
		    }
		});
		return videoView;
	}
}
