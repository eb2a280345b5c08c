/*
 * Builds one listing card as a RelativeLayout: a photo loaded by ImageLoader sits above a row of
 * three icon-and-label buttons, and a partly transparent user bar is laid over the top edge of the
 * photo. The constructor builds the two private bar classes first. It then builds a vertical
 * LinearLayout holding the photo and the button row, and adds the user bar last so it is drawn
 * above that column. Once the photo bitmap arrives, the photo's height is reset so the image fits
 * the screen width. Taps on the share button are forwarded to a ShareClickedListener, which
 * callers may set at any time after construction.
 */
package air.mobile.component.ListingBlock;

import air.R;
import air.functional_class.ComponentManager;
import air.functional_class.FontTypefaceHelper;
import air.mobile.source_class.CircularImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ListingBlockB extends RelativeLayout{


    /**
     * Read when the share button is tapped rather than captured at construction, so a listener set
     * after the view is built still receives taps; null means share taps are ignored.
     */
    private ShareClickedListener shareClickedListener;
    /**
     * Side length in pixels of the user avatar, and also the user bar's minimum height, so the bar
     * is never shorter than the avatar.
     */
    private final static int user_image_size = 100;
    /**
     * Padding in pixels applied on all four sides inside each bottom button.
     */
    private final static int button_margin = 20;

    /**
     * ScreenWidth is the pixel width the photo is scaled to and the source of the button row
     * height; bookmark_times is shown on the third button with everything from its first dot
     * removed, and user_name and bookmark_times must not be null.
     */
    public ListingBlockB(Context context, final int ScreenWidth, String user_image_path ,String user_name,
                         String user_title, String user_time, String photo_path, String bookmark_times){
        super(context);
        // Built first but added last, so it is drawn over the photo column; its own layout params
        // align it to the top.
        User_info_bar user_info_bar = new User_info_bar(context, ScreenWidth, user_image_path,  user_name, user_title, user_time);


        LinearLayout main_block = new LinearLayout(context);
        LayoutParams main_block_LayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        main_block_LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        main_block.setLayoutParams(main_block_LayoutParams);
        main_block.setOrientation(LinearLayout.VERTICAL);
        main_block.setWeightSum(12);

        final ImageView gallery_photo = new ImageView(context);
        LinearLayout.LayoutParams gallery_photo_LayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        // Height 0 with weight 11 lets the photo take its share of the column by weight until its
        // bitmap loads and explicit params replace these.
        gallery_photo_LayoutParams.weight = 11;
        gallery_photo.setLayoutParams(gallery_photo_LayoutParams);


        // Loads asynchronously; the listener runs after the bitmap is decoded, which can be after
        // the card has already been laid out.
        ImageLoader.getInstance().displayImage(photo_path, gallery_photo, ComponentManager.GetGeneralImageLoaderDisplayOption(), new SimpleImageLoadingListener(){
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                // A null bitmap leaves the weight-based params from construction in place.
                if(loadedImage != null){
                    // Scale the photo height so its width fills the screen
                    double ratio = (double)ScreenWidth / (double)loadedImage.getWidth();
                    // Example: ScreenWidth 1080 and a 540 x 360 bitmap give a ratio of 2.0 and a
                    // height of 720; floor rounds any fraction down to whole pixels. Weight 11 is
                    // set again because these params replace the earlier ones entirely.
                    LinearLayout.LayoutParams gallery_photo_LayoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, (int)Math.floor((double)loadedImage.getHeight() * ratio));
                    gallery_photo_LayoutParams.weight = 11;
                    gallery_photo.setLayoutParams(gallery_photo_LayoutParams);
                }
            }

        });
        // The bar sets its own MATCH_PARENT params in its constructor, and the next lines replace
        // them with height 0 and weight 2 so it takes its share of the vertical column.
        Bottom_button_bar buttons_bar = new Bottom_button_bar( context, ScreenWidth,  bookmark_times);
        LinearLayout.LayoutParams buttons_bar_LayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        buttons_bar_LayoutParams.weight = 2;
        buttons_bar.setLayoutParams(buttons_bar_LayoutParams);
        // The row's share button calls back into this card, which checks for a listener on every
        // tap.
        buttons_bar.set_Share_Button_OnClickBehavier(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(shareClickedListener != null){ shareClickedListener.onShareButtonClicked();}
            }
        });

        // Order sets position in the vertical column: photo first, buttons below it.
        main_block.addView(gallery_photo);
        main_block.addView(buttons_bar);


        ViewGroup.LayoutParams this_Param = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);



        setLayoutParams(this_Param);
        addView(main_block);
        // Added after main_block, so the RelativeLayout draws it over the top edge of the photo.
        addView(user_info_bar);

    }



    /**
     * Replaces any earlier listener; passing null turns share taps into no-ops.
     */
    public void setShareClickedListener(ShareClickedListener shareClickedListener) {
        this.shareClickedListener = shareClickedListener;
    }

    /**
     * Callback for taps on the share button; it receives no arguments, so a caller handling
     * several cards must keep track of which card it registered on.
     */
    public interface ShareClickedListener {
        void onShareButtonClicked();
    }

    /**
     * Horizontal row of three equal-width buttons: share, review and a bookmark count.
     */
    private static class Bottom_button_bar extends LinearLayout{

        private Button_with_image_left_text_right share_button;
        private Button_with_image_left_text_right review_button;
        private Button_with_image_left_text_right like_button;
        private Context context;

        /**
         * Row height is a tenth of ScreenWidth and is applied to each button, e.g. 1080 gives 108
         * pixels; each button has weight 1 out of a weight sum of 3, so each takes a third of the
         * width.
         */
        public Bottom_button_bar(Context input_context, int ScreenWidth, String bookmark_time){
            super(input_context);
            context = input_context;
            int bottom_button_bar_height = (ScreenWidth) / 10;
            LinearLayout.LayoutParams common_LayoutParams = new LinearLayout.LayoutParams(
                    0, bottom_button_bar_height);
            common_LayoutParams.weight = 1;

            share_button = new Button_with_image_left_text_right(context, getResources().getDrawable(R.drawable.gallery_share_icon), "Share");
            share_button.setLayoutParams(common_LayoutParams);
            review_button = new Button_with_image_left_text_right(context, getResources().getDrawable(R.drawable.gallery_comment_icon), "Review");
            review_button.setLayoutParams(common_LayoutParams);
            // Label is bookmark_time up to its first dot, e.g. "12.0" shows "12" and "7" shows
            // "7"; a null value throws NullPointerException.
            like_button = new Button_with_image_left_text_right(context, getResources().getDrawable(R.drawable.gallery_save_icon), bookmark_time.split("\\.")[0]);
            like_button.setLayoutParams(common_LayoutParams);

            setLayoutParams(new  LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.addView(share_button);
            this.addView(review_button);
            this.addView(like_button);
            setWeightSum(3);
            setOrientation(LinearLayout.HORIZONTAL);
            setBackgroundColor(Color.WHITE);


        }


        /**
         * The null check guards calls made before the button exists; once the constructor has run,
         * all three buttons are set, so the handler is attached.
         */
        public void set_Share_Button_OnClickBehavier(View.OnClickListener onClickBehavier){
            if(share_button != null) {
                share_button.setOnClickListener(onClickBehavier);
            }
        }

        public void set_Review_Button_OnClickBehavier(View.OnClickListener onClickBehavier){
            if(review_button != null) {
                review_button.setOnClickListener(onClickBehavier);
            }
        }
        public void set_Like_Button_OnClickBehavier(View.OnClickListener onClickBehavier){
            if(like_button != null) {
                like_button.setOnClickListener(onClickBehavier);
            }
        }


    }

    /**
     * Bordered tile with an icon and a label, centred together as one pair inside it.
     */
    private static class Button_with_image_left_text_right extends RelativeLayout{

        public Button_with_image_left_text_right (Context context, Drawable image, String name){
            super(context);


            // The background drawable draws the tile border, and the button_margin padding keeps
            // the content away from it.
            setBackgroundResource(R.drawable.zg_setting_button_1px_bolder);
            setPadding(button_margin, button_margin, button_margin, button_margin);

            LinearLayout container = new LinearLayout(context);
            LayoutParams container_LayoutParams = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            container_LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.setLayoutParams(container_LayoutParams);
            container.setOrientation(LinearLayout.HORIZONTAL);
            // The icon takes 3 and the label 5 of the 8 weight units of the centred pair.
            container.setWeightSum(8);


            ImageView button_image = new ImageView(context);
            LinearLayout.LayoutParams button_image_LayoutParams = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT);
            button_image_LayoutParams.weight = 3;
            button_image_LayoutParams.gravity = Gravity.END;
            button_image.setLayoutParams(button_image_LayoutParams);
            button_image.setImageDrawable(image);

            TextView button_name = new TextView(context);
            LinearLayout.LayoutParams button_name_LayoutParams = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT);
            button_name_LayoutParams.gravity = Gravity.CENTER_VERTICAL;
            button_name_LayoutParams.weight = 5;
            button_name.setLayoutParams(button_name_LayoutParams);
            button_name.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
            button_name.setText(name);
            button_name.setGravity(Gravity.CENTER);
            // Set after setTextAppearance so the custom font takes effect over any typeface the
            // style applies.
            button_name.setTypeface(FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.ProximaNova_Regular_0));

            container.addView(button_image);
            container.addView(button_name);
            addView(container);

        }


    }


    /**
     * Top bar showing the avatar, the title with an author line, and the upload time; weights of
     * 1, 5 and 1 out of 7 split its width.
     */
    private static class User_info_bar extends LinearLayout{

        private Context context;
        private CircularImageView user_image;
        private TextView user_name;
        private TextView user_title;
        private LinearLayout text_bar;
        private TextView upload_time;

        public User_info_bar( Context input_context, int ScreenWidth, String image_path, String name,
                              String title, String time){
            super(input_context);
            context = input_context;

            RelativeLayout image_container = new RelativeLayout(context);
            LinearLayout.LayoutParams image_container_LayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            image_container_LayoutParams.weight = 1;
            image_container.setLayoutParams (image_container_LayoutParams);
            user_image = new CircularImageView(context);
            // The avatar is a fixed user_image_size square, centred in its one-seventh slot.
            RelativeLayout.LayoutParams user_image_LayoutParams = new RelativeLayout.LayoutParams(user_image_size, user_image_size);
            user_image_LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            user_image.setLayoutParams (user_image_LayoutParams);
            user_image.setBorderWidth(1);
            user_image.setBorderColor(Color.WHITE);

            // No listener overrides here, so the avatar keeps its fixed square size whatever the
            // bitmap's dimensions.
            ImageLoader.getInstance().displayImage(image_path, user_image, ComponentManager.GetGeneralImageLoaderDisplayOption(), new SimpleImageLoadingListener());
            image_container.addView(user_image);


            text_bar = new LinearLayout(context);
            LinearLayout.LayoutParams text_bar_LayoutParams = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT);
            text_bar_LayoutParams.weight = 5;
            text_bar.setOrientation(LinearLayout.VERTICAL);
            text_bar.setLayoutParams(text_bar_LayoutParams);
            text_bar.setWeightSum(3);

            user_name = new TextView(context);
            LinearLayout.LayoutParams user_name_LayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0);
            user_name_LayoutParams.weight = 1;
            user_name.setLayoutParams(user_name_LayoutParams);
            user_name.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
            // Prefixes the author with "by "; a null name throws NullPointerException from concat.
            user_name.setText("by ".concat(name));
            user_name.setGravity(Gravity.CENTER_VERTICAL);
            user_name.setTextColor(Color.GRAY);
            user_name.setTypeface(FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.ProximaNova_Semibold_0));

            user_title = new TextView(context);
            LinearLayout.LayoutParams user_title_LayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0);
            user_title_LayoutParams.weight = 2;
            user_title.setLayoutParams(user_title_LayoutParams);
            user_title.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
            user_title.setText(title);
            user_title.setTypeface(FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.RobotoSlab_Regular));
            user_title.setGravity(Gravity.CENTER_VERTICAL);

            text_bar.addView(user_title);
            text_bar.addView(user_name);

            upload_time = new TextView(context);
            LinearLayout.LayoutParams upload_time_LayoutParams = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT);
            upload_time_LayoutParams.weight = 1;
            upload_time.setLayoutParams(upload_time_LayoutParams);
            upload_time.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
            upload_time.setText(time);
            upload_time.setTypeface(FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.RobotoSlab_Regular));
            upload_time.setGravity(Gravity.CENTER_VERTICAL);

            // RelativeLayout params because this bar is added directly to the ListingBlockB
            // RelativeLayout; ALIGN_PARENT_TOP puts it on the same top edge as the photo column.
            RelativeLayout.LayoutParams this_LayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            this_LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            setLayoutParams(this_LayoutParams);
            // An ARGB colour with alpha 0xBB, i.e. partly transparent white, so the photo under
            // the bar shows through.
            setBackgroundColor(0xBBFFFFFF);
            setPadding(10, 10, 10, 10);
            // Keeps the bar at least as tall as the avatar even when the text lines are short.
            setMinimumHeight(user_image_size);
            setWeightSum(7);




            addView(image_container);
            addView(text_bar);
            addView(upload_time);



        }

        // Splits an hour count into years, weeks, days and hours; always returns an empty string
        private String day_num_reform( String hours ){


            int ttl_hours = Integer.valueOf(hours);
            int num_of_year =  (int)Math.floor((double) ttl_hours * 1.0 / 24.0 / 365.250);
            int weeks = (int)Math.floor(( ttl_hours % (24*365.250) ) * 1.0 / 24.0 / 7.0);
            int days = (int)Math.floor(( ttl_hours % (24*365.250) % (24*7) ) * 1.0 / 24.0);
            int remaining_hours = ttl_hours % 8766 % (24*7) % 24;

            return "";
        }
    }




}
