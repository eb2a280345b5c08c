/*
 * Holds the error message from a profile edit, and isSuccess reports success when that message is
 * null or empty.
 */
package air.dispatcher.DataHolder;

import java.io.Serializable;

public class Edit_Profile_Return_Data implements Serializable
{
    private String error_message = "";

    public Edit_Profile_Return_Data(String error_message)
    {
        this.error_message = error_message;
    }

    public boolean isSuccess()
    {
        return error_message==null||error_message.isEmpty();
    }
}
