/*
 * Hosts a four-tab premium recipe browser: three tabs show paged recipe lists, and the fourth
 * swaps between a cuisine picker and the recipes found for a picked cuisine. Listing data travels
 * as serializable Bundle arguments from newInstance. SetData reads it back into fields and returns
 * the non-null entries keyed by tab constant, and CreateSpecifiedTabViewFromData builds each tab's
 * view from those fields. Scrolling to the bottom, tapping a recipe, or tapping a cuisine sends a
 * request map to onFetchingDataNeededListener. Listing results come back through updateView under
 * the same request code, where they either extend the matching list or switch the fourth tab to
 * results.
 */
package air.mobile.Fragment;

import air.R;
import air.database.UserInfoHelper;
import air.dispatcher.DataHolder.Cuisine_Data.Cuisine_Data;
import air.dispatcher.DataHolder.Cuisine_Data.Cuisine_Item;
import air.dispatcher.DataHolder.Premium_Recipe_Listing_Data.Premium_Recipe_Listing_Data;
import air.dispatcher.DataHolder.Premium_Recipe_Listing_Data.Premium_Recipe_Listing_Item;
import air.functional_class.DebugHelper;
import air.functional_class.DimensionHelper;
import air.functional_class.FontTypefaceHelper;
import air.functional_class.LanguageHelper;
import air.mobile.component.ListingBlock.ListingRowA;
import air.mobile.source_class.AdepterBoundExpandableListView;
import air.mobile.source_class.AdepterBoundListView;
import air.mobile.source_class.TabFragment;
import air.server_request_callable.get.premium_recipe_listing;
import air.server_request_callable.get.recipe_details;

import android.content.Context;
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

public class PremiumRecipeListTabFragment extends TabFragment{
	/**
	 * Internal tab keys that key the SetData map, pick the view in CreateSpecifiedTabViewFromData
	 * and pick the paging request in onBottomReached; they must stay compile-time constants
	 * because they are used as switch case labels, and SetTabName turns them into display labels.
	 */
	private final static String Tab_Name_All 		= "ALL";
	private final static String Tab_Name_Featured 	= "Featured";
	private final static String Tab_Name_Whatshot 	= "Whatshot";
	private final static String Tab_Name_Cuisine 	= "Cuisine";
	
	/**
	 * Bundle keys written by newInstance and read back by SetData; both sides must use the same
	 * key for a value to arrive.
	 */
	public static String ARGUMENTS_TAG_CONTAINER_VIEW_DATA_ALL 			= "PremiumRecipeListTabFragmentViewAll";
	public static String ARGUMENTS_TAG_CONTAINER_VIEW_DATA_FEATURED 	= "PremiumRecipeListTabFragmentViewFeatured";
	public static String ARGUMENTS_TAG_CONTAINER_VIEW_DATA_WHATSHOT 	= "PremiumRecipeListTabFragmentViewWhatshot";
	public static String ARGUMENTS_TAG_CONTAINER_VIEW_DATA_CUISINE 		= "PremiumRecipeListTabFragmentViewCuisine";
	
	public static String ARGUMENTS_TAG_CONTAINER_VIEW_COLOR = "PremiumRecipeListTabFragmentFrameColor";
	
	/**
	 * Filled in SetData and passed to every ListingRowA as the row width, so it is 0 until SetData
	 * has run.
	 */
	private int ScreenWidth;
	private int Color;
	
	//Data
	private Premium_Recipe_Listing_Data premium_recipe_listing_data_all 	= null;
	/**
	 * The list views read these objects live, so calling insertData on them followed by
	 * notifyDataSetChanged is how a new page becomes visible.
	 */
	private Premium_Recipe_Listing_Data premium_recipe_listing_data_featured= null;
	private Premium_Recipe_Listing_Data premium_recipe_listing_data_whatshot= null;
	/**
	 * Set only by updateView when a cuisine is picked; it holds the results shown in
	 * Cuisine_Result_View.
	 */
	private Premium_Recipe_Listing_Data premium_recipe_listing_data_cuisine = null;
	private Cuisine_Data cuisine_data = null;
	//Views
	private AdepterBoundListView   			Tab_Name_All_View;
	private AdepterBoundListView   			Tab_Name_Featured_View;
	private AdepterBoundListView   			Tab_Name_Whatshot_View;
	
	/**
	 * Cuisine_Data_View is built once and re-added whenever the picker is restored, while
	 * Cuisine_Result_View is rebuilt on each cuisine pick. FouthTabViewHolder holds one of them as
	 * child 0, and the methods compare that child against both fields to tell which state the tab
	 * is in.
	 */
	private AdepterBoundExpandableListView 	Cuisine_Data_View;
	private AdepterBoundListView   			Cuisine_Result_View;
	private ViewGroup  						FouthTabViewHolder; 
	
	//Destroy
	public void onDestroy() {		
		// Drops the data references first, then detaches the views from their containers, then
		// clears the view fields, and calls super.onDestroy last.
		this.cuisine_data = null;
		this.premium_recipe_listing_data_cuisine = null;
		this.premium_recipe_listing_data_whatshot = null;
		this.premium_recipe_listing_data_featured = null;
		this.premium_recipe_listing_data_all = null;
		
		// Each removeAllViews is wrapped so that a failure is only logged and the remaining fields
		// are still cleared before super.onDestroy runs.
		try{
			if (this.FouthTabViewHolder != null)
				this.FouthTabViewHolder.removeAllViews();
		}
		catch(Exception ex){
			DebugHelper.PrintErrorMessage(getClass().getName() + " => onDestroy : " + ex.getMessage());
		}		
		this.FouthTabViewHolder = null;
		
		try{
			if (this.Cuisine_Result_View != null)
				this.Cuisine_Result_View.removeAllViews();
		}
		catch(Exception ex){
			DebugHelper.PrintErrorMessage(getClass().getName() + " => onDestroy : " + ex.getMessage());			
		}
		this.Cuisine_Result_View = null;
		this.Cuisine_Data_View = null;
		this.Tab_Name_Whatshot_View = null;
		this.Tab_Name_Featured_View = null;
		this.Tab_Name_All_View = null;
		
		super.onDestroy();
	}
	
	/**
	 * Any listing argument may be null; SetData then leaves that tab out of its map.
	 */
	public static PremiumRecipeListTabFragment newInstance(int FrameColor, 	Premium_Recipe_Listing_Data premium_recipe_listing_data_all,
																			Premium_Recipe_Listing_Data premium_recipe_listing_data_featured,
																			Premium_Recipe_Listing_Data premium_recipe_listing_data_whatshot,
																			Cuisine_Data cuisine_data){
		PremiumRecipeListTabFragment premiumRecipeListTabFragment = new PremiumRecipeListTabFragment();
		Bundle b = new Bundle();
		b.putSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA_ALL, premium_recipe_listing_data_all);
		b.putSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA_FEATURED, premium_recipe_listing_data_featured);
		b.putSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA_WHATSHOT, premium_recipe_listing_data_whatshot);
		b.putSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA_CUISINE, cuisine_data);
		b.putInt(ARGUMENTS_TAG_CONTAINER_VIEW_COLOR, FrameColor);
		premiumRecipeListTabFragment.setArguments(b);
		return premiumRecipeListTabFragment;
	}
	
	@Override
	public View setHeaderView() {
		return null;
	}

	@Override
	public void onFragmentTabChanged(View currentFragmentView) {
		try{
			// If the cuisine tab was never built, the holder is null and the outer catch only logs
			// the exception.
			View current_fouth = this.FouthTabViewHolder.getChildAt(0);
			
			// The current tab ID is compared with the translated label from SetTabName, not with
			// the raw constant.
			boolean tag = SetTabName(Tab_Name_Cuisine).equals(this.getCurrentTabID());
			if (tag && current_fouth == this.Cuisine_Result_View){
				try{
					this.FouthTabViewHolder.removeAllViews();
				}
				catch (Exception ex){
					// If clearing fails, an empty RelativeLayout takes the holder's place so the
					// addView below still has a container with no children.
					this.FouthTabViewHolder = new RelativeLayout(this.getActivity());
					DebugHelper.PrintErrorMessage(getClass().getName() + " => onFragmentTabChanged : " + ex.getMessage());
				}
				// Restores the picker, which is the same instance that was built in
				// CreateSpecifiedTabViewFromData.
				this.FouthTabViewHolder.addView(this.Cuisine_Data_View);
			}
		}
		catch(Exception ex)
		{
			DebugHelper.PrintErrorMessage("PremiumRecipeListTabFragment => onFragmentTabChanged : " + ex.getMessage());
		}
	}

	@Override
	public int SetIndicatorResource() {
		return R.drawable.zg_setting_ddc_premium_controller_tabhost;
	}

	@Override
	public boolean SetTabOnTouchListener(View v, int position) {
		// Returns true only when this touch swapped the results back to the cuisine picker, and
		// false in every other case, including any exception.
		boolean returnTag = false;
		try{
			boolean tag = SetTabName(Tab_Name_Cuisine).equals(this.getCurrentTabID());
			// Position 3 is the fourth tab when counted from zero, so only a touch on the cuisine
			// tab while its results are showing restores the picker.
			if (tag && this.FouthTabViewHolder.getChildAt(0) == this.Cuisine_Result_View && position == 3){
				try{
					this.FouthTabViewHolder.removeAllViews();
				}
				catch(Exception ex){
					this.FouthTabViewHolder = new RelativeLayout(this.getActivity());
					DebugHelper.PrintErrorMessage(getClass().getName() + " => SetTabOnTouchListener : " + ex.getMessage());
				}
				this.FouthTabViewHolder.addView(this.Cuisine_Data_View);
				returnTag = true;
			}
		}
		catch(Exception ex){
			DebugHelper.PrintErrorMessage("PremiumRecipeListTabFragment => SetTabOnTouchListener : " + ex.getMessage());
		}
		return returnTag;
	}

	@Override
	public ViewGroup CreateSpecifiedTabViewFromData(int position, String Tab, ArrayList<Object> Data) {
		switch(Tab){
		case Tab_Name_All:
			Tab_Name_All_View = getRecipeListing(premium_recipe_listing_data_all, Tab);
			return Tab_Name_All_View;
		case Tab_Name_Featured:
			Tab_Name_Featured_View = getRecipeListing(premium_recipe_listing_data_featured, Tab);
			return Tab_Name_Featured_View;
		case Tab_Name_Whatshot:
			Tab_Name_Whatshot_View = getRecipeListing(premium_recipe_listing_data_whatshot, Tab);
			return Tab_Name_Whatshot_View;
		case Tab_Name_Cuisine:
			// A fresh holder is made on each call, and the picker starts as its only child.
			FouthTabViewHolder = new RelativeLayout(getActivity());
			Cuisine_Data_View = getCuisineListing(cuisine_data);
			FouthTabViewHolder.addView(Cuisine_Data_View);
			return FouthTabViewHolder;
		default:
			// Unknown tab keys get an empty layout.
			return new RelativeLayout(this.getActivity());
		}
	}

	@Override
	public LinkedHashMap<String, ArrayList<Object>> SetData() {
		this.ScreenWidth = DimensionHelper.ScreenWidth(this.getActivity());
		// A missing color argument falls back to 0.
		this.Color = this.getArguments().getInt(ARGUMENTS_TAG_CONTAINER_VIEW_COLOR, 0);
		
		// A LinkedHashMap keeps the order All, Featured, Whatshot, Cuisine, and null arguments are
		// skipped. For example, when the featured data is null the map has three entries and the
		// Featured tab is not built.
		LinkedHashMap <String, ArrayList<Object>> returnValue = new LinkedHashMap <String, ArrayList<Object>>();
		try{		
			// Each argument is read in its own try block, so a failed cast on one key is logged
			// and the others are still loaded.
			this.premium_recipe_listing_data_all
				= (Premium_Recipe_Listing_Data)this.getArguments().getSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA_ALL);
			if (this.premium_recipe_listing_data_all != null) {
				ArrayList<Object> dataList = new ArrayList<Object>();
				dataList.add(premium_recipe_listing_data_all);
				returnValue.put(Tab_Name_All, dataList);
			}			
		}
		catch(Exception ex){
			DebugHelper.PrintErrorMessage("PremiumRecipeListTabFragment -> SetData (premium_recipe_listing_data_all) : " + ex.getMessage());
		}
		
		try{
			this.premium_recipe_listing_data_featured 
				= (Premium_Recipe_Listing_Data)this.getArguments().getSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA_FEATURED);
			if (this.premium_recipe_listing_data_featured != null) {
				ArrayList<Object> dataList = new ArrayList<Object>();
				dataList.add(premium_recipe_listing_data_featured);
				returnValue.put(Tab_Name_Featured, dataList);
			}			
		}
		catch(Exception ex){
			DebugHelper.PrintErrorMessage("PremiumRecipeListTabFragment -> SetData (premium_recipe_listing_data_featured) : " + ex.getMessage());
		}
		
		try{
			this.premium_recipe_listing_data_whatshot 
				= (Premium_Recipe_Listing_Data)this.getArguments().getSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA_WHATSHOT);
			if (this.premium_recipe_listing_data_whatshot != null) {
				ArrayList<Object> dataList = new ArrayList<Object>();
				dataList.add(premium_recipe_listing_data_whatshot);
				returnValue.put(Tab_Name_Whatshot, dataList);
			}			
		}
		catch(Exception ex){
			DebugHelper.PrintErrorMessage("PremiumRecipeListTabFragment -> SetData (premium_recipe_listing_data_whatshot) : " + ex.getMessage());
		}
		
		try{
			this.cuisine_data = (Cuisine_Data)this.getArguments().getSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA_CUISINE);
			if (this.cuisine_data != null) {
				ArrayList<Object> dataList = new ArrayList<Object>();
				dataList.add(cuisine_data);
				returnValue.put(Tab_Name_Cuisine, dataList);
			}			
		}
		catch(Exception ex){
			DebugHelper.PrintErrorMessage("PremiumRecipeListTabFragment -> SetData (district_data) : " + ex.getMessage());
		}
		
		return returnValue;
	}

	@Override
	public String SetTabName(String Tab) {
		// Maps an internal key to its translated label; the Whatshot key is translated from the
		// text "WHAT'S HOT".
		switch(Tab){
		case Tab_Name_All :
			return LanguageHelper.getInstance().getTranslatedWord("ALL");
		case Tab_Name_Featured :
			return LanguageHelper.getInstance().getTranslatedWord("FEATURED");
		case Tab_Name_Whatshot :
			return LanguageHelper.getInstance().getTranslatedWord("WHAT'S HOT");
		case Tab_Name_Cuisine :
			return LanguageHelper.getInstance().getTranslatedWord("Cuisine");
		}
		// Any key outside the four constants gets the placeholder " - ".
		return " - ";
	}
	
	/**
	 * Builds a list view that captures the given data object and reads it on every bind, so later
	 * pages inserted into that same object appear after notifyDataSetChanged. The Tab argument
	 * only chooses which paging request onBottomReached sends.
	 */
	private AdepterBoundListView getRecipeListing(final Premium_Recipe_Listing_Data premium_recipe_listing_data, final String Tab){
		AdepterBoundListView newListView = 
				new AdepterBoundListView(this.getActivity()){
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
					public View GetListingItem(int position, View convertView, ViewGroup parent) {
						// While the fragment has no activity the row is null.
						Context context = PremiumRecipeListTabFragment.this.getActivity();
						ListingRowA newListingRow = null;
						if(context != null){
							final Premium_Recipe_Listing_Item premium_recipe_listing_item = 
									premium_recipe_listing_data.getPremium_recipe_listing_items().get(position);						
							newListingRow = new ListingRowA(PremiumRecipeListTabFragment.this.getActivity(),
															PremiumRecipeListTabFragment.this.ScreenWidth, 
															premium_recipe_listing_item.getPath(), 
															premium_recipe_listing_item.getRating(), 
															premium_recipe_listing_item.getTitle(), 
															premium_recipe_listing_item.getView_times(), 
															premium_recipe_listing_item.getBookmark());
							newListingRow.setOnClickListener(
									new View.OnClickListener() {										
										@Override
										public void onClick(View v) {
											// With no listener attached, tapping a row does
											// nothing.
											if (PremiumRecipeListTabFragment.this.onFetchingDataNeededListener != null){
												SparseArray<Serializable> requests = new SparseArray<Serializable>();
												recipe_details.Data Data = new recipe_details
																.Data(premium_recipe_listing_item.getPremium_recipe_id(),
																		UserInfoHelper.GetUsername(PremiumRecipeListTabFragment.this.getActivity()),
																		UserInfoHelper.GetPassword(PremiumRecipeListTabFragment.this.getActivity()));
												// Code 36 asks for the details of the tapped recipe,
												// identified by its id together with the stored
												// username and password; the flag passed is false,
												// unlike the paging requests, which pass true.
												requests.put(36, Data);
												PremiumRecipeListTabFragment.this.onFetchingDataNeededListener
													.OnFetchingDataNeeded(requests, false, "");												
											}
										}
									});
						}
						return newListingRow;
					}
			
					@Override
					public int GetListingItemCount() {
						return premium_recipe_listing_data.getSize();
					}
					
				};
		newListView.setOnBottomReachedListener(
				new air.mobile.source_class.AdepterBoundListView.OnBottomReachedListener() {					
					@Override
					public void onBottomReached() {
						SparseArray<Serializable> requests = new SparseArray<Serializable>();
						// Each tab asks for the next page only while pages remain: at page 2 of 5
						// it requests page 3, and at page 5 of 5 nothing is sent.
						switch(Tab){
						case Tab_Name_All :
							if (premium_recipe_listing_data.getPage() < premium_recipe_listing_data.getNum_pages()){
								premium_recipe_listing.Data Data = new premium_recipe_listing.Data(premium_recipe_listing_data.getPage()+1, 
										"", "premium_recipe_id", "desc");
								// Request codes 30 (All), 34 (Whatshot), 33 (Featured) and 43
								// (Cuisine) match the cases in updateView, which appends the
								// returned page.
								requests.put(30, Data);
								PremiumRecipeListTabFragment.this.onFetchingDataNeededListener
										.OnFetchingDataNeeded(requests, true, "");
							}
							break;
						// Whatshot and Featured reuse the same listing request, filtered by the
						// keys "whatshot" and "featured", and all four tabs sort by
						// premium_recipe_id in descending order.
						case Tab_Name_Whatshot :
							if (premium_recipe_listing_data.getPage() < premium_recipe_listing_data.getNum_pages()){
								premium_recipe_listing.Data Data = new premium_recipe_listing.Data(premium_recipe_listing_data.getPage()+1, 
										"whatshot", "premium_recipe_id", "desc");
								requests.put(34, Data);
								PremiumRecipeListTabFragment.this.onFetchingDataNeededListener
										.OnFetchingDataNeeded(requests, true, "");
							}
							break;
						case Tab_Name_Featured :
							if (premium_recipe_listing_data.getPage() < premium_recipe_listing_data.getNum_pages()){
								premium_recipe_listing.Data Data = new premium_recipe_listing.Data(premium_recipe_listing_data.getPage()+1, 
										"featured", "premium_recipe_id", "desc");
								requests.put(33, Data);
								PremiumRecipeListTabFragment.this.onFetchingDataNeededListener
										.OnFetchingDataNeeded(requests, true, "");
							}
							break;
						case Tab_Name_Cuisine :
							if (premium_recipe_listing_data.getPage() < premium_recipe_listing_data.getNum_pages()){
								premium_recipe_listing.Data Data = new premium_recipe_listing.Data(premium_recipe_listing_data.getPage()+1, 
										premium_recipe_listing_data.getSearch_key(), "premium_recipe_id", "desc");
								requests.put(43, Data);
								PremiumRecipeListTabFragment.this.onFetchingDataNeededListener
										.OnFetchingDataNeeded(requests, true, "");
							}
							break;
						
						}											
					}
				});
		return newListView;
	}
	
	/**
	 * Builds the picker with one group per cuisine entry and one child per entry in that cuisine's
	 * getSubCuisine_data; every adapter callback indexes straight into the captured cuisine_data.
	 */
	private AdepterBoundExpandableListView getCuisineListing(final Cuisine_Data cuisine_data){
		AdepterBoundExpandableListView newCuisineListing
			= new AdepterBoundExpandableListView(getActivity(), DimensionHelper.ScreenWidth(getActivity())) {				
				@Override
				public int getAdepterGroupCount() {
					return cuisine_data.size();
				}
				@Override
				public int getAdepterChildCount(int groupPosition) {
					return cuisine_data.get(groupPosition).getSubCuisine_data().size();
				}
				@Override
				public Object getAdepterGroupData(int groupPosition) {
					return cuisine_data.get(groupPosition);
				}
				@Override
				public Object getAdepterChildData(int groupPosition, int childPosition){
					return cuisine_data.get(groupPosition).getSubCuisine_data().get(childPosition);
				}
				
				
				@Override
				public int getAdepterGroupID(int groupPosition) {
					return cuisine_data.get(groupPosition).getPremium_cuisine_id();
				}
				@Override
				public int getAdepterChildID(int groupPosition, int childPosition) {
					return cuisine_data.get(groupPosition).getSubCuisine_data().get(childPosition).getPremium_cuisine_id();
				}
				@Override
				public View getAdepterGroupView(int groupPosition, boolean isExpanded,
                        View convertView, ViewGroup parent) {
		            // A new TextView is made on each call and convertView is not reused.
		            TextView lblListHeader = new TextView(PremiumRecipeListTabFragment.this.getActivity());
		            lblListHeader.setTextAppearance(PremiumRecipeListTabFragment.this.getActivity(),
		                    android.R.style.TextAppearance_DeviceDefault_Small);		            
		            lblListHeader.setText(cuisine_data.get(groupPosition).getName());
		            lblListHeader.setTypeface(FontTypefaceHelper.getTypeface(PremiumRecipeListTabFragment.this.getActivity(),
		                    FontTypefaceHelper.FontStyle.MemphisLTStd_Bold_0));  
		            return lblListHeader;
				}
				@Override
				public View getAdepterChildView(int groupPosition, int childPosition,
                        boolean isLastChild, View convertView, ViewGroup parent) {
					Cuisine_Item cuisine_item =
							cuisine_data.get(groupPosition).getSubCuisine_data().get(childPosition);
		            TextView lblListHeader = new TextView(PremiumRecipeListTabFragment.this.getActivity());
		            lblListHeader.setTextAppearance(PremiumRecipeListTabFragment.this.getActivity(),
		                    android.R.style.TextAppearance_DeviceDefault_Small);		            
		            lblListHeader.setText(cuisine_item.getName());
		            lblListHeader.setTypeface(FontTypefaceHelper.getTypeface(PremiumRecipeListTabFragment.this.getActivity(),
		                    FontTypefaceHelper.FontStyle.MemphisLTStd_Bold_0));
		            return lblListHeader;
				}
		};
		
		// Tapping a group requests page 1 of that cuisine under code 43, and updateView then swaps
		// the picker for the results. Returning true consumes the click, so the default expand or
		// collapse does not run.
		newCuisineListing.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
	                int groupPosition, long id) {
				SparseArray<Serializable> requests = new SparseArray<Serializable>();
				if (PremiumRecipeListTabFragment.this.onFetchingDataNeededListener != null){
					premium_recipe_listing.Data Data = new premium_recipe_listing.Data(1, 
												cuisine_data.get(groupPosition).getKey(),
												 "premium_recipe_id", "desc");
					requests.put(43, Data);
					PremiumRecipeListTabFragment.this.onFetchingDataNeededListener
						.OnFetchingDataNeeded(requests, false, "");
				}
				return true;
			}
		});
		
		// Tapping a child does the same with the sub-cuisine's key.
		newCuisineListing.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
	                int groupPosition, int childPosition, long id) {
				SparseArray<Serializable> requests = new SparseArray<Serializable>();
				if (PremiumRecipeListTabFragment.this.onFetchingDataNeededListener != null){
					premium_recipe_listing.Data Data = new premium_recipe_listing.Data(1, 
						cuisine_data.get(groupPosition).getSubCuisine_data().get(childPosition).getKey(), 
						"premium_recipe_id", "desc");
					requests.put(43, Data);
					PremiumRecipeListTabFragment.this.onFetchingDataNeededListener
						.OnFetchingDataNeeded(requests, false, "");
				}
				return true;
			}
		});
		
		// Removes the default expand indicators from both groups and children.
		newCuisineListing.setGroupIndicator(null);
		newCuisineListing.setChildIndicator(null);
		return newCuisineListing;		
    }
	
	/**
	 * Request is the code the listing was fetched with. Codes 30, 34 and 33 append a page to their
	 * tab, and code 43 either appends to the cuisine results or opens a new result list.
	 */
	public void updateView(int Request, Premium_Recipe_Listing_Data premium_recipe_listing_data ){
		switch (Request){
		case 30 :
			// The page is inserted into the same object the list view captured, and
			// notifyDataSetChanged redraws the list with the added rows.
			premium_recipe_listing_data_all.insertData(premium_recipe_listing_data);
			Tab_Name_All_View.notifyDataSetChanged();
			break;
		case 34 :
			premium_recipe_listing_data_whatshot.insertData(premium_recipe_listing_data);
			Tab_Name_Whatshot_View.notifyDataSetChanged();
			break;
		case 33 :
			premium_recipe_listing_data_featured.insertData(premium_recipe_listing_data);
			Tab_Name_Featured_View.notifyDataSetChanged();
			break;
		case 43 :
			// A code 43 result is acted on only while the cuisine tab is current; otherwise
			// neither branch runs and the data is dropped.
			View current_fouth = this.FouthTabViewHolder.getChildAt(0);
			boolean is_district_tab = SetTabName(Tab_Name_Cuisine).equals(this.getCurrentTabID());
			// When results are already showing, the data is a further page for the same search and
			// is appended.
			if (is_district_tab && current_fouth == this.Cuisine_Result_View){
				if (premium_recipe_listing_data_cuisine != null && this.Cuisine_Result_View != null){
					this.premium_recipe_listing_data_cuisine.insertData(premium_recipe_listing_data);
					Cuisine_Result_View.notifyDataSetChanged();
				}
			}
			else if (is_district_tab && current_fouth == this.Cuisine_Data_View) {
				this.premium_recipe_listing_data_cuisine = premium_recipe_listing_data;
				Cuisine_Result_View = 
						getRecipeListing(premium_recipe_listing_data_cuisine, Tab_Name_Cuisine);
				
				try{
					this.FouthTabViewHolder.removeAllViews();
				}
				catch(Exception ex){
					this.FouthTabViewHolder = new RelativeLayout(this.getActivity());
					DebugHelper.PrintErrorMessage(getClass().getName() + " => updateView : " + ex.getMessage());
				}
				this.FouthTabViewHolder.addView(this.Cuisine_Result_View);
				// Asks for a new layout pass because the holder's only child has just been
				// replaced.
				this.FouthTabViewHolder.requestLayout();
			}
			break;			
		}		
	}
}
