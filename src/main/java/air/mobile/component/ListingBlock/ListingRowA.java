/*
 * Builds one horizontal list row with an image on the left and a text block on the right. The
 * image box is sized from the screen width, and the text block fills the other three fifths. Each
 * constructor stores its data and sets the layout type before calling constructBasicStructure,
 * which reads those fields, so they must be set before that call. Type 1 shows a title, a star
 * rating, and view and bookmark counts. Type 2 shows a title, subtitle, expiry text and an
 * optional coupon label. The image loads asynchronously and resizes the row's image view once the
 * bitmap arrives.
 */
package air.mobile.component.ListingBlock;

import air.R;
import air.functional_class.ComponentManager;
import air.functional_class.FontTypefaceHelper;
import air.mobile.Main_View.Recipe.RecipeDetail.RatingBar;
import air.mobile.component.ViewAndBookmarkIconBar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ListingRowA extends LinearLayout {

    /**
     * Returned by getId. Only the type 2 constructor assigns it, so a type 1 row reports 0.
     */
    private int this_id;
    private Context context;
    /**
     * Holds 1 or 2, depending on which constructor ran; constructBasicStructure branches on it to
     * choose what goes into the text block.
     */
    private int ThisLayoutType;
    private ImageView imageView;

    private String imagePath;
    private int rating;
    private int view_times;
    private int bookmark_num;
    private String title;
    private String Subtitle;
    private String ExpiryDate;
    /**
     * Set only by the type 2 constructor, so type 1 rows leave both null. They are read only in
     * the type 2 branch, so a type 1 row never unboxes them.
     */
    private Boolean isLimit;
    private Boolean isCash;
    
    /**
     * Returns the id stored by the type 2 constructor instead of any id assigned with setId.
     */
    @Override
    public int getId() {
    	return this_id;
    }

    public ListingRowA(Context context, int ScreenWidth,
                       String imagePath, int rating, String title, int view_times, int bookmark_num) {
        super(context);
        this.context = context;
        this.setOrientation(HORIZONTAL);

        this.imagePath = imagePath;
        this.rating = rating;
        this.title = title;
        this.view_times = view_times;
        this.bookmark_num = bookmark_num;
        ThisLayoutType = 1;

        constructBasicStructure(context, ScreenWidth);
    }

    public ListingRowA(Context context, int ScreenWidth,
                       String imagePath, String title, String Subtitle, String ExpiryDate, String QuotaType,
                       int id) {
        super(context);
        this.context = context;

        this.imagePath = imagePath;
        this.title = title;
        this.Subtitle = Subtitle;
        this.ExpiryDate = ExpiryDate;

        // Uses an exact, case-sensitive match: "limited" sets isLimit, "cash" sets isCash, and
        // anything else leaves both false. Null or empty skips the comparisons, so at most one of
        // the two is true.
        if (QuotaType != null && !QuotaType.isEmpty()) {
            isLimit = QuotaType.equals("limited");
            isCash = QuotaType.equals("cash");
        }else {
            isLimit = false;
            isCash = false;
        }

        this_id = id;
        ThisLayoutType = 2;

        constructBasicStructure(context, ScreenWidth);
    }


    private void constructBasicStructure(Context context, int ScreenWidth) {
        this.setOrientation(HORIZONTAL);

        imageView = new ImageView(context);
        // The starting box is 2/5 of the screen width by 4/15; for example, ScreenWidth 1080 gives
        // 432 by 288 until the bitmap arrives.
        LayoutParams imageView_LayoutParams = new LayoutParams(ScreenWidth * 2 / 5, ScreenWidth * 4 / 15);
        imageView.setLayoutParams(imageView_LayoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        
        
        // The load finishes after this method has already added the view, so the listener edits
        // the existing layout params in place.
        ImageLoader.getInstance().displayImage(imagePath, imageView, ComponentManager.GetGeneralImageLoaderDisplayOption(), new SimpleImageLoadingListener(){
			@Override
	            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	                super.onLoadingComplete(imageUri, view, loadedImage);
	                if (loadedImage != null){
	                	// Keeps the bitmap's aspect ratio at 2/5 of the screen width. For example,
	                	// an 800 by 600 bitmap on a 1080 screen gives floor(600 * 432 / 800) =
	                	// 324. The double arithmetic avoids integer truncation before the
	                	// division.
	                	int height = (int) Math.floor (loadedImage.getHeight() * 1.0
	                    			*ScreenWidth*2.0/5/loadedImage.getWidth());
	                	
		                // Changing the params object and then calling requestLayout makes the view
		                // re-measure with the new height.
		                LayoutParams imageView_LayoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
		                imageView_LayoutParams.weight = ScreenWidth*2/5;
		                imageView_LayoutParams.height = height;
		                imageView.requestLayout();
	                } 
	            }
			});
        
        this.addView(imageView);

        LinearLayout info_Block = new LinearLayout(context);
        // Takes the remaining 3/5 of the width, and its MATCH_PARENT height follows the row
        // height, which the image sets.
        LayoutParams info_Block_LayoutParams = new LayoutParams(ScreenWidth * 3 / 5, ViewGroup.LayoutParams.MATCH_PARENT);
        info_Block_LayoutParams.gravity = Gravity.CENTER_VERTICAL;
        info_Block.setLayoutParams(info_Block_LayoutParams);
        info_Block.setOrientation(LinearLayout.VERTICAL);
        info_Block.setPadding(10, 10, 10, 10);


        if (ThisLayoutType == 1) {

            // Weights 2, 1 and 1 out of 4 split the block height: the title gets half, and the
            // rating and the counts get a quarter each.
            info_Block.setWeightSum(4.0f);

            info_Block.addView(constructTitleText(2, title,
                    FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.RobotoSlab_Regular)));
            info_Block.addView(constructRatingBar(1, rating));
            info_Block.addView(constructNumBlock(ScreenWidth, 1, String.valueOf(view_times), String.valueOf(bookmark_num)));

            this.addView(info_Block);

        }else if (ThisLayoutType == 2) {
            // Weight 0 makes these three lines wrap their content instead of sharing the height.
            info_Block.addView(constructTitleText(0, title,
                    FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.RobotoSlab_Regular)));
            info_Block.addView(constructSubTitleText(0,Subtitle,
                    FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.RobotoSlab_Light)));
            info_Block.addView(constructExpiryInfo(0,ExpiryDate,
                    FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.RobotoSlab_Regular)));
            // At most one coupon label is added, because isLimit and isCash cannot both be true.
            // Its weight 3 with height 0 makes it take whatever height the wrapped lines above
            // leave.
            if (isLimit){
                info_Block.addView(constructLimitedText(3,"Limited Coupon",
                        FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.RobotoSlab_Regular)));
            }
            if (isCash){
                info_Block.addView(constructLimitedText(3,"Cash Coupon",
                        FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.RobotoSlab_Regular)));
            }

            this.addView(info_Block);
        }
    }

    private View constructRatingBar (int weight, int rating) {
        int StarSize = 42;
        // Passes a star size of 42, a count of 5, the rating as text, and the full and empty star
        // drawables.
        RatingBar ratingBar = new RatingBar(context, StarSize, 5, String.valueOf(rating),
                R.drawable.star_full_premium, R.drawable.star_none);
        // Height 0 plus a weight lets the parent's weightSum decide the height.
        LayoutParams ratingBar_LayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, 0);
        ratingBar_LayoutParams.weight = weight;
        ratingBar.setLayoutParams(ratingBar_LayoutParams);

        return ratingBar;
    }

    private View constructNumBlock(int ScreenWidth, int weight, String view_times, String bookmark_num){
        ViewAndBookmarkIconBar vabib = new ViewAndBookmarkIconBar(context,
                String.valueOf(view_times), String.valueOf(bookmark_num), ScreenWidth);
        // Reuses the layout params the bar set on itself, so this cast and the writes below need
        // those params to be non-null LinearLayout params.
        LayoutParams vabib_LayoutParams= (LayoutParams) vabib.getLayoutParams();
        vabib_LayoutParams.height = 0;
        vabib_LayoutParams.weight = weight;
        vabib.requestLayout();

        return vabib;
    }

    /**
     * All four text builders follow the same pattern: a positive weight gives height 0 with that
     * weight, and zero or less gives wrapped height. The width always matches the parent.
     */
    private View constructTitleText(int weight, String title, Typeface typeface) {
        TextView title_box = new TextView(context);

        LayoutParams title_box_LayoutParams;
        if (weight > 0){
            title_box_LayoutParams= new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            title_box_LayoutParams.weight = weight;
        }else {
            title_box_LayoutParams= new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        title_box.setLayoutParams(title_box_LayoutParams);
        // The appearance is applied before the colour and typeface because applying a style resets
        // them; this order keeps DKGRAY and the given typeface.
        title_box.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Medium);
        title_box.setText(title);
        title_box.setTextColor(Color.DKGRAY);
        title_box.setTypeface(typeface);
        return title_box;
    }


    private View constructSubTitleText(int weight, String subtitle, Typeface typeface) {
        TextView title_box = new TextView(context);
        LayoutParams title_box_LayoutParams;


        if (weight > 0){
            title_box_LayoutParams= new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            title_box_LayoutParams.weight = weight;
        }else {
            title_box_LayoutParams= new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        title_box.setLayoutParams(title_box_LayoutParams);
        title_box.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
        title_box.setText(subtitle);
        title_box.setTypeface(typeface);
        return title_box;
    }


    private View constructExpiryInfo(int weight, String date, Typeface typeface) {
        TextView title_box = new TextView(context);

        LayoutParams title_box_LayoutParams;
        if (weight > 0){
            title_box_LayoutParams= new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            title_box_LayoutParams.weight = weight;
        }else {
            title_box_LayoutParams= new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        title_box.setLayoutParams(title_box_LayoutParams);

        // Here the text is set before the appearance, which only styles it. The typeface is still
        // applied last so that it overrides the style.
        title_box.setText(date);
        title_box.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);

        title_box.setTypeface(typeface);

        return title_box;
    }


    private View constructLimitedText(int weight, String text, Typeface typeface) {
         TextView title_box = new TextView(context);

         LayoutParams title_box_LayoutParams;
         if (weight > 0){
             title_box_LayoutParams= new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
             title_box_LayoutParams.weight = weight;
         }else {
             title_box_LayoutParams= new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         }
         title_box.setLayoutParams(title_box_LayoutParams);

         title_box.setText(text);
         title_box.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
         title_box.setTypeface(typeface);

         return title_box;
    }
}
