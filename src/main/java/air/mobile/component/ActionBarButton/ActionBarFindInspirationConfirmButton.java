/*
 * Action bar button that shows the find-inspiration confirm drawable and insets it with fixed
 * padding.
 */
package air.mobile.component.ActionBarButton;

import air.R;
import air.mobile.source_class.ActionBarButton;

import android.content.Context;

public class ActionBarFindInspirationConfirmButton extends ActionBarButton{

	public ActionBarFindInspirationConfirmButton(Context context) {
		super(context, R.drawable.zg_setting_actionbar_find_inspiration_comfirm_button);
		// Padding is given in pixels, 10 left and right and 35 top and bottom, so the drawn icon
		// sits smaller inside the button's bounds.
		setPadding(10, 35, 10, 35);
	}
}
