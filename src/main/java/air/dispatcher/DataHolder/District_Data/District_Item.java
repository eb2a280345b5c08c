/*
 * Holds one district's id, name and key plus its children. The constructor turns the raw subcat
 * list straight into a nested District_Data, so each item parses its own subtree while it is being
 * built.
 */
package air.dispatcher.DataHolder.District_Data;

import java.io.Serializable;
import java.util.ArrayList;

public class District_Item implements Serializable {
    public int premium_district_id;
    public String name;
    public String key;
    public District_Data subDistrict_data;

    public District_Item( int premium_district_id, String name, String key, ArrayList<Object> subDistrict_data ){
        this.premium_district_id = premium_district_id;
        this.name = name;
        this.key = key;
        // Recurses here, and an empty list gives an empty child holder.
        this.subDistrict_data = new District_Data( subDistrict_data );
    }

    public District_Data getSubDistrict_data() {
        return subDistrict_data;
    }

    public int getPremium_district_id() {
        return premium_district_id;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }


}
