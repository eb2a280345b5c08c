/*
 * Builds a horizontal row of three TextViews (a run of colons, the title, another run), all with
 * the same FontTypefaceHelper typeface and small text style. Only the two runs can be recolored
 * afterwards; the title keeps the color from its text appearance.
 */
package air.mobile.source_class;

import air.functional_class.FontTypefaceHelper;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A title between two decorative runs of dots: ::::: title :::::
 */
public class DecorativeTextBox extends LinearLayout {

    private static final String Decorative = ":::::";

    private TextView decorative_text_box_left;
    private TextView decorative_text_box_right;

    public DecorativeTextBox(Context context, String title) {
        super(context);
        // These params take effect only in a RelativeLayout parent, which then centers the whole
        // box.
        RelativeLayout.LayoutParams DecorativeTextBox_LayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        DecorativeTextBox_LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.setLayoutParams(DecorativeTextBox_LayoutParams);
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER);

        Typeface typeface = FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.MemphisLTStd_Bold_0);
        // The two runs are kept in fields for set_decorative_color. The title box is not kept, so
        // its text can't be changed after construction.
        decorative_text_box_left = getDecorativeTextView(context, typeface);
        decorative_text_box_right = getDecorativeTextView(context, typeface);

        TextView title_box = new TextView(context);
        title_box.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // setTextAppearance can also set a typeface, so setTypeface comes after it to keep the
        // custom font.
        title_box.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
        title_box.setText(title);
        // The padding is in pixels, not dp.
        title_box.setPadding(10, 10, 10, 10);
        title_box.setGravity(Gravity.CENTER);
        title_box.setTypeface(typeface);

        // The order of addView gives the layout from left to right: run, title, run.
        this.addView(decorative_text_box_left);
        this.addView(title_box);
        this.addView(decorative_text_box_right);
    }

    private TextView getDecorativeTextView(Context context, Typeface typeface) {
        TextView decorative_text_box = new TextView(context);
        decorative_text_box.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        decorative_text_box.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
        decorative_text_box.setText(Decorative);
        decorative_text_box.setPadding(10, 10, 10, 10);
        decorative_text_box.setGravity(Gravity.CENTER_VERTICAL);
        decorative_text_box.setTypeface(typeface);
        return decorative_text_box;
    }

    /**
     * @param color color of the decorative dots
     */
    public void set_decorative_color(int color) {
        // Both runs always get the same color.
        decorative_text_box_left.setTextColor(color);
        decorative_text_box_right.setTextColor(color);
    }
}
