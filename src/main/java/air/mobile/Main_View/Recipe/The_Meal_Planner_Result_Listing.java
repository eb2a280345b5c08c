/*
 * Shows a meal planner's suggested recipes as an expandable list, with a header holding a title
 * and a "Bookmark all" button. Each recipe takes three consecutive groups: an image-and-title
 * group whose one child lists the ingredients and directions, a coloured toggle bar, and a blank
 * spacer. Tapping the toggle bar expands or collapses the image group above it, and tapping the
 * image group reports the recipe id to the registered listener. The bookmark button starts hidden
 * and is driven by the enable, disable and success methods; saving a name passes the comma-joined
 * recipe ids to the subclass's Bookmark_Meal_Planner_Result.
 */
package air.mobile.Main_View.Recipe;

import air.R;
import air.dispatcher.DataHolder.Meal_Planner_Result_Listing_Data;
import air.dispatcher.DataHolder.Recipe_Detail_Set_Data.Detail_Block_Info_Data;
import air.dispatcher.DataHolder.Recipe_Detail_Set_Data.Recipe_Detail_Data;
import air.functional_class.ComponentManager;
import air.functional_class.DebugHelper;
import air.functional_class.DimensionHelper;
import air.functional_class.FontTypefaceHelper;
import air.functional_class.LanguageHelper;
import air.mobile.component.General_Text_Request_Dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Abstract so that each use supplies the bookmark action; all rows and the header are built in the
 * constructor from the data passed in.
 */
public abstract class The_Meal_Planner_Result_Listing extends ExpandableListView {

    /**
     * Receives the recipe id, as a string, of the image-and-title group that was tapped.
     */
    public interface OnItemClickListener {
        void onItemClicked(String targetID);
    }

    /**
     * Created while the header is built in the constructor, so the enable, disable and success
     * methods can be called only after construction.
     */
    public TextView Bookmark_all;
    private OnItemClickListener onItemClickListener;

    /**
     * The header is added before setAdapter, which is the order ExpandableListView needs for
     * header views. The Language parameter is not read here; the header and adapter take their
     * text from LanguageHelper.
     */
    public The_Meal_Planner_Result_Listing(final Context context, Meal_Planner_Result_Listing_Data meal_planner_Result_listing_data, String Language, int FrameColor) {
        super(context);

        this.addHeaderView(getHeaderView(context, getAllItemIDString(meal_planner_Result_listing_data), FrameColor));
        // Both indicators are cleared so that the rows show no expand arrows, since expansion is
        // driven by the toggle bar instead.
        this.setChildIndicator(null);
        this.setGroupIndicator(null);
        mAdapter adapter = new mAdapter(context, meal_planner_Result_listing_data, FrameColor);
        this.setDivider(null);
        this.setAdapter(adapter);
        this.setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // A toggle bar sits one group after its recipe's image group. For example, tapping
                // group 4 expands or collapses group 3.
                if(groupPosition%3 == 1){
                    if(parent.isGroupExpanded(groupPosition-1)){
                        parent.collapseGroup(groupPosition-1);
                    }else{
                        parent.expandGroup(groupPosition-1);
                    }
                }else if(groupPosition%3 == 0 && onItemClickListener != null){
                    onItemClickListener.onItemClicked(String.valueOf(id));
                }
                // Returning true consumes every group click, including taps on spacers, so the
                // list never expands a group on its own.
                return true;
            }
        });



        // A blank 150-pixel footer leaves empty space below the last recipe.
        View view = new View(context);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 150));
        addFooterView(view);

        this.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The image loader is paused on every scroll-state change and resumed only when
                // scrolling stops, so images are not loaded during a fling.
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().pause();
                if (scrollState == SCROLL_STATE_IDLE) {
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().resume();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }


    /**
     * Builds the header row with the title on the start side and Bookmark_all on the end side.
     * AllIDString and FrameColor are captured for the bookmark dialog.
     */
    private ViewGroup getHeaderView(final Context context, final String AllIDString, final int FrameColor) {
        RelativeLayout Header = new RelativeLayout(context);
        Header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Header.setPadding(20, 20, 20, 20);

        TextView textView = new TextView(context);

        RelativeLayout.LayoutParams textView_LayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        // ALIGN_PARENT_START exists only from API 17 (JELLY_BEAN_MR1), so older devices use
        // ALIGN_PARENT_LEFT.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            textView_LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        } else {
            textView_LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }

        textView.setLayoutParams(textView_LayoutParams);
        textView.setText(LanguageHelper.getInstance().getTranslatedWord("Suggested Meal Planner"));
        textView.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Medium);
        textView.setTextColor(Color.GRAY);
        textView.setGravity(Gravity.CENTER_VERTICAL);

        textView.setTypeface(FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.ProximaNova_Regular_0));


        Bookmark_all = new TextView(context);

        RelativeLayout.LayoutParams Bookmark_all_LayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Bookmark_all_LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        } else {
            Bookmark_all_LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        Bookmark_all.setLayoutParams(Bookmark_all_LayoutParams);
        Bookmark_all.setText(LanguageHelper.getInstance().getTranslatedWord("Bookmark all"));
        Bookmark_all.setPadding(20, 20, 20, 20);
        Bookmark_all.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
        Bookmark_all.setTextColor(Color.GRAY);
        Bookmark_all.setTypeface(FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.ProximaNova_Regular_0));
        Bookmark_all.setClickable(true);
        Bookmark_all.setBackgroundResource(R.drawable.zg_setting_meal_planner_result_bookmark_button);

        Bookmark_all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a text dialog asking for a bookmark name, styled with the frame colour.
                General_Text_Request_Dialog general_text_request_dialog = new General_Text_Request_Dialog(context, "Please Enter the Bookmark name : ", "Save", FrameColor) {
                    @Override
                    public void setButtonOnClickBehaviour(General_Text_Request_Dialog dialog) {
                        // If the text is empty or null, the dialog stays open and nothing is
                        // saved. The text is read before dismiss, then the subclass is called with
                        // every recipe id and the entered name.
                        if (dialog.getText() != null && dialog.getText().length() > 0) {
                            String sendText = dialog.getText();
                            dialog.dismiss();
                            Bookmark_Meal_Planner_Result(AllIDString, sendText);
                        }

                    }
                };
                general_text_request_dialog.show();
            }
        });
        // Starts hidden and unclickable, so the caller must call enableBookmarkButton before the
        // user can bookmark.
        disableBookmarkButton();

        Header.addView(textView);
        Header.addView(Bookmark_all);

        return Header;
    }

    public void enableBookmarkButton(){
        Bookmark_all.setVisibility(View.VISIBLE);
        Bookmark_all.setClickable(true);
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the header, so the title does not
     * shift.
     */
    public void disableBookmarkButton(){
        Bookmark_all.setVisibility(View.INVISIBLE);
        Bookmark_all.setClickable(false);
    }

    /**
     * Changes only clickability and leaves visibility and colours alone.
     */
    public void setBookmarkButtonClickable(boolean bool){
        Bookmark_all.setClickable(bool);
    }

    /**
     * Marks the button red with white text and blocks further clicks. Visibility is not changed.
     */
    public void setBookmarkSuccess() {
        Bookmark_all.setBackgroundColor(Color.RED);
        Bookmark_all.setTextColor(Color.WHITE);
        Bookmark_all.setClickable(false);
    }

    /**
     * Joins recipe ids in item order with commas; for example, ids 5, 9 and 12 give "5,9,12". An
     * empty item list yields "".
     */
    public String getAllItemIDString(Meal_Planner_Result_Listing_Data meal_planner_Result_listing_data){
        String returnString = "";
        for(Recipe_Detail_Data recipe_detail_data : meal_planner_Result_listing_data.getItems()) {
            returnString += String.valueOf(recipe_detail_data.getRecipe_id()) + ",";
        }
        // drop the trailing comma
        return returnString.isEmpty() ? returnString : returnString.substring(0, returnString.length() - 1);
    }


    /**
     * Called after the user enters a non-empty bookmark name. allItemIDs has the format produced
     * by getAllItemIDString.
     */
    public abstract void Bookmark_Meal_Planner_Result(String allItemIDs, String bookmarkName);





    /**************************************************************
     * ExpendableList ADAPTER
     **************************************************************/

    private class mAdapter extends BaseExpandableListAdapter {

        /**
         * Used in getGroupView only as an Activity, to read the screen width.
         */
        private Context context;
        private Meal_Planner_Result_Listing_Data meal_planner_Result_listing_data;
        private int FrameColor;

        // Constructor
        public mAdapter(Context context, Meal_Planner_Result_Listing_Data meal_planner_Result_listing_data, int FrameColor) {
            this.context = context;
            this.meal_planner_Result_listing_data = meal_planner_Result_listing_data;
            this.FrameColor = FrameColor;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {return true;}

        // Each recipe takes three groups: image/title, the toggle bar, and a spacer
        @Override
        public int getGroupCount() {

            // For example, four recipes give groups 0 to 11, and recipe k owns groups 3k, 3k+1 and
            // 3k+2.
            return meal_planner_Result_listing_data.getItems().size()*3;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            int returnInt = 0;
            // Only the image-and-title group has a child, which is the ingredients and directions
            // panel. The toggle bar and spacer have none.
            if(groupPosition%3 == 0){
                returnInt = 1;
            }
            return returnInt;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // All three groups of a recipe share its recipe id. For example, groups 6, 7 and 8 all
            // return the id of item 2.
            return meal_planner_Result_listing_data.getItems().get(groupPosition/3).getRecipe_id();
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return meal_planner_Result_listing_data.getItems().get(groupPosition/3).getRecipe_id();
        }

        @Override
        public boolean hasStableIds() {
            // False, because the ids repeat across the three groups of each recipe.
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
            ViewGroup view = null;

            if(groupPosition%3 == 0) {

                LinearLayout layout = new LinearLayout(context);
                view = layout;
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

                RelativeLayout imageContainer = new RelativeLayout(context);
                LinearLayout.LayoutParams imageContainer_LayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                imageContainer.setLayoutParams(imageContainer_LayoutParams);

                ImageView imageView = new ImageView(context);
                RelativeLayout.LayoutParams imageView_LayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                imageView_LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                imageView.setLayoutParams(imageView_LayoutParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                // The image loads asynchronously. The container starts at MATCH_PARENT and is
                // resized in onLoadingComplete once the bitmap size is known.
                ImageLoader.getInstance().displayImage(meal_planner_Result_listing_data.getItems().get(groupPosition/3).getPath(), imageView, ComponentManager.GetGeneralImageLoaderDisplayOption(), new SimpleImageLoadingListener() {

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        // view is the ImageView, so its parent is imageContainer, which is resized
                        // to the screen width with the bitmap's aspect ratio.
                        if (loadedImage != null) {
                            try {
                                ViewParent TargetView = view.getParent();
                                if (TargetView != null) {
                                    // This cast needs an Activity context. Any exception here,
                                    // including a failed cast, is caught and only logged.
                                    int width = DimensionHelper.ScreenWidth((Activity) context);
                                    // Scales the height by the same factor as the width. For
                                    // example, a 1080-pixel screen and a 600x400 bitmap give
                                    // floor(1080/600*400) = 720.
                                    int height = (int) Math.floor(1.0 * width / loadedImage.getWidth() * loadedImage.getHeight());
                                    LinearLayout.LayoutParams imageContainer_LayoutParams = new LinearLayout.LayoutParams(width, height);
                                    ((RelativeLayout) view.getParent()).setLayoutParams(imageContainer_LayoutParams);
                                }
                            } catch (Exception ex) {
                                DebugHelper.PrintErrorMessage("The Meal Planner Result => get Group View : " + ex.getMessage());
                            }
                        }


                    }


                });


                imageContainer.addView(imageView);

                RelativeLayout relativeLayout = new RelativeLayout(context);
                relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                relativeLayout.setPadding(20, 20, 20, 20);

                TextView textView = new TextView(context);
                textView.setText(meal_planner_Result_listing_data.getItems().get(groupPosition/3).getTitle());
                RelativeLayout.LayoutParams textView_LayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    textView_LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                } else {
                    textView_LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                }
                textView.setLayoutParams(textView_LayoutParams);
                textView.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Medium);
                textView.setTypeface(FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.ProximaNova_Regular_0));
                textView.setTextColor(Color.DKGRAY);

                relativeLayout.addView(textView);

                layout.addView(imageContainer);
                layout.addView(relativeLayout);

            }else if(groupPosition%3 == 1) {

                // Builds the toggle bar: a frame-coloured strip with a centred white label. The
                // group click handler uses it to open or close the recipe above it.
                RelativeLayout relativeLayout = new RelativeLayout(context);
                relativeLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                relativeLayout.setPadding(20, 20, 20, 20);
                relativeLayout.setBackgroundColor(FrameColor);

                TextView textView = new TextView(this.context);
                RelativeLayout.LayoutParams textView_LayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                textView_LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                textView.setText(LanguageHelper.getInstance().getTranslatedWord("Ingredient & Direction"));
                textView.setLayoutParams(textView_LayoutParams);
                textView.setTextAppearance(this.context, android.R.style.TextAppearance_DeviceDefault_Medium);
                textView.setTypeface(FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.MemphisLTStd_Medium_0));
                textView.setTextColor(Color.WHITE);

                relativeLayout.addView(textView);

                view = relativeLayout;

            }else{

                // The spacer group is an empty 100-pixel strip separating one recipe from the
                // next.
                RelativeLayout relativeLayout = new RelativeLayout(context);
                relativeLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 100));
                view = relativeLayout;
            }
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            // A LinkedHashMap keeps insertion order, so "Ingredients" is always shown above
            // "Direction".
            java.util.HashMap<String,ArrayList<String>> content = new LinkedHashMap<>();

            ArrayList<String> content_list1 = new ArrayList<>();
            // Only the first ingredients block is used. If there are no blocks, the section shows
            // its heading with no text under it.
            if(meal_planner_Result_listing_data.getItems().get(groupPosition/3).getIngredients_block_info().size() > 0){
                content_list1.add(meal_planner_Result_listing_data.getItems().get(groupPosition/3).getIngredients_block_info().get(0).getContent());
            }
            content.put(LanguageHelper.getInstance().getTranslatedWord("Ingredients"), content_list1);

            ArrayList<String> content_list2 = new ArrayList<>();

            if(meal_planner_Result_listing_data.getItems().get(groupPosition/3).getDirection_block_info().size() > 0){
                // As with the ingredients, only the first direction block is shown.
                content_list2.add(meal_planner_Result_listing_data.getItems().get(groupPosition/3).getDirection_block_info().get(0).getContent());
            }
            content.put(LanguageHelper.getInstance().getTranslatedWord("Direction"),content_list2);


            LinearLayout content_list = new LinearLayout(context);
            content_list.setOrientation(LinearLayout.VERTICAL);

            // Each section adds a heading in the frame colour, followed by a row for each string
            // in its list.
            for(Map.Entry<String, ArrayList<String>> entry  : content.entrySet()){

                String key = entry.getKey();

                TextView subtitle = new TextView(context);
                subtitle.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                subtitle.setTextAppearance(context, android.R.style.TextAppearance_Medium);
                subtitle.setTypeface(FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.ProximaNova_Semibold_0));
                subtitle.setTextColor(FrameColor);
                subtitle.setPadding(30, 5, 5, 30);
                subtitle.setText(key);

                content_list.addView(subtitle);

                for (String list_content : entry.getValue()) {
                    TextView temp_text_container = new TextView(context);
                    temp_text_container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // The block content is treated as HTML, so markup in it is rendered as
                    // formatted text.
                    temp_text_container.setText(android.text.Html.fromHtml(list_content));
                    temp_text_container.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
                    temp_text_container.setPadding(50, 5, 5, 5);
                    content_list.addView(temp_text_container);

                }

            }

                content_list.setPadding(5, 5, 5, 10);
                content_list.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
                return content_list;



        }

        /**
         * Returns the recipe ids sorted in ascending order. Each pass finds the largest id among
         * the first MaxLoop entries and moves it to position MaxLoop-1.
         */
        public ArrayList<Integer> getAllItemId(){
            ArrayList<Integer> idCopySet = new ArrayList<>();
            for(Recipe_Detail_Data recipe_detail_data : meal_planner_Result_listing_data.getItems()) {
                idCopySet.add(recipe_detail_data.getRecipe_id());
            }
            // sort ascending by repeatedly moving the largest remaining id to the end
            int Targetindex = 0, MaxLoop = idCopySet.size();
            // For example, [3,1,2]: the first pass moves 3 to the end, giving [1,2,3]; the next
            // pass moves 2 to index 1, and the last moves 1 to index 0, so the list stays [1,2,3].
            for(int j=0;j<idCopySet.size();j++) {
                Targetindex = 0;
                for (int i = 0; i < MaxLoop; i++) {
                    // Strict less-than keeps the first of several equal maxima, so duplicate ids
                    // stay in the list and end up next to each other.
                    if(idCopySet.get(Targetindex) < idCopySet.get(i)){
                        Targetindex = i;
                    }
                }
                int temp = idCopySet.get(Targetindex);
                idCopySet.remove(Targetindex);
                MaxLoop--;
                idCopySet.add(MaxLoop, temp);
            }
            return idCopySet;
        }



    }







    /**
     * Replaces any earlier listener. If it is null, taps on image groups do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
