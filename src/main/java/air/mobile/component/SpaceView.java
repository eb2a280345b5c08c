/*
 * A section spacer: one constructor adds a full-width, upper-cased grey caption sitting at the
 * bottom-start of a band of the given height, and the other only sets this view's own height, with
 * no caption.
 */
package air.mobile.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A SpaceView that is a enlarged RelativeLayout of spacing  
 * 
 */
public class SpaceView extends RelativeLayout{
	
	private TextView textView;
	
	public SpaceView(Context context,String title,int TextAppearance,int height)
	{
		super(context);
		
		textView=new TextView(context);
		textView.setFocusable(true);
		// A null title leaves the label empty, but the label is still added and still takes up the
		// given height.
		if(title!=null) textView.setText(title.toUpperCase());
		textView.setTextColor(0xff888888);
		// Applied after setTextColor, so a text color defined in this appearance style replaces
		// the grey.
		textView.setTextAppearance(context, TextAppearance);
		
		textView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
				
		textView.setGravity(Gravity.START|Gravity.BOTTOM);
		
		this.addView(textView);		
	}
	
	@SuppressLint("NewApi")
	public void setFontTypeface(Typeface typeface)
	{		
		textView.setTypeface(typeface);
	}
	
	public SpaceView(Context context,int height)
	{
		super(context);
		this.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, height));		
	}
			
}
