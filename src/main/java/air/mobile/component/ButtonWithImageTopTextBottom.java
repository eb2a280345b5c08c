/*
 * Builds a vertical image-over-text button with a weight sum of 5, where the image container takes
 * weight 4 and each text line takes weight 1. The container starts as a square one third of the
 * given screen width, and the image is loaded into it with rounded corners, no disk cache and
 * fallback drawables for loading, empty or failed URIs. When the bitmap arrives, the container's
 * width is rescaled by the image's aspect ratio and the whole button is made visible. The second
 * constructor omits the bottom text, so only one label is added.
 */
package air.mobile.component;

import air.R;
import air.functional_class.FontTypefaceHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ButtonWithImageTopTextBottom extends LinearLayout{
	
	private String image_path;
	private String text_top;
	private String text_bottom;
	/**
	 * Applied to the inner ImageView, which fills the container.
	 */
	private ImageView.ScaleType scaleType;
	
	public ButtonWithImageTopTextBottom(Context context,int ScreenWidth,
			String image_path,String button_text_top,String button_text_bottom,ImageView.ScaleType scaleType) {
		super(context);
		
		ViewGroup.LayoutParams Button_LayoutParams= new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		setWeightSum(5);
		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(Button_LayoutParams);
		
		this.image_path= image_path;
		this.text_top = button_text_top;
		this.text_bottom = button_text_bottom;
		this.scaleType = scaleType;
		
		view_setup(context,ScreenWidth);
	}
	
	public ButtonWithImageTopTextBottom(Context context,int ScreenWidth,
			String image_path,String button_text,ImageView.ScaleType scaleType) {
		super(context);
		
		ViewGroup.LayoutParams Button_LayoutParams= new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		setWeightSum(5);
		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(Button_LayoutParams);
		
		this.image_path= image_path;
		// text_bottom stays null here, which makes view_setup skip the second label.
		this.text_top = button_text;
		this.scaleType = scaleType;
		
		view_setup(context,ScreenWidth);
	}
	
	private void view_setup(Context context,int ScreenWidth){
		final RelativeLayout imageContainer=new RelativeLayout(context);
		// For example, a 1080 px screen width gives a 360x360 container before any image loads.
		LinearLayout.LayoutParams imageContainer_LayoutParams = new LinearLayout.LayoutParams(ScreenWidth/3,ScreenWidth/3);
		imageContainer_LayoutParams.weight=4;
		imageContainer.setLayoutParams(imageContainer_LayoutParams);
		
		RelativeLayout.LayoutParams Image_icon_LayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 
				RelativeLayout.LayoutParams.MATCH_PARENT);
		Image_icon_LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		ImageView Image_icon = new ImageView(context);
		Image_icon.setLayoutParams(Image_icon_LayoutParams);
		Image_icon.setScaleType(scaleType);
		
		// resetViewBeforeLoading clears the view first, so a reused view never briefly shows an
		// old bitmap.
		ImageLoader.getInstance().displayImage(image_path, Image_icon, new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.image_fail)
		.showImageOnFail(R.drawable.image_fail)
		.showImageOnLoading(R.drawable.image_loading)
		.resetViewBeforeLoading(true)
		.cacheOnDisk(false)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(false)
		.displayer(new RoundedBitmapDisplayer(30, 0)) // rounded corner bitmap
		.build(), new SimpleImageLoadingListener(){

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				
				if(loadedImage!=null){
					// The container's current laid-out size is read from its bounds; the height is
					// measured alongside the width.
					int vipCardHeight = Math.abs(imageContainer.getTop() - imageContainer.getBottom());
	                int vipCardWidth = Math.abs(imageContainer.getLeft() - imageContainer.getRight());

		            int rawHeight = loadedImage.getHeight();
		            int rawWidth = loadedImage.getWidth();
		            
		            // scale the container width to the image's aspect ratio
		            double ratio = ((rawWidth * 1.0) / rawHeight);
		            // Example: a 360 px wide container and an 800x400 image give ratio 2.0, so the
		            // width becomes floor(2.0 * 360) = 720 px.
		            vipCardWidth = (int) Math.floor(ratio * vipCardWidth);
		            
		            final ViewGroup.LayoutParams ll =  imageContainer.getLayoutParams();
		            
		            // Only the width changes; the container's height stays at its original value.
		            ll.width = vipCardWidth;
		                    
		            imageContainer.requestLayout();
		            
		            // Called on the outer button, not the container, so the whole button becomes
		            // visible once an image is displayed.
		            setVisibility(View.VISIBLE);
				}
			}});
		
		imageContainer.addView(Image_icon);
		addView(imageContainer);
		
		TextView Button_title = new TextView(context);
		// Zero height with weight 1 lets the label take its share of space from the weight sum
		// rather than from its text.
		LinearLayout.LayoutParams Button_title_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,0);
		Button_title_LayoutParams.weight=1;
		Button_title.setLayoutParams(Button_title_LayoutParams);
		Button_title.setText(text_top);
		Button_title.setTypeface(FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.ProximaNovaCond_Light_0));
		addView(Button_title);
		
		// The optional second label gets the same weight and typeface as the first.
		if(text_bottom!=null){
			TextView Button_sup_title = new TextView(context);
			LinearLayout.LayoutParams Button_sup_title_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,0);
			Button_sup_title_LayoutParams.weight=1;
			Button_sup_title.setLayoutParams(Button_sup_title_LayoutParams);
			Button_sup_title.setText(text_bottom);
			Button_sup_title.setTypeface(FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.ProximaNovaCond_Light_0));
			addView(Button_sup_title);
		}
	}
}
