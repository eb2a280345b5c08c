/*
 * Share row that, on tap, loads the share image asynchronously and saves it to the device's image
 * store to obtain a content URI. It then opens a Twitter tweet composer prefilled with the
 * subtitle, link and image. The base listener is notified only after the composer is shown.
 */
package air.mobile.component.Community_Entity.Community_Buttons;

import air.functional_class.DebugHelper;
import air.mobile.component.Community_Entity.ShareInformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.ByteArrayOutputStream;
import java.net.URL;

public class TwitterShareButton extends BaseCommunityButton
{
    private ShareInformation shareInformation;
    private Context context;
    /**
     * Created as a field initializer, before the constructor assigns context and shareInformation;
     * it works because those fields are read only when a click happens.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only onLoadingComplete is overridden, so a failed or cancelled image load opens
            // nothing and notifies no one.
            ImageLoader.getInstance().loadImage(shareInformation.getImagePathToShare(), new SimpleImageLoadingListener(){
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    try {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        loadedImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                        // insertImage returns the new image's URI as a string, which Uri.parse
                        // turns into the composer attachment.
                        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                                loadedImage, "Title", null);
                        TweetComposer.Builder tweetComposer = new TweetComposer.Builder(context).
                                text(shareInformation.getSubtitleToShare()).
                                url(new URL(shareInformation.getLinkToShare())).
                                image(Uri.parse(path));
                        tweetComposer.show();
                        if(communityDialogOnShowListener != null)
                            communityDialogOnShowListener.onCommunityDialogOnShow();
                    }
                    catch (Exception e)
                    {
                        // Any failure above, such as a link rejected by new URL, is only logged;
                        // no composer opens and the listener is not called.
                        DebugHelper.PrintErrorMessage("Twitter Share Button : " + e.toString());
                    }
                    super.onLoadingComplete(imageUri, view, loadedImage);
                }
            });
        }
    };


    public TwitterShareButton(Context context, int Resource, String title, int ButtonHeight, ShareInformation shareInformation)
    {
        super(context, Resource, title, ButtonHeight);
        this.context = context;
        this.shareInformation = shareInformation;
        initView(ButtonHeight);
        this.setOnClickListener(onClickListener);
    }

    private void initView(int ButtonHeight)
    {
        LinearLayout.LayoutParams twitter_button_button_LayoutParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, ButtonHeight);
        // Full width with the given height, so the row fits the vertical button column the dialog
        // builds.
        this.setLayoutParams(twitter_button_button_LayoutParams);
        this.setPadding(0, 0, 0, 0);
    }
}
