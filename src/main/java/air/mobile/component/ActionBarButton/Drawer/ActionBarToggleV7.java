/*
 * A support-v7 drawer toggle that keeps a reference to its activity so it can rebuild the options
 * menu whenever the drawer settles open or closed. Unlike the v4 variant it takes no drawer image,
 * and it can also set the text of the action bar's main title view.
 */
package air.mobile.component.ActionBarButton.Drawer;

import air.R;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;
import android.widget.TextView;

public class ActionBarToggleV7 extends ActionBarDrawerToggle {
	private Activity activity;
	
	public ActionBarToggleV7(Activity activity, DrawerLayout drawerLayout,
            				 int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(activity,drawerLayout,openDrawerContentDescRes,closeDrawerContentDescRes);
		this.activity = activity;
	}
    
	/** Called when a drawer has settled in a completely closed state. */
	public void onDrawerClosed(View view) 
	{
		// Invalidating makes the activity rebuild its options menu, so menu items can change with
		// the drawer's state.
		activity.invalidateOptionsMenu();
	}

	/** Called when a drawer has settled in a completely open state. */
    public void onDrawerOpened(View drawerView) 
    {
		activity.invalidateOptionsMenu();
	}

    public void changeActionBarTitle(String text)
    {
    	// With no action bar nothing is changed, and the title is also left alone when
    	// action_bar_main_title is missing or is not a TextView.
    	ActionBar actionbar = activity.getActionBar();
    	if(actionbar != null)
    	{
    		View mainTitle = activity.findViewById(R.id.action_bar_main_title);
    		if(mainTitle instanceof TextView)
    			((TextView) mainTitle).setText(text);
    	}
    }
}
