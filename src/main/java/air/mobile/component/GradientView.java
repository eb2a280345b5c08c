/*
 * Fills its parent and shows a gradient drawable as its background.
 */
package air.mobile.component;

import air.R;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class GradientView extends LinearLayout {

	public GradientView(Context context){
		super(context);
		this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		this.setBackgroundResource(R.drawable.zg_setting_profile_gradient);
	}
}
