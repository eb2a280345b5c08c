/*
 * Holds the response to saving a coupon: status, display text, quota type, expiry string, terms,
 * image and a code id, all as raw strings. It does not implement Serializable, so Java
 * serialization rejects it.
 */
package air.dispatcher.DataHolder;

public class Save_My_Coupon_Data
{
    private String status;
    private String title;
    private String subtitle;
    private String description;
    private String quota_type;
    private String expdate;
    private String tc;
    private String image;
    private String code_id;

    /**
     * Values are kept exactly as given: quota_type is not normalised the way the coupon detail
     * constructor does it, and no expiry flag is derived.
     */
    public Save_My_Coupon_Data(String status, String title, String subtitle, String description, String quota_type, String expdate, String tc, String image, String code_id) {
        this.status = status;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.quota_type = quota_type;
        this.expdate = expdate;
        this.tc = tc;
        this.image = image;
        this.code_id = code_id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getStatus() {
        return status;
    }

    public String getImage() {
        return image;
    }

    public String getCode_id() {
        return code_id;
    }

    public String getDescription() { return description; }

    public String getExpdate() { return expdate; }

    public String getQuota_type() {return quota_type;}

    public String getTc() { return tc; }
}
