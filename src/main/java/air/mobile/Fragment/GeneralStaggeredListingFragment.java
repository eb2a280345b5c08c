/*
 * Shows a list of items as a staggered grid, using listing data passed in the fragment arguments,
 * with each item drawn as a half-width block. The base class drives it through hook methods for
 * the item count, item views, item ids, refresh and reaching the bottom. All of these except
 * onCreateView read the listing data again from the arguments on each call. Item clicks and
 * reaching the bottom are sent to the listeners set through the two setters. With no listener set,
 * those events are dropped.
 */
package air.mobile.Fragment;

import air.dispatcher.DataHolder.API_Listing_Data.API_Listing_Data;
import air.dispatcher.DataHolder.API_Listing_Data.API_Listing_Item;
import air.functional_class.DimensionHelper;
import air.global_variable_set.AppInfo;
import air.mobile.component.ListingBlock.API_Listing_Item_View_HalfWidth;
import air.mobile.source_class.AdapterBoundStaggeredListFragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class GeneralStaggeredListingFragment extends AdapterBoundStaggeredListFragment {

    /**
     * Bundle keys that newInstance writes and the hooks read. A reader using any other key gets
     * null or the default value.
     */
    private final static String SEARCH_RESULT_DATA = "search_result_data";
    private static final String FRAME_COLOR = "General_Staggered_Listing_Fragment_Frame_Color";

    private API_Listing_Data api_listing_data;
    /**
     * Screen width from DimensionHelper. It stays zero until onCreateView runs, and every item
     * view is built with it.
     */
    private int ScreenWidth;

    private OnListReachTheBottomListener onListReachTheBottomListener;
    private OnRecipeBlockClickListener onRecipeBlockClickListener;

    /**
     * create the listing fragment with its listing data and frame color as arguments
     */
    public static GeneralStaggeredListingFragment newInstance(int FrameColor, API_Listing_Data api_listing_data) {

        GeneralStaggeredListingFragment searchResultListingFragment = new GeneralStaggeredListingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SEARCH_RESULT_DATA, api_listing_data);
        bundle.putInt(FRAME_COLOR, FrameColor);
        searchResultListingFragment.setArguments(bundle);

        return searchResultListingFragment;
    }


    @Override
    public void onCreateView() {
        // Caches the data and the screen width. GetListingItem passes ScreenWidth to each block,
        // so this hook has to run before any item view is built.
        api_listing_data = (API_Listing_Data)getArguments().getSerializable(SEARCH_RESULT_DATA);
        ScreenWidth = DimensionHelper.ScreenWidth(getActivity());
    }

    @Override
    public ViewGroup SetHeaderViews() {
        // Null means the list has no header views.
        return null;
    }

    @Override
    public int GetListingItemID(int position) {
        final API_Listing_Data api_listing_data = (API_Listing_Data)getArguments().getSerializable(SEARCH_RESULT_DATA);
        // Gives id 0 when the arguments hold no data. Otherwise position must be a valid index for
        // getItemAt.
        return api_listing_data != null ? api_listing_data.getItemAt(position).getItem_id() : 0;
    }

    @Override
    public ViewGroup SetMiddleViews() {
        return null;
    }

    @Override
    public ViewGroup GetListingItem(final int position, View convertView, ViewGroup parent) {
        final API_Listing_Data api_listing_data = (API_Listing_Data)getArguments().getSerializable(SEARCH_RESULT_DATA);
        if (api_listing_data != null) {
            API_Listing_Item targetItem = api_listing_data.getItemAt(position);
            // A new block is built on every call and convertView is not reused. It gets the item's
            // path, title, view count, bookmark count and the cached screen width.
            API_Listing_Item_View_HalfWidth itemView = new API_Listing_Item_View_HalfWidth(getActivity(), position,
                    targetItem.getPath(), targetItem.getTitle(), targetItem.getView_times(), targetItem.getBookmark_num(), ScreenWidth);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRecipeBlockClickListener != null) {
                        // The item is looked up again when the click happens, and its id is sent
                        // along with the item type of the whole listing.
                        onRecipeBlockClickListener.OnRecipeBlockClick(api_listing_data.getItemAt(position).getItem_id(), api_listing_data.getItemType());
                    }
                }
            });
            return itemView;
        } else {
            // With no listing data, an empty layout is returned so the caller never gets null.
            return new RelativeLayout(getActivity());
        }
    }

    @Override
    public void OnFlushCap() {
        final API_Listing_Data api_listing_data = (API_Listing_Data)getArguments().getSerializable(SEARCH_RESULT_DATA);
        if (api_listing_data != null) {
            // Refreshes the listing data object that the arguments hold. It does nothing when
            // there is none.
            api_listing_data.Refresh();
        }
    }

    @Override
    public int GetListingItemCount() {
        final API_Listing_Data api_listing_data = (API_Listing_Data)getArguments().getSerializable(SEARCH_RESULT_DATA);
        // Zero items when the arguments hold no listing data.
        return api_listing_data != null ? api_listing_data.getSize() : 0;
    }

    @Override
    public void OnListReachTheBottom() {
        final API_Listing_Data api_listing_data = (API_Listing_Data)getArguments().getSerializable(SEARCH_RESULT_DATA);
        // Sends the listing's current page, as a Double, so the listener can decide what to load
        // next. It needs both a listener and data.
        if (onListReachTheBottomListener != null && api_listing_data != null)
            onListReachTheBottomListener.onListReachTheBottom(this, api_listing_data.getPage());
    }

    public void setOnListReachTheBottomListener(OnListReachTheBottomListener onListReachTheBottomListener) {
        this.onListReachTheBottomListener = onListReachTheBottomListener;
    }

    public void setOnRecipeBlockClickListener(OnRecipeBlockClickListener onRecipeBlockClickListener) {
        this.onRecipeBlockClickListener = onRecipeBlockClickListener;
    }

    public interface OnListReachTheBottomListener {
        void onListReachTheBottom(GeneralStaggeredListingFragment searchResultListingFragment, Double SearchResultPage);
    }

    public interface OnRecipeBlockClickListener {
        void OnRecipeBlockClick(int RecipeID, AppInfo.ItemTypeOption itemTypeOption);
    }
}
