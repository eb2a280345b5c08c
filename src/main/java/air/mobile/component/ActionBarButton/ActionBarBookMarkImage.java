/*
 * Shows a bookmark icon whose picture and touch handling depend on one of three states:
 * bookmarked, not bookmarked, or inactive. SetBookmarkButtonState maps two flags to a state and
 * redraws through renewBookmarkIcon. A press in an active state tells the registered listener to
 * delete or add, then greys the icon out until the caller sets the state again.
 */
package air.mobile.component.ActionBarButton;

import air.R;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ActionBarBookMarkImage extends ImageView {
	
	/**
	 * These are compile-time constant strings, which lets the switch in renewBookmarkIcon use them
	 * as case labels.
	 */
	public final String STATE_BOOKMARKED = "Bookmarked";
	public final String STATE_NOT_BOOKMARKED = "Not_Bookmarked";
	public final String STATE_UNACTIVATED = "Unactivated";
	
	/**
	 * May be null, in which case a press still greys the icon but reports nothing.
	 */
	private OnBookmarkStatueChangeListener onBookmarkStatueChangeListener;
	
	public interface OnBookmarkStatueChangeListener{
		public void onAdd();
		public void onDelete();
	}
	
	public void setOnBookmarkStatueChangeListener(
			OnBookmarkStatueChangeListener onBookmarkStatueChangeListener) {
		this.onBookmarkStatueChangeListener = onBookmarkStatueChangeListener;
	}

	// status
	private String status = STATE_UNACTIVATED;
	
	public ActionBarBookMarkImage(Context context, boolean isActive, boolean isBookmarked) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
		setAdjustViewBounds(true);
		
		SetBookmarkButtonState(isActive, isBookmarked);		
	}
	
	/**
	 * Setup the button state. 
	 * @param isActive : should the view be clickable.
	 * @param isBookmarked :  indicate whether the current view is bookmarked or not
	 */
	public void SetBookmarkButtonState(boolean isActive, boolean isBookmarked)
	{
		
		// isActive wins over isBookmarked: (false, true) gives STATE_UNACTIVATED, (true, true)
		// gives STATE_BOOKMARKED and (true, false) gives STATE_NOT_BOOKMARKED.
		if(isActive == true)
			if(isBookmarked == true)
				status = STATE_BOOKMARKED;			
			else
				status = STATE_NOT_BOOKMARKED;
		else
			status = STATE_UNACTIVATED;

		renewBookmarkIcon();
	}

	private void renewBookmarkIcon()
	{
		// Clickability is reset on every redraw because a press in either active state turns it
		// off; the inactive cases below turn it off again.
		setClickable(true);
		
		switch (status) {
		
		case STATE_BOOKMARKED:
			setImageResource(R.drawable.actionbar_bookmark_icon_red);
			setOnTouchListener(
					new View.OnTouchListener(){
					@Override
						public boolean onTouch(View v, MotionEvent event) {
							
							// Only ACTION_DOWN is consumed, so one press fires the listener once,
							// on touch-down rather than on release.
							boolean isHandled = false;
							switch (event.getAction()) {
								case MotionEvent.ACTION_DOWN:
									
									if(onBookmarkStatueChangeListener != null)
										onBookmarkStatueChangeListener.onDelete();
	
									// The status field is not changed here, so the icon stays grey
									// until SetBookmarkButtonState is called with the new state.
									setImageResource(R.drawable.actionbar_bookmark_icon_dark);
									setClickable(false);
	
									isHandled = true;
									break;
								default:
									break;
							}
							return isHandled;
						};
			});
			break;
			
		case STATE_NOT_BOOKMARKED:
			setImageResource(R.drawable.actionbar_bookmark_icon);
			setOnTouchListener(
					new View.OnTouchListener(){
					@Override
						public boolean onTouch(View v, MotionEvent event) {
							
							boolean isHandled = false;
							switch (event.getAction()) {
								case MotionEvent.ACTION_DOWN:
									if(onBookmarkStatueChangeListener != null)
										onBookmarkStatueChangeListener.onAdd();

									setImageResource(R.drawable.actionbar_bookmark_icon_dark);
									setClickable(false);

									isHandled = true;
									break;
								default:
									break;
							}
							return isHandled;
						};
			});
			break;

		case STATE_UNACTIVATED:
			// Removing the touch listener keeps an inactive icon from reporting presses left over
			// from an earlier active state.
			setOnTouchListener(null);
			setImageResource(R.drawable.actionbar_bookmark_icon_dark);
			setClickable(false);
			break;
		default:
			// Any other status falls back to the same grey, non-clickable look as the inactive
			// state.
			setImageResource(R.drawable.actionbar_bookmark_icon_dark);
			setClickable(false);
			break;
		}
	}
}
