/*
 * An ImageView that shows the play drawable as its background and carries RelativeLayout params
 * centering it, so it is meant to be added directly to a RelativeLayout.
 */
package air.mobile.component;

import air.R;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class VideoPlayButton extends ImageView{
    public VideoPlayButton(Context context) {
        super(context);
        final ImageView play_button_image = this;
        // Because the drawable is set as the background rather than the image source, the scale
        // type set below has no drawable to act on.
        play_button_image.setBackgroundResource(R.drawable.zg_setting_play_button);
        RelativeLayout.LayoutParams play_button_image_LayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The params are RelativeLayout params, so the centering rule only applies when the parent
        // is a RelativeLayout.
        play_button_image_LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        play_button_image.setLayoutParams(play_button_image_LayoutParams);
        play_button_image.setScaleType(ScaleType.FIT_CENTER);

    }
}
