/*
 * Holds the status and display text of a coupon removal response. The constructor sets every
 * field, and afterwards only image can be replaced, through setImage.
 */
package air.dispatcher.DataHolder;

import java.io.Serializable;

public class Remove_My_Coupon_Data implements Serializable
{
    private String status;
    private String title;
    private String subtitle;
    private String image;
    private String description;

    /**
     * The parameter order puts status first and description before image, unlike the field order,
     * so callers must follow this signature.
     */
    public Remove_My_Coupon_Data(String status, String title, String subtitle, String description, String image) {
        this.description = description;
        this.image = image;
        this.subtitle = subtitle;
        this.title = title;
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getStatus() {
        return status;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setImage(String image)
    {
        this.image = image;
    }
}
