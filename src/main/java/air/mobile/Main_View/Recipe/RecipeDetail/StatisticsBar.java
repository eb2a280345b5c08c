/*
 * Lays out three icon-and-number blocks side by side for the view, bookmark and comment counts,
 * each centred in its own padded container. Each count arrives as text: a null becomes "0", and
 * anything after the first dot is dropped before display. The blocks are kept in fields so
 * setTypeface and setTextSize can restyle all three together after construction.
 */
package air.mobile.Main_View.Recipe.RecipeDetail;

import air.R;
import air.mobile.component.ListingBlock.ImageTextBlockA;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class StatisticsBar extends LinearLayout {

    private ImageTextBlockA eyes_button;
    private ImageTextBlockA bookmark_button;
    private ImageTextBlockA cmmt_button;

    public StatisticsBar(Context context, String view_num, String bookmark_num, String cmmt_num){
        super(context);

        setOrientation(HORIZONTAL);

        // Each count sits in its own RelativeLayout so CENTER_IN_PARENT can centre the block
        // within the bar's height.
        RelativeLayout eye_container = new RelativeLayout(context);
        LayoutParams eye_container_LayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        eye_container.setLayoutParams(eye_container_LayoutParams);
        // A null count is shown as zero instead of being passed on.
        if(view_num==null)
        {
            view_num="0";
        }
        // Keeps the integer part of a decimal string, so "125.0" shows as "125". A string made
        // only of dots splits to an empty array, so the length check falls back to the original
        // text.
        eyes_button = new ImageTextBlockA(context,R.drawable.icon_view,view_num.split("\\.").length>=1?view_num.split("\\.")[0]:view_num);
        RelativeLayout.LayoutParams eyes_button_LayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        eyes_button_LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        eyes_button.setLayoutParams(eyes_button_LayoutParams);
        eye_container.addView(eyes_button);
        // 10 pixels of padding on each side space the blocks apart.
        eye_container.setPadding(10,10,10,10);

        RelativeLayout bookmark_container = new RelativeLayout(context);
        LayoutParams bookmark_container_LayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        bookmark_container.setLayoutParams(bookmark_container_LayoutParams);
        if(bookmark_num==null)
        {
            bookmark_num="0";
        }
        bookmark_button = new ImageTextBlockA(context,R.drawable.icon_like,bookmark_num.split("\\.").length>=1?bookmark_num.split("\\.")[0]:bookmark_num);
        RelativeLayout.LayoutParams bookmark_button_LayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        bookmark_button_LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bookmark_button.setLayoutParams(bookmark_button_LayoutParams);
        bookmark_container.addView(bookmark_button);
        bookmark_container.setPadding(10,10,10,10);


        RelativeLayout cmmt_container = new RelativeLayout(context);
        LayoutParams cmmt_container_LayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        cmmt_container.setLayoutParams(cmmt_container_LayoutParams);
        if(cmmt_num==null)
        {
            cmmt_num="0";
        }
        cmmt_button = new ImageTextBlockA(context,R.drawable.comment_icon,cmmt_num.split("\\.").length>=1?cmmt_num.split("\\.")[0]:cmmt_num);
        RelativeLayout.LayoutParams cmmt_button_LayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        cmmt_button_LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        cmmt_button.setLayoutParams(cmmt_button_LayoutParams);
        cmmt_container.addView(cmmt_button);
        cmmt_container.setPadding(10,10,10,10);

        // Added in this order, so the row reads views, bookmarks, comments from left to right.
        addView(eye_container);
        addView(bookmark_container);
        addView(cmmt_container);

    }

    /**
     * Applies one typeface to all three counts so they stay consistent.
     */
    public void setTypeface(Typeface typeface){
        eyes_button.setTypeface(typeface);
        bookmark_button.setTypeface(typeface);
        cmmt_button.setTypeface(typeface);
    }

    /**
     * Sets one text size on all three blocks.
     */
    public void setTextSize(float size){
        eyes_button.setTextSize(size);
        bookmark_button.setTextSize(size);
        cmmt_button.setTextSize(size);
    }
}
