/*
 * Builds a card with three parts stacked vertically in infoView: an image scaled to the screen
 * width, a coloured decorative title box and a subtitle. infoView sits inside format_container,
 * whose 1-pixel padding leaves a thin edge around it where a resource set through
 * setFormatterBackgroundResource shows as a frame. setBackgroundColor is redirected to infoView,
 * so colouring the card colours only the inner panel and not the padded outer area.
 */
package air.mobile.component.ListingBlock;

import air.functional_class.ComponentManager;
import air.functional_class.FontTypefaceHelper;
import air.mobile.source_class.DecorativeTextBox;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ListingBlockC extends RelativeLayout{

    private LinearLayout infoView;
    private RelativeLayout format_container;

    /**
     * Color is an int colour passed to the decorative title box, and ScreenWidth is the pixel
     * width that the image height is scaled against.
     */
    public ListingBlockC(Context context, final int Color,
            final int ScreenWidth, String title, String subtitle, String image_path, int id){
        super(context);

        infoView = new LinearLayout(context);
        infoView.setOrientation(LinearLayout.VERTICAL);
        infoView.setPadding(10,10 , 10, 10);

        ImageView image = new ImageView(context);
        LinearLayout.LayoutParams image_LayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        image.setLayoutParams(image_LayoutParams);
        // FIT_CENTER keeps the aspect ratio while the image is shown at its initial size, before
        // its height is corrected on load.
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);

        ImageLoader.getInstance().displayImage(
                image_path,
                image,
                ComponentManager.GetGeneralImageLoaderDisplayOption(),
                new SimpleImageLoadingListener(){
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        // Scale the image height so its width fills the screen
                        int height =
                                (int)Math.floor((double)loadedImage.getHeight() * 1.0*
                                        (double)ScreenWidth / (double)loadedImage.getWidth());
                        // Edits the view's existing params in place and then requests layout, so
                        // the new height applies on the next layout pass; e.g. ScreenWidth 720 and
                        // a 360 x 240 bitmap give a height of 480.
                        ViewGroup.LayoutParams image_params = view.getLayoutParams();
                        image_params.height = height;
                        view.requestLayout();
                    }

                }
                );










        // DecorativeTextBox
        DecorativeTextBox decorative_text_box = new DecorativeTextBox (
                context, title);
        decorative_text_box.setLayoutParams(
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        decorative_text_box.set_decorative_color(Color);




        TextView subTitle = new TextView(context);
        LinearLayout.LayoutParams text_LayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subTitle.setLayoutParams(text_LayoutParams);
        subTitle.setText(subtitle);
        subTitle.setPadding(10, 10, 10, 10);
        subTitle.setGravity(Gravity.CENTER_VERTICAL);
        subTitle.setTypeface(FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.MemphisLTStd_LightItalic_0));

        subTitle.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);



        infoView.addView(image);
        infoView.addView(decorative_text_box);
        infoView.addView(subTitle);

        format_container = new RelativeLayout(context);

        LayoutParams Bittwb_LayoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Bittwb_LayoutParams.addRule(CENTER_IN_PARENT);

        infoView.setLayoutParams(Bittwb_LayoutParams);



        LayoutParams format_container_LayoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        format_container_LayoutParams.addRule(CENTER_IN_PARENT);
        format_container.setLayoutParams(format_container_LayoutParams);

        format_container.addView(infoView);
        // One-pixel padding leaves format_container's background visible as a frame around
        // infoView.
        format_container.setPadding(1, 1, 1, 1);


        addView(format_container);

        // Adds 50 pixels of space above and below the card.
        setPadding(0, 50, 0, 50);

    }

    public void setFormatterBackgroundResource(int res){
        if(format_container != null){
            format_container.setBackgroundResource(res);
        }
    }

    @Override
    public void setBackgroundColor(int color){
        infoView.setBackgroundColor(color);
    }
}
