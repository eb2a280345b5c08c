/*
 * Keeps fragments keyed by any tag object in insertion order; adding under an existing tag
 * replaces its fragment but keeps its original position.
 */
package air.mobile.SourceManage;

import android.app.Fragment;

import java.util.LinkedHashMap;

public class FragmentHolder {
	private LinkedHashMap<Object, Fragment> Fragments = new LinkedHashMap<>();
		
	public void addFragment(Object tag, Fragment fragment)
	{
		Fragments.put(tag, fragment);
	}
	
	public int Count()
	{
		return Fragments.size();
	}
	
	public Fragment getFragment(Object tag)
	{
		return Fragments.get(tag);
	}
}
