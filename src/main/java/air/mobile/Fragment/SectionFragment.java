/*
 * Shows a section listing built from the serialized API_Listing_Data and Section_Header_Data in
 * the fragment arguments, and turns clicks in it into data fetch requests. A click on an item
 * block or a sub-section fills a SparseArray, keyed by integer request codes, with request data
 * objects. That array is then handed to onFetchingDataNeededListener (inherited from
 * DataCallListeningFragment), but only if a listener is set. The listing type, recipe or video,
 * decides which keys and request classes are used; for other types nothing is sent. updateView
 * appends further listing data only while the current view is a The_Video_Listing.
 */
package air.mobile.Fragment;

import air.database.UserInfoHelper;
import air.dispatcher.DataHolder.API_Listing_Data.API_Listing_Data;
import air.dispatcher.DataHolder.Section_Data.Section_Header_Data;
import air.functional_class.DebugHelper;
import air.functional_class.DimensionHelper;
import air.global_variable_set.AppInfo;
import air.mobile.Main_View.Home.The_Section_Listing;
import air.mobile.Main_View.Recipe.The_Video_Listing;
import air.mobile.source_class.DataCallListeningFragment;
import air.server_request_callable.get.listing;
import air.server_request_callable.get.recipe_details;
import air.server_request_callable.get.section;
import air.server_request_callable.get.video_details;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

public class SectionFragment extends DataCallListeningFragment {
    public static final String ARGUMENTS_TAG_CONTAINER_VIEW_LISTING_DATA = "SectionFragmentContainerViewListingData";
    public static final String ARGUMENTS_TAG_CONTAINER_VIEW_SECTION_DATA = "SectionFragmentContainerViewSectionData";
    public static final String ARGUMENTS_TAG_CONTAINER_VIEW_FRAME_COLOR = "SectionFragmentContainerViewSectionFrameColor";
    public static final String ARGUMENTS_TAG_CONTAINER_SEARCH_BAR_TAG = "SectionFragmentContainerSearchBarTag";

    /**
     * Set at the end of onCreateView, read by updateView and cleared in onDestroy.
     */
    public View CurrentView;

    private API_Listing_Data listing_data;
    private Section_Header_Data section_data;
    /**
     * These initial values are replaced from the arguments in onCreateView.
     */
    private boolean shouldSearchBarShown = true;
    private int FrameColor = 0;
    private boolean isDebug = AppInfo.DebugMode.SectionFragment;

    public static SectionFragment newInstance(int FrameColor, API_Listing_Data api_listing_data, Section_Header_Data section_header_data, boolean shouldSearchBarShown)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_LISTING_DATA, api_listing_data);
        bundle.putSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_SECTION_DATA, section_header_data);
        bundle.putInt(ARGUMENTS_TAG_CONTAINER_VIEW_FRAME_COLOR, FrameColor);
        bundle.putBoolean(ARGUMENTS_TAG_CONTAINER_SEARCH_BAR_TAG, shouldSearchBarShown);

        SectionFragment fragment = new SectionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Appends the new page only if CurrentView is a The_Video_Listing. Otherwise, including when
     * CurrentView is null before onCreateView or after onDestroy, it just logs a debug message.
     */
    public void updateView(API_Listing_Data listing)
    {
        if(CurrentView instanceof The_Video_Listing)
        {
            ((The_Video_Listing) CurrentView).AddDataToCurrentListingDataSet(listing);
        }
        else
            DebugHelper.PrintMessage("SectionFragment => updateView : View missing ", isDebug);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        FrameColor = getArguments().getInt(ARGUMENTS_TAG_CONTAINER_VIEW_FRAME_COLOR, 0);
        listing_data = (API_Listing_Data) getArguments().getSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_LISTING_DATA);
        section_data = (Section_Header_Data) getArguments().getSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_SECTION_DATA);
        // The default here is false while the field starts as true; newInstance always stores the
        // flag, so the default only matters for arguments built elsewhere.
        shouldSearchBarShown = getArguments().getBoolean(ARGUMENTS_TAG_CONTAINER_SEARCH_BAR_TAG, false);

        int ScreenWidth = DimensionHelper.ScreenWidth(getActivity());
        final The_Section_Listing the_section_listing = new The_Section_Listing(getActivity(), listing_data,
                section_data, ScreenWidth);

        the_section_listing.setOnBlockClickListener(new The_Section_Listing.OnBlockClickListener()
        {
            @Override
            public void OnRecipeBlockClick(int Item_ID)
            {
                // With no listener attached, block clicks are ignored.
                if(onFetchingDataNeededListener != null)
                {
                    SparseArray<Serializable> itemData = new SparseArray<Serializable>();
                    // Recipe listings request recipe details and video listings request video
                    // details, each with the item id and the stored username and password. Any
                    // other listing type returns without calling the listener.
                    if(listing_data.getListingType().equals(AppInfo.ItemListingTypes.recipe))
                        itemData.put(13, new recipe_details.Data(Item_ID, UserInfoHelper.GetUsername(getActivity()), UserInfoHelper.GetPassword(getActivity())));
                    else if(listing_data.getListingType().equals(AppInfo.ItemListingTypes.video))
                        itemData.put(18, new video_details.Data(Item_ID, UserInfoHelper.GetUsername(getActivity()), UserInfoHelper.GetPassword(getActivity())));
                    else
                        return;

                    onFetchingDataNeededListener.OnFetchingDataNeeded(itemData, false, "");
                }
            }
        });

        the_section_listing.setOnListReachTheBottomListener(new The_Section_Listing.OnListReachTheBottomListener() {
            @Override
            public void onListReachTheBottom(Double currentPage) {

            }
        });

        // The search bar stays enabled unless the arguments turned it off.
        if(!shouldSearchBarShown)
            the_section_listing.DisableSearchBar();

        the_section_listing.SetOnSectionClickListener(new The_Section_Listing.OnSectionClickListener()
        {
            @Override
            public void OnVideoSectionClick(String nextSectionId, String nextSection_title) {
                if(onFetchingDataNeededListener != null)
                {
                    SparseArray<Serializable> itemData = new SparseArray<Serializable>();
                    // For a recipe listing, two requests are queued for the same section id: a
                    // listing request and a section request.
                    if(listing_data.getListingType().equals(AppInfo.ItemListingTypes.recipe))
                    {
                        // If building the section request throws, the listing request already put
                        // stays in itemData and is still sent by the size check below.
                        try {
                            itemData.put(6,
                                    new listing.Data(AppInfo.ItemTypeOption.recipe, 1, 1, nextSectionId, AppInfo.ItemSectionOption.recipe));

                            AppInfo.ItemSectionOption sectionOption;
                            try{
                                // Maps the listing type to the section option of the same enum
                                // name, so recipe maps to ItemSectionOption.recipe. A name with no
                                // matching constant falls back to other.
                                sectionOption = AppInfo.ItemSectionOption.valueOf(listing_data.getListingType().name());
                            }
                            catch (Exception e)
                            {
                                sectionOption = AppInfo.ItemSectionOption.other;
                            }
                            itemData.put(12,
                                    new section.Data(sectionOption, nextSectionId));
                        }
                        catch (Exception ex)
                        {
                            DebugHelper.PrintErrorMessage("HomeTabFragment -> OnHomeItemClick -> SECTION RECIPE : " + ex.getMessage());
                        }
                    }
                    else if(listing_data.getListingType() == AppInfo.ItemListingTypes.video)
                    {
                        // The video branch mirrors the recipe branch, with the video listing and
                        // section requests under their own keys.
                        try {
                            itemData.put(16,
                                    new listing.Data(AppInfo.ItemTypeOption.video, 1, 1, nextSectionId, AppInfo.ItemSectionOption.video));

                            AppInfo.ItemSectionOption sectionOption;
                            try{
                                sectionOption = AppInfo.ItemSectionOption.valueOf(listing_data.getListingType().name());
                            }
                            catch (Exception e)
                            {
                                sectionOption = AppInfo.ItemSectionOption.other;
                            }
                            itemData.put(17,
                                    new section.Data(sectionOption, nextSectionId));
                        }
                        catch (Exception ex)
                        {
                            DebugHelper.PrintErrorMessage("HomeTabFragment -> OnHomeItemClick -> SECTION VIDEO : " + ex.getMessage());
                        }
                    }

                    // Sends only when at least one request was put. A listing type other than
                    // recipe or video, or a failure before the first put, sends nothing.
                    if(itemData.size() > 0)
                        onFetchingDataNeededListener.OnFetchingDataNeeded(itemData, false, "");
                }
            }
        });

        CurrentView = the_section_listing;
        // The listing fills the parent's width and wraps its content's height.
        CurrentView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return CurrentView;
    }

    @Override
    public void onDestroy() {
        listing_data = null;
        section_data = null;

        // Any exception while tearing down the view is logged, so super.onDestroy still runs.
        try
        {
            if(CurrentView != null)
            {
                CurrentView.destroyDrawingCache();
                if(CurrentView instanceof ViewGroup )
                    ((ViewGroup) CurrentView).removeAllViews();
            }
        }
        catch (Exception ex)
        {
            DebugHelper.PrintErrorMessage(this.getClass().getName() + " => onDestroy : " + ex.getMessage());
        }

        CurrentView = null;

        super.onDestroy();
    }
}
