/*
 * Collects the level details of a listing along with an error string given at construction.
 * Details are appended in call order, and the getter returns the live list, so callers can change
 * it.
 */
package air.dispatcher.DataHolder.Level_Listing_Data_Set;

import air.dispatcher.DataHolder.Level_Listing_Data_Set.level.Level_Detail;

import java.io.Serializable;
import java.util.ArrayList;

public class Level_Listing_Data implements Serializable {
    ArrayList<Level_Detail> level_detail_data = new ArrayList<>();
    String error;

    public Level_Listing_Data(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }

    public void addLevel_Detail_Data(Level_Detail level_detail_data) {
        this.level_detail_data.add(level_detail_data);
    }

    public ArrayList<Level_Detail> getLevel_detail_data() {
        return level_detail_data;
    }
}
