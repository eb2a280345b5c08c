/*
 * Holds the status and raw error code from an email change request. It derives a success flag from
 * the status, and getError turns known error codes into readable messages.
 */
package air.dispatcher.DataHolder;

import java.io.Serializable;

public class Request_Email_Change_Return_Data implements Serializable
{
    private String status;
    private String error;
    private boolean changeSuccess = false;

    public Request_Email_Change_Return_Data(String status, String error) {
        this.error = error;
        this.status = status;
        // Case-sensitive match on "success"; a null status throws NullPointerException.
        this.changeSuccess = status.equals("success");
    }

    public boolean isChangeSuccess()
    {
        return changeSuccess;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Maps known codes to messages and falls back to "Unknown Error". For example, "email_in_use"
     * gives "Email is in use", while the last four codes come back unchanged. A null error throws
     * NullPointerException.
     */
    public String getError() {
        String returnError = "Unknown Error";
        if (error.equals("no_login"))
        {
            returnError = "No Login";
        }
        else if (error.equals("email_in_use"))
        {
            returnError = "Email is in use";
        }
        else if (error.equals("email_not_match"))
        {
            returnError = "Email is not matched";
        }
        else if (error.equals("email_incorrect"))
        {
            returnError = "Incorrect Email";
        }
        else if (error.equals("Validation fails"))
        {
            returnError = "Validation fails";
        }
        else if (error.equals("Missing Param"))
        {
            returnError = "Missing Param";
        }
        else if (error.equals("Internal Server error"))
        {
            returnError = "Internal Server error";
        }
        else if (error.equals("Connection error"))
        {
            returnError = "Connection error";
        }
        return returnError;
    }
}
