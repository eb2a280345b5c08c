/*
 * Holds an avatar upload response as raw strings, and derives success and validation flags from
 * them case-insensitively.
 */
package air.dispatcher.DataHolder;

import java.io.Serializable;

public class Update_Profile_Avatar_CallBack_Data implements Serializable
{
    private String validation = "";
    private String status = "";
    private String error = "";
    private String return_path = "";
    private boolean success = false;
    private boolean validated = false;

    public Update_Profile_Avatar_CallBack_Data(String validation, String status, String error, String return_path) {
        this.validation = validation;
        this.status = status;
        this.error = error;
        this.return_path = return_path;
        this.success = status.toLowerCase().equals("success");
        this.validated = validation.toLowerCase().equals("true");
    }

    public String getError() {
        return error;
    }

    public String getReturn_path() {
        return return_path;
    }

    public String getStatus() {
        return status;
    }

    public String getValidation() {
        return validation;
    }

    public boolean isSuccess()
    {
        // Success needs both a "success" status and a non-empty return path, so status "SUCCESS"
        // with an empty path yields false.
        return success && return_path!=null && !return_path.isEmpty();
    }

    public boolean isValidated()
    {
        return validated;
    }
}
