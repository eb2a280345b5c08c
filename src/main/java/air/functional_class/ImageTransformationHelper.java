/*
 * Decodes drawable resources in two passes: first only the bounds, then the pixels at a reduced
 * sample. The sample is the largest power of two that keeps both halved sides at least the
 * requested size.
 */
package air.functional_class;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageTransformationHelper {

    // Decodes a drawable resource, sampled down to about the requested size
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // An image already within the request on both sides is decoded at full size.
        if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
            final int halfHeight = options.outHeight / 2;
            final int halfWidth = options.outWidth / 2;
            // Example: 2048 x 1536 with 500 x 500 requested gives halves of 1024 x 768; the sample
            // goes from 1 to 2, then stops because 768 / 2 = 384 is below 500, so it decodes at
            // 1024 x 768.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth)
                inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
