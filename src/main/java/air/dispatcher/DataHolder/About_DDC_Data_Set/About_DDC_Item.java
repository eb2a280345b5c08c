/*
 * Carries one about-screen section: a heading, an image address and body text, set once in the
 * constructor and read through getters.
 */
package air.dispatcher.DataHolder.About_DDC_Data_Set;

import java.io.Serializable;

/**
 * Data for each item of the About page
 */

public class About_DDC_Item implements Serializable{

    private String title;
    private String image_path;
    private String text;

    public About_DDC_Item(String title, String image_path, String text){
        this.title = title;
        this.image_path = image_path;
        this.text = text;
    }

    public String getImage_path() {
        return image_path;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }
}
