/*
 * Builds an entity's details-page link from its type, language and id.
 */
package air.mobile.component.Community_Entity;

public class ShareInfoHelper {
    public static String GetSharePath(String Type, String Language, String id)
    {
        String title ="";
        // Case-insensitive substring checks run in this order and the first match wins, so
        // VideoGallery yields gallery; premium or no match leaves the segment empty, and a null
        // Type throws.
        if(Type.toLowerCase().contains("premium"))
            title = "";
        else if(Type.toLowerCase().contains("gallery"))
            title = "gallery";
        else if(Type.toLowerCase().contains("recipe"))
            title = "recipe";
        else if(Type.toLowerCase().contains("video"))
            title = "video";
        return
                "http://www.homekitchen.example/" + title + "/" + Language + "/details/" + id + "/index.html";
    }
}
