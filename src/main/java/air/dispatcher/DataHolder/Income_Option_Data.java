/*
 * Maps income band keys to labels in insertion order, starting with a blank entry. It offers
 * translated display labels and raw keys as parallel arrays, and getValue maps a label back to its
 * key.
 */
package air.dispatcher.DataHolder;

import air.functional_class.LanguageHelper;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class Income_Option_Data extends LinkedHashMap<String,String> implements Serializable
{
    public Income_Option_Data()
    {
        put("", " ");
        // Open-ended bands use a bare number as the key and put the comparison only in the label,
        // so getValue("> 20000") returns "20000".
        put("20000","> 20000");
        put("15001-20000","15001-20000");
        put("10001-15000","10001-15000");
        put("8001-10000","8001-10000");
        put("5001-8000","5001-8000");
        put("5000","5000 <");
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
     * Matches only the stored, untranslated labels and returns the first matching key, or an empty
     * string when none matches; getValue(" ") also returns an empty string.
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
