/*
 * Holds one chef entry of a listing, namely the id, name, intro, path and avatar, set once and
 * then read through getters.
 */
package air.dispatcher.DataHolder.Chef_Listing_Data;

import java.io.Serializable;

public class Chef_Listing_Item implements Serializable {
    private int chef_id;
    private String chef_name, avatar, intro, path;

    /**
     * avatar is the last argument even though it is declared before intro. Because all of these
     * are Strings, a wrong order still compiles.
     */
    public Chef_Listing_Item(int chef_id, String chef_name, String intro, String path, String avatar) {
        this.chef_id = chef_id;
        this.chef_name = chef_name;
        this.avatar = avatar;
        this.intro = intro;
        this.path = path;
    }

    public int getChef_id() {
        return chef_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getChef_name() {
        return chef_name;
    }

    public String getIntro() {
        return intro;
    }

    public String getPath() {
        return path;
    }
}
