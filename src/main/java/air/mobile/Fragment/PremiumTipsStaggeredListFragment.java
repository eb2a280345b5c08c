/*
 * Shows a staggered list of tips, one half-width listing view per item, from a Tips_Listing_Data
 * passed in through the fragment arguments. newInstance packs the data and a color into the
 * argument bundle. The base-class hook onCreateView unpacks them and caches the screen width, so
 * the count, id and item-view callbacks rely on it having run first. Tapping an item builds a
 * recipe_details request under key 37, carrying the tip id and the stored user credentials, and
 * hands it to the shared fetching listener.
 */
package air.mobile.Fragment;

import air.database.UserInfoHelper;
import air.dispatcher.DataHolder.Tip_Listing_Data.Tips_Listing_Data;
import air.dispatcher.DataHolder.Tip_Listing_Data.Tips_Listing_Item;
import air.functional_class.DimensionHelper;
import air.mobile.component.ListingBlock.API_Listing_Item_View_HalfWidth;
import air.mobile.source_class.AdapterBoundStaggeredListFragment;
import air.server_request_callable.get.recipe_details;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

public class PremiumTipsStaggeredListFragment extends AdapterBoundStaggeredListFragment
{
    private Tips_Listing_Data tips_listing_data;
    private static final String ARGUMENTS_TAG_CONTAINER_VIEW_DATA  = "Tips_Listing_Data";
    private static final String ARGUMENTS_TAG_CONTAINER_VIEW_COLOR = "Tips_Listing_View_Color";
    private int FrameColor=0;
    private int ScreenWidth=0;
    @Override
    public void onDestroy()
    {
        // Dropping the reference lets the listing be collected, and any adapter callback made
        // after this point would dereference null.
        tips_listing_data=null;
        super.onDestroy();
    }

    /**
     * Returns null when no data is given, so callers must check the result. Otherwise the data and
     * color go into the argument bundle, which the framework keeps when it recreates the fragment.
     */
    public static PremiumTipsStaggeredListFragment newInstance(int Color, Tips_Listing_Data tips_listing_data)
    {
        PremiumTipsStaggeredListFragment fragment = null;
        if (tips_listing_data != null)
        {
            fragment = new PremiumTipsStaggeredListFragment();
            Bundle args = new Bundle();
            args.putSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA, tips_listing_data);
            args.putInt(ARGUMENTS_TAG_CONTAINER_VIEW_COLOR,Color);
            fragment.setArguments(args);
        }
        return fragment;
    }


    @Override
    public void onCreateView()
    {
        // Arguments exist only when the fragment was built through newInstance; any other
        // construction leaves getArguments() null, and this line would throw.
        tips_listing_data = (Tips_Listing_Data) getArguments().getSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA);
        FrameColor=getArguments().getInt(ARGUMENTS_TAG_CONTAINER_VIEW_COLOR, 0);
        // Read once here and passed to every item view as its sizing base, rather than measured
        // for each row.
        ScreenWidth= DimensionHelper.ScreenWidth(getActivity());
    }

    @Override
    public ViewGroup SetHeaderViews()
    {
        return null;
    }


    @Override
    public int GetListingItemID(int position) {
        // The position indexes the item list directly, so it must lie in 0 to
        // GetListingItemCount()-1.
        return tips_listing_data.getTips_listing_items().get(position).getTips_id();
    }

    @Override
    public ViewGroup SetMiddleViews()
    {
        return null;
    }

    @Override
    public ViewGroup GetListingItem(int position, View convertView, ViewGroup parent)
    {
        final Tips_Listing_Item tips_listing_item=tips_listing_data.getTips_listing_items().get(position);
        // A fresh view is built on each call and convertView is not reused, so scrolling always
        // creates new row views.
        API_Listing_Item_View_HalfWidth returnView=new API_Listing_Item_View_HalfWidth(getActivity(),position, tips_listing_item.getPath(),tips_listing_item.getTitle(),tips_listing_item.getView_times(), tips_listing_item.getBookmark_num(),ScreenWidth);
        returnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener from the base class, a tap does nothing.
                if(onFetchingDataNeededListener!=null){
                    SparseArray<Serializable> requests = new SparseArray<Serializable>();
                    // The username and password are read from UserInfoHelper at tap time, so a
                    // login change after the rows were built is still picked up.
                    requests.put(37, new recipe_details.Data(tips_listing_item.getTips_id(), UserInfoHelper.GetUsername(getActivity()),UserInfoHelper.GetPassword(getActivity())));
                    onFetchingDataNeededListener.OnFetchingDataNeeded(requests,false,"");
                }
            }
        });
        return returnView;
    }

    @Override
    public void OnFlushCap()
    {
    }

    @Override
    public int GetListingItemCount()
    {
        return tips_listing_data.getTips_listing_items().size();
    }

    @Override
    public void OnListReachTheBottom()
    {
        if(onFetchingDataNeededListener!=null){
        }
    }
}
