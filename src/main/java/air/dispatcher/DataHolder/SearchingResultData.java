/*
 * Groups search hits under one type string. The constructor starts an empty list, and
 * addSearchingItem appends hits in call order. getSearchingItems hands out that same list, so
 * changes made through it show up here too. Each hit is a nested SearchingItemData that holds an
 * id, title, brief, user name, creation time, path and several counts.
 */
package air.dispatcher.DataHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class SearchingResultData implements Serializable
{
    private String type;
    private ArrayList<SearchingItemData> SearchingItems;

    public SearchingResultData(String type)
    {
        this.type = type;
        SearchingItems = new ArrayList<SearchingItemData>();
    }

    public String getType() {return type; }

    public ArrayList<SearchingItemData> getSearchingItems() { return SearchingItems; }

    public void addSearchingItem(SearchingItemData searchingItemData)
    {
        SearchingItems.add(searchingItemData);
    }

    /**
     * A static nested class, so it can be created without an outer instance. Its fields have
     * package access, but only the constructor sets them here.
     */
    public static class SearchingItemData implements Serializable
    {
        int item_id;
        String title;
        String brief;
        String user;
        /**
         * The Date reference is stored and returned as-is, so mutating it through either side
         * changes this item.
         */
        Date created_datetime;
        String path;
        /**
         * Rating and the counters below are plain ints, stored without range checks.
         */
        int rating;
        int view_times;
        int comment;
        int bookmark_num;

        public SearchingItemData(int item_id, String title, String brief, String user, Date created_datetime, String path, int rating, int view_times, int comment, int bookmark_num)
        {
            this.item_id = item_id;
            this.title = title;
            this.brief = brief;
            this.user = user;
            this.created_datetime = created_datetime;
            this.path = path;
            this.rating = rating;
            this.view_times = view_times;
            this.comment = comment;
            this.bookmark_num = bookmark_num;
        }

        public int getBookmark_num() {
            return bookmark_num;
        }

        public int getComment() {
            return comment;
        }

        public int getView_times() {
            return view_times;
        }

        public String getBrief() {
            return brief;
        }

        public Date getCreated_datetime() {
            return created_datetime;
        }

        public int getItem_id() {
            return item_id;
        }

        public String getPath() {
            return path;
        }

        public int getRating() {
            return rating;
        }

        public String getTitle() {
            return title;
        }

        public String getUser() {
            return user;
        }
    }
}
