package air.mobile.source_class;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.GravityCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * Support DrawerLayout holding the activity's content ({@link #setContainer()})
 * and a drawer with the option menu ({@link #SetAdapter(Activity)});
 * a click on an option goes to the {@link OnMenuOptionClickedListener}
 */
public abstract class DrawerLayout extends android.support.v4.widget.DrawerLayout {

    private static final int DrawerWidthDp = 240;

    private ListView optionMenu;

    public interface OnMenuOptionClickedListener {
        void OnMenuOptionClicked(AdapterView<?> parent, View view, int position, long id);
    }

    private OnMenuOptionClickedListener onMenuOptionClickedListener;

    public void setOnMenuOptionClickedListener(OnMenuOptionClickedListener onMenuOptionClickedListener) {
        this.onMenuOptionClickedListener = onMenuOptionClickedListener;
    }

    public DrawerLayout(Activity activity) {
        super(activity);

        //the content
        View container = setContainer();
        if (container != null) {
            addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        //the option menu, sliding in from the start edge
        optionMenu = new ListView(activity);
        optionMenu.setBackgroundColor(Color.WHITE);
        optionMenu.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        optionMenu.setAdapter(SetAdapter(activity));
        optionMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectOption()) {
                    optionMenu.setItemChecked(position, true);
                }
                closeDrawer(optionMenu);
                if (onMenuOptionClickedListener != null) {
                    onMenuOptionClickedListener.OnMenuOptionClicked(parent, view, position, id);
                }
            }
        });
        int drawerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DrawerWidthDp, getResources().getDisplayMetrics());
        addView(optionMenu, new LayoutParams(drawerWidth, ViewGroup.LayoutParams.MATCH_PARENT, GravityCompat.START));
    }

    /**
     * Opens the option menu, or closes it when open
     */
    public void Toggle() {
        if (isDrawerOpen(optionMenu)) {
            closeDrawer(optionMenu);
        } else {
            openDrawer(optionMenu);
        }
    }

    /**
     * @return the content view of the activity
     */
    public abstract View setContainer();

    /**
     * @return true, if the clicked option stays marked as selected in the menu
     */
    protected abstract boolean selectOption();

    /**
     * @return adapter of the option menu
     */
    protected abstract BaseAdapter SetAdapter(Activity activity);
}
