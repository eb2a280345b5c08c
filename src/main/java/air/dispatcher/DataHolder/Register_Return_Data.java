/*
 * Holds the outcome of a registration: status, user, pw and error text, plus a success flag
 * derived from the status.
 */
package air.dispatcher.DataHolder;

import java.io.Serializable;

public class Register_Return_Data implements Serializable
{
    private String status;
    private String user;
    private String pw;
    private String error;
    private boolean success = false;

    public Register_Return_Data(String status, String user, String pw, String error) {
        this.pw = pw;
        this.user = user;
        this.status = status;
        this.error = error;
        // Reads this.status, assigned just above. "active" in any case counts as success, and a
        // null status throws NullPointerException.
        this.success = !this.status.toLowerCase().equals("active") ? false : true;
    }

    public String getError() {
        return error;
    }

    public String getPw() {
        return pw;
    }

    public String getStatus() {
        return status;
    }

    public String getUser() {
        return user;
    }

    public boolean isSuccess()
    {
        return success;
    }
}
