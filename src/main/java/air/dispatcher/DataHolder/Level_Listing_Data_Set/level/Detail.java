/*
 * Holds one immutable entry made of a count, a level action id, a name, an image and an
 * available_level_id. The constructor fixes all five values and getters read them back; nothing
 * here is computed or checked.
 */
package air.dispatcher.DataHolder.Level_Listing_Data_Set.level;

import java.io.Serializable;

public class Detail implements Serializable {
    private int count;
    private int level_action_id;
    private String name;
    private String image;
    private int available_level_id;

    public Detail(int count, int level_action_id, String name, String image, int available_level_id) {
        this.count = count;
        this.level_action_id = level_action_id;
        this.name = name;
        this.image = image;
        this.available_level_id = available_level_id;
    }

    public int getAvailable_level_id() {
        return available_level_id;
    }

    public int getCount() {
        return count;
    }

    public int getLevel_action_id() {
        return level_action_id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
