/*
 * Carries the details of one coupon and its restaurant, set in a single constructor call and then
 * only read through getters. The constructor maps the incoming quota type onto one of three
 * constants. It also computes the expired flag once, by comparing the year-month-day expiry string
 * with the current date. As a result, isExpired reports the state at construction time, not at the
 * time of the call.
 */
package air.dispatcher.DataHolder;

import air.functional_class.DebugHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

public class Coupon_Detail_Data implements Serializable
{
    /**
     * The constructor maps any incoming quota type onto one of these three values.
     */
    public static String COUPON_QUOTA_TYPE_UNLIMITED = "unlimited";
    public static String COUPON_QUOTA_TYPE_LIMITED = "limited";
    public static String COUPON_QUOTA_TYPE_UNKNOWN = "unknown";

    private String short_image;
    private int coupon_id;
    private int restaurant_id;
    private String restaurant_name;
    private int quota;
    private String quota_type;
    private int limit_quota;
    private String expdate;
    private String title;
    private String subtitle;
    private String address;
    private String website;
    private String telephone;
    private String image;
    private String description;
    private String tc;
    private String got_coupon;
    private boolean used;
    /**
     * Untyped lists, kept as the very references passed to the constructor and returned as-is by
     * the getters.
     */
    private ArrayList coupons;
    private ArrayList recipes;

    /**
     * Computed once in the constructor and never refreshed as the clock moves on.
     */
    private boolean expired;

    public Coupon_Detail_Data(int coupon_id, int restaurant_id, String restaurant_name, int quota, String quota_type, int limit_quota, String image, String short_image, String expdate, String title, String subtitle, String address, String website, String telephone, String description, String tc, String got_coupon, boolean used, ArrayList coupons, ArrayList recipes)
    {
        this.coupon_id = coupon_id;
        this.restaurant_id = restaurant_id;
        this.restaurant_name = restaurant_name;
        this.quota = quota;
        // Case-insensitive: "Unlimited" becomes "unlimited", "LIMITED" becomes "limited", and
        // anything else becomes "unknown". A null quota_type throws NullPointerException.
        this.quota_type = quota_type.toLowerCase().equals(COUPON_QUOTA_TYPE_UNLIMITED)?COUPON_QUOTA_TYPE_UNLIMITED:quota_type.toLowerCase().equals(COUPON_QUOTA_TYPE_LIMITED)?COUPON_QUOTA_TYPE_LIMITED:COUPON_QUOTA_TYPE_UNKNOWN;
        this.limit_quota = limit_quota;
        this.image = image;
        this.short_image = short_image;
        this.expdate = expdate;
        this.title = title;
        this.subtitle = subtitle;
        this.address = address;
        this.website = website;
        this.telephone = telephone;
        this.description = description;
        this.tc = tc;
        this.got_coupon = got_coupon;
        this.used = used;
        this.coupons = coupons;
        this.recipes = recipes;

        this.expired = isExpired(expdate);
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public ArrayList getCoupons() {
        return coupons;
    }

    public ArrayList getRecipes() {
        return recipes;
    }

    public int getCoupon_id() {
        return coupon_id;
    }

    public int getLimit_quota() {
        return limit_quota;
    }

    public int getQuota() {
        return quota;
    }

    public int getRestaurant_id() {
        return restaurant_id;
    }

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    public String getExpdate() {
        return expdate;
    }

    public String getGot_coupon() {
        return got_coupon;
    }

    public String getImage() {
        return image;
    }

    public String getQuota_type() {
        return quota_type;
    }

    public String getRestaurant_name()
    {
        return restaurant_name;
    }

    public String getShort_image()
    {
        return short_image;
    }

    public String getTc() {
        return tc;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getTitle() {
        return title;
    }

    public String getWebsite() {
        return website;
    }

    public boolean isUsed() {
        return used;
    }

    public boolean isExpired()
    {
        return expired;
    }

    /**
     * Compares year, then month, then day with today, and treats the expiry day itself as still
     * valid. If today is day 10 of month 5, an expiry of day 9 of month 5 in the same year is
     * expired, while day 10 is not.
     */
    private Boolean isExpired(String expdate)
    {
        // A string without exactly three dash-separated parts, such as one using slashes, counts
        // as expired.
        String[] exp = expdate.split("-");
        if(exp.length != 3)
            return true;
        try
        {
            int year = Integer.parseInt(exp[0]);
            int month = Integer.parseInt(exp[1]);
            int day = Integer.parseInt(exp[2]);

            Calendar calendar = Calendar.getInstance();

            // A later year skips all inner checks and falls through to the final return false.
            if(year < calendar.get(Calendar.YEAR))
                return true;
            else if(year == calendar.get(Calendar.YEAR))
            {
                // Calendar.MONTH is zero-based, so 1 is added to compare it with the one-based
                // month in the string.
                if(month < calendar.get(Calendar.MONTH) + 1)
                    return true;
                else if(month == calendar.get(Calendar.MONTH) + 1)
                {
                    if(day < calendar.get(Calendar.DAY_OF_MONTH))
                        return true;
                    else if (day >= calendar.get(Calendar.DAY_OF_MONTH))
                        return false;
                }
            }
        }
        catch (Exception e)
        {
            DebugHelper.PrintErrorMessage("Coupon_Detail_Data => isExpired : " + e.getMessage());
            // Non-numeric parts make parseInt throw; the error is logged and the coupon is treated
            // as expired.
            return true;
        }
        // Reached when the year, or the month within the current year, is later than today's.
        return false;
    }
}
