/*
 * Maps gender codes to labels in insertion order. It gives parallel display and value arrays for a
 * picker, plus a reverse lookup from label to code. Unlike the other option maps, its labels are
 * returned untranslated.
 */
package air.dispatcher.DataHolder;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class Gender_Option_Data extends LinkedHashMap<String,String> implements Serializable
{
    public Gender_Option_Data()
    {
        // The blank first entry maps back to an empty string, which is also what getValue returns
        // when nothing matches.
        put("", " ");
        put("m","Male");
        put("f","Female");
    }

    public String[] getOptionDisplayList()
    {
        String[] list = new String[values().size()];
        String[] returnList = values().toArray(list);
        return returnList;
    }

    public String[] getOptionValueList()
    {
        String[] list = new String[keySet().size()];
        return keySet().toArray(list);
    }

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
