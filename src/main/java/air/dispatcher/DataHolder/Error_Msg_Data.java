/*
 * Stores one error string, which no accessor in this class exposes.
 */
package air.dispatcher.DataHolder;

import java.io.Serializable;

public class Error_Msg_Data implements Serializable
{
    private String Error;

    public Error_Msg_Data(String Error) {
        this.Error = Error;
    }
}
