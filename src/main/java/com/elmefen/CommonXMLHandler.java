/*
 * Fetches one ad description from the ad feed and binds it to AdRoot, which the XML framework
 * fills from the ad element while ignoring unknown elements. update(Context, String) builds the
 * request in getFeedURL, passes it to the parent's updateByURL, and rejects a result whose banner
 * id is zero. getFeedURL appends device, display, connectivity, time and FrequencyCapHandler
 * parameters. It takes the uuid from getADID when the application's meta-data allows it, and
 * otherwise from the phone device id, falling back to getMACAddress. Banner and ExpendedContent
 * turn their raw type strings into enums, with UNKNOWN for anything unmatched.
 */
package com.elmefen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.elmefen.simpleframework.xml.Element;
import com.elmefen.simpleframework.xml.Root;

import java.io.IOException;
import java.io.Serializable;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class CommonXMLHandler extends SimpleBasedHandler<CommonXMLHandler.AdRoot> {

	/** Not supported without parameters; use update(Context, String). **/
	@Override
	public AdRoot update() throws Exception {
		// The no-argument form always throws, because building the feed URL needs a context and a
		// sid.
		throw new SimpleBasedHandler.ParameterNeededException();
	}

	/**
	 * Load and initial CommonXMLHandler.AdRoot
	 * 
	 * @param context
	 * @param SID
	 *            sid sent with the feed request
	 * @return AdRoot Object
	 * @throws Exception
	 *             if loading fails or the banner id is zero
	 */
	AdRoot update(Context context, String SID) throws Exception {
		Config.LogDebug("CommonXMLHandler", "XML Data Feed Start");
		// If the banner element is absent, banner stays null and reading bannerid below throws, so
		// the caller gets an exception either way.
		AdRoot tempRoot = super.updateByURL(AdRoot.class, context, getFeedURL(context, SID).toString());
		Config.LogDebug("CommonXMLHandler", "XML Stream Completed Banner ID: " + tempRoot.banner.bannerid);
		// Zero is also the int default when the bannerid element is missing, so a banner without
		// an id is rejected as well.
		if (tempRoot.banner.bannerid == 0) {
			throw new Exception("Zero Banner ID");
		}
		return tempRoot;
	}

	/**
	 * Root element for common xml
	 *
	 */
	@Root(name = "ad", strict = false)
	static final class AdRoot implements Serializable {
		/**
		 * Tracker is the only required element, so a feed without it fails to bind.
		 */
		@Element
		Tracker tracker;

		@Element(required = false)
		Banner banner = null;

		@Element(required = false)
		ExpendedContent expended_content = null;

		/**
		 * Banner metadata
		 *
		 */
		static final class Banner implements Serializable {
			enum ContentType {
				bannerad, splashad, crazyad, audioad, videoad, overlayad, UNKNOWN
			}

			/**
			 * Missing numeric elements keep Java defaults, so bannerid, autodismiss, fc_dura and
			 * the sizes read as 0.
			 */
			@Element(required = false)
			int bannerid;

			@Element(required = false)
			String banner_name;

			@Element(required = false)
			String order_name;

			@Element(required = false)
			String order_category;

			@Element(required = false)
			String order_subcategory;

			@Element(required = false)
			String advertiser_name;

			@Element(required = false)
			String campaign_name;

			@Element(required = false)
			String app_name;

			@Element(required = false)
			String transition_style;

			@Element(required = false)
			String banner_type;

			@Element(required = false)
			short banner_height;

			@Element(required = false)
			short banner_width;

			@Element(required = false)
			String banner_content_type;

			@Element(required = false)
			String banner_content_url;

			@Element(required = false)
			String banner_content_zip;

			@Element(required = false)
			String adalignment;

			@Element(required = false)
			String space_tag;

			@Element(required = false)
			int autodismiss;

			@Element(required = false)
			String close_button;

			@Element(required = false)
			int fc_dura;

			@Element(required = false)
			String user_interaction;

			@Element(required = false)
			String channel;

			@Element(required = false)
			boolean isCached = false;

			/**
			 * valueOf needs an exact, case-sensitive name: "bannerad" gives bannerad, while
			 * "BannerAd" or a null banner_type throws, is logged and becomes UNKNOWN.
			 */
			ContentType getBannerType() {
				ContentType temp = null;
				try {
					temp = ContentType.valueOf(banner_type);
				} catch (Exception ex) {
					Config.LogDebug(this.getClass().getName(), ex.getMessage());
				}
				if (temp == null) {
					temp = ContentType.UNKNOWN;
				}
				return temp;
			}
		}

		/**
		 * ExpendedContent metadata
		 *
		 */
		static final class ExpendedContent implements Serializable {
			enum ContentType {
				internal, external, phonelink, media, video, internal_splash, UNKNOWN
			}

			@Element(required = false)
			String expended_content_type;

			@Element(required = false)
			String expended_content_url;

			@Element(required = false)
			String expended_content_zip;

			@Element(required = false)
			boolean isCached = false;

			ContentType getExpendedContentType() {
				ContentType temp = null;
				try {
					// The aliases overwrite the field, so later reads see the mapped name:
					// "weblink" is stored back as "external". A null type throws here and yields
					// UNKNOWN.
					if (expended_content_type.equals("internal_crazy"))
						expended_content_type = "internal";
					if (expended_content_type.equals("weblink"))
						expended_content_type = "external";
					if (expended_content_type.equals("audio"))
						expended_content_type = "media";

					temp = ContentType.valueOf(expended_content_type);
				} catch (Exception ex) {
					Config.LogDebug(this.getClass().getName(), ex.getMessage());
				}
				if (temp == null) {
					temp = ContentType.UNKNOWN;
				}
				return temp;
			}
		}

		/**
		 * All Tracker Urls
		 *
		 */
		static final class Tracker implements Serializable {
			@Element(required = false)
			String view_tracker_url;

			@Element(required = false)
			String click_tracker_url;

			@Element(required = false)
			String activity_tracker_url;

			@Element(required = false)
			String comscore_url;

			@Element(required = false)
			String thirdparty_url;
		}
	}

	private Uri getFeedURL(Context context, String SID) {
		// Filled from the default display, so screensize is width by height, for example
		// 1080x1920.
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		Uri.Builder uriBuilder = Uri.parse(Config.URL_ADJXML).buildUpon();

		uriBuilder.appendQueryParameter("sid", SID);
		uriBuilder.appendQueryParameter("banner_sdk", Config.mainVERSION);
		uriBuilder.appendQueryParameter("platform", "Android");
		uriBuilder.appendQueryParameter("osversion", Build.VERSION.RELEASE);
		uriBuilder.appendQueryParameter("deviceModel", String.format("%s(%s) %s", Build.BRAND, Build.MANUFACTURER, Build.MODEL));
		uriBuilder.appendQueryParameter("screensize", String.format("%dx%d", metrics.widthPixels, metrics.heightPixels));
		// String concatenation renders these flags as "true" or "false".
		uriBuilder.appendQueryParameter("camera", Commons.cameraAccessInManifest + "");
		uriBuilder.appendQueryParameter("microphone", Commons.recordAudioInManifest + "");
		uriBuilder.appendQueryParameter("wifi", Commons.checkConnectedToWifi(context) + "");
		uriBuilder.appendQueryParameter("gps", Commons.gpsLocation);
		// Fourteen digits from year to second, in the device's default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		uriBuilder.appendQueryParameter("ts", sdf.format(new Date()));
		uriBuilder.appendQueryParameter("fc", FrequencyCapHandler.loadAll(context, SID));
		String device = "";
		String carrier = "";
		// Without this permission flag, device and carrier stay empty strings.
		if (Commons.foundReadPhoneState) {
			TelephonyManager manger = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			device = manger.getDeviceId() == null ? "" : manger.getDeviceId();
			carrier = manger.getNetworkOperatorName();
		}
		// With the ADID enabled, the phone id is replaced, and the zero-filled string from getADID
		// is sent as is.
		if (EnableADID(context)) {
			device = getADID(context);
			Log.v("uuid ADID:", device);
		} else {
			// Fall back to the MAC address when no usable device id is available
			if (device.replaceAll("0", "").equals("") || (device.equals("null") && Commons.foundAccessNetworkState)) {
				device = getMACAddress("wlan0");
				// An exception in getMACAddress returns a non-empty marker, so eth0 is tried only
				// when wlan0 gave "".
				if (device.equals(""))
					device = getMACAddress("eth0");
			}
			Log.v("uuid MAC:", device);
		}
		uriBuilder.appendQueryParameter("uuid", device);
		// Empty unless the phone-state branch ran; the operator name itself may also be empty.
		uriBuilder.appendQueryParameter("carrierName", carrier);
		Config.LogDebug("CommonXMLHandler", "XML Data URL: " + uriBuilder.toString());
		return uriBuilder.build();
	}

	@SuppressLint("NewApi")
	public static String getMACAddress(String interfaceName) {
		String result = "";
		try {
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				if (interfaceName != null) {
					if (!intf.getName().equalsIgnoreCase(interfaceName))
						continue;
				}

				byte[] mac = intf.getHardwareAddress();
				if (mac == null)
					return "";

				StringBuilder buf = new StringBuilder();
				for (int idx = 0; idx < mac.length; idx++)
					buf.append(String.format("%02X:", mac[idx]));

				if (buf.length() > 0)
					buf.deleteCharAt(buf.length() - 1);
				result = buf.toString().toLowerCase();
			}
		} catch (Exception ex) {
			result = "getMACAddressError";
		}
		return result;
	}
	
	
	/**
	 * Blocks on Google Play services. It returns the id only when limited ad tracking is off. If
	 * tracking is limited or any caught failure occurs, it returns 32 zero characters.
	 */
	public String getADID(Context context){
		AdvertisingIdClient.Info adInfo = null;
						try {
							adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (GooglePlayServicesRepairableException e) {
							e.printStackTrace();
						} catch (GooglePlayServicesNotAvailableException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}

		if(adInfo != null){
			// Only use the advertising id when ad tracking is not limited
			if(!adInfo.isLimitAdTrackingEnabled()){
				return adInfo.getId();
			}
		}

		return "00000000000000000000000000000000";

	}
	
	/**
	 * The context must be an Activity for the cast. With no meta-data at all, metaData is null and
	 * the NullPointerException leaves the result true. A missing key also defaults to true, and
	 * NameNotFoundException keeps the initial true.
	 */
	private Boolean EnableADID(Context context){
		Activity activity = (Activity)context;
		Boolean EnableADID = true;
		try {
			EnableADID = context.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData.getBoolean( "PixelSDKEnableADID", true );
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}catch(NullPointerException e){ 
			EnableADID = true;
		} 
		
		return EnableADID;
	}

}
