/*
 * Lays out an optional icon on the left and a line of text to its right inside a RelativeLayout.
 * Each constructor fills resource, path and text and then calls viewConstruct. viewConstruct picks
 * the icon source: a drawable resource, an image loaded from a path through ImageLoader, or none.
 * The value -256 in resource means "no drawable". The public setters forward to the inner
 * TextView, which viewConstruct always creates, so they work after any constructor.
 */
package air.mobile.component.ListingBlock;

import air.R;
import air.functional_class.ComponentManager;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ImageTextBlockA extends RelativeLayout {
    private Context context;
    /**
     * Drawable id for the icon, or -256 when the icon comes from path or is absent; a caller
     * passing -256 as an id gets the same no-drawable handling.
     */
    private int resource;
    private String text;
    private String path;

    private ImageView image;
    private TextView text_box;

    public ImageTextBlockA(Context input_context,int input_resource,String input_text)
    {
        super(input_context);
        context = input_context;
        resource = input_resource;
        path = "";
        text = input_text;
        viewConstruct();
    }
    public ImageTextBlockA(Context input_context,String input_path,String input_text)
    {
        super(input_context);
        context = input_context;
        path = input_path;
        resource = -256;
        text = input_text;
        viewConstruct();
    }
    public ImageTextBlockA(Context input_context,String input_text)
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
        LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // LinearLayout parameters are set on this view itself, which suits a LinearLayout parent;
        // both dimensions wrap the icon and text.
        setLayoutParams(layout_params);

        // A drawable resource takes priority over a path; with resource -256 and a null or empty
        // path, no ImageView is made and image stays null.
        if (resource != -256) {
            image = new ImageView(context);
            RelativeLayout.LayoutParams image_LayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            image_LayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            image_LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setLayoutParams(image_LayoutParams);
            image.setImageResource(resource);

            // The temp_id gives the text box an anchor for its RIGHT_OF rule; when no icon is
            // added, no child carries this id.
            image.setId(R.id.temp_id);
            image.setPadding(5, 5, 5, 5);
            addView(image);
        }
        else
        {
            if (path != null && !path.isEmpty())
            {
                image = new ImageView(context);
                RelativeLayout.LayoutParams image_LayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                image_LayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                image_LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setLayoutParams(image_LayoutParams);

                image.setId(R.id.temp_id);
                image.setPadding(5, 5, 5, 5);
                addView(image);

                // Loading is asynchronous: the ImageView is already in the layout and receives the
                // bitmap once ImageLoader delivers it, using the shared display options from
                // ComponentManager.
                ImageLoader.getInstance().displayImage(path,image,ComponentManager.GetGeneralImageLoaderDisplayOption(),
                        new SimpleImageLoadingListener());
            }
        }

        text_box = new TextView(context);
        // Full-height box placed right of the icon and vertically centred, so its text lines up
        // with the icon's middle.
        RelativeLayout.LayoutParams eyes_number_LayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        eyes_number_LayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        eyes_number_LayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.temp_id);

        text_box.setLayoutParams(eyes_number_LayoutParams);
        text_box.setText(text);
        text_box.setGravity(Gravity.CENTER);
        // Single-line by default; setSingleLine below can lift this after construction.
        text_box.setSingleLine(true);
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
     * Overridden so gravity sets the alignment of text inside the text box, not how this layout
     * places its children.
     */
    @Override
    public void setGravity(int gravity)
    {
        text_box.setGravity(gravity);
    }
    public void setTextAppearance(Context context, int TextAppearance)
    {
        text_box.setTextAppearance(context,TextAppearance);
    }
}
