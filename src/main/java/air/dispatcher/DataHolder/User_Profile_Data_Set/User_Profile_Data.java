/*
 * Holds a user's profile as strings and ints, set in one constructor call. Region and credit are
 * not constructor arguments: they stay at "" and 0 until setRegion and setCredit are called. The
 * birthday is stored as a single string. Its year, month and day are extracted on each call by
 * splitting on "-".
 */
package air.dispatcher.DataHolder.User_Profile_Data_Set;

import java.io.Serializable;

public class User_Profile_Data implements Serializable
{
    private String address1 = "";
    private String address2 = "";
    private String address3 = "";
    private String address4 = "";
    private String avater = "";
    private String birthday = "";
    private String blogger_name = "";
    private String children = "";
    private String country = "";
    private String email = "";
    private String gender = "";
    private String income = "";
    private String telephone = "";
    private String username = "";
    private String region ="";

    private int credit = 0;

    private int country_id;
    private int user_id;

    private String createdDate = "";

    /**
     * Every field passed here overwrites its "" default, including with null, so the empty-string
     * defaults only protect region.
     */
    public User_Profile_Data(int user_id, String username , String email,  String avater , String gender,  String birthday,  String address1,  String address2 , String address3,  String address4 , String country,  int country_id,  String income,  String children, String telephone, String blogger_name, String createdDate)
    {
        this.user_id = user_id;
        this.username = username;
        this.email = email;
        this.avater = avater;
        this.gender = gender;
        this.birthday = birthday;
        this.address1 = address1;
        this.address2 = address2;
        this.address3 = address3;
        this.address4 = address4;
        this.country = country;
        this.country_id = country_id;
        this.income = income;
        this.children = children;
        this.telephone = telephone;
        this.blogger_name = blogger_name;
        this.createdDate = createdDate;
    }
    public void setRegion(String region){
        this.region = region;
    }
    public String getRegion(){
        return region;
    }
    public String getAddress1()
    {
        return address1;
    }

    public String getAddress2()
    {
        return address2;
    }

    public String getAddress3()
    {
        return address3;
    }

    public String getAddress4()
    {
        return address4;
    }

    public String getBirthday()
    {
        return birthday;
    }

    public String getCountry()
    {
        return country;
    }

    public int getCountry_id()
    {
        return country_id;
    }

    public String getAvater()
    {
        return avater;
    }

    public String getBlogger_name()
    {
        return blogger_name;
    }

    /**
     * For "1990-05-21" this gives "1990"; an empty birthday splits into one empty piece, so it
     * gives "". The birthday must be non-null, since split is called on it directly.
     */
    public String getBirthday_Year()
    {
        String BirthdaySplit[] = this.birthday.split("-");
        return (BirthdaySplit.length > 0)? BirthdaySplit[0]: "";
    }

    /**
     * For "1990-05" this gives "05"; for "1990" there is only one piece, so it gives "".
     */
    public String getBirthday_Month()
    {
        String BirthdaySplit[] = this.birthday.split("-");
        return (BirthdaySplit.length > 1)? BirthdaySplit[1]: "";
    }

    /**
     * For "1990-05-" split drops the trailing empty piece, leaving two pieces, so this gives ""
     * instead of failing.
     */
    public String getBirthday_Day()
    {
        String BirthdaySplit[] = this.birthday.split("-");
        return (BirthdaySplit.length > 2)? BirthdaySplit[2]: "";
    }

    public String getChildren()
    {
        return children;
    }

    public String getEmail()
    {
        return email;
    }

    public String getGender()
    {
        return gender;
    }

    public String getIncome()
    {
        return income;
    }


    public String getTelephone()
    {
        return telephone;
    }

    public String getUsername()
    {
        return username;
    }

    public int getCredit()
    {
        return credit;
    }


    public String getCreatedDate() {
        return createdDate;
    }

    public void setCredit(int credit)
    {
        this.credit = credit;
    }

    public int getUser_id() {
        return user_id;
    }
}
