/*
 * Holds the full detail of one recipe: counters, text attributes, the first image path, tags and
 * four lists of detail blocks for ingredients, directions, tips and video. The constructor copies
 * scalar values as given. It replaces a null title, brief or avatar path with an empty string. It
 * keeps each block list the caller passes only when that list is non-null and non-empty; otherwise
 * the field keeps its own empty list. The type and the tags are not set by the constructor and are
 * filled in afterwards through setType and addTag.
 */
package air.dispatcher.DataHolder.Recipe_Detail_Set_Data;

import air.global_variable_set.AppInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Recipe_Detail_Data implements Serializable
{
    /**
     * Not set by the constructor, so it is null until setType is called.
     */
    private AppInfo.ItemTypeOption type;
    private int recipe_id;
    private String title;
    private String brief;
    private int rating;
    private String status;
    private int comment_num;
    private int view_times;
    private int bookmark_num;
    private String avatar_path;
    private String bookmarked;
    private String technique;
    private String taste;
    private String difficulty;
    private String time_required;
    private String user;
    private String created_datetime;
    /**
     * Only the first entry of the constructor's paths list is kept; with an empty list this stays
     * null.
     */
    private String path;
    /**
     * Always starts empty, whatever the constructor receives; entries arrive only through addTag.
     */
    private ArrayList<String> tag;
    /**
     * These four lists start empty, and the constructor only ever replaces them with non-null
     * lists, so the block getters never return null.
     */
    private LinkedList<Detail_Block_Info_Data> ingredients_block_info = new LinkedList<>();
    private LinkedList<Detail_Block_Info_Data> direction_block_info = new LinkedList<>();
    private LinkedList<Detail_Block_Info_Data> tips_block_info = new LinkedList<>();
    private LinkedList<Detail_Block_Info_Data> video_block_info = new LinkedList<>();

    /**
     * Builds a placeholder with recipe_id -1, zero counters, empty strings, an empty paths list
     * and null blocks. Tracing it through the constructor, path stays null and the four block
     * fields keep their own empty lists.
     */
    public static Recipe_Detail_Data getEmptyInstance()
    {
        return new Recipe_Detail_Data(
                -1,
                "",
                "",
                0,
                "",
                0,
                0,
                0,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                new ArrayList<String>(),
                null,
                null,
                null,
                null);
    }

    /**
     * Arguments are positional and follow this parameter order, not the field order. For example,
     * bookmarked comes before technique and avatar_path comes after user. Status, bookmarked,
     * technique, taste, difficulty, time_required, user and created_datetime are stored even when
     * null.
     */
    public Recipe_Detail_Data(int recipe_id,
                              String title,
                              String brief,
                              int rating,
                              String status,
                              int comment_num,
                              int view_times,
                              int bookmark_num,
                              String bookmarked,
                              String technique,
                              String taste,
                              String difficulty,
                              String time_required,
                              String user,
                              String avatar_path,
                              String created_datetime,
                              List<String> paths,
                              LinkedList<Detail_Block_Info_Data> ingredients_block,
                              LinkedList<Detail_Block_Info_Data> direction_block,
                              LinkedList<Detail_Block_Info_Data> tips_block,
                              LinkedList<Detail_Block_Info_Data> video_block)
    {
        this.recipe_id = recipe_id;
        this.title = (title == null) ? "" : title;
        this.brief = (brief == null) ? "" : brief;
        this.rating = rating;
        this.status = status;
        this.comment_num = comment_num;
        this.view_times = view_times;
        this.avatar_path = (avatar_path == null) ? "" : avatar_path;
        this.bookmark_num = bookmark_num;
        this.bookmarked = bookmarked;
        this.technique = technique;
        this.taste = taste;
        this.difficulty = difficulty;
        this.time_required = time_required;
        this.user = user;
        this.created_datetime = created_datetime;
        // The paths argument is never used for tags; the tag list is a fresh empty list here.
        this.tag = new ArrayList<>();

        // paths must be non-null, because isEmpty is called on it directly.
        if (!paths.isEmpty())
            this.path = paths.get(0);

        // A non-empty list is stored by reference, not copied, so later changes to the caller's
        // list are visible here. A null or empty list leaves the default empty list in place.
        if (ingredients_block != null && !ingredients_block.isEmpty())
            this.ingredients_block_info = ingredients_block;

        if (direction_block != null && !direction_block.isEmpty())
            this.direction_block_info = direction_block;

        if (tips_block != null && !tips_block.isEmpty())
            this.tips_block_info = tips_block;

        if (video_block != null && !video_block.isEmpty())
            this.video_block_info = video_block;

    }

    public String getTitle()
    {
        return this.title;
    }

    public String getPath()
    {
        return this.path;
    }

    public int getBookmark_num()
    {
        return this.bookmark_num;
    }

    public int getComment_num()
    {
        return this.comment_num;
    }

    public int getRating()
    {
        return this.rating;
    }

    public int getRecipe_id()
    {
        return this.recipe_id;
    }

    public int getView_times()
    {
        return this.view_times;
    }

    /**
     * Returns the live list, so callers that modify it change this object.
     */
    public List<Detail_Block_Info_Data> getDirection_block_info()
    {
        return this.direction_block_info;
    }

    public List<Detail_Block_Info_Data> getIngredients_block_info()
    {
        return this.ingredients_block_info;
    }

    public List<Detail_Block_Info_Data> getTips_block_info()
    {
        return this.tips_block_info;
    }
    public List<Detail_Block_Info_Data> getVideo_block_info() {
        return this.video_block_info;
    }


    public String getBrief()
    {
        return this.brief;
    }

    public String getBookmarked()
    {
        return this.bookmarked;
    }

    public String getCreated_datetime()
    {
        return this.created_datetime;
    }

    public String getDifficulty()
    {
        return this.difficulty;
    }

    public String getStatus()
    {
        return this.status;
    }

    public String getTaste()
    {
        return this.taste;
    }

    public String getTechnique()
    {
        return this.technique;
    }

    public String getTime_required()
    {
        return this.time_required;
    }

    public String getUser()
    {
        return this.user;
    }

    public String getAvatar_path()
    {
        return this.avatar_path;
    }

    public AppInfo.ItemTypeOption getType()
    {
        return this.type;
    }

    public void setType(AppInfo.ItemTypeOption type)
    {
        this.type = type;
    }
    /**
     * Appends to the end of the list; duplicates are kept.
     */
    public void addTag(String tag)
    {
        this.tag.add(tag);
    }

    public ArrayList<String> getTag()
    {
        return this.tag;
    }
}
