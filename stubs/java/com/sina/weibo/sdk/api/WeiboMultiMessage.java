package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's WeiboMultiMessage: a Weibo post made of a text and a web page.
 */
public class WeiboMultiMessage {

    public TextObject textObject;
    public WebpageObject mediaObject;

    public boolean checkArgs() {
        boolean hasText = textObject != null && textObject.text != null && !textObject.text.isEmpty();
        boolean hasPage = mediaObject != null && mediaObject.actionUrl != null && !mediaObject.actionUrl.isEmpty();
        return hasText || hasPage;
    }
}
