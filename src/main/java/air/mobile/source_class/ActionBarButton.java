/*
 * A horizontal LinearLayout used as an action-bar button: it wraps its width, fills its parent's
 * height and has 5 pixels of padding on each side. It can optionally hold one image given by a
 * drawable resource id.
 */
package air.mobile.source_class;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ActionBarButton extends LinearLayout {

    /**
     * setPadding takes raw pixels, so this value is not scaled by screen density.
     */
    static final int padding   =   5;

    public ActionBarButton(Context context)
    {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setPadding(padding,padding,padding,padding);
    }

    public ActionBarButton(Context context , int ImageSource) {
        super(context);

        ImageView image = new ImageView(context);
        image.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        image.setImageResource(ImageSource);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setAdjustViewBounds(true);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(image);
        setPadding(padding,padding,padding,padding);
    }
}
