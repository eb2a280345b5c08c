/*
 * Lists promotions as ListingBlockC rows in a paged list, backed by a Promotion_Listing_Data taken
 * from the fragment arguments. Tapping a row sends a promotion_detail request under key 45 with
 * that row's id. Reaching the bottom sends a promotion_listing request under key 31 for the next
 * page, as long as the current page is below the total. updateView folds further data into the
 * held object and refreshes the adapter.
 */
package air.mobile.Fragment;

import air.R;
import air.dispatcher.DataHolder.Promotion_Listing_Data.Promotion_Listing_Data;
import air.dispatcher.DataHolder.Promotion_Listing_Data.Promotion_Listing_Item;
import air.functional_class.DimensionHelper;
import air.mobile.component.ListingBlock.ListingBlockC;
import air.mobile.source_class.AdapterBoundListingFragment;
import air.server_request_callable.get.promotion_detail;
import air.server_request_callable.get.promotion_listing;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

public class PromotionAppListingFragment extends AdapterBoundListingFragment
{
    private Promotion_Listing_Data promotion_listing_data;
    public static String ARGUMENTS_TAG_CONTAINER_VIEW_DATA = "PromotionAppListingFragmentViewData";
    public static String ARGUMENTS_TAG_CONTAINER_VIEW_COLOR = "PromotionAppListingFragmentFrameColor";
    private int FrameColor;

    @Override
    public void onDestroy()
    {
        promotion_listing_data=null;
        super.onDestroy();
    }

    /**
     * Always returns a new fragment with whatever data is given, null included.
     */
    public static PromotionAppListingFragment newInstance(int Color,Promotion_Listing_Data promotion_listing_data)
    {
        PromotionAppListingFragment promotionAppListingFragment=new PromotionAppListingFragment();
        Bundle args = new Bundle();
        args.putSerializable(PromotionAppListingFragment.ARGUMENTS_TAG_CONTAINER_VIEW_DATA,promotion_listing_data );
        args.putInt(PromotionAppListingFragment.ARGUMENTS_TAG_CONTAINER_VIEW_COLOR, Color);
        promotionAppListingFragment.setArguments(args);
        return promotionAppListingFragment;
    }


    /**
     * Works on the field set in onCreateView, so it must run after that. It merges through
     * InsertUpdate instead of replacing the object, then notifyDataSetChanged makes the list
     * re-read the count and rows.
     */
    public void updateView(Promotion_Listing_Data promotion_listing_data)
    {
        this.promotion_listing_data.InsertUpdate(promotion_listing_data);
        notifyDataSetChanged();
    }

    @Override
    public void onCreateView()
    {
        promotion_listing_data = (Promotion_Listing_Data) getArguments().getSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA);
        FrameColor=getArguments().getInt(ARGUMENTS_TAG_CONTAINER_VIEW_COLOR, 0);

    }

    @Override
    public ViewGroup SetHeaderViews()
    {
        return null;
    }


    @Override
    public ViewGroup SetMiddleViews()
    {
        return null;
    }

    @Override
    public ViewGroup GetListingItem(int position, View convertView, ViewGroup parent)
    {
        // Rows are fetched by position from the data object, so the position must be below
        // GetListingItemCount().
        final Promotion_Listing_Item promotion_listing_item=promotion_listing_data.getItem(position);
        // The screen width is measured again for every row, and each row is built new without
        // reusing convertView.
        ListingBlockC listingBlockC=new ListingBlockC(getActivity(),FrameColor, DimensionHelper.ScreenWidth(getActivity()),promotion_listing_item.getTitle(), promotion_listing_item.getSubtitle(), promotion_listing_item.getImage(),promotion_listing_item.getId());
        listingBlockC.setFormatterBackgroundResource(R.drawable.zg_setting_button_1px_bolder);
        // The gray background sits behind the bordered formatter resource set just above.
        listingBlockC.setBackgroundColor(0xFFCCCCCC);
        listingBlockC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onFetchingDataNeededListener!=null){
                    promotion_detail.Data promotion_detail_data=new promotion_detail.Data(promotion_listing_item.getId());
                    SparseArray<Serializable> request= new SparseArray<Serializable>();
                    request.put(45,promotion_detail_data);
                    // Passes false and null, where the bottom-of-list request passes true and an
                    // empty string.
                    onFetchingDataNeededListener.OnFetchingDataNeeded(request,false,null);
                }
            }
        });
        return listingBlockC;
    }

    @Override
    public void OnFlushCap()
    {

    }

    @Override
    public int GetListingItemCount()
    {
        return promotion_listing_data.size();
    }

    @Override
    public boolean IsDividerVisible() {
        // Rows are shown without dividers; the per-row border drawable separates them instead.
        return false;
    }

    @Override
    public void OnListReachButton()
    {
        if(onFetchingDataNeededListener!=null)
        {
            // Example: on page 2 of 5 this requests page 3 with the type "APP"; on page 5 of 5 no
            // request is sent.
            if(promotion_listing_data.getCurrent_page()<promotion_listing_data.getTotal_page_num())
            {
                SparseArray<Serializable> request= new SparseArray<Serializable>();
                request.put(31,new promotion_listing.Data(promotion_listing_data.getCurrent_page()+1,"APP"));
                onFetchingDataNeededListener.OnFetchingDataNeeded(request,true,"");
            }
        }
    }
}
