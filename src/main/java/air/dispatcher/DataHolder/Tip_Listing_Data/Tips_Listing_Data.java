/*
 * Holds one page of tip listing items, together with the page number and the total page count as
 * given. Items are kept in insertion order.
 */
package air.dispatcher.DataHolder.Tip_Listing_Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class Tips_Listing_Data implements Serializable, Iterable
{
    private ArrayList<Tips_Listing_Item> tips_listing_items = null;
    private int page;
    private int num_pages;

    public Tips_Listing_Data(int page, int ntotal_pages)
    {
        this.tips_listing_items = new ArrayList<>();
        this.page = page;
        this.num_pages = ntotal_pages;
    }

    /**
     * A raw Iterator over the item list, so a for-each loop over this object yields Object and
     * needs a cast to Tips_Listing_Item.
     */
    public Iterator iterator()
    {
        return this.tips_listing_items.listIterator();
    }

    public void addItem(Tips_Listing_Item tips_listing_item)
    {
        this.tips_listing_items.add(tips_listing_item);
    }

    public int getPage()
    {
        return page;
    }

    public int getNum_pages()
    {
        return num_pages;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<Tips_Listing_Item> getTips_listing_items()
    {
        return tips_listing_items;
    }
}
