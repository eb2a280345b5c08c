/*
 * Keeps a growing list of Promotion_Listing_Item entries, plus the page number and page count of
 * the latest page merged in. InsertUpdate appends another holder's items and takes over its page
 * values, so scrolled pages pile up in one object.
 */
package air.dispatcher.DataHolder.Promotion_Listing_Data;

import air.functional_class.DebugHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class Promotion_Listing_Data implements Serializable,Iterable<Promotion_Listing_Item>
{
    private int current_page=0;
    private int total_page_num=0;

    private ArrayList<Promotion_Listing_Item> CouponListingData;

    public Promotion_Listing_Data(int current_page,int total_page_num)
    {
        CouponListingData=new ArrayList<>();

        this.current_page=current_page;
        this.total_page_num=total_page_num;
    }

    @Override
    public Iterator iterator()
    {
        return CouponListingData!=null ? CouponListingData.listIterator():null;
    }

    public void addItem(Promotion_Listing_Item promotion_listing_item)
    {
        CouponListingData.add(promotion_listing_item);
    }

    public int size()
    {
        return CouponListingData.size();
    }

    public Promotion_Listing_Item getItem(int position)
    {
        return CouponListingData.get(position);
    }

    public ArrayList<Promotion_Listing_Item> getCouponListingData()
    {
        return CouponListingData;
    }

    public int getCurrent_page()
    {
        return current_page;
    }

    public int getTotal_page_num()
    {
        return total_page_num;
    }

    /**
     * No page check is made here, so merging the same page twice duplicates its items.
     */
    public void InsertUpdate(Promotion_Listing_Data promotion_listing_data)
    {
        if(CouponListingData!=null)
        {
            try
            {
                CouponListingData.addAll(promotion_listing_data.getCouponListingData());
                current_page=promotion_listing_data.getCurrent_page();
                total_page_num=promotion_listing_data.getTotal_page_num();
            }
            catch(Exception ex)
            {
                // A null argument throws before addAll runs, so the error is only logged and the
                // items and page values stay as they were.
                DebugHelper.PrintErrorMessage("Promotion_Listing_Data => InsertUpdate : "+ex.getMessage());
            }
        }
        else
        {
            // Reached only when the list field is null. The other holder's list object is then
            // shared rather than copied, so later adds through either holder affect both.
            CouponListingData=promotion_listing_data.getCouponListingData();
            current_page=promotion_listing_data.getCurrent_page();
            total_page_num=promotion_listing_data.getTotal_page_num();
        }
    }
}
