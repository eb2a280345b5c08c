/*
 * A record for a single listing entry, filled once by the constructor and read through getters,
 * since it has no setters. API_Listing_Data.addItem builds these and keeps them in its items list.
 * Being Serializable lets a whole listing travel together with its entries.
 */
package air.dispatcher.DataHolder.API_Listing_Data;

import air.global_variable_set.AppInfo;

import java.io.Serializable;

/**
 * The data structure of each listing
 */
public class API_Listing_Item implements Serializable{

    private int item_id;
    private AppInfo.ItemTypeOption item_type;
    private String title;
    private String brief;
    private String status;
    /**
     * The counts are boxed Doubles, so view_times, comment and bookmark_num can be null, and any
     * caller that unboxes them must check first.
     */
    private Double view_times;
    private String user;
    private String avatar;
    /**
     * The creation time is kept as raw text, and no date parsing happens in this class.
     */
    private String created_datetime;
    private String path;
    private Double comment;
    private Double bookmark_num;

    /**
     * Arguments are stored as given, with no checks, in the same order that
     * API_Listing_Data.addItem passes them.
     */
    public API_Listing_Item(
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
            Double bookmark_num) {
        this.item_id = item_id;
        this.item_type = item_type;
        this.title = title;
        this.brief = brief;
        this.status = status;
        this.view_times = view_times;
        this.user = user;
        this.avatar = avatar;
        this.created_datetime = created_datetime;
        this.path = path;
        this.comment = comment;
        this.bookmark_num = bookmark_num;
    }

    public Double getBookmark_num() {
        return bookmark_num;
    }

    public Double getComment() {
        return comment;
    }

    public int getItem_id() {
        return item_id;
    }

    public Double getView_times() {
        return view_times;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBrief() {
        return brief;
    }

    public String getCreated_datetime() {
        return created_datetime;
    }

    public AppInfo.ItemTypeOption getItem_type() {
        return item_type;
    }

    public String getPath() {
        return path;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUser() {
        return user;
    }
}
