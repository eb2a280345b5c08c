/*
 * Stacks a subclass-supplied video view under a tappable cover made of a preview image and a play
 * icon. Tapping a visible cover calls StartPlay and hides it; tapping an invisible one calls
 * StopPlay and shows it, and setCover also shows it. When the preview image loads, this view's
 * height is set to the screen width times the image's aspect ratio. Playback, path checks and
 * lifecycle handling are left to the abstract methods. A ready listener is notified once the video
 * container exists.
 */
package air.mobile.source_class;

import air.R;
import air.functional_class.ComponentManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public abstract class CustVideoView extends RelativeLayout{

    public CustVideoView(Context context, String main_image_path, String video_path, int ScreenWidth) {
        super(context);

        this.video_path = video_path;

        // The video container is added first, so the cover, added second, is drawn above it in the
        // RelativeLayout.
        addView(getVideoContainer(context, ScreenWidth, video_path));

        CoverView = getCoverView(context, ScreenWidth, main_image_path);
        addView(CoverView);

        // Hidden with GONE rather than removed, so setCover can bring it back.
        if(!ShouldCoverPicShows()){
            CoverView.setVisibility(GONE);
        }

        // Minimum height only; resizeViews may later set an exact layout height once the cover
        // image loads.
        setMinimumHeight(SetVideoPreferredHeight(context));
    }

    public void setCover(){
        CoverView.setVisibility(VISIBLE);
    }

    private View getVideoContainer(Context context, int ScreenWidth, String video_path){

        videoViewContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams videoViewContainer_LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        videoViewContainer_LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoViewContainer.setLayoutParams(videoViewContainer_LayoutParams);

        // getVideoView is abstract and runs during the constructor, before subclass field
        // initializers.
        View videoView = getVideoView(context, ScreenWidth, video_path);
        RelativeLayout.LayoutParams videoView_LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        videoView_LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoView.setLayoutParams(videoView_LayoutParams);
        videoViewContainer.addView(videoView);

        // During construction this is non-null only if getVideoView registered a listener; later
        // registrations are notified in setOnVideoViewReadyListener instead.
        if(onVideoViewReadyListener!=null){
            onVideoViewReadyListener.OnVideoViewReady();
        }

        return videoViewContainer;
    }

    private View getCoverView(final Context context, final int ScreenWidth, String main_image_path){

        RelativeLayout Cover = new RelativeLayout(context);
        RelativeLayout.LayoutParams Cover_LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        Cover_LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        Cover.setLayoutParams(Cover_LayoutParams);

        Cover.addView(getCoverImage(context, main_image_path, ScreenWidth));

        Cover.addView(getButton(context));

        // The handler is on the whole cover, so a tap on either the image or the play icon toggles
        // playback.
        setCoverBehavior(Cover);

        return Cover;
    }

    private ImageView getButton(Context context){

        ImageView play_button_image = new ImageView(context);
        play_button_image.setBackgroundResource(R.drawable.zg_setting_play_button);
        RelativeLayout.LayoutParams play_button_image_LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        play_button_image_LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        play_button_image.setLayoutParams(play_button_image_LayoutParams);
        play_button_image.setScaleType(ImageView.ScaleType.FIT_CENTER);

        return play_button_image;
    }

    private ImageView getCoverImage(final Context context, String ImagePath, final int ScreenWidth){

        ImageView main_image = new ImageView(context);
        RelativeLayout.LayoutParams image_LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        image_LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        main_image.setLayoutParams(image_LayoutParams);
        main_image.setScaleType(ImageView.ScaleType.FIT_CENTER);

        ImageLoader.getInstance().displayImage(ImagePath, main_image, ComponentManager.GetGeneralImageLoaderDisplayOption(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);

                // Without a bitmap the view keeps its current height.
                if (loadedImage == null) {
                    // do nothing
                } else {

                    // Height over width as a double, so the division is not truncated; for
                    // example, 600 high by 800 wide gives 0.75.
                    double ratio = 1.0 * loadedImage.getHeight() / loadedImage.getWidth();

                    resizeViews(context, ratio, ScreenWidth);

                }
            }
        });

        return main_image;
    }

    private void setCoverBehavior(View view){
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // A cover set to INVISIBLE keeps its space in the layout, so showing it again does
                // not shift the video.
                if (v.getVisibility() == View.INVISIBLE) {
                    isPlaying = false;
                    StopPlay();
                    v.setVisibility(View.VISIBLE);

                } else {
                    isPlaying = true;
                    StartPlay();
                    v.setVisibility(View.INVISIBLE);
                }

            }
        });
    }

    private void resizeViews(Context context, double ratio, int ScreenWidth) {

        ViewGroup.LayoutParams layoutParams = getLayoutParams();

        if(layoutParams!=null){
            // Rounded up; with ratio 0.75 and ScreenWidth 1080 the height becomes 810. Nothing
            // happens while this view has no layout params.
            int viewHeight = (int)Math.ceil(ScreenWidth*ratio);
            layoutParams.height =  viewHeight;
            requestLayout();
        }

    }

    private boolean isPathValid(){

        return isPathValid(video_path);

    }

    public abstract int SetVideoPreferredHeight(Context context);

    public abstract View getVideoView(Context context, int ScreenWidth,String video_path);

    public abstract void StopPlay();

    public abstract void StartPlay();

    public abstract boolean isPathValid(String path);

    public abstract void Pause();

    public abstract void Resume();

    public abstract void Destroy();

    public abstract boolean ShouldCoverPicShows();

    private RelativeLayout videoViewContainer;

    private View CoverView;

    private boolean isPlaying = false;

    private String video_path;

    /**
     * Video View Ready Listener
     */
    public interface OnVideoViewReadyListener {
        void OnVideoViewReady();
    }

    public void setOnVideoViewReadyListener(OnVideoViewReadyListener onVideoViewReadyListener){
        this.onVideoViewReadyListener = onVideoViewReadyListener;
        // Notifies at once when the container already exists, so listeners set after construction
        // are not missed.
        if(onVideoViewReadyListener!=null && videoViewContainer!=null){
            onVideoViewReadyListener.OnVideoViewReady();
        }
    }

    private OnVideoViewReadyListener onVideoViewReadyListener;

}
