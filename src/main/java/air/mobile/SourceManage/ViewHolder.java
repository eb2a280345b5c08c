/*
 * Holds views keyed by tag objects in insertion order, with lookup, removal and a clear that
 * passes each view to ComponentManager.LeakHandling before emptying the map.
 */
package air.mobile.SourceManage;

import air.functional_class.ComponentManager;

import android.view.View;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ViewHolder  implements Iterable<Map.Entry<Object,View>>,Iterator<Map.Entry<Object,View>>{
	private LinkedHashMap<Object, View> Views = new LinkedHashMap<>();
		
	public void addView(Object tag, View view)
	{
		// Removing first moves a re-added tag to the end of the insertion order, where a plain put
		// would keep its old position.
		if (Views.containsKey(tag))
		{
			Views.remove(tag);
		}
		Views.put(tag, view);
	}
	
	public boolean ContainView(String tag)
	{
		if (Views.containsKey(tag))
		{
			return true;
		}
		return false;
	}
	
	public int Count()
	{
		return Views.size();
	}
	
	public View getView(Object tag)
	{
		return Views.get(tag);
	}
	
	public View popView(Object tag)
	{
		// Gives null when the tag is absent, and also when the tag is mapped to a null view.
		View result = Views.get(tag);
		Views.remove(tag);
		return result;
	}

	public Set<Object> ViewTags()
	{
		return Views.keySet();
	}
	
	public boolean isEmpty()
	{
		return Views.isEmpty();
	}

	public void clear()
	{
		// Each view goes through LeakHandling before the map drops its reference.
		for (Map.Entry<Object, View> entry : Views.entrySet()) {
			ComponentManager.LeakHandling(entry.getValue());
		}
		Views.clear();
	}

	@Override
	public Iterator<Map.Entry<Object, View>> iterator() {
		// This is the live entry-set iterator, so removing through it removes that view from the
		// holder.
		return this.Views.entrySet().iterator();
	}

	@Override
	public boolean hasNext() {
		return this.Views.entrySet().iterator().hasNext();
	}

	@Override
	public Map.Entry<Object, View> next() {
		return this.Views.entrySet().iterator().next();
	}

	@Override
	public void remove() {
		this.Views.entrySet().iterator().remove();
	}
}
