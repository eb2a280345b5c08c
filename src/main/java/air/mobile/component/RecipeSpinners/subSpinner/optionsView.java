/*
 * Builds a RelativeLayout whose constructor creates a TextView for the given content, styled
 * small, centred, dark grey and in the ProximaNova regular typeface from FontTypefaceHelper.
 */
package air.mobile.component.RecipeSpinners.subSpinner;

import air.functional_class.FontTypefaceHelper;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class optionsView extends RelativeLayout {
    public optionsView(Context context, String content) {
        super(context);
        TextView textView = new TextView(context);
        textView.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
        textView.setText(content);
        // Set after setTextAppearance, because applying the style afterwards would replace this
        // colour.
        textView.setTextColor(Color.DKGRAY);
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.ProximaNova_Regular_0));
    }
}
