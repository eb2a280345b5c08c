/*
 * Caches views by integer key in access order, dropping the least recently used entry once more
 * than the capacity are held.
 */
package air.mobile.SourceManage;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

public class RoofedViewHolder extends LinkedHashMap<Integer, View>
{
	private int Capacity = 50;

	public RoofedViewHolder(int Capacity)
	{
		// The initial size is the capacity scaled by 10/7 to suit the 0.7 load factor (50 gives
		// 71), and true orders entries by access rather than by insertion.
		super(Capacity * 10 / 7, 0.7f, true);
		this.Capacity = Capacity;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<Integer, View> eldest)
	{
		return size() > Capacity;
	}
}
