/*
 * Builds an overlay whose only child is a full-width horizontal strip pinned to its bottom edge.
 * The strip holds a circular avatar loaded asynchronously from imagePath and a dark-gray name
 * label. The overlay's own size comes from whatever layout params its parent gives it; only the
 * strip's position is fixed here.
 */
package air.mobile.component;

import air.R;
import air.functional_class.ComponentManager;
import air.functional_class.DimensionHelper;
import air.mobile.source_class.CircularImageView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class UserInfoOverlayer extends RelativeLayout {
    public UserInfoOverlayer(Context context,String imagePath,String name) {
        super(context);
        // The cast requires the context to be an Activity, or a ClassCastException is thrown.
        int ScreenWidth = DimensionHelper.ScreenWidth((Activity) context);
        View infoView = getUserInfoSection(context,ScreenWidth,imagePath,name);
        RelativeLayout.LayoutParams infoViewLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Bottom alignment keeps the strip on the lower edge however tall the overlay is. The
        // strip's height wraps its contents.
        infoViewLayout.addRule(ALIGN_PARENT_BOTTOM);
        infoView.setLayoutParams(infoViewLayout);
        addView(infoView);
    }

    private View getUserInfoSection(Context context,int ScreenWidth,String imagePath,String name){
        LinearLayout infoContainer=new LinearLayout(context);
        infoContainer.setOrientation(LinearLayout.HORIZONTAL);

        // The avatar is a square a quarter of the screen width, rounded down. For example, 1080 px
        // gives 270 px.
        int imageSize= (int) Math.floor(ScreenWidth*1.0/4.0);
        LinearLayout.LayoutParams image_layout = new LinearLayout.LayoutParams(imageSize, imageSize);
        final int border_width=1;
        final int border_color=0xFFffffff;

        CircularImageView circularImageView=new CircularImageView(context);
        // The placeholder shows until ImageLoader finishes loading imagePath into this view.
        circularImageView.setImageResource(R.drawable.image_loading);
        image_layout.gravity = Gravity.CENTER;
        // The 20 px left margin is in raw pixels and is not scaled to the screen.
        image_layout.setMargins(20, 0, 0, 0);
        circularImageView.setLayoutParams(image_layout);
        circularImageView.setBorderWidth(border_width);
        circularImageView.setBorderColor(border_color);
        ImageLoader.getInstance().displayImage(imagePath, circularImageView, ComponentManager.GetGeneralImageLoaderDisplayOption(), new SimpleImageLoadingListener());

        TextView textView=new TextView(context);
        textView.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Medium);
        textView.setText(name);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // The label is as tall as the row, so the vertical centering is relative to the avatar's
        // height.
        LinearLayout.LayoutParams textViewLayOut = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(textViewLayOut);
        // The 40 px top padding pushes the text below the row's center. Like the margin above, it
        // is in raw pixels.
        textView.setPadding(10, 40, 0, 0);
        textView.setTextColor(Color.DKGRAY);


        infoContainer.addView(circularImageView);
        infoContainer.addView(textView);

      return infoContainer;
    }
}
