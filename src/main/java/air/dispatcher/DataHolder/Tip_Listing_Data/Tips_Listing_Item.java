/*
 * Immutable holder for one tip in a listing: its ID, title, image path and comment, view and
 * bookmark counts. All of these are stored exactly as passed to the constructor.
 */
package air.dispatcher.DataHolder.Tip_Listing_Data;

import java.io.Serializable;

public class Tips_Listing_Item implements Serializable
{
    private int tips_id;
    private String title;
    private String path;
    private int comment_num;
    private int view_times;
    private int bookmark_num;

    /**
     * The three counters follow the title and path in the order comment, view, bookmark.
     */
    public Tips_Listing_Item(int tips_id, String title, String path, int comment_num, int view_times, int bookmark_num)
    {
        this.tips_id = tips_id;
        this.title = title;
        this.path = path;
        this.comment_num = comment_num;
        this.view_times = view_times;
        this.bookmark_num = bookmark_num;
    }

    public String getPath()
    {
        return path;
    }

    public String getTitle()
    {
        return title;
    }

    public int getBookmark_num()
    {
        return bookmark_num;
    }

    public int getComment_num()
    {
        return comment_num;
    }

    public int getTips_id()
    {
        return tips_id;
    }

    public int getView_times()
    {
        return view_times;
    }
}
