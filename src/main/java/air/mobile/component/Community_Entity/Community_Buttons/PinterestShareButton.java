/*
 * Wraps a Pinterest PinItButton inside a share row so that tapping anywhere on the row triggers
 * the pin. The static factory sets the library-wide partner id and debug mode and builds the
 * PinItButton from the ShareInformation. It then hands the button to the private constructor,
 * which wires row clicks to the PinItButton and the pin result back to the dialog listener.
 */
package air.mobile.component.Community_Entity.Community_Buttons;

import air.R;
import air.global_variable_set.AppInfo;
import air.mobile.component.Community_Entity.ShareInformation;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pinterest.pinit.PinItButton;
import com.pinterest.pinit.PinItListener;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class PinterestShareButton extends BaseCommunityButton
{
    public static PinterestShareButton newInstance(Context context, int ImageResource, String title, int ButtonHeight, ShareInformation shareInformation, CommunityDialogOnShowListener communityDialogOnShowListener)
    {
        // These setters are static, so they apply to every PinItButton in the process, not just
        // this one.
        PinItButton.setPartnerId(context.getString(R.string.pinterestID));
        PinItButton.setDebugMode(AppInfo.DebugMode.PinterestShareButton);
        PinItButton pinItButton = new PinItButton( context );
        // The base constructor later replaces these layout params, the padding and the FIT_XY
        // scale type with its own square, padding of 10 and FIT_CENTER; only the image and the
        // share fields set here persist.
        LinearLayout.LayoutParams pinterest_button_LayoutParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, ButtonHeight);
        pinterest_button_LayoutParams.setMargins(0, 0 ,0 ,0);
        pinItButton.setLayoutParams(pinterest_button_LayoutParams);
        pinItButton.setImageResource(ImageResource);
        pinItButton.setScaleType(ImageView.ScaleType.FIT_XY);
        pinItButton.setPadding(0, 0, 0, 0);
        pinItButton.setImageUrl(shareInformation.getImagePathToShare());
        pinItButton.setUrl(shareInformation.getLinkToShare());
        pinItButton.setContentDescription(shareInformation.getDescriptionToShare());
        PinterestShareButton pinterestShareButton = new PinterestShareButton(context, pinItButton, title, ButtonHeight, shareInformation);
        pinterestShareButton.setCommunityDialogOnShowListener(communityDialogOnShowListener);
        return pinterestShareButton;

    }

    private PinterestShareButton(final Context context, final PinItButton imageView, String title, int ButtonHeight, final ShareInformation shareInformation) {
        super(context, imageView, title, ButtonHeight);
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // callOnClick exists only from API level 15, so older devices fall back to
                // performClick.
                if (Build.VERSION.SDK_INT < 15) {
                    imageView.performClick();
                } else {
                    imageView.callOnClick();
                }
            }
        });
        imageView.setListener(new PinItListener() {
            @Override
            public void onComplete(boolean completed) {
                // The dialog listener fires whether or not the pin completed.
                super.onComplete(completed);
                if(communityDialogOnShowListener != null)
                    communityDialogOnShowListener.onCommunityDialogOnShow();
            }
        });
    }
}
