/*
 * Stores one home advertising entry as seven strings that the constructor sets once and accessors
 * named after each field return.
 */
package air.dispatcher.DataHolder.Home_Advertising_Display_Set_Data;

import java.io.Serializable;

public class Home_Advertising_Display_Item implements Serializable {
    /**
     * The constructor is the only way to build this object and it overwrites every field, so these
     * empty defaults never survive; a field is null only if null is passed in.
     */
    private String item_id = "";
    private String item_type = "";
    private String title = "";
    private String image = "";
    private String url = "";
    private String created_datetime = "";
    private String section_type = "";

    /**
     * Argument order differs from field order: section_type comes third, before title. All seven
     * are strings, so a misplaced argument still compiles.
     */
    public Home_Advertising_Display_Item(
            String item_id,String item_type,String section_type, String title, String image, String url, String created_datetime) {
        this.item_id = item_id;
        this.item_type = item_type;
        this.title = title;
        this.image = image;
        this.url = url;
        this.created_datetime = created_datetime;
        this.section_type = section_type;
    }

    public String item_id() {
        return item_id;
    }

    public String item_type() {
        return item_type;
    }

    public String title() {
        return title;
    }

    public String image() {
        return image;
    }

    public String url() {
        return url;
    }

    public String created_datetime() {
        return created_datetime;
    }

    public String section_type() {
        return section_type;
    }
}
