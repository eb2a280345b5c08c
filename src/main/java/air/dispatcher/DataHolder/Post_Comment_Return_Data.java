/*
 * Stores the status of a comment post. Success holds only for exactly "COMPLETE", case-sensitive,
 * and a null status throws NullPointerException.
 */
package air.dispatcher.DataHolder;

import java.io.Serializable;

public class Post_Comment_Return_Data implements Serializable
{
    private String status;
    private boolean success;

    public Post_Comment_Return_Data(String status) {
        this.status = status;
        this.success = status.equals("COMPLETE");
    }

    public String getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return success;
    }
}
