/*
 * Holds one listing that grows page by page: its item type, title, listing type, current page,
 * total pages and the items loaded so far. A holder starts empty or with a first batch. It then
 * grows through addItem or Combine as later pages arrive, and Refresh clears it before a reload.
 * Combine merges only a listing with the same item type, title and listing type, so a holder stays
 * tied to one query.
 */
package air.dispatcher.DataHolder.API_Listing_Data;

import air.global_variable_set.AppInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class API_Listing_Data implements Serializable {
    private AppInfo.ItemTypeOption type;
    private String title;
    private AppInfo.ItemListingTypes listingType;
    /**
     * Highest page merged so far. Combine accepts only a larger page number, and Refresh sets this
     * to 0 so that a following page 1 is accepted.
     */
    private double page;
    private double num_pages;
    private ArrayList<API_Listing_Item> items;

    /**
     * Starts at page 1 with an empty list, so Combine adds only pages numbered 2 or higher until
     * Refresh is called.
     */
    public static API_Listing_Data getEmptyInstance(){
        return new API_Listing_Data(AppInfo.ItemTypeOption.other, "", AppInfo.ItemListingTypes.other, 1, 1);
    }

    public API_Listing_Data(AppInfo.ItemTypeOption type, String title,
                            AppInfo.ItemListingTypes listingType,
                            double page, double num_pages,
                            ArrayList<API_Listing_Item> items
                            ){
        this.type = type;
        this.title = title;
        this.listingType = listingType;
        this.page = page;
        this.num_pages = num_pages;
        this.items = items;
    }

    public API_Listing_Data(AppInfo.ItemTypeOption type, String title,
                            AppInfo.ItemListingTypes listingType,
                            double page, double num_pages){
        this.type = type;
        this.title = title;
        this.listingType = listingType;
        this.page = page;
        this.num_pages = num_pages;
        this.items = new ArrayList<>();
    }

    public void addItem(
                    int item_id,
                    AppInfo.ItemTypeOption item_type,
                    String title,
                    String brief,
                    String status,
                    Double view_times,
                    String user,
                    String avatar,
                    String created_datetime,
                    String path,
                    Double comment,
                    Double bookmark_num
                ){
        items.add(new API_Listing_Item(item_id, item_type, title, brief, status, view_times, user, avatar, created_datetime, path, comment, bookmark_num));
    }

    public int getSize(){
        return items.size();
    }

    public void addItem(API_Listing_Item item){
        items.add(item);
    }

    public API_Listing_Item getItemAt(int position){
        return items.get(position);
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the live list, not a copy, so any change the caller makes shows up in this holder.
     */
    public ArrayList<API_Listing_Item> getItems() {
        return items;
    }

    public AppInfo.ItemListingTypes getListingType() {
        return listingType;
    }

    public Double getTTLPage(){
        return num_pages;
    }

    public Double getPage(){
        return page;
    }

    public AppInfo.ItemTypeOption getItemType() {
        return type;
    }

    /**
     * Example: a holder has page 1 with 10 items and merges page 2 with 10 items; page becomes 2
     * and it holds 20 items. Merging page 2 again adds nothing, though num_pages still takes the
     * larger total.
     */
    public void Combine(API_Listing_Data data){
        if(data.getItemType().equals(type) &&
                data.getTitle().equals(title) &&
                data.getListingType().equals(listingType)){

            if(data.getTTLPage() > num_pages){
                num_pages = data.getTTLPage();
            }

            if(data.getPage() > page){
                page = data.getPage();
                items.addAll(data.getItems());
            }

        }
    }

    public void Refresh(){
        items = new ArrayList<>();
        page = 0;
    }

}
