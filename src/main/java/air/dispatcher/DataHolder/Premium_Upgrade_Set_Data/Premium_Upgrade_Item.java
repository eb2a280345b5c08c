/*
 * Serializable value for one upgrade entry, holding an id, a path, a title and a thumbnail string,
 * each fixed by the constructor and exposed by a getter.
 */
package air.dispatcher.DataHolder.Premium_Upgrade_Set_Data;

import java.io.Serializable;

public class Premium_Upgrade_Item implements Serializable
{
    private int item_id;
    private String path;
    private String title;
    private String thumbnail;

    /**
     * The argument order is item_id, path, title, thumbnail, and the three strings are not
     * checked.
     */
    public Premium_Upgrade_Item(int item_id,String path,String title,String thumbnail)
    {
        this.item_id=item_id;
        this.path=path;
        this.title=title;
        this.thumbnail=thumbnail;
    }

    public String getPath()
    {
        return path;
    }

    public int getItem_id()
    {
        return item_id;
    }

    public String getThumbnail()
    {
        return thumbnail;
    }

    public String getTitle()
    {
        return title;
    }
}
