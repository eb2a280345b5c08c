/*
 * Builds a scrolling recipe edit form as a ListView: the header holds photo, title, description,
 * tags, ingredients and a slot for spinners, the rows are step boxes, and the footer holds
 * add-step, post, save and delete controls. The arguments bundle supplies a frame colour and a
 * Recipe_Detail_Data. Images at the recipe's main path and step paths are loaded asynchronously,
 * written to files, and fed back into mainImageUri and the StepBoxData entries. Step edits go
 * through StepBoxDetailRequestDialog, whose confirm and delete callbacks change stepBoxDataSet,
 * clear the viewHolder cache and notify the adapter. Photo picking and post/save/delete go to a
 * host-set OnButtonListener, and getServerRequestObject reads the current view contents back into
 * a handle_recipe.Data.
 */
package air.mobile.Fragment;

import air.R;
import air.database.UserInfoHelper;
import air.dispatcher.DataHolder.Option_List_Data_Set.Option_List_Data;
import air.dispatcher.DataHolder.Recipe_Detail_Set_Data.Detail_Block_Info_Data;
import air.dispatcher.DataHolder.Recipe_Detail_Set_Data.Recipe_Detail_Data;
import air.functional_class.ComponentManager;
import air.functional_class.DebugHelper;
import air.functional_class.DimensionHelper;
import air.functional_class.LanguageHelper;
import air.functional_class.TypeConversion;
import air.mobile.SourceManage.ViewHolder;
import air.mobile.component.General_Text_Request_Dialog;
import air.mobile.component.RecipeCreateEditFrom.StepBox;
import air.mobile.component.RecipeCreateEditFrom.StepBoxData;
import air.mobile.component.RecipeCreateEditFrom.StepBoxDetailRequestDialog;
import air.mobile.component.RecipeSpinners.RecipeSpinners;
import air.mobile.component.TextRequestDialog;
import air.mobile.component.WarningPopUp;
import air.mobile.source_class.DataCallListeningFragment;
import air.server_request_callable.post.handle_recipe;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Display the edit form of the recipe information
 * It contains the following fields
 * 1. Header :
 *      1.1 Main photo - mainImageUri : Uri
 *      1.2 Title      - TitleContent : String
 *      1.3 Description - description_content : String
 * 2. Spinners showing :
 *      2.1 Time required  - hour
 *      2.2 Time required  - min
 *      2.3 Difficulty     - difficulty
 *      2.4 Technique      - technique
 *      2.5 Taste          - taste
 * 3. Ingredients:
 *      3. Ingredients     - Ingredients_content : String
 * 4. Steps :
 *      4.1 Step Content   - StepBoxData
 * 5. Footer :
 *      5.1 Post
 *      5.2 Delete
 *      5.3 Save
 */
public class RecipeCreateEditFromFragment extends DataCallListeningFragment {

    //region "Static"
    public final static String ARGUMENTS_TAG_CONTAINER_VIEW_DATA = "RecipeCreateEditFromViewData";
    /**
     * Bundle key for the frame colour int, which is read back in onCreateView and used to tint
     * buttons and dialogs.
     */
    public final static String ARGUMENTS_TAG_CONTAINER_VIEW_COLOR = "RecipeCreateEditFromFragmentFrameColor";

    /**
     * Stores both values in the arguments bundle rather than in fields, so onCreateView reads them
     * from getArguments(); detail_data must be a Recipe_Detail_Data or onCreateView finishes the
     * host activity.
     */
    public static RecipeCreateEditFromFragment getInstance(int FrameColor,
                                                           Recipe_Detail_Data detail_data) {

        RecipeCreateEditFromFragment recipeCreateEditFromFragment = new RecipeCreateEditFromFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA, detail_data);
        arguments.putInt(ARGUMENTS_TAG_CONTAINER_VIEW_COLOR, FrameColor);
        recipeCreateEditFromFragment.setArguments(arguments);

        return recipeCreateEditFromFragment;
    }

    //endregion

    //region "Attributes"

    private ViewGroup ContainerView = null;
    /**
     * Set only through renewMainPhotoImage, either by the async main-photo load or by the host
     * after a photo pick; checkData warns while it is null, and getServerRequestObject turns its
     * path into the recipe's main File.
     */
    private Uri mainImageUri = null;
    /**
     * Backing list for the step rows, where adapter position equals list index; it is seeded from
     * the direction blocks, then appended to, edited and pruned by the step dialog callbacks.
     */
    private ArrayList<StepBoxData> stepBoxDataSet = new ArrayList<>();
    /**
     * Filled from the arguments in onCreateView, defaulting to 0 when absent, and passed to every
     * button background and dialog built here.
     */
    private int FrameColor;
    /**
     * Starts as an empty instance and is replaced by the argument when one is present, so the init
     * methods read from it before any user edit; edits live only in the views.
     */
    private Recipe_Detail_Data data;
    /**
     * Null until onCreateView creates it, which is why the async image and dialog callbacks test
     * it before calling notifyDataSetChanged.
     */
    private BaseAdapter baseAdapter;
    /**
     * Caches the row views by position; every change to stepBoxDataSet clears it so that getView
     * rebuilds each StepBox from current data instead of returning a stale one.
     */
    private ViewHolder viewHolder = new ViewHolder();
    //endregion

    //region "Interface"

    /**
     * Interface to handle button clicked events
     */
    public interface OnButtonListener {
        /**
         * Fired by the post button after checkData has shown its warnings for missing title,
         * description or photo.
         */
        void OnPost(RecipeCreateEditFromFragment fragment);

        /**
         * Fired by the footer delete button, which initFieldDataFooter hides when the recipe id is
         * -1.
         */
        void OnDelete(RecipeCreateEditFromFragment fragment);

        /**
         * Fired by the save button, also after checkData has run.
         */
        void OnSave(RecipeCreateEditFromFragment fragment);

        /**
         * Fired when the header image holder is tapped; a picked image can be handed back through
         * renewMainPhotoImage.
         */
        void OnMainPhoto(RecipeCreateEditFromFragment fragment);

        /**
         * Fired from the step dialog's image tap, after which the dialog is dismissed;
         * renewStepPhotoImage sets the image and shows the dialog again.
         */
        void OnStepPhoto(RecipeCreateEditFromFragment fragment);
    }

    /**
     * May stay null; every call site checks it before use, so taps do nothing until the host sets
     * it.
     */
    protected OnButtonListener onButtonListener;

    /**
     * Can be called before or after the view exists, because the click handlers read the field at
     * tap time.
     */
    public void setOnButtonListener(OnButtonListener onButtonListener) {
        this.onButtonListener = onButtonListener;
    }

    //endregion

    //region "Loading mechanism"

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {

        //@ Check Activity
        final Activity context = getActivity();
        // Without an activity no form is built and the superclass view is returned instead.
        if (context != null) {

            //@ Get frame frame_color
            FrameColor = getArguments().getInt(ARGUMENTS_TAG_CONTAINER_VIEW_COLOR, 0);

            //@ Received data , empty data or data that will be shown
            data = Recipe_Detail_Data.getEmptyInstance();

            //@ Attempt to get data set from argument
            Serializable serializableData = getArguments().getSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA);
            // instanceof is also false for null, so a missing argument finishes the activity, yet
            // the list below is still built from the empty instance.
            if (serializableData instanceof Recipe_Detail_Data) {
                data = (Recipe_Detail_Data) serializableData;

                //@ Set main photo path
                ImageLoader.getInstance().loadImage(data.getPath(),
                        new SimpleImageLoadingListener() {
                            // Runs when the main image download ends; the bitmap is written to a
                            // file because mainImageUri and the request object both work with file
                            // paths.
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // The superclass listener is called first, and a null bitmap is
                                // ignored.
                                super.onLoadingComplete(imageUri, view, loadedImage);

                                //@ Check loaded photo
                                if (loadedImage != null) {

                                    //@ Check  Activity
                                    if (getActivity() != null) {

                                        //@ Convert bitmap to file and update Main Photo view
                                        File file = ComponentManager.BitmapToFile(getActivity(), loadedImage);
                                        // If the bitmap could not be written, the photo stays
                                        // unset and checkData will warn about it.
                                        if (file != null) {
                                            // Sets mainImageUri and refreshes the PhotoImage view
                                            // in the header.
                                            renewMainPhotoImage(Uri.fromFile(file));
                                        }
                                    }
                                }
                            }
                        });

                //@ Initialize step box
                for (Detail_Block_Info_Data detailBlockInfoData : data.getDirection_block_info()) {
                    // Each direction block becomes a step with a null uri, and the uri is filled
                    // in later by the image callback below if that image loads.
                    final StepBoxData stepBoxData = new StepBoxData(null,
                            detailBlockInfoData.getTitle(), detailBlockInfoData.getContent());
                    // Added before the load starts, so the row shows title and content at once and
                    // gains its photo later.
                    stepBoxDataSet.add(stepBoxData);

                    //@ Set step photo path
                    ImageLoader.getInstance()
                            .loadImage(detailBlockInfoData.getPath(),
                                    new SimpleImageLoadingListener() {
                                        // The captured stepBoxData is the same object stored in
                                        // the list, so setting its uri updates the list entry in
                                        // place.
                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                            // Mirrors the main-photo callback, minus the header
                                            // update.
                                            super.onLoadingComplete(imageUri, view, loadedImage);

                                            //@ Check loaded photo
                                            if (loadedImage != null) {

                                                //@ Check  Activity
                                                if (getActivity() != null) {

                                                    //@ Convert bitmap to file
                                                    File file = ComponentManager.BitmapToFile(getActivity(), loadedImage);

                                                    // A failed write leaves this step without a uri, and
                                                    // getServerRequestObject skips steps that have no
                                                    // uri.
                                                    if (file != null) {

                                                        //@ Clear step box view from view holder
                                                        stepBoxData.setUri(Uri.fromFile(file));
                                                        // The cached StepBox was built before the uri
                                                        // existed; clearing the cache makes getView
                                                        // construct a new one that shows the photo.
                                                        viewHolder.clear();

                                                        //@ So as to force to update the UI
                                                        if (baseAdapter != null) {
                                                            // The adapter may still be null if the load finishes
                                                            // before onCreateView has created it.
                                                            baseAdapter.notifyDataSetChanged();
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    });
                }
            } else {

                //@ Close the activity
                context.finish();
            }

            //@ Create list view
            ContainerView = new ListView(context);
            // Scrollbars are hidden in both directions on the list.
            ContainerView.setVerticalScrollBarEnabled(false);
            ContainerView.setHorizontalScrollBarEnabled(false);

            //@ Items can take focus, their descendants can't
            ((ListView) ContainerView).setItemsCanFocus(true);
            ((ListView) ContainerView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

            //@ Header
            View headerView = LayoutInflater.from(context).inflate(R.layout.recipe_create_edit_from_layout_header,
                    null, false);
            // Values are filled before click behaviour is attached, and the header is added before
            // setAdapter, which older Android releases require for header views.
            initFieldDataHeader(headerView);
            initFieldBehaviourHeader(context, headerView);
            ((ListView) ContainerView).addHeaderView(headerView, null, true);

            //@ Footer
            View footerView = LayoutInflater.from(context).inflate(R.layout.recipe_create_edit_from_layout_footer,
                    null, false);
            // The footer is set up in the same order and also added before the adapter is set.
            initFieldDataFooter(footerView);
            initFieldBehaviourFooter(context, footerView);
            ((ListView) ContainerView).addFooterView(footerView, null, true);

            //@ List adapter
            baseAdapter = new BaseAdapter() {

                // Reports one row even when there are no steps, so that a clickable placeholder
                // row still exists.
                @Override
                public int getCount() {
                    //@ If size is 0 , still need to show adding box
                    return stepBoxDataSet.size() == 0 ? 1 : stepBoxDataSet.size();
                }

                // Returns the StepBoxData at the same index as the row.
                @Override
                public Object getItem(int position) {
                    return stepBoxDataSet.get(position);
                }

                @Override
                public long getItemId(int position) {
                    // Ids are positions, so they change whenever a step is removed.
                    return position;
                }

                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {
                    // convertView is ignored, and rows come from the viewHolder cache rather than
                    // from ListView recycling.
                    View view;

                    //@ Empty Data Set
                    if (stepBoxDataSet.size() <= 0) {
                        // The placeholder at position 0 is cached like a step row and is dropped
                        // by the same viewHolder.clear calls.
                        view = viewHolder.getView(position);

                        //@ Empty box for adding
                        if (view == null) {
                            // A bare View whose tap opens the step dialog for a new empty step
                            // with isDeletable false, so a confirm appends it to the list.
                            view = new View(context);
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    //@ Show dialog
                                    StepBoxData stepBoxData = new StepBoxData(null, "", "");
                                    // The new StepBoxData is not added here; only the dialog's
                                    // confirm callback adds it.
                                    showStepBoxDetailRequestDialog(stepBoxData, false);
                                }
                            });

                            //@ Add to view holder
                            viewHolder.addView(position, view);
                        }
                    }

                    //@ Normal , stepBoxDataSet size > 0
                    else {
                        // Any failure while building a row is caught below and replaced with an
                        // empty View.
                        try {
                            // A cached view counts only when it is a StepBox, which stops a cached
                            // placeholder from standing in for a real step.
                            view = viewHolder.getView(position);

                            //@ Check box exist in the holder
                            if (view instanceof StepBox) {
                                // Reuses the cached StepBox for this position.
                                view = viewHolder.getView(position);
                            }

                            //@ Box doesn't exist
                            else {

                                //@ Create regarding view
                                view = new StepBox(context, stepBoxDataSet.get(position));
                                // Full width and wrap-content height, so each box sizes itself to
                                // its text and photo.
                                view.setLayoutParams(new AbsListView.LayoutParams(
                                        AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

                                // The listener captures position, not the data object, so it looks
                                // the entry up again at tap time.
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        //@ Show detail information
                                        if (stepBoxDataSet.size() > position) {
                                            // isDeletable true makes confirm copy the edits into
                                            // this existing entry and enables the dialog's delete
                                            // path.
                                            showStepBoxDetailRequestDialog(
                                                    stepBoxDataSet.get(position),
                                                    true);
                                        }
                                    }
                                });

                                //@ Add to view holder
                                viewHolder.addView(position, view);
                            }
                        } catch (Exception e) {
                            // The message is logged and a blank View is returned so the list can
                            // still render.
                            DebugHelper.PrintErrorMessage("RecipeCreateEditFromActivity : " + e.getMessage());
                            view = new View(context);
                        }
                    }

                    // Either a cached view, a new StepBox, a placeholder or the fallback blank
                    // View.
                    return view;
                }
            };

            ((ListView) ContainerView).setAdapter(baseAdapter);
            ((ListView) ContainerView).setDivider(null);

        } else {
            // Reached only when there is no activity.
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        // The ListView built above, which later lookups such as findViewById on ContainerView
        // search through.
        return ContainerView;
    }

    //endregion

    //region "Field initialization"

    /**
     * @param view : view of header view
     */
    private void initFieldDataHeader(View view) {

        //@ Check context
        final Activity activity = getActivity();
        // With no activity no header field is filled.
        if (activity != null) {

            //@ Title
            TextView title = (TextView) view.findViewById(R.id.title);
            // Section labels are run through LanguageHelper, and the content fields hold recipe
            // data.
            if (title != null) {
                title.setText(LanguageHelper.getInstance().getTranslatedWord("Title"));
            }

            //@ Title content
            TextView TitleContent = (TextView) view.findViewById(R.id.TitleContent);
            if (TitleContent != null) {
                // The starting title; user edits replace only the text, and getServerRequestObject
                // reads this view.
                TitleContent.setText(data.getTitle());
            }

            //@ Description
            TextView description = (TextView) view.findViewById(R.id.description);
            if (description != null) {
                description.setText(LanguageHelper.getInstance().getTranslatedWord("Description"));
            }

            //@ Description content
            TextView description_content = (TextView) view.findViewById(R.id.description_content);
            if (description_content != null) {
                // The recipe brief goes into the description field.
                description_content.setText(data.getBrief());
            }

            //@ Tag title
            TextView tag_title = (TextView) view.findViewById(R.id.tag_title);
            if (tag_title != null) {
                tag_title.setText(LanguageHelper.getInstance().getTranslatedWord("Tags"));
            }

            //@ Tag grid view
            final GridView tag_holder = (GridView) view.findViewById(R.id.tag_holder);
            // The tag grid gets an adapter only when there are tags, and otherwise stays without
            // one.
            if (tag_holder != null) {

                //@ View content
                if (data != null && data.getTag().size() > 0) {

                    //@ Adapter
                    tag_holder.setAdapter(new ListAdapter() {
                        @Override
                        public boolean areAllItemsEnabled() {
                            return true;
                        }

                        @Override
                        public boolean isEnabled(int position) {
                            return true;
                        }

                        // Observers are ignored because this adapter never notifies; the tags are
                        // fixed for the life of the view.
                        @Override
                        public void registerDataSetObserver(DataSetObserver observer) {

                        }

                        @Override
                        public void unregisterDataSetObserver(DataSetObserver observer) {

                        }

                        @Override
                        public int getCount() {
                            // Reads the live tag list from data on each call rather than a copy.
                            return RecipeCreateEditFromFragment.this.data.getTag().size();
                        }

                        @Override
                        public Object getItem(int position) {
                            return RecipeCreateEditFromFragment.this.data.getTag().get(position);
                        }

                        @Override
                        public long getItemId(int position) {
                            // Every item reports id 0, which matches hasStableIds returning false.
                            return 0;
                        }

                        @Override
                        public boolean hasStableIds() {
                            return false;
                        }

                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {

                            // A new plain TextView is made per call, with convertView ignored.
                            TextView textView = new TextView(activity);
                            textView.setText(RecipeCreateEditFromFragment.this.data.getTag().get(position));
                            return textView;
                        }

                        @Override
                        public int getItemViewType(int position) {
                            return 0;
                        }

                        @Override
                        public int getViewTypeCount() {
                            return 1;
                        }

                        @Override
                        public boolean isEmpty() {
                            // Fixed to false because the adapter is only installed when at least
                            // one tag exists.
                            return false;
                        }
                    });
                }
            }

            //@ Ingredients title
            TextView ingredients_title = (TextView) view.findViewById(R.id.ingredients_title);
            if (ingredients_title != null) {
                ingredients_title.setText(LanguageHelper.getInstance().getTranslatedWord("Ingredients"));
            }

            //@ Ingredients grid view
            GridView ingredients_holder = (GridView) view.findViewById(R.id.ingredients_holder);
            // The ingredients grid follows the same pattern as the tag grid but shows block
            // titles.
            if (ingredients_holder != null) {

                //@ View content
                if (data != null && data.getIngredients_block_info().size() > 0) {

                    //@ Adapter
                    ingredients_holder.setAdapter(new ListAdapter() {

                        @Override
                        public boolean areAllItemsEnabled() {
                            return true;
                        }

                        @Override
                        public boolean isEnabled(int position) {
                            return true;
                        }

                        @Override
                        public void registerDataSetObserver(DataSetObserver observer) {

                        }

                        @Override
                        public void unregisterDataSetObserver(DataSetObserver observer) {

                        }

                        @Override
                        public int getCount() {
                            // Counts ingredient blocks read live from data.
                            return RecipeCreateEditFromFragment.this.data.getIngredients_block_info().size();
                        }

                        @Override
                        public Detail_Block_Info_Data getItem(int position) {
                            // Narrowed return type so that getView can call getTitle without a
                            // cast.
                            return RecipeCreateEditFromFragment.this.data.getIngredients_block_info().get(position);
                        }

                        @Override
                        public long getItemId(int position) {
                            return 0;
                        }

                        @Override
                        public boolean hasStableIds() {
                            return false;
                        }

                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {

                            TextView textView = new TextView(activity);
                            // Shows only the block title; the block contents go into the
                            // ingredients text below.
                            textView.setText(getItem(position).getTitle());
                            return textView;
                        }

                        @Override
                        public int getItemViewType(int position) {
                            return 0;
                        }

                        @Override
                        public int getViewTypeCount() {
                            return 1;
                        }

                        @Override
                        public boolean isEmpty() {
                            return false;
                        }
                    });
                }
            }

            //@ Ingredients content
            TextView ingredients_content = (TextView) view.findViewById(R.id.Ingredients_content);
            // Tapping the ingredients text opens an editor whose result replaces the text.
            if (ingredients_content != null) {

                //@ Text request dialog
                final TextRequestDialog textRequestDialog
                        = new TextRequestDialog(activity, LanguageHelper.getInstance().getTranslatedWord("Edit ingredients : "),
                        ComponentManager.getButtonBackGroundWithFrameColor(activity, FrameColor)) {

                    // Dismisses if showing, then writes the new text to the view only; data keeps
                    // the original blocks.
                    @Override
                    public void onConfirmPressed(TextRequestDialog textRequestDialog, String content) {

                        //@ Dismiss dialog
                        if (textRequestDialog.isShowing()) {
                            textRequestDialog.dismiss();
                        }

                        //@ Update text view
                        ingredients_content.setText(content);
                    }
                };

                //@ Check data
                if (data != null && data.getIngredients_block_info().size() > 0) {

                    //@ Build string
                    String ingredient_string = "";
                    // Each block's HTML content is turned into plain text and appended with no
                    // separator, for example "Eggs<br>" then "Milk" gives "Eggs\nMilk".
                    for (Detail_Block_Info_Data ingredient : data.getIngredients_block_info()) {

                        //@ Convert string and append it
                        ingredient_string = ingredient_string.concat(Html.fromHtml(ingredient.getContent()).toString());
                    }

                    //@ Update view
                    ingredients_content.setText(ingredient_string);

                    //@ Request dialog
                    textRequestDialog.setPresetContent(ingredient_string);
                }

                //@ Set listener
                ingredients_content.setOnClickListener(new View.OnClickListener() {

                    // Opens the editor, preset with the joined text when there were ingredients.
                    @Override
                    public void onClick(View v) {

                        //@ Show text edit box
                        textRequestDialog.show();
                    }
                });
            }

            //@ Steps title
            TextView steps_title = (TextView) view.findViewById(R.id.steps_title);
            if (steps_title != null) {
                // Last header label; the step rows themselves come from the adapter.
                steps_title.setText(LanguageHelper.getInstance().getTranslatedWord("Steps"));
            }
        }
    }

    /**
     * @param view : view of footer view
     */
    private void initFieldDataFooter(View view) {

        //@ Context
        final Activity activity = getActivity();
        // With no activity the footer keeps its layout defaults.
        if (activity != null) {

            //@ Add step title
            TextView add_step_title = (TextView) view.findViewById(R.id.add_step_title);
            if (add_step_title != null) {
                // Label of the add-step control, whose click is wired in initFieldBehaviourFooter.
                add_step_title.setText(LanguageHelper.getInstance().getTranslatedWord("+ Add Step"));
            }

            //@ Post
            Button post_button = (Button) view.findViewById(R.id.post_button);
            if (post_button != null) {
                // Post and save share the frame-coloured background, while delete keeps its layout
                // background.
                post_button.setBackgroundResource(
                        ComponentManager.getButtonBackGroundWithFrameColor(activity, FrameColor));
                post_button.setText(LanguageHelper.getInstance().getTranslatedWord("POST"));
            }

            //@ Save
            Button save_button = (Button) view.findViewById(R.id.save_button);
            if (save_button != null) {
                save_button.setBackgroundResource(
                        ComponentManager.getButtonBackGroundWithFrameColor(activity, FrameColor));
                // Only the label is set here; the click is wired in initFieldBehaviourFooter.
                save_button.setText(LanguageHelper.getInstance().getTranslatedWord("SAVE AND CONTINUE"));
            }

            //@ Delete
            Button delete_button = (Button) view.findViewById(R.id.delete_button);
            // The delete button's click listener is attached even when it is hidden below.
            if (delete_button != null) {
                delete_button.setText(LanguageHelper.getInstance().getTranslatedWord("Delete"));

                //@ Check recipe id
                if (data.getRecipe_id() == -1) {

                    //@ Hide view
                    delete_button.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * @param view : view of header view
     */
    private void initFieldBehaviourHeader(final Context context, View view) {

        //@ Width
        final int screenWidth = DimensionHelper.ScreenWidth(context);

        //@ Title content
        final TextView TitleContent = (TextView) view.findViewById(R.id.TitleContent);
        // Each tap builds a new dialog, so the field's text is not preset in it.
        if (TitleContent != null) {
            TitleContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //@ Show edit text request dialog
                    General_Text_Request_Dialog general_text_request_dialog = new General_Text_Request_Dialog(context,
                            LanguageHelper.getInstance().getTranslatedWord("Title"),
                            LanguageHelper.getInstance().getTranslatedWord("Confirm"),
                            FrameColor) {
                        // Confirm dismisses the dialog first, then copies its text into the title
                        // view.
                        @Override
                        public void setButtonOnClickBehaviour(General_Text_Request_Dialog dialog) {

                            //@ Dismiss the view
                            dialog.dismiss();

                            //@ Update TitleContent
                            TitleContent.setText(dialog.getText());
                        }
                    };

                    //@ Update attributes and show
                    general_text_request_dialog.setWidth(screenWidth);
                    // Sized to the full screen width before show.
                    general_text_request_dialog.show();
                }
            });
        }

        //@ Description content
        final TextView description_content = (TextView) view.findViewById(R.id.description_content);
        // Same flow as the title, writing into the description view.
        if (description_content != null) {
            description_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //@ Show edit text request dialog
                    General_Text_Request_Dialog general_text_request_dialog = new General_Text_Request_Dialog(context,
                            LanguageHelper.getInstance().getTranslatedWord("Description"),
                            LanguageHelper.getInstance().getTranslatedWord("Confirm"),
                            FrameColor) {
                        @Override
                        public void setButtonOnClickBehaviour(General_Text_Request_Dialog dialog) {

                            //@ Dismiss the view
                            dialog.dismiss();

                            //@ Update description_content
                            description_content.setText(dialog.getText());
                        }
                    };

                    //@ Update attributes and show
                    general_text_request_dialog.setWidth(screenWidth);
                    // Uses the same width as the title dialog.
                    general_text_request_dialog.show();
                }
            });
        }

        //@ Main photo image
        final RelativeLayout HeaderImageHolder = (RelativeLayout) view.findViewById(R.id.HeaderImageHolder);
        // The whole image holder is the tap target, and the photo choice itself is left to the
        // listener.
        if (HeaderImageHolder != null) {
            HeaderImageHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Without a listener the tap does nothing.
                    if (onButtonListener != null) {
                        onButtonListener.OnMainPhoto(RecipeCreateEditFromFragment.this);
                    }
                }
            });
        }
    }

    /**
     * @param view : view of footer view
     */
    private void initFieldBehaviourFooter(Context context, View view) {

        //@ Add step title
        TextView add_step_title = (TextView) view.findViewById(R.id.add_step_title);
        // Same action as the empty-list placeholder: a blank step that is appended only on
        // confirm.
        if (add_step_title != null) {
            add_step_title.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    //@ Create step box data
                    StepBoxData stepBoxData = new StepBoxData(null, "", "");
                    // false means the dialog offers no delete and its confirm appends.
                    showStepBoxDetailRequestDialog(stepBoxData, false);
                }
            });
        }

        //@ Post
        Button post_button = (Button) view.findViewById(R.id.post_button);
        // Post and save have identical flows and differ only in the listener method called.
        if (post_button != null) {
            post_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    //@ Check context
                    Context context = getActivity();
                    // The activity is fetched again at tap time rather than using the context
                    // argument.
                    if (context != null) {

                        //@ Check on button listener
                        if (onButtonListener != null) {

                            //@ Check data before post it
                            checkData(context, ContainerView);
                            // Runs after checkData's warning pop-ups have been shown.
                            onButtonListener.OnPost(RecipeCreateEditFromFragment.this);
                        }
                    }
                }
            });
        }

        //@ Save
        Button save_button = (Button) view.findViewById(R.id.save_button);
        if (save_button != null) {
            save_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    //@ Check context
                    Context context = getActivity();
                    if (context != null) {

                        //@ Check on button listener
                        if (onButtonListener != null) {

                            //@ Check data before save it
                            checkData(context, ContainerView);
                            // Same sequence as post, ending in OnSave.
                            onButtonListener.OnSave(RecipeCreateEditFromFragment.this);
                        }
                    }
                }
            });
        }

        //@ Delete
        Button delete_button = (Button) view.findViewById(R.id.delete_button);
        // Delete skips checkData entirely.
        if (delete_button != null) {
            delete_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    //@ Check context
                    Context context = getActivity();
                    if (context != null) {

                        //@ Check on button listener
                        if (onButtonListener != null) {
                            // Only notifies the listener; nothing is removed from the form here.
                            onButtonListener.OnDelete(RecipeCreateEditFromFragment.this);
                        }
                    }
                }
            });
        }
    }

    //endregion

    //region "Check data"

    /**
     * @param context       : main context
     * @param ContainerView : container view
     */
    private boolean checkData(final Context context, final View ContainerView) {

        // All three checks run regardless of earlier failures, so up to three warning pop-ups can
        // appear at once.
        boolean inputValid = true;

        //@ Validate title
        View TitleContent = ContainerView.findViewById(R.id.TitleContent);
        // A missing view or a non-TextView counts as invalid, the same as empty text.
        if (!(TitleContent instanceof TextView) || ((TextView) TitleContent).getText().length() <= 0) {

            //@ Invalid
            inputValid = false;

            //@ Show warning pop up
            WarningPopUp warningPopUp = new WarningPopUp(context,
                    LanguageHelper.getInstance().getTranslatedWord("Please enter title"));
            warningPopUp.show();
        }

        //@ Validate description
        View description_content = ContainerView.findViewById(R.id.description_content);
        // Same test for the description view.
        if (!(description_content instanceof TextView) || ((TextView) description_content).getText().length() <= 0) {

            //@ Invalid
            inputValid = false;

            //@ Show warning pop up
            WarningPopUp warningPopUp = new WarningPopUp(context,
                    LanguageHelper.getInstance().getTranslatedWord("Please enter description"));
            warningPopUp.show();
        }

        //@ Validate main image
        if (mainImageUri == null) {

            //@ Invalid
            inputValid = false;

            //@ Show warning pop up
            WarningPopUp warningPopUp = new WarningPopUp(context,
                    LanguageHelper.getInstance().getTranslatedWord("Please choose your photo"));
            warningPopUp.show();
        }

        // true only when title, description and main photo are all present.
        return inputValid;
    }

    //endregion

    //region "Utils"

    private void showStepBoxDetailRequestDialog(final StepBoxData stepBoxData, final boolean isDeletable) {

        // With no activity no dialog is shown.
        Activity mainActivity = getActivity();
        if (mainActivity != null) {

            // The dialog is prepared through static calls, so the step's uri, title and
            // description are loaded before the instance is fetched and shown.
            StepBoxDetailRequestDialog.initWithData(mainActivity, stepBoxData.getUri(),
                    stepBoxData.getTitle(), stepBoxData.getDescription());

            //@ Upload method
            StepBoxDetailRequestDialog stepBoxDetailRequestDialog = StepBoxDetailRequestDialog.getInstance(mainActivity);

            // Confirm hands back a separate StepBoxData; isDeletable decides whether it is
            // appended or copied into the existing entry.
            stepBoxDetailRequestDialog.setOnConfirmListener(new StepBoxDetailRequestDialog.OnConfirmListener() {
                @Override
                public void OnConfirm(StepBoxData temp_stepBoxData) {

                    // New step: the returned object itself becomes the list entry.
                    if (!isDeletable) {

                        //@ Add this new box information to the data holder
                        stepBoxDataSet.add(temp_stepBoxData);

                        //@ Clear step box view from view holder
                        viewHolder.clear();

                        //@ So as to force to update the UI
                        if (baseAdapter != null) {
                            // Rebuilds the rows so the new step appears, replacing the placeholder
                            // when the list was empty.
                            baseAdapter.notifyDataSetChanged();
                        }
                    }

                    //@ The user wants to modify the box content
                    else {

                        //@ Set step and title content
                        stepBoxData.setUri(temp_stepBoxData.getUri());
                        // The fields are copied into the original object so that list position and
                        // identity stay the same.
                        stepBoxData.setTitle(temp_stepBoxData.getTitle());
                        stepBoxData.setDescription(temp_stepBoxData.getDescription());

                        //@ Clear view holder
                        viewHolder.clear();

                        //@ So as to force to update the UI
                        if (baseAdapter != null) {
                            // Same refresh as the add path, so the edited box is rebuilt with its
                            // new data.
                            baseAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });

            //@ Image listener
            stepBoxDetailRequestDialog.setOnImageClickedListener(new StepBoxDetailRequestDialog.OnImageClickedListener() {
                // Hands photo picking to the host and dismisses the dialog; renewStepPhotoImage
                // shows it again with the picked uri.
                @Override
                public void OnImageClicked(StepBoxDetailRequestDialog stepBoxDetailRequestDialog) {
                    if (onButtonListener != null) {
                        // Without a listener the dialog stays open and nothing happens.
                        onButtonListener.OnStepPhoto(RecipeCreateEditFromFragment.this);
                        stepBoxDetailRequestDialog.dismiss();
                    }
                }
            });

            //@ Delete
            stepBoxDetailRequestDialog.setOnDeleteListener(new StepBoxDetailRequestDialog.OnDeleteListener() {
                // Removes the entry the dialog was opened for using List.remove(Object); for a new
                // step this finds nothing to remove.
                @Override
                public void OnDelete() {

                    //@ Remove from data set
                    stepBoxDataSet.remove(stepBoxData);

                    //@ Clear view holder
                    viewHolder.clear();

                    //@ So as to force to update the UI
                    if (baseAdapter != null) {
                        // After the last step is deleted, getCount falls back to the single
                        // placeholder row.
                        baseAdapter.notifyDataSetChanged();
                    }
                }
            });

            //@ Show request dialog
            stepBoxDetailRequestDialog.show(isDeletable, FrameColor);
        }
    }

    //endregion

    //region "Update view"

    /*
     * @ Insert recipe spinners
     */
    public void insertPickerView(Option_List_Data hourOption, Option_List_Data minOption,
                                 Option_List_Data difficultyOption, Option_List_Data tasteOption,
                                 Option_List_Data techniqueOption, Option_List_Data timeRequiredOption) {

        //@ Check container view and context
        if (getActivity() != null && ContainerView != null) {

            //@ Select picker container
            RelativeLayout picker_container = (RelativeLayout) ContainerView.findViewById(R.id.picker_container);
            // Needs the header from onCreateView, so this must be called after the view exists.
            if (picker_container != null) {

                //@ Create recipe spinner , original id of the spinner is temp_id_1
                RecipeSpinners recipeSpinners = new RecipeSpinners(getActivity(),
                        hourOption, minOption, techniqueOption,
                        tasteOption, difficultyOption, timeRequiredOption);
                // Tagged with temp_id_1 so getServerRequestObject can find it; until then request
                // fields keep their defaults.
                recipeSpinners.setId(R.id.temp_id_1);

                //@ Create layout params
                RelativeLayout.LayoutParams layoutParams
                        = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins are raw pixel values.
                layoutParams.setMargins(5, 5, 5, 5);
                // The spinner row is centred in the picker container.
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                recipeSpinners.setLayoutParams(layoutParams);

                //@ Add it to picker container
                picker_container.addView(recipeSpinners);

                //@ If there is preset data, show preset data
                if (data != null) {

                    //@ Setup difficulty
                    recipeSpinners.setDifficulty(data.getDifficulty());

                    //@ Setup timeRequired
                    int minTtl = TypeConversion.ObjectToInteger(data.getTime_required());
                    // time_required is treated as total minutes, for example 135 gives hour 2.
                    int hour = minTtl / 60;
                    // Remainder minutes, the same as minTtl % 60, so 135 gives 15; the values are
                    // passed as "2.0" and "15.0".
                    int min = minTtl - hour * 60;
                    recipeSpinners.setHour(String.valueOf(hour).concat(".0"));
                    recipeSpinners.setMin(String.valueOf(min).concat(".0"));

                    //@ Setup tast
                    recipeSpinners.setTaste(data.getTaste());

                    //@ Setup technique
                    recipeSpinners.setTech(data.getTechnique());
                }
            }
        }
    }

    /*
    * @ Update main photo image uri
    */
    public void renewMainPhotoImage(Uri uri) {

        //@ Set to attribute mainImageUri
        mainImageUri = uri;

        //@ Update the view
        if (ContainerView != null) {
            // Looks up PhotoImage in the header; before onCreateView only the field is set.
            ImageView imageView = (ImageView) ContainerView.findViewById(R.id.PhotoImage);
            if (imageView != null) {
                // The image is loaded from the uri.
                imageView.setImageURI(uri);
            }
        }
    }

    /*
    * @ Renew step photo image
    */
    public void renewStepPhotoImage(Context context, Uri uri) {

        //@ Set uri to StepBoxDetailRequestDialog
        StepBoxDetailRequestDialog.setImageUri(uri);

        //@ Display stepBoxDetailRequestDialog again
        StepBoxDetailRequestDialog.getInstance(context).show();
    }

    //endregion

    //region "getter"

    private final static int INITIAL_RECIPEID = -1;

    /**
     * Snapshots the form into a request object, reading text from views, choices from the spinner,
     * and photos from mainImageUri and the step uris.
     */
    public handle_recipe.Data getServerRequestObject() {

        // Any exception is logged and the method returns null, as it also does when there is no
        // activity.
        try {

            //@ Check context
            Context context = getActivity();
            // The context is needed for the UserInfoHelper lookups.
            if (context != null) {

                //@ Recipe id
                int recipe_id = INITIAL_RECIPEID;
                // Starts at INITIAL_RECIPEID and takes the recipe's own id when data is set.
                if (data != null) {
                    recipe_id = data.getRecipe_id();
                }

                //@ Default value for containers
                String description = "";
                // These defaults go out unchanged when a view or the spinner is absent.
                String Title = "";
                String difficulty = "";
                String technique = "";
                int hour = 0;
                int min = 0;
                String taste = "";

                //@ user information
                int user_id = UserInfoHelper.GetUserID(context);
                // The stored password is sent as the authenticate key.
                String authenticate_key = UserInfoHelper.GetPassword(context);

                //@ Title
                TextView TitleContent = (TextView) ContainerView.findViewById(R.id.TitleContent);
                if (TitleContent != null) {
                    // Current on-screen text, including any edits made in the dialog.
                    Title = TitleContent.getText().toString();
                }

                //@ Description
                TextView description_content = (TextView) ContainerView.findViewById(R.id.description_content);
                if (description_content != null) {
                    description = description_content.getText().toString();
                }

                //@ Collect data from picker container
                View recipeSpinners = ContainerView.findViewById(R.id.temp_id_1);
                // Present only after insertPickerView; otherwise the request carries empty strings
                // and 0 hours and minutes.
                if (recipeSpinners instanceof RecipeSpinners) {
                    // Difficulty, technique and taste ids are sent as strings, while hour and
                    // minute stay ints.
                    difficulty = String.valueOf(((RecipeSpinners) recipeSpinners).getDifficultyID());
                    technique = String.valueOf(((RecipeSpinners) recipeSpinners).getTechID());
                    hour = ((RecipeSpinners) recipeSpinners).getHourID();
                    min = ((RecipeSpinners) recipeSpinners).getMinID();
                    taste = String.valueOf(((RecipeSpinners) recipeSpinners).getTasteID());
                }

                //@ Create the request object
                handle_recipe.Type request_type = handle_recipe.Type.create;

                //@ If recipe id is positive , define the Server request type as edit
                if (recipe_id > 0) {
                    // Only positive ids mean edit; -1 or 0 keep create.
                    request_type = handle_recipe.Type.edit;
                }

                //@ Create handle_recipe.Data
                handle_recipe.Data handleRecipeData
                        = new handle_recipe.Data(request_type, recipe_id, description,
                        Title, difficulty, technique, hour, min, taste, user_id, authenticate_key,
                        new File(mainImageUri.getPath()));

                //@ Add StepBox data
                for (StepBoxData stepBoxData : stepBoxDataSet) {

                    //@ Get step description
                    String step_description = stepBoxData.getDescription();
                    // A blank description falls back to the title, for example title "Boil" with
                    // description "" sends "Boil"; steps with no uri are then left out of the
                    // request.
                    if (step_description.isEmpty()) {
                        step_description = stepBoxData.getTitle();
                    }

                    //@ Check uri
                    if (stepBoxData.getUri() != null) {

                        //@ Add step information
                        handleRecipeData
                                .addSteps(step_description, new File(stepBoxData.getUri().getPath()));
                    }
                }

                //@ Ingredients data
                View Ingredients_content = ContainerView.findViewById(R.id.Ingredients_content);
                if (Ingredients_content instanceof TextView) {
                    // Reads the view text, which holds any dialog edits, rather than the original
                    // blocks.
                    String ingredients = ((TextView) Ingredients_content).getText().toString();

                    //@ Replace /\r\n" and /\n" with  html new line code: <br />
                    ingredients = ingredients.replaceAll("(\r\n|\n)", "<br />");

                    //@ Add Ingredient data
                    handleRecipeData
                            .addIngredients(ingredients);
                }

                // The request also carries the step files and ingredient text added above.
                return handleRecipeData;
            }
        } catch (Exception ex) {
            // Logs through DebugHelper, and the caller then receives null.
            DebugHelper.PrintErrorMessage("RecipeCreateEditFromFragment => getServerRequestObject : "
                    + ex.getMessage());
        }

        // Reached when there is no activity or after an exception.
        return null;
    }

    //endregion
}
