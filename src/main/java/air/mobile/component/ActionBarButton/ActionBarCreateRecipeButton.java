/*
 * Action bar button that shows the create-recipe drawable, with all other behaviour inherited from
 * ActionBarButton.
 */
package air.mobile.component.ActionBarButton;

import air.R;
import air.mobile.source_class.ActionBarButton;

import android.content.Context;

public class ActionBarCreateRecipeButton extends ActionBarButton {

	public ActionBarCreateRecipeButton(Context context) {
		super(context, R.drawable.zg_setting_actionbar_create_recipe_button);
	}

}
