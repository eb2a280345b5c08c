/*
 * Stacks an image, a centered title and a body text vertically. The image loads asynchronously
 * from imagePath. Once loaded, it is resized to half the screen width with its aspect ratio kept.
 * The class is package-private, so only code in this package can create one.
 */
package air.mobile.component;

import air.functional_class.ComponentManager;
import air.functional_class.DimensionHelper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class VerticalSandwichBox_ITT extends LinearLayout {
    public VerticalSandwichBox_ITT(final Activity activity, String imagePath, String title, String text) {
        super(activity);
        setOrientation(LinearLayout.VERTICAL);

        // One padding value, a thirteenth of the screen width (83 px on 1080), is used for both
        // the image and the body text.
        int padding = DimensionHelper.ScreenWidth(activity) / 13;
        LinearLayout.LayoutParams image_LayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        image_LayoutParams.gravity = Gravity.CENTER;
        ImageView image = new ImageView(activity);
        image.setLayoutParams(image_LayoutParams);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setPadding(padding, padding, padding, padding);
        ImageLoader.getInstance().displayImage(imagePath, image, ComponentManager.GetGeneralImageLoaderDisplayOption(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                // If the load produces no bitmap, the view keeps its original full-width,
                // wrap-content size.
                if (loadedImage != null) {
                    // Scale the image to half the screen width, keeping its aspect ratio
                    ViewGroup.LayoutParams image_param = view.getLayoutParams();
                    // Example: on a 1080 px screen with a 600x400 image, ratio = 540 / 600 = 0.9,
                    // giving a width of 540 and a height of floor(400 * 0.9) = 360.
                    double ratio = DimensionHelper.ScreenWidth(activity) * 0.5 / loadedImage.getWidth();
                    image_param.width = (int) Math.floor(DimensionHelper.ScreenWidth(activity) * 0.5);
                    image_param.height = (int) Math.floor(loadedImage.getHeight() * ratio);
                    // The layout params were changed in place, so a relayout has to be requested
                    // explicitly for the new size to take effect.
                    view.requestLayout();
                }
            }
        });

        LinearLayout.LayoutParams titleBox_LayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleBox_LayoutParams.gravity = Gravity.CENTER;
        TextView titleBox = new TextView(activity);
        titleBox.setTextAppearance(activity, android.R.style.TextAppearance_DeviceDefault_Small);
        titleBox.setLayoutParams(titleBox_LayoutParams);
        titleBox.setText(title);
        titleBox.setTextColor(0xFF705E53);
        // Gravity here centers the text inside the full-width box; the layout gravity above only
        // places the box itself.
        titleBox.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams textBox_LayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textBox_LayoutParams.gravity = Gravity.CENTER;
        TextView textBox = new TextView(activity);
        textBox.setLayoutParams(textBox_LayoutParams);
        textBox.setText(text);
        textBox.setPadding(padding, padding, padding, padding);

        // The order of these addView calls sets the top-to-bottom order: image, then title, then
        // body.
        addView(image);
        addView(titleBox);
        addView(textBox);


    }
}
