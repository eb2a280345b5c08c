/*
 * Holds a user's ID and current level, fixed at construction, plus two lists of level detail
 * objects. Both lists start empty and are filled through addLevel_Detail and addDetail. The
 * getters return the live lists.
 */
package air.dispatcher.DataHolder.User_Profile_Data_Set;

import air.dispatcher.DataHolder.Level_Listing_Data_Set.level.Detail;
import air.dispatcher.DataHolder.Level_Listing_Data_Set.level.Level_Detail;

import java.io.Serializable;
import java.util.ArrayList;

public class User_Level_Data implements Serializable
{
    private int user_id;
    private int current_level;
    private ArrayList<Level_Detail> level_details = new ArrayList<Level_Detail>();
    private ArrayList<Detail> details = new ArrayList<Detail>();

    public User_Level_Data(int user_id, int current_level)
    {
        this.user_id = user_id;
        this.current_level = current_level;


    }
    public int getUser_id()
    {
        return user_id;
    }
    public int getCurrent_level()
    {
        return current_level;
    }

    public ArrayList<Detail> getDetails()
    {
        return details;
    }

    public ArrayList<Level_Detail> getLevel_details()
    {
        return level_details;
    }
    /**
     * Appends in call order with no duplicate check.
     */
    public void addLevel_Detail(Level_Detail ld){
        this.level_details.add(ld);
    }
    public void addDetail(Detail detail){
        this.details.add(detail);
    }
}
