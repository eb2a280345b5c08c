/*
 * Lays out one vertical block of a blog-style article: an optional full-width image above an
 * HTML-rendered text view. The image loads asynchronously and is hidden if loading fails or is
 * cancelled, so a missing picture leaves no gap. The block type decides the text: the image-left,
 * image-right and two-image types show a bold title above centred body HTML, while every other
 * type shows only the body HTML.
 */
package air.mobile.component;

import air.functional_class.ComponentManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class BloggerBlock extends LinearLayout {

	/**
	 * Type names compared by equals against the constructor's type argument; they are mutable
	 * public static fields.
	 */
	public static class AcceptableType{
		public static String PARAGRAPH = "paragraph";
		public static String LARGE_IMAGE = "large_image";
		public static String TWO_IMAGE = "two_image";
		public static String IMAGE_LEFT = "image_left";
		public static String IMAGE_RIGHT = "image_right";
		public static String VIDEO = "video";
	}		
	
	/**
	 * type must be non-null, because its equals method is called directly.
	 */
	public BloggerBlock(Context context,String type,String ImagePath,String Title,String HTMLString) {
		super(context);
		
		setOrientation(LinearLayout.VERTICAL);
    	ViewGroup.LayoutParams param = new ViewGroup.LayoutParams( android.view.ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		setLayoutParams(param);
		
		// A null or empty path adds no ImageView, so the text view becomes the first child.
		if(ImagePath!=null&&!ImagePath.isEmpty()){
			//* Setting the ImageView
			android.widget.LinearLayout.LayoutParams imageViewLayoutParams=new android.widget.LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			imageViewLayoutParams.gravity=Gravity.CENTER;
	
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setLayoutParams(imageViewLayoutParams);
			ImageLoader.getInstance().displayImage(ImagePath,
					imageView,
					ComponentManager.GetGeneralImageLoaderDisplayOption(),
					new SimpleImageLoadingListener(){
						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);

						}

						// Hiding with GONE removes the image's space from the layout, not just its
						// pixels.
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							super.onLoadingCancelled(imageUri, view);
							if(view!=null){
								view.setVisibility(View.GONE);
							}
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							super.onLoadingFailed(imageUri, view, failReason);
							if(view!=null){
								view.setVisibility(View.GONE);
							}
						}
					});
			addView(imageView);
		}
		
		
		TextView textView = new TextView(context);
		textView.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
		android.widget.LinearLayout.LayoutParams textView2LayoutParams
			= new android.widget.LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(textView2LayoutParams);
		addView(textView);

		// Only these three types put the title in the text; the other types ignore Title entirely.
		if(type.equals(AcceptableType.IMAGE_LEFT)||type.equals(AcceptableType.IMAGE_RIGHT)||type.equals(AcceptableType.TWO_IMAGE)){
			// Title and HTMLString are joined as raw HTML, so markup inside either is interpreted
			// by Html.fromHtml.
			textView.setText(Html.fromHtml("<div><b>"+Title+"</b><br>"+HTMLString+"</div>"));
			textView.setGravity(Gravity.CENTER);
		}else{
			textView.setText(Html.fromHtml("<div>"+HTMLString+"</div>"));
		}
	}

}
