/*
 * A base fragment whose view is an AdepterBoundListView that forwards header, middle, item and
 * count calls to the subclass's abstract methods, so the subclass supplies content without writing
 * an adapter. The subclass's no-argument onCreateView runs before the list is built. Reaching the
 * bottom of the list calls OnListReachButton, and notifyDataSetChanged lets callers refresh the
 * list from outside.
 */
package air.mobile.source_class;

import air.functional_class.DebugHelper;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * <p>
 *     A fragment hosting an adapter-bound list view
 * </p>
 *
 */
public abstract class AdapterBoundListingFragment extends DataCallListeningFragment {

    private static final String mainViewTag  =   "AdapterBoundListingFragmentMainView";

    //  Fragment variable
    private boolean isEnable = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // This runs before the list view is built, so any subclass state that the header and item
        // methods rely on is ready in time.
        onCreateView();

        AdepterBoundListView MainView   = new AdepterBoundListView(getActivity()) {

            @Override
            public View SetHeaderViews(Context context) {
                return  AdapterBoundListingFragment.this.SetHeaderViews();
            }

            @Override
            public View SetMiddleViews(Context context) {
                return AdapterBoundListingFragment.this.SetMiddleViews();
            }

            @Override
            public View SetFooterViews(Context context) {
                // The subclass supplies no footer; the only footer is the spacer added below.
                return null;
            }

            @Override
            public void OnFlushCap() {

            }

            @Override
            public View GetListingItem(final int position, final View convertView, final ViewGroup parent) {return AdapterBoundListingFragment.this.GetListingItem(position,convertView,parent);}

            @Override
            public int GetListingItemCount() {
                return AdapterBoundListingFragment.this.GetListingItemCount();
            }

            @Override
            public boolean isEnabled() {
                // The flag is read on every call, so setIsInterpretationEnable takes effect
                // without rebuilding the view.
                return AdapterBoundListingFragment.this.isEnable;
            }
        };

        MainView.setOnBottomReachedListener(new AdepterBoundListView.OnBottomReachedListener() {
            @Override
            public void onBottomReached() {
                OnListReachButton();
            }
        });

        // The divider is removed only when the subclass asks for it; otherwise the list keeps its
        // default divider.
        if(!IsDividerVisible())
            MainView.setDivider(null);

        RelativeLayout relativeLayout  =   new RelativeLayout(getActivity());
        // This empty footer, at least 50 pixels tall, leaves blank space after the last item.
        relativeLayout.setMinimumHeight(50);

        MainView.addFooterView(relativeLayout);

        return MainView;
    }

    public void notifyDataSetChanged(){

        // getView returns null before the view is created or after it is destroyed; in that case
        // the method does nothing.
        View rootView   =   getView();
        AdepterBoundListView MainView  =   null;

        // The list is normally the root view itself; otherwise it is looked up by tag inside the
        // root.
        if(rootView instanceof AdepterBoundListView){
            MainView    =   (AdepterBoundListView) rootView;
        }else if(rootView != null){
            View v  =   rootView.findViewWithTag(mainViewTag);
            if(v instanceof  AdepterBoundListView){
                MainView    =   (AdepterBoundListView) v;
            }
        }

        if(MainView != null){
            try {
                MainView.notifyDataSetChanged();
            }catch (Exception ex){
                DebugHelper.PrintErrorMessage("AdapterBoundListingFragment => notifyDataSetChanged : " + ex.getMessage());
            }
        }
    }

    public void setIsInterpretationEnable(boolean isEnable){
        this.isEnable   =   isEnable;
    }

    /*  Abstraction methods */
    public abstract void onCreateView();
    public abstract ViewGroup SetHeaderViews();
    public abstract ViewGroup SetMiddleViews();
    public abstract void OnListReachButton();
    public abstract ViewGroup GetListingItem(final int position, final View convertView, final ViewGroup parent);
    public abstract int GetListingItemCount();
    public abstract void OnFlushCap();
    public abstract boolean IsDividerVisible();
}
