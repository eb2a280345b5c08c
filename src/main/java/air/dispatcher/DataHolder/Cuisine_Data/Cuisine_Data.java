/*
 * Builds a tree of cuisines from parsed map data. Each qualifying HashMap becomes a Cuisine_Item,
 * whose constructor turns the map's subcat list into another Cuisine_Data, so the nesting follows
 * the input. size and get give read access by index.
 */
package air.dispatcher.DataHolder.Cuisine_Data;

import air.functional_class.TypeConversion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class Cuisine_Data implements Serializable{
    private ArrayList<Cuisine_Item> Items;

    @SuppressWarnings({"unchecked","rawtypes"})
    public Cuisine_Data(ArrayList<Object> Cuisine_Item1){
        Items = new ArrayList<>();
        for (Object subItem: Cuisine_Item1){
            // Elements that are not HashMaps are skipped silently.
            if(subItem instanceof HashMap){
                // All four keys must be present. A map with premium_cuisine_id, name and key but
                // no subcat is dropped, not added with empty children.
                if((((HashMap) subItem).containsKey("premium_cuisine_id"))&&(((HashMap) subItem).containsKey("name"))&&(((HashMap) subItem).containsKey("key"))&&(((HashMap) subItem).containsKey("subcat")))
                {
                    int premium_cuisine_id = TypeConversion.ObjectToInteger(((HashMap) subItem).get("premium_cuisine_id"));
                    String name = TypeConversion.ObjectToString(((HashMap) subItem).get("name"));
                    String key = TypeConversion.ObjectToString(((HashMap) subItem).get("key"));
                    // If subcat holds a non-list value, such as null, the empty list is used
                    // instead. The item then gets an empty sub Cuisine_Data, which is also where
                    // the recursion stops.
                    ArrayList subcat = new ArrayList();
                    if (((HashMap) subItem).get("subcat") instanceof ArrayList)
                    {
                        subcat = (ArrayList) ((HashMap) subItem).get("subcat");
                    }
                    Cuisine_Item cuisine_item = new Cuisine_Item(premium_cuisine_id,name,key,subcat);

                    Items.add(cuisine_item);
                }
            }
        }

    }

    public int size(){
        return Items.size();
    }
    public Cuisine_Item get(int index){
        return Items.get(index);
    }
}
