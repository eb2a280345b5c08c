package com.elmefen.socialmedia;

import com.elmefen.Config;

/**
 * Keys of the social media the ads share to, and their part of the host
 * activity's life cycle
 */
public class SocialMediaUtil {
	public static String weibo_appkey;
	public static String twitter_appkey;
	public static String twitter_appsecret;
	public static String TWITTER_CALLBACK_URL;

	public static void onPause() {
		Config.LogDebug("SocialMediaUtil", "onPause, media login pending: " + (Config.MediaLoginTimeStamp > 0));
	}

	/** A media login still pending when the activity goes is abandoned **/
	public static void onDestroy() {
		Config.MediaLoginTimeStamp = 0;
		Config.LogDebug("SocialMediaUtil", "onDestroy");
	}
}
