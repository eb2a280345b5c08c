/*
 * Builds a vertical tile with a clickable poster image above a single text title. The image loads
 * asynchronously. When it arrives, the image view is resized to a width of ScreenWidth / 3.5 and a
 * height that keeps the bitmap's aspect ratio. Only the image carries the click listener, not the
 * title.
 */
package air.mobile.component;

import air.functional_class.FontTypefaceHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class PosterWTitleA extends LinearLayout {
	private ImageView image_holder;
	private TextView title_holder;

	/**
	 * ScreenWidth is passed in rather than measured, so it must be the width the tile should size
	 * itself against.
	 */
	public PosterWTitleA(final Context context, String imageURL, String title, OnClickListener onClickListener, final int ScreenWidth) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);

		LayoutParams image_holder_LayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// This weight applies only until the image loads, because the completion callback replaces
		// these layout params with new ones.
		image_holder_LayoutParams.weight = 4;
		image_holder = new ImageView(context);
		image_holder.setScaleType(ImageView.ScaleType.FIT_XY);
		image_holder.setLayoutParams(image_holder_LayoutParams);
		image_holder.setOnClickListener(onClickListener);
		// Resize the poster to a fixed fraction of the screen width, keeping the image's aspect ratio
		ImageLoader.getInstance().displayImage(imageURL, image_holder, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				// Example: ScreenWidth 1080 gives a target width of about 308.57, and a 400×600
				// bitmap gives a ratio of about 0.7714. After flooring, the view becomes 308 by
				// 462.
				double ratio = ((double) ScreenWidth / 3.5) / (double) loadedImage.getWidth();
				LayoutParams this_LayoutParams = new LayoutParams((int) Math.floor((double) ScreenWidth / 3.5),
						(int) Math.floor(loadedImage.getHeight() * ratio));
				image_holder.setLayoutParams(this_LayoutParams);
			}
		});

		LayoutParams title_holder_LayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		title_holder = new TextView(context);
		title_holder.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
		title_holder.setLayoutParams(title_holder_LayoutParams);
		title_holder.setText(title);
		title_holder.setTypeface(FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.ProximaNovaCond_Light_0));

		// The tile wraps its content horizontally and fills its parent vertically.
		LayoutParams this_LayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		setLayoutParams(this_LayoutParams);

		addView(image_holder);
		addView(title_holder);
	}
}
