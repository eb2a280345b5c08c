/*
 * Records the result of binding a cellphone: a success flag, error text, a threeP flag and a
 * threeStatus string.
 */
package air.dispatcher.DataHolder;

import java.io.Serializable;

public class User_Cellphone_Bind_Return_Data implements Serializable
{
    private boolean success;
    private String error;
    private boolean threeP;
    private String threeStatus;

    public User_Cellphone_Bind_Return_Data(String status, String error, String threeP, String threeStatus)
    {
        // Case-sensitive match on "success"; a null status throws NullPointerException.
        this.success = status.equals("success");
        this.error = error;
        // True only for exactly "T", so "t" or "true" give false.
        this.threeP = threeP.equals("T");
        this.threeStatus = threeStatus;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public boolean isThreeP()
    {
        return threeP;
    }

    public String getThreeStatus()
    {
        return threeStatus;
    }
}
