/*
 * Holds one user comment: who wrote it, their rating, the text and when it was last updated. It is
 * set once in the constructor and then read through getters.
 */
package air.dispatcher.DataHolder.Comment_Data_Set;

import java.io.Serializable;

public class Comment_Item implements Serializable {
    private int user_id, rating;
    private String email, avatar, comment, updated_datetime, name;

    /**
     * name is the third argument but is assigned last. rating is an int, and updated_datetime is
     * kept as an unparsed string.
     */
    public Comment_Item(int user_id, String email,String name, String avatar, int rating, String comment, String updated_datetime) {
        this.user_id = user_id;
        this.email = email;
        this.avatar = avatar;
        this.rating = rating;
        this.comment = comment;
        this.updated_datetime = updated_datetime;
        this.name = name;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getRating() {
        return rating;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getComment() {
        return comment;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getUpdated_datetime() {
        return updated_datetime;
    }
}
