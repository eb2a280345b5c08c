/*
 * Holds the bookmarked items of one item type, page by page, and turns them into an
 * API_Listing_Data so bookmarks can be shown like any other listing. A first page is built with
 * the constructor and add. Later pages are merged in through insertData, which accepts only a
 * higher page number. convertToAPIListingData then maps each stored item through
 * Bookmark_Listing_Item.convertToApiListingItem, passing the current itemType.
 */
package air.dispatcher.DataHolder.Bookmark_Listing_Data;

import air.dispatcher.DataHolder.API_Listing_Data.API_Listing_Data;
import air.functional_class.DebugHelper;
import air.global_variable_set.AppInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class Bookmark_Listing_Data implements Serializable, Iterable {
    /**
     * Stays other until setItemType is called, and every converted item gets this value, so set it
     * before calling convertToAPIListingData.
     */
    private AppInfo.ItemTypeOption itemType = AppInfo.ItemTypeOption.other;
    private ArrayList<Bookmark_Listing_Item> bookmark_listing_items = new ArrayList<>();
    private int page;
    private int num_pages;

    public Bookmark_Listing_Data(int page, int num_pages) {
        this.page = page;
        this.num_pages = num_pages;
    }

    @Override
    public Iterator iterator() {
        // The raw Iterator yields Object, so callers must cast each element to
        // Bookmark_Listing_Item.
        return bookmark_listing_items != null ? bookmark_listing_items.iterator() : null;
    }

    public void setItemType(AppInfo.ItemTypeOption itemType) {
        this.itemType = itemType;
    }

    public AppInfo.ItemTypeOption getItemType() {
        return this.itemType;
    }

    public void add(Bookmark_Listing_Item bookmark_listing_item) {
        this.bookmark_listing_items.add(bookmark_listing_item);
    }

    public ArrayList<Bookmark_Listing_Item> getBookmark_listing_items() {
        return bookmark_listing_items;
    }

    public int getNum_pages() {
        return num_pages;
    }

    public int getPage() {
        return page;
    }


    public boolean insertData(Bookmark_Listing_Data bookmark_listing_data) {
        try {
            // Merges only on a strictly higher page: holding page 2, an incoming page 3 appends
            // its items and sets page to 3, while a repeated page 2 or a page 1 returns false and
            // changes nothing, so loading the same page twice never duplicates items.
            if (page < bookmark_listing_data.getPage()) {
                num_pages = bookmark_listing_data.getNum_pages();
                page = bookmark_listing_data.getPage();
                bookmark_listing_items.addAll(bookmark_listing_data.getBookmark_listing_items());
                return true;
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("Bookmark_Listing_Data => insertData : " + ex.getMessage());
        }
        return false;
    }

    public API_Listing_Data  convertToAPIListingData(){
        // The result gets a fixed title and listing type other, and the stored page and num_pages
        // are not carried into it.
        API_Listing_Data api_listing_data = new API_Listing_Data(getItemType(),"My Bookmarked Item", AppInfo.ItemListingTypes.other,(double)1,(double)1);
        for (Bookmark_Listing_Item bookmark_listing_item: bookmark_listing_items){
            api_listing_data.addItem(bookmark_listing_item.convertToApiListingItem(getItemType()));
        }
        return api_listing_data;
    }
}
