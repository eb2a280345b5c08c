/*
 * A dialog that stacks one share row per network plus a cancel row, all sharing one
 * ShareInformation. The constructors store the context weakly, fix the share data and compute a
 * row height of one tenth of the screen. onCreate then builds the rows, optionally including a
 * Facebook row loaded by reflection whose extra argument comes from the subclass's
 * SetUiLifecycleHelper. Every row's share callback is forwarded to a single dialog-level listener,
 * which the owner can set or replace at any time because it is read only when a row reports a
 * share.
 */
package air.mobile.component.Community_Entity;

import air.R;
import air.functional_class.DebugHelper;
import air.functional_class.DimensionHelper;
import air.functional_class.LanguageHelper;
import air.global_variable_set.AppInfo;
import air.global_variable_set.Globals;
import air.mobile.component.CancelButton;
import air.mobile.component.Community_Entity.Community_Buttons.BaseCommunityButton;
import air.mobile.component.Community_Entity.Community_Buttons.PinterestShareButton;
import air.mobile.component.Community_Entity.Community_Buttons.TwitterShareButton;
import air.mobile.component.Community_Entity.Community_Buttons.WeiXinShareButton;
import air.mobile.component.Community_Entity.Community_Buttons.WeiboShareButton;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;

public abstract class ShareEntityDialog extends Dialog implements CancelButton.OnCancelListener
{
    /**
     * Shared by every row and the cancel button so they all have the same height.
     */
    private int ButtonHeight;
    /**
     * Built once in the constructor and handed unchanged to every row.
     */
    private ShareInformation shareInformation;

    public interface ShareEntityDialogSharingReactListener
    {
        void onShareEntityDialogSharingReact();
    }

    /**
     * May stay null, in which case share callbacks are dropped.
     */
    private ShareEntityDialogSharingReactListener shareEntityDialogSharingReactListener;
    public void setShareEntityDialogSharingReactListener(
            ShareEntityDialogSharingReactListener shareEntityDialogSharingReactListener)
    {
        this.shareEntityDialogSharingReactListener = shareEntityDialogSharingReactListener;
    }
    /**
     * Passed only to the CancelButton.
     */
    private int FrameColor;
    /**
     * Held weakly; if the context has been collected before onCreate runs, the dialog gets no
     * content view at all.
     */
    private WeakReference<Context> contextWeakReference;

    //Create ShareEntityDialog for an entity (Recipe , Video , Gallery)
    public ShareEntityDialog( Context input_context, AppInfo.ShareType shareType,
                              String id, String type, String shareImagePath, String shareSubtitle , String shareDescription, int FrameColor) {
        super( input_context, R.style.SharePenalWithSlideAnim );
        this.contextWeakReference = new WeakReference<>(input_context);
        this.FrameColor = FrameColor;
        // The link comes from ShareInfoHelper using the entity type, current global language and
        // id, while the title is fixed; a null or empty image, subtitle or description falls back
        // to the ShareInformation defaults.
        shareInformation = new ShareInformation(shareType, ShareInfoHelper.GetSharePath(type, Globals.GetGlobalLanguage(), id),
                shareImagePath, "HomeKitchen 家常廚", shareSubtitle, shareDescription);
        // One tenth of the screen height, rounded down: a screen height of 1920 gives 192, and
        // 1279 gives 127.
        this.ButtonHeight = (int) Math.floor(DimensionHelper.ScreenHeight(input_context) / 10.0);
    }

    //Create ShareEntityDialog directly by passing ShareInformation
    public ShareEntityDialog( Context input_context , ShareInformation shareInformation, int FrameColor) {
        super( input_context, R.style.SharePenalWithSlideAnim );
        this.contextWeakReference = new WeakReference<>(input_context);
        this.FrameColor = FrameColor;
        // The caller's ShareInformation is used as given, with its own defaults already applied by
        // its constructor.
        this.shareInformation = shareInformation;
        this.ButtonHeight = (int) Math.floor(DimensionHelper.ScreenHeight(input_context) / 10.0);
    }


    /**
     * Supplies the last constructor argument for the reflected Facebook row; it is called only
     * when that class and constructor are found.
     */
    public abstract Object SetUiLifecycleHelper();
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        final Context context = contextWeakReference.get();
        if(context != null) {
            LinearLayout button_container = new LinearLayout(context);
            // The column is pinned to the bottom of the RelativeLayout wrapper and wraps its
            // content height.
            RelativeLayout.LayoutParams button_container_LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            button_container_LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            button_container.setLayoutParams(button_container_LayoutParams);
            button_container.setOrientation(LinearLayout.VERTICAL);

            //The Facebook share button is created through reflection
            try {
                // Looked up by name so this code compiles without that class; a missing class
                // throws, is caught below, and the dialog simply shows the other rows.
                Class facebookShareButtonClass = Class.forName("air.com.daydaycook.mobile.Community_Buttons.FacebookShareButton");
                // The constructor must declare exactly these six parameter types, with the last
                // one declared as Object.
                Constructor facebookShareButtonConstructor= facebookShareButtonClass.getConstructor(
                        Context.class, int.class, String.class, int.class, ShareInformation.class, Object.class
                );
                Object button = facebookShareButtonConstructor.newInstance(context,
                        R.drawable.share_facebook, LanguageHelper.getInstance().getTranslatedWord("Facebook"), ButtonHeight,
                        shareInformation, SetUiLifecycleHelper());
                // An object that does not extend BaseCommunityButton is built but never added.
                if(button instanceof BaseCommunityButton)
                {
                    // Added before the other rows, so when present it sits at the top of the
                    // column.
                    button_container.addView((BaseCommunityButton)button);
                    ((BaseCommunityButton)button).setCommunityDialogOnShowListener(new BaseCommunityButton.CommunityDialogOnShowListener() {
                        @Override
                        public void onCommunityDialogOnShow() {
                            if(shareEntityDialogSharingReactListener != null)
                            {
                                shareEntityDialogSharingReactListener.onShareEntityDialogSharingReact();
                            }
                        }
                    });
                }
            }
            catch (Exception ex)
            {
                // Any exception from lookup, construction or SetUiLifecycleHelper lands here and
                // is only logged.
                DebugHelper.PrintErrorMessage("ShareEntityDialog facebookShareButton Error : " + ex.getMessage());
            }
            // The remaining rows are always built; each forwards its share callback to the dialog
            // listener, which is checked for null at call time.
            TwitterShareButton twitter_button = new TwitterShareButton(context, R.drawable.share_twitter,
                    LanguageHelper.getInstance().getTranslatedWord("Twitter"), ButtonHeight, shareInformation);
            twitter_button.setCommunityDialogOnShowListener(new BaseCommunityButton.CommunityDialogOnShowListener() {
                @Override
                public void onCommunityDialogOnShow() {
                    if(shareEntityDialogSharingReactListener != null)
                    {
                        shareEntityDialogSharingReactListener.onShareEntityDialogSharingReact();
                    }
                }
            });
            // Pinterest takes its listener through the factory instead of the setter.
            PinterestShareButton pinterest_button = PinterestShareButton.newInstance(
                    context, R.drawable.share_pinterest, LanguageHelper.getInstance().getTranslatedWord("Pinterest"),
                    ButtonHeight, shareInformation, new BaseCommunityButton.CommunityDialogOnShowListener() {
                        @Override
                        public void onCommunityDialogOnShow() {
                            if(shareEntityDialogSharingReactListener != null)
                            {
                                shareEntityDialogSharingReactListener.onShareEntityDialogSharingReact();
                            }
                        }
                    });
            WeiboShareButton weibo_button = new WeiboShareButton(context, R.drawable.share_weibo,
                    LanguageHelper.getInstance().getTranslatedWord("Weibo"), ButtonHeight, shareInformation);
            weibo_button.setCommunityDialogOnShowListener(new BaseCommunityButton.CommunityDialogOnShowListener() {
                @Override
                public void onCommunityDialogOnShow() {
                    if(shareEntityDialogSharingReactListener != null)
                    {
                        shareEntityDialogSharingReactListener.onShareEntityDialogSharingReact();
                    }
                }
            });
            WeiXinShareButton weixin_button = new WeiXinShareButton(context, R.drawable.share_weixin,
                    LanguageHelper.getInstance().getTranslatedWord("Weixin"), ButtonHeight, shareInformation);
            weixin_button.setCommunityDialogOnShowListener(new BaseCommunityButton.CommunityDialogOnShowListener() {
                @Override
                public void onCommunityDialogOnShow() {
                    if(shareEntityDialogSharingReactListener != null)
                    {
                        shareEntityDialogSharingReactListener.onShareEntityDialogSharingReact();
                    }
                }
            });
            CancelButton cancelButton = new CancelButton(context, ButtonHeight, FrameColor);
            // Dismisses only if still showing, so a repeated tap does not dismiss twice.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isShowing())
                        dismiss();
                }
            });
            // The order of addView fixes the on-screen order below any Facebook row: Twitter,
            // Pinterest, Weibo, Weixin, then Cancel.
            button_container.addView(twitter_button);
            button_container.addView(pinterest_button);
            button_container.addView(weibo_button);
            button_container.addView(weixin_button);
            button_container.addView(cancelButton);
            RelativeLayout container = new RelativeLayout(context);
            container.addView( button_container );
            ViewGroup.LayoutParams this_LayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            setContentView(container, this_LayoutParams);
            // Applied after setContentView so the dialog window spans the full width and is only
            // as tall as its rows.
            this.getWindow().setLayout( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        }
    }
    /**
     * Satisfies CancelButton.OnCancelListener by dismissing the dialog.
     */
    @Override
    public void onCancel() {
        this.dismiss();
    }
}
