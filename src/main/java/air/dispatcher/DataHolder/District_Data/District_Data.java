/*
 * Builds a tree of districts from loosely typed parsed data. Each map entry that has all four
 * required keys becomes a District_Item. That item's subcat list is parsed again by a new
 * District_Data, so nesting recurses down to levels with no usable entries.
 */
package air.dispatcher.DataHolder.District_Data;

import air.functional_class.TypeConversion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class District_Data implements Serializable {
    private ArrayList<District_Item> Items = new ArrayList<>();

    public District_Data(ArrayList<Object> District_data){
        for (Object subItem : District_data) {
            // Entries that are not maps, or that lack any of the four keys, are skipped without
            // notice, so size() counts only accepted entries.
            if( subItem instanceof HashMap &&
                    ((HashMap) subItem).containsKey("premium_district_id") &&
                    ((HashMap) subItem).containsKey("name") &&
                    ((HashMap) subItem).containsKey("key") &&
                    ((HashMap) subItem).containsKey("subcat")){
                int premium_district_id = TypeConversion.ObjectToInteger(((HashMap) subItem).get("premium_district_id"));
                String name = TypeConversion.ObjectToString(((HashMap) subItem).get("name"));
                String key = TypeConversion.ObjectToString(((HashMap) subItem).get("key"));
                // A subcat value that is not an ArrayList, null included, falls back to this empty
                // list, which ends the recursion at that node.
                ArrayList subcat = new ArrayList();
                if( ((HashMap) subItem).get("subcat") instanceof  ArrayList ){
                    subcat = (ArrayList) ((HashMap) subItem).get("subcat");
                }
                District_Item district_item = new District_Item(premium_district_id, name, key, subcat );
                Items.add(district_item);
            }
        }
    }

    public int size(){
        return Items.size();
    }

    public District_Item get(int index){
        return Items.get(index);
    }
}
