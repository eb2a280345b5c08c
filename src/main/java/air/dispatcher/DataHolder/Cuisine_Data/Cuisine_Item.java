/*
 * Holds one cuisine with its id, name and key, plus its subcategories as a nested Cuisine_Data
 * built from the raw list given to the constructor.
 */
package air.dispatcher.DataHolder.Cuisine_Data;

import java.io.Serializable;
import java.util.ArrayList;

public class Cuisine_Item implements Serializable {
    /**
     * The fields are public and mutable, so callers can replace values or the sub data directly,
     * bypassing the constructor.
     */
    public int premium_cuisine_id;
    public String name, key;
    public Cuisine_Data subCuisine_data;

    public Cuisine_Item(int premium_cuisine_id, String name, String key, @SuppressWarnings("rawtypes") ArrayList<Object> subCuisine_data) {
        this.premium_cuisine_id = premium_cuisine_id;
        this.name = name;
        this.key = key;
        // This calls back into Cuisine_Data, which builds further Cuisine_Items, so each level of
        // the input creates one level of objects.
        this.subCuisine_data = new Cuisine_Data(subCuisine_data);
    }

    public Cuisine_Data getSubCuisine_data() {
        return subCuisine_data;
    }

    public int getPremium_cuisine_id() {
        return premium_cuisine_id;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
