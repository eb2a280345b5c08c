/*
 * Serializable value for one recipe in a listing: an id, a title, a path string and three counts
 * (rating, view_times and bookmark), all set once by the constructor and read through getters.
 */
package air.dispatcher.DataHolder.Premium_Recipe_Listing_Data;

import java.io.Serializable;

public class Premium_Recipe_Listing_Item implements Serializable
{
    private int premium_recipe_id;
    private String title;
    private String path;
    private int rating;
    private int view_times;
    private int bookmark;

    /**
     * The argument order is id, title, path, rating, view_times, bookmark. The three trailing ints
     * are easy to swap by mistake.
     */
    public Premium_Recipe_Listing_Item(int premium_recipe_id,String title,String path,int rating,int view_times,int bookmark)
    {
        this.premium_recipe_id=premium_recipe_id;
        this.title=title;
        this.path=path;
        this.rating=rating;
        this.view_times=view_times;
        this.bookmark=bookmark;
    }

    public int getView_times()
    {
        return view_times;
    }

    public String getPath()
    {
        return path;
    }

    public String getTitle()
    {
        return title;
    }

    public int getBookmark()
    {
        return bookmark;
    }

    public int getPremium_recipe_id()
    {
        return premium_recipe_id;
    }

    public int getRating()
    {
        return rating;
    }
}
