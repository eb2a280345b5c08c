/*
 * Holds a paged list of chefs together with the search key that produced it. Later pages are
 * appended through insertData, which accepts only a higher page number, so one object gathers
 * every loaded page in order.
 */
package air.dispatcher.DataHolder.Chef_Listing_Data;

import air.functional_class.DebugHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class Chef_Listing_Data implements Serializable, Iterable {
    private ArrayList<Chef_Listing_Item> chef_Listing_Items = new ArrayList<>();
    private int page;
    private int num_pages;
    private String search_key;

    @Override
    public Iterator iterator() {
        // Returns a ListIterator typed as a raw Iterator, so callers cast each element to
        // Chef_Listing_Item.
        return chef_Listing_Items != null ? chef_Listing_Items.listIterator() : null;
    }

    public Chef_Listing_Data(int page, int num_pages, String search_key) {
        this.page = page;
        this.num_pages = num_pages;
        this.search_key = search_key;
    }

    public void addItem(Chef_Listing_Item chef_listing_item) {
        this.chef_Listing_Items.add(chef_listing_item);
    }

    public ArrayList<Chef_Listing_Item> getChef_Listing_Items() {
        return chef_Listing_Items;
    }

    public int getNum_pages() {
        return num_pages;
    }

    public int getPage() {
        return page;
    }
    /**
     * Counts every item merged so far, not just the items of the latest page.
     */
    public int getSize(){
        return this.chef_Listing_Items.size();
    }
    public String getSearch_key(){
        return this.search_key;
    }

    public boolean insertData(Chef_Listing_Data chef_listing_data){
        try {
            // Holding page 1, an incoming page 2 appends its items and updates page and num_pages,
            // while a repeated page 1 returns false. The search_key is never taken from the
            // incoming data, so the first page's key is kept.
            if (page < chef_listing_data.getPage()) {
                num_pages = chef_listing_data.getNum_pages();
                this.page = chef_listing_data.getPage();
                this.chef_Listing_Items.addAll(chef_listing_data.getChef_Listing_Items());
                return true;
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("Chef_Listing_Data => insertData : " + ex.getMessage());
        }
        return false;
    }

}
