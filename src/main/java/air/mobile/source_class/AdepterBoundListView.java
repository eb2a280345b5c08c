/*
 * Builds a full-screen white list whose rows come from subclass hooks and are cached by position,
 * with optional header and footer views fixed at construction. The constructor asks the subclass
 * for header, middle and footer views. It then installs a scroll listener that pauses image
 * loading during drags and reports when the end is near, and sets mAdepter as the adapter.
 * mAdepter takes counts and row views from GetListingItemCount and GetListingItem and keeps built
 * rows in a RoofedViewHolder. notifyDataSetChanged and removeViewCache clear that cache through
 * mAdepter.
 */
package air.mobile.source_class;

import air.mobile.SourceManage.RoofedViewHolder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

public abstract class AdepterBoundListView extends ListView {

    /**
     * Number of rows from the end at which the bottom-reached callback starts firing; see
     * onScroll.
     */
    private static final int RefreshBuffer = 10;

    public AdepterBoundListView(Context context) {
        super(context);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        this.setBackgroundColor(Color.WHITE);

        /**
         * set headers
         */
        View Header = SetHeaderViews(context);
        View MidHeader = SetMiddleViews(context);
        if (Header != null || MidHeader != null) {
            /**
             * we want to ensure Header(from SetHeaderViews) will always be above
             * MidHeader, so we need to merge them into one.
             */
            if (Header != null && MidHeader != null) {
                LinearLayout HeaderHolder = new LinearLayout(context);
                HeaderHolder
                        .setOrientation(LinearLayout.VERTICAL);
                // The holder becomes the list child, so it needs AbsListView params; the two inner
                // views keep their own params inside the LinearLayout.
                HeaderHolder.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                HeaderHolder.addView(Header);
                HeaderHolder.addView(MidHeader);
                this.addHeaderView(HeaderHolder);
            } else if (Header != null) {
                this.addHeaderView(Header);
            } else {
                this.addHeaderView(MidHeader);
            }
        }

        /**
         * set footer
         */
        View Footer = SetFooterViews(context);
        if (Footer != null)
            this.addFooterView(Footer);

        /**
         * listener
         */
        this.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false) {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                // Fires on every scroll callback while the last visible row is within
                // RefreshBuffer of the end, so the listener must tolerate repeated calls. Example:
                // totalItemCount 50 (headers and footers included), first 35, visible 6 gives 41
                // >= 40, so it fires; with 10 or fewer items it fires on any scroll.
                if (firstVisibleItem + visibleItemCount >= totalItemCount - RefreshBuffer) {
                    if (onBottomReachedListener != null) {
                        onBottomReachedListener.onBottomReached();
                    }
                }
            }
        });

        mAdepter adapter = new mAdepter();
        this.setAdapter(adapter);
        this.setVerticalScrollBarEnabled(false);
    }

    /**
     * Goes through mAdepter's override so the row cache is cleared before the list asks for views
     * again; it does nothing when getAdapter returns another type.
     */
    public void notifyDataSetChanged() {

        ListAdapter listAdapter = this.getAdapter();
        if (listAdapter instanceof mAdepter) {
            ((mAdepter) listAdapter).notifyDataSetChanged();
        }

    }

    private class mAdepter extends BaseAdapter {

        /**
         * Holds built row views by position, created with Cap (10).
         */
        private RoofedViewHolder ViewHolder = new RoofedViewHolder(Cap);

        @Override
        public void notifyDataSetChanged() {
            // Cached rows are dropped first, or getView would keep returning old views for
            // positions whose data changed.
            ViewHolder.clear();
            super.notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            // A cached view is used ahead of convertView; only on a miss is the subclass asked,
            // with convertView passed along.
            View v = ViewHolder.get(position);
            if (v == null) {

                v = GetListingItem(position, convertView, parent);
                if (v != null) {
                    /**
                     * listing items always get list layout params
                     * */
                    v.setLayoutParams(new AbsListView.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                // Stored under its position even when the subclass returned null.
                ViewHolder.put(position, v);
            }

            return v;
        }

        @Override
        public int getCount() {
            return GetListingItemCount();
        }

        @Override
        public Object getItem(int position) {
            // No item objects are exposed; data must be looked up by position in the subclass.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they change when rows move.
            return position;
        }

        /**
         * Drops the cache without asking the list to redraw, then calls OnFlushCap.
         */
        public void flushCap() {
            ViewHolder.clear();
            OnFlushCap();
        }
    }

    /**
     * Reaches flushCap only when getAdapter returns mAdepter.
     */
    public void removeViewCache() {
        ListAdapter listAdapter = this.getAdapter();
        if(listAdapter instanceof mAdepter){
            ((mAdepter) listAdapter).flushCap();
        }
    }

    /**
     * abstract methods
     * */
    abstract public int GetListingItemCount();

    abstract public View SetHeaderViews(final Context context);

    abstract public View SetMiddleViews(final Context context);

    abstract public View SetFooterViews(final Context context);

    /**
     * Called only when the row cache has no view for position; the result's layout params are
     * replaced with full-width, wrap-content list params.
     */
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

    // headers need AbsListView layout params
    @Override
    public void addHeaderView(View v) {

        // Missing params default to full width and wrap content; other param types are rebuilt
        // keeping only width and height, so margins and layout rules are dropped.
        if (v.getLayoutParams() == null) {
            v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (!(v.getLayoutParams() instanceof AbsListView.LayoutParams)) {
            v.setLayoutParams(new AbsListView.LayoutParams(v
                    .getLayoutParams().width, v.getLayoutParams().height));
        }

        super.addHeaderView(v);
    }

    /**
     * Passed to RoofedViewHolder; it is a compile-time constant, so mAdepter's field initializer
     * can use it even though it is declared further down.
     */
    private static final int Cap = 10;
}
