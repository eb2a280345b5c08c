/*
 * Collects the shared helpers of the ad code: localized interface texts, the click handler that
 * routes an ad's expanded content to an in-app browser, dialer dialog, media dialog or outside
 * app, fire-and-forget tracking hits, connection setup, image decoding and device checks.
 * checkPermission scans the manifest and fills static flags such as foundCallPhone, which
 * onAdClick reads later, so it has to run before phone-link clicks can do anything. onAdClick
 * records each accepted click through logAdEvent and blocks repeat clicks with each dialog class's
 * static isShown flag, which that dialog's cancel and dismiss listeners clear. Orientation values
 * and opened-dialog lists are kept per sid in two static maps reached through the SID accessors.
 */
package com.elmefen;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

/**
 * Holds only static members and the nested Language class, so every field here is process-wide
 * state that all callers share.
 */
public final class Commons {
	/**
	 * The constants come in parallel sets: each interface text has an English, a traditional
	 * Chinese and a simplified Chinese value, and Language copies one set into its fields. Adding
	 * a text means adding all three variants plus a field in Language that is assigned in every
	 * branch.
	 */
	final static String  	SKIP_ENG  = "Skip";
	final static String	SKIP_CHT  = "跳過";
	final static String	SKIP_CHS  = "跳过";
	final static String	CONFIRM_ENG  = "OK";
	final static String  	CONFIRM_CHT  = "確定";
	final static String  	CONFIRM_CHS  = "确定";
	final static String  	CANCEL_ENG  = "Cancel";
	final static String  	CANCEL_CHT  = "取消";
	final static String	CANCEL_CHS  = "取消";
	final static String  	CLOSE_ENG  = "Close";
	final static String  	CLOSE_CHT = "關閉";
	final static String	CLOSE_CHS = "关闭";
	final static String  	MESSAGE_MARKET_ENG  = "Connect to the Google Play and download Android App";
	final static String  	MESSAGE_MARKET_CHT  = "連結到Google Play下載Android App";
	final static String  	MESSAGE_MARKET_CHS  = "链接到Google Play下载Android App";
	final static String  	MESSAGE_WEBLINK_ENG  = "Process to the URL:";
	final static String  	MESSAGE_WEBLINK_CHT  = "連結到網址:";
	final static String  	MESSAGE_WEBLINK_CHS = "连接到网址:";
	final static String	MESSAGE_CALL_ENG = "Call to the number:";
	final static String  	MESSAGE_CALL_CHT= "撥打電話到:";
	final static String  	MESSAGE_CALL_CHS="拨打电话到:";
	final static String	FAILED_OPEN_LINK_ENG= "Failed to open link";
	final static String  	FAILED_OPEN_LINK_CHT= "無法打開鏈接";
	final static String  	FAILED_OPEN_LINK_CHS= "无法打开链接";
	final static String  	NOW_LOADING_ENG = "Now loading, please wait......";
	final static String  	NOW_LOADING_CHT = "載入中請稍候......";
	final static String  	NOW_LOADING_CHS = "加载中请稍候......";
	final static String  	SELFIE_UPLOADING_ENG = "Uploading...";
	final static String  	SELFIE_UPLOADING_CHT = "上傳中...";
	final static String  	SELFIE_UPLOADING_CHS = "上载中...";
	final static String  	SELFIE_UPLOAD_COMPLETE_ENG= "Congratulations! Photo was uploaded successfully!";
	final static String  	SELFIE_UPLOAD_COMPLETE_CHT = "恭喜！照片已經上傳成功！";
	final static String  	SELFIE_UPLOAD_COMPLETE_CHS = "恭喜！照片已经上传成功！";
	final static String  	SELFIE_UPLOAD_FAIL_ENG = "Sorry, upload failed, please try again later.";
	final static String  	SELFIE_UPLOAD_FAIL_CHT = "照片未能上傳，請稍後再試。";
	final static String  	SELFIE_UPLOAD_FAIL_CHS = "照片未能上传，请稍后再试。";
	final static String  	SELFIE_SAVE_TO_GALLERY_ENG = "Photo was saved to album";
	final static String  	SELFIE_SAVE_TO_GALLERY_CHT = "相片保存到相簿";
	final static String	SELFIE_SAVE_TO_GALLERY_CHS = "相片保存到相簿";
	final static String  	SELFIE_UNABLE_SAVE_TO_GALLLERY_ENG = "Photo cannot be saved to album";
	final static String  	SELFIE_UNABLE_SAVE_TO_GALLLERY_CHT = "相片未能保存到相簿";
	final static String  	SELFIE_UNABLE_SAVE_TO_GALLLERY_CHS = "相片未能保存到相簿";
	final static String	SELFIE_serviceDisabledTxt_ENG="Service is not available, please try again later.";
	final static String	SELFIE_serviceDisabledTxt_CHT="對不起，您的裝置未能支援這個功能。";
	final static String	SELFIE_serviceDisabledTxt_CHS = "对不起，您的装置未能支援这个功能。";
	final static String	SELFIE_serviceUnavailableTxt_ENG = "Sorry, your device does not support this service.";
	final static String 	SELFIE_serviceUnavailableTxt_CHT = "對不起，您的裝置未能支援這個功能。";
	final static String  	SELFIE_serviceUnavailableTxt_CHS = "对不起，您的装置未能支援这个功能。";
	final static String	SELFIE_serviceDisabledPhotoTxt_ENG = "Sorry, your device does not support this service.";
	final static String  	SELFIE_serviceDisabledPhotoTxt_CHT = "對不起，您的裝置未能支援這個功能。";
	final static String  	SELFIE_serviceDisabledPhotoTxt_CHS = "对不起，您的装置未能支援这个功能。";
	final static String  	SELFIE_serviceUnavailablePhotoTxt_ENG = "Sorry, your device does not support this service.";
	final static String  	SELFIE_serviceUnavailablePhotoTxt_CHT  = "對不起，您的裝置未能支援這個功能。";
	final static String	SELFIE_serviceUnavailablePhotoTxt_CHS = "对不起，您的装置未能支援这个功能。";
	
	public static final String SDPath= "/PixelPreCache/";
	/**
	 * Full manifest permission names; checkPermission matches requested permissions against them
	 * by exact string equality.
	 */
	public static final String camera_permission="android.permission.CAMERA";
	public static final String write_ext_storage="android.permission.WRITE_EXTERNAL_STORAGE";
	public static final String record_audio_permission="android.permission.RECORD_AUDIO";
	/**
	 * These two start false and only checkPermission sets them, and only ever to true, so they
	 * stay false until that scan has run and never go back to false.
	 */
	public static boolean cameraAccessInManifest=false;
	public static boolean recordAudioInManifest=false;
	public static final String ERROR_RETURN_ITEM_EMPTY="Return item is empty";
	public static final String ERROR_UNKNOWN_BANNER_TYPE="Unknown Banner Type";
	public static Boolean is_RM5_Selfie_Running = false;
	
	/**
	 * Filled by checkPermission in the same way; onAdClick reads foundCallPhone to decide whether
	 * a phone-link ad does anything at all.
	 */
	public static boolean foundInternet = false;
	public static boolean foundCallPhone = false;
	public static boolean foundReadPhoneState = false;
	public static boolean foundAccessNetworkState = false;
	
	
	/**
	 * Plain map from sid to an orientation value; a second put for the same sid replaces the
	 * first.
	 */
	private static HashMap<String, Integer> orientationMap= new HashMap<String, Integer>();
	/**
	 * Maps a sid to the list object the caller passed in, stored by reference, so later changes to
	 * that list are seen through getOpenedDialogsBySID.
	 */
	private static HashMap<String, ArrayList<Dialog>> dialogsMap= new HashMap<String, ArrayList<Dialog>>();
	
	public static boolean justPlayVideoBanner=false;
	
	// current GPS location
	public static String gpsLocation="";
	
				/**
				 * Builds the send intent but does not start it; the caller must launch it. The
				 * address is wrapped in a one-element array because EXTRA_EMAIL expects a String
				 * array, and the message/rfc822 type narrows the handlers to email-capable apps.
				 */
				public static Intent newEmailIntent(Context context, String address, String subject,
						String body, String cc) {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.putExtra(Intent.EXTRA_EMAIL, new String[] { address });
					intent.putExtra(Intent.EXTRA_TEXT, body);
					intent.putExtra(Intent.EXTRA_SUBJECT, subject);
					intent.putExtra(Intent.EXTRA_CC, cc);
					intent.setType("message/rfc822");
					return intent;
				}
	
				/**
				 * Resolves every interface text once for a Config.Language value. All eighteen
				 * fields are final, so the compiler requires each switch branch to assign every
				 * one of them; a new field must be added to all three branches.
				 */
				public static class Language {
					public final String SKIP;
					public final String CONFIRM;
					public final String CANCEL;
					public final String MESSAGE_MARKET;
					public final String MESSAGE_WEBLINK;
					public final String MESSAGE_CALL;
					public final String FAILED_OPEN_LINK;
					public final String NOW_LOADING;
					public final String CLOSE;
					public final String SELFIE_UPLOADING;
					public final String SELFIE_UPLOAD_COMPLETE;
					public final String SELFIE_UPLOAD_FAIL;
					public final String SELFIE_SAVE_TO_GALLERY;
					public final String SELFIE_UNABLE_SAVE_TO_GALLLERY;
					public final String SELFIE_serviceDisabledTxt;
					public final String SELFIE_serviceUnavailableTxt;
					public final String SELFIE_serviceDisabledPhotoTxt;
					public final String SELFIE_serviceUnavailablePhotoTxt;

					public Language(Config.Language language){
						// Only the two Chinese values get their own texts; any other value falls
						// to the default branch and gets English. A null language throws
						// NullPointerException from the switch.
						switch(language){
							case TRADITIONAL_CHINESE:
									SKIP= SKIP_CHT;
									CONFIRM=CONFIRM_CHT;
									CANCEL=CANCEL_CHT;
									MESSAGE_MARKET=MESSAGE_MARKET_CHT;
									MESSAGE_WEBLINK=MESSAGE_WEBLINK_CHT;
									MESSAGE_CALL=MESSAGE_CALL_CHT;
									FAILED_OPEN_LINK=FAILED_OPEN_LINK_CHT;
									NOW_LOADING=NOW_LOADING_CHT;
									CLOSE=CLOSE_CHT;
									SELFIE_UPLOADING=SELFIE_UPLOADING_CHT;
									SELFIE_UPLOAD_COMPLETE=SELFIE_UPLOAD_COMPLETE_CHT;
									SELFIE_UPLOAD_FAIL=SELFIE_UPLOAD_FAIL_CHT;
									SELFIE_SAVE_TO_GALLERY=SELFIE_SAVE_TO_GALLERY_CHT;
									SELFIE_UNABLE_SAVE_TO_GALLLERY=SELFIE_UNABLE_SAVE_TO_GALLLERY_CHT;
									SELFIE_serviceDisabledTxt=SELFIE_serviceDisabledTxt_CHT;
									SELFIE_serviceUnavailableTxt=SELFIE_serviceUnavailableTxt_CHT;
									SELFIE_serviceDisabledPhotoTxt=SELFIE_serviceDisabledPhotoTxt_CHT;
									SELFIE_serviceUnavailablePhotoTxt=SELFIE_serviceUnavailablePhotoTxt_CHT;
									break;
							case SIMPIFIED_CHINESE:
									SKIP= SKIP_CHS;
									CONFIRM=CONFIRM_CHS;
									CANCEL=CANCEL_CHS;
									MESSAGE_MARKET=MESSAGE_MARKET_CHS;
									MESSAGE_WEBLINK=MESSAGE_WEBLINK_CHS;
									MESSAGE_CALL=MESSAGE_CALL_CHS;
									FAILED_OPEN_LINK=FAILED_OPEN_LINK_CHS;
									NOW_LOADING=NOW_LOADING_CHS;
									CLOSE=CLOSE_CHS;
									SELFIE_UPLOADING=SELFIE_UPLOADING_CHS;
									SELFIE_UPLOAD_COMPLETE=SELFIE_UPLOAD_COMPLETE_CHS;
									SELFIE_UPLOAD_FAIL=SELFIE_UPLOAD_FAIL_CHS;
									SELFIE_SAVE_TO_GALLERY=SELFIE_SAVE_TO_GALLERY_CHS;
									SELFIE_UNABLE_SAVE_TO_GALLLERY=SELFIE_UNABLE_SAVE_TO_GALLLERY_CHS;
									SELFIE_serviceDisabledTxt=SELFIE_serviceDisabledTxt_CHS;
									SELFIE_serviceUnavailableTxt=SELFIE_serviceUnavailableTxt_CHS;
									SELFIE_serviceDisabledPhotoTxt=SELFIE_serviceDisabledPhotoTxt_CHS;
									SELFIE_serviceUnavailablePhotoTxt=SELFIE_serviceUnavailablePhotoTxt_CHS;
									break;		
							default:
									SKIP= SKIP_ENG;
									CONFIRM=CONFIRM_ENG;
									CANCEL=CANCEL_ENG;
									MESSAGE_MARKET=MESSAGE_MARKET_ENG;
									MESSAGE_WEBLINK=MESSAGE_WEBLINK_ENG;
									MESSAGE_CALL=MESSAGE_CALL_ENG;
									FAILED_OPEN_LINK=FAILED_OPEN_LINK_ENG;
									NOW_LOADING=NOW_LOADING_ENG;
									CLOSE=CLOSE_ENG;
									SELFIE_UPLOADING=SELFIE_UPLOADING_ENG;
									SELFIE_UPLOAD_COMPLETE=SELFIE_UPLOAD_COMPLETE_ENG;
									SELFIE_UPLOAD_FAIL=SELFIE_UPLOAD_FAIL_ENG;
									SELFIE_SAVE_TO_GALLERY=SELFIE_SAVE_TO_GALLERY_ENG;
									SELFIE_UNABLE_SAVE_TO_GALLLERY=SELFIE_UNABLE_SAVE_TO_GALLLERY_ENG;
									SELFIE_serviceDisabledTxt=SELFIE_serviceDisabledTxt_ENG;
									SELFIE_serviceUnavailableTxt=SELFIE_serviceUnavailableTxt_ENG;
									SELFIE_serviceDisabledPhotoTxt=SELFIE_serviceDisabledPhotoTxt_ENG;
									SELFIE_serviceUnavailablePhotoTxt=SELFIE_serviceUnavailablePhotoTxt_ENG;
									break;
						} // end of switch
					} // end of constructor
				}

	/**
	 * Handles a tap on an ad by switching on the type of its expanded content. Each kind that
	 * opens a dialog first checks that dialog class's static isShown flag: if it is set, the tap
	 * is only logged and no tracker hit is sent. Otherwise the flag is set, the click tracker
	 * fires through logAdEvent, the dialog is built and given listeners that clear the flag and
	 * call onBrowserClosed. Other kinds start an outside activity, and unknown kinds only record
	 * the click.
	 */
	@SuppressLint("NewApi")
	static void onAdClick(final Context context, final CommonXMLHandler.AdRoot adItem, final Language language, final AdControl.OnPMAdListener onPMAdListener, final AdControl.OnDialogCreateListener dialogCreatedListener){
		
		// adItem and its expended_content must be non-null; a missing one throws here, before any
		// tracker hit is sent.
		CommonXMLHandler.AdRoot.ExpendedContent	expendedContent = adItem.expended_content;
		// Built before the switch for every content type, but only the external case starts it.
		final Intent intentWeb = new Intent(Intent.ACTION_VIEW, Uri.parse(expendedContent.expended_content_url));

		Config.LogDebug("onAdClick", "ExpendedContentType: "+ expendedContent.getExpendedContentType().toString());
		
		switch(expendedContent.getExpendedContentType()){
			//--- Internal -----------------------------------------------------------------------------------
			case internal:
				// A second tap while the full-screen browser is already up is dropped here, which
				// also keeps the tracker from counting it twice.
				if (FullScreenBrowser.isShown.get()){
					Config.LogDebug("Commons", "Banner double Clicked");
				} else {
					// The flag is set before the browser is built, so a quick second tap during
					// setup is already rejected.
					FullScreenBrowser.isShown.set(true);
					
					// The tracker fires before the page loads, so the click counts even if loading
					// later fails.
					Commons.logAdEvent(adItem.tracker.click_tracker_url, "Click Tracker");
					
					try{
						final FullScreenBrowser browser= new FullScreenBrowser(context, language, adItem, dialogCreatedListener);
						Config.LogDebug("onAdClick", "context: "+ context);
						browser.loadUrl(expendedContent.expended_content_url);
						// Cancelling clears the flag so the next tap can open a browser again,
						// then tells the listener, if any, that the browser closed.
						browser.setOnCancelListener(new DialogInterface.OnCancelListener(){
							@Override
							public void onCancel(DialogInterface dialog) {
								FullScreenBrowser.isShown.set(false);
								if(onPMAdListener != null){
									onPMAdListener.onBrowserClosed();
								}
							}
						});
						
						browser.setOnDismissListener(new DialogInterface.OnDismissListener(){
							@Override
							public void onDismiss(DialogInterface dialog) {
								// On dismiss the WebView is paused, destroyed and dropped, so this
								// browser instance cannot show a page again after it closes.
								browser.webview.onPause();
								 browser.webview.destroy();
								 browser.webview = null;
								FullScreenBrowser.isShown.set(false);
								
								if(onPMAdListener != null){
									onPMAdListener.onBrowserClosed();
								}		
							}
						});
					
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
	
				break;
			//--- External -----------------------------------------------------------------------------------
			case external:
				// For outside links the tracker fires before the launch, so it is counted even
				// when no app can open the URL.
				Commons.logAdEvent(adItem.tracker.click_tracker_url, "Click Tracker");
				try{	
					intentWeb.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
					// The application context is not an Activity, and starting an activity from it
					// needs FLAG_ACTIVITY_NEW_TASK; without the flag the start throws.
					context.getApplicationContext().startActivity(intentWeb.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					Config.LogDebug("onAdClick", "context: "+ context.getApplicationContext());
					
				} catch (Exception ex){
					// A failed launch, for example when no app handles the URL, is reported to the
					// user in a long toast in the chosen language.
					Toast.makeText(context, language.FAILED_OPEN_LINK, Toast.LENGTH_LONG).show();
					ex.printStackTrace();
				}
				break;
			//--- Phone Link -----------------------------------------------------------------------------------
			case phonelink:
				// Phone-link clicks depend on checkPermission having found CALL_PHONE; if it has
				// not, the click is dropped with no tracker hit and no dialog.
				if(!foundCallPhone){
					Config.LogDebug("Commons", "No permission for Phone Calling");
				} else {
					if (CustomBuilder.isShown.get()){
						Config.LogDebug("Commons", "Banner double Clicked");
					} else {
						CustomBuilder.isShown.set(true);
						Commons.logAdEvent(adItem.tracker.click_tracker_url, "Click Tracker");
						try{
							final CustomBuilder builder = new CustomBuilder(context);
							// The content URL is passed as the call target, together with the
							// texts and the dialog-created callback.
							builder.initPhoneCall(adItem.expended_content.expended_content_url, language, dialogCreatedListener);
	
							Config.LogDebug("onAdClick", "context: "+ context);
	
						} catch (Exception ex){
							ex.printStackTrace();
						}
					}
				}
				break;
			//--- Media -----------------------------------------------------------------------------------
			case media:
				// Same repeat-tap guard as the browser case, using the media dialog's own flag.
				if (MediaPlayerDialog.isShown.get()){
					Config.LogDebug("Commons", "Banner double Clicked");
				} else {
					MediaPlayerDialog.isShown.set(true);
					Commons.logAdEvent(adItem.tracker.click_tracker_url, "Click Tracker");
					try{
						MediaPlayerDialog mpDialog= new MediaPlayerDialog(context, null);
						Config.LogDebug("onAdClick", "context: "+ context);
						mpDialog.setMediaPath(adItem.expended_content.expended_content_url);
						mpDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
							@Override
							public void onCancel(DialogInterface dialog){
								// Clearing the static mediaDialog reference and the flag on close
								// lets the next media ad open a fresh dialog.
								MediaPlayerDialog.mediaDialog = null;
								MediaPlayerDialog.isShown.set(false);
								
								if(onPMAdListener != null){
									onPMAdListener.onBrowserClosed();
								}		
								
							}
						});
	
						mpDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
	
							@Override
							public void onDismiss(DialogInterface dialog){
	
								MediaPlayerDialog.mediaDialog = null;
								MediaPlayerDialog.isShown.set(false);
								if(onPMAdListener != null){
									onPMAdListener.onBrowserClosed();
								}		
							}
						});
	
						// Playback is started before the dialog is shown.
						mpDialog.startPlay();
						mpDialog.show();
					} catch (Exception ex){
						// On failure the flag is cleared so a later tap can retry, and the user
						// sees the failure toast.
						MediaPlayerDialog.isShown.set(false);
						Toast.makeText(context, language.FAILED_OPEN_LINK, Toast.LENGTH_LONG).show();
						ex.printStackTrace();
					}
				}
				break;
			//--- Video -----------------------------------------------------------------------------------
			case video:
				Commons.logAdEvent(adItem.tracker.click_tracker_url, "Click Tracker");
				try {
					Intent intentVideo = new Intent(Intent.ACTION_VIEW);
					intentVideo.setDataAndType(Uri.parse(expendedContent.expended_content_url), "video/*");
					context.getApplicationContext().startActivity(intentVideo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					Config.LogDebug("onAdClick", "context: "+ context.getApplicationContext());
				}catch (Exception ex) {
					Toast.makeText(context, language.FAILED_OPEN_LINK, Toast.LENGTH_LONG).show();
					ex.printStackTrace();
				}
				break;
			//--- Classic Browser -----------------------------------------------------------------------------------		
			case internal_splash:
				// The classic browser has its own flag, so it can be open at the same time as the
				// full-screen browser or a media dialog.
				if(ClassicBrowser.isShown.get()){
					Config.LogDebug("Commons", "Banner double Clicked");
				}else{
					ClassicBrowser.isShown.set(true);
					
					Commons.logAdEvent(adItem.tracker.click_tracker_url, "Click Tracker");
					try{
						// Built on the application context and given the localized close text for
						// its button.
						final ClassicBrowser browser = new ClassicBrowser(context.getApplicationContext(), language, adItem, language.CLOSE, dialogCreatedListener);
						Config.LogDebug("onAdClick", "context: "+ context.getApplicationContext());
						browser.loadUrl(expendedContent.expended_content_url);
						browser.setOnCancelListener(new DialogInterface.OnCancelListener(){
							@Override
							public void onCancel(DialogInterface dialog){
								ClassicBrowser.isShown.set(false);
								if(onPMAdListener != null){
									onPMAdListener.onBrowserClosed();
								}		
							}
						});
						
						browser.setOnDismissListener(new DialogInterface.OnDismissListener(){
							@Override
							public void onDismiss(DialogInterface dialog){
								 // On dismiss built-in zoom is switched off and the WebView
								 // destroyed before the flag is cleared and the listener told.
								 browser.webview.getSettings().setBuiltInZoomControls(false);
								 browser.webview.destroy();

								ClassicBrowser.isShown.set(false);
								if(onPMAdListener != null){
									onPMAdListener.onBrowserClosed();
								}		
							}
						});
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				// END of classic Browser
				break;
			//--- default / CLICK Tracker only -----------------------------------------------------------------------------------
			default:
				// Content types without a case of their own only record the click; nothing opens.
				Commons.logAdEvent(adItem.tracker.click_tracker_url, "Click Tracker");
				break;
		}
	}
	
	/**
	 * Sends one tracking request for logURL on a new background thread and returns at once;
	 * urlType only labels the log lines. Each call starts its own thread, so two calls with the
	 * same URL send two hits.
	 */
	static void logAdEvent(final String logURL,final String urlType){
	    // A null or empty URL does nothing: no thread starts and nothing is sent.
	    if(logURL !=null && !logURL.equals("")){
	    	Thread thread= new Thread(){
	    	@Override
	    	public synchronized void run(){
	    		try{
	    			Config.LogDebug("Commons", "Fire on "  + urlType + ": "+ logURL);

	    			// A malformed URL throws here and is caught below, like any network failure.
	    			URL url = new URL(logURL);
	    			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	    			connection.addRequestProperty("HTTP_USER_AGENT", "androidsdk");
	    			connection.connect();
	    			// Opening the input stream makes the request actually complete; an error
	    			// status makes it throw IOException, which goes to the catch below.
	    			connection.getInputStream();
	    				
	    			connection.disconnect();			
	    			Config.LogDebug("Commons", urlType + " was hit");
	    			} catch (Exception ex){
	    				Config.LogDebug("Commons", "logAdEvent Thread Error");
	    				ex.printStackTrace();
  					}
	    	}
	    	};
	    	thread.start();
	    }
	}
	
	/**
	 * Reads the app's own manifest and sets the static found flags for each permission it
	 * requests. Flags are only ever set to true here, so a second call cannot clear them.
	 */
	public static void checkPermission(Context context){
		try{
			// GET_PERMISSIONS is needed for requestedPermissions to be filled in.
			PackageInfo pkInfo= context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
			// requestedPermissions is null when the manifest declares none; then every flag stays
			// false and all four errors below are logged.
			if(pkInfo.requestedPermissions != null)
			{
				// Each requested permission is tested against all six names with separate checks,
				// so the order of manifest entries does not matter.
				for(String permission_name: pkInfo.requestedPermissions){
					Config.LogDebug("checkPermission->permission", permission_name);
					if("android.permission.INTERNET".equals(permission_name)){
						foundInternet = true;
					}
					if("android.permission.CALL_PHONE".equals(permission_name)){
						foundCallPhone = true;
					}
					if("android.permission.READ_PHONE_STATE".equals(permission_name)){
						foundReadPhoneState = true;
					}
					if("android.permission.ACCESS_NETWORK_STATE".equals(permission_name)){
						foundAccessNetworkState = true;
					}
					if(record_audio_permission.equals(permission_name)){
						recordAudioInManifest = true;
					}
					if(camera_permission.equals(permission_name)){
						cameraAccessInManifest = true;
					}
				}

			}
 			// Only these four are reported when missing; the camera and audio flags are set above
 			// but not checked here.
 			if(!foundInternet){
 				Log.e("ElmeFen->checkMission", "misconfiguration found, missing android.permission.INTERNET");
 			}
 			if(!foundCallPhone){
  				Log.e("ElmeFen->checkMission", "misconfiguration found, missing android.permission.CALL_PHONE"); 
 			}

  			if(!foundReadPhoneState){
  				Log.e("ElmeFen->checkMission", "misconfiguration found, missing android.permission.READ_PHONE_STATE");
  			}
 			if(!foundAccessNetworkState){
  				Log.e("ElmeFen->checkMission", "misconfiguration found, missing android.permission.ACCESS_NETWORK_STATE"); 
  			}
		
		}catch(Exception ex){
			// Any failure, such as the package lookup throwing, is logged and the flags keep
			// whatever values they had.
			ex.printStackTrace();
			Config.LogDebug("checkPermission", ex.getMessage());
		}
	}		
	
	
	/**
	 * Opens, but does not connect, a connection to an https URL with equal read and connect
	 * timeouts from Config and a fixed User-Agent; the caller sets the method and connects. A URL
	 * of another scheme makes the cast throw ClassCastException.
	 */
	static HttpsURLConnection getHttpsConnection(Context context, String  httpURL) throws IOException{
		Config.LogDebug("getConnection","Create Connection Start");
		URL url= new URL(httpURL);
		HttpsURLConnection connection= (HttpsURLConnection) url.openConnection();
		connection.setReadTimeout(Config.CONNECTION_TIME_OUT);
		connection.setConnectTimeout(Config.CONNECTION_TIME_OUT);
		connection.setRequestProperty("User-Agent", "androidsdk");

		Config.LogDebug("getConnection","Create Connection Completed");	
		return connection;
	}
	
	/**
	 * Same setup as getHttpsConnection but works for any http or https URL, since
	 * HttpsURLConnection is a subclass of HttpURLConnection.
	 */
	static HttpURLConnection getConnection(Context context, String httpURL) throws IOException{
		Config.LogDebug("getConnection","Create Connection Start");
		URL url= new URL(httpURL);
		HttpURLConnection connection= (HttpURLConnection) url.openConnection();
		connection.setReadTimeout(Config.CONNECTION_TIME_OUT);
		connection.setConnectTimeout(Config.CONNECTION_TIME_OUT);
		connection.setRequestProperty("User-Agent", "androidsdk");

		Config.LogDebug("getConnection","Create Connection Completed");	
		return connection;
	}
	
	
	
	/**
	 * Decodes a Base64 string and turns the bytes into a Bitmap through Bytes2Bimap. Invalid
	 * Base64 makes Base64.decode throw IllegalArgumentException, and an empty string decodes to
	 * zero bytes and so yields null.
	 */
	@SuppressLint({"InlinedApi", "NewApi"})
	static Bitmap getImageBitmap(String base64){
		byte[] bytes_at_least_api_8= Base64.decode(base64, Base64.DEFAULT);
		return Bytes2Bimap(bytes_at_least_api_8);
	}
	

	/**
	 * Returns null for an empty array without calling BitmapFactory; bytes that are not a
	 * supported image also give null from decodeByteArray, and a null array throws
	 * NullPointerException.
	 */
	static Bitmap Bytes2Bimap(byte[] b) {
		if (b.length != 0) {
			return BitmapFactory.decodeByteArray(b, 0, b.length);
		}
	else {
			return null;
		}
	}
	

	
	public static void setOrientationBySID(String sid, int initValue){
		// Replaces any earlier value for the same sid; this is the only way a sid becomes known to
		// containSID.
		orientationMap.put(sid, initValue);
	}
	
	public static void setOpenedDialogsBySID(String sid, ArrayList<Dialog> initValue){
		dialogsMap.put(sid, initValue);
	}
	
	/**
	 * Checks only the orientation map, so a sid registered only through setOpenedDialogsBySID
	 * reports false.
	 */
	public static boolean containSID(String sid){
		return orientationMap.containsKey(sid);
	}
	
	public static int getOrientationBySID(String sid){
		// Call containSID first: for an unknown sid the map returns null, and unboxing it to int
		// throws NullPointerException.
		return orientationMap.get(sid);
	}
	
	public static ArrayList<Dialog> getOpenedDialogsBySID(String sid){
		// Returns null for a sid that was never registered.
		return dialogsMap.get(sid);
	}
	
	public static final float getSrceenDensity(Context context){
		// The logical density, for example 2.0 on an xhdpi screen, used to turn dp values into
		// pixels.
		return context.getResources().getDisplayMetrics().density;
	}
	
	public static final float getSrceenWidth(Context context){
		// The width in pixels for the current orientation, widened from int to float, so it
		// changes when the device rotates.
		return context.getResources().getDisplayMetrics().widthPixels;
	}
	
	/**
	 * Returns a new array one longer, with push at the end; the input array is left as it was. For
	 * example ["a","b"] and "c" give ["a","b","c"]. A null array throws NullPointerException.
	 */
	public static String[] ArrayPush(String[] array, String push) {
	    String[] longer = new String[array.length + 1];
	    System.arraycopy(array, 0, longer, 0, array.length);
	    longer[array.length] = push;
	    return longer;
	}
	
	public static void _dirChecker(String dir) {
		File f = new File(dir);
	
		// Creates the directory and any missing parents only when it is not already a directory.
		if(!f.isDirectory()) {
			f.mkdirs();	
		}
	}

	/**
	 * To check user is connecting to Wifi or Not
	 * @param context
	 * @return true if using Wifi, false otherwise
	 */
	public static boolean checkConnectedToWifi(Context context){
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Looks only at the wifi network, so a device that is online through mobile data still
		// gets false.
		NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		if(mWifi.isConnected()){
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * To check whether the calling uid holds the given permission
	 * @param context
	 * @return true if granted, false otherwise
	 */
	public static boolean checkGrantedPermission(Context context, String permission){
		PackageManager pm = context.getPackageManager();;
		// Binder.getCallingUid returns this app's own uid when called outside a binder
		// transaction, so in that case the check is made against this app's package.
		return pm.checkPermission(permission, pm.getNameForUid(Binder.getCallingUid()))==PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Treats the large and xlarge size classes as tablets. For example a screenLayout whose size
	 * bits are 3 (large) gives true, while 2 (normal) gives false; the mask removes the other
	 * layout bits before comparing.
	 */
	static boolean isTabletDevice(Context activityContext){
		Config.LogDebug("isTabletDevice", "is tablet? = "+((activityContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)>=Configuration.SCREENLAYOUT_SIZE_LARGE));
		return (activityContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)>=Configuration.SCREENLAYOUT_SIZE_LARGE;
}
	// check compatibility of KruxLibrary
	public static void checkKruxLibraryExists(Context context){
		// Probes for the tracker class by name; when it is missing, only an error is logged,
		// nothing is thrown and nothing is returned, so callers cannot tell the result.
		try{
			Config.LogDebug("checkSetup", "pixel-krux-tracker.jar");
			Class.forName("com.tornerix.android.adm.KruxTracker");
		}catch(ClassNotFoundException cnfe){
			Log.e("ElmeFen->CheckSetup", "please import library 'pixel-krux-tracker.jar' into project");
		}
	}
}
