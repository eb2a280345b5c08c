/*
 * Sends a ShareInformation read from the intent extra to WeChat as a web page message: the link is
 * the page URL, and the title and description go on the message. The request goes through an
 * IWXAPI from WXAPIFactory, and a false result from sendReq shows a translated "Publish error"
 * toast. The activity finishes in onCreate whatever happens.
 */
package air.weixin_community;

import air.functional_class.LanguageHelper;
import air.mobile.component.Community_Entity.ShareInformation;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.Serializable;

/**
 * Shares the ShareInformation that WeiXinShareButton passes in ("WXShareInformation") to WeChat, as a web page
 * message, then closes.
 */
public class WeixinShareActivity extends Activity {

    /**
     * App ID passed to WXAPIFactory.createWXAPI.
     */
    private static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable data = getIntent().getSerializableExtra("WXShareInformation");
        //Share only once, not again when the activity is re-created
        if (savedInstanceState == null && data instanceof ShareInformation) {
            ShareInformation shareInformation = (ShareInformation) data;

            // Unlike the Weibo share, no subtitle is sent: only link, title and description.
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = shareInformation.getLinkToShare();
            WXMediaMessage message = new WXMediaMessage(webpageObject);
            message.title = shareInformation.getTitleToShare();
            message.description = shareInformation.getDescriptionToShare();

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = message;

            // IWXAPI 是第三方app和微信通信的openapi接口
            IWXAPI weixin_api = WXAPIFactory.createWXAPI(this, WEIXIN_APP_ID, false);
            // sendReq gives false when the request was not handed over; only then does the error
            // toast show.
            if (!weixin_api.sendReq(req)) {
                Toast.makeText(this, LanguageHelper.getInstance().getTranslatedWord("Publish error"), Toast.LENGTH_SHORT).show();
            }
        }
        // Finishes even without a usable extra or on re-creation, so the activity never stays
        // open.
        finish();
    }
}
