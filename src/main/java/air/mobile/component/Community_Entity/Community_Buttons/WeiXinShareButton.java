/*
 * Share row for WeChat. Each tap registers the app through the WeChat API created at construction.
 * If registration succeeds, the tap starts WeixinShareActivity with the ShareInformation as a
 * serializable extra and notifies the base listener. A failed registration shows a translated
 * error toast instead and notifies no one.
 */
package air.mobile.component.Community_Entity.Community_Buttons;

import air.functional_class.DebugHelper;
import air.functional_class.LanguageHelper;
import air.global_variable_set.AppInfo;
import air.mobile.component.Community_Entity.ShareInformation;
import air.weixin_community.WeixinShareActivity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeiXinShareButton extends BaseCommunityButton
{
    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI weixin_api;
    /**
     * Read once at construction; controls whether the registration-failure message is printed.
     */
    private boolean isDebug = AppInfo.DebugMode.WeiXinShareButton;
    public WeiXinShareButton(final Context context, int Resource, String title, int ButtonHeight, final ShareInformation shareInformation)
    {
        super(context,Resource, title, ButtonHeight);
        initView(context, ButtonHeight);
        // Created once per button and reused by every click.
        weixin_api= WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID",false);

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // 将该app注册到微信
                boolean WeixinRegisterStatus = weixin_api.registerApp("YOUR_WEIXIN_APP_ID");

                // registerApp is repeated on every tap rather than done once at construction.
                if(WeixinRegisterStatus) {
                    Intent intent = new Intent(context, WeixinShareActivity.class);
                    // The receiving activity must read the extra under this same key.
                    intent.putExtra("WXShareInformation",shareInformation);
                    context.startActivity(intent);
                    if(communityDialogOnShowListener != null)
                        communityDialogOnShowListener.onCommunityDialogOnShow();

                }
                else
                {
                    DebugHelper.PrintMessage("WeiXinShareButton => RegisterApp failed !", isDebug);
                    Toast.makeText(context, LanguageHelper.getInstance().getTranslatedWord("Abnormal Error found from Wei Xin Registration !"), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void initView(Context context, int ButtonHeight)
    {
        // Full-width, ButtonHeight-tall params with no margins, so the row stacks in the dialog's
        // vertical column.
        LinearLayout.LayoutParams LayoutParams1 = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, ButtonHeight);
        LayoutParams1.setMargins(0, 0, 0 , 0);
        this.setLayoutParams(LayoutParams1);
        this.setPadding(0, 0, 0, 0);
    }
}
