/*
 * Bundles two lists of string maps, preset items and dish types, which are stored and returned by
 * reference.
 */
package air.dispatcher.DataHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class Meal_Planner_Panel_Data implements Serializable
{
    private ArrayList<Map<String,String>> dish_type;
    private ArrayList<Map<String,String>> preset_item;

    /**
     * The parameter order is preset_item then dish_type, the reverse of the field declarations.
     */
    public Meal_Planner_Panel_Data(ArrayList<Map<String, String>> preset_item, ArrayList<Map<String, String>> dish_type) {
        this.dish_type = dish_type;
        this.preset_item = preset_item;
    }

    public ArrayList<Map<String, String>> getDish_type() {
        return dish_type;
    }

    public ArrayList<Map<String, String>> getPreset_item() {
        return preset_item;
    }
}
