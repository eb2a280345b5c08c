/*
 * Holds Premium_Coupon_Listing_Item entries for one page, along with the page number and page
 * count given to the constructor. Items are appended with AddItem and read by index, by raw
 * iteration, or through the live list returned by the getter.
 */
package air.dispatcher.DataHolder.Premium_Coupon_Listing_Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class Premium_Coupon_Listing_Data implements Serializable,Iterable
{
    private int page=1;
    private int num_pages=1;
    private ArrayList<Premium_Coupon_Listing_Item> premium_Coupon_Listing_Items;

    public Premium_Coupon_Listing_Data(int current_page,int total_page_num)
    {
        this.premium_Coupon_Listing_Items =new ArrayList<>();

        // The constructor's current_page and total_page_num arguments are stored in page and
        // num_pages, which getPage and getNum_pages return.
        this.page=current_page;
        this.num_pages =total_page_num;
    }

    public void AddItem(Premium_Coupon_Listing_Item premium_coupon_listing_item)
    {
        premium_Coupon_Listing_Items.add(premium_coupon_listing_item);
    }

    @Override
    public Iterator iterator()
    {
        return premium_Coupon_Listing_Items.iterator();
    }

    public int size()
    {
        return premium_Coupon_Listing_Items.size();
    }

    public Premium_Coupon_Listing_Item getItem(int position)
    {
        return premium_Coupon_Listing_Items.get(position);
    }

    public ArrayList<Premium_Coupon_Listing_Item> getPremium_Coupon_Listing_Items()
    {
        return premium_Coupon_Listing_Items;
    }

    public int getNum_pages()
    {
        return num_pages;
    }

    public int getPage()
    {
        return page;
    }
}
