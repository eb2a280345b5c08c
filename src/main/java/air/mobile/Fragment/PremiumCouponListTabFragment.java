/*
 * Shows up to three list tabs (premium coupons, the user's own coupons and promotions), each
 * backed by a serializable data object that newInstance puts in the argument Bundle. SetData reads
 * those arguments into fields and returns an ordered map of tab keys, and
 * CreateSpecifiedTabViewFromData builds one list view per key. The adapters read the fields on
 * every call, so the fields are the shared state between the data and the views. Scrolling to the
 * bottom, tapping and swiping are each turned into a SparseArray request handed to
 * onFetchingDataNeededListener. Replies for the My Coupon tab come back through
 * updateMyCouponListView and refreshMyCouponList, which change my_coupon_listing_data and then
 * redraw the stored MyCouponListView.
 */
package air.mobile.Fragment;

import air.R;
import air.database.UserInfoHelper;
import air.dispatcher.DataHolder.My_Coupon_Listing_Data.My_Coupon_Listing_Data;
import air.dispatcher.DataHolder.My_Coupon_Listing_Data.My_Coupon_Listing_Item;
import air.dispatcher.DataHolder.Premium_Coupon_Listing_Data.Premium_Coupon_Listing_Data;
import air.dispatcher.DataHolder.Premium_Coupon_Listing_Data.Premium_Coupon_Listing_Item;
import air.dispatcher.DataHolder.Promotion_Listing_Data.Promotion_Listing_Data;
import air.dispatcher.DataHolder.Promotion_Listing_Data.Promotion_Listing_Item;
import air.dispatcher.DataHolder.Remove_My_Coupon_Data;
import air.functional_class.DebugHelper;
import air.functional_class.DimensionHelper;
import air.functional_class.LanguageHelper;
import air.mobile.component.ListingBlock.ListingBlockC;
import air.mobile.component.ListingBlock.ListingRowA;
import air.mobile.source_class.AdepterBoundListView;
import air.mobile.source_class.SwipeDismissAdepterBoundListView;
import air.mobile.source_class.TabFragment;
import air.server_request_callable.get.list_my_coupon;
import air.server_request_callable.get.premium_coupon_listing;
import air.server_request_callable.get.premium_restaurant;
import air.server_request_callable.get.promotion_detail;
import air.server_request_callable.get.promotion_listing;
import air.server_request_callable.get.remove_my_coupon;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PremiumCouponListTabFragment extends TabFragment {

	/**
	 * Filled by SetData from the arguments and read directly by the adapters, so replacing one of
	 * these objects changes what its list shows after the next notifyDataSetChanged.
	 */
	private Promotion_Listing_Data promotion_listing_data = null;
	private Premium_Coupon_Listing_Data premium_coupon_listing_data = null;
	private My_Coupon_Listing_Data my_coupon_listing_data = null;
	/**
	 * Taken from the arguments (0 when absent) and passed to every promotion block as its frame
	 * colour.
	 */
	private int FrameColor = 0;
	
	/**
	 * The My Coupon tab's view, kept so later server replies can update it; it is set when that
	 * tab is built and cleared in onDestroy.
	 */
	private View MyCouponListView;
	
	/**
	 * Internal tab keys: they key the map from SetData and are matched in
	 * CreateSpecifiedTabViewFromData and SetTabName, while the visible labels are translated
	 * separately.
	 */
	private static final String Tab_Name_Promotion = "Promotion";
	private static final String Tab_Name_Coupon = "Coupon";
	private static final String Tab_Name_My_Coupon = "MyCoupon";
	
	/**
	 * Bundle keys shared by newInstance (writing) and SetData (reading); the two must stay in
	 * step.
	 */
	public static String ARGUMENTS_TAG_CONTAINER_VIEW_PROMOTION_DATA = "PremiumCouponListTabFragmentViewPromotionData";
	public static String ARGUMENTS_TAG_CONTAINER_VIEW_MY_COUPON_DATA = "PremiumCouponListTabFragmentViewMyCouponData";
	public static String ARGUMENTS_TAG_CONTAINER_VIEW_COUPON_DATA = "PremiumCouponListTabFragmentViewCouponData";
	public static String ARGUMENTS_TAG_CONTAINER_VIEW_FRAME_COLOR = "PremiumCouponListTabFragmentViewFrameColor";
	
	/**
	 * Drops the data references and empties the My Coupon view before the superclass teardown; a
	 * failure while removing views is only logged, so super.onDestroy() still runs.
	 */
	@Override
	public void onDestroy() {
		promotion_listing_data = null;
		premium_coupon_listing_data = null;
		my_coupon_listing_data = null;
		
		try
		{
			if (MyCouponListView != null && MyCouponListView instanceof ViewGroup)
			{
				((ViewGroup)MyCouponListView).removeAllViews();
			}
		} catch (Exception ex)
		{
			DebugHelper.PrintErrorMessage(getClass().getName() + " => onDestroy : " + ex.getMessage());
		}
		
		MyCouponListView = null;
		
		super.onDestroy();
	}
	
	/**
	 * Any of the three data objects may be null; SetData then leaves that tab out of its map.
	 */
	public static PremiumCouponListTabFragment newInstance(int FrameColor, Premium_Coupon_Listing_Data premium_coupon_listing_data, Promotion_Listing_Data promotion_listing_data, My_Coupon_Listing_Data my_coupon_listing_data)
	{
		PremiumCouponListTabFragment premiumCouponListTabFragment = new PremiumCouponListTabFragment();
		
		Bundle bundle = new Bundle();
		bundle.putSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_PROMOTION_DATA, promotion_listing_data);
		bundle.putSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_MY_COUPON_DATA, my_coupon_listing_data);
		bundle.putSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_COUPON_DATA, premium_coupon_listing_data);
		bundle.putInt(ARGUMENTS_TAG_CONTAINER_VIEW_FRAME_COLOR, FrameColor);
		
		premiumCouponListTabFragment.setArguments(bundle);
		
		return premiumCouponListTabFragment;
	}
	
	@Override
	public void onFragmentTabChanged(View target) {
		if (target instanceof SwipeDismissAdepterBoundListView)
		{
			
		}
	}

	/**
	 * Drawable resource used for the tab indicator.
	 */
	@Override
	public int SetIndicatorResource() {
		return R.drawable.zg_setting_ddc_premium_controller_tabhost;
	}

	@Override
	public boolean SetTabOnTouchListener(View tabNaviagationView, int Position) {
		return false;
	}

	/**
	 * An unknown key falls through to the empty RelativeLayout created first. The getters return
	 * null if building their list failed, so the result can be null.
	 */
	@Override
	public ViewGroup CreateSpecifiedTabViewFromData(int Position, String Tab,
			ArrayList<Object> Data) {
		ViewGroup target = new RelativeLayout(getActivity());
		
		switch (Tab) {
		case Tab_Name_Coupon:
			target = getPremiumCouponListView();
			break;
		case Tab_Name_My_Coupon:
			target = getMyCouponListView(); 
			
			// Kept so updateMyCouponListView and refreshMyCouponList can cast it back to
			// SwipeDismissAdepterBoundListView.
			MyCouponListView = target;
			
			break;
		case Tab_Name_Promotion:
			target = getPromotionListingView();
			break;
			
		default:
			break;
		}
		
		return target;
	}

	/**
	 * Each tab's data is read in its own try block, so a failed cast for one tab still lets the
	 * others load. A tab is added only when its data is non-null, wrapped as a one-element list,
	 * and insertion order (Coupon, MyCoupon, Promotion) is kept by the LinkedHashMap. For example,
	 * with only promotion data present, the map holds the single entry "Promotion" -> [promotion
	 * data].
	 */
	@Override
	public LinkedHashMap<String, ArrayList<Object>> SetData() {
		LinkedHashMap<String, ArrayList<Object>> returnData = new LinkedHashMap<String, ArrayList<Object>>();
		
		try
		{
			premium_coupon_listing_data = (Premium_Coupon_Listing_Data) getArguments().getSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_COUPON_DATA);
			
			if (premium_coupon_listing_data != null)
			{
				ArrayList<Object> CouponData = new ArrayList<Object>();
				CouponData.add(premium_coupon_listing_data);
				returnData.put(Tab_Name_Coupon, CouponData);
			}
		} catch (Exception ex)
		{
			DebugHelper.PrintErrorMessage("PremiumCouponListTabFragment -> SetData (premium_coupon_listing_data) : " + ex.getMessage());
		}
		
		try
		{
			my_coupon_listing_data = (My_Coupon_Listing_Data) getArguments().getSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_MY_COUPON_DATA);
			
			if (my_coupon_listing_data != null)
			{
				ArrayList<Object> MyCouponData = new ArrayList<Object>();
				MyCouponData.add(my_coupon_listing_data);
				returnData.put(Tab_Name_My_Coupon, MyCouponData);
			}
		} catch (Exception ex)
		{
			DebugHelper.PrintErrorMessage("PremiumCouponListTabFragment -> SetData (my_coupon_listing_data) : " + ex.getMessage());
		}
		
		try
		{
			promotion_listing_data = (Promotion_Listing_Data) getArguments().getSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_PROMOTION_DATA);
			
			if (promotion_listing_data != null)
			{
				ArrayList<Object> PromotionData = new ArrayList<Object>();
				PromotionData.add(promotion_listing_data);
				returnData.put(Tab_Name_Promotion, PromotionData);
			}
		} catch (Exception ex)
		{
			DebugHelper.PrintErrorMessage("PremiumCouponListTabFragment -> SetData (premium_coupon_listing_data) : " + ex.getMessage());
		}
		
		// Read last, after the three data objects; 0 is used when the key is missing.
		FrameColor = getArguments().getInt(ARGUMENTS_TAG_CONTAINER_VIEW_FRAME_COLOR, 0);
		
		return returnData;
	}

	/**
	 * Maps an internal key to its translated label; any other key gives " - ".
	 * updateMyCouponListView compares the current tab ID against this translated label.
	 */
	@Override
	public String SetTabName(String Position) {
		String tabName = " - ";
		
		switch (Position) {
		case Tab_Name_Coupon:
			tabName = LanguageHelper.getInstance().getTranslatedWord("Coupon");
			break;
		case Tab_Name_My_Coupon:
			tabName = LanguageHelper.getInstance().getTranslatedWord("My Coupon");
			break;
		case Tab_Name_Promotion:
			tabName = LanguageHelper.getInstance().getTranslatedWord("Promotion");
			break;
			
		default:
			break;
		}
		
		return tabName;
	}
	
	/**
	 * Builds the promotion list. Each row is a ListingBlockC with the shared frame colour, and the
	 * header, middle and footer views are all empty.
	 */
	private ViewGroup getPromotionListingView()
	{
		AdepterBoundListView listingView = null;
		
		try
		{
			listingView = new AdepterBoundListView(getActivity()) {
				
				@Override
				public View SetHeaderViews(Context context) {
					return null;
				}
				
				@Override
				public View SetMiddleViews(Context context) {
					return null;
				}
				
				@Override
				public View SetFooterViews(Context context) {
					return null;
				}
				
				@Override
				public void OnFlushCap() {
					
				}
				
				@Override
				public View GetListingItem(int RowNumber, View ConvertView,
						ViewGroup parent) {
					// Dereferences promotion_listing_data without a check; this is only reached
					// when GetListingItemCount is above 0, and that count is 0 while the data is
					// null.
					Promotion_Listing_Item promotion_listing_item = promotion_listing_data.getItem(RowNumber);
					ListingBlockC thisListingBlock = new ListingBlockC(getActivity(), FrameColor, DimensionHelper.ScreenWidth(getActivity()), promotion_listing_item.getTitle(), promotion_listing_item.getSubtitle(), promotion_listing_item.getImage(), promotion_listing_item.getId());
					thisListingBlock.setFormatterBackgroundResource(R.drawable.zg_setting_button_1px_bolder);
					thisListingBlock.setBackgroundColor(Color.LTGRAY);
					
					return thisListingBlock;
				}
				
				@Override
				public int GetListingItemCount() {
					return (promotion_listing_data != null) ? promotion_listing_data.size() : 0;
				}
			};
			
			// Requests the next page only while pages remain: with current page 2 of 5, page 3 is
			// requested; at page 5 of 5 nothing is sent.
			listingView.setOnBottomReachedListener(new AdepterBoundListView.OnBottomReachedListener() {
				
				@Override
				public void onBottomReached() {
					if (onFetchingDataNeededListener != null && promotion_listing_data != null && 
							promotion_listing_data.getCurrent_page() < promotion_listing_data.getTotal_page_num())
					{
						SparseArray<Serializable> request = new SparseArray<Serializable>();
						request.put(31, new promotion_listing.Data(promotion_listing_data.getCurrent_page() + 1, "APP"));
						onFetchingDataNeededListener.OnFetchingDataNeeded(request, true, "");
					}
				}
			});
			
			// A tap asks for the detail of the tapped promotion by its id.
			listingView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (onFetchingDataNeededListener != null && promotion_listing_data != null)
					{
						Promotion_Listing_Item promotion_listing_item = promotion_listing_data.getItem(position);
						if (onFetchingDataNeededListener != null)
						{
							promotion_detail.Data promotionDetailData = new promotion_detail.Data(promotion_listing_item.getId()); 
							SparseArray<Serializable> Data = new SparseArray<Serializable>();
							Data.put(45, promotionDetailData);
							onFetchingDataNeededListener.OnFetchingDataNeeded(Data, false, null);
						}
					}
				}
			});
		} catch (Exception ex)
		{
			// On any failure while building, null is returned and the error is logged.
			listingView = null;
			DebugHelper.PrintErrorMessage("PremiumCouponListTabFragment -> getPromotionListingView : " + ex.getMessage());
		}
		
		return (ViewGroup)listingView;
	}

	/**
	 * Builds the premium coupon list, with one ListingRowA per coupon showing its image, texts,
	 * expiry date, quota type and coupon id.
	 */
	private ViewGroup getPremiumCouponListView()
	{
		AdepterBoundListView listingView = null;
		
		try
		{
			listingView = new AdepterBoundListView(getActivity()) {
				
				@Override
				public View SetHeaderViews(Context context) {
					return null;
				}
				
				@Override
				public View SetMiddleViews(Context context) {
					return null;
				}
				
				@Override
				public View SetFooterViews(Context context) {
					return null;
				}
				
				@Override
				public void OnFlushCap() {
					
				}
				
				@Override
				public View GetListingItem(int RowNumber, View ConvertView,
						ViewGroup parent) {
					Premium_Coupon_Listing_Item premium_coupon_listing_item = premium_coupon_listing_data.getItem(RowNumber);
					ListingRowA thisListingBlock = new ListingRowA(getActivity(), DimensionHelper.ScreenWidth(getActivity()), premium_coupon_listing_item.getImage(), premium_coupon_listing_item.getTitle(), premium_coupon_listing_item.getSubtitle(), premium_coupon_listing_item.getExpdate(), premium_coupon_listing_item.getQuota_type(), premium_coupon_listing_item.getCoupon_id());
					return thisListingBlock;
				}
				
				@Override
				public int GetListingItemCount() {
					// Returns 0 while the data is null, so GetListingItem, which dereferences it,
					// is not asked for rows.
					return (premium_coupon_listing_data == null) ? 0 : premium_coupon_listing_data.size();
				}
			};
			
			// Requests the page after premium_coupon_listing_data.getPage(): with getPage() at 1,
			// page 2 is requested.
			listingView.setOnBottomReachedListener(new AdepterBoundListView.OnBottomReachedListener() {
				
				@Override
				public void onBottomReached() {
					if (onFetchingDataNeededListener != null && promotion_listing_data != null && 
							premium_coupon_listing_data.getPage() < promotion_listing_data.getTotal_page_num())
					{
						SparseArray<Serializable> request = new SparseArray<Serializable>();
						request.put(27, new premium_coupon_listing.Data(premium_coupon_listing_data.getPage() + 1));
						onFetchingDataNeededListener.OnFetchingDataNeeded(request, true, "");
					}
				}
			});
			
			// A tap sends a premium_restaurant request for the tapped coupon, carrying the
			// username, password and mobile number stored by UserInfoHelper.
			listingView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (premium_coupon_listing_data != null)
					{
						Premium_Coupon_Listing_Item premium_coupon_listing_item = premium_coupon_listing_data.getItem(position);
						if (onFetchingDataNeededListener != null)
						{
							premium_restaurant.Data premiumRestaurantData = new premium_restaurant.Data(premium_coupon_listing_item.getCoupon_id(), UserInfoHelper.GetUsername(getActivity()), UserInfoHelper.GetPassword(getActivity()), UserInfoHelper.GetMobileNumber(getActivity()));
							SparseArray<Serializable> Data = new SparseArray<Serializable>();
							Data.put(47, premiumRestaurantData);
							onFetchingDataNeededListener.OnFetchingDataNeeded(Data, false, null);
						}
					}
				}
			});
		} catch (Exception ex)
		{
			listingView = null;
			DebugHelper.PrintErrorMessage("PremiumCouponListTabFragment -> getPremiumCouponListView : " + ex.getMessage());
		}
		
		return (ViewGroup)listingView;
	}
	
	/**
	 * Builds the user's own coupon list. Every row can be swiped away, and swiping sends a removal
	 * request and also drops the row locally at once.
	 */
	private ViewGroup getMyCouponListView()
	{
		SwipeDismissAdepterBoundListView listingView = null;
		
		try
		{
			listingView = new SwipeDismissAdepterBoundListView(getActivity()) {
				
				@Override
				public View SetHeaderViews(Context context) {
					return null;
				}
				
				@Override
				public View SetMiddleViews(Context context) {
					return null;
				}
				
				@Override
				public View SetFooterViews(Context context) {
					return null;
				}
				
				@Override
				public void OnFlushCap() {
					
				}
				
				@Override
				public View GetListingItem(int RowNumber, View ConvertView,
						ViewGroup parent) {
					My_Coupon_Listing_Item my_coupon_listing_item = my_coupon_listing_data.getItem(RowNumber);
					// Passes an empty string where the premium list passes the quota type.
					ListingRowA thisListingBlock = new ListingRowA(getActivity(), DimensionHelper.ScreenWidth(getActivity()), my_coupon_listing_item.getImage(), my_coupon_listing_item.getTitle(), my_coupon_listing_item.getSubtitle(), my_coupon_listing_item.getExpdate(), "", my_coupon_listing_item.getCoupon_id());
					return thisListingBlock;
				}
				
				@Override
				public int GetListingItemCount() {
					// Unlike the other two lists there is no null check here, so
					// my_coupon_listing_data must be set before this list asks for its count.
					return (my_coupon_listing_data.size());
				}
				
				@Override
				public boolean canSwipeDismiss(int position) {
					return true;
				}
				
				// Positions arrive sorted from highest to lowest, so removing them one by one
				// keeps the lower indices valid: for [5, 2], index 5 is removed first and index 2
				// still names the same coupon. Nothing is removed locally when no listener is set.
				@Override
				public void onSwipeDismiss(ListView listView,
						int[] reverseSortedPositions) {
					
					for (int position : reverseSortedPositions)
					{
						if (onFetchingDataNeededListener != null)
						{
							// The coupon id is read before the local removal below; after the
							// removal, the same index would name a different coupon.
							remove_my_coupon.Data requestData = new remove_my_coupon.Data(my_coupon_listing_data.getItem(position).getCoupon_id(), UserInfoHelper.GetUserID(getActivity()), UserInfoHelper.GetPassword(getActivity()));
							SparseArray<Serializable> Data = new SparseArray<Serializable> ();
							Data.put(48, requestData);
							// The row's position is passed as the third argument along with the
							// removal request.
							onFetchingDataNeededListener.OnFetchingDataNeeded(Data, false, position);
							
							// remove the item locally without waiting for the server reply
							my_coupon_listing_data.remove(position);
							// The view cache is cleared before notifying, so the rows are rebuilt
							// from the shortened data.
							removeViewCache();
							notifyDataSetChanged();
						}
					}
				}
			};
			
			listingView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (onFetchingDataNeededListener != null)
					{
						premium_restaurant.Data requestData = new premium_restaurant.Data(my_coupon_listing_data.getItem(position).getCoupon_id(), UserInfoHelper.GetUsername(getActivity()), UserInfoHelper.GetPassword(getActivity()), UserInfoHelper.GetMobileNumber(getActivity()));
						SparseArray<Serializable> Data = new SparseArray<Serializable> ();
						Data.put(47, requestData);
						onFetchingDataNeededListener.OnFetchingDataNeeded(Data, false, null);
					}
				}
			});
			
			// Asks for the next page of the user's coupons, sending the user ID and password: with
			// page 1 of 3, page 2 is requested.
			listingView.setOnBottomReachedListener(new AdepterBoundListView.OnBottomReachedListener() {
				
				@Override
				public void onBottomReached() {
					if (onFetchingDataNeededListener != null && my_coupon_listing_data.getCurrent_page() < my_coupon_listing_data.getTotal_page_num())
					{
						SparseArray<Serializable> request = new SparseArray<Serializable>();
						request.put(44, new list_my_coupon.Data(my_coupon_listing_data.getCurrent_page() + 1, UserInfoHelper.GetUserID(getActivity()), UserInfoHelper.GetPassword(getActivity())));
						onFetchingDataNeededListener.OnFetchingDataNeeded(request, true, "");
					}
				}
			});
			
			// Also sends a premium_restaurant request for the tapped coupon, but passes true as
			// the second argument.
			listingView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					My_Coupon_Listing_Item my_coupon_listing_item = my_coupon_listing_data.getItem(position);
					if (onFetchingDataNeededListener != null)
					{
						SparseArray<Serializable> Data = new SparseArray<Serializable>();
						premium_restaurant.Data premiumRestaurantData = new premium_restaurant.Data(my_coupon_listing_item.getCoupon_id(), UserInfoHelper.GetUsername(getActivity()), UserInfoHelper.GetPassword(getActivity()), UserInfoHelper.GetMobileNumber(getActivity()));
						Data.put(47, premiumRestaurantData);
						onFetchingDataNeededListener.OnFetchingDataNeeded(Data, true, null);
					}
				}
			});
		} catch (Exception ex)
		{
			// A failure while building is logged and null is returned.
			DebugHelper.PrintErrorMessage("PremiumCouponListTabFragment -> getMyCouponListView : " + ex.getMessage());
			listingView = null;
		}
		
		return (ViewGroup)listingView;
	}
	
	/**
	 * Acts only when the reply's status, compared in lower case, is "removed" and the current tab
	 * is the My Coupon tab by its translated label. It then removes the entry at index
	 * InnerRequestData, notifies and clears the view cache. A null status or any other exception
	 * is caught and only logged.
	 */
	public void updateMyCouponListView(Remove_My_Coupon_Data remove_my_coupon_data, int InnerRequestData)
	{
		try
		{
			if (remove_my_coupon_data.getStatus().toLowerCase().equals("removed") && getCurrentTabID().equals(SetTabName(Tab_Name_My_Coupon)))
			{
				if (my_coupon_listing_data != null && MyCouponListView != null)
				{
					my_coupon_listing_data.remove(InnerRequestData);
					((SwipeDismissAdepterBoundListView)MyCouponListView).notifyDataSetChanged();
					((SwipeDismissAdepterBoundListView)MyCouponListView).removeViewCache();
				}
			}
		} catch (Exception ex)
		{
			DebugHelper.PrintErrorMessage("PremiumCouponListTabFragment -> updateMyCouponListView : " + ex.getMessage());
		}
	}
	
	/**
	 * A null update is ignored. Otherwise the view cache is cleared and the new data object
	 * replaces the old one before notifying. MyCouponListView must already be built, because it is
	 * cast and used here with no null check and outside any try block.
	 */
	public void refreshMyCouponList(My_Coupon_Listing_Data update_my_coupon_listing_data)
	{
		if (update_my_coupon_listing_data != null)
		{
			((SwipeDismissAdepterBoundListView)MyCouponListView).removeViewCache();
			my_coupon_listing_data = update_my_coupon_listing_data;
			((SwipeDismissAdepterBoundListView)MyCouponListView).notifyDataSetChanged();
		}
	}

	@Override
	public View setHeaderView() {
		return null;
	}
}
