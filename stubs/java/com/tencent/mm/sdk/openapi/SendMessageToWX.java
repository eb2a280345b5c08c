/*
 * Message becomes share extras: title as subject, description and link on separate lines.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/**
 * Stand-in for the WeChat SDK's SendMessageToWX: the request that sends a message to a WeChat chat.
 */
public class SendMessageToWX {

    public static class Req extends BaseReq {

        public WXMediaMessage message;

        @Override
        boolean checkArgs() {
            return message != null && message.mediaObject != null
                    && message.mediaObject.webpageUrl != null && !message.mediaObject.webpageUrl.isEmpty();
        }

        @Override
        void fillIn(Intent intent) {
            intent.putExtra(Intent.EXTRA_SUBJECT, message.title);
            StringBuilder text = new StringBuilder();
            if (message.description != null)
                text.append(message.description).append("\n");
            text.append(message.mediaObject.webpageUrl);
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        }
    }
}
