/*
 * Builds the recipe screen: a recipe search bar above a staggered grid. The grid's header is a
 * section header, its middle view is a random ingredient picker, and its items are half-width
 * recipe cards drawn from one listing data holder. Merging a later page into that holder and
 * notifying the grid extends the list in place. Search submits, recipe taps, picker taps and
 * reaching the bottom are forwarded through four optional listeners, each skipped while null.
 */
package air.mobile.Main_View.Recipe;

import air.dispatcher.DataHolder.API_Listing_Data.API_Listing_Data;
import air.dispatcher.DataHolder.API_Listing_Data.API_Listing_Item;
import air.dispatcher.DataHolder.Inspiration_Category_Data.Find_Inspiration_Panel_Data;
import air.dispatcher.DataHolder.Section_Data.Section_Header_Data;
import air.functional_class.LanguageHelper;
import air.mobile.component.Ingredient_Random_Picker;
import air.mobile.component.ListingBlock.API_Listing_Item_View_HalfWidth;
import air.mobile.component.SearchBar;
import air.mobile.component.SectionHeaderView;
import air.mobile.source_class.AdepterBoundStaggeredGridView;
import air.server_request_callable.get.searching;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class The_Hottest_Recipes_Listing extends LinearLayout{
	
	private Context context;
	/**
	 * The grid's item, id and count callbacks all read this holder, and
	 * AddDataToCurrentListingDataSet merges new pages into it.
	 */
	private API_Listing_Data Listing_data;
	private Find_Inspiration_Panel_Data Inspiration_data;
	private Section_Header_Data Section_data;
	private AdepterBoundStaggeredGridView adepterBoundStaggeredGridView;
	/**
	 * Kept as a field because the grid's header, middle and item builders size their views from it
	 * after the constructor returns.
	 */
	private int ScreenWidth;
	
	private OnListReachTheBottomListener onListReachTheBottomListener; 
	public interface OnListReachTheBottomListener{
		void onListReachTheBottom(Double page);
	}
	public void setOnListReachTheBottomListener(OnListReachTheBottomListener onListReachTheBottomListener) {
		this.onListReachTheBottomListener = onListReachTheBottomListener;
	}
	
	private OnRecipeBlockClickListener onRecipeBlockClickListener; 
	public interface OnRecipeBlockClickListener{
		void OnRecipeBlockClick(int itemID);
	}
	public void setOnRecipeBlockClickListener(OnRecipeBlockClickListener onRecipeBlockClickListener) {
		this.onRecipeBlockClickListener = onRecipeBlockClickListener;
	}
	
	private OnSearchQuerySubmit onSearchQuerySubmit;
	public interface OnSearchQuerySubmit{
		void searchQuerySubmit(String queryText, String type);
	}
	public void setOnSearchQuerySubmit(OnSearchQuerySubmit onSearchQuerySubmit){
		this.onSearchQuerySubmit = onSearchQuerySubmit;
	}
	
	private OnIngredientRandomPickerItemClickedListener onIngredientRandomPickerItemClickedListener; 
	public interface OnIngredientRandomPickerItemClickedListener{
		void OnIngredientRandomPickerItemClicked(int itemID);
	}
	public void setOnIngredientRandomPickerItemClickedListener(OnIngredientRandomPickerItemClickedListener onIngredientRandomPickerItemClickedListener) {
		this.onIngredientRandomPickerItemClickedListener = onIngredientRandomPickerItemClickedListener;
	}
	
	
	public The_Hottest_Recipes_Listing(Context context, API_Listing_Data data, Section_Header_Data section_data, 
			Find_Inspiration_Panel_Data Inspiration_data, 
			final int ScreenWidth) {
		super(context);
		this.context = context;
		this.Listing_data = data;
		this.Section_data = section_data;
		this.Inspiration_data = Inspiration_data;
		this.setOrientation(LinearLayout.VERTICAL);
		this.ScreenWidth = ScreenWidth;
		
		SearchBar searchBar = new SearchBar(context, searching.Data.Type.Recipe, ScreenWidth);
		searchBar.setDisplayText(LanguageHelper.getInstance().getTranslatedWord("Recipe search"));
		searchBar.setOnQueryTextSubmit(new SearchBar.OnQueryTextSubmit() {
			@Override
			public void queryTextSubmit(String queryText, String type) {
				if(onSearchQuerySubmit != null){
					onSearchQuerySubmit.searchQuerySubmit(queryText,type);
				}
			}
		});
		this.addView(searchBar);
		
		// Must run after every field above is assigned, because the grid's callbacks read context,
		// Section_data, Inspiration_data, Listing_data and ScreenWidth from the fields.
		adepterBoundStaggeredGridView = Setup_AdepterBoundStaggeredGridView();
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		this.addView(adepterBoundStaggeredGridView);
	}

	private AdepterBoundStaggeredGridView Setup_AdepterBoundStaggeredGridView(){
		AdepterBoundStaggeredGridView adepterBoundStaggeredGridView = new AdepterBoundStaggeredGridView(context) {
			@Override   
			public ViewGroup SetHeaderViews() {
				// The header gets the section data with false as its last argument. Its subsection
				// listener below has an empty body, so subsection taps lead nowhere from this
				// screen.
				SectionHeaderView sectionHeaderView = new SectionHeaderView(context, Section_data, ScreenWidth, false);
				sectionHeaderView.setOnSubsectionBlockClickListener(new SectionHeaderView.OnSubsectionBlockClickListener() {
					@Override	public void transit_to_section(String nextSectionId,String nextSection_title) {}
				});
				return sectionHeaderView; 
			}
			@Override
			public ViewGroup SetMiddleViews() {
				Ingredient_Random_Picker ingredient_random_picker = new Ingredient_Random_Picker(context, 
						Inspiration_data, ScreenWidth);
				ingredient_random_picker.setOnItemClickListener(new Ingredient_Random_Picker.OnItemClickListener() {
					@Override
					public void OnItemClick(int itemID) {
						// Picker taps pass the chosen item id outward unchanged, and are dropped
						// while no listener is set.
						if(onIngredientRandomPickerItemClickedListener != null){
							onIngredientRandomPickerItemClickedListener.OnIngredientRandomPickerItemClicked(itemID);
						}
					}
				});
				return ingredient_random_picker;
			}
			@Override
			public int GetListingItemID(int position) {
				return Listing_data.getItemAt(position).getItem_id();
			}
			
			@Override 
			public View GetListingItem(final int position, View convertView, ViewGroup parent) {
				API_Listing_Item targetItem = Listing_data.getItemAt(position);
				API_Listing_Item_View_HalfWidth returnView = new API_Listing_Item_View_HalfWidth(context, position,
						targetItem.getPath(),
						targetItem.getTitle(),
						targetItem.getView_times().doubleValue(),
						targetItem.getBookmark_num().doubleValue(),
						ScreenWidth);
				returnView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(onRecipeBlockClickListener != null){
							// The item is read by position when tapped, so the id is that of the
							// item at that position at click time.
							onRecipeBlockClickListener.OnRecipeBlockClick(
									Listing_data.getItemAt(position).getItem_id());
						}
					}
				});
				return returnView;
			}
			@Override public int GetListingItemCount() {return Listing_data.getSize();}
			// The grid's flush is handed to the holder's Refresh.
			@Override public void OnFlushCap() { Listing_data.Refresh();}
			
		}; 
		adepterBoundStaggeredGridView.setOnBottomReachedListener(
				new AdepterBoundStaggeredGridView.OnBottomReachedListener() {
					@Override public void onBottomReached() {
						// Another page is requested only when the current page is below the total.
						// With page 1 of 3 the listener receives 1.0. With page 3 of 3 it is not
						// called.
						if(Listing_data.getPage() < Listing_data.getTTLPage() && onListReachTheBottomListener != null){
							onListReachTheBottomListener.onListReachTheBottom(Listing_data.getPage());
						}
					}
				}
				);
		return adepterBoundStaggeredGridView;
	}
	
	/**
	 * Non-listing arguments, null included, are not merged, yet the grid is still notified.
	 */
	public void AddDataToCurrentListingDataSet(Object data){
		if( data instanceof API_Listing_Data){
			Listing_data.Combine((API_Listing_Data) data);
		}
		adepterBoundStaggeredGridView.notifyDataSetChanged();
	}
	
}
