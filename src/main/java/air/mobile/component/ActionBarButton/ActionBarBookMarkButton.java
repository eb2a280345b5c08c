/*
 * Wraps a bookmark icon view in an action bar button and turns the icon's add and delete touches
 * into the abstract addBookmarked and delBookmark calls that subclasses implement. The button
 * registers itself as the icon's listener, and later state changes reach the icon by looking it up
 * through its view tag.
 */
package air.mobile.component.ActionBarButton;

import air.mobile.source_class.ActionBarButton;

import android.content.Context;
import android.view.View;

public abstract class ActionBarBookMarkButton extends ActionBarButton implements ActionBarBookMarkImage.OnBookmarkStatueChangeListener {

	public ActionBarBookMarkButton(Context context, boolean isActive, boolean isBookmarked) {
		super(context);
		ActionBarBookMarkImage actionBarBookMarkInner = new ActionBarBookMarkImage(context, isActive, isBookmarked);
		// SetBookmarkButtonState finds the icon by this exact tag, so the two strings must stay
		// equal or state updates silently do nothing.
		actionBarBookMarkInner.setTag("actionBarBookMarkInner");
		actionBarBookMarkInner.setOnBookmarkStatueChangeListener(this);
		addView(actionBarBookMarkInner);
	}

	public void SetBookmarkButtonState(boolean isActive, boolean isBookmarked)
	{
		View v = findViewWithTag("actionBarBookMarkInner");
		// The instanceof check also skips the update when no view carries the tag.
		if(v instanceof ActionBarBookMarkImage)
			((ActionBarBookMarkImage) v).SetBookmarkButtonState(isActive, isBookmarked);
	}
	
	public abstract void addBookmarked();

	public abstract void delBookmark();
	
	/* Implement by OnBookmarkStatueChangeListener */
	
	@Override
	public void onAdd() {
		addBookmarked();
	}

	@Override
	public void onDelete() {
		delBookmark();		
	}
}
