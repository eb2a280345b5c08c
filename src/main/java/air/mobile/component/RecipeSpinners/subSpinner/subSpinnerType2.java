/*
 * Shows a pair of subSpannerGeneral spinners side by side under one main title. Methods suffixed 1
 * and 2 expose each half's value, setter and id. The constructor adds the title, then a horizontal
 * row holding spinner 1 on the left and spinner 2 on the right; RecipeSpinners uses it for hours
 * and minutes.
 */
package air.mobile.component.RecipeSpinners.subSpinner;

import air.functional_class.FontTypefaceHelper;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class subSpinnerType2 extends LinearLayout {
    private subSpannerGeneral subSpanner1;
    private subSpannerGeneral subSpanner2;

    /**
     * Accessors forward unchanged to the matching half, so the empty-list and no-match rules of
     * subSpannerGeneral apply.
     */
    public String getValue1(){
        return subSpanner1.getValue();
    }
    public String getValue2(){
        return subSpanner2.getValue();
    }
    public void setValue1(String value){ subSpanner1.setValue(value);}
    public void setValue2(String value){ subSpanner2.setValue(value);}

    public int getId1(){return subSpanner1.getId();}
    public int getId2(){return subSpanner2.getId();}

    public subSpinnerType2(Context context, String mainTitleText,String titleText1, ArrayList<String> options1, ArrayList<Integer> id1, String titleText2, ArrayList<String> options2, ArrayList<Integer> id2) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setPadding(20,20,20,20);

        TextView mainTitle = new TextView(context);
        mainTitle.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
        mainTitle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mainTitle.setText(mainTitleText);
        mainTitle.setGravity(Gravity.CENTER);
        mainTitle.setTextColor(Color.DKGRAY);
        mainTitle.setTypeface(FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.ProximaNova_Regular_0));

        this.addView(mainTitle);



        LinearLayout spinnerContainer = new LinearLayout( context );
        spinnerContainer.setOrientation(LinearLayout.HORIZONTAL);
        spinnerContainer.setLayoutParams( new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) );
        // A weight sum of 2 and weight 1 per half give each spinner half of the row's width.
        spinnerContainer.setWeightSum(2);

        // Both halves share one LayoutParams instance, so editing it later affects both.
        LinearLayout.LayoutParams subSpannerLayoutParams = new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT);
        subSpannerLayoutParams.weight = 1f;
        subSpannerLayoutParams.gravity = Gravity.CENTER;

        subSpanner1 = new subSpannerGeneral(context, titleText1,options1,id1);
        subSpanner1.setLayoutParams(subSpannerLayoutParams);

        subSpanner2 = new subSpannerGeneral(context, titleText2,options2,id2);
        subSpanner2.setLayoutParams(subSpannerLayoutParams);

        // Add order puts spinner 1 on the left.
        spinnerContainer.addView(subSpanner1);
        spinnerContainer.addView(subSpanner2);

        this.addView(spinnerContainer);
    }
}
