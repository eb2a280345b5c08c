/*
 * Value holder for one content block of a detail page: five strings set once in the constructor
 * and read through getters. It is Serializable, so it can be put into a Bundle or Intent as a
 * whole.
 */
package air.dispatcher.DataHolder.Recipe_Detail_Set_Data;

import java.io.Serializable;

// One block of a detail page: type = paragraph | large_image | image_left | video | two_image
public class Detail_Block_Info_Data implements Serializable
{
    private String type;
    private String title;
    private String content;
    private String path;
    private String video;

    /**
     * Stores the five values as given without checks, so any of them may be null.
     */
    public Detail_Block_Info_Data(String type, String title, String content, String path, String video)
    {
        this.type = type;
        this.title = title;
        this.content = content;
        this.path = path;
        this.video = video;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPath() {
        return path;
    }

    public String getVideo() {
        return video;
    }
}
