/*
 * Fills its parent and shows a fixed large message saying the page is temporarily disabled,
 * centred in the area.
 */
package air.mobile.component;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class EmptyView extends RelativeLayout {

	public EmptyView(Context context){
		super(context);
		this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		TextView textView=new TextView(context);
		textView.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Large);
		textView.setText("This page is temporarily disabled ! ");
		// The text view fills the layout as well, so the centring comes from its gravity within
		// that space.
		RelativeLayout.LayoutParams rl=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		rl.addRule(RelativeLayout.CENTER_IN_PARENT);
		textView.setLayoutParams(rl);
		this.addView(textView);
	}
}
