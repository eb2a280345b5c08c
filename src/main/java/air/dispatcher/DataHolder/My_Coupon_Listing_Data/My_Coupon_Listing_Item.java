/*
 * Serializable value for one coupon entry. The constructor stores an id, title, subtitle, image
 * string, expiry string and a flag, and getters read them back; there are no setters.
 */
package air.dispatcher.DataHolder.My_Coupon_Listing_Data;

import java.io.Serializable;

public class My_Coupon_Listing_Item implements Serializable
{
    private int coupon_id;
    private String title;
    private String subtitle;
    private String image;
    /**
     * The expiry is kept as the raw string given to the constructor, with no parsing or
     * validation.
     */
    private String expdate;
    private boolean used;

    public My_Coupon_Listing_Item(int coupon_id,String title,String subtitle,String image,String expdate,boolean used)
    {
        this.coupon_id=coupon_id;
        this.title=title;
        this.subtitle=subtitle;
        this.image=image;
        this.expdate=expdate;
        this.used=used;
    }

    public String getTitle()
    {
        return title;
    }

    public int getCoupon_id()
    {
        return coupon_id;
    }

    public String getExpdate()
    {
        return expdate;
    }

    public String getImage()
    {
        return image;
    }

    public String getSubtitle()
    {
        return subtitle;
    }
}
