/*
 * Holds one item listed under a chef, with its counts, text, author, path and type. It is filled
 * once through the constructor and then only read.
 */
package air.dispatcher.DataHolder.Chef_Detail_Set_Data;

import java.io.Serializable;

public class Item_Belong_Chef_Data implements Serializable {
    /**
     * All counts are ints here, unlike the double counts used by the bookmark items.
     */
    private int  item_id, view_times, rating, bookmark, comment;
    /**
     * created_datetime and item_type are kept as raw strings; nothing here parses or checks them.
     */
    private String title, brief, user, created_datetime, path,item_type;


    /**
     * view_times comes second, but rating, bookmark and comment come last. Swapping these int
     * arguments still compiles and silently mixes up the counts.
     */
    public Item_Belong_Chef_Data(int item_id, int view_times, String title, String brief, String user, String created_datetime, String path,String item_type, int rating, int bookmark, int comment) {
        this.item_id = item_id;
        this.view_times = view_times;
        this.title = title;
        this.brief = brief;
        this.user = user;
        this.created_datetime = created_datetime;
        this.path = path;
        this.item_type = item_type;
        this.rating = rating;
        this.bookmark = bookmark;
        this.comment = comment;
    }

    public String getPath() {
        return path;
    }

    public int getBookmark() {
        return bookmark;
    }

    public int getComment() {
        return comment;
    }

    public int getItem_id() {
        return item_id;
    }

    public int getRating() {
        return rating;
    }

    public int getView_times() {
        return view_times;
    }

    public String getBrief() {
        return brief;
    }

    public String getCreated_datetime() {
        return created_datetime;
    }

    public String getItem_type() {
        return item_type;
    }

    public String getTitle() {
        return title;
    }

    public String getUser() {
        return user;
    }
}
