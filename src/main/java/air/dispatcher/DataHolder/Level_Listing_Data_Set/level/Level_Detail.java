/*
 * Describes one level: its id, name, position index, several images, a description, coupon text
 * and timestamps, all fixed at construction. It also holds a list of Upgrade_Action steps that
 * grows through addUpgrade_actions. The coupon is stored as text and turned into a number by
 * TypeConversion each time getCouponValue is called.
 */
package air.dispatcher.DataHolder.Level_Listing_Data_Set.level;

import air.functional_class.TypeConversion;

import java.io.Serializable;
import java.util.ArrayList;

public class Level_Detail implements Serializable {
    /**
     * Starts empty and is filled after construction, and its getter hands out the live list.
     */
    private ArrayList<Upgrade_Action> upgrade_actions = new ArrayList<>();
    private int level_id;
    private String level_name;
    private int index;
    private String image;
    private String image_no_color;
    private String pink_box_image;
    private String coupon_image;
    private String desc;
    private String coupon;
    private String created_datetime;
    private String updated_datetime;

    /**
     * Takes eleven positional arguments, mostly strings, so swapping two of them compiles without
     * warning; keep them matched to the field order.
     */
    public Level_Detail(int level_id, String level_name, int index, String image, String image_no_color, String pink_box_image, String coupon_image, String desc, String coupon, String created_datetime, String updated_datetime) {
        this.level_id = level_id;
        this.level_name = level_name;
        this.index = index;
        this.image = image;
        this.image_no_color = image_no_color;
        this.pink_box_image = pink_box_image;
        this.coupon_image = coupon_image;
        this.desc = desc;
        this.coupon = coupon;
        this.created_datetime = created_datetime;
        this.updated_datetime = updated_datetime;
    }

    public void addUpgrade_actions(Upgrade_Action upgrade_action) {
        upgrade_actions.add(upgrade_action);
    }

    public ArrayList<Upgrade_Action> getUpgrade_actions() {
        return upgrade_actions;
    }

    public String getImage() {
        return image;
    }

    public int getLevel_id() {
        return level_id;
    }

    public int getIndex() {
        return index;
    }

    public String getCoupon() {
        return coupon;
    }

    public int getCouponValue() {
        // The conversion runs on every call and is not cached. What empty or non-numeric coupon
        // text yields depends on TypeConversion.
        return TypeConversion.ObjectToInteger( coupon );
    }

    public String getCoupon_image() {
        return coupon_image;
    }

    public String getCreated_datetime() {
        return created_datetime;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage_no_color() {
        return image_no_color;
    }

    public String getLevel_name() {
        return level_name;
    }

    public String getPink_box_image() {
        return pink_box_image;
    }

    public String getUpdated_datetime() {
        return updated_datetime;
    }
}
