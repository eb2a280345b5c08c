/*
 * Builds a section header from an ID, a title, an image path, a root flag and a list of raw
 * key/value maps. Each map is converted into a SubSectionInfo. A map that fails conversion is
 * logged and skipped, so the resulting list can be shorter than the input.
 */
package air.dispatcher.DataHolder.Section_Data;

import air.functional_class.DebugHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class Section_Header_Data implements Serializable
{
    ArrayList<SubSectionInfo> SubSection;
    String mainSectionId;
    String mainTitle;
    String mainImagePath;
    boolean isRootSection;


    public Section_Header_Data(String ID,
                               String Title,
                               String ImagePath,
                               ArrayList<Map<String, Object>> SubSection,
                               boolean isRootSection)
    {
        mainSectionId = ID;
        mainTitle = Title;
        mainImagePath = ImagePath;
        this.SubSection = new ArrayList<>();
        this.isRootSection = isRootSection;

        // SubSection must be non-null, because the loop sits outside the try block.
        for (Map<String, Object> each_sub : SubSection)
        {
            try
            {
                // String.valueOf turns a missing key into the text "null" rather than failing.
                String sub_section_id = String.valueOf(each_sub.get("section_id"));
                String sub_section_title = String.valueOf(each_sub.get("title"));
                String sub_section_desc = String.valueOf(each_sub.get("desc"));
                // "image" must hold a list whose first element is a map; otherwise a cast or index
                // exception sends this entry to the catch block.
                String image_path = (String) ((ArrayList<Map<String, Object>>) each_sub.get("image")).get(0).get("path");

                this.SubSection.add(new SubSectionInfo(
                        sub_section_id,
                        sub_section_title,
                        sub_section_desc,
                        image_path
                ));

            }
            catch (Exception ex)
            {
                // Only the failing sub-section is dropped; the loop goes on with the next map.
                DebugHelper.PrintErrorMessage("Section_Header_Data => Constructor : " + ex.toString());
            }
        }
    }

    public ArrayList<SubSectionInfo> getSubSection()
    {
        return this.SubSection;
    }

    public String getMainImagePath()
    {
        return this.mainImagePath;
    }

    public String getMainSectionId()
    {
        return this.mainSectionId;
    }

    public String getMainTitle()
    {
        return this.mainTitle;
    }

    public boolean isRootSection(){ return this.isRootSection; }

}
