/*
 * Records whether an SMS code verification succeeded, along with the error text that came with it.
 */
package air.dispatcher.DataHolder;

import java.io.Serializable;

public class Get_3HK_SMScode_Verify_Return_Data implements Serializable
{
    private boolean success;
    private String error;

    public Get_3HK_SMScode_Verify_Return_Data(String status, String error)
    {
        // Exact, case-sensitive match on "success"; a null status throws NullPointerException.
        this.success = status.equals("success");
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }
}
