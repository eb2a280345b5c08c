/*
 * Holds one immutable step for a level: its level and action ids, a name, a description, two
 * required-count values, and a pair of images for the ready and not-ready states. The constructor
 * sets everything once, and getters return it unchanged.
 */
package air.dispatcher.DataHolder.Level_Listing_Data_Set.level;

public class Upgrade_Action {
    private int level_id;
    private int level_action_id;
    private String name;
    private String description;
    private int need_times;
    private String image_for_step_not_ready;
    private String image_for_step_ready;
    private int real_need_times;

    /**
     * The parameter order puts image_for_step_ready before image_for_step_not_ready, the reverse
     * of the field order. Both are strings, so swapping them at a call site compiles but exchanges
     * the two images.
     */
    public Upgrade_Action(int level_id, int level_action_id, String name, String description, int need_times, String image_for_step_ready, String image_for_step_not_ready, int real_need_times) {
        this.level_id = level_id;
        this.level_action_id = level_action_id;
        this.name = name;
        this.description = description;
        this.need_times = need_times;
        this.image_for_step_not_ready = image_for_step_not_ready;
        this.image_for_step_ready = image_for_step_ready;
        this.real_need_times = real_need_times;
    }

    public String getName() {
        return name;
    }

    public int getLevel_action_id() {
        return level_action_id;
    }

    public int getLevel_id() {
        return level_id;
    }

    public int getNeed_times() {
        return need_times;
    }

    public int getReal_need_times() {
        return real_need_times;
    }

    public String getDescription() {
        return description;
    }

    public String getImage_for_step_not_ready() {
        return image_for_step_not_ready;
    }

    public String getImage_for_step_ready() {
        return image_for_step_ready;
    }
}
