/*
 * Stacks an optional image above a centred caption in a vertical LinearLayout. It is built the
 * same way as ImageTextBlockA: each constructor stores resource, path and text, then viewConstruct
 * chooses a drawable, an image loaded from the path, or no image. A resource of -256 means no
 * drawable. After construction, the setters restyle only the caption.
 */
package air.mobile.component.ListingBlock;

import air.functional_class.ComponentManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ImageTextBlockB extends LinearLayout {
    private Context context;
    /**
     * Drawable id for the image, or -256 when the image comes from path or there is none.
     */
    private int resource;
    private String text;
    private String path;

    private ImageView image;
    private TextView text_box;

    public ImageTextBlockB(Context input_context,int input_resource,String input_text)
    {
        super(input_context);
        context = input_context;
        resource = input_resource;
        path = "";
        text = input_text;

        viewConstruct();
    }
    public ImageTextBlockB(Context input_context,String input_path,String input_text)
    {
        super(input_context);
        context = input_context;
        path = input_path;
        resource = -256;
        text = input_text;
        viewConstruct();
    }
    public ImageTextBlockB(Context input_context,String input_text)
    {
        super(input_context);
        context = input_context;
        resource = -256;
        path = "";
        text = input_text;

        viewConstruct();
    }
    private void viewConstruct()
    {
        LayoutParams layout_params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        setLayoutParams(layout_params);
        // A vertical LinearLayout stacks children in the order they are added, so the image, when
        // present, lands above the text without ids or positioning rules.
        setOrientation(LinearLayout.VERTICAL);

        // A drawable resource takes priority over the path; if resource is -256 and path is null
        // or empty, the block holds text alone.
        if (resource != -256)
        {
            image = new ImageView(context);
            LayoutParams image_LayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            image_LayoutParams.gravity = Gravity.CENTER;
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setLayoutParams(image_LayoutParams);
            image.setImageResource(resource);
            addView(image);
        }
        else
        {
            if (path != null && !path.isEmpty())
            {
                image = new ImageView(context);
                LayoutParams image_LayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
                image_LayoutParams.gravity = Gravity.CENTER;
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setLayoutParams(image_LayoutParams);
                addView(image);

                // The ImageView is added before the request, so the layout holds its slot while
                // ImageLoader fetches the image asynchronously with the shared ComponentManager
                // options; the listener only defers to the base callback.
                ImageLoader.getInstance().displayImage(path,image,ComponentManager.GetGeneralImageLoaderDisplayOption(),
                        new SimpleImageLoadingListener(){
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                super.onLoadingComplete(imageUri, view, loadedImage);
                            }
                        });
            }
        }



        text_box = new TextView(context);
        LayoutParams text_box_LayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // The small device-default appearance is applied first, so later calls to setTextSize,
        // setTextColor or setTypeface override its parts.
        text_box.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
        text_box.setLayoutParams(text_box_LayoutParams);
        text_box.setText(text);
        // Unlike ImageTextBlockA, the caption is not forced to one line unless setSingleLine is
        // called.
        text_box.setGravity(Gravity.CENTER);
        addView(text_box);
    }
    public void setTypeface(Typeface typeface)
    {
        text_box.setTypeface(typeface);
    }
    public void setTextSize(float size)
    {
        text_box.setTextSize(size);
    }
    public void setTextColor(int color)
    {
        text_box.setTextColor(color);
    }
    public void setSingleLine(boolean isSingleLine)
    {
        text_box.setSingleLine(isSingleLine);
    }
    /**
     * Redirected to the caption's text gravity rather than the gravity the LinearLayout uses for
     * its children.
     */
    @Override
    public void setGravity(int gravity)
    {
        text_box.setGravity(gravity);
    }
    public void setTextAppearance(Context context, int TextAppearance)
    {
        text_box.setTextAppearance(context, TextAppearance);
    }
}
