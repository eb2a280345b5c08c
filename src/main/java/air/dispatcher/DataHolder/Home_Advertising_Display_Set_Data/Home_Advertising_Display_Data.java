/*
 * Keeps an ordered, growable list of home advertising display items that are added one at a time
 * and read by index or as a whole.
 */
package air.dispatcher.DataHolder.Home_Advertising_Display_Set_Data;

import java.util.ArrayList;

public class Home_Advertising_Display_Data {
    ArrayList<Home_Advertising_Display_Item> home_advertising_display_items = new ArrayList<>();

    public Home_Advertising_Display_Data() {
    }

    /**
     * Returns the live list, so any change the caller makes to it also changes this holder.
     */
    public ArrayList<Home_Advertising_Display_Item> getHome_advertising_display_items() {
        return home_advertising_display_items;
    }

    public void add(Home_Advertising_Display_Item home_advertising_display_item){
        home_advertising_display_items.add(home_advertising_display_item);
    }

    public Home_Advertising_Display_Item get(int index){
        return home_advertising_display_items.get(index);
    }

}
