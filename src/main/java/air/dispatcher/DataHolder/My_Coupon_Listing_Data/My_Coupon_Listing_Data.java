/*
 * Holds a list of My_Coupon_Listing_Item entries together with the page number and page count
 * passed to the constructor. Items are appended with AddItem, read by index or by iteration, and
 * deleted by index with remove. The getter returns the live list, so changes made through it also
 * change this holder.
 */
package air.dispatcher.DataHolder.My_Coupon_Listing_Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class My_Coupon_Listing_Data implements Serializable,Iterable
{
    /**
     * These defaults of 1 never survive, because the only constructor overwrites both page values.
     */
    private int current_page=1;
    private int total_page_num=1;
    private ArrayList<My_Coupon_Listing_Item> my_coupon_listing_items;

    public My_Coupon_Listing_Data(int current_page,int total_page_num)
    {
        this.my_coupon_listing_items=new ArrayList<>();

        this.current_page=current_page;
        this.total_page_num=total_page_num;
    }

    public void AddItem(My_Coupon_Listing_Item my_coupon_listing_item)
    {
        my_coupon_listing_items.add(my_coupon_listing_item);
    }

    @Override
    public Iterator iterator()
    {
        return my_coupon_listing_items.iterator();
    }

    public int size()
    {
        return my_coupon_listing_items.size();
    }

    public My_Coupon_Listing_Item getItem(int position)
    {
        return my_coupon_listing_items.get(position);
    }

    public ArrayList<My_Coupon_Listing_Item> getMy_coupon_listing_items()
    {
        return my_coupon_listing_items;
    }

    public int getCurrent_page()
    {
        return current_page;
    }

    public int getTotal_page_num()
    {
        return total_page_num;
    }

    public void remove(int index)
    {
        my_coupon_listing_items.remove(index);
    }
}
