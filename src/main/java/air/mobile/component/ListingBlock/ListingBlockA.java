/*
 * Builds a vertical card for a listing: an image box sized from the screen width, a title below
 * it, and optionally a view-and-bookmark bar and a member bar with avatar and name. Every
 * constructor creates the ImageView and stores ScreenWidth before add_basic_composent runs,
 * because that method sizes everything from ScreenWidth and fills imageView. Children appear in
 * the order they are added: image, title, icon bar, then member bar. The image loads
 * asynchronously; when it arrives, the listener resizes the image box so the picture keeps its
 * aspect ratio at half the screen width.
 */
package air.mobile.component.ListingBlock;

import air.R;
import air.functional_class.ComponentManager;
import air.functional_class.FontTypefaceHelper;
import air.mobile.component.ViewAndBookmarkIconBar;
import air.mobile.source_class.CircularImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ListingBlockA extends LinearLayout {

    private Context context;
    private ImageView imageView;
    private RelativeLayout image_container;
    private TextView subview_text;

    /**
     * Screen width in pixels as given by the caller; it sets the card's minimum height, the image
     * box size and the avatar size.
     */
    private int ScreenWidth;


    //constructor
    public ListingBlockA(Context input_context,Bitmap image,String image_path,String title,int ScreenWidth) {
        super(input_context);
        context = input_context;
        imageView = new ImageView(context);
        this.ScreenWidth = ScreenWidth;

        add_basic_composent(image_path, title);
    }
    public ListingBlockA(Context input_context,Bitmap image,String image_path,String title,String views,String like,int ScreenWidth) {
        super(input_context);
        context = input_context;
        imageView = new ImageView(context);
        this.ScreenWidth = ScreenWidth;

        add_basic_composent(image_path,title);

        ViewAndBookmarkIconBar view_and_bookmark = new ViewAndBookmarkIconBar(context,views,like,ScreenWidth);
        addView(view_and_bookmark);
    }
    public ListingBlockA(Context input_context,Bitmap image,String image_path,String title,String views,String like,String member_name,String avatar, int ScreenWidth) {
        super(input_context);
        context = input_context;
        imageView = new ImageView(context);
        this.ScreenWidth = ScreenWidth;
        add_basic_composent(image_path,title);

        ViewAndBookmarkIconBar view_and_bookmark = new ViewAndBookmarkIconBar(context,views,like,ScreenWidth);
        addView(view_and_bookmark);

        add_member_info(member_name,avatar);
    }
    private void add_member_info(String member_name,String member_image)
    {
        // Height 0 with weight 1 makes the member bar take whatever vertical space is left after
        // the unweighted children above it.
        LayoutParams member_info_bar_LayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,0);
        member_info_bar mib = new member_info_bar(context,member_name,member_image);
        member_info_bar_LayoutParams.weight = 1;
        mib.setLayoutParams(member_info_bar_LayoutParams);
        mib.setBackgroundResource(R.drawable.zg_setting_listing_block_a_user_info_bar);
        this.addView(mib);
    }
	
	/**
	 * Inner, non-static class, so it can read the enclosing card's ScreenWidth when sizing the
	 * avatar.
	 */
	private class member_info_bar extends LinearLayout
	{
		public member_info_bar(Context context,String name,String user_image_path)
		{
            super(context);

            this.setMinimumHeight(500);
			
			CircularImageView user_image = new CircularImageView(context);
            // The loading drawable shows until ImageLoader replaces it with the avatar from
            // user_image_path.
            user_image.setImageResource(R.drawable.image_loading);
			// The avatar is a square one twelfth of the screen width, for example 90 by 90 when
			// ScreenWidth is 1080.
			LayoutParams user_image_LayoutParams = new LayoutParams(ScreenWidth/12,ScreenWidth/12);
			user_image_LayoutParams.gravity = Gravity.RIGHT;
            user_image.setBorderWidth(1);
			user_image.setLayoutParams(user_image_LayoutParams);
			
            ImageLoader.getInstance().displayImage(user_image_path,user_image,ComponentManager.GetGeneralImageLoaderDisplayOption(),
                    new SimpleImageLoadingListener());
			
			TextView user_name = new TextView(context);
			LayoutParams user_name_LayoutParams = new LayoutParams(0,LayoutParams.MATCH_PARENT);
			user_name_LayoutParams.weight = 5;
			user_name.setLayoutParams(user_name_LayoutParams);
			user_name.setText(name);
			user_name.setGravity(Gravity.CENTER);
			user_name.setTextSize(10);

			//to make the user image be align with some where in the middle instead of edge
			LinearLayout big_head = new LinearLayout(context);
            LayoutParams big_head_LayoutParams = new LayoutParams(0,LayoutParams.MATCH_PARENT);
			big_head_LayoutParams.weight = 3;
			big_head.addView(user_image);
            
            this.setWeightSum(7);
			this.addView(big_head);
			this.addView(user_name);
			
			this.setPadding(5, 5, 5, 5);
		}
	}
    /**
     * Adds the image box and title to this card; it must run after ScreenWidth and imageView are
     * set, since both are read here.
     */
    private void add_basic_composent(String image_path,String title)
    {
        LayoutParams list_block_LayoutParams = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        list_block_LayoutParams.setMargins(15, 15, 15, 15);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setLayoutParams(list_block_LayoutParams);
        // Keeps the card at least a quarter of the screen tall before the image arrives, for
        // example 270 when ScreenWidth is 1080.
        this.setMinimumHeight(ScreenWidth / 4);

        // Integer division happens before Math.floor, so these are plain int results: for
        // ScreenWidth 1080 the box starts at 540 by 360, and for 1081 it is still 540 by 360.
        int presetWidth = (int) Math.floor(ScreenWidth/2);
        int presetHeight = (int) Math.floor(ScreenWidth*2/6);

        image_container = new RelativeLayout(context);
        LayoutParams image_container_LayoutParams = new LayoutParams(presetWidth,presetHeight);
        image_container.setLayoutParams(image_container_LayoutParams);

        imageView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The 25-pixel negative bottom padding pairs with the 25 pixels taken off the container
        // height once the image loads.
        imageView.setPadding(1, 1, 1, -25);
        image_container.addView(imageView);

        //display image
        ImageAware imageAware = new ImageViewAware(imageView, true);
        // Placeholders are image_loading while fetching and image_fail for an empty URI or a
        // failed load. The image is cached on disk, decoded as RGB_565 (no alpha, two bytes per
        // pixel) and drawn with corners rounded to radius 25 and a 1-pixel margin.
        DisplayImageOptions dio = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.image_fail)
                .showImageOnFail(R.drawable.image_fail)
                .showImageOnLoading(R.drawable.image_loading)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(false)
                .displayer(new RoundedBitmapDisplayer(25,1))
                .build();
        ImageLoader.getInstance().displayImage(image_path, imageAware, dio, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);

                // A null bitmap leaves the preset size from above in place.
                if(loadedImage != null)
                {
                    // Height for a width of half the screen, keeping the aspect ratio: an 800 by
                    // 600 image on a 1080-wide screen gives 600 * 540 / 800 = 405.
                    double scaled_height = ((double) loadedImage.getHeight() * (ScreenWidth/2.0)) / loadedImage.getWidth();
                    if(image_container != null)
                    {
                        // The container was given LinearLayout parameters at creation and the
                        // ImageView RelativeLayout ones, which is why these casts match; the null
                        // checks fall back to fresh parameters.
                        LinearLayout.LayoutParams image_container_LayoutParams = (LinearLayout.LayoutParams) image_container.getLayoutParams();
                        if(image_container_LayoutParams == null)
                            image_container_LayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                        // In the example the container becomes 540 wide and 380 tall, 25 pixels
                        // shorter than the image view inside it.
                        image_container_LayoutParams.height = (int) Math.floor(scaled_height)-25;
                        image_container_LayoutParams.width = (int) Math.floor(ScreenWidth/2);

                        image_container.setLayoutParams(image_container_LayoutParams);
                    }
                    if(imageView != null) {
                        RelativeLayout.LayoutParams image_view_LayoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                        if(image_view_LayoutParams == null)
                            image_view_LayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                        image_view_LayoutParams.height = (int) Math.floor(scaled_height);
                        // The view is 21 pixels narrower than the container, 519 in the example.
                        image_view_LayoutParams.width = (int) Math.floor(ScreenWidth/2)-21;

                        imageView.setLayoutParams(image_view_LayoutParams);
                    }
                }
            }
        });


        //display text
        subview_text = new TextView(context);
        subview_text.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);

        RelativeLayout.LayoutParams subview_text_LayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        subview_text_LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        subview_text.setLayoutParams(subview_text_LayoutParams);
        subview_text.setText(title);
        // Every title uses the RobotoSlab-Regular face looked up through FontTypefaceHelper.
        subview_text.setTypeface(FontTypefaceHelper.getTypeface(context,"RobotoSlab-Regular"));
        //for styling
        subview_text.setPadding(10,0,10,0);
        // The image box is added before the title so the title sits under the picture.
        this.addView(image_container);
        this.addView(subview_text);
    }
}
