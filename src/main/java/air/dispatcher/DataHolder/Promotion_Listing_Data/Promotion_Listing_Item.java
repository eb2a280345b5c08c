/*
 * Serializable value for one promotion entry: an id, a type string, an image, an integer index, an
 * expiry string, a title and a subtitle, all set by the constructor and read through getters, with
 * no setters.
 */
package air.dispatcher.DataHolder.Promotion_Listing_Data;

import java.io.Serializable;

public class Promotion_Listing_Item implements Serializable
{
    private int id;
    private String type;
    private String image;
    /**
     * index is stored as given; nothing in this class sorts by it or checks it.
     */
    private int index;
    private String expdate;
    private String title;
    private String subtitle;

    public Promotion_Listing_Item(int id,String type,String image,int index,String expdate,String title,String subtitle)
    {
        this.id=id;
        this.type=type;
        this.image=image;
        this.index=index;
        this.expdate=expdate;
        this.title=title;
        this.subtitle=subtitle;
    }

    public String getType()
    {
        return type;
    }

    public String getTitle()
    {
        return title;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public int getId()
    {
        return id;
    }

    public int getIndex()
    {
        return index;
    }

    public String getExpdate()
    {
        return expdate;
    }

    public String getImage()
    {
        return image;
    }
}
