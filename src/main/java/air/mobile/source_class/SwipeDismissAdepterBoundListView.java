package air.mobile.source_class;

import air.mobile.source_class.SwipeDismissListener.SwipeDismissListViewTouchListener;

import android.content.Context;
import android.widget.ListView;

/**
 * AdepterBoundListView whose listing items can be swiped away;
 * positions given to {@link #canSwipeDismiss(int)} and {@link #onSwipeDismiss(ListView, int[])} are listing item positions
 * (as in {@link #GetListingItem}), headers not counted
 */
public abstract class SwipeDismissAdepterBoundListView extends AdepterBoundListView {

    public SwipeDismissAdepterBoundListView(Context context) {
        super(context);
        this.setOnTouchListener(new SwipeDismissListViewTouchListener(this, new SwipeDismissListViewTouchListener.DismissCallbacks() {
            @Override
            public boolean canDismiss(int position) {
                //headers and footers are not listing items
                int itemPosition = position - getHeaderViewsCount();
                return itemPosition >= 0 && itemPosition < GetListingItemCount() && canSwipeDismiss(itemPosition);
            }

            @Override
            public void onDismiss(ListView listView, int[] reverseSortedPositions) {
                int[] itemPositions = new int[reverseSortedPositions.length];
                for (int i = 0; i < reverseSortedPositions.length; i++) {
                    itemPositions[i] = reverseSortedPositions[i] - getHeaderViewsCount();
                }
                onSwipeDismiss(listView, itemPositions);
            }
        }));
    }

    /**
     * @return true, if the listing item at position may be swiped away
     */
    abstract public boolean canSwipeDismiss(int position);

    /**
     * Called when listing items are swiped away
     * @param reverseSortedPositions positions of the items, the highest first
     */
    abstract public void onSwipeDismiss(ListView listView, int[] reverseSortedPositions);
}
