/*
 * WebChromeClient base for the iframe player that logs each callback under the IframeChormeClient
 * debug flag and otherwise keeps the platform's default behaviour. It also listens for MediaPlayer
 * completion and errors, and only logs them. Subclasses must supply a fallback loading view, which
 * getVideoLoadingProgressView uses when the platform gives none.
 */
package air.mobile.component.Video_Play_view.IframePlayer;

import air.functional_class.DebugHelper;
import air.global_variable_set.AppInfo;

import android.media.MediaPlayer;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public abstract class IframeChormeClient extends WebChromeClient implements MediaPlayer.OnCompletionListener , MediaPlayer.OnErrorListener{
	
	
	public IframeChormeClient() {
		super();
		
	}
	
	@Override
	public void onHideCustomView() {
		super.onHideCustomView();
		DebugHelper.PrintMessage("IframeChormeClient : onHideCustomView", AppInfo.DebugMode.IframeChormeClient);

	}
	
	@Override
	  public void onShowCustomView(View view, CustomViewCallback callback) {
		super.onShowCustomView(view, callback);
		DebugHelper.PrintMessage("IframeChormeClient : onShowCustomView", AppInfo.DebugMode.IframeChormeClient);
	  }
	
	/**
	 * Logs only that a message arrived, not its text, then hands the message to the default
	 * handling.
	 */
	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		
		DebugHelper.PrintMessage("IframeChormeClient : ConsoleMessage", AppInfo.DebugMode.IframeChormeClient);
		return super.onConsoleMessage(consoleMessage);
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		
		DebugHelper.PrintMessage("IframeChormeClient : onProgressChanged", AppInfo.DebugMode.IframeChormeClient);
	}
	
	/**
	 * Asks the platform first and uses the subclass view only when the platform returns null.
	 */
	@Override
	public View getVideoLoadingProgressView() {
		DebugHelper.PrintMessage("IframeChormeClient : getVideoLoadingProgressView", AppInfo.DebugMode.IframeChormeClient);
		
		View temp = super.getVideoLoadingProgressView();
		
		
		if(temp == null)
		{
			temp = getDefaultVideoLoadingProgressView();
		}
		
		return temp;
		
	}

	
	/**
	 * Subclasses supply the placeholder shown while video buffers; IframeVideoWebView returns an
	 * empty RelativeLayout.
	 */
	abstract public View getDefaultVideoLoadingProgressView();


	/**
	 * Returning false reports the error as unhandled, and MediaPlayer then goes on to call its
	 * completion listener.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		DebugHelper.PrintMessage("IframeChormeClient : onError", AppInfo.DebugMode.IframeChormeClient);
		return false;
	}


	@Override
	public void onCompletion(MediaPlayer mp) {
		DebugHelper.PrintMessage("IframeChormeClient : onCompletion", AppInfo.DebugMode.IframeChormeClient);
		
	}
	
	
}
