/*
 * Accumulates recipe listing results page by page for one search key. The constructor sets the
 * page, the page count and the key. insertData then merges later pages, appending their items and
 * advancing page and num_pages, while search_key stays unchanged.
 */
package air.dispatcher.DataHolder.Premium_Recipe_Listing_Data;

import air.functional_class.DebugHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class Premium_Recipe_Listing_Data implements Serializable,Iterable
{
    private ArrayList<Premium_Recipe_Listing_Item> premium_recipe_listing_items;
    private int num_pages;
    private int page;
    private String search_key;

    @Override
    public Iterator iterator()
    {
        return premium_recipe_listing_items.iterator();
    }

    public Premium_Recipe_Listing_Data (int page,int num_pages, String search_key)
    {
        premium_recipe_listing_items=new ArrayList<>();
        this.num_pages=num_pages;
        this.page=page;
        this.search_key=search_key;
    }

    public void addItem(Premium_Recipe_Listing_Item premium_recipe_listing_item)
    {
        premium_recipe_listing_items.add(premium_recipe_listing_item);
    }

    public ArrayList<Premium_Recipe_Listing_Item> getPremium_recipe_listing_items()
    {
        return premium_recipe_listing_items;
    }

    public int getNum_pages()
    {
        return num_pages;
    }

    public int getPage()
    {
        return page;
    }

    public int getSize()
    {
        return premium_recipe_listing_items.size();
    }

    public String getSearch_key()
    {
        return search_key;
    }

    // Appends the given data only when it holds a later page than the current one
    public boolean insertData(Premium_Recipe_Listing_Data premium_recipe_listing_data)
    {
        try
        {
            // The strict comparison skips repeated or older pages. With page 2 held, an incoming
            // page 2 returns false and leaves the items untouched; an incoming page 3 appends its
            // items and sets page to 3.
            if(page<premium_recipe_listing_data.getPage())
            {
                num_pages=premium_recipe_listing_data.getNum_pages();
                page=premium_recipe_listing_data.getPage();
                premium_recipe_listing_items.addAll(premium_recipe_listing_data.getPremium_recipe_listing_items());
                return true;
            }
        }
        catch(Exception ex)
        {
            // A null argument fails on getPage and lands here, so the method logs the error and
            // returns false.
            DebugHelper.PrintErrorMessage("Premium_Recipe_Listing_Data => insertData : "+ex.getMessage());
        }
        return false;
    }
}
