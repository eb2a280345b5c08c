/*
 * Holds one page of the user's own items together with the item type and paging numbers, and can
 * turn itself into an API_Listing_Data for listing code. The conversion copies the type, page and
 * page count, adds an empty string and the "other" listing type, and converts each item in list
 * order.
 */
package air.dispatcher.DataHolder.List_My_Stuff_Data;

import air.dispatcher.DataHolder.API_Listing_Data.API_Listing_Data;
import air.dispatcher.DataHolder.API_Listing_Data.API_Listing_Item;
import air.global_variable_set.AppInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class List_My_Stuff_Data implements Serializable, Iterable {
    ArrayList<List_My_Stuff_Item> list_my_stuff_items = new ArrayList<List_My_Stuff_Item>();

    private AppInfo.ItemTypeOption itemType;
    private double page;
    private double num_pages;
    private double ttl_item;

    public List_My_Stuff_Data(AppInfo.ItemTypeOption itemType, double page, double num_pages, double ttl_item) {
        this.itemType = itemType;
        this.page = page;
        this.num_pages = num_pages;
        this.ttl_item = ttl_item;
    }

    public List_My_Stuff_Item get(int index) {
        return list_my_stuff_items.get(index);
    }

    /**
     * Returns a raw Iterator, so loops over this object see Object and must cast to
     * List_My_Stuff_Item.
     */
    @Override
    public Iterator iterator() {
        return list_my_stuff_items != null ? list_my_stuff_items.iterator() : null;
    }

    public void add(List_My_Stuff_Item list_my_stuff_item) {
        if( list_my_stuff_items != null ){
            list_my_stuff_items.add(list_my_stuff_item);
        }
    }

    public int size(){
        return list_my_stuff_items != null ? list_my_stuff_items.size() : 0;
    }

    /**
     * Builds a new listing filled with newly converted items on every call, so items added to this
     * holder later do not reach an earlier result.
     */
    public API_Listing_Data ConvertToAPIListingData(){
        API_Listing_Data api_listing_data = new API_Listing_Data(this.itemType, "",
                AppInfo.ItemListingTypes.other, this.page, this.num_pages);

        for(List_My_Stuff_Item list_my_stuff_item: list_my_stuff_items){
            API_Listing_Item api_listing_item = list_my_stuff_item.ConvertToAPIListingItem();
            api_listing_data.addItem(api_listing_item);
        }

        return api_listing_data;
    }
}
