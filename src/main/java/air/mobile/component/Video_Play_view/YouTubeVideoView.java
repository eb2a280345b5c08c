/*
 * CustVideoView built around the YouTube Android Player API, acting as the player's initialization
 * listener. On a successful init it hides the fullscreen button. For a fresh player it also sets
 * the chromeless style and a state listener that shows the cover image and play button when a
 * video ends or fails. Tapping the button hides both, then reloads and plays the video. Playback
 * controls act only while youTubePlayer holds a player, and the video id is taken as the last
 * slash-separated piece of video_path.
 */
package air.mobile.component.Video_Play_view;

import air.functional_class.DebugHelper;
import air.mobile.source_class.CustVideoView;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class YouTubeVideoView extends CustVideoView implements com.google.android.youtube.player.YouTubePlayer.OnInitializedListener {

	private Context context;

	private String video_path;

	private YouTubePlayerView video_subsection_main_video;
	
	private ImageView main_image;
	
	private ImageView play_button_image;
	
	private YouTubePlayer youTubePlayer;
	
	private VideoView videoView;
	
    
	/**
	 * Each control below does nothing while youTubePlayer is null.
	 */
	@Override
	public void StopPlay() {
		
		if(youTubePlayer!=null){

			youTubePlayer.pause();
		}
		
	}

	@Override
	public void StartPlay() {
		
		if(youTubePlayer!=null){

			// The cover and play button stay visible; loadVideo followed at once by pause leaves
			// the video loaded but stopped until a tap.
			play_button_image.setVisibility(View.VISIBLE);
			main_image.setVisibility(View.VISIBLE);
			
			String[] temp = video_path.split("/");
			youTubePlayer.loadVideo(temp[temp.length-1]);
			youTubePlayer.pause();
		}
		
	}
	
	@Override
	public void Destroy() {
		if(youTubePlayer!=null){
			youTubePlayer.release();
		}
			
	}

	@Override
	public void Resume() {
		if(youTubePlayer!=null){
			youTubePlayer.play();
		}
	}

	@Override
	public void Pause() {
		if(youTubePlayer!=null){
			youTubePlayer.pause();
		}
	}
	
	/**
	 * Reports that this view wants its cover picture shown.
	 */
	@Override
	public boolean ShouldCoverPicShows() {
		return true;
	}
	
	@Override
	public boolean isPathValid(String VideoPath) {
		return false;
	}
	
	@Override
	public View getVideoView(Context context, int ScreenWidth,
			String video_path) {
		return null;
	}

	public YouTubeVideoView(Context context,String main_image_path,String video_path, int ScreenWidth) {
		super(context,main_image_path, video_path, ScreenWidth);
		
		
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
		Toast.makeText(context, youTubeInitializationResult.toString(), Toast.LENGTH_LONG).show();
	}

	/**
	 * The parameter shadows the field, so calls here go to the player passed in, while the click
	 * handlers below use YouTubeVideoView.this.youTubePlayer, the field.
	 */
	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer youTubePlayer, boolean wasRestored) {
		youTubePlayer.setShowFullscreenButton(false);
		// wasRestored is true when the player resumes earlier state, so the style and listener are
		// set only on a fresh player.
		if(!wasRestored){
			youTubePlayer.setPlayerStyle(com.google.android.youtube.player.YouTubePlayer.PlayerStyle.CHROMELESS);
			youTubePlayer.setPlayerStateChangeListener(new com.google.android.youtube.player.YouTubePlayer.PlayerStateChangeListener() {
				
				@Override
				public void onVideoStarted() {
				}
				
				// The ended and error callbacks recover the same way: they show the cover and
				// button and make the button restart the video from the start.
				@Override
				public void onVideoEnded() {
					
					main_image.setVisibility(View.VISIBLE);
					play_button_image.setVisibility(View.VISIBLE);
					play_button_image.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// v is the play button itself, hidden along with the cover before
							// playback.
							v.setVisibility(View.INVISIBLE);
							main_image.setVisibility(View.INVISIBLE);
							
							String[] temp = video_path.split("/");
							YouTubeVideoView.this.youTubePlayer.loadVideo(temp[temp.length-1]);
							YouTubeVideoView.this.youTubePlayer.play();
						}
					});
				}
				
				@Override
				public void onLoading() {
				}
				
				@Override
				public void onLoaded(String videoId) {
				}
				
				@Override
				public void onError(YouTubePlayer.ErrorReason errorReason) {
					main_image.setVisibility(View.VISIBLE);
					play_button_image.setVisibility(View.VISIBLE);
					play_button_image.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							v.setVisibility(View.INVISIBLE);
							main_image.setVisibility(View.INVISIBLE);
							
							String[] temp = video_path.split("/");
							YouTubeVideoView.this.youTubePlayer.loadVideo(temp[temp.length-1]);
							YouTubeVideoView.this.youTubePlayer.play();
						}
					});
					
				}
				
				@Override
				public void onAdStarted() {
				}
			});

		}
		
	}

    private boolean ifYouTubePath(String video_path)
    {
    	try 
    	{
    		String[] URLPieces = video_path.split("/");
    		
    		for(int i=0;i<URLPieces.length;i++)
    		{
    			String singlePiece = URLPieces[i].toLowerCase();
    			if(singlePiece.contains("youtube")){
    				return true;
    			}
    		}
		} 
    	catch (Exception ex)
    	{
			Log.e("YouTubeVideoView error", ex.toString());
			DebugHelper.PrintErrorMessage("YouTubeVideoView error : " + ex.toString());
		}
    	return false;
    }

	/**
	 * Always reports a preferred height of 0.
	 */
	@Override
	public int SetVideoPreferredHeight(Context context) {
		return 0;
	}

}
