/*
 * Wraps a Button inside a padded RelativeLayout. The wrapper carries a caller-supplied int id that
 * getId returns in place of the view's own id. Click listeners, text color and background color
 * are all forwarded to the inner button, which fills the padded area.
 */
package air.mobile.component;

import air.functional_class.DimensionHelper;
import air.functional_class.FontTypefaceHelper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

public class TriggerButton extends RelativeLayout {
    private int ScreenWidth;
    /**
     * This is separate from the id stored by View.setId. getId reads only this field.
     */
    private int id;
    private Button button;

    public TriggerButton(Context context, String title, int id) {
        super(context);
        this.id = id;
        ScreenWidth = DimensionHelper.ScreenWidth((Activity) context);
        // Padding is a sixtieth of the screen width on each side (18 px on a 1080 px screen),
        // which leaves a visible gap between adjacent buttons.
        int p = ScreenWidth / 60;
        setPadding(p, p, p, p);
        button = new Button(context);
        RelativeLayout.LayoutParams button_LayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        button_LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        button.setLayoutParams(button_LayoutParams);
        button.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
        button.setTextColor(Color.BLACK);
        button.setTypeface(FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.MemphisLTStd_Light_0));
        button.setText(title);
        addView(button);
    }

    public void setInnerBackgroundColor(int Color) {
        button.setBackgroundColor(Color);
    }

    /**
     * The listener goes to the inner button, which covers the whole padded area, so taps on the
     * button reach it.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        button.setOnClickListener(onClickListener);

    }

    /**
     * Returns the id given to the constructor, so calling setId on this view does not change what
     * this method returns.
     */
    @Override
    public int getId() {
        return id;

    }

    // Also resets the inner background to white
    public void setTextColor(int color) {
        button.setTextColor(color);
        // Callers who want a non-white background must call setInnerBackgroundColor after this
        // method.
        button.setBackgroundColor(Color.WHITE);
    }
}
