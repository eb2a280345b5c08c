/*
 * Shows a one-line title above a body text, with the two TextViews splitting the block's height
 * equally. The setters restyle one of the two views after construction; the title and text
 * themselves are fixed when the block is built.
 */
package air.mobile.Main_View.Recipe.RecipeDetail;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextBlock2Line extends LinearLayout {

    private TextView title_box;
    private TextView text_box;

    public TextBlock2Line(Context context, String title, String text) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        // With a weight sum of 2, and a height of 0 plus weight 1 on each child, each box gets
        // half of the height left after margins.
        setWeightSum(2);

        title_box = new TextView(context);
        LayoutParams title_box_LayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0 );
        // A 10-pixel gap below the title, taken out before the halves are computed.
        title_box_LayoutParams.setMargins(0,0,0,10);
        title_box_LayoutParams.weight = 1f;
        title_box.setLayoutParams(title_box_LayoutParams);
        title_box.setText(title);
        title_box.setGravity(Gravity.CENTER);
        // Long titles stay on one line instead of wrapping into the text box.
        title_box.setSingleLine(true);

        text_box= new TextView(context) ;
        LayoutParams text_box_LayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0 );
        text_box_LayoutParams.weight = 1f;
        text_box.setLayoutParams(text_box_LayoutParams);
        text_box.setText(text);
        text_box.setGravity(Gravity.CENTER);

        addView(title_box);
        addView(text_box);
    }

    public void setTitleColor(int title_color){
        title_box.setTextColor(title_color);
    }

    public void setTitleTypeface(Typeface typeface){
        title_box.setTypeface(typeface);
    }

    public void setTitleTextSize(float size){
        title_box.setTextSize(size);
    }

    public void setTextColor(int text_color){
        text_box.setTextColor(text_color);
    }

    public void setTextSize(float size){
        text_box.setTextSize(size);
    }

    public void setTextTypeFace(Typeface typeFace){
        text_box.setTypeface(typeFace);
    }
}
