/*
 * Holds one promotion's id, type, code, terms, image, index, expiry string, title, subtitle and
 * url. All of them are fixed by the constructor and read through getters.
 */
package air.dispatcher.DataHolder;

import java.io.Serializable;

public class Promotion_Detail_Data implements Serializable
{
    private int id;
    private String type;
    private String code;
    private String terms;
    private String image;
    /**
     * Stored as given; nothing here orders or validates it.
     */
    private int index;
    /**
     * Kept as a raw string; unlike the coupon detail holder, no expired flag is derived from it.
     */
    private String expdate;
    private String title;
    private String subtitle;
    private String url;

    public Promotion_Detail_Data(int id, String type, String code, String terms, String image, int index, String expdate, String title, String subtitle, String url) {
        this.id = id;
        this.type = type;
        this.code = code;
        this.terms = terms;
        this.image = image;
        this.index = index;
        this.expdate = expdate;
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getCode() {
        return code;
    }

    public String getExpdate() {
        return expdate;
    }

    public String getImage() {
        return image;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTerms() {
        return terms;
    }

    public String getTitle()
    {
        return title;
    }

    public String getType()
    {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
