/*
 * Stacks the heading block of a recipe page vertically: a title, then optionally a five-star
 * rating row, a StatisticsBar of view, bookmark and comment counts, and either a DifficultyBar or
 * a blank spacer. The three static factories choose which rows appear, and each maps to one
 * protected constructor. Rows show top to bottom in the order they are added. The colour of the
 * full stars follows the section colour passed in as mainFrameColor.
 */
package air.mobile.Main_View.Recipe.RecipeDetail;

import air.R;
import air.functional_class.DimensionHelper;
import air.functional_class.FontTypefaceHelper;
import air.functional_class.LanguageHelper;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.NavigableMap;
import java.util.TreeMap;

public class RecipeInfoBanner extends LinearLayout {

    /**
     * Title only, with no rating or counts.
     */
    public static RecipeInfoBanner getInstance(Context context, String Title) {
        return new RecipeInfoBanner(context, Title);
    }

    /**
     * Full banner: title, rating, counts, and the technique, taste, difficulty and time row.
     */
    public static RecipeInfoBanner getInstanceWithStatisticsBar(Context context, String Title, String view_times, String bookmark_num, String comment_num, String technique, String taste, String difficulty, String time_required,int mainFrameColor,String starRating) {
        return new RecipeInfoBanner(context, Title, view_times, bookmark_num, comment_num, technique, taste, difficulty, time_required,mainFrameColor,starRating);
    }

    /**
     * Same as the full banner, except a blank spacer takes the place of the technique row.
     */
    public static RecipeInfoBanner getInstanceWithoutTechniqueBar(Context context, String Title, String view_times, String bookmark_num, String comment_num,int mainFrameColor,String starRating) {
        return new RecipeInfoBanner(context, Title, view_times, bookmark_num, comment_num,mainFrameColor,starRating);
    }


    protected RecipeInfoBanner(Context context, String Title) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        addView(getTitleView(context, Title));
    }

    protected RecipeInfoBanner(Context context, String Title, String view_times, String bookmark_num, String comment_num,int mainFrameColor,String starRating) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        addView(getTitleView(context, Title));
        addView(getRatingView(context,mainFrameColor,starRating));
        addView(getStatisticsBarView(context, view_times, bookmark_num, comment_num));
        addView(getEmptyView(context));
    }

    protected RecipeInfoBanner(Context context, String Title, String view_times, String bookmark_num, String comment_num, String technique, String taste, String difficulty, String time_required,int mainFrameColor,String starRating) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        addView(getTitleView(context, Title));
        addView(getRatingView(context,mainFrameColor,starRating));
        addView(getStatisticsBarView(context, view_times, bookmark_num, comment_num));
        addView(getDifficultyView(context, technique, taste, difficulty, time_required));
    }

    /**
     * Compares mainFrameColor against each section colour in turn to choose the full-star
     * drawable; the empty drawable is the same in every branch.
     */
    private View getRatingView(Context context, int mainFrameColor, String starRating) {
        // These defaults apply when no section colour matches. They equal the home branch: both
        // drawables are the empty star, so every star looks empty.
        int star_full = R.drawable.star_none;
        int star_none = R.drawable.star_none;
        if (mainFrameColor == getResources().getColor(R.color.main_frame_home_color)) {
                star_full = R.drawable.star_none;
                star_none = R.drawable.star_none;
        }
        else if (mainFrameColor == getResources().getColor(R.color.main_frame_recipe_color)) {
                star_full = R.drawable.star_full_recipe;
                star_none = R.drawable.star_none;
        }
        else if (mainFrameColor == getResources().getColor(R.color.main_frame_video_color)) {
                star_full = R.drawable.star_full_video;
                star_none = R.drawable.star_none;
        }
        else if (mainFrameColor == getResources().getColor(R.color.main_frame_premium_color)) {
                star_full = R.drawable.star_full_premium;
                star_none = R.drawable.star_none;
        }
        else if (mainFrameColor == getResources().getColor(R.color.main_frame_account_color)) {
                star_full = R.drawable.star_full_account;
                star_none = R.drawable.star_none;
        }
        // The context must be an Activity, or this cast throws ClassCastException.
        Activity Host_Activity = (Activity) context;
        // Five stars, each a fifteenth of the screen width, which is 72 pixels each on a
        // 1080-pixel screen.
        RatingBar ratingBar = new RatingBar(context,DimensionHelper.ScreenWidth(Host_Activity)/15,5,starRating,star_full,star_none);
        LinearLayout.LayoutParams ratingBar_LayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        ratingBar_LayoutParams.gravity = Gravity.CENTER;
        // 20-pixel margins on every side separate the stars from the title and the counts.
        ratingBar_LayoutParams.setMargins(20,20,20,20);
        ratingBar.setLayoutParams(ratingBar_LayoutParams);
        return ratingBar;
    }

    private View getTitleView(Context context, String Title) {
        TextView titleView = new TextView(context);
        titleView.setText(Title);
        titleView.setGravity(Gravity.CENTER);
        // The large device-default text appearance is applied first, so the typeface set next
        // replaces its font.
        titleView.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Large);
        titleView.setTypeface(FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.RobotoSlab_Regular));
        LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        titleView.setLayoutParams(layoutParams);
        return titleView;
    }

    private View getStatisticsBarView(Context context, String view_num, String bookmark_num, String cmmt_num) {
        StatisticsBar statisticsBar = new StatisticsBar(context, view_num, bookmark_num, cmmt_num);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        statisticsBar.setLayoutParams(layoutParams);
        return statisticsBar;
    }

    private View getDifficultyView(Context context, String technique, String taste, String difficulty, String time_required) {
        // The TreeMap orders rows by their translated label, so the on-screen order of the four
        // fields follows the current language's sort order. If two labels translate to the same
        // word, only the later value is kept.
        NavigableMap<String,String> Info = new TreeMap<>();
        Info.put(LanguageHelper.getInstance().getTranslatedWord("Difficulty"), difficulty);
        Info.put(LanguageHelper.getInstance().getTranslatedWord("Taste"), taste);
        Info.put(LanguageHelper.getInstance().getTranslatedWord("Technique"), technique);
        Info.put(LanguageHelper.getInstance().getTranslatedWord("Time Required"), time_required);
        DifficultyBar difficultyBar = new DifficultyBar(context, Info);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        difficultyBar.setLayoutParams(layoutParams);
        return difficultyBar;
    }

    /**
     * A spacer with a 75-pixel minimum height, used in place of the difficulty row.
     */
    private View getEmptyView(Context context) {
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        view.setMinimumHeight(75);
        return view;
    }
}
