/*
 * Collects recipe details for one page of meal planner results, along with the current page number
 * and the total page count.
 */
package air.dispatcher.DataHolder;

import air.dispatcher.DataHolder.Recipe_Detail_Set_Data.Recipe_Detail_Data;

import java.io.Serializable;
import java.util.ArrayList;

public class Meal_Planner_Result_Listing_Data implements Serializable
{
    private ArrayList<Recipe_Detail_Data> items;
    /**
     * Both page values stay at -1 when the no-argument constructor is used.
     */
    private int current_page = -1;
    private int total_page_num = -1;

    public Meal_Planner_Result_Listing_Data() {
        items = new ArrayList<>();
    }

    public Meal_Planner_Result_Listing_Data(int current_page, int total_page_num) {
        items = new ArrayList<>();
        this.total_page_num = total_page_num;
        this.current_page = current_page;
    }

    /**
     * Appends items in call order; getItems returns the same list, so holders of it see later
     * additions.
     */
    public void addItem(Recipe_Detail_Data recipe_detail_data)
    {
        items.add(recipe_detail_data);
    }

    public ArrayList<Recipe_Detail_Data> getItems() {
        return items;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public int getTotal_page_num() {
        return total_page_num;
    }
}
