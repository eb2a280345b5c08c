/*
 * Shows a member's recipes in a staggered grid of half-width blocks built from an API_Listing_Data
 * instance that the caller keeps filling. The grid reads its count, ids and item views from that
 * shared data object. Clicks, search submissions and end-of-list events are passed on to optional
 * listeners, which are looked up when each event fires. When more pages are fetched, the caller
 * passes them to AddDataToCurrentListingDataSet, which merges them and redraws the grid.
 */
package air.mobile.Main_View.Recipe;

import air.dispatcher.DataHolder.API_Listing_Data.API_Listing_Data;
import air.dispatcher.DataHolder.API_Listing_Data.API_Listing_Item;
import air.mobile.component.ListingBlock.API_Listing_Item_View_HalfWidth;
import air.mobile.component.SearchBar;
import air.mobile.source_class.AdepterBoundStaggeredGridView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class The_Member_Recipes_Listing extends LinearLayout{

    public interface OnRecipeBlockClickListener{
        void OnRecipeBlockClick(int BlockID);
    }

    public interface OnListReachTheBottomListener {
        void onListReachTheBottom(Double NextPage);
    }

    public interface OnSearchQuerySubmit{
        void searchQuerySubmit(String queryText, String searchType);
    }

    /**
     * Each listener field may be null, and every callback checks for null before calling it.
     */
    private OnSearchQuerySubmit onSearchQuerySubmit;
    private Context context;
    private API_Listing_Data Listing_data;
    private int ScreenWidth;
    private The_Member_Recipes_Listing.OnListReachTheBottomListener onListReachTheBottomListener;
    private The_Member_Recipes_Listing.OnRecipeBlockClickListener onRecipeBlockClickListener;
    private AdepterBoundStaggeredGridView adepterBoundStaggeredGridView;

    public The_Member_Recipes_Listing(Context context, API_Listing_Data data, int ScreenWidth){
        super(context);
        this.context = context;
        this.Listing_data = data;

        this.setOrientation(LinearLayout.VERTICAL);

        this.ScreenWidth = ScreenWidth;

        // The search bar is created with empty text, and its query and search type are forwarded
        // to onSearchQuerySubmit if one is set.
        SearchBar searchBar = new SearchBar(context, "", ScreenWidth);

        searchBar.setDisplayText("");
        searchBar.setOnQueryTextSubmit(new SearchBar.OnQueryTextSubmit() {
            @Override
            public void queryTextSubmit(String queryText, String type) {
                if(onSearchQuerySubmit != null){
                    onSearchQuerySubmit.searchQuerySubmit(queryText, type);
                }
            }
        });

        adepterBoundStaggeredGridView = Setup_AdepterBoundStaggeredGridView();

        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        this.addView(adepterBoundStaggeredGridView);
    }

    /**
     * The anonymous subclass has no header or middle views and answers every count, id and view
     * request from Listing_data as it is at call time.
     */
    private AdepterBoundStaggeredGridView Setup_AdepterBoundStaggeredGridView(){
        AdepterBoundStaggeredGridView adepterBoundStaggeredGridView = new AdepterBoundStaggeredGridView(context) {
            @Override
            public ViewGroup SetHeaderViews() {
                return null;
            }

            @Override
            public int GetListingItemID(final int position) {
                return Listing_data.getItemAt(position).getItem_id();
            }

            @Override
            public ViewGroup SetMiddleViews() {
                return null;
            }

            @Override
            public View GetListingItem(final int position, View convertView, ViewGroup parent) {
                // A new block view is built on each call, and convertView is not reused.
                API_Listing_Item targetItem = Listing_data.getItemAt(position);

                API_Listing_Item_View_HalfWidth returnView = new API_Listing_Item_View_HalfWidth(context, position, targetItem.getPath(), targetItem.getTitle(), targetItem.getView_times(), targetItem.getBookmark_num(), ScreenWidth);
                returnView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onRecipeBlockClickListener != null){
                            // The id is read again at click time, by position, from the current
                            // Listing_data.
                            onRecipeBlockClickListener.OnRecipeBlockClick(Listing_data.getItemAt(position).getItem_id());
                        }
                    }
                });

                return returnView;
            }

            @Override
            public void OnFlushCap() {
                // When the grid asks for a flush, the shared listing data is refreshed.
                Listing_data.Refresh();
            }

            @Override
            public int GetListingItemCount() {
                return Listing_data.getSize();
            }

            protected void setSelectionInt(int position) {
                throw new AbstractMethodError();
            }
        };

        adepterBoundStaggeredGridView.setOnBottomReachedListener(new AdepterBoundStaggeredGridView.OnBottomReachedListener() {
            @Override
            public void onBottomReached() {
                // Fires only while pages remain, meaning page < TTLPage, and passes the current
                // page number. For example, page 2 of 5 calls back with 2.0, and page 5 of 5 does
                // nothing.
                if(Listing_data.getPage() < Listing_data.getTTLPage() && onListReachTheBottomListener != null) {
                    onListReachTheBottomListener.onListReachTheBottom(Listing_data.getPage());
                }
            }
        });

        return adepterBoundStaggeredGridView;
    }

    public void setOnListReachTheBottomListener(The_Member_Recipes_Listing.OnListReachTheBottomListener onListReachTheBottomListener) {
        this.onListReachTheBottomListener = onListReachTheBottomListener;
    }

    public void setOnRecipeBlockClickListener(The_Member_Recipes_Listing.OnRecipeBlockClickListener onRecipeBlockClickListener) {
        this.onRecipeBlockClickListener = onRecipeBlockClickListener;
    }

    public void setOnSearchQuerySubmit(OnSearchQuerySubmit onSearchQuerySubmit) {
        this.onSearchQuerySubmit = onSearchQuerySubmit;
    }

    /**
     * Data of any other type is ignored, but the grid is still told to redraw.
     */
    public void AddDataToCurrentListingDataSet(Object data) {
        if (data instanceof API_Listing_Data) {
            Listing_data.Combine((API_Listing_Data) data);
        }
        adepterBoundStaggeredGridView.notifyDataSetChanged();
    }



}
