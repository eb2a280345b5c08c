/*
 * Immutable record of one level gift card: the record, user and level IDs, the card number, a
 * status string and two date strings. The dates are kept as raw text and are never parsed, so
 * their format is whatever the caller supplied.
 */
package air.dispatcher.DataHolder.User_Level_Mission_Coupons_Data_Set;

import java.io.Serializable;

public class User_Level_Mission_Coupons_Item implements Serializable
{
    private int level_gift_card_record_id;
    private int user_id;
    private int level_id;
    private String gift_card_number;
    private String created_datetime;
    private String status;
    private String end_date;

    /**
     * All seven values are positional; the three int IDs come first, then card number, created
     * time, status and end date.
     */
    public User_Level_Mission_Coupons_Item(int level_gift_card_record_id, int user_id, int level_id, String gift_card_number, String created_datetime, String status, String end_date)
    {
        this.level_gift_card_record_id = level_gift_card_record_id;
        this.user_id = user_id;
        this.level_id = level_id;
        this.gift_card_number = gift_card_number;
        this.created_datetime = created_datetime;
        this.status = status;
        this.end_date = end_date;
    }

    public int getLevel_gift_card_record_id()
    {
        return level_gift_card_record_id;
    }

    public int getLevel_id()
    {
        return level_id;
    }

    public int getUser_id()
    {
        return user_id;
    }

    public String getCreated_datetime()
    {
        return created_datetime;
    }

    public String getEnd_date()
    {
        return end_date;
    }

    public String getGift_card_number()
    {
        return gift_card_number;
    }

    public String getStatus()
    {
        return status;
    }
}
