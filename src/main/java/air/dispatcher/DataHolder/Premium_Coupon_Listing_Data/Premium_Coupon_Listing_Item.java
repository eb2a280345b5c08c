/*
 * Serializable record of one coupon offer: a coupon id, a restaurant id, two quota counts with a
 * quota type string, full and short image strings, an expiry string, a title, a subtitle and a
 * type. All eleven values come from the constructor and are exposed only through getters, with no
 * setters.
 */
package air.dispatcher.DataHolder.Premium_Coupon_Listing_Data;

import java.io.Serializable;

public class Premium_Coupon_Listing_Item implements Serializable
{
    private int coupon_id;
    private int restaurant_id;
    /**
     * quota and limit_quota are stored as given; nothing here checks one against the other.
     */
    private int quota;
    private int limit_quota;
    private String quota_type;
    private String image;
    private String short_image;

    private String expdate;
    private String title;
    private String subtitle;

    private String type;

    /**
     * The parameters are positional and several share a type, so swapping two int or two String
     * arguments still compiles. Keep call sites in this order.
     */
    public Premium_Coupon_Listing_Item(
        int coupon_id,
        int restaurant_id,
        int quota,
        int limit_quota,
        String quota_type,
        String image,
        String short_image,
        String expdate,
        String title,
        String subtitle,
        String type)
    {
        this.coupon_id=coupon_id;
        this.restaurant_id=restaurant_id;
        this.quota=quota;
        this.limit_quota=limit_quota;
        this.quota_type=quota_type;
        this.image=image;
        this.short_image=short_image;
        this.expdate=expdate;
        this.title=title;
        this.subtitle=subtitle;
        this.type=type;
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

    public int getLimit_quota()
    {
        return limit_quota;
    }

    public int getQuota()
    {
        return quota;
    }

    public int getRestaurant_id()
    {
        return restaurant_id;
    }

    public String getQuota_type()
    {
        return quota_type;
    }

    public String getShort_image()
    {
        return short_image;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public String getTitle()
    {
        return title;
    }

    public String getType()
    {
        return type;
    }
}
