/*
 * Wraps a growing list of Comment_Item, exposing only add, size and indexed get.
 */
package air.dispatcher.DataHolder.Comment_Data_Set;

import java.io.Serializable;
import java.util.ArrayList;

public class Comment_Listing_Data implements Serializable {
    ArrayList<Comment_Item> comment_items;
    public Comment_Listing_Data()
    {
        comment_items = new ArrayList<>();
    }

    public void add(Comment_Item comment_item)
    {
        comment_items.add(comment_item);
    }
    public int size(){
        return comment_items.size();
    }
    /**
     * An index outside 0 to size()-1 throws IndexOutOfBoundsException from the list.
     */
    public Comment_Item get(int index){
        return comment_items.get(index);
    }
}
