/*
 * Holds the account fields returned by a login: premium values, user id, username, password,
 * status and an image reference. They are set once in the constructor and exposed only through
 * getters.
 */
package air.dispatcher.DataHolder;

import java.io.Serializable;

public class Login_Data implements Serializable
{
    private String premium;
    private String premium_status;
    private int user_id;
    private String username;
    private String password;
    private String status;
    private String image;

    /**
     * Arguments are stored as given, with no checks, so null values pass straight through to the
     * getters.
     */
    public Login_Data(String premium, String premium_status, int user_id, String username, String password, String status, String image) {
        this.premium = premium;
        this.premium_status = premium_status;
        this.user_id = user_id;
        this.username = username;
        this.password = password;
        this.status = status;
        this.image = image;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public String getPremium() {
        return premium;
    }

    public String getPremium_status() {
        return premium_status;
    }

    public String getStatus() {
        return status;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getImage() {
        return image;
    }
}
