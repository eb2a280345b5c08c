/*
 * Lets the user frame part of an image and exports that part at a fixed pixel size. startCropImage
 * stores the output size, sizes the crop area and decodes the image on a worker thread. It then
 * shows the image on the main thread through imageMatrix, fitted to the crop area. Drags and
 * pinches edit imageMatrix, and keepImageOverCropArea corrects it after each change so the crop
 * area stays covered. requestCropResult maps the crop area back through the inverse matrix, draws
 * that bitmap region into an output-sized bitmap on another thread, and reports the cache file or
 * an error on the main thread.
 */
package air._external_source.CropImageLib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Crops an image: the image can be moved and pinch-zoomed under a fixed crop area
 * of the aspect of the requested size; {@link #requestCropResult()} writes the part under the crop area,
 * scaled to the requested size, into a JPEG file of the cache and hands its Uri to the {@link OnCropListener}
 */
public class CropLayout extends FrameLayout {

    /**
     * The calls that follow background work are posted through handler to the main looper; the
     * other calls run on the thread that called the public method.
     */
    public interface OnCropListener {
        void onCropSuccess(Uri data);

        /**
         * Receives either "No image to crop" or a fixed prefix followed by the exception's
         * message.
         */
        void onCropFail(String errmsg);

        /**
         * Receives true when decoding or cropping starts, and false once its result is posted
         * back, before success or failure is reported.
         */
        void onLoadingStateChanged(boolean isLoading);
    }

    /**
     * Name of the cache subfolder that receives the JPEG results.
     */
    private static final String CropFolder = "crop";
    /**
     * Gap in pixels between the crop area and each edge of the view; in a 1080 x 1920 view the
     * crop area is at most 1020 wide and 1860 high.
     */
    private static final int CropAreaMargin = 30;

    private final ImageView imageView;
    /**
     * View-space transform of the bitmap, shared by fitting, gestures and cropping; each change is
     * followed by setImageMatrix so the ImageView draws it.
     */
    private final Matrix imageMatrix = new Matrix();
    /**
     * Crop area in view coordinates. It stays empty until both the view size and the output size
     * are known, and while it is empty, touch, the mask and cropping are all off.
     */
    private final RectF cropArea = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleGestureDetector;
    /**
     * Carries the worker threads' results back to the main thread, where the view and the listener
     * are touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OnCropListener onCropListener;
    private Bitmap bitmap;
    /**
     * Requested output size in pixels; it fixes the crop area's aspect and the size of the written
     * image.
     */
    private int outputWidth;
    private int outputHeight;
    /**
     * Last position of the dragging finger, so each ACTION_MOVE translates by the distance since
     * the previous event.
     */
    private float lastTouchX;
    private float lastTouchY;

    public CropLayout(Context context) {
        this(context, null);
    }

    public CropLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        // The MATRIX scale type makes the ImageView draw through imageMatrix instead of fitting
        // the bitmap itself.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        maskPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);

        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the fingers' focus point, so the spot between the fingers stays in
                // place; the bounds check may then enlarge or shift the image.
                imageMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                keepImageOverCropArea();
                return true;
            }
        });
    }

    public void setOnCropListener(OnCropListener onCropListener) {
        this.onCropListener = onCropListener;
    }

    /**
     * Loads the image to crop
     * @param imageUri content or file Uri of the image
     * @param width    width of the cropped image
     * @param height   height of the cropped image
     */
    public void startCropImage(final Uri imageUri, int width, int height) {
        // Stored before updateCropArea reads them. If the view has no size yet, the area stays
        // empty and onSizeChanged sets it later.
        outputWidth = width;
        outputHeight = height;
        updateCropArea(getWidth(), getHeight());
        setLoadingState(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap decoded = null;
                String error = null;
                try {
                    // Samples down only while the longer output side still fits into both image
                    // sides, so the decoded bitmap stays at least that large unless the source is
                    // smaller.
                    decoded = decodeBitmap(imageUri, Math.max(outputWidth, outputHeight));
                    if (decoded == null) {
                        error = "Image cannot be decoded : " + imageUri;
                    }
                } catch (Exception ex) {
                    error = "Image cannot be loaded : " + ex.getMessage();
                }
                final Bitmap loaded = decoded;
                final String errmsg = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setLoadingState(false);
                        if (loaded != null) {
                            // The bitmap is replaced only on success, so a failed load keeps the
                            // previous image on screen.
                            bitmap = loaded;
                            imageView.setImageBitmap(bitmap);
                            // If the crop area is still empty this does nothing, and onSizeChanged
                            // fits the image once the view has a size.
                            fitImageToCropArea();
                        } else if (onCropListener != null) {
                            onCropListener.onCropFail(errmsg);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Crops the part of the image under the crop area
     */
    public void requestCropResult() {
        // Without a bitmap there is nothing to map, and an empty crop area means the view size or
        // output size is still unknown.
        if (bitmap == null || cropArea.isEmpty()) {
            if (onCropListener != null) {
                onCropListener.onCropFail("No image to crop");
            }
            return;
        }
        //the crop area in the coordinates of the bitmap
        Matrix inverse = new Matrix();
        // The inverse maps view points to bitmap pixels: with scale 2 and translation (100, 50), a
        // crop corner at (300, 250) maps to bitmap pixel (100, 100).
        imageMatrix.invert(inverse);
        RectF sourceArea = new RectF();
        inverse.mapRect(sourceArea, cropArea);
        final Rect source = new Rect();
        // drawBitmap takes an integer source rectangle, so the mapped area is rounded to whole
        // pixels and clipped to the bitmap.
        sourceArea.round(source);
        source.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The bitmap reference and the source rectangle are taken on the main thread, so a gesture
        // or a new load after this point does not change what this crop uses.
        final Bitmap image = bitmap;

        setLoadingState(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri result = null;
                String error = null;
                try {
                    // The output always has exactly the requested size, and the source rectangle
                    // is stretched onto it with bitmap filtering.
                    Bitmap cropped = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(cropped);
                    canvas.drawBitmap(image, source, new Rect(0, 0, outputWidth, outputHeight), new Paint(Paint.FILTER_BITMAP_FLAG));
                    File folder = CropFileUtils.getDiskCacheDir(getContext(), CropFolder);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    // createTempFile inserts a unique part between prefix and suffix, so earlier
                    // results in the folder are not overwritten.
                    File file = File.createTempFile("CROP_", ".jpg", folder);
                    FileOutputStream out = new FileOutputStream(file);
                    cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                    cropped.recycle();
                    result = Uri.fromFile(file);
                } catch (Exception ex) {
                    error = "Image cannot be cropped : " + ex.getMessage();
                }
                final Uri croppedUri = result;
                final String errmsg = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setLoadingState(false);
                        // With no listener the result is dropped, though the file stays in the
                        // cache.
                        if (onCropListener != null) {
                            if (croppedUri != null) {
                                onCropListener.onCropSuccess(croppedUri);
                            } else {
                                onCropListener.onCropFail(errmsg);
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Forwards to the listener only when one is set.
     */
    private void setLoadingState(boolean isLoading) {
        if (onCropListener != null) {
            onCropListener.onLoadingStateChanged(isLoading);
        }
    }

    /**
     * Opens the stream twice because the bounds pass consumes it: the first pass reads only the
     * size, and the second decodes with the chosen sample.
     */
    private Bitmap decodeBitmap(Uri imageUri, int requiredSize) throws Exception {
        //read the size first, then decode at the smallest sample that still covers the required size
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = getContext().getContentResolver().openInputStream(imageUri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();

        options.inSampleSize = 1;
        // Doubles the sample while the next halving still leaves both sides at least requiredSize.
        // For 4000 x 3000 and 600, the sample goes 1 to 2 (2000 x 1500) to 4 (1000 x 750), and
        // stops because 500 is below 600, decoding at 1000 x 750.
        while (options.outWidth / (options.inSampleSize * 2) >= requiredSize
                && options.outHeight / (options.inSampleSize * 2) >= requiredSize) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        in = getContext().getContentResolver().openInputStream(imageUri);
        Bitmap decoded = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return decoded;
    }

    //the largest area of the output's aspect that fits the view, centred
    private void updateCropArea(int viewWidth, int viewHeight) {
        // Leaves cropArea untouched while a size is unknown, for example when startCropImage runs
        // before layout or onSizeChanged runs before startCropImage.
        if (viewWidth <= 0 || viewHeight <= 0 || outputWidth <= 0 || outputHeight <= 0) {
            return;
        }
        float availableWidth = viewWidth - 2 * CropAreaMargin;
        float availableHeight = viewHeight - 2 * CropAreaMargin;
        // Example: a 1080 x 1920 view with a 600 x 400 output gives an aspect of 1.5, a width of
        // 1020 and a height of 680, which fits within 1860; the area sits at left 30, top 620.
        float aspect = 1f * outputWidth / outputHeight;
        float cropWidth = availableWidth;
        float cropHeight = cropWidth / aspect;
        // Too tall for the view, so the height is fitted instead and the width derived from it.
        if (cropHeight > availableHeight) {
            cropHeight = availableHeight;
            cropWidth = cropHeight * aspect;
        }
        float left = (viewWidth - cropWidth) / 2f;
        float top = (viewHeight - cropHeight) / 2f;
        cropArea.set(left, top, left + cropWidth, top + cropHeight);
    }

    //the image just covers the crop area, centred on it
    private void fitImageToCropArea() {
        if (bitmap == null || cropArea.isEmpty()) {
            return;
        }
        // The larger ratio makes both sides at least as large as the crop area; a 1000 x 750
        // bitmap over 1020 x 680 gives max(1.02, 0.907) = 1.02, so the image shows at 1020 x 765.
        float scale = Math.max(cropArea.width() / bitmap.getWidth(), cropArea.height() / bitmap.getHeight());
        imageMatrix.setScale(scale, scale);
        // Centres the scaled bitmap on the crop area, splitting the overflow evenly on both sides.
        imageMatrix.postTranslate(cropArea.centerX() - bitmap.getWidth() * scale / 2f,
                cropArea.centerY() - bitmap.getHeight() * scale / 2f);
        imageView.setImageMatrix(imageMatrix);
        invalidate();
    }

    //no part of the crop area may be left without image
    private void keepImageOverCropArea() {
        // The bitmap's current on-screen bounds, found by mapping its full rectangle through
        // imageMatrix.
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        imageMatrix.mapRect(bounds);
        // A ratio above 1 means the image has become smaller than the crop area on some side;
        // scaling up by it about the crop centre restores full cover, which undoes pinching in
        // past the fitted size.
        float scale = Math.max(cropArea.width() / bounds.width(), cropArea.height() / bounds.height());
        if (scale > 1f) {
            imageMatrix.postScale(scale, scale, cropArea.centerX(), cropArea.centerY());
            // Bounds are mapped again after scaling, because the edge checks below compare against
            // them.
            bounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            imageMatrix.mapRect(bounds);
        }
        float dx = 0;
        float dy = 0;
        // An edge that has moved inside the crop area is pushed back to the matching crop edge.
        // Once the image is at least as large as the area, only one side per axis can be inside,
        // hence the else-if.
        if (bounds.left > cropArea.left) {
            dx = cropArea.left - bounds.left;
        } else if (bounds.right < cropArea.right) {
            dx = cropArea.right - bounds.right;
        }
        if (bounds.top > cropArea.top) {
            dy = cropArea.top - bounds.top;
        } else if (bounds.bottom < cropArea.bottom) {
            dy = cropArea.bottom - bounds.bottom;
        }
        imageMatrix.postTranslate(dx, dy);
        imageView.setImageMatrix(imageMatrix);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateCropArea(w, h);
        fitImageToCropArea();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || cropArea.isEmpty()) {
            return false;
        }
        scaleGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only with a single finger while no scale gesture is running, so a pinch
                // does not also drag.
                if (!scaleGestureDetector.isInProgress() && event.getPointerCount() == 1) {
                    imageMatrix.postTranslate(event.getX() - lastTouchX, event.getY() - lastTouchY);
                    keepImageOverCropArea();
                }
                // Updated even when not panning, so the first one-finger move after a pinch does
                // not jump.
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                //go on moving with the finger that stays
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastTouchX = event.getX(remaining);
                lastTouchY = event.getY(remaining);
                break;
        }
        // Consumes every event while an image is shown; claiming ACTION_DOWN is what makes later
        // move events reach this view.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children, so the mask and frame lie over the image; the four rectangles
        // surround the crop area and leave it clear.
        if (!cropArea.isEmpty()) {
            //darken the image outside the crop area and frame it
            canvas.drawRect(0, 0, getWidth(), cropArea.top, maskPaint);
            canvas.drawRect(0, cropArea.bottom, getWidth(), getHeight(), maskPaint);
            canvas.drawRect(0, cropArea.top, cropArea.left, cropArea.bottom, maskPaint);
            canvas.drawRect(cropArea.right, cropArea.top, getWidth(), cropArea.bottom, maskPaint);
            canvas.drawRect(cropArea, framePaint);
        }
    }
}
