/*
 * Keeps the status returned for a password reset request and derives a success flag from it.
 */
package air.dispatcher.DataHolder;

import java.io.Serializable;

public class Forgot_Password_Data implements Serializable
{
    private String status;
    private boolean success = false;

    public Forgot_Password_Data(String status) {
        this.status = status;
        // Success only when status equals "active" ignoring case; a null status throws
        // NullPointerException.
        success = !status.toLowerCase().equals("active") ? false : true;
    }

    public String getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return success;
    }
}
