/*
 * Lays out a vertical panel with a search bar on top and a staggered grid below it that shows a
 * paged listing, with a section header as the grid's header. The grid is an anonymous
 * AdepterBoundStaggeredGridView whose callbacks read the shared Listing_data and Section_data
 * fields at call time, so merging a new page into Listing_data and then notifying the grid updates
 * what is shown. Search submits, item clicks, subsection clicks and reaching the bottom are
 * forwarded to optional listeners, each null-checked when the event fires, so they may be set
 * after construction. Child views are found again by tag, so the tags set in the constructor must
 * match the lookups.
 */
package air.mobile.Main_View.Home;

import air.dispatcher.DataHolder.API_Listing_Data.API_Listing_Data;
import air.dispatcher.DataHolder.API_Listing_Data.API_Listing_Item;
import air.dispatcher.DataHolder.Section_Data.Section_Header_Data;
import air.functional_class.LanguageHelper;
import air.mobile.component.ListingBlock.API_Listing_Item_View_HalfWidth;
import air.mobile.component.SearchBar;
import air.mobile.component.SectionHeaderView;
import air.mobile.source_class.AdepterBoundStaggeredGridView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

public class The_Section_Listing extends LinearLayout {
    /**
     * Held weakly; if it has been cleared, the grid and its header are not built and null is
     * returned in their place.
     */
    private final WeakReference<Context> contextRef;
    private int ScreenWidth;
    private OnListReachTheBottomListener onListReachTheBottomListener;
    private OnBlockClickListener onBlockClickListener;
    private OnSectionClickListener onSectionClickListener;
    private OnSearchQuerySubmit onSearchQuerySubmit;
    private Section_Header_Data Section_data;
    /**
     * Every count, id and item view of the grid is read from this object when needed, so
     * AddDataToCurrentListingDataSet merges new pages into it in place rather than replacing it.
     */
    private API_Listing_Data Listing_data;

    /**
     * inputData must be non-null, since its listing type is read for the search bar first;
     * ScreenWidth is passed on to the search bar, header and item views.
     */
    public The_Section_Listing(Context context, API_Listing_Data inputData, Section_Header_Data inputData2, int ScreenWidth) {
        super(context);
        contextRef = new WeakReference<Context>(context);
        Listing_data = inputData;
        Section_data = inputData2;
        setOrientation(LinearLayout.VERTICAL);
        this.ScreenWidth = ScreenWidth;
        // The listing type's enum constant name is handed to the search bar, which returns it as
        // the listing argument on submit.
        SearchBar searchBar = new SearchBar(context, inputData.getListingType().name(), ScreenWidth);
        // Tag used by DisableSearchBar and EnableSearchBar to find this view again.
        searchBar.setTag("SearchBar");
        searchBar.setDisplayText(LanguageHelper.getInstance().getTranslatedWord("Video search"));
        searchBar.setOnQueryTextSubmit(new SearchBar.OnQueryTextSubmit() {
            @Override
            public void queryTextSubmit(String query, String listing) {
                if (onSearchQuerySubmit != null) {
                    onSearchQuerySubmit.searchQuerySubmit(query, listing);
                }
            }
        });
        addView(searchBar);
        // ListingView
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Null when the context reference is already cleared; the panel then holds only the search
        // bar and AddDataToCurrentListingDataSet finds nothing to update.
        AdepterBoundStaggeredGridView lv = Setup_AdepterBoundStaggeredGridView();
        if (lv != null) {
            // Tag looked up by AddDataToCurrentListingDataSet; changing it here breaks that
            // lookup.
            lv.setTag("adepterBoundStaggeredGridView");
            addView(lv);
        }
    }

    /**
     * Builds the grid by supplying its header, count, id and item-view callbacks, then wires the
     * bottom-reached handler; returns null without a live context.
     */
    private AdepterBoundStaggeredGridView Setup_AdepterBoundStaggeredGridView() {
        AdepterBoundStaggeredGridView returnView;

        final Context context = contextRef.get();
        if (context != null) {
            returnView = new AdepterBoundStaggeredGridView(context) {
                protected void setSelectionInt(int position) {
                    throw new AbstractMethodError();
                }

                @Override
                public ViewGroup SetHeaderViews() {
                    SectionHeaderView HeaderView;

                    // The context is fetched again when the header is requested, so one cleared
                    // after construction yields a null header.
                    Context context = contextRef.get();
                    if (context != null) {
                        HeaderView = new SectionHeaderView(context, Section_data, ScreenWidth, true);

                        HeaderView.setOnSubsectionBlockClickListener(new SectionHeaderView.OnSubsectionBlockClickListener() {
                            @Override
                            public void transit_to_section(String sectionID, String header_title) {
                                if (onSectionClickListener != null) {
                                    onSectionClickListener.OnVideoSectionClick(sectionID, header_title);
                                }
                            }
                        });
                    } else {
                        HeaderView = null;
                    }

                    return HeaderView;
                }

                @Override
                public ViewGroup SetMiddleViews() {
                    return null;
                }

                @Override
                public int GetListingItemID(int position) {
                    // Ids come from Listing_data at the requested position, so positions must stay
                    // below getSize().
                    return Listing_data.getItemAt(position).getItem_id();
                }

                @Override
                public int GetListingItemCount() {
                    return Listing_data.getSize();
                }

                @Override
                public View GetListingItem(final int position, View convertView, ViewGroup parent) {
                    API_Listing_Item targetitem = Listing_data.getItemAt(position);
                    // A new item view is built on every call and convertView is not used; view and
                    // bookmark counts are passed as doubles.
                    API_Listing_Item_View_HalfWidth view = new API_Listing_Item_View_HalfWidth(context, position, targetitem.getPath(), targetitem.getTitle(), targetitem.getView_times().doubleValue(), targetitem.getBookmark_num().doubleValue(), ScreenWidth);
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onBlockClickListener != null) {
                                // The id is read when the click happens, not when the view was
                                // built, so it reflects Listing_data at that moment.
                                onBlockClickListener.OnRecipeBlockClick(Listing_data.getItemAt(position).getItem_id());
                            }

                        }
                    });

                    return view;
                }

                @Override
                public void OnFlushCap() {
                    // Delegates the grid's flush request to the listing data's own Refresh.
                    Listing_data.Refresh();
                }
            };
            // Request the next page when the list reaches the bottom and more pages remain
            returnView.setOnBottomReachedListener(new AdepterBoundStaggeredGridView.OnBottomReachedListener() {
                @Override
                public void onBottomReached() {
                    // Example: on page 2 of 5 the listener receives 2 and must work out the next
                    // page itself; on page 5 of 5, or with no listener set, nothing is sent.
                    if (Listing_data.getPage() < Listing_data.getTTLPage() && onListReachTheBottomListener != null) {
                        onListReachTheBottomListener.onListReachTheBottom(Listing_data.getPage());
                    }
                }
            });
        } else {
            returnView = null;
        }

        return returnView;
    }

    public void setOnListReachTheBottomListener(OnListReachTheBottomListener onListReachTheBottomListener) {
        this.onListReachTheBottomListener = onListReachTheBottomListener;
    }

    public interface OnListReachTheBottomListener {
        public void onListReachTheBottom(Double currentPage);
    }

    public void setOnBlockClickListener(OnBlockClickListener onListItemClickListener) {
        this.onBlockClickListener = onListItemClickListener;
    }

    public interface OnBlockClickListener {
        public void OnRecipeBlockClick(int ItemID);
    }

    public void SetOnSectionClickListener(OnSectionClickListener onSectionClickListener) {
        this.onSectionClickListener = onSectionClickListener;
    }

    public interface OnSectionClickListener {
        public void OnVideoSectionClick(String SectionID, String SectionTitle);
    }

    /**
     * Only an API_Listing_Data is merged through Combine; other inputs are ignored, though the
     * grid is still told to redraw. Does nothing when the grid was never added.
     */
    public void AddDataToCurrentListingDataSet(Object inputData) {
        View lv = this.findViewWithTag("adepterBoundStaggeredGridView");
        if (lv instanceof AdepterBoundStaggeredGridView) {

            if (inputData instanceof API_Listing_Data) {
                Listing_data.Combine((API_Listing_Data) inputData);
            }

            ((AdepterBoundStaggeredGridView) lv).notifyDataSetChanged();
        }
    }

    /**
     * GONE hides the search bar and also frees its space; EnableSearchBar reverses this.
     */
    public void DisableSearchBar() {
        View searchBar = this.findViewWithTag("SearchBar");

        if (searchBar instanceof SearchBar) {
            searchBar.setVisibility(GONE);
        }
    }

    public void EnableSearchBar() {
        View searchBar = this.findViewWithTag("SearchBar");

        if (searchBar instanceof SearchBar) {
            searchBar.setVisibility(VISIBLE);
        }
    }

    public void setOnSearchQuerySubmit(OnSearchQuerySubmit onSearchQuerySubmit) {
        this.onSearchQuerySubmit = onSearchQuerySubmit;
    }

    public interface OnSearchQuerySubmit {
        public void searchQuerySubmit(String query, String listing);
    }
}
