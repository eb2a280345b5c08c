/*
 * Builds a second account header: a circular avatar beside a centred text block that shows the
 * user's points and the part of the creation date before the first space. The constructor builds
 * the avatar first, and updateAvatar uses its weak reference. It then builds the text block, whose
 * views and container stay in fields so the colour, typeface and background setters can restyle
 * them later. A layout change listener keeps the text container's minimum height at 80 percent of
 * the header height whenever that height changes.
 */
package air.mobile.Main_View.Account;

import air.R;
import air.functional_class.ComponentManager;
import air.functional_class.DebugHelper;
import air.functional_class.LanguageHelper;
import air.mobile.source_class.CircularImageView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.WeakReference;

public class AccountHeader2 extends LinearLayout
{
	/**
	 * A weak reference, so this header does not itself keep the avatar view alive; updateAvatar
	 * reads it with get().
	 */
	private WeakReference<CircularImageView> circularImageViewWeakReference;
	/**
	 * Set as the avatar's tag so the view can be looked up by tag.
	 */
	private static final String imageTag = "accountHeader2ImageTag"; // for view finding, if needed
	private LinearLayout linearLayout ;
	private RelativeLayout relativeLayout;
	private TextView textView, textView2 ;

	public View RightContainerConstruct(Context context, int ScreenWidth, String ImagePath)
	{
		CircularImageView circularImageView = new CircularImageView(context);
		 // Assigned before updateAvatar is called below, so the load has a target.
		 circularImageViewWeakReference = new WeakReference<CircularImageView>(circularImageView);
		 
		// Placeholder shown until the ImageLoader delivers the image requested by updateAvatar
		// below.
		circularImageView.setImageResource(R.drawable.image_loading);
		circularImageView.setTag(imageTag);

		LayoutParams LayoutParams1 = new LayoutParams(ScreenWidth / 3, ScreenWidth / 3);
		LayoutParams1.gravity = Gravity.CENTER;

		circularImageView.setPadding(5, 5, 5, 5);
		circularImageView.setLayoutParams(LayoutParams1);
		circularImageView.setBorderWidth(1);
		circularImageView.setBorderColor(Color.WHITE);

		updateAvatar(ImagePath);

		return circularImageView;
	}

	// modify left container here to change the points and registration date text
	public View LeftContainerConstruct(Context context, int ScreenWidth, int userCredit, String CreatedDate)
	{
		relativeLayout = new RelativeLayout(context);
		linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		
		// here starts to define inner Leaf element, and use linearlayout to combine together
		textView = new TextView(context);
		LayoutParams textViewll = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		textViewll.gravity = Gravity.CENTER;
		textView.setLayoutParams(textViewll);
		textView.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
		// The label is translated and the credit number is appended as is, so a credit of 120
		// shows the translated label followed by 120.
		textView.setText(LanguageHelper.getInstance().getTranslatedWord("Your DDC Points : ") + String.valueOf(userCredit)  );
		textView.setGravity(Gravity.CENTER);
		
		textView2 = new TextView(context);
		LayoutParams textView2ll = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		textView2ll.gravity = Gravity.CENTER;
		textView2.setLayoutParams(textView2ll);
		textView2.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
		// String.valueOf turns a null date into the text "null". Splitting on a space keeps only
		// the first token, so a value with a time after a space loses the time, and a value with
		// no spaces is shown whole.
		textView2.setText(LanguageHelper.getInstance().getTranslatedWord("Registered on ") +  String.valueOf(CreatedDate).split(" ")[0]);  // kick off hours and min
		textView2.setGravity(Gravity.CENTER);

		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.CENTER_IN_PARENT);
		linearLayout.setLayoutParams(rl);
		linearLayout.addView(textView);
		linearLayout.addView(textView2);
		
		// Two thirds of the screen width, matching the third taken by the avatar; the 40 px left
		// margin separates the text from the image.
		LayoutParams ll = new LayoutParams( 2 * ScreenWidth / 3, LayoutParams.WRAP_CONTENT);
		ll.leftMargin = 40;
		ll.gravity = Gravity.BOTTOM;
		relativeLayout.setLayoutParams(ll);
		relativeLayout.addView(linearLayout);
		
		return relativeLayout;
	}

	public AccountHeader2(Context context, int ScreenWidth, String ImagePath, int userCredit, String CreatedDate)
	{
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		addView(RightContainerConstruct(context, ScreenWidth, ImagePath));
		addView(LeftContainerConstruct(context, ScreenWidth, userCredit, CreatedDate));
		
		addOnLayoutChangeListener(new OnLayoutChangeListener() {
			
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
					int oldTop, int oldRight, int oldBottom) {
				// With integer arithmetic, a height that changes to 300 sets the minimum to 300 *
				// 8 / 10 = 240. The check skips layout passes where the height is unchanged.
				int height = bottom - top;
				int oldHeight = oldBottom - oldTop;
				
				if(height != oldHeight)
				{
					relativeLayout.setMinimumHeight(height * 8/10);
				}
				
			}
		});
	}

	/*
	 * update avatar
	 */
	public void updateAvatar(String avatar)
	{
		if(circularImageViewWeakReference != null)
		{
	    	ImageLoader.getInstance().displayImage(avatar, circularImageViewWeakReference.get(), ComponentManager.GetGeneralImageLoaderDisplayOption(), new SimpleImageLoadingListener());
		}
	}
	
	public void setTextColor(int textColor)
	{
		if(textView != null)
		{
			textView.setTextColor(textColor);
		}
		if(textView2 != null)
		{
			textView2.setTextColor(textColor);
		}
	}
	
	public void setTextContainerBackgroundResource(int backgroundResource)
	{
		if(relativeLayout != null)
		{
			// Failures, such as a resource id that cannot be found, are logged through DebugHelper
			// instead of reaching the caller.
			try
			{
				relativeLayout.setBackgroundResource(backgroundResource);
			}
			catch(Exception ex)
			{
				DebugHelper.PrintErrorMessage("AccountHeader2 -> setTextContainerBackgroundResource : " + ex.getMessage());
			}
		}
	}
	
	public void setTextStyle(Typeface typeface)
	{
		if(textView != null)
		{
			textView.setTypeface(typeface);
		}
		if(textView2 != null)
		{
			textView2.setTypeface(typeface);
		}
	}
}
