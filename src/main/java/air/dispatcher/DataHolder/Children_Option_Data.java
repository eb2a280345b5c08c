/*
 * Maps option keys to display labels for a children-count choice. The map keeps insertion order,
 * so the display array and the value array line up index by index. getOptionDisplayList translates
 * each label through LanguageHelper, and getValue turns a stored label back into its key.
 */
package air.dispatcher.DataHolder;

import air.functional_class.LanguageHelper;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class Children_Option_Data extends LinkedHashMap<String,String> implements Serializable
{
    public Children_Option_Data()
    {
        put("0","0");
        put("1","1");
        put("2","2");
        // Key "3" carries the label ">3", so getValue(">3") returns "3".
        put("3",">3");
    }

    public String[] getOptionDisplayList()
    {
        String[] list = new String[values().size()];
        String[] returnList = values().toArray(list);
        for (int i=0;i<returnList.length;i++)
        {
            returnList[i] = LanguageHelper.getInstance().getTranslatedWord(returnList[i]);
        }
        return returnList;
    }

    public String[] getOptionValueList()
    {
        String[] list = new String[keySet().size()];
        return keySet().toArray(list);
    }

    /**
     * Compares display with the stored, untranslated labels in insertion order and returns the
     * first matching key, or an empty string when none matches.
     */
    public String getValue(String display)
    {
        for (Map.Entry<String,String> e : entrySet())
        {
            if (e.getValue().equals(display))
            {
                return e.getKey();
            }
        }
        return "";
    }
}
