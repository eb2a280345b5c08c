package air.dispatcher.DataHolder.Option_List_Data_Set;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *產品選項清單資料
 */
public class Option_List_Data extends ArrayList<Option_List_Item> implements Serializable
{
}
