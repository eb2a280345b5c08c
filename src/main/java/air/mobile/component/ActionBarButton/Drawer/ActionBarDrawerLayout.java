/*
 * A drawer layout that hooks itself to the activity's action bar through a drawer toggle and fills
 * the drawer with a translated menu list. The constructor builds both a support-v4 and a
 * support-v7 toggle, and isV4 picks which one is registered as the drawer listener. syncState and
 * onConfigurationChanged forward to that same toggle, so the toggle in use stays consistent across
 * all three places.
 */
package air.mobile.component.ActionBarButton.Drawer;

import air.R;
import air.functional_class.LanguageHelper;
import air.mobile.source_class.DrawerLayout;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.app.ActionBarDrawerToggle;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

public abstract class ActionBarDrawerLayout extends DrawerLayout 
{
	private ActionBarDrawerToggle drawerToggleV4;
    private android.support.v7.app.ActionBarDrawerToggle drawerToggleV7;
    /**
     * This initializer runs before the constructor calls setUp, so setUp sees false and registers
     * the v7 toggle unless the value changes.
     */
    private Boolean isV4 = false;
    
    public ActionBarDrawerLayout(Activity activity) {
		super(activity);
		setUp(activity);
	}
    
    private void setUp(Activity activity) 
    {
    	// Turning on the home button lets the toggle's indicator in the action bar respond to
    	// taps; this is skipped when the activity has no action bar.
    	if(activity.getActionBar() != null)
    	{
    		activity.getActionBar().setDisplayHomeAsUpEnabled(true); 
    	    activity.getActionBar().setHomeButtonEnabled(true);
    	}
  
    	// Both toggles take this layout as their drawer, so they can only be built after the super
    	// constructor has finished.
    	drawerToggleV4 = new ActionBarDrawerToggle(activity,this,R.drawable.icon_menu,R.string.drawer_open,R.string.drawer_close);
    	drawerToggleV7 = new android.support.v7.app.ActionBarDrawerToggle(activity,this,R.string.drawer_open,R.string.drawer_close);
		
    	if(isV4)
    		setDrawerListener(drawerToggleV4);
    	else
    		setDrawerListener(drawerToggleV7);
	}
    
    @Override
    protected boolean selectOption() {
    	return true;
    };
    
    @Override
	protected BaseAdapter SetAdapter(Activity activity)
	{		
		// Each label in premium_menu_array is passed through LanguageHelper, so the adapter holds
		// translated text in the same order and count as the resource array.
		String[] OptionText = getResources().getStringArray(R.array.premium_menu_array);
		String temp[] = new String[OptionText.length];
		for(int i = 0; i < OptionText.length; i++)
			temp[i] = LanguageHelper.getInstance().getTranslatedWord(OptionText[i]);
		return new ArrayAdapter<String>(activity, R.layout.premium_drawer_item, temp); 
	}
    
    /**
     * Forwards to the same toggle that setUp registered, so the indicator matches the drawer's
     * current open or closed state.
     */
    public void syncState() 
    {
        if(isV4)
        	drawerToggleV4.syncState();
        else
        	drawerToggleV7.syncState();
    }
 
    public void onConfigurationChanged(Configuration newConfig) 
    {
    	if(isV4)
    		drawerToggleV4.onConfigurationChanged(newConfig);
    	else
    		drawerToggleV7.onConfigurationChanged(newConfig);
    }
}
