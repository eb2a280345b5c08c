/*
 * Builds the recipe section's tab pages from a serialized bundle of server responses and turns
 * user actions in them into keyed server requests. newInstance stores the data holder and frame
 * color as arguments. FrameColor is only assigned inside SetData, so SetData must run before
 * CreateSpecifiedTabViewFromData or onStart can see a real color. SetData groups models per
 * response type, and CreateSpecifiedTabViewFromData builds one view per group and records it in
 * viewsHolder under the display name from SetTabName. Clicks, paging and searches in those views
 * become SparseArray requests handed to onFetchingDataNeededListener. On the video tab,
 * ShiftToNextVideoView swaps in a new section listing and pushes the old one onto
 * videoTabViewHolder so onBackPressed can restore it.
 */
package air.mobile.Fragment;

import air.R;
import air.database.UserInfoHelper;
import air.dispatcher.DataHolder.API_Listing_Data.API_Listing_Data;
import air.dispatcher.DataHolder.Inspiration_Category_Data.Find_Inspiration_Panel_Data;
import air.dispatcher.DataHolder.Meal_Planner_Panel_Data;
import air.dispatcher.DataHolder.Section_Data.Section_Header_Data;
import air.functional_class.DebugHelper;
import air.functional_class.DimensionHelper;
import air.global_variable_set.AppInfo;
import air.mobile.Main_View.Recipe.The_Find_Inspiration;
import air.mobile.Main_View.Recipe.The_Gallery_Listing;
import air.mobile.Main_View.Recipe.The_Hottest_Recipes_Listing;
import air.mobile.Main_View.Recipe.The_Meal_Planner;
import air.mobile.Main_View.Recipe.The_Member_Recipes_Listing;
import air.mobile.Main_View.Recipe.The_Video_Listing;
import air.mobile.SourceManage.ServerDataHolder;
import air.mobile.SourceManage.ViewHolder;
import air.mobile.source_class.TabFragment;
import air.server_request_callable.get.gallery_details;
import air.server_request_callable.get.inspiration_results;
import air.server_request_callable.get.listing;
import air.server_request_callable.get.member_recipe_details;
import air.server_request_callable.get.preset_meal_planner_result;
import air.server_request_callable.get.recipe_details;
import air.server_request_callable.get.searching;
import air.server_request_callable.get.section;
import air.server_request_callable.get.suggested_meal_planner_result;
import air.server_request_callable.get.video_details;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class RecipeTabFragment extends TabFragment {

    /**
     * Bundle key for the frame color; newInstance writes it and SetData reads it back with a
     * default of 0.
     */
    public final static String RECIPE_TAG_FRAGMENT_FRAME_COLOR = "RecipeTagFragmentFrameColor";
    /**
     * Passed to every DebugHelper.PrintMessage call in this class as its on/off switch.
     */
    private boolean isDebug = AppInfo.DebugMode.RecipeTabFragment;
    /**
     * Maps each tab's display name from SetTabName to the view currently shown for that tab.
     * updateView appends pages to the view stored here, and changeCurrentTabView and
     * popBackTabContentViews replace the "Video" entry so later pages reach the listing on screen.
     */
    private ViewHolder viewsHolder = new ViewHolder();
    /**
     * Back stack of earlier video listings, created lazily on the first section switch. Entries
     * are keyed by Count() at push time, so keys run 0, 1, 2 and popBackTabContentViews always
     * removes the highest.
     */
    private ViewHolder videoTabViewHolder;
    /**
     * Response bundle read from the arguments in SetData; getTargetModel pulls single models out
     * of it by request key and response type.
     */
    private ServerDataHolder TempInfoKeeper;
    /**
     * Resolved color int, compared against color resources in onStart and handed to
     * The_Find_Inspiration. It stays 0 until SetData runs, and 0 matches neither branch in
     * onStart.
     */
    private int FrameColor;
    public OnTabChangedListener onTabChangedListener;


    @Override
    public void onDestroy() {
        // Both holders are cleared and then set to null. changeCurrentTabView checks viewsHolder
        // for null, and popBackTabContentViews checks its argument for null, so calls arriving
        // after destruction fall through instead of touching released views.
        this.getView();
        if (viewsHolder != null)
            viewsHolder.clear();
        viewsHolder = null;
        if (videoTabViewHolder != null)
            videoTabViewHolder.clear();
        videoTabViewHolder = null;
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Colors are compared as resolved ints. The video color puts the fragment in video-only
        // mode, and the recipe color only hides the video tab. Any other value, including 0 before
        // SetData has run, leaves every tab visible.
        if (FrameColor == getResources().getColor(R.color.main_frame_video_color)) {
            //If current tab is video tab, hide the tabs and only keep the video one
            hideTabs();
            // Runs after hideTabs. The widget is already gone, but this call still selects the
            // video tab so its content is the page shown.
            filterOutExceptVideo();
        } else if (FrameColor == getResources().getColor(R.color.main_frame_recipe_color)) {
            //If current tab is recipe tab, hide the video tab
            filterOutVideo();
        }
    }

    public void filterOutVideo() {
        // getTabHost is called again inside the block; both calls must return the same host for
        // the null check to protect the reflective read below.
        if (getTabHost() != null) {
            TabHost tabHost = getTabHost();
            try {
                // TabHost keeps its specs in the private list mTabSpecs, in the same order as the
                // TabWidget children. Index i of that list therefore addresses child i of the
                // widget. Any failure, such as a missing field or a spec with a null tag, is
                // caught and logged, and all tabs stay visible.
                Field f = tabHost.getClass().getDeclaredField("mTabSpecs");
                f.setAccessible(true);
                @SuppressWarnings("unchecked")
                List<TabHost.TabSpec> obj = (List<TabHost.TabSpec>) f.get(tabHost);
                for (int i = 0; i < obj.size(); i++) {
                    // Compares against the literal "Video", the same string SetTabName returns for
                    // SERVER_REQUEST_LISTING_VIDEO. Renaming one means renaming the other.
                    if (obj.get(i).getTag().equals("Video")) {
                        tabHost.getTabWidget().getChildAt(i).setVisibility(View.GONE);
                    }
                }
            } catch (Exception ex) {
                DebugHelper.PrintErrorMessage("RecipeTabFragment -> filterOutVideo : " + ex.getMessage());
            }
        }
    }

    public void filterOutExceptVideo() {
        if (getTabHost() != null) {
            TabHost tabHost = getTabHost();
            try {
                Field f = tabHost.getClass().getDeclaredField("mTabSpecs");
                f.setAccessible(true);
                @SuppressWarnings("unchecked")
                List<TabHost.TabSpec> obj = (List<TabHost.TabSpec>) f.get(tabHost);
                // Every non-video child is hidden and the video spec is made current. If no spec
                // carries the tag "Video", all children are hidden and the current tab is left as
                // it was.
                for (int i = 0; i < obj.size(); i++) {
                    if (!obj.get(i).getTag().equals("Video"))
                        tabHost.getTabWidget().getChildAt(i).setVisibility(View.GONE);
                    else
                        tabHost.setCurrentTab(i);
                }
            } catch (Exception ex) {
                DebugHelper.PrintErrorMessage("RecipeTabFragment -> filterOutExceptVideo : " + ex.getMessage());
            }
        } else {
            DebugHelper.PrintErrorMessage("RecipeTabFragment -> filterOutExceptVideo : TabHost not found!");
        }
    }

    public void hideTabs() {
        if (getTabHost() != null) {
            TabHost tabHost = getTabHost();
            // Disables clicks and hides the whole tab strip, so in video mode the user cannot
            // switch tabs at all.
            tabHost.getTabWidget().setClickable(false);
            tabHost.getTabWidget().setVisibility(View.GONE);
        } else {
            DebugHelper.PrintErrorMessage("RecipeTabFragment -> hideTabHost : TabHost not found!");
        }
    }

    /**
     * The holder travels through putSerializable, so ServerDataHolder and every model it holds
     * must be Serializable. Because the values live in the fragment arguments, SetData can read
     * them again after the system recreates the fragment.
     */
    public static RecipeTabFragment newInstance(ServerDataHolder tabs, int FrameColor) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("TAB_VIEW", tabs);
        bundle.putInt(RECIPE_TAG_FRAGMENT_FRAME_COLOR, FrameColor);
        RecipeTabFragment tabFragment = new RecipeTabFragment();
        tabFragment.setArguments(bundle);
        return tabFragment;
    }


    /**
     * Receives a further page of results. value is appended to the listing already stored under
     * the tab name, so the matching view must already exist in viewsHolder. After a video section
     * switch, the "Video" entry is the newest section listing, so pages append there. A stored
     * view of another class makes the cast throw ClassCastException.
     */
    public void updateView(String type, Object value) {

        String TabName = SetTabName(type);

        if (type.equals("SERVER_REQUEST_LISTING_RECIPE")) {
            ((The_Hottest_Recipes_Listing) viewsHolder.getView(TabName)).AddDataToCurrentListingDataSet(value);
        } else if (type.equals("SERVER_REQUEST_LISTING_VIDEO")) {
            ((The_Video_Listing) viewsHolder.getView(TabName)).AddDataToCurrentListingDataSet(value);
        } else if (type.equals("SERVER_REQUEST_MEAL_PLANNER")) {

        } else if (type.equals("SERVER_REQUEST_INSPIRATION_CATE_LIST")) {

        } else if (type.equals("SERVER_REQUEST_LISTING_MEMBER_RECIPE")) {
            ((The_Member_Recipes_Listing) viewsHolder.getView(TabName)).AddDataToCurrentListingDataSet(value);
        } else if (type.equals("SERVER_REQUEST_LISTING_GALLERY")) {
            ((The_Gallery_Listing) viewsHolder.getView(TabName)).AddDataToCurrentListingDataSet(value);
        } else if (type.equals("SERVER_REQUEST_SECTION")) {

        }
    }


    @Override
    public LinkedHashMap<String, ArrayList<Object>> SetData() {

        // Stays null if reading the arguments fails, for example when getArguments returns null.
        // If a later step throws, the map is returned with only the tabs added before the failure.
        LinkedHashMap<String, ArrayList<Object>> returnHash = null;

        try {
            // FrameColor is read here rather than in a constructor, because the fragment is
            // created empty and configured only through its arguments.
            TempInfoKeeper = (ServerDataHolder) getArguments().getSerializable("TAB_VIEW");
            FrameColor = getArguments().getInt(RECIPE_TAG_FRAGMENT_FRAME_COLOR, 0);
            returnHash = new LinkedHashMap<String, ArrayList<Object>>();

            // A tab is created only when its response type is present. A present type whose models
            // are all null still gets a tab, backed by an empty list.
            if (TempInfoKeeper.isContainRespondType("SERVER_REQUEST_LISTING_RECIPE")) {
                //Prepare <The Hottest recipes> => SERVER_REQUEST_LISTING_RECIPE tab view request data
                ArrayList<Object> data = new ArrayList<Object>();

                // The numeric keys passed to getTargetModel match the keys used for the follow-up
                // requests below. For example, key 6 is also used when the recipe listing asks for
                // its next page.
                Object listingModel = TempInfoKeeper.getTargetModel(6, "SERVER_REQUEST_LISTING_RECIPE");
                if (listingModel != null)
                    data.add(listingModel);

                // The recipe tab bundles its listing, its section header and the inspiration panel
                // into one list. CreateSpecifiedTabViewFromData picks them apart by exact class,
                // so their order in the list does not matter.
                Object sectionModel = TempInfoKeeper.getTargetModel(12, "SERVER_REQUEST_SECTION");
                if (sectionModel != null)
                    data.add(sectionModel);

                Object inspirationModel = TempInfoKeeper.getTargetModel(10, "SERVER_REQUEST_INSPIRATION_CATE_LIST");
                if (inspirationModel != null)
                    data.add(inspirationModel);

                // LinkedHashMap keeps insertion order, so iterating the result yields the present
                // types in the order of these blocks: recipe, video, meal planner, inspiration,
                // member recipes, gallery.
                returnHash.put("SERVER_REQUEST_LISTING_RECIPE", data);
            }
            if (TempInfoKeeper.isContainRespondType("SERVER_REQUEST_LISTING_VIDEO")) {
                //Prepare <Video> => SERVER_REQUEST_LISTING_VIDEO tab view request data
                ArrayList<Object> data = new ArrayList<Object>();

                // The video tab reads keys 16 and 17. A section click requests the same two keys,
                // and ShiftToNextVideoView reads the same two from its response.
                Object listingModel = TempInfoKeeper.getTargetModel(16, "SERVER_REQUEST_LISTING_VIDEO");
                if (listingModel != null)
                    data.add(listingModel);

                Object sectionModel = TempInfoKeeper.getTargetModel(17, "SERVER_REQUEST_SECTION");
                if (sectionModel != null)
                    data.add(sectionModel);

                returnHash.put("SERVER_REQUEST_LISTING_VIDEO", data);
            }
            if (TempInfoKeeper.isContainRespondType("SERVER_REQUEST_MEAL_PLANNER")) {
                //Prepare <Meal Planner> => SERVER_REQUEST_MEAL_PLANNER tab view request data
                ArrayList<Object> data = new ArrayList<Object>();

                Object plannerModel = TempInfoKeeper.getTargetModel(11, "SERVER_REQUEST_MEAL_PLANNER");
                if (plannerModel != null)
                    data.add(plannerModel);

                returnHash.put("SERVER_REQUEST_MEAL_PLANNER", data);
            }
            if (TempInfoKeeper.isContainRespondType("SERVER_REQUEST_INSPIRATION_CATE_LIST")) {
                //Prepare <Find Inspirations> => SERVER_REQUEST_INSPIRATION_CATE_LIST tab view request data
                ArrayList<Object> data = new ArrayList<Object>();

                // The same inspiration model fetched for the recipe tab above is fetched again
                // here, so one object can sit in two tab lists.
                Object inspirationModel = TempInfoKeeper.getTargetModel(10, "SERVER_REQUEST_INSPIRATION_CATE_LIST");
                if (inspirationModel != null)
                    data.add(inspirationModel);

                returnHash.put("SERVER_REQUEST_INSPIRATION_CATE_LIST", data);
            }
            if (TempInfoKeeper.isContainRespondType("SERVER_REQUEST_LISTING_MEMBER_RECIPE")) {
                //Prepare <Member Recipes> => SERVER_REQUEST_LISTING_MEMBER_RECIPE tab view request data
                ArrayList<Object> data = new ArrayList<Object>();

                Object listingModel = TempInfoKeeper.getTargetModel(8, "SERVER_REQUEST_LISTING_MEMBER_RECIPE");
                if (listingModel != null)
                    data.add(listingModel);

                returnHash.put("SERVER_REQUEST_LISTING_MEMBER_RECIPE", data);
            }
            if (TempInfoKeeper.isContainRespondType("SERVER_REQUEST_LISTING_GALLERY")) {
                //Prepare <Gallery> => SERVER_REQUEST_LISTING_GALLERY tab view request data
                ArrayList<Object> data = new ArrayList<Object>();

                Object listingModel = TempInfoKeeper.getTargetModel(7, "SERVER_REQUEST_LISTING_GALLERY");
                if (listingModel != null)
                    data.add(listingModel);

                returnHash.put("SERVER_REQUEST_LISTING_GALLERY", data);
            }

        } catch (Exception e) {
            DebugHelper.PrintErrorMessage("RecipeTabFragment SetData : " + e.toString());
        }
        return returnHash;
    }


    @Override
    public ViewGroup CreateSpecifiedTabViewFromData(int index, String Tab, ArrayList<Object> Data) {

        ViewGroup view = null;

        int ScreenWidth = DimensionHelper.ScreenWidth(getActivity());

        // Requires the list to be exactly ArrayList, not a subclass. Otherwise nothing is built
        // and null is returned.
        if (Data.getClass().equals(ArrayList.class)) {
            String TabName = SetTabName(Tab);

            if (Tab.equals("SERVER_REQUEST_LISTING_RECIPE")) {

                //The hottest recipes
                API_Listing_Data api_listing_data = null;
                Section_Header_Data section_header_data = null;
                Find_Inspiration_Panel_Data find_inspiration_panel_data = null;

                // Each element is matched by its exact class, so a subclass of a data class is
                // ignored. When two elements share a class, the later one wins. Types that are not
                // found reach the view constructor as null.
                for (Object eachObject : Data) {
                    if (eachObject.getClass().equals(API_Listing_Data.class))
                        api_listing_data = (API_Listing_Data) eachObject;
                    else if (eachObject.getClass().equals(Section_Header_Data.class))
                        section_header_data = (Section_Header_Data) eachObject;
                    else if (eachObject.getClass().equals(Find_Inspiration_Panel_Data.class))
                        find_inspiration_panel_data = (Find_Inspiration_Panel_Data) eachObject;
                }
                view = get_The_Hottest_Recipes_Listing(api_listing_data, section_header_data, find_inspiration_panel_data, ScreenWidth);
                viewsHolder.addView(TabName, view);

            } else if (Tab.equals("SERVER_REQUEST_LISTING_VIDEO")) {

                //Video Recipes
                API_Listing_Data api_listing_data = null;
                Section_Header_Data section_header_data = null;

                for (Object eachObject : Data) {
                    if (eachObject.getClass().equals(API_Listing_Data.class))
                        api_listing_data = (API_Listing_Data) eachObject;
                    else if (eachObject.getClass().equals(Section_Header_Data.class))
                        section_header_data = (Section_Header_Data) eachObject;
                }
                // The section header chosen here is captured by the paging listener in
                // get_The_Video_Listing, which uses it to decide between root and sub-section
                // paging.
                view = get_The_Video_Listing(api_listing_data, section_header_data, ScreenWidth);
                viewsHolder.addView(TabName, view);

            } else if (Tab.equals("SERVER_REQUEST_INSPIRATION_CATE_LIST")) {

                //Find Inspiration
                view = null;
                // Single-model tabs use only the first element. An empty list stores null under
                // the tab name, and null is also returned.
                if (Data.size() > 0)
                    view = get_The_Find_Inspiration(Data.get(0), FrameColor, ScreenWidth);
                viewsHolder.addView(TabName, view);

            } else if (Tab.equals("SERVER_REQUEST_MEAL_PLANNER")) {

                //Meal Planner
                view = null;
                if (Data.size() > 0)
                    view = get_The_Meal_Planner(Data.get(0), ScreenWidth);
                viewsHolder.addView(TabName, view);

            } else if (Tab.equals("SERVER_REQUEST_LISTING_MEMBER_RECIPE")) {

                //Member Recipes
                view = null;
                if (Data.size() > 0)
                    view = get_The_Member_Recipes_Listing(Data.get(0), ScreenWidth);
                viewsHolder.addView(TabName, view);

            } else if (Tab.equals("SERVER_REQUEST_LISTING_GALLERY")) {

                //Gallery
                view = null;
                if (Data.size() > 0)
                    view = get_The_Gallery_Listing(Data.get(0), ScreenWidth);
                viewsHolder.addView(TabName, view);
            }
            // The result is read back from viewsHolder instead of using the local variable. For a
            // Tab value no branch matches, nothing is stored and the result is whatever
            // viewsHolder holds under the empty name.
            view = (ViewGroup) viewsHolder.getView(TabName);
        }
        return view;
    }


    @Override
    public int SetIndicatorResource() {
        // Returns a drawable resource id; it does not depend on which tabs exist.
        return R.drawable.zg_setting_ddc_recipes_controller_tabhost;
    }


    private The_Hottest_Recipes_Listing get_The_Hottest_Recipes_Listing(API_Listing_Data apiListingData, Section_Header_Data sectionHeaderData, Find_Inspiration_Panel_Data inspirationPanelData, int ScreenWidth) {
        The_Hottest_Recipes_Listing listingView = null;
        try {
            listingView = new The_Hottest_Recipes_Listing(getActivity(), apiListingData, sectionHeaderData, inspirationPanelData, ScreenWidth);
            listingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // currentPage arrives as a Double and the next page is its integer part plus one. For
            // example, 2.0 requests page 3. The request uses key 6, the same key SetData reads the
            // recipe listing from. The second argument is true for paging and false for detail and
            // search requests.
            listingView.setOnListReachTheBottomListener(new The_Hottest_Recipes_Listing.OnListReachTheBottomListener() {
                @Override
                public void onListReachTheBottom(Double currentPage) {
                    // Both checks guard every callback. The listener may never have been set, and
                    // after the fragment detaches getActivity returns null, which UserInfoHelper
                    // would otherwise receive.
                    if (onFetchingDataNeededListener != null && (getActivity() != null)) {
                        SparseArray<Serializable> request = new SparseArray<Serializable>();
                        request.put(6, new listing.Data(AppInfo.ItemTypeOption.recipe, (currentPage.intValue() + 1), 1));
                        onFetchingDataNeededListener.OnFetchingDataNeeded(request, true, null);
                    }
                }
            });
            listingView.setOnRecipeBlockClickListener(new The_Hottest_Recipes_Listing.OnRecipeBlockClickListener() {
                @Override
                public void OnRecipeBlockClick(int Item_ID) {
                    if (onFetchingDataNeededListener != null && (getActivity() != null)) {
                        SparseArray<Serializable> request = new SparseArray<Serializable>();
                        // The detail request carries the stored username and password read through
                        // UserInfoHelper from the current activity.
                        request.put(13, new recipe_details.Data(Item_ID, UserInfoHelper.GetUsername(getActivity()), UserInfoHelper.GetPassword(getActivity())));
                        onFetchingDataNeededListener.OnFetchingDataNeeded(request, false, null);
                    }
                }
            });
            listingView.setOnSearchQuerySubmit(new The_Hottest_Recipes_Listing.OnSearchQuerySubmit() {
                @Override
                public void searchQuerySubmit(String queryText, String type) {
                    sendSearchBarRequest(queryText, type);
                }
            });
            listingView.setOnIngredientRandomPickerItemClickedListener(new The_Hottest_Recipes_Listing.OnIngredientRandomPickerItemClickedListener() {
                @Override
                public void OnIngredientRandomPickerItemClicked(int itemID) {
                    if (onFetchingDataNeededListener != null && (getActivity() != null)) {
                        SparseArray<Serializable> request = new SparseArray<Serializable>();
                        request.put(26, new inspiration_results.Data(String.valueOf(itemID), 1));
                        // The picked ingredient id goes into the request as a string with page 1.
                        // The same string is also passed as the listener's third argument, where
                        // other requests pass null.
                        onFetchingDataNeededListener.OnFetchingDataNeeded(request, false, String.valueOf(itemID));
                    }
                }
            });
        } catch (Exception ex) {
            // Any failure while constructing or wiring the view is logged and null is returned.
            // CreateSpecifiedTabViewFromData then stores that null as the tab's view.
            DebugHelper.PrintErrorMessage("RecipeTabFragment => get_The_Hottest_Recipes_Listing : " + ex.toString());
            listingView = null;
        }
        return listingView;
    }


    private The_Member_Recipes_Listing get_The_Member_Recipes_Listing(Object Data, int ScreenWidth) {
        The_Member_Recipes_Listing listingView = null;
        try {
            // Data is cast inside the try, so a model of another class is logged and turns into a
            // null view instead of crashing.
            listingView = new The_Member_Recipes_Listing(getActivity(), (API_Listing_Data) Data, ScreenWidth);
            listingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            listingView.setOnListReachTheBottomListener(new The_Member_Recipes_Listing.OnListReachTheBottomListener() {
                @Override
                public void onListReachTheBottom(Double currentPage) {
                    if (onFetchingDataNeededListener != null && (getActivity() != null)) {
                        SparseArray<Serializable> request = new SparseArray<Serializable>();
                        // Member recipe paging uses key 8, matching the key SetData reads the
                        // member recipe listing from. Page arithmetic is the same as for the
                        // recipe listing.
                        request.put(8, new listing.Data(AppInfo.ItemTypeOption.member_recipe, (currentPage.intValue() + 1), 1));
                        onFetchingDataNeededListener.OnFetchingDataNeeded(request, true, null);
                    }
                }
            });
            listingView.setOnRecipeBlockClickListener(new The_Member_Recipes_Listing.OnRecipeBlockClickListener() {
                @Override
                public void OnRecipeBlockClick(int Item_ID) {
                    if (onFetchingDataNeededListener != null && (getActivity() != null)) {
                        SparseArray<Serializable> request = new SparseArray<Serializable>();
                        // Member recipe details use key 14 and the same credential lookup as the
                        // recipe detail request.
                        request.put(14, new member_recipe_details.Data(Item_ID, UserInfoHelper.GetUsername(getActivity()), UserInfoHelper.GetPassword(getActivity())));
                        onFetchingDataNeededListener.OnFetchingDataNeeded(request, false, null);
                    }
                }
            });
            listingView.setOnSearchQuerySubmit(new The_Member_Recipes_Listing.OnSearchQuerySubmit() {
                @Override
                public void searchQuerySubmit(String queryText, String type) {
                    sendSearchBarRequest(queryText, type);
                }
            });
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("RecipeTabFragment => get_The_Member_Recipes_Listing : " + ex.toString());
            listingView = null;
        }
        return listingView;
    }


    private The_Gallery_Listing get_The_Gallery_Listing(Object Data, int ScreenWidth) {
        The_Gallery_Listing listingView = null;
        try {
            // Unlike the other listings, no layout params are set here, so the gallery keeps
            // whatever its own constructor sets.
            listingView = new The_Gallery_Listing(getActivity(), (API_Listing_Data) Data, ScreenWidth);
            listingView.setOnListReachTheBottomListener(new The_Gallery_Listing.OnListReachTheBottomListener() {
                @Override
                public void onListReachTheBottom(Double currentPage) {
                    if (onFetchingDataNeededListener != null && (getActivity() != null)) {
                        SparseArray<Serializable> request = new SparseArray<Serializable>();
                        // Gallery paging uses key 7, matching SetData.
                        request.put(7, new listing.Data(AppInfo.ItemTypeOption.gallery, (currentPage.intValue() + 1), 1));
                        onFetchingDataNeededListener.OnFetchingDataNeeded(request, true, null);
                    }
                }
            });
            listingView.setOnRecipeBlockClickListener(new The_Gallery_Listing.OnRecipeBlockClickListener() {
                @Override
                public void OnRecipeBlockClick(int Item_ID) {
                    if (onFetchingDataNeededListener != null && (getActivity() != null)) {
                        SparseArray<Serializable> request = new SparseArray<Serializable>();
                        // Gallery item details use key 15 with the stored credentials.
                        request.put(15, new gallery_details.Data(Item_ID, UserInfoHelper.GetUsername(getActivity()), UserInfoHelper.GetPassword(getActivity())));
                        onFetchingDataNeededListener.OnFetchingDataNeeded(request, false, null);
                    }
                }
            });
            listingView.setOnSearchQuerySubmit(new The_Gallery_Listing.OnSearchQuerySubmit() {
                @Override
                public void searchQuerySubmit(String queryText, String type) {
                    sendSearchBarRequest(queryText, type);
                }
            });
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("RecipeTabFragment => get_The_Gallery_Listing : " + ex.toString());
            listingView = null;
        }

        return listingView;
    }


    private The_Meal_Planner get_The_Meal_Planner(Object Data, int ScreenWidth) {
        The_Meal_Planner planner = null;
        try {
            planner = new The_Meal_Planner(getActivity(), ScreenWidth, (Meal_Planner_Panel_Data) Data);
            planner.setCommunicator(new The_Meal_Planner.Communicator() {
                @Override
                public void switch_to_meal_planner_result(int id, ArrayList<String> mealDesignNum) {
                    if (onFetchingDataNeededListener != null && (getActivity() != null)) {
                        SparseArray<Serializable> request = new SparseArray<Serializable>();
                        // A non-empty design list asks for suggested results under key 24.
                        // Otherwise the preset id is sent as a string under key 23, so a null list
                        // and an empty list behave the same.
                        if (mealDesignNum != null && mealDesignNum.size() > 0) {
                            request.put(24, new suggested_meal_planner_result.Data(mealDesignNum));
                        } else {
                            request.put(23, new preset_meal_planner_result.Data(String.valueOf(id)));
                        }
                        onFetchingDataNeededListener.OnFetchingDataNeeded(request, true, null);
                    }
                }
            });
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("RecipeTabFragment => get_The_Meal_Planner : " + ex.toString());
            planner = null;
        }

        return planner;
    }


    private The_Find_Inspiration get_The_Find_Inspiration(Object Data, int FrameColor, int ScreenWidth) {
        // No try block here, so a model of the wrong class throws ClassCastException out of
        // CreateSpecifiedTabViewFromData.
        return new The_Find_Inspiration(getActivity(), (Find_Inspiration_Panel_Data) Data, FrameColor);
    }


    private The_Video_Listing get_The_Video_Listing(API_Listing_Data apiListingData, Section_Header_Data sectionHeaderData, int ScreenWidth) {
        The_Video_Listing the_video_listing = null;
        try {
            the_video_listing = new The_Video_Listing(getActivity(), apiListingData, sectionHeaderData, ScreenWidth);
            the_video_listing.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            the_video_listing.setOnListReachTheBottomListener(new The_Video_Listing.OnListReachTheBottomListener() {
                @Override
                public void onListReachTheBottom(Double currentPage) {
                    if (onFetchingDataNeededListener != null && (getActivity() != null)) {
                        // sectionHeaderData is captured from this method's parameter, so each
                        // listing pages within the section it was built for. A root section
                        // requests the plain video listing. A sub-section adds its main section id
                        // and the video section option.
                        if (sectionHeaderData.isRootSection()) {
                            SparseArray<Serializable> request = new SparseArray<Serializable>();
                            request.put(16, new listing.Data(AppInfo.ItemTypeOption.video, (currentPage.intValue() + 1), 1));
                            onFetchingDataNeededListener.OnFetchingDataNeeded(request, true, null);
                        } else {
                            SparseArray<Serializable> request = new SparseArray<Serializable>();
                            request.put(16, new listing.Data(AppInfo.ItemTypeOption.video, (currentPage.intValue() + 1), 1, sectionHeaderData.getMainSectionId(), AppInfo.ItemSectionOption.video));
                            onFetchingDataNeededListener.OnFetchingDataNeeded(request, true, null);
                        }
                    }
                }
            });
            the_video_listing.setOnRecipeBlockClickListener(new The_Video_Listing.OnRecipeBlockClickListener() {
                @Override
                public void OnRecipeBlockClick(int Item_ID) {
                    if (onFetchingDataNeededListener != null && (getActivity() != null)) {
                        SparseArray<Serializable> request = new SparseArray<Serializable>();
                        // Video details use key 18 with the stored credentials.
                        request.put(18, new video_details.Data(Item_ID, UserInfoHelper.GetUsername(getActivity()), UserInfoHelper.GetPassword(getActivity())));
                        onFetchingDataNeededListener.OnFetchingDataNeeded(request, false, null);
                    }
                }
            });
            the_video_listing.setOnVideoSectionClickListener(new The_Video_Listing.OnVideoSectionClickListener() {
                @Override
                public void OnVideoSectionClick(String nextSectionId, String nextSection_title) {
                    if (onFetchingDataNeededListener != null && (getActivity() != null)) {
                        SparseArray<Serializable> request = new SparseArray<Serializable>();
                        // One map carries two requests: page 1 of the video listing inside
                        // nextSectionId under key 16, and that section's header under key 17.
                        // These are the two keys ShiftToNextVideoView later reads from the
                        // response.
                        request.put(16, new listing.Data(AppInfo.ItemTypeOption.video, 1, 1, nextSectionId, AppInfo.ItemSectionOption.video));
                        request.put(17, new section.Data(AppInfo.ItemSectionOption.video, nextSectionId));
                        onFetchingDataNeededListener.OnFetchingDataNeeded(request, false, null);
                    }
                }
            });
            the_video_listing.setOnSearchQuerySubmit(new The_Video_Listing.OnSearchQuerySubmit() {
                @Override
                public void searchQuerySubmit(String queryText, String type) {
                    sendSearchBarRequest(queryText, type);
                }
            });
        } catch (Exception e) {
            DebugHelper.PrintErrorMessage("RecipeTabFragment => get_The_Video_Listing : " + e.toString());
        }
        // Returned whether or not every listener was attached, because the catch above only logs.
        return the_video_listing;
    }


    /**
     * Shared by all four listing views, so every search bar sends the same request shape: key 19,
     * with type placed before queryText.
     */
    private void sendSearchBarRequest(String queryText, String type) {
        if (onFetchingDataNeededListener != null && (getActivity() != null)) {
            SparseArray<Serializable> request = new SparseArray<Serializable>();
            request.put(19, new searching.Data(type, queryText));
            onFetchingDataNeededListener.OnFetchingDataNeeded(request, false, null);
        }
    }


    @Override
    public String SetTabName(String type) {
        // These display names are also viewsHolder keys and the case labels in
        // changeCurrentTabView and onBackPressed. Renaming one means changing those switches too.
        // Any other type, including SERVER_REQUEST_SECTION, maps to the empty string.
        return type.equals("SERVER_REQUEST_LISTING_RECIPE") ? "The Hottest recipes" :
                type.equals("SERVER_REQUEST_LISTING_VIDEO") ? "Video" :
                        type.equals("SERVER_REQUEST_INSPIRATION_CATE_LIST") ? "Find Inspiration" :
                                type.equals("SERVER_REQUEST_LISTING_GALLERY") ? "Gallery" :
                                        type.equals("SERVER_REQUEST_LISTING_MEMBER_RECIPE") ? "Member Recipes" :
                                                type.equals("SERVER_REQUEST_MEAL_PLANNER") ? "Meal Planner" :
                                                        "";
    }


    @Override
    public boolean SetTabOnTouchListener(View tab, int index) {
        return false;
    }


    @Override
    public void onFragmentTabChanged(View view) {
        // Forwards the tab view only when a listener has been registered; otherwise the change is
        // ignored.
        if (onTabChangedListener != null) {
            onTabChangedListener.onTabChanged(view);
        }
    }


    public interface OnTabChangedListener {
        void onTabChanged(View v);
    }


    public void setOnTabChangedListener(OnTabChangedListener onTabChangedListener) {
        this.onTabChangedListener = onTabChangedListener;
    }


    public void ShiftToNextVideoView(ServerDataHolder info) {

        // The width is measured before the tab check, so it is computed even when nothing is
        // swapped.
        int ScreenWidth = DimensionHelper.ScreenWidth(getActivity());

        // Compares case-insensitively against "Video", so the swap happens only while the video
        // tab is current. Any other tab only logs.
        if (getCurrentTabID().toUpperCase().equals("Video".toUpperCase())) {

            Object api_listing_data = info.getTargetModel(16, "SERVER_REQUEST_LISTING_VIDEO");
            Object section_header_data = info.getTargetModel(17, "SERVER_REQUEST_SECTION");

            // Both models must be present with the expected types. If either is missing, nothing
            // changes and nothing is logged.
            if (api_listing_data instanceof API_Listing_Data && section_header_data instanceof Section_Header_Data) {
                changeCurrentTabView(get_The_Video_Listing((API_Listing_Data) api_listing_data, (Section_Header_Data) section_header_data, ScreenWidth));
            }

        } else {
            DebugHelper.PrintMessage("RecipeTabFragment => Error on ShiftToNextVideoView ", isDebug);
        }
    }


    public void changeCurrentTabView(ViewGroup viewGroup) {
        String current_TabID = getCurrentTabID();

        // Only the "Video" case does any work; every other tab ignores the request.
        switch (current_TabID) {
            case "The Hottest recipes":
                break;
            case "Video":
                if (viewsHolder != null) {
                    if (videoTabViewHolder == null)
                        videoTabViewHolder = new ViewHolder();

                    // Tagging the new listing with the tab id lets the next switch find it inside
                    // the tab container through findViewWithTag.
                    viewGroup.setTag(current_TabID);
                    View view = getCurrentTabView();
                    // findViewWithTag returns the listing currently shown in the tab, not a copy.
                    // It is pushed onto the back stack before being detached so onBackPressed can
                    // put it back.
                    View viewClone = view.findViewWithTag(current_TabID);
                    if (view instanceof FrameLayout && viewClone != null) {
                        // The push key is the current count. With two saved listings, the new one
                        // goes under key 2.
                        videoTabViewHolder.addView(videoTabViewHolder.Count(), viewClone);

                        // removeAllViews detaches the old listing from its parent. Android refuses
                        // to add a view that still has a parent, so popBackTabContentViews could
                        // not re-add it without this step.
                        try {
                            ((FrameLayout) view).removeAllViews();
                        } catch (Exception ex) {
                            view = new FrameLayout(getActivity());
                            DebugHelper.PrintErrorMessage(getClass().getName() + " => changeCurrentTabView : " + ex.getMessage());
                        }
                        // The new listing is added only when the container is empty. viewsHolder
                        // is then repointed so updateView appends later video pages to this
                        // listing.
                        if (((FrameLayout) view).getChildCount() == 0) {
                            ((FrameLayout) view).addView(viewGroup);
                            String TabName = SetTabName("SERVER_REQUEST_LISTING_VIDEO");
                            viewsHolder.addView(TabName, viewGroup);
                        } else {
                            DebugHelper.PrintMessage("RecipeTabFragment -> changeCurrentTabView : getCurrentTabView getChildCount returns not expected", isDebug);
                        }

                    } else if (view instanceof LinearLayout) {
                        if (viewClone == null)
                            DebugHelper.PrintMessage("RecipeTabFragment -> changeCurrentTabView : null return from viewClone", isDebug);
                    } else {
                        DebugHelper.PrintMessage("RecipeTabFragment -> changeCurrentTabView : getCurrentTabView return type not expected", isDebug);
                    }
                }
                break;
            case "Find Inspiration":
                break;
            case "Meal Planner":
                break;
            case "Member Recipes":
                break;
            case "Gallery":
                break;
        }
    }

    public boolean onBackPressed() {
        String current_TabID = getCurrentTabID();
        boolean handled = false;
        // Returns true only when the video tab restored an earlier listing. Every other tab, or an
        // empty back stack, returns false.
        switch (current_TabID) {
            case "The Hottest recipes":
                break;
            case "Video":
                handled = popBackTabContentViews(videoTabViewHolder);
                break;
            case "Find Inspiration":
                break;
            case "Meal Planner":
                break;
            case "Member Recipes":
                break;
            case "Gallery":
                break;
        }
        return handled;
    }


    private boolean popBackTabContentViews(ViewHolder viewHolder) {
        try {
            if (viewHolder != null && viewHolder.Count() > 0) {
                // Pops the most recent entry. After two section switches the keys are 0 and 1, so
                // key 1 is popped and the listing shown before the latest switch comes back.
                View view = viewHolder.popView(viewHolder.Count() - 1);
                if (view != null) {
                    View currentTabView = getCurrentTabView();
                    if (currentTabView instanceof FrameLayout) {
                        try {
                            ((FrameLayout) currentTabView).removeAllViews();
                        } catch (Exception ex) {
                            currentTabView = new FrameLayout(getActivity());
                            DebugHelper.PrintErrorMessage(getClass().getName() + " => onDestroy : " + ex.getMessage());
                        }

                        // After the restored listing is re-added, it is registered again under
                        // "Video" so paging results reach it.
                        if (((FrameLayout) currentTabView).getChildCount() == 0) {
                            ((FrameLayout) currentTabView).addView(view);
                            viewsHolder.addView(SetTabName("SERVER_REQUEST_LISTING_VIDEO"), (ViewGroup) view);
                        }
                        // Returns true whenever the container is a FrameLayout, even if the
                        // child-count check above skipped the re-add.
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("RecipeTabFragment => popBackTabContentViews : " + ex.toString());
        }
        return false;
    }


    @Override
    public View setHeaderView() {
        // Returns null for every tab.
        return null;
    }
}
