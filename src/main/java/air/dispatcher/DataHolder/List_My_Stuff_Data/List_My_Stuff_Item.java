/*
 * Represents one of the user's own items: id, title, content, author, status, view and bookmark
 * counts and an image, plus a settable item type and count. ConvertToAPIListingItem maps it onto
 * the general listing item shape so shared listing code can display it.
 */
package air.dispatcher.DataHolder.List_My_Stuff_Data;

import air.dispatcher.DataHolder.API_Listing_Data.API_Listing_Item;
import air.global_variable_set.AppInfo;

import java.io.Serializable;

public class List_My_Stuff_Item implements Serializable {
    /**
     * The constructor does not set this, so it stays null until setCnt is called.
     */
    private Double cnt;
    /**
     * Defaults to "other". Set it before converting, because ConvertToAPIListingItem copies
     * whatever value it holds at that moment.
     */
    private AppInfo.ItemTypeOption itemType = AppInfo.ItemTypeOption.other;
    private int id;
    private String title;
    private String content;
    private String author;
    private String status;
    private Double view_times;
    private Double bookmark_num;
    private String image;

    public List_My_Stuff_Item(int id, String title, String content, String author, String status, Double view_times, Double bookmark_num, String image) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.author = author;
        this.status = status;
        this.view_times = view_times;
        this.bookmark_num = bookmark_num;
        this.image = image;
    }

    public API_Listing_Item ConvertToAPIListingItem(){
        // Slots with no matching field here get empty strings or 0.0, and content is not copied
        // across. The arguments are positional, so keep their order aligned with
        // API_Listing_Item's constructor whenever either side changes.
        return new API_Listing_Item(
                this.id,
                this.itemType,
                this.title,
                "",
                this.status,
                this.view_times,
                this.author,
                "",
                "",
                this.image,
                0.0,
                this.bookmark_num
        );
    }

    public AppInfo.ItemTypeOption getItemType() {
        return itemType;
    }

    public void setItemType(AppInfo.ItemTypeOption itemType) {
        this.itemType = itemType;
    }

    public String getStatus() {
        return status;
    }

    public Double getBookmark_num() {
        return bookmark_num;
    }

    public int getId() {
        return id;
    }

    public Double getView_times() {
        return view_times;
    }

    public String getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public void setCnt(Double cnt) {
        this.cnt = cnt;
    }

    public Double getCnt() {
        return cnt;
    }
}
