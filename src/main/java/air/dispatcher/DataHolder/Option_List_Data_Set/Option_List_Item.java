/*
 * Node in a tree of options with a name, type and id. Each node owns an Option_List_Data list of
 * child items, which starts empty and grows through AddSubOptionData, so nesting can go to any
 * depth.
 */
package air.dispatcher.DataHolder.Option_List_Data_Set;

public class Option_List_Item implements java.io.Serializable
{
    String name;
    String type;
    int id;
    Option_List_Data option_list_data;

    public Option_List_Item(String name,String type,int id)
    {
        this.name=name;
        this.type=type;
        this.id=id;
        this.option_list_data=new Option_List_Data();
    }

    public void AddSubOptionData(Option_List_Item option_list_item)
    {
        option_list_data.add(option_list_item);
    }

    public int getId()
    {
        return id;
    }

    public Option_List_Data getOption_list_data()
    {
        return option_list_data;
    }

    public String getName()
    {
        return name;
    }

    public String getType()
    {
        return type;
    }
}
