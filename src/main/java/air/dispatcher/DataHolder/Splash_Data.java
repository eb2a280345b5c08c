/*
 * Turns the startup response's text values into boolean flags and keeps the active version string
 * as-is.
 */
package air.dispatcher.DataHolder;

import java.io.Serializable;

public class Splash_Data implements Serializable
{
    private boolean debug = false;
    private boolean otheruser_open = false;
    private boolean statusOK = false;
    private String active_version = "";

    public Splash_Data(String debug, String otheruser_open, String status, String active_version) {
        // Parsed case-insensitively: "TRUE" and "true" both set the flag, any other text leaves it
        // false, and a null argument throws NullPointerException.
        this.debug = debug.toLowerCase().equals("true");
        this.otheruser_open = otheruser_open.toLowerCase().equals("true");
        // statusOK requires "ok" in any case.
        this.statusOK = status.toLowerCase().equals("ok");
        this.active_version = active_version;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isOtheruser_open() {
        return otheruser_open;
    }

    public boolean isStatusOK() {
        return statusOK;
    }

    public String getActive_version() {
        return active_version;
    }
}
