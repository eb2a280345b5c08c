/*
 * Turns a phone-unbind reply into a flag and a message. Success is true only when the status is
 * exactly "success", and a null status throws NullPointerException.
 */
package air.dispatcher.DataHolder;

import java.io.Serializable;

/**
 * Unbind the cellphone data
 */
public class User_Cellphone_Unbind_Return_Data implements Serializable{
    private boolean success;
    private String error;

    public User_Cellphone_Unbind_Return_Data(String status, String error){
        success = (status.equals("success"));
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }
}
