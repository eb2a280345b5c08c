/*
 * Collects the coupon records for a user's level missions, along with the validation and error
 * strings from the response that produced them. The item list starts empty and grows through
 * addMissionCouponItem.
 */
package air.dispatcher.DataHolder.User_Level_Mission_Coupons_Data_Set;

import java.io.Serializable;
import java.util.ArrayList;

public class User_Level_Mission_Coupons_Data implements Serializable
{
    private ArrayList<User_Level_Mission_Coupons_Item> user_level_mission_items = new ArrayList<>();
    private String validation;
    private String error;

    public User_Level_Mission_Coupons_Data(String validation, String error)
    {
        this.validation = validation;
        this.error = error;
    }

    /**
     * Appends in call order; duplicates are kept.
     */
    public void addMissionCouponItem(User_Level_Mission_Coupons_Item user_Level_Mission_Item)
    {
        this.user_level_mission_items.add(user_Level_Mission_Item);
    }

    /**
     * Returns the live list, so changes made by callers affect this object.
     */
    public ArrayList<User_Level_Mission_Coupons_Item> getUser_level_mission_items()
    {
        return user_level_mission_items;
    }

    public String getError()
    {
        return error;
    }

    public String getValidation()
    {
        return validation;
    }


}
