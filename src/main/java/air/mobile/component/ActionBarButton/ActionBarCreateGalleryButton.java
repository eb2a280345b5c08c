/*
 * Action bar button that shows the create-gallery drawable, with all other behaviour inherited
 * from ActionBarButton.
 */
package air.mobile.component.ActionBarButton;

import air.R;
import air.mobile.source_class.ActionBarButton;

import android.content.Context;

public class ActionBarCreateGalleryButton extends ActionBarButton {

	public ActionBarCreateGalleryButton(Context context) {
		super(context, R.drawable.zg_setting_actionbar_create_gallery_button);
	}

}
