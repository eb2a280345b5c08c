/*
 * Message becomes share extras: text, page description and link on separate lines, title as
 * subject.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Stand-in for the Weibo SDK's SendMultiMessageToWeiboRequest: posts a message (text and a web page) to Weibo.
 */
public class SendMultiMessageToWeiboRequest extends BaseRequest {

    public WeiboMultiMessage multiMessage;

    @Override
    boolean checkArgs() {
        return multiMessage != null && multiMessage.checkArgs();
    }

    @Override
    void fillIn(Intent intent) {
        StringBuilder text = new StringBuilder();
        if (multiMessage.textObject != null)
            text.append(multiMessage.textObject.text);
        if (multiMessage.mediaObject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, multiMessage.mediaObject.title);
            if (multiMessage.mediaObject.description != null)
                text.append(text.length() > 0 ? "\n" : "").append(multiMessage.mediaObject.description);
            text.append(text.length() > 0 ? "\n" : "").append(multiMessage.mediaObject.actionUrl);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
    }
}
