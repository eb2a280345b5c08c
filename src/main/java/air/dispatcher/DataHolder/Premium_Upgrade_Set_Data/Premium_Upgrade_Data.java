/*
 * Wraps a list of Premium_Upgrade_Item that the constructor creates empty, and offers add, indexed
 * get and raw iteration over it.
 */
package air.dispatcher.DataHolder.Premium_Upgrade_Set_Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class Premium_Upgrade_Data implements Serializable,Iterable
{
    ArrayList<Premium_Upgrade_Item> premium_upgrade_items;

    public Premium_Upgrade_Data()
    {
        premium_upgrade_items=new ArrayList<>();
    }

    @Override
    public Iterator iterator()
    {
        // The list is only set in the constructor, but the field is package-private, so these null
        // branches cover code in the same package clearing it.
        if(premium_upgrade_items!=null)
        {
            return premium_upgrade_items.iterator();
        }
        else
        {
            return null;
        }
    }

    public void add(Premium_Upgrade_Item premium_upgrade_item)
    {
        if(premium_upgrade_items!=null)
        {
            premium_upgrade_items.add(premium_upgrade_item);
        }
    }

    public Premium_Upgrade_Item get(int index)
    {
        if(premium_upgrade_items!=null)
        {
            return premium_upgrade_items.get(index);
        }
        return null;
    }
}
