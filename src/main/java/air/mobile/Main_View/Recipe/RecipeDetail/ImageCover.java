/*
 * Builds a full-size cover that stacks a remote image under a video play button and hands each tap
 * to the subclass through SetOnClickBehavior. The shared ImageLoader loads the image
 * asynchronously. When the bitmap arrives, the cover's own height is reset so it keeps the
 * bitmap's aspect ratio at the given screen width. Callers can add a gradient layer with
 * addGradient and show or hide the play button with the enable and disable methods.
 */
package air.mobile.Main_View.Recipe.RecipeDetail;

import air.functional_class.ComponentManager;
import air.mobile.component.VideoPlayButton;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public abstract class ImageCover extends RelativeLayout {

    private VideoPlayButton videoPlayButton;

    public ImageCover(Context context, String main_image_path,int ScreenWidth) {
        super(context);
        RelativeLayout.LayoutParams Cover_LayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        Cover_LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(Cover_LayoutParams);
        // The image is added before the play button so the button draws on top of it.
        this.addView(getCoverImage(context,main_image_path,ScreenWidth));
        videoPlayButton = new VideoPlayButton(context);
        this.addView(videoPlayButton);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SetOnClickBehavior(ImageCover.this);
            }
        });

    }

    /**
     * Called on every tap of the cover, with the cover itself passed in.
     */
    abstract public void SetOnClickBehavior(ImageCover self_ImageCover);

    /**
     * Returns the view at once; the load listener fills in its picture and the cover's height
     * later.
     */
    private ImageView getCoverImage(Context context, String ImagePath, final int ScreenWidth) {

        ImageView main_image = new ImageView(context);
        RelativeLayout.LayoutParams image_LayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        image_LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        main_image.setLayoutParams(image_LayoutParams);
        main_image.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // return the bitmap for adjust the scale
        ImageLoader.getInstance().displayImage(ImagePath, main_image, ComponentManager.GetGeneralImageLoaderDisplayOption(), new SimpleImageLoadingListener(){
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                if(loadedImage != null) {
                    double height = loadedImage.getHeight();
                    double width = loadedImage.getWidth();
                    double ImgRatio = 1.0 * height/width;
                    // Inside the listener this call resolves to the cover's layout parameters, so
                    // the cover is resized rather than the ImageView.
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    if(layoutParams != null){
                        // The height is the screen width times height over width, rounded up. A
                        // 800 by 600 bitmap at a width of 1080 gives ceil(1080 * 0.75) = 810.
                        int viewHeight = (int)Math.ceil(ScreenWidth*ImgRatio);
                        layoutParams.height = viewHeight;
                        requestLayout();
                    }
                }
            }
        });
        return main_image;
    }

    public void addGradient(Context context, int gradient) {
        RelativeLayout.LayoutParams gradientLayerLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        gradientLayerLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        RelativeLayout gradientLayer = new RelativeLayout(context);
        gradientLayer.setLayoutParams(gradientLayerLayout);
        gradientLayer.setBackgroundResource(gradient);
        // Added after the play button, so the gradient draws above both the image and the button.
        this.addView(gradientLayer);
    }

    /**
     * Only changes the play button's visibility; the click listener set in the constructor stays
     * attached.
     */
    public void disableClickable(){
        videoPlayButton.setVisibility(View.GONE);
    }

    public void enableClickable(){
        videoPlayButton.setVisibility(View.VISIBLE);
    }
}
