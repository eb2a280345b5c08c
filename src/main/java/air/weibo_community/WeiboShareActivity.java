/*
 * Posts a ShareInformation read from the intent extra to Weibo: its subtitle becomes the post
 * text, and its title, description and link form an attached web page. The message goes out
 * through the share API from WeiboShareSDK, and a false result from sendRequest shows a translated
 * "Publish error" toast. The activity finishes in onCreate whatever happens, so it shows no screen
 * of its own.
 */
package air.weibo_community;

import air.functional_class.LanguageHelper;
import air.mobile.component.Community_Entity.ShareInformation;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import java.io.Serializable;

/**
 * Shares the ShareInformation that WeiboShareButton passes in ("WBShareInformation") to Weibo, as a text with the
 * shared web page, then closes.
 */
public class WeiboShareActivity extends Activity {

    /**
     * App key passed to WeiboShareSDK.createWeiboAPI.
     */
    private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable data = getIntent().getSerializableExtra("WBShareInformation");
        //Share only once, not again when the activity is re-created
        if (savedInstanceState == null && data instanceof ShareInformation) {
            ShareInformation shareInformation = (ShareInformation) data;

            // The text part carries the subtitle; the web page part carries the title and
            // description and opens the shared link.
            TextObject textObject = new TextObject();
            textObject.text = shareInformation.getSubtitleToShare();
            WebpageObject webpageObject = new WebpageObject();
            webpageObject.title = shareInformation.getTitleToShare();
            webpageObject.description = shareInformation.getDescriptionToShare();
            webpageObject.actionUrl = shareInformation.getLinkToShare();

            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            weiboMessage.textObject = textObject;
            weiboMessage.mediaObject = webpageObject;
            SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
            request.multiMessage = weiboMessage;

            IWeiboShareAPI weiboShareAPI = WeiboShareSDK.createWeiboAPI(this, WEIBO_APP_KEY);
            // sendRequest gives false when the request could not be handed to Weibo; only then
            // does the error toast show.
            if (!weiboShareAPI.sendRequest(this, request)) {
                Toast.makeText(this, LanguageHelper.getInstance().getTranslatedWord("Publish error"), Toast.LENGTH_SHORT).show();
            }
        }
        // Runs even when the extra is missing or of another type, or on re-creation, so the
        // activity never stays open.
        finish();
    }
}
