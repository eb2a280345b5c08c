/*
 * Builds a white, horizontal share row with a square icon of height by height on the left and a
 * medium-text title beside it that fills the row's height. One constructor creates the icon from a
 * drawable resource. The other adopts an ImageView the caller already built, so a subclass can
 * supply an interactive view as the icon. Subclasses add the click behaviour and call the shared
 * listener once a share action has been launched.
 */
package air.mobile.component.Community_Entity.Community_Buttons;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseCommunityButton extends LinearLayout {

    /**
     * Callback that subclasses fire after a share screen or composer has been opened;
     * ShareEntityDialog uses it to react to sharing.
     */
    public interface CommunityDialogOnShowListener
    {
        void onCommunityDialogOnShow();
    }
    /**
     * Protected so subclasses read it at event time; null means nobody is notified, and each
     * subclass checks for that.
     */
    protected CommunityDialogOnShowListener communityDialogOnShowListener;
    public void setCommunityDialogOnShowListener(CommunityDialogOnShowListener communityDialogOnShowListener) {
        this.communityDialogOnShowListener = communityDialogOnShowListener;
    }

    /**
     * height sets both the minimum row height and the icon's square size.
     */
    public BaseCommunityButton(final Context context,int Resource, String title, int height) {
        super(context );
        setOrientation(LinearLayout.HORIZONTAL);
        setMinimumHeight(height);
        setBackgroundColor(Color.WHITE);

        ImageView imageView = new ImageView( context );
        imageView.setPadding(10,10, 10, 10);
        imageView.setImageResource(Resource);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(height, height));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        TextView textView = new TextView( context );
        textView.setPadding(20,20, 20, 20);
        textView.setTextAppearance( context, android.R.style.TextAppearance_DeviceDefault_Medium);
        textView.setText(title);
        textView.setGravity( Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //No weight is assigned to the TextView, so it stays in the same row as the image
        addView(imageView);
        addView(textView);
    }

    /**
     * The caller's ImageView has its padding, layout params and scale type overwritten here, so
     * any such settings made before this call are lost.
     */
    public BaseCommunityButton(final Context context,ImageView imageView, String title, int height) {
        super(context );
        setOrientation(LinearLayout.HORIZONTAL);
        setMinimumHeight(height);
        setBackgroundColor(Color.WHITE);

        imageView.setPadding(10,10, 10, 10);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(height, height));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        TextView textView = new TextView( context );
        textView.setPadding(20,20, 20, 20);
        textView.setTextAppearance( context, android.R.style.TextAppearance_DeviceDefault_Medium);
        textView.setText(title);
        textView.setGravity( Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //No weight is assigned to the TextView, so it stays in the same row as the image
        addView(imageView);
        addView(textView);
    }
}
