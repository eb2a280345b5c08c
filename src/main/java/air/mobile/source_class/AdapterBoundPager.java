package air.mobile.source_class;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager bound to its own adapter: the pages come from {@link #setView(Context, AdapterBoundPager, ViewGroup, int)},
 * their number from {@link #getViewCount()}
 */
public abstract class AdapterBoundPager extends ViewPager {

    public AdapterBoundPager(Context context) {
        super(context);
        this.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return getViewCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                //setView adds the page to the container
                return setView(getContext(), AdapterBoundPager.this, container, position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    /**
     * @return number of pages
     */
    public int getCount() {
        return getViewCount();
    }

    /**
     * Creates the page at position and adds it to container
     * @return the page
     */
    public abstract View setView(Context context, AdapterBoundPager adapterBoundPager, ViewGroup container, int position);

    public abstract int getViewCount();
}
