/*
 * Holds one bookmarked item as it arrives and converts it into an API_Listing_Item so bookmark
 * lists can use the shared listing types. The item type is not stored here; the caller supplies it
 * when converting.
 */
package air.dispatcher.DataHolder.Bookmark_Listing_Data;

import air.dispatcher.DataHolder.API_Listing_Data.API_Listing_Item;
import air.global_variable_set.AppInfo;

import java.io.Serializable;

public class Bookmark_Listing_Item implements Serializable {
    private String item, title,path;
    private int item_id;
    private double bookmark_num, view_times;

    public Bookmark_Listing_Item(String item, int item_id, String title,String path, double bookmark_num, double view_times) {
        this.item = item;
        this.item_id = item_id;
        this.title = title;
        this.path = path;
        this.bookmark_num = bookmark_num;
        this.view_times = view_times;
    }

    public String getPath() {
        return this.path;
    }

    public int getItem_id() {
        return item_id;
    }

    public String getItem() {
        return item;
    }

    public String getTitle() {
        return title;
    }

    public double getBookmark_num() {
        return bookmark_num;
    }

    public double getView_times() {
        return view_times;
    }

    /**
     * Fields a bookmark lacks are filled with empty strings and 0d. The item field is not passed,
     * so it is lost in the converted item, while view_times and bookmark_num keep their own
     * argument positions.
     */
    public API_Listing_Item convertToApiListingItem(AppInfo.ItemTypeOption itemTypeOption){
        return new API_Listing_Item(
                this.item_id,
                itemTypeOption,
                this.title,
                "","",
                this.view_times,
                "","",
                "",
                this.path,
                0d,
                this.bookmark_num
        );
    }
}
