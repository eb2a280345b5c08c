/*
 * Builds the video listing screen: a video search bar above a staggered grid. The grid's header is
 * a SectionHeaderView of subsections, and its cells are half-width tiles drawn from an
 * API_Listing_Data. User actions are not handled here. Searches, subsection taps, tile taps and
 * reaching the end are each forwarded to an optional listener set by the caller, and an unset
 * listener makes that action do nothing. More pages come back through
 * AddDataToCurrentListingDataSet, which merges them into the same data object the grid reads from
 * and then refreshes the grid.
 */
package air.mobile.Main_View.Recipe;

import air.dispatcher.DataHolder.API_Listing_Data.API_Listing_Data;
import air.dispatcher.DataHolder.API_Listing_Data.API_Listing_Item;
import air.dispatcher.DataHolder.Section_Data.Section_Header_Data;
import air.functional_class.LanguageHelper;
import air.mobile.component.ListingBlock.API_Listing_Item_View_HalfWidth;
import air.mobile.component.SearchBar;
import air.mobile.component.SectionHeaderView;
import air.mobile.source_class.AdepterBoundStaggeredGridView;
import air.server_request_callable.get.searching;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class The_Video_Listing extends LinearLayout {

    private Context context;
    /**
     * Shared with the grid callbacks below, which read counts, items and ids from it at call time,
     * so merged pages show after the next refresh.
     */
    private API_Listing_Data Listing_data;
    private Section_Header_Data Section_data;
    private AdepterBoundStaggeredGridView adepterBoundStaggeredGridView;
    private OnListReachTheBottomListener onListReachTheBottomListener;
    private OnRecipeBlockClickListener onRecipeBlockClickListener;
    private OnVideoSectionClickListener onVideoSectionClickListener;
    private OnSearchQuerySubmit onSearchQuerySubmit;
    private int ScreenWidth;
    private SearchBar searchBar;


    public The_Video_Listing(Context context, API_Listing_Data data, Section_Header_Data SectionHeader_data, int ScreenWidth) {
        super(context);
        this.context = context;
        Listing_data = data;
        Section_data = SectionHeader_data;
        setOrientation(LinearLayout.VERTICAL);
        this.ScreenWidth = ScreenWidth;

        // The search bar is set up for video searches and added first, so it sits above the grid.
        searchBar = new SearchBar(context, searching.Data.Type.Video, ScreenWidth);
        searchBar.setDisplayText(LanguageHelper.getInstance().getTranslatedWord("Video search"));
        searchBar.setOnQueryTextSubmit(new SearchBar.OnQueryTextSubmit() {
            @Override
            public void queryTextSubmit(String keyword, String file_type) {
                // Submissions are forwarded only when a listener is set; otherwise they are
                // dropped.
                if(onSearchQuerySubmit != null){
                    onSearchQuerySubmit.searchQuerySubmit(keyword,file_type);
                }
            }
        });
        addView(searchBar);

        adepterBoundStaggeredGridView = Setup_AdepterBoundStaggeredGridView();
        // Width fills the parent, while height wraps the search bar and the grid.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.addView(adepterBoundStaggeredGridView);
    }

    /**
     * Returns the grid with its bottom-reached listener already attached.
     */
    private AdepterBoundStaggeredGridView Setup_AdepterBoundStaggeredGridView() {
        AdepterBoundStaggeredGridView adepterBoundStaggeredGridView = new AdepterBoundStaggeredGridView(context) {
            @Override
            public ViewGroup SetHeaderViews() {
                // The header is built from the section data given to the constructor; subsection
                // taps go out through onVideoSectionClickListener.
                SectionHeaderView sectionHeaderView = new SectionHeaderView(context, Section_data, ScreenWidth, true);
                sectionHeaderView.setOnSubsectionBlockClickListener(new SectionHeaderView.OnSubsectionBlockClickListener() {
                    @Override
                    public void transit_to_section(String next_section_id, String next_section_title) {
                        if(onVideoSectionClickListener != null){
                            onVideoSectionClickListener.OnVideoSectionClick(next_section_id,next_section_title);
                        }
                    }
                });
                return sectionHeaderView;
            }

            @Override
            public ViewGroup SetMiddleViews() {
                // No views are placed between the header and the item tiles.
                return null;
            }

            @Override
            public void OnFlushCap() {
                // Delegates to Listing_data.Refresh(), so any reset of the list happens in the
                // data object.
                Listing_data.Refresh();
            }

            @Override
            public View GetListingItem(final int position, View convertView, ViewGroup parent) {

                // convertView is not reused; a new tile is built on each call.
                API_Listing_Item targetItem = Listing_data.getItemAt(position);

                API_Listing_Item_View_HalfWidth returnView = new API_Listing_Item_View_HalfWidth(
                        context,
                        position,
                        targetItem.getPath(),
                        targetItem.getTitle(),
                        (targetItem.getView_times()).doubleValue(),
                        (targetItem.getBookmark_num()).doubleValue(),
                        ScreenWidth
                );
                returnView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onRecipeBlockClickListener != null) {
                            // The item is looked up again by position when tapped, so the id
                            // reported is whatever sits at that position in the data at click
                            // time.
                            onRecipeBlockClickListener.OnRecipeBlockClick(Listing_data.getItemAt(position).getItem_id());
                        }
                    }
                });
                return returnView;
            }

            @Override
            public int GetListingItemCount() {
                return Listing_data.getSize();
            }

            @Override
            public int GetListingItemID(int position) {
                return Listing_data.getItemAt(position).getItem_id();
            }

            protected void setSelectionInt(int i) {
                throw new AbstractMethodError();
            }
        };

        adepterBoundStaggeredGridView.setOnBottomReachedListener(new AdepterBoundStaggeredGridView.OnBottomReachedListener() {
            @Override
            public void onBottomReached() {
                // Asks for more only while pages remain. At page 2 of 5 the listener gets 2; at
                // page 5 of 5 nothing fires.
                if (Listing_data.getPage() < Listing_data.getTTLPage()) {
                    if (onListReachTheBottomListener != null) {
                        onListReachTheBottomListener.onListReachTheBottom(Listing_data.getPage());
                    }
                }
            }
        });
        return adepterBoundStaggeredGridView;
    }

    public void setOnListReachTheBottomListener(OnListReachTheBottomListener onListReachTheBottom_Listener){
        onListReachTheBottomListener = onListReachTheBottom_Listener;
    }

    public void setOnRecipeBlockClickListener(OnRecipeBlockClickListener onRecipeBlockClick_Listener){
        onRecipeBlockClickListener = onRecipeBlockClick_Listener;
    }

    public void setOnVideoSectionClickListener(OnVideoSectionClickListener onVideoSectionBlockClick_Listener){
        onVideoSectionClickListener = onVideoSectionBlockClick_Listener;
    }

    public interface OnListReachTheBottomListener {
        /**
         * Receives the page number already loaded, not the next one to fetch.
         */
        void onListReachTheBottom(Double currentPage);
    }

    public interface OnRecipeBlockClickListener {
        void OnRecipeBlockClick(int item_id);
    }

    public interface OnVideoSectionClickListener{
        void OnVideoSectionClick(String next_section_id,String next_section_title);
    }

    /**
     * Takes an Object, and only an API_Listing_Data is merged, but the grid is refreshed in every
     * case.
     */
    public void AddDataToCurrentListingDataSet(Object New_API_Listing_Data) {
        if (New_API_Listing_Data instanceof API_Listing_Data) {
            Listing_data.Combine((API_Listing_Data) New_API_Listing_Data);
        }
        adepterBoundStaggeredGridView.notifyDataSetChanged();
    }

    /**
     * GONE also frees the bar's space, so the grid moves up.
     */
    public void DisableSearchBar(){
        searchBar.setVisibility(View.GONE);
    }

    public void EnableSearchBar(){
        searchBar.setVisibility(View.VISIBLE);
    }

    public void setOnSearchQuerySubmit(OnSearchQuerySubmit querySubmit_listener){
        onSearchQuerySubmit = querySubmit_listener;
    }

    public interface OnSearchQuerySubmit{
        void searchQuerySubmit(String keyword,String FileType);
    }
}
