/*
 * Builds a vertical panel with a title row on top and a four-column grid below it. The title row
 * holds a circular image loaded from imagePath, next to the title text. The grid holds one
 * TriggerButton per subcategory. Tapping a button flips its own selected state, recolors it, and
 * sends the new state to the registered listener along with the panel's title, its image path, and
 * the subcategory's title and id. deselectItem clears buttons by the subcategory id that each
 * TriggerButton keeps. The titleView inner class assigns the outer ScreenWidth field as well as
 * reading it.
 */
package air.mobile.component;

import air.R;
import air.dispatcher.DataHolder.Inspiration_Category_Data.Category;
import air.functional_class.ComponentManager;
import air.functional_class.DimensionHelper;
import air.functional_class.FontTypefaceHelper;
import air.mobile.source_class.CircularImageView;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class TitledGridView extends LinearLayout {
    private GridLayout gv;
    private int id;
    private OnItemClickListener onItemClickListener;
    private int ScreenWidth;

    public TitledGridView(Context context, final String mainTitle, final String imagePath, ArrayList<Category> subCategories, int id, final int colorOnSelected) {
        super(context);
        // 1 is the value of LinearLayout.VERTICAL, so the title row added next sits above the grid
        // added at the end of the constructor.
        setOrientation(1);
        addView(new titleView(context,imagePath,mainTitle));
        setBackgroundColor(0xffebebeb);
        this.id = id;
        // The cast means the context must be an Activity, or a ClassCastException is thrown.
        // titleView has already assigned this same value during its own construction.
        ScreenWidth = DimensionHelper.ScreenWidth((Activity) context);
        gv = new GridLayout(context);
        gv.setOrientation(GridLayout.HORIZONTAL);
        gv.setColumnCount(4);
        // Each column gets a quarter of the screen width by integer division. For example, a 1080
        // px screen gives 270 px cells.
        int size_spec = ScreenWidth / 4;
        for (Category each : subCategories) {
            // indexOf returns the first occurrence, so a Category object that appears twice in the
            // list gets the same index both times and lands in the same cell.
            int index = subCategories.indexOf(each);
            // The flat index maps to a row and column. For example, index 5 gives row 1 (5 / 4)
            // and column 1 (5 % 4).
            final GridLayout.Spec row = GridLayout.spec(index / 4);
            final GridLayout.Spec col = GridLayout.spec(index % 4);
            final String subtitle = each.getTitle();
            final int subId = each.getCategory_id();
            // If a NumberFormatException is thrown while a button is being built, that subcategory
            // is skipped silently and the loop moves on to the next one.
            try {
                GridLayout.LayoutParams this_param = new GridLayout.LayoutParams(row, col);
                this_param.width = size_spec;
                // subId becomes the value returned by the button's getId, which deselectItem
                // compares against.
                final TriggerButton button = new TriggerButton(context, subtitle, subId);
                button.setTextColor(0xff000000);
                button.setInnerBackgroundColor(0xffffffff);
                button.setLayoutParams(this_param);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The toggled state drives both the colors below and the isSelected value
                        // reported to the listener.
                        button.setSelected(!button.isSelected());
                        if (button.isSelected()) {
                            // setTextColor also paints the inner background white, so the selected
                            // color has to be applied after it; swapping these two calls would
                            // leave the button white.
                            button.setTextColor(0xffffffff);
                            button.setInnerBackgroundColor(colorOnSelected);
                        } else {
                            button.setTextColor(0xff000000);
                            button.setInnerBackgroundColor(0xffffffff);
                        }
                        // The listener is optional. Without one, the button still toggles and
                        // recolors.
                        if (onItemClickListener != null) {
                            // The subcategory id is sent as its decimal string, e.g. 12 becomes
                            // "12".
                            onItemClickListener.OnItemClick(button.isSelected(), imagePath, mainTitle, subtitle, String.valueOf(subId));
                        }
                    }
                });
                gv.addView(button);

            } catch (NumberFormatException e) {
            }
        }
        addView(gv);
    }

    /**
     * Every grid child whose TriggerButton id matches is reset, not only the first one.
     * setTextColor also turns its background white. The listener is not notified.
     */
    public void deselectItem(int id) {
        for (int i = 0; i < gv.getChildCount(); i++) {
            if (gv.getChildAt(i) instanceof TriggerButton) {
                TriggerButton temp = (TriggerButton) gv.getChildAt(i);
                if (temp.getId() == id) {
                    temp.setSelected(false);
                    temp.setTextColor(0xff000000);
                }
            }
        }
    }

    /**
     * The click handlers read this field at click time, so a listener set after construction still
     * gets every later click. Passing null stops notifications.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * This view is built before the outer constructor assigns ScreenWidth, so it computes the
     * value itself and stores it in the shared outer field.
     */
    private class  titleView extends LinearLayout {
        public titleView(Context context,String imagePath,String title) {
            super(context);
            ScreenWidth = DimensionHelper.ScreenWidth((Activity) context);
            // Padding is a fortieth of the screen width. For example, 1080 px gives 27 px.
            int padMeasurement=ScreenWidth/40;
            setOrientation(HORIZONTAL);
            RelativeLayout imageContainer = new RelativeLayout(context);
            // The image cell is a square one seventh of the screen width (for example 154 px on
            // 1080), and the padding is inside that square.
            imageContainer.setLayoutParams(new LinearLayout.LayoutParams(ScreenWidth / 7, ScreenWidth / 7));
            imageContainer.setPadding(padMeasurement, padMeasurement, padMeasurement, padMeasurement);

            CircularImageView imageView = new CircularImageView(context);
            // The placeholder shows until the asynchronous load below replaces it.
            imageView.setImageResource(R.drawable.image_loading);
            RelativeLayout.LayoutParams imageView_LayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView_LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            imageView.setLayoutParams(imageView_LayoutParams);
            imageView.setBorderColor(0xFFffffff);
            imageView.setBorderWidth(1);
            imageContainer.addView(imageView);
            ImageLoader.getInstance().displayImage(imagePath, imageView, ComponentManager.GetGeneralImageLoaderDisplayOption(), new SimpleImageLoadingListener());

            TextView textView = new TextView(context);
            textView.setText(title);
            textView.setLayoutParams(
                   new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            textView.setTextAppearance(context,android.R.style.TextAppearance_Medium);
            // The title sits at the bottom-left of the row's height, beside the image.
            textView.setGravity(Gravity.START|Gravity.BOTTOM);
            textView.setPadding(padMeasurement, padMeasurement, padMeasurement, padMeasurement);
            textView.setTypeface(FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.MemphisLTStd_Bold_0));
           
            addView(imageContainer);
            addView(textView);


        }
    }

    public interface OnItemClickListener {
        public void OnItemClick(boolean isSelected, String iconUrl, String maintitle, String subtitle, String specCode);
    }
}
