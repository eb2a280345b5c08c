/*
 * Shows a gallery search bar above a paged list of gallery items backed by one mutable listing
 * data holder. The list reads its item count and item views straight from that holder. Appending a
 * page means merging it into the holder and then calling notifyDataSetChanged. Search submissions,
 * item taps and bottom-of-list events go outward through three optional listeners, and each is
 * skipped while unset.
 */
package air.mobile.Main_View.Recipe;

import air.dispatcher.DataHolder.API_Listing_Data.API_Listing_Data;
import air.dispatcher.DataHolder.API_Listing_Data.API_Listing_Item;
import air.functional_class.LanguageHelper;
import air.mobile.component.ListingBlock.ListingBlockB;
import air.mobile.component.SearchBar;
import air.mobile.source_class.AdepterBoundListView;
import air.server_request_callable.get.searching;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class The_Gallery_Listing extends LinearLayout{

	private AdepterBoundListView adepterBoundListView;
	private Context context;
	/**
	 * Shared by the adapter callbacks and AddDataToCurrentListingDataSet. The constructor stores
	 * the caller's object, so later merges change that same holder.
	 */
	private API_Listing_Data Data_2;
	private OnListReachTheBottomListener onListReachTheBottomListener;
	private OnSearchQuerySubmit onSearchQuerySubmit;
	private OnRecipeBlockClickListener onRecipeBlockClickListener;
	
	public The_Gallery_Listing(Context context, API_Listing_Data Data_1, final int ScreenWidth) {
		super(context);
		Data_2 = Data_1;
		this.context = context;
		this.setOrientation(LinearLayout.VERTICAL);
		SearchBar searchBar = new SearchBar(context, searching.Data.Type.Gallery, ScreenWidth);
		searchBar.setDisplayText(LanguageHelper.getInstance().getTranslatedWord("Gallery search"));
		searchBar.setOnQueryTextSubmit(new SearchBar.OnQueryTextSubmit() {
			@Override
			public void queryTextSubmit(String queryText, String type) {
				if(onSearchQuerySubmit != null){
					onSearchQuerySubmit.searchQuerySubmit(queryText, type);
				}
			}
		});
		this.addView(searchBar);
		this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		adepterBoundListView = getAdepterBoundListView(context, ScreenWidth);
		this.addView(adepterBoundListView);
	}
	
	/**
	 * Only an API_Listing_Data is merged. Any other argument, null included, is ignored, but the
	 * list is refreshed either way.
	 */
	public void AddDataToCurrentListingDataSet(Object data){
		if( data instanceof API_Listing_Data){
			Data_2.Combine((API_Listing_Data) data);
		}
		adepterBoundListView.notifyDataSetChanged();
	}
	
	private AdepterBoundListView getAdepterBoundListView(final Context context, final int ScreenWidth){
		AdepterBoundListView adepterBoundListView = 
				new AdepterBoundListView(context) { 

			// No header, middle or footer views are supplied, so the list holds only the items.
			@Override public ViewGroup SetHeaderViews(Context context) {return null; } 
			@Override public ViewGroup SetMiddleViews(Context context) {	return null;}
			@Override public ViewGroup SetFooterViews(Context context) { return null; } 
			// Builds a new ListingBlockB on every call and ignores convertView, so no row view is
			// reused.
			@Override public View GetListingItem(final int position, View convertView, ViewGroup parent) {
				API_Listing_Item item = Data_2.getItemAt(position); 
				View returnView = new ListingBlockB(getContext(),
						ScreenWidth, item.getAvatar(), item.getUser(), item.getTitle(), item.getCreated_datetime(), item.getPath(), String.valueOf(item.getBookmark_num()));
				returnView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(onRecipeBlockClickListener != null){
							// The item is looked up again from position when tapped, so the id
							// reported is that of whatever item sits at that position at click
							// time.
							onRecipeBlockClickListener.OnRecipeBlockClick(Data_2.getItemAt(position).getItem_id());
						}
					}
				});
				return returnView; 
			}
			// The list's flush is handed to the holder's Refresh.
			@Override public void OnFlushCap() {Data_2.Refresh(); }
			@Override public int GetListingItemCount() {return Data_2.getSize(); } 
		}; 
		adepterBoundListView.setOnBottomReachedListener(
				new AdepterBoundListView.OnBottomReachedListener() {
					@Override
					public void onBottomReached() {
						// A further page is requested only while the current page is below the
						// total. Page 2 of 5 reports 2.0 to the listener, and page 5 of 5 reports
						// nothing. The current page number is passed, not the next one.
						if(Data_2.getPage() < Data_2.getTTLPage() && onListReachTheBottomListener != null){
							onListReachTheBottomListener.onListReachTheBottom(Data_2.getPage());
						}
					}
				}
				);
		return adepterBoundListView;
	}
	
	public interface OnListReachTheBottomListener{
		void onListReachTheBottom(Double page);
	}
	
	public void setOnListReachTheBottomListener(OnListReachTheBottomListener onListReachTheBottomListener){
		this.onListReachTheBottomListener = onListReachTheBottomListener;
	}
	
	public interface OnRecipeBlockClickListener{
		void OnRecipeBlockClick(int itemID);
	}
	
	public void setOnRecipeBlockClickListener(OnRecipeBlockClickListener onRecipeBlockClickListener){
		this.onRecipeBlockClickListener = onRecipeBlockClickListener;
	}
	
	public interface OnSearchQuerySubmit{
		void searchQuerySubmit(String queryText, String type);
	}
	
	public void setOnSearchQuerySubmit(OnSearchQuerySubmit onSearchQuerySubmit){
		this.onSearchQuerySubmit = onSearchQuerySubmit;
	}
	
}
