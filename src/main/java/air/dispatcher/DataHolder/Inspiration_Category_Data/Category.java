/*
 * Models a category tree for the inspiration panel, where each Category has an id, a title, an
 * optional image and a list of child categories. Children are added either one at a time or by
 * walking a list of string-keyed maps from parsed data, recursing into each map's subcat list.
 * Malformed entries are skipped rather than aborting the walk, and their errors go to DebugHelper
 * behind the debug flag.
 */
package air.dispatcher.DataHolder.Inspiration_Category_Data;

import air.functional_class.DebugHelper;
import air.global_variable_set.AppInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class Category implements Serializable {
    /**
     * Read once when the class loads, it decides whether parse errors are printed.
     */
    private static boolean isDebug = AppInfo.DebugMode.Category;
    private int category_id;
    private String category;
    private String image;
    private ArrayList<Category> subcatList;

    public Category(int category_id, String category, String image) {
        this.category_id = category_id;
        this.category = category;
        this.image = image;
        this.subcatList = new ArrayList<>();
    }

    public Category(int category_id, String category) {
        this.category_id = category_id;
        this.category = category;
        this.image = "";
        this.subcatList = new ArrayList<>();
    }

    public ArrayList<Category> getSubcatList() {
        return subcatList;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getTitle() {
        return category;
    }

    public String getImage() {
        return image;
    }

    public void AddSubCategory(int category_id, String title){
        Category category = new Category(category_id, title, "");
        subcatList.add(category);
    }

    public void AddSubCategoryListFromGeneric(ArrayList<Map<String, Object>> Data){
        for( Map<String, Object> eachData: Data ){
            try{
                Category category;
                // Two entry shapes are accepted: a category entry with an id and image, or a
                // keyword entry, which gets an empty image. Any other map is skipped.
                if( eachData.containsKey("category_id") &&
                        eachData.containsKey("image")){
                    // The id goes through String.valueOf before Integer.valueOf, so a non-numeric
                    // id throws NumberFormatException. The outer catch handles it and drops only
                    // that entry. A missing category key becomes the text "null".
                    category = new Category(
                        Integer.valueOf(String.valueOf(eachData.get("category_id"))),
                        String.valueOf(eachData.get("category")),
                        String.valueOf(eachData.get("image"))
                    );
                }else if( eachData.containsKey("item_keyword_id") &&
                        eachData.containsKey("keyword")){
                    category = new Category(
                        Integer.valueOf(String.valueOf(eachData.get("item_keyword_id"))),
                        String.valueOf(eachData.get("keyword"))
                    );
                }else {
                    continue;
                }

                // Errors inside the subtree are caught separately, so the parent is still added,
                // keeping whatever children were parsed before the error.
                try{
                    if( eachData.containsKey("subcat") ){
                        ArrayList<Map<String, Object>> subcat = (ArrayList <Map<String, Object>>) (eachData.get("subcat"));
                        category.AddSubCategoryListFromGeneric(subcat);
                    }
                } catch (Exception ex){
                    DebugHelper.PrintMessage("Category -> AddSubCategoryListFromGeneric (" + subcatList.toString() + ") Error : " + ex.toString(), isDebug);
                }
                subcatList.add(category);
            } catch (Exception ex){
                DebugHelper.PrintMessage("Category -> AddSubCategoryListFromGeneric (" + Data.toString() + ") Error : " + ex.toString(), isDebug);
            }
        }
    }
}
