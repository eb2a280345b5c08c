/*
 * Holds one chef's detail record: the chef and restaurant identities, intro text and media, image,
 * icon and coupon. It also holds a list of Item_Belong_Chef_Data entries that starts empty in the
 * constructor and grows through addItemBelong. Apart from that list, the values are fixed at
 * construction and only read through getters.
 */
package air.dispatcher.DataHolder.Chef_Detail_Set_Data;

import java.io.Serializable;
import java.util.ArrayList;

public class Chef_Detail_Data implements Serializable {
    private int chef_id, restaurant_id, coupon_id;
    private String chef_name, restaurant_name, intro,intro_video_image, intro_video,image, icon, coupon_short_image;
    /**
     * Created in the constructor, so addItemBelong can be called as soon as the object exists.
     */
    private ArrayList<Item_Belong_Chef_Data> items;

    /**
     * The argument order differs from the field declaration: intro_video_image comes before
     * intro_video, and coupon_id comes after icon. Since many of the arguments are Strings,
     * swapped arguments still compile.
     */
    public Chef_Detail_Data(int chef_id, String chef_name, int restaurant_id, String restaurant_name, String intro,String intro_video_image, String intro_video ,String image, String icon, int coupon_id, String coupon_short_image) {
        this.chef_id = chef_id;
        this.chef_name = chef_name;
        this.restaurant_id = restaurant_id;
        this.restaurant_name = restaurant_name;
        this.intro = intro;
        this.intro_video_image = intro_video_image;
        this.intro_video = intro_video;
        this.image = image;
        this.icon = icon;
        this.coupon_id = coupon_id;
        this.coupon_short_image = coupon_short_image;
        this.items = new ArrayList<>();
    }

    public void addItemBelong(Item_Belong_Chef_Data item) {
        this.items.add(item);
    }

    public int getChef_id() {
        return chef_id;
    }

    public String getImage() {
        return image;
    }

    public String getIntro() {
        return intro;
    }

    public String getChef_name() {
        return chef_name;
    }

    /**
     * Returns the list held by this object, so items a caller adds to or removes from it change
     * this record too.
     */
    public ArrayList<Item_Belong_Chef_Data> getItems() {
        return this.items;
    }

    public int getCoupon_id() {
        return coupon_id;
    }

    public int getRestaurant_id() {
        return restaurant_id;
    }

    public String getCoupon_short_image() {
        return coupon_short_image;
    }

    public String getIcon() {
        return icon;
    }

    public String getIntro_video() {
        return intro_video;
    }

    public String getIntro_video_image() {
        return intro_video_image;
    }

    public String getRestaurant_name() {
        return restaurant_name;
    }
}
