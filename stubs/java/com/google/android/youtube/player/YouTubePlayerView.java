package com.google.android.youtube.player;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the YouTube Android Player API's YouTubePlayerView: the view that provides a player. The stand-in
 * player renders no video (there is no YouTube service on this host); it keeps the player's state and calls its
 * state listener as the real player does: loading a video reports loading, loaded and started; a blank video id
 * reports an error; a released player can no longer be used.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context) {
        super(context);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (developerKey == null || developerKey.isEmpty())
            listener.onInitializationFailure(this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
        else
            listener.onInitializationSuccess(this, new Player(), false);
    }

    private static class Player implements YouTubePlayer {
        private PlayerStateChangeListener stateChangeListener;
        private boolean released;

        private void checkNotReleased() {
            if (released)
                throw new IllegalStateException("This YouTubePlayer has been released");
        }

        @Override
        public void loadVideo(String videoId) {
            checkNotReleased();
            if (stateChangeListener == null)
                return;
            if (videoId == null || videoId.trim().isEmpty()) {
                stateChangeListener.onError(ErrorReason.NOT_PLAYABLE);
                return;
            }
            stateChangeListener.onLoading();
            stateChangeListener.onLoaded(videoId);
            stateChangeListener.onVideoStarted();
        }

        @Override
        public void play() {
            checkNotReleased();
        }

        @Override
        public void pause() {
            checkNotReleased();
        }

        @Override
        public void release() {
            released = true;
        }

        @Override
        public void setShowFullscreenButton(boolean show) {
            checkNotReleased();
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
            checkNotReleased();
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            checkNotReleased();
            stateChangeListener = listener;
        }
    }
}
