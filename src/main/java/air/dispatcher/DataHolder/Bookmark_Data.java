/*
 * Wraps a single status string in a serializable holder, which getStatus reads back.
 */
package air.dispatcher.DataHolder;

import java.io.Serializable;

public class Bookmark_Data implements Serializable
{
    String status = "";

    public Bookmark_Data(String status)
    {
        this.status = status;
    }

    public String getStatus() { return status; }
}
