/*
 * Immutable holder for one sub-section's ID, title, description and image path, as created by
 * Section_Header_Data.
 */
package air.dispatcher.DataHolder.Section_Data;

import java.io.Serializable;

public class SubSectionInfo implements Serializable
{
    private String subSectionId;
    private String subSectionTitle;
    private String subSectionImagePath;
    private String subSectionDescription;

    /**
     * Callers pass the description before the image path, which differs from the field declaration
     * order.
     */
    public SubSectionInfo(String Id,
                          String Title,
                          String Description,
                          String ImagePath)
    {
        subSectionId = Id;
        subSectionTitle = Title;
        subSectionImagePath = ImagePath;
        subSectionDescription = Description;
    }
    public String getSubSectionDescription(){ return subSectionDescription; }

    public String getSubSectionId()
    {
        return subSectionId;
    }

    public String getSubSectionImagePath()
    {
        return subSectionImagePath;
    }

    public String getSubSectionTitle()
    {
        return subSectionTitle;
    }

}
