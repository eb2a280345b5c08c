/*
 * Draws a horizontal row of star images in which the first floor(rating) stars use the full
 * drawable and the rest use the empty one. Each star has weight 1 against a weight sum equal to
 * the star count, so the stars share the row equally.
 */
package air.mobile.Main_View.Recipe.RecipeDetail;

import air.functional_class.DebugHelper;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class RatingBar extends LinearLayout {
    public RatingBar(Context context, int star_size, int starNum, String rating, int full_drawable, int empty_drawable) {
        super(context);
        setOrientation(HORIZONTAL);
        setWeightSum(starNum);
        int starRating = 0;
        try{
            // Fractions are dropped: "3.7" with five stars gives three full stars and two empty
            // ones.
            starRating = (int)Math.floor(Double.valueOf(rating));
        }
        catch(Exception ex){
            DebugHelper.PrintErrorMessage("starRating conversion : " + ex.toString());
        }
        for (int i = 0; i < starNum; i++) {
            myLittleStar star;
            // A rating above starNum simply fills every star.
            if (i < starRating)
                star = new myLittleStar(context, star_size, full_drawable);
            else
                star = new myLittleStar(context, star_size, empty_drawable);

            star.setPadding(5,5,5,5);
            addView(star, i);
        }
    }

    /**
     * One fixed-size star cell; FIT_XY stretches the drawable to fill it.
     */
    private class myLittleStar extends ImageView implements OnTouchListener {
        int init_layout;
        int size;

        public myLittleStar(Context context, int star_size, int style) {
            super(context);
            // set up the position & size
            init_layout = style;
            size = star_size;

            LinearLayout.LayoutParams star_LayoutParams = new LinearLayout.LayoutParams(star_size, star_size);
            star_LayoutParams.gravity = Gravity.CENTER;
            star_LayoutParams.weight = 1;
            setLayoutParams(star_LayoutParams);

            // adjust the view>image
            setScaleType(ImageView.ScaleType.FIT_XY);
            setImageResource(style);

            setClickable(true);
            setFocusable(true);
            setFocusableInTouchMode(true);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    }
}
