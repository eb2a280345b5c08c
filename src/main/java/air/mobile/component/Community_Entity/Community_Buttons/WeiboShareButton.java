/*
 * Share row for Weibo. Each tap creates a Weibo share API and checks whether the Weibo app is
 * installed. It then starts WeiboShareActivity with the ShareInformation under the key
 * WBShareInformation and notifies the base listener.
 */
package air.mobile.component.Community_Entity.Community_Buttons;

import air.mobile.component.Community_Entity.ShareInformation;
import air.weibo_community.WeiboShareActivity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

public class WeiboShareButton extends BaseCommunityButton
{
    private Context context;
    public WeiboShareButton(Context context, int Resource, String title, int ButtonHeight, final ShareInformation shareInformation)
    {
        super(context,Resource, title, ButtonHeight);
        this.context = context;
        initView(ButtonHeight);

        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new API instance is created on every tap rather than reused.
                IWeiboShareAPI weiboShareAPI = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
                boolean isInstalledWeibo = weiboShareAPI.isWeiboAppInstalled();
                weiboShareAPI.getWeiboAppSupportAPI();
                // Both branches start the same activity with the same extra, so the outcome does
                // not depend on whether Weibo is installed.
                if(isInstalledWeibo)
                {
                    Intent i = new Intent(context, WeiboShareActivity.class);
                    i.putExtra("WBShareInformation",shareInformation);
                    context.startActivity(i);
                }
                else
                {
                    Intent i = new Intent(context, WeiboShareActivity.class);
                    i.putExtra("WBShareInformation",shareInformation);
                    context.startActivity(i);
                }
                // Notified after the activity start is requested, in both branches.
                if(communityDialogOnShowListener != null)
                    communityDialogOnShowListener.onCommunityDialogOnShow();
            }
        });


    }

    private void initView(int ButtonHeight)
    {
        // Full-width, ButtonHeight-tall row with zero margins and padding for the dialog's
        // vertical column.
        LinearLayout.LayoutParams weibo_button_LayoutParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, ButtonHeight);
        weibo_button_LayoutParams.setMargins(0, 0 ,0 ,0);
        this.setLayoutParams(weibo_button_LayoutParams);
        this.setPadding(0, 0, 0, 0);
    }
}
