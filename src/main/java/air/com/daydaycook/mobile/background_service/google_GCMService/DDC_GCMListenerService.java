/*
 * Turns an incoming GCM push into a system notification. onMessageReceived reads title, message,
 * image_path and icon_path from the payload, turns missing values into empty strings, strips
 * backslashes from the text, and then loads the icon through the shared Universal Image Loader.
 * Whatever the icon load's outcome, sendNotification is called with a scaled icon or null and
 * starts a second load for the big picture. If that load succeeds, the result is a big-picture
 * notification with vibration; if it fails, a big-text one. Both post under the same notification
 * ID, and tapping either opens landing_page.
 */
package air.com.daydaycook.mobile.background_service.google_GCMService;

import air.com.daydaycook.mobile.R;
import air.functional_class.ComponentManager;
import air.mobile.activity.landing_page;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.gcm.GcmListenerService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** 
 * Service called by GCM when service is receive, which is a push message.
 */
public class DDC_GCMListenerService extends GcmListenerService {

    private static final String TAG = "MyGcmListenerService";

    /**
     * Called when push message is received
     * @param from
     * @param data
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
    	// Backslashes are stripped from message and title, so a title sent as Tom\'s becomes
    	// Tom's; missing keys become empty strings so later calls never get null.
    	String message = data.getString("message") ;
    	
    	if (message!=null) {
    		message = message.replace("\\", "");
    	}
    	else {
    		message = "" ;
    	}
    	
    	String title = data.getString("title") ;
    	
    	if (title!=null) {
    		title = title.replace("\\", "");
    	}
    	else {
    		title = "" ;
    	}
    	
    	// Image paths default to empty rather than null and are passed straight to the loader.
    	String imagePath = data.getString("image_path") ;
    	
    	if (imagePath==null) {
    		imagePath = "" ;
    	}
    	
    	String icon_path = data.getString("icon_path") ;
    	
    	if (icon_path==null) {
    		icon_path = "" ;
    	}
    	
    	// The shared loader must be initialised before either loadImage call below.
    	if (!ImageLoader.getInstance().isInited()) {
    		ComponentManager.InitImageLoader(DDC_GCMListenerService.this) ;
        }
    	
    	// Final copies so the anonymous listener can capture them, since title and message were
    	// reassigned above.
    	final String finalTitle = title ;
    	final String finalMessage = message ;
    	final String finalImagePath = imagePath ;
    	
    	// The icon becomes the large icon; every outcome of this load (complete, failed,
    	// cancelled) still ends in sendNotification, with null in place of a bitmap it could not
    	// get.
    	ImageLoader.getInstance().loadImage(icon_path, new SimpleImageLoadingListener() {
    		
    		    @Override  
    		    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    		    	super.onLoadingComplete(imageUri, view, loadedImage);
    		    	
    		    	// Scales by screen density over 3: a density of 3.0 keeps the size, while 2.0
    		    	// gives about 0.667, so a 96x96 icon becomes 64x64.
    		    	DisplayMetrics dMetrics = getResources().getDisplayMetrics();
    		    	float divider = (float) 3;
    		    	float resizeFactor = dMetrics.density / divider;
    		    	
                    // loadedImage can still be null on completion, so that case posts without a
                    // large icon.
                    if (loadedImage != null) {
                    	sendNotification(
        		    			finalTitle,
        		    			finalMessage, 
        		    			finalImagePath, 
        		    			Bitmap.createScaledBitmap (loadedImage, (int) (loadedImage.getWidth()*resizeFactor), (int) (loadedImage.getHeight()*resizeFactor), false));
                    }
                    else {
                    	sendNotification(finalTitle, finalMessage, finalImagePath, null);
                    }
    		    }
           
    		    @Override
    		    public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
    		    	super.onLoadingFailed(imageUri, view, failReason);
    		    	
    		    	sendNotification(finalTitle, finalMessage, finalImagePath, null);
    		    }
            
    		    @Override
    		    public void onLoadingCancelled(String imageUri, View view) {
    		    	super.onLoadingCancelled(imageUri, view);
    		    	
    		    	sendNotification(finalTitle, finalMessage, finalImagePath, null);
    		    }
    	  });
    }
    /**
     * Create and show a notification containing the received GCM message.
     *
     * @param message GCM message received.
     */
    private void sendNotification(
    		final String title, 
    		final String message,
    		String imagePath,
    		final Bitmap bitmap) {
    	// The second load fetches the big picture for imagePath; its success or failure picks the
    	// notification style.
    	ImageLoader.getInstance().loadImage(imagePath, new SimpleImageLoadingListener() {
    		
		    @Override  
		    @TargetApi(16)
		    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		    	super.onLoadingComplete(imageUri, view, loadedImage);
		    	NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		        Intent intent = new Intent(DDC_GCMListenerService.this, landing_page.class);

		        // Request code 0 with FLAG_ONE_SHOT makes the PendingIntent that opens
		        // landing_page usable once.
		        PendingIntent pendingIntent = PendingIntent.getActivity(DDC_GCMListenerService.this, 0, intent,
		                PendingIntent.FLAG_ONE_SHOT);
		        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		        // The vibration pattern in milliseconds alternates wait and vibrate: wait 1000,
		        // vibrate 500, wait 1000, vibrate 200, wait 4000. Only this success path sets
		        // vibration.
		        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(DDC_GCMListenerService.this)
		                .setAutoCancel(true)
		                .setContentIntent(pendingIntent)
		                .setSound(defaultSoundUri)
		                .setSmallIcon(R.drawable.ddc_logo_white_16x16)
		                .setContentTitle(title)
		                .setContentText(message)
		                .setVibrate(new long[]{1000L, 500L, 1000L, 200L, 4000L});
		        
		        // Set a large icon only when the icon load produced a bitmap.
		        if (bitmap!=null) {
			        notificationBuilder.setLargeIcon(bitmap);
		        }
		        
		        // With a picture, the expanded view shows it with the message as summary; without
		        // one, the plain collapsed content is kept.
		        if (loadedImage != null) {
		        	NotificationCompat.BigPictureStyle notiStyle = new NotificationCompat.BigPictureStyle();
		        	notiStyle.setBigContentTitle(title);
		        	notiStyle.setSummaryText(message);
		        	notiStyle.bigPicture(loadedImage);
		        	
		        	notificationBuilder.setStyle(notiStyle);
		        }
		        
		        android.app.Notification notification = notificationBuilder.build();
		        // The timestamp is set on the built notification to the moment of posting.
		        notification.when = System.currentTimeMillis();
		        
		        // The fixed ID 0 means a new push replaces the previous notification instead of
		        // stacking.
		        notificationManager.notify(0 /* ID of notification */, notification);
		    }
   
		    @Override
		    public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
		    	// The picture failed to load: post the same notification without vibration,
		    	// expanded as big text so a long message can be read in full.
		    	super.onLoadingFailed(imageUri, view, failReason);
		    	
		    	NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		        Intent intent = new Intent(DDC_GCMListenerService.this, landing_page.class);

		        PendingIntent pendingIntent = PendingIntent.getActivity(DDC_GCMListenerService.this, 0, intent,
		                PendingIntent.FLAG_ONE_SHOT);
		        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(DDC_GCMListenerService.this)
		                .setAutoCancel(true)
		                .setContentIntent(pendingIntent)
		                .setSound(defaultSoundUri)
		                .setSmallIcon(R.drawable.ddc_logo_white_16x16)
		                .setContentTitle(title)
		                .setContentText(message);
		        
		        if (bitmap!=null) {
			        notificationBuilder.setLargeIcon(bitmap);
		        }
		        
		        NotificationCompat.BigTextStyle notiStyle = new NotificationCompat.BigTextStyle();
		        notiStyle.setBigContentTitle(title);
		        notiStyle.bigText(message);
		        
		        notificationBuilder.setStyle(notiStyle);

		        android.app.Notification notification = notificationBuilder.build();
		        notification.when = System.currentTimeMillis();
		        
		        notificationManager.notify(0 /* ID of notification */, notification);
		    }
    });
    }
}
