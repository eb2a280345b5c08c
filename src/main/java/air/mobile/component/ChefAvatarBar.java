/*
 * Builds a horizontal strip with a square avatar image followed by a title in a bold custom
 * typeface. The avatar's side is one sixth of the given screen width. The image loads
 * asynchronously through the shared Universal Image Loader instance. Its listener adds a thin
 * border background once a bitmap arrives, and hides the image when loading fails, so the title
 * then moves to the strip's left edge.
 */
package air.mobile.component;

import air.R;
import air.functional_class.ComponentManager;
import air.functional_class.FontTypefaceHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ChefAvatarBar extends LinearLayout{
	public ChefAvatarBar(Context context, int ScreenWidth,final String avatar_path,final String title_text) {
		super(context);
		this.setOrientation(HORIZONTAL);
		this.setPadding(10, 10, 10, 10);

		//Image
		final ImageView imageView = new ImageView(context);
		// Width and height are both ScreenWidth/6 in integer division, so a 1080-pixel screen
		// gives a 180 by 180 avatar.
		LinearLayout.LayoutParams imageView_LayoutParams = new LinearLayout.LayoutParams(
				ScreenWidth/6,
				ScreenWidth/6);
		imageView.setLayoutParams(imageView_LayoutParams);
		ImageLoader.getInstance().displayImage(avatar_path, imageView, ComponentManager.GetGeneralImageLoaderDisplayOption(),
				new SimpleImageLoadingListener(){
					@Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						// The border is added only when an actual bitmap came back, so an empty
						// result keeps the image borderless.
						if(loadedImage != null){
							imageView.setBackgroundResource(R.drawable.zg_setting_button_1px_bolder);
						}
					}
					@Override public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						super.onLoadingFailed(imageUri, view, failReason);
						// GONE rather than INVISIBLE frees the avatar's space in the row, so the
						// title shifts left instead of leaving a blank square.
						view.setVisibility(View.GONE);
					}
				});
		//End of Image
		//Begin of Text
		TextView textView = new TextView(context);
		// Filling the bar's height lets the BOTTOM gravity set below place the title text on the
		// strip's lower edge, level with the bottom of the avatar.
		LinearLayout.LayoutParams textView_LayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		textView.setLayoutParams(textView_LayoutParams);
		textView.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Medium);
		textView.setText(title_text);
		textView.setGravity(Gravity.BOTTOM);
		textView.setPadding(10, 0, 10, 0);
		textView.setTypeface(FontTypefaceHelper.getTypeface(context,FontTypefaceHelper.FontStyle.MemphisLTStd_Bold_0));
		//End of Text

		this.addView(imageView);
		this.addView(textView);

	}
}
