package com.elmefen;

import android.content.Context;

/**
 * Images built into the SDK, as base64 PNG strings (decoded by Commons.getImageBitmap)
 */
final class Base64Images {
	/** "AD" badge shown at the corner of the ad browsers, 30x16 **/
	private static final String MOBILE_LOGO = "iVBORw0KGgoAAAANSUhEUgAAAB4AAAAQCAYAAAABOs/SAAAAO0lEQVR42mMwNjY+MxCYYdRibPg/FOASxyU/9CxGN5BU/tC1GFeQDl+LR14cE+IPWHaiWQEyWklQAwMAL0Zsvg6UQTwAAAAASUVORK5CYII=";

	/**
	 * @return the image of that name, or "" when there is none
	 */
	static String getBase64Image(Context context, String name) {
		if ("mobileLogo".equals(name)) {
			return MOBILE_LOGO;
		}
		return "";
	}
}
