/*
 * Builds a white, two-column staggered grid whose cells come from subclass hooks and are cached by
 * position, with up to two stacked headers added at construction. The constructor adds the
 * headers, sets StaggeredGridViewAdapter, and installs a scroll listener that pauses image loading
 * during drags and reports when the end is near. The adapter takes counts, ids and cell views from
 * the abstract hooks and keeps built cells in a RoofedViewHolder. The column count is applied
 * once, on the first size change after the grid has a nonzero width.
 */
package air.mobile.source_class;

import air.functional_class.DebugHelper;
import air.mobile.SourceManage.RoofedViewHolder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.etsy.android.grid.HeaderViewListAdapter;
import com.etsy.android.grid.StaggeredGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

public abstract class AdepterBoundStaggeredGridView extends StaggeredGridView {

    private static final int ColumnCount = 2;

    private static final int RefreshBuffer = 10;

    /**
     * set the column count only once
     */
    private boolean columnCountChanged = false;

    public AdepterBoundStaggeredGridView(Context context) {
        super(context);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setBackgroundColor(Color.WHITE);

        // for header
        ViewGroup Header = SetHeaderViews();
        ViewGroup HeaderFilter = SetMiddleViews();

        if (Header != null)
            this.addHeaderView(Header);
        if (HeaderFilter != null)
            this.addHeaderView(HeaderFilter);

        /**
         * set adapter
         */
        StaggeredGridViewAdapter adapter = new StaggeredGridViewAdapter();
        this.setAdapter(adapter);

        /**
         * scroll listener
         */
        this.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false) {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                // Fires on each scroll callback while within RefreshBuffer of totalItemCount.
                // Example: 30 items, first 18 and visible 4 gives 22 >= 20, so it fires.
                if (firstVisibleItem + visibleItemCount >= totalItemCount - RefreshBuffer) {
                    if (onBottomReachedListener != null) {
                        onBottomReachedListener.onBottomReached();
                    }
                }
            }

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // stop image loading
                super.onScrollStateChanged(view, scrollState);
            }
        });

    }

    public void notifyDataSetChanged() {

        ListAdapter listAdapter = this.getAdapter();
        // When getAdapter returns the HeaderViewListAdapter wrapper, the inner adapter is
        // unwrapped before the cast to BaseAdapter.
        if (listAdapter instanceof HeaderViewListAdapter) {
            listAdapter = ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
        }
        // A null or non-BaseAdapter adapter ends up here as an exception that is only logged, so
        // this call never throws.
        try {
            ((BaseAdapter) listAdapter).notifyDataSetChanged();
        } catch (Exception e) {
            DebugHelper.PrintErrorMessage("AdepterBoundStaggeredGridView => notifyDataSetChanged : "+e.getMessage());
        }

    }

    private class StaggeredGridViewAdapter extends BaseAdapter {

        /**
         * CacheViewHold
         */
        private RoofedViewHolder ViewHolder = new RoofedViewHolder(Cap);

        public StaggeredGridViewAdapter() {
        }

        /**
         * getView
         */
        public View getView(int position, View convertView, final ViewGroup parent) {

            // A cached cell is used ahead of convertView; the subclass builds a cell only on a
            // miss.
            View v = ViewHolder.get(position);

            if (v == null) {
                
                // get item view
                v = GetListingItem(position, convertView, parent);
                // GetListingItem must not return null, since params are set on the result
                // directly; cells get wrap-content params in both directions.
                v.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                // put in cache to be reused
                ViewHolder.put(position, v);

            }
            return v;
        }

        @Override
        public long getItemId(int i) {
            // Ids come from the subclass rather than from the position.
            return GetListingItemID(i);
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public int getCount() {
            return GetListingItemCount();
        }

        /**
         * Drops cached cells and then calls OnFlushCap; it does not request a redraw.
         */
        public void flushCap() {
            ViewHolder.clear();
            OnFlushCap();
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A width above zero means the grid has been measured; the flag keeps later size changes
        // from setting the column count again.
        if (!columnCountChanged && this.getWidth() > 0) {
            columnCountChanged = true;
            this.setColumnCount(ColumnCount);
        }

    }

    /**
     * abstracts
     */
    abstract public ViewGroup SetHeaderViews();

    abstract public ViewGroup SetMiddleViews();

    abstract public int GetListingItemID(int position);

    abstract public int GetListingItemCount();

    abstract public View GetListingItem(int position, View convertView, final ViewGroup parent);

    abstract public void OnFlushCap();

    /**
     * Bottom Reached Listener
     */
    private OnBottomReachedListener onBottomReachedListener;

    public interface OnBottomReachedListener {
        void onBottomReached();
    }

    public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener) {
        this.onBottomReachedListener = onBottomReachedListener;
    }

    /**
     * CacheViewHolder
     */
    private static final int Cap = 20;

}
