/*
 * A base fragment whose view is an AdepterBoundStaggeredGridView built by
 * Setup_AdepterBoundStaggeredGridView. The grid forwards header, middle, item, item id, count and
 * OnFlushCap calls to the subclass's abstract methods. The subclass's no-argument onCreateView
 * runs before the grid is built, so its data is ready when the grid first asks for it. Reaching
 * the bottom of the grid calls OnListReachTheBottom. The grid is tagged so notifyDataSetChanged
 * can find it whether it is the root view or sits inside one.
 */
package air.mobile.source_class;

import air.functional_class.DebugHelper;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * <p>
 *     A fragment hosting an adapter-bound staggered grid view
 * </p>
 *
 */
public abstract class AdapterBoundStaggeredListFragment extends DataCallListeningFragment {

    private static final String mainViewTag  =   "AdapterBoundStaggeredListFragmentMainView";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onCreateView();
        // The grid returned here becomes the fragment's root view, which notifyDataSetChanged
        // later retrieves through getView.
        return Setup_AdepterBoundStaggeredGridView();
    }

    public void notifyDataSetChanged(){

        // getView returns null before the view is created or after it is destroyed, so then the
        // method does nothing.
        View rootView   =   getView();
        AdepterBoundStaggeredGridView MainView  =   null;

        // The grid is normally the root itself; the tag lookup finds it if another layout wraps
        // it.
        if(rootView instanceof AdepterBoundStaggeredGridView){
            MainView    =   (AdepterBoundStaggeredGridView) rootView;
        }else if(rootView != null){
            View v  =   rootView.findViewWithTag(mainViewTag);
            if(v instanceof  AdepterBoundStaggeredGridView){
                MainView    =   (AdepterBoundStaggeredGridView) v;
            }
        }

        if(MainView != null){
            try {
                MainView.notifyDataSetChanged();
            }catch (Exception ex){
                DebugHelper.PrintErrorMessage("AdapterBoundStaggeredListFragment => notifyDataSetChanged : " + ex.getMessage());
            }
        }
    }

    /**
     * @return :            the header view shown above the grid items
     **/
    @Nullable
    public abstract ViewGroup SetHeaderViews();
    @Nullable
    public abstract ViewGroup SetMiddleViews();
    public abstract void OnListReachTheBottom();
    /**
     * @params :            position
     * @params :            view to reuse
     * @params :            parent
     **/
    public abstract ViewGroup GetListingItem(final int position, final View convertView, final ViewGroup parent);
    public abstract int GetListingItemCount();
    public abstract void OnFlushCap();
    public abstract void onCreateView();
    public abstract int GetListingItemID(int position);

    private AdepterBoundStaggeredGridView Setup_AdepterBoundStaggeredGridView(){

        // Each forwarded call reads the subclass's state at the moment it is made, so data changes
        // appear once notifyDataSetChanged re-binds the grid.
        AdepterBoundStaggeredGridView adepterBoundStaggeredGridView = new AdepterBoundStaggeredGridView(getActivity()) {

            public ViewGroup SetHeaderViews() {return AdapterBoundStaggeredListFragment.this.SetHeaderViews();}
            public int GetListingItemID(int position){
                return AdapterBoundStaggeredListFragment.this.GetListingItemID(position);
            }
            public ViewGroup SetMiddleViews(){
                return AdapterBoundStaggeredListFragment.this.SetMiddleViews();
            }
            public View GetListingItem(final int position, final View convertView, final ViewGroup parent) {return AdapterBoundStaggeredListFragment.this.GetListingItem(position,convertView,parent);}
            public void OnFlushCap(){AdapterBoundStaggeredListFragment.this.OnFlushCap();}
            public int GetListingItemCount() {
                return AdapterBoundStaggeredListFragment.this.GetListingItemCount();
            }

            protected void setSelectionInt(int position) {
                throw new AbstractMethodError();
            }
        };

        // use listener
        adepterBoundStaggeredGridView.setOnBottomReachedListener(new AdepterBoundStaggeredGridView.OnBottomReachedListener() {
            @Override
            public void onBottomReached() {
                OnListReachTheBottom();
            }
        });

        // notifyDataSetChanged matches this tag when the grid is not the root view.
        adepterBoundStaggeredGridView.setTag(mainViewTag);

        return  adepterBoundStaggeredGridView;
    }
}
