/*
 * Static UI helpers grouped around shared process-wide state. The image loader is configured once
 * on its singleton, and two display presets are offered for it. A single static wake lock is
 * shared by the acquire and release calls. The camera openers record the id they opened in
 * CurrentOpenedCameraID, which FixCameraReturnImageToFile later reads to decide whether to flip
 * the image. Because of that, image fixing must follow the open of the camera whose data it
 * receives. The remaining helpers hide the keyboard, map frame colors to button drawables, write
 * bitmaps to temporary JPEG files, and tear down view trees.
 */
package air.functional_class;

import air.R;
import air._external_source.CropImageLib.CropFileUtils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Build;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ComponentManager {

    /**
     * Configures the global ImageLoader once; later calls only log and return, so the first
     * caller's settings stay in effect.
     */
    public static void InitImageLoader(Context context) {
        if(ImageLoader.getInstance().isInited()){
            DebugHelper.PrintErrorMessage(" Image Loader is already inited !");
            return;
        }
        // The disk cache lives in a "data" subdirectory of the app's own cache directory.
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, "data");
        // The memory cache holds 5 MiB and evicts by usage frequency, only one size of each image
        // is kept in memory, and LIFO order loads the most recently requested image first.
        ImageLoaderConfiguration ImageLoaderConf = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .threadPoolSize(5)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(5 * 1024 * 1024))
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCache(new UnlimitedDiscCache(cacheDir))
                .imageDownloader(new BaseImageDownloader(context))
                .diskCacheSize(50 * 1024 * 1024) // 50 MiB
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();

        ImageLoader.getInstance().init(ImageLoaderConf);
    }

    public static DisplayImageOptions GetGeneralImageLoaderDisplayOption(){
        // Shows the fail drawable for empty URIs and errors and the loading drawable meanwhile.
        // Images are cached on disk only, decoded as RGB_565 (2 bytes per pixel, no alpha), and
        // faded in over 300 ms.
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.image_fail)
                .showImageOnFail(R.drawable.image_fail)
                .showImageOnLoading(R.drawable.image_loading)
                .resetViewBeforeLoading(true)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(false)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    public static DisplayImageOptions GetRoundedImageLoaderDisplayOption(){
        // Same settings as the general preset, except that images are drawn with 20-pixel rounded
        // corners instead of fading in.
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.image_fail)
                .showImageOnFail(R.drawable.image_fail)
                .showImageOnLoading(R.drawable.image_loading)
                .resetViewBeforeLoading(true)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(false)
                .displayer(new RoundedBitmapDisplayer(20))
                .build();
    }

    public static void DismissKeyboard(Activity _activity){
        InputMethodManager imm = (InputMethodManager) _activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the focused view's window token; with no focused view,
        // nothing happens.
        View view = _activity.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(_activity.getCurrentFocus().getWindowToken(), 0);
            if (view instanceof EditText) {
                ((EditText) view).findFocus().clearFocus();
            }
        }
    }

    /**
     * Only one lock is tracked for the whole process; acquiring again releases the previous one
     * first.
     */
    static private PowerManager.WakeLock wakeLock;

    public static void AcquireWakeLock(Context context){
        // Releasing before overwriting the reference keeps the old lock from staying held with no
        // way to release it.
        if(wakeLock != null)
            wakeLock.release();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Turns the screen on when acquired, holds it at full brightness, and keeps it on briefly
        // after release.
        wakeLock = pm.newWakeLock((PowerManager.FULL_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP |
                PowerManager.ON_AFTER_RELEASE), "WakeLock");
        wakeLock.acquire();
    }

    public static void ReleaseWakeLock(){
        if(wakeLock != null)
            wakeLock.release();
        // Cleared so a second release call does nothing.
        wakeLock = null;
    }

    /*
    Return button background ResID with specifying Frame Color
     */
    public static int getButtonBackGroundWithFrameColor(Context context, int FrameColor){

        // Colors are compared as resolved ARGB ints, so FrameColor must be a value resolved from
        // these resources; any unmatched color falls back to the special-button drawable.
        if(FrameColor == context.getResources().getColor(R.color.main_frame_recipe_color))
            return R.drawable.zg_setting_common_button_layout_recipe;
        else if (FrameColor == context.getResources().getColor(R.color.main_frame_home_color))
            return R.drawable.zg_setting_common_button_layout_home;
        else if (FrameColor == context.getResources().getColor(R.color.main_frame_video_color))
            return R.drawable.zg_setting_common_button_layout_video;
        else if (FrameColor == context.getResources().getColor(R.color.main_frame_premium_color))
            return R.drawable.zg_setting_common_button_layout_premium;
        else if (FrameColor == context.getResources().getColor(R.color.main_frame_account_color))
            return R.drawable.zg_setting_common_button_layout_account;
        else
            return R.drawable.zg_setting_common_button_layout_special;
    }

    /**
     * Camera id recorded by the open methods and read when fixing captured images; -1 until a
     * camera is opened.
     */
    private static int CurrentOpenedCameraID = -1;

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static Camera getFontCamera(){
        Camera c = null;
        try {
            // Camera.open takes a camera id, and CAMERA_FACING_FRONT equals 1, so this opens
            // camera id 1 and records that id.
            c = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
            CurrentOpenedCameraID = 1;
        }
        catch (Exception e){
            // On failure null is returned and the recorded id keeps its previous value.
            DebugHelper.PrintErrorMessage("ProfileFragment => setCamera 14 : " + e.getMessage());
        }
        return c;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private static Camera getCamera(){
        Camera cam = null;
        try {
            int cameraCount = 0;
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            cameraCount = Camera.getNumberOfCameras();
            // Scans ids in order and opens the first back-facing camera. With none, or if open
            // fails, null is returned. The id is recorded before open, so a failed open still
            // leaves it set.
            for ( int camIdx = 0; camIdx < cameraCount; camIdx++ ) {
                Camera.getCameraInfo( camIdx, cameraInfo );
                if ( cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK ) {
                    CurrentOpenedCameraID = camIdx;
                    cam = Camera.open(camIdx);
                    break;
                }
            }
        }
        catch (Exception e){
            DebugHelper.PrintErrorMessage("ProfileFragment => setCamera 14 : " + e.getMessage());
        }
        return cam;
    }

    /*
    Use to Fixed Rotation problems in Camera Service
     */
    private static int getCurrentOpenedCameraID(){
        return CurrentOpenedCameraID;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static Camera getCamera(Context context, boolean isFontPriority){
        Camera cameraObject = null;

        // Tries the preferred side first and falls back to the other; null only when both fail.
        if (!isFontPriority) {
            cameraObject = getCamera();
            if (cameraObject == null)
                cameraObject = getFontCamera();
        }else{
            cameraObject = getFontCamera();
            if (cameraObject == null)
                cameraObject = getCamera();
        }

        return cameraObject;
    }

    /*
    Use to convert Bitmap to file
     */
    public static File BitmapToFile(Context context, Bitmap bm){
        File tempFileStorage = null;

        try {
            // Files go to the crop library's disk cache directory, in a folder named after the
            // app.
            File mediaStorageDir = CropFileUtils.getDiskCacheDir(context, context.getString(R.string.app_name));
            // Create the storage directory if it does not exist
            if (! mediaStorageDir.exists()){
                // If the directory cannot be created, createTempFile throws and null is returned.
                mediaStorageDir.mkdirs();
            }

            // Create a media file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            tempFileStorage = File.createTempFile("IMG_" + timeStamp,".jpg", mediaStorageDir);

            FileOutputStream fos = new FileOutputStream(tempFileStorage);
            // Quality 100 is the maximum JPEG quality.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();

        }catch (Exception ex){
            DebugHelper.PrintErrorMessage("ProfileFragment => OnPictureTaken => afterRectAvatar handling: " + ex.getMessage());
        }finally {
            // recycle origin bitmap to avoid out of memory issues
            if (!bm.isRecycled())
                bm.recycle();
        }
        return tempFileStorage;
    }

    /*
        use to handle Camera Image Problems
         */
    public static File FixCameraReturnImageToFile(Context context, byte[] data, Camera camera, int orientation){

        Bitmap originImageBitmap = null, afterRectAvatar = null;
        File tempFileStorage = null;
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Uses the id recorded by the last camera open, which must be the camera that produced
            // data.
            Camera.getCameraInfo(getCurrentOpenedCameraID(), info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                orientation = orientation - 180;

            // decodeByteArray returns null for undecodable data; the getWidth call below then
            // throws, and null is returned.
            originImageBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

            // rotate origin bitmap
            try {
                Matrix matrix = new Matrix();
                // edge is the shorter side; e.g. 1920x1080 gives 1080.
                int edge = originImageBitmap.getWidth();
                if (originImageBitmap.getWidth() > originImageBitmap.getHeight())
                    edge = originImageBitmap.getHeight();

                matrix.preRotate(orientation);
                matrix.setRectToRect(new RectF(0, 0, originImageBitmap.getWidth(), originImageBitmap.getHeight()), new RectF(0, 0, edge, edge), Matrix.ScaleToFit.START);

                matrix.postRotate(orientation);
                // The matrix scales uniformly by edge over the longer side (1080/1920 = 0.5625 in
                // that example) and then rotates by orientation. createBitmap applies it to the
                // top-left edge-by-edge square of the original.
                afterRectAvatar = Bitmap.createBitmap(originImageBitmap, 0, 0, edge, edge, matrix, true);

                try {
                    File mediaStorageDir = CropFileUtils.getDiskCacheDir(context, context.getString(R.string.app_name));
                    // Create the storage directory if it does not exist
                    if (! mediaStorageDir.exists()){
                        // A failed mkdirs returns null at once; the finally block below still runs
                        // first.
                        if (! mediaStorageDir.mkdirs()){
                            return null;
                        }
                    }

                    // Create a media file name
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());

                    tempFileStorage = File.createTempFile("IMG_" + timeStamp,".jpg", mediaStorageDir);

                    FileOutputStream fos = new FileOutputStream(tempFileStorage);
                    afterRectAvatar.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.close();

                } catch (Exception ex) {
                    DebugHelper.PrintErrorMessage("ProfileFragment => OnPictureTaken => afterRectAvatar handling: " + ex.getMessage());
                } finally {
                    // recycle origin bitmap to avoid out of memory issues
                    if (!afterRectAvatar.isRecycled())
                        afterRectAvatar.recycle();
                    if (!originImageBitmap.isRecycled())
                        originImageBitmap.recycle();
                }
            } catch (Exception e) {
                DebugHelper.PrintErrorMessage("ProfileFragment => OnPictureTaken => final handling: " + e.getMessage());
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("ProfileFragment => OnPictureTaken : " + ex.getMessage());
        }
        return tempFileStorage;
    }

    /*
        Handle all memory leak candidates
         */
    public static void LeakHandling(View view) {
        if (view != null) {
            if (view.getBackground() != null)
                try {
                    // Clearing the callback stops the drawable from holding a reference back to
                    // the view.
                    view.getBackground().setCallback(null);
                } catch (Exception ex) {
                    DebugHelper.PrintErrorMessage("Service Bound Activity => unbindDrawables :  " + ex.getMessage());
                }
            // AdapterViews are skipped because their removeAllViews throws
            // UnsupportedOperationException.
            if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
                for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++)
                    LeakHandling(((ViewGroup) view).getChildAt(index));
                try {
                    ((ViewGroup) view).removeAllViews();
                } catch (Exception ex) {
                    DebugHelper.PrintErrorMessage("Service Bound Activity => unbindDrawables :  " + ex.getMessage());
                }
            }
        }
    }
}
