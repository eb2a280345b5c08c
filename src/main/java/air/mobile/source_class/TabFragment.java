package air.mobile.source_class;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>
 *     A fragment of tabs: one tab for each entry of {@link #SetData()},
 *     the entry's key names the tab through {@link #SetTabName(String)} (the tab's ID),
 *     its content is built by {@link #CreateSpecifiedTabViewFromData(int, String, ArrayList)}.
 *     Each tab's content is held in a FrameLayout and tagged with the tab's ID;
 *     {@link #setHeaderView()} is shown above the tabs.
 * </p>
 */
public abstract class TabFragment extends DataCallListeningFragment {

    private TabHost tabHost;
    private LinearLayout rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        View header = setHeaderView();
        if (header != null) {
            rootView.addView(header);
        }

        //the tab host with its tab widget above the tab contents
        tabHost = new TabHost(context, null);
        tabHost.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout tabHostHolder = new LinearLayout(context);
        tabHostHolder.setOrientation(LinearLayout.VERTICAL);
        TabWidget tabWidget = new TabWidget(context);
        tabWidget.setId(android.R.id.tabs);
        tabHostHolder.addView(tabWidget, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout tabContent = new FrameLayout(context);
        tabContent.setId(android.R.id.tabcontent);
        tabHostHolder.addView(tabContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        tabHost.addView(tabHostHolder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.addView(tabHost);
        tabHost.setup();

        LinkedHashMap<String, ArrayList<Object>> data = SetData();
        if (data != null) {
            int index = 0;
            for (Map.Entry<String, ArrayList<Object>> entry : data.entrySet()) {
                String tabID = SetTabName(entry.getKey());

                final FrameLayout tabView = new FrameLayout(context);
                ViewGroup content = CreateSpecifiedTabViewFromData(index, entry.getKey(), entry.getValue());
                if (content != null) {
                    content.setTag(tabID);
                    tabView.addView(content);
                }

                TextView indicator = new TextView(context);
                indicator.setText(tabID);
                indicator.setGravity(Gravity.CENTER);
                indicator.setSingleLine(true);
                indicator.setPadding(10, 20, 10, 20);
                indicator.setBackgroundResource(SetIndicatorResource());
                final int position = index;
                indicator.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return SetTabOnTouchListener(v, position);
                    }
                });

                tabHost.addTab(tabHost.newTabSpec(tabID).setIndicator(indicator).setContent(new TabHost.TabContentFactory() {
                    @Override
                    public View createTabContent(String tag) {
                        return tabView;
                    }
                }));
                index++;
            }
        }

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                //hand over the tab's content, not its holder
                View current = tabHost.getCurrentView();
                if (current instanceof ViewGroup && ((ViewGroup) current).getChildCount() > 0) {
                    current = ((ViewGroup) current).getChildAt(0);
                }
                onFragmentTabChanged(current);
            }
        });

        return rootView;
    }

    public TabHost getTabHost() {
        return tabHost;
    }

    /**
     * @return the ID (see {@link #SetTabName(String)}) of the current tab
     */
    public String getCurrentTabID() {
        return tabHost != null ? tabHost.getCurrentTabTag() : null;
    }

    /**
     * @return the FrameLayout that holds the current tab's content
     */
    public View getCurrentTabView() {
        return tabHost != null ? tabHost.getCurrentView() : null;
    }

    /**
     * Resizes the fragment, e.g. when the bottom bar changes its height
     * @param height new height of the fragment's view
     */
    public void renewHeight(int height) {
        if (rootView != null) {
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            layoutParams.height = height;
            rootView.setLayoutParams(layoutParams);
        }
    }

    /**
     * @return tab key -> data of the tab, in the tabs' order
     */
    public abstract LinkedHashMap<String, ArrayList<Object>> SetData();

    /**
     * @return the content of the tab at index, built from its key and data
     */
    public abstract ViewGroup CreateSpecifiedTabViewFromData(int index, String Type, ArrayList<Object> Data);

    /**
     * @return background resource of the tab indicators
     */
    public abstract int SetIndicatorResource();

    /**
     * @return the tab's ID and label for the key of {@link #SetData()}
     */
    public abstract String SetTabName(String Type);

    /**
     * Touch on the indicator of the tab at index
     * @return true, if the touch is consumed
     */
    public abstract boolean SetTabOnTouchListener(View tab, int index);

    /**
     * Called when another tab is chosen, with the content of the new tab
     */
    public abstract void onFragmentTabChanged(View currentTabView);

    /**
     * @return the view above the tabs, or null
     */
    public abstract View setHeaderView();
}
