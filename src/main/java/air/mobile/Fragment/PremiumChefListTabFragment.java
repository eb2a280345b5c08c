/*
 * Shows premium chef listings in four tabs (all, featured, what's hot and district) inside a
 * TabFragment. newInstance packs the listing data and a frame colour into the arguments bundle.
 * SetData unpacks them into a map keyed by the same tab type strings that
 * CreateSpecifiedTabViewFromData switches on to build each tab's view. Scrolling a list to its
 * bottom, clicking a chef or picking a district each send a request through
 * onFetchingDataNeededListener, and the answers come back through updateView. The fourth tab is a
 * holder whose single child is swapped between the district tree and a chef result list.
 */
package air.mobile.Fragment;

import air.R;
import air.dispatcher.DataHolder.Chef_Listing_Data.Chef_Listing_Data;
import air.dispatcher.DataHolder.Chef_Listing_Data.Chef_Listing_Item;
import air.dispatcher.DataHolder.District_Data.District_Data;
import air.dispatcher.DataHolder.District_Data.District_Item;
import air.functional_class.DebugHelper;
import air.functional_class.DimensionHelper;
import air.functional_class.FontTypefaceHelper;
import air.functional_class.LanguageHelper;
import air.global_variable_set.AppInfo;
import air.mobile.component.ListingBlock.ListingBlockC;
import air.mobile.source_class.AdepterBoundExpandableListView;
import air.mobile.source_class.AdepterBoundListView;
import air.mobile.source_class.TabFragment;
import air.server_request_callable.get.premium_chef;
import air.server_request_callable.get.premium_chef_listing;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PremiumChefListTabFragment extends TabFragment {
    //init declaration
    private static final String Tab_Name_All = "ALL";
    /**
     * These type keys, with Tab_Name_All above, are the map keys from SetData and the labels
     * switched on in CreateSpecifiedTabViewFromData, SetTabName and the bottom-reached listener;
     * only SetTabName turns them into display text.
     */
    private static final String Tab_Name_Whatshot = "Whatshot";
    private static final String Tab_Name_Featured = "Featured";
    private static final String Tab_Name_District = "District";
    private static final boolean isDebug = AppInfo.DebugMode.PremiumChefListTabFragment;
    /**
     * Bundle keys written by newInstance and read back by SetData, so both sides must use the same
     * constant; the DISTRICT key carries a District_Data rather than a Chef_Listing_Data.
     */
    public static String ARGUMENTS_TAG_CONTAINER_VIEW_DATA_ALL = "PremiumChefListTabFragmentViewAll";
    public static String ARGUMENTS_TAG_CONTAINER_VIEW_DATA_FEATURED = "PremiumChefListTabFragmentViewFeatured";
    public static String ARGUMENTS_TAG_CONTAINER_VIEW_DATA_WHATSHOT = "PremiumChefListTabFragmentViewWhatshot";
    public static String ARGUMENTS_TAG_CONTAINER_VIEW_DATA_DISTRICT = "PremiumChefListTabFragmentViewDistrict";
    public static String ARGUMENTS_TAG_CONTAINER_VIEW_COLOR = "PremiumChefListTabFragmentFrameColor";

    //object declaration
    private Chef_Listing_Data chef_listing_data_all = null;
    private Chef_Listing_Data chef_listing_data_featured = null;
    private Chef_Listing_Data chef_listing_data_whatshot = null;
    /**
     * Not passed in the bundle; it is first set by updateView case 41 when a district's results
     * arrive while the tree is showing, and stays null until then.
     */
    private Chef_Listing_Data chef_listing_data_district = null;
    /**
     * Read from the bundle in SetData and captured by getDistrictListing to drive the expandable
     * district tree.
     */
    private District_Data district_data = null;

    //view declaration
    private AdepterBoundListView Tab_Name_All_View = null;
    private AdepterBoundListView Tab_Name_Featured_View = null;
    private AdepterBoundListView Tab_Name_Whatshot_View = null;
    /**
     * The tree and the result list take turns as the one child of FouthTabViewHolder; the identity
     * checks in updateView, onFragmentTabChanged and SetTabOnTouchListener compare against these
     * two fields to tell which one is showing.
     */
    private AdepterBoundExpandableListView District_Data_View = null;
    private AdepterBoundListView District_Result_View = null;
    /**
     * Returned as the fourth tab's view, so its content can be swapped without building the tab
     * again.
     */
    private ViewGroup FouthTabViewHolder = null;

    //extra
    private int FrameColor;
    /**
     * Both are set in SetData, FrameColor from the bundle and ScreenWidth from DimensionHelper,
     * and are handed to every ListingBlockC row, so SetData has to run before any chef row is
     * drawn.
     */
    private int ScreenWidth;

    //release views and data when the fragment is destroyed
    @Override
    public void onDestroy() {
        //release each tab's view
        try { if (FouthTabViewHolder != null) { FouthTabViewHolder.removeAllViews(); } } catch (Exception ex) { DebugHelper.PrintErrorMessage(getClass().getName() + " => onDestroy : " + ex.getMessage()); }
        // Each removeAllViews sits in its own try, so a failure is only logged and every field
        // below is still nulled before super.onDestroy runs.
        FouthTabViewHolder = null;
        try { if (District_Result_View != null) { District_Result_View.removeAllViews(); } } catch (Exception ex) { DebugHelper.PrintErrorMessage(getClass().getName() + " => onDestroy : " + ex.getMessage()); }
        District_Result_View = null;
        District_Data_View = null;
        Tab_Name_Whatshot_View = null;
        Tab_Name_Featured_View = null;
        Tab_Name_All_View = null;
        //release data object
        chef_listing_data_all = null;
        chef_listing_data_featured = null;
        chef_listing_data_whatshot = null;
        chef_listing_data_district = null;
        district_data = null;
        //Call parent's implementation
        super.onDestroy();
    }

    //static method to create instance and pass data through bundle
    public static PremiumChefListTabFragment newInstance(int Color, Chef_Listing_Data chef_listing_data_all, Chef_Listing_Data chef_listing_data_featured, Chef_Listing_Data chef_listing_data_whatshot, District_Data district_data) {
        // Any data argument may be null; SetData then adds no map entry for that tab. No district
        // result listing is passed here, because that one is fetched only after a district is
        // picked.
        PremiumChefListTabFragment premiumChefListTabFragment = new PremiumChefListTabFragment();
        Bundle bundle = new Bundle();
        //Pass data by bundle
        bundle.putSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA_ALL, chef_listing_data_all);
        bundle.putSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA_FEATURED, chef_listing_data_featured);
        bundle.putSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA_WHATSHOT, chef_listing_data_whatshot);
        bundle.putSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA_DISTRICT, district_data);
        bundle.putInt(ARGUMENTS_TAG_CONTAINER_VIEW_COLOR, Color);
        premiumChefListTabFragment.setArguments(bundle);
        //return
        return premiumChefListTabFragment;
    }

    //override implementation for fourth tab: switch back from the result list to the district list
    @Override
    public void onFragmentTabChanged(View view) {
        // If the district tab was never built, FouthTabViewHolder is null and the resulting
        // exception is caught and logged by the outer catch.
        try {
            View current_fouth = FouthTabViewHolder.getChildAt(0);
            // The current tab ID is compared with the translated name from SetTabName, so this
            // check relies on getCurrentTabID returning that same translated text; the tree is
            // restored only while the result list is the child being shown.
            if (SetTabName(Tab_Name_District).equals(getCurrentTabID()) && current_fouth == District_Result_View) {
                // If clearing throws, a new RelativeLayout takes the holder's place so the addView
                // below still has a parent to add to.
                try { FouthTabViewHolder.removeAllViews(); } catch (Exception ex) { FouthTabViewHolder = new RelativeLayout(getActivity()); DebugHelper.PrintErrorMessage(getClass().getName() + " => onFragmentTabChanged : " + ex.getMessage()); }
                FouthTabViewHolder.addView(District_Data_View);
            }
        } catch (Exception ex) { DebugHelper.PrintErrorMessage("PremiumChefListTabFragment => onFragmentTabChanged : " + ex.getMessage()); }
    }

    //override implementation for setting tab widget display
    @Override
    public int SetIndicatorResource() { return R.drawable.zg_setting_ddc_premium_controller_tabhost; }

    //override implementation for creating Tab Display View
    @Override
    public ViewGroup CreateSpecifiedTabViewFromData(int index, String Tab, ArrayList<Object> Data) {
        // For the first three tabs, Data must hold exactly one Chef_Listing_Data, as SetData puts
        // it; any other size or type falls through to return null.
        switch(Tab) {
            case Tab_Name_All:
                if (Data.size() == 1) {
                    if (Data.get(0) instanceof Chef_Listing_Data) {
                        Tab_Name_All_View = getChefListing((Chef_Listing_Data) Data.get(0), Tab);
                        return Tab_Name_All_View;
                    }
                }
                break;
            case Tab_Name_Whatshot:
                if (Data.size() == 1) {
                    if (Data.get(0) instanceof Chef_Listing_Data) {
                        Tab_Name_Whatshot_View = getChefListing((Chef_Listing_Data)Data.get(0), Tab);
                        return Tab_Name_Whatshot_View;
                    }
                }
                break;
            case Tab_Name_Featured:
                if (Data.size() == 1) {
                    if (Data.get(0) instanceof Chef_Listing_Data) {
                        Tab_Name_Featured_View = getChefListing((Chef_Listing_Data)Data.get(0), Tab);
                        return Tab_Name_Featured_View;
                    }
                }
                break;
            case Tab_Name_District:
                // The district case ignores Data and reads the district_data field set in SetData;
                // a null or empty district set gives no view.
                if (district_data != null && district_data.size() > 0) {
                    //This is a nested tab use, so we need to return the whole container
                    FouthTabViewHolder = new RelativeLayout(getActivity());
                    District_Data_View = getDistrictListing(district_data);
                    FouthTabViewHolder.addView(District_Data_View);
                    return FouthTabViewHolder;
                }
                break;
            default: break;
        }
        // Null means no view was built for this tab type.
        return null;
    }

    //override implementation for setting tab name
    @Override
    public String SetTabName(String type) {
        // Any type not matched below keeps the " - " placeholder as its name.
        String translatedWord = " - ";
        switch (type) {
            case Tab_Name_All:
                // ALL is translated by its own key, while the other tabs use upper-case words that
                // differ from their keys, for example "WHAT'S HOT" for Whatshot.
                translatedWord = LanguageHelper.getInstance().getTranslatedWord(Tab_Name_All);
                break;
            case Tab_Name_Featured:
                translatedWord = LanguageHelper.getInstance().getTranslatedWord("FEATURED");
                break;
            case Tab_Name_Whatshot:
                translatedWord = LanguageHelper.getInstance().getTranslatedWord("WHAT'S HOT");
                break;
            case Tab_Name_District:
                translatedWord = LanguageHelper.getInstance().getTranslatedWord("DISTRICT");
                break;
        }
        return translatedWord;
    }

    //override implementation to set data
    @Override
    public LinkedHashMap<String, ArrayList<Object>> SetData() {
        // Runs before any tab view exists, so the width and colour read here are ready for the
        // chef rows built later.
        ScreenWidth = DimensionHelper.ScreenWidth(getActivity());
        LinkedHashMap<String, ArrayList<Object>> returnValue = new LinkedHashMap<>();
        // Falls back to 0 when the bundle has no colour.
        FrameColor = getArguments().getInt(ARGUMENTS_TAG_CONTAINER_VIEW_COLOR, 0);
        ArrayList<Object> ALL_List = null;
        ArrayList<Object> Featured_List = null;
        ArrayList<Object> Whatshot_List = null;
        ArrayList<Object> District_List = null;
        //Obtain data from the arguments bundle
        try {
            // Each bundle entry is read inside its own try, so a failed cast on one entry only
            // drops that tab and the others are still added.
            chef_listing_data_all = (Chef_Listing_Data) getArguments().getSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA_ALL);
            if (chef_listing_data_all != null) {
                ALL_List = new ArrayList<>();
                ALL_List.add(chef_listing_data_all);
                // The LinkedHashMap keeps insertion order, so iterating it yields All, Featured,
                // Whatshot, District, skipping any entry that was null.
                returnValue.put(Tab_Name_All, ALL_List);
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("PremiumChefListTabFragment -> SetData (chef_listing_data_all) : " + ex.getMessage());
        }
        try {
            chef_listing_data_featured = (Chef_Listing_Data) getArguments().getSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA_FEATURED);
            if (chef_listing_data_featured != null) {
                Featured_List = new ArrayList<>();
                Featured_List.add(chef_listing_data_featured);
                returnValue.put(Tab_Name_Featured, Featured_List);
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("PremiumChefListTabFragment -> SetData (chef_listing_data_featured) : " + ex.getMessage());
        }
        try {
            chef_listing_data_whatshot = (Chef_Listing_Data) getArguments().getSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA_WHATSHOT);
            if (chef_listing_data_whatshot != null) {
                Whatshot_List = new ArrayList<>();
                Whatshot_List.add(chef_listing_data_whatshot);
                returnValue.put(Tab_Name_Whatshot, Whatshot_List);
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("PremiumChefListTabFragment -> SetData (chef_listing_data_whatshot) : " + ex.getMessage());
        }
        try {
            district_data = (District_Data) getArguments().getSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA_DISTRICT);
            if (district_data != null) {
                District_List = new ArrayList<>();
                District_List.add(district_data);
                // The district entry is added even when it holds no districts;
                // CreateSpecifiedTabViewFromData then returns null for it.
                returnValue.put(Tab_Name_District, District_List);
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("PremiumChefListTabFragment -> SetData (district_data) : " + ex.getMessage());
        }
        //return
        return returnValue;
    }

    //override implementation to set header
    @Override
    public android.view.View setHeaderView() {
        //return
        return null;
    }

    //method to create Chef Listing View for tab use
    private AdepterBoundListView getChefListing(final Chef_Listing_Data chef_listing_data, final String Tab) {
        // An anonymous subclass that supplies no header, middle or footer views and builds one row
        // per listing item.
        AdepterBoundListView adepterBoundListView = new AdepterBoundListView(getActivity()) {
            @Override
            public View SetHeaderViews(Context context) { return null; }

            @Override
            public View SetMiddleViews(Context context) { return null; }

            @Override
            public View SetFooterViews(Context context) { return null; }

            @Override
            public void OnFlushCap() { }

            @Override
            public int GetListingItemCount() { return chef_listing_data != null ? chef_listing_data.getSize() : 0; }

            @Override
            public View GetListingItem(final int position, View convertView, ViewGroup parent) {
                // A new ListingBlockC is built on every call and convertView is not reused;
                // position indexes the item list directly.
                final Chef_Listing_Item chef_listing_item = chef_listing_data.getChef_Listing_Items().get(position);
                final ListingBlockC listingBlockC = new ListingBlockC (
                        getActivity(),
                        FrameColor,
                        ScreenWidth,
                        chef_listing_item.getChef_name(),
                        chef_listing_item.getIntro(),
                        chef_listing_item.getPath(),
                        chef_listing_item.getChef_id()
                );
                //set onClick listener
                listingBlockC.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override public void onClick(View v) {
                        //Request the selected chef's details
                        if (onFetchingDataNeededListener != null) {
                            // Sends a single request under key 42 carrying the chef's id; unlike
                            // the paging requests below, it passes false as the second argument.
                            SparseArray<java.io.Serializable> requests = new SparseArray();
                            premium_chef.Data Data = new premium_chef.Data(chef_listing_item.getChef_id());
                            requests.put(42, Data);
                            onFetchingDataNeededListener.OnFetchingDataNeeded(requests, false, "");
                        }
                    }
                });
                listingBlockC.setBackgroundColor(Color.LTGRAY);
                listingBlockC.setFormatterBackgroundResource(R.drawable.zg_setting_button_1px_bolder);
                return listingBlockC;
            }
        };
        //Set listener when the list touches the bottom of the screen
        adepterBoundListView.setOnBottomReachedListener(new AdepterBoundListView.OnBottomReachedListener() {
            // Tab, captured from the caller, decides which data field is checked for a next page,
            // so each list pages its own data.
            @Override public void onBottomReached() {
                //request the next page if there is one
                if (onFetchingDataNeededListener != null) {
                    //build the request and pass it to the listener for further processing
                    SparseArray<Serializable> requests = new SparseArray<>();
                    switch(Tab) {
                        case Tab_Name_All:
                            // A next page is requested only while page is below num_pages. For
                            // example, at page 2 of 5 the request is for page 3, and at page 5 of
                            // 5 nothing is sent.
                            if (chef_listing_data_all != null && chef_listing_data_all.getPage() < chef_listing_data_all.getNum_pages()) {
                                // Arguments are page number, filter key, sort field and order; the
                                // all tab sends an empty filter.
                                premium_chef_listing.Data Data = new premium_chef_listing.Data(chef_listing_data_all.getPage() + 1, "", "chef_id", "desc");
                                requests.put(28, Data);
                                onFetchingDataNeededListener.OnFetchingDataNeeded(requests, true, "");
                            }
                            break;
                        case Tab_Name_Featured:
                            if (chef_listing_data_featured != null && chef_listing_data_featured.getPage() < chef_listing_data_featured.getNum_pages()) {
                                // The featured and what's hot tabs share request key 39 and differ
                                // only in the filter string.
                                premium_chef_listing.Data Data = new premium_chef_listing.Data(chef_listing_data_featured.getPage() + 1, "featured", "chef_id", "desc");
                                requests.put(39, Data);
                                onFetchingDataNeededListener.OnFetchingDataNeeded(requests, true, "");
                            }
                            break;
                        case Tab_Name_Whatshot:
                            if (chef_listing_data_whatshot != null && chef_listing_data_whatshot.getPage() < chef_listing_data_whatshot.getNum_pages()) {
                                premium_chef_listing.Data Data = new premium_chef_listing.Data(chef_listing_data_whatshot.getPage() + 1, "whatshot", "chef_id", "desc");
                                requests.put(39, Data);
                                onFetchingDataNeededListener.OnFetchingDataNeeded(requests, true, "");
                            }
                            break;
                        case Tab_Name_District:
                            if (chef_listing_data_district != null && chef_listing_data_district.getPage() < chef_listing_data_district.getNum_pages()) {
                                // The district list pages with the search key saved in the current
                                // result data, so later pages stay in the same district.
                                premium_chef_listing.Data Data = new premium_chef_listing.Data(chef_listing_data_district.getPage() + 1, chef_listing_data_district.getSearch_key(), "chef_id", "desc");
                                requests.put(41, Data);
                                onFetchingDataNeededListener.OnFetchingDataNeeded(requests, true, "");
                            }
                            break;
                    }
                }
            }
        });
        //Set style
        adepterBoundListView.setBackgroundColor(Color.WHITE);
        return adepterBoundListView;
    }

    //method to create District listing for tab use
    private AdepterBoundExpandableListView getDistrictListing(final District_Data district_data) {
        // Every adapter callback indexes district_data by group and its sub-district list by
        // child, so positions must stay within those lists.
        final AdepterBoundExpandableListView DistrictListing = new AdepterBoundExpandableListView(getActivity(), DimensionHelper.ScreenWidth(getActivity())) {
            //Method to handle group count
            @Override public int getAdepterGroupCount() { return district_data.size(); }
            //Method to handle child count at each group
            @Override public int getAdepterChildCount(int groupPosition) { return district_data.get(groupPosition).getSubDistrict_data().size(); }
            //Method to handle data display based on groupPosition
            @Override public Object getAdepterGroupData(int groupPosition) { return district_data.get(groupPosition); }
            @Override public Object getAdepterChildData(int groupPosition, int childPosition) { return district_data.get(groupPosition).getSubDistrict_data().get(childPosition); }
            //Method to handle how child or group view display
            @Override public android.view.View getAdepterGroupView(int groupPosition, boolean isExpanded, android.view.View convertView, android.view.ViewGroup parent) {
                // Group and child rows are each built as a new TextView with the same style and
                // font, and convertView is not reused.
                TextView lblListHeader = new TextView(getActivity());
                lblListHeader.setTextAppearance(getActivity(), android.R.style.TextAppearance_DeviceDefault_Small);
                lblListHeader.setText(district_data.get(groupPosition).getName());
                lblListHeader.setTypeface(FontTypefaceHelper.getTypeface(getActivity(), FontTypefaceHelper.FontStyle.MemphisLTStd_Bold_0));
                return lblListHeader;
            }
            @Override public android.view.View getAdepterChildView(int groupPosition, int childPosition, boolean isLastChild, android.view.View convertView, android.view.ViewGroup parent) {
                District_Item district_item = district_data.get(groupPosition).getSubDistrict_data().get(childPosition);
                TextView lblListHeader = new TextView(getActivity());
                lblListHeader.setTextAppearance(getActivity(), android.R.style.TextAppearance_DeviceDefault_Small);
                lblListHeader.setText(district_item.getName());
                lblListHeader.setTypeface(FontTypefaceHelper.getTypeface(getActivity(), FontTypefaceHelper.FontStyle.MemphisLTStd_Bold_0));
                return lblListHeader;
            }
            //Method to fetch ID on group or child position
            @Override public int getAdepterGroupID(int groupPosition) { return district_data.get(groupPosition).getPremium_district_id(); }
            @Override public int getAdepterChildID(int groupPosition, int childPosition) { return district_data.get(groupPosition).getSubDistrict_data().get(childPosition).getPremium_district_id(); }
        };
        //onGroupClick
        DistrictListing.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            // Clicking a group asks for page 1 of that district's chefs under key 41. Returning
            // true marks the click handled, so ExpandableListView skips its own expand or
            // collapse.
            @Override public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // The request array is built on every click but is sent only when a listener is
                // set.
                SparseArray<Serializable> requests = new SparseArray<>();
                if (onFetchingDataNeededListener != null) {
                    premium_chef_listing.Data Data = new premium_chef_listing.Data(1, district_data.get(groupPosition).getKey(), "chef_id", "desc");
                    requests.put(41, Data);
                    onFetchingDataNeededListener.OnFetchingDataNeeded(requests, false, "");
                }
                return true;
            }
        });
        //onChildClick
        DistrictListing.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                SparseArray<Serializable> requests = new SparseArray<>();
                if (onFetchingDataNeededListener != null) {
                    // A child click does the same as a group click but uses the sub-district's
                    // key.
                    premium_chef_listing.Data Data = new premium_chef_listing.Data(1, district_data.get(groupPosition).getSubDistrict_data().get(childPosition).getKey(), "chef_id", "desc");
                    requests.put(41, Data);
                    onFetchingDataNeededListener.OnFetchingDataNeeded(requests, false, "");
                }
                return true;
            }
        });
        //remove indicator icon
        DistrictListing.setGroupIndicator(null);
        DistrictListing.setChildIndicator(null);
        //return
        return DistrictListing;
    }

    //method to refresh view when data loaded from server side
    public void updateView(int type, Chef_Listing_Data value) {
        // type is the request key the data came back for, and value is a page that insertData
        // merges into the tab's existing data before its list is redrawn. The matching data field
        // and view must already exist.
        switch (type) {
            case 28:
                chef_listing_data_all.insertData(value);
                Tab_Name_All_View.notifyDataSetChanged();
                break;
            case 39:
                chef_listing_data_featured.insertData(value);
                Tab_Name_Featured_View.notifyDataSetChanged();
                break;
            case 40:
                chef_listing_data_whatshot.insertData(value);
                Tab_Name_Whatshot_View.notifyDataSetChanged();
                break;
            case 41:
                //nested tab
                View current_fouth = FouthTabViewHolder.getChildAt(0);
                boolean is_district_tab = SetTabName(Tab_Name_District).equals(getCurrentTabID());
                // The result list is already showing, so value is a later page and is appended.
                if (is_district_tab && current_fouth == District_Result_View) {
                    if (chef_listing_data_district == null) { break; }
                    if (District_Result_View == null) { break; }
                    chef_listing_data_district.insertData(value);
                    District_Result_View.notifyDataSetChanged();
                } else if (is_district_tab && current_fouth == District_Data_View) {
                    chef_listing_data_district = value;
                    District_Result_View = getChefListing(chef_listing_data_district, Tab_Name_District);
                    try { FouthTabViewHolder.removeAllViews(); } catch (Exception ex) { FouthTabViewHolder = new RelativeLayout(getActivity()); DebugHelper.PrintErrorMessage(getClass().getName() + " => updateView : " + ex.getMessage()); }
                    FouthTabViewHolder.addView(District_Result_View);
                    // Asks for a new layout pass so the holder lays out its newly added child.
                    FouthTabViewHolder.requestLayout();
                }
                break;
        }
    }

    //implementation for Touch listener
    @Override
    public boolean SetTabOnTouchListener(View tab, int index) {
        // The return value reports whether a swap back to the tree happened.
        boolean returnVal = false;
        //touching the fourth tab while it shows results goes back to the district list
        if (SetTabName(Tab_Name_District).equals(getCurrentTabID()) && FouthTabViewHolder.getChildAt(0) == District_Result_View && index == 3) {
            try { FouthTabViewHolder.removeAllViews(); } catch (Exception ex) { FouthTabViewHolder = new RelativeLayout(getActivity()); DebugHelper.PrintErrorMessage(getClass().getName() + " => SetTabOnTouchListener : " + ex.getMessage()); }
            FouthTabViewHolder.addView(District_Data_View);
            returnVal = true;
        }
        return returnVal;
    }
}
