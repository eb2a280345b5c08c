/*
 * Lays out one comment as a horizontal row, with a round avatar on the left and the commenter's
 * name above the comment text on the right. Widths come from the screen width split into fifths:
 * one fifth for the avatar side and four for the text side. The avatar shows a loading placeholder
 * until the shared image loader delivers its bitmap.
 */
package air.mobile.component;

import air.R;
import air.dispatcher.DataHolder.Comment_Data_Set.Comment_Item;
import air.functional_class.ComponentManager;
import air.functional_class.DimensionHelper;
import air.mobile.source_class.CircularImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class CommentRow extends LinearLayout{
	public CommentRow(Context context,Comment_Item comment_item){
		super(context);
		this.setOrientation(HORIZONTAL);
		// The weight sum has no effect on layout because both children get fixed pixel widths; the
		// fifths come from the ratio passed to each setup method.
		this.setWeightSum(5);
		this.setPadding(5, 5, 5, 5);
		setUpLeftContainer(context,comment_item.getAvatar(),1);
		setUpRightContainer(context,comment_item.getName(),comment_item.getComment(),4);
	}
	private void setUpLeftContainer(Context context,final String imagePath,int ratio){
		// The multiply and divide happen in int arithmetic before Math.ceil, so any remainder is
		// already dropped; a 1080-pixel screen with ratio 1 gives 216.
		int width = (int)Math.ceil(DimensionHelper.ScreenWidth(context)*ratio/5);
		RelativeLayout imageContainer = new RelativeLayout(context);
		final CircularImageView imageView = new CircularImageView(context);
		// The placeholder stays until the loader replaces it, and remains in place if the load
		// never completes.
		imageView.setImageResource(R.drawable.image_loading);
		RelativeLayout.LayoutParams imageView_LayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		imageView_LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		imageView.setLayoutParams(imageView_LayoutParams);
		imageView.setBorderColor(Color.WHITE);
		imageView.setBorderWidth(2);
		imageView.addShadow();
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageContainer.addView(imageView);
		ImageLoader.getInstance().displayImage(imagePath, imageView, ComponentManager.GetGeneralImageLoaderDisplayOption(),
				new SimpleImageLoadingListener(){
					@Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						// Forces the circular view to redraw once the loaded bitmap has been set
						// on it.
						imageView.invalidate();
					}
				});
		// The avatar box is square at two thirds of the column width, for example 216*2/3 = 144
		// pixels, and 5 pixels of padding on each side leave 134 for the image.
		LinearLayout.LayoutParams imageContainerLayoutParams = new LinearLayout.LayoutParams(width*2/3,width*2/3);
		imageContainer.setLayoutParams(imageContainerLayoutParams);
		imageContainer.setPadding(5, 5, 5, 5);
		this.addView(imageContainer);
	}
	private void setUpRightContainer(Context context,String username,String comment,int ratio){
		// With ratio 4 a 1080-pixel screen gives 864 pixels for the text column.
		int width = (int)Math.ceil(DimensionHelper.ScreenWidth(context)*ratio/5);
		LinearLayout commentContainer = new LinearLayout(context);
		commentContainer.setOrientation(LinearLayout.VERTICAL);
		TextView userNameTextView = new TextView(context);
		userNameTextView.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Medium);
		userNameTextView.setText(username);
		commentContainer.addView(userNameTextView);
		
		TextView commentTextView = new TextView(context);
		commentTextView.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
		commentTextView.setText(comment);
		commentContainer.addView(commentTextView);
		
		// Fixed width with wrapping height, so long comments wrap onto more lines inside the
		// column instead of widening the row.
		LinearLayout.LayoutParams commentContainerLayoutParams = new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
		commentContainer.setLayoutParams(commentContainerLayoutParams);
		commentContainer.setPadding(5,5,5,5);
		this.addView(commentContainer);
	}
}
