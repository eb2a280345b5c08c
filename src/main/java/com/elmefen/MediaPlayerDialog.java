package com.elmefen;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Dialog that plays an audio or video file (URL or cached file://) with
 * playback controls, and closes when it ends
 */
public class MediaPlayerDialog extends CustomDialog {

	public static AtomicBoolean isShown = new AtomicBoolean(false);

	/** The media dialog now open, if any **/
	public static MediaPlayerDialog mediaDialog;

	private VideoView videoView;

	public MediaPlayerDialog(Context context, AdControl.OnDialogCreateListener onDialogCreateListener) {
		super(context, onDialogCreateListener);
		mediaDialog = this;
		setCancelable(true);

		videoView = new VideoView(context);
		MediaController mediaController = new MediaController(context);
		mediaController.setAnchorView(videoView);
		videoView.setMediaController(mediaController);
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				dismiss();
			}
		});
		setContentView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setMediaPath(String mediaPath) {
		Config.LogDebug("MediaPlayerDialog", "media: " + mediaPath);
		videoView.setVideoURI(Uri.parse(mediaPath));
	}

	/** Starts as soon as the dialog is shown and the media is ready **/
	public void startPlay() {
		videoView.start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		videoView.stopPlayback();
	}
}
