/*
 * CustVideoView that plays its video inside an IframeVideoWebView instead of a native player.
 * getVideoView builds the web view, or returns an EmptyView when the path is null or empty. The
 * playback methods then drive that web view: StartPlay loads the iframe, Pause and Resume stop and
 * restart WebView timers, Destroy frees the web view, and StopPlay shows the cover. Those methods
 * use the field without a null check, so they need getVideoView to have run with a non-empty path
 * first.
 */
package air.mobile.component.Video_Play_view;

import air.functional_class.DimensionHelper;
import air.mobile.component.EmptyView;
import air.mobile.component.Video_Play_view.IframePlayer.IframeVideoWebView;
import air.mobile.source_class.CustVideoView;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

public class VideoWebView extends CustVideoView {

	private IframeVideoWebView iframeVideoWebView;


	private String main_image_path;
	private String video_path;
	
	public VideoWebView(Context context, String main_image_path,String video_path, int ScreenWidth) {
		super(context, main_image_path, video_path, ScreenWidth);
		
		this.main_image_path = main_image_path;
		this.video_path = video_path;
	
	}

	
	/**
	 * Reports that no cover picture is wanted for this view.
	 */
	@Override
	public boolean ShouldCoverPicShows() {
		return false;
	}

	@Override
	public void StartPlay() {
		iframeVideoWebView.LoadVideo();
	
	}
	/**
	 * resumeTimers and pauseTimers act on every WebView in the process, not only this one.
	 */
	@Override
	public void Resume(){
		
		iframeVideoWebView.resumeTimers();
		
	}
	@Override
	public void Pause(){
		iframeVideoWebView.pauseTimers();
	}

	@Override
	public void Destroy() {
		iframeVideoWebView.destroy();
	}
	

	@Override
	public boolean isPathValid(String VideoPath) {
		return false;
	}

	@Override
	public void StopPlay() {
		setCover();
	}

	@Override
	public View getVideoView(Context context, int ScreenWidth,
			String video_path) {
		
		// An empty path yields a placeholder view and leaves iframeVideoWebView null.
		if(video_path == null || video_path.isEmpty())
		{
			EmptyView emptyView = new EmptyView(context);
			
			return emptyView;
		}
		else
		{
			// The frame is sized from the full screen width in pixels, not from the ScreenWidth
			// argument.
			iframeVideoWebView = new IframeVideoWebView(context,DimensionHelper.ScreenWidthInPixel(context),video_path) {
				
				@Override
				public void onErrorReceiveHandling(WebView view,
						String description, String failingUrl) {
					// On a load error, the cover replaces the player.
					setCover();
				}
			};
			
			return iframeVideoWebView;
		}
		
	}



	/**
	 * Scales the frame height by screen density, e.g. 658 × 2 = 1316; returns 0 when no web view
	 * was built, as with an empty path.
	 */
	@Override
	public int SetVideoPreferredHeight(Context context) {
		
		if(iframeVideoWebView!=null){

			return (iframeVideoWebView.getFrameHeightInPixel())*DimensionHelper.ScreenDensity(context);
			
		}
		return 0;

	}



}
