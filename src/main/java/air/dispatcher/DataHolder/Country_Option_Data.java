/*
 * Holds country options as integer codes mapped to labels in insertion order, starting with a
 * blank entry under code 0. getOptionDisplayList and getOptionValueList build parallel arrays for
 * a picker: labels pass through LanguageHelper and codes become strings. getValue maps a stored
 * label back to its code.
 */
package air.dispatcher.DataHolder;

import air.functional_class.LanguageHelper;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class Country_Option_Data extends LinkedHashMap<Integer,String> implements Serializable
{
    public Country_Option_Data()
    {
        // Code 0 with a single-space label is the blank first choice, so getValue(" ") returns 0.
        put(0," ");
        put(90,"United Kingdom");
        put(91,"中國");
        put(92,"中國香港");
        put(98,"中國澳門");
        put(99,"日本");
        put(100,"泰國");
        put(102,"韓國");
        put(103,"United States of America");
        put(104,"Malaysia");
        put(105,"Indonesia");
        put(106,"Vietnam");
        put(107,"Taiwan");
        put(108,"Singapore");
        put(109,"Australia");
        put(113,"EUR");
        put(121,"Canada");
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

    /**
     * Builds the array by hand because the Integer keys cannot be copied straight into a String
     * array; the order matches the display list, so index 1 holds "90".
     */
    public String[] getOptionValueList()
    {
        String[] list = new String[keySet().size()];
        int i = 0;
        for (Integer key : keySet())
        {
            list[i++] = String.valueOf(key);
        }
        return list;
    }

    /**
     * Returns -1 when no stored label equals display, which keeps it apart from code 0 of the
     * blank entry.
     */
    public Integer getValue(String display)
    {
        for (Map.Entry<Integer,String> e : entrySet())
        {
            if (e.getValue().equals(display))
            {
                return e.getKey();
            }
        }
        return -1;
    }
}
