/*
 * Acts as the top-level container for the inspiration panel: it holds an ordered list of root
 * Category trees added one at a time, and getCategory returns the live list.
 */
package air.dispatcher.DataHolder.Inspiration_Category_Data;

import java.io.Serializable;
import java.util.ArrayList;

public class Find_Inspiration_Panel_Data implements Serializable{
    private ArrayList<Category> Category = new ArrayList<>();

    public Find_Inspiration_Panel_Data() {
    }

    public ArrayList<Category> getCategory() {
        return Category;
    }

    public int Size(){
        return this.Category.size();
    }

    public void AddCategory(Category category){
        Category.add(category);
    }
}
