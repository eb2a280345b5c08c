package air.mobile.source_class;

import air.functional_class.ComponentManager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * ImageView that loads its image from a URL through the app's image loader (set up by ComponentManager.InitImageLoader)
 */
public class DDCImageView extends ImageView {

    public DDCImageView(Context context) {
        super(context);
    }

    public DDCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void DisplayURLWithURLString(String url) {
        ImageLoader.getInstance().displayImage(url, this, ComponentManager.GetGeneralImageLoaderDisplayOption());
    }
}
