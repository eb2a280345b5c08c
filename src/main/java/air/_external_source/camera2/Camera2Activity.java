/*
 * Takes one still photo with the camera2 API and returns it to the caller as a file Uri. onResume
 * starts a background HandlerThread and opens the camera once the TextureView has its surface. The
 * open callback builds a preview session with two outputs, the texture and a JPEG ImageReader. A
 * click locks the focus; the shared capture callback then drives the OnState methods until
 * OnStateTaken sends the still request, and the ImageReader listener saves the JPEG and finishes.
 * The UI thread (onPause) and the background callbacks both synchronize on the activity to keep
 * the thread fields and cameraDevice consistent.
 */
package air._external_source.camera2;

import air.R;
import air._external_source.CropImageLib.CropFileUtils;
import air.functional_class.ComponentManager;
import air.functional_class.LanguageHelper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Takes a photo with the camera2 API and returns it as the activity's result:
 * RESULT_OK with the file Uri of the JPEG as the result Intent's data, RESULT_CANCELED otherwise.
 * Extra "APP_SETTING_FRAME_COLOR": main frame color of the calling screen, for the capture button
 */
@TargetApi(21)
public class Camera2Activity extends Activity implements CameraCaptureSessionCallBack.OnStateChangedListener {

    /**
     * Limits used only when largestOf filters preview sizes by aspect; the JPEG size is not
     * capped.
     */
    private static final int MaxPreviewWidth = 1920;
    private static final int MaxPreviewHeight = 1080;

    private TextureView textureView;
    private Button captureButton;

    /**
     * Recreated on every onResume and set to null in onPause; camera, session and image callbacks
     * all run on it.
     */
    private HandlerThread backgroundThread;
    private Handler backgroundHandler;

    /**
     * Set only by an open callback whose request is still current; read and cleared under the
     * activity lock.
     */
    private CameraDevice cameraDevice;
    //the thread whose open request has not called back yet
    private HandlerThread openingThread;
    private CameraCaptureSession captureSession;
    private CaptureRequest.Builder previewRequestBuilder;
    private ImageReader imageReader;
    private Size previewSize;
    private int sensorOrientation;
    /**
     * One callback serves both the repeating preview request and the focus and precapture
     * captures; its state, set through setState, decides which OnState method it reports.
     */
    private final CameraCaptureSessionCallBack captureCallBack = new CameraCaptureSessionCallBack();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so leaving by Back or any path that never saves a photo still reports a
        // cancel.
        setResult(RESULT_CANCELED);
        // 0 when the extra is absent.
        int frameColor = getIntent().getIntExtra("APP_SETTING_FRAME_COLOR", 0);

        RelativeLayout container = new RelativeLayout(this);
        container.setBackgroundColor(Color.BLACK);
        textureView = new TextureView(this);
        container.addView(textureView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        captureButton = new Button(this);
        captureButton.setText(LanguageHelper.getInstance().getTranslatedWord("Take"));
        captureButton.setTextColor(Color.WHITE);
        captureButton.setBackgroundResource(ComponentManager.getButtonBackGroundWithFrameColor(this, frameColor));
        // Stays disabled until the preview session is configured.
        captureButton.setEnabled(false);
        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled so a second click cannot restart the capture sequence; nothing here
                // enables it again, and the activity finishes once the photo is saved or fails.
                v.setEnabled(false);
                lockFocus();
            }
        });
        RelativeLayout.LayoutParams captureButton_LayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        captureButton_LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        captureButton_LayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        captureButton_LayoutParams.setMargins(0, 0, 0, 50);
        container.addView(captureButton, captureButton_LayoutParams);

        setContentView(container);
        captureCallBack.setOnStateChangedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        backgroundThread = new HandlerThread("Camera2Background");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
        // The surface may still exist when resuming after a pause; otherwise the camera opens from
        // the listener below.
        if (textureView.isAvailable()) {
            openCamera();
        } else {
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    openCamera();
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Returning true lets the TextureView release the SurfaceTexture itself.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            });
        }
    }

    @Override
    protected void onPause() {
        captureButton.setEnabled(false);
        // Held against the open callbacks. If an open request on the current thread has not called
        // back, the thread is not quit here: nulling backgroundThread makes that late callback's
        // finishOpen quit it and close the camera. Example: pause while opening on thread T, so
        // openingThread == T and backgroundThread becomes null; later onOpened runs finishOpen(T),
        // clears openingThread, sees T != null, quits T and returns false.
        synchronized (this) {
            closeCamera();
            if (openingThread != backgroundThread) {
                backgroundThread.quitSafely();
            }
            backgroundThread = null;
            backgroundHandler = null;
        }
        super.onPause();
    }

    private void openCamera() {
        CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            //the back camera, or else the first one
            String cameraId = null;
            for (String id : manager.getCameraIdList()) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                // The first id is taken, and any back-facing id replaces it. Example: [front,
                // back] ends on back; with several back cameras the last one wins.
                if (cameraId == null || (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK)) {
                    cameraId = id;
                }
            }
            // Reached only when the id list is empty.
            if (cameraId == null) {
                failWith(LanguageHelper.getInstance().getTranslatedWord("No supported Camera found !"));
                return;
            }
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            // A missing sensor orientation counts as 0.
            sensorOrientation = orientation != null ? orientation : 0;

            //photos at the largest JPEG size, the preview at the largest size of the same aspect that a TextureView takes
            Size largest = largestOf(map.getOutputSizes(ImageFormat.JPEG), null);
            // Example: largest JPEG 4032x3024 (4:3); 1440x1080 passes, since 1080*4032 and
            // 1440*3024 are both 4354560, while 1920x1080 is a different aspect.
            previewSize = largestOf(map.getOutputSizes(SurfaceTexture.class), largest);
            // Holds at most two images at once; each must be closed before more can be acquired.
            imageReader = ImageReader.newInstance(largest.getWidth(), largest.getHeight(), ImageFormat.JPEG, 2);
            imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReader reader) {
                    // Runs on the background thread; savePhoto closes the image.
                    savePhoto(reader.acquireNextImage());
                }
            }, backgroundHandler);

            // Remembers which thread the request belongs to, so the callbacks can tell whether the
            // activity paused or resumed since.
            final HandlerThread openThread = backgroundThread;
            // The callbacks lock the activity too, so none can test openingThread before it is set
            // below.
            synchronized (this) {
                manager.openCamera(cameraId, new CameraDevice.StateCallback() {
                    @Override
                    public void onOpened(CameraDevice camera) {
                        synchronized (Camera2Activity.this) {
                            // A stale open: the device is closed at once and never stored.
                            if (!finishOpen(openThread)) {
                                camera.close();
                                return;
                            }
                            cameraDevice = camera;
                            createCameraPreviewSession();
                        }
                    }

                    @Override
                    public void onDisconnected(CameraDevice camera) {
                        synchronized (Camera2Activity.this) {
                            // The device is closed in every case, but the field is cleared only
                            // for the current request; no failure is reported.
                            camera.close();
                            if (finishOpen(openThread)) {
                                cameraDevice = null;
                            }
                        }
                    }

                    @Override
                    public void onError(CameraDevice camera, int error) {
                        boolean current;
                        synchronized (Camera2Activity.this) {
                            camera.close();
                            current = finishOpen(openThread);
                            if (current) {
                                cameraDevice = null;
                            }
                        }
                        // failWith is called outside the lock; it only posts to the UI thread.
                        if (current) {
                            failWith(LanguageHelper.getInstance().getTranslatedWord("No supported Camera found !"));
                        }
                    }
                }, backgroundHandler);
                openingThread = openThread;
            }
        } catch (CameraAccessException | SecurityException ex) {
            failWith(ex.getMessage());
        }
    }

    //the open request of openThread has called back: false if the activity paused meanwhile, then that thread is ended here
    private boolean finishOpen(HandlerThread openThread) {
        // Clears the pending marker only when it still names this request's thread.
        if (openingThread == openThread) {
            openingThread = null;
        }
        // After a pause backgroundThread is null or a newer thread, so the old thread is ended
        // here.
        if (openThread != backgroundThread) {
            openThread.quitSafely();
            return false;
        }
        return true;
    }

    //the largest size; with an aspect given, the largest of that aspect that fits the preview limits
    private Size largestOf(Size[] sizes, Size aspect) {
        Size result = null;
        for (Size size : sizes) {
            if (aspect != null && (size.getWidth() > MaxPreviewWidth || size.getHeight() > MaxPreviewHeight
                    || size.getHeight() * aspect.getWidth() != size.getWidth() * aspect.getHeight())) {
                continue;
            }
            // Areas are computed as long so width times height cannot overflow int.
            if (result == null || (long) size.getWidth() * size.getHeight() > (long) result.getWidth() * result.getHeight()) {
                result = size;
            }
        }
        // When no size passes the filter the first listed size is used, so sizes must not be
        // empty.
        return result != null ? result : sizes[0];
    }

    private void createCameraPreviewSession() {
        try {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            // The buffer size chooses the resolution the camera delivers to this surface.
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            Surface surface = new Surface(texture);
            previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewRequestBuilder.addTarget(surface);
            // Both outputs must be declared when the session is created; the still capture later
            // targets only the ImageReader surface.
            cameraDevice.createCaptureSession(Arrays.asList(surface, imageReader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    // cameraDevice is null when onPause closed the camera before configuration
                    // finished; the preview is then not started.
                    if (cameraDevice == null) {
                        return;
                    }
                    captureSession = session;
                    try {
                        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                        captureSession.setRepeatingRequest(previewRequestBuilder.build(), captureCallBack, backgroundHandler);
                        // Views may only change on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                captureButton.setEnabled(true);
                            }
                        });
                    } catch (CameraAccessException ex) {
                        failWith(ex.getMessage());
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    failWith(LanguageHelper.getInstance().getTranslatedWord("No supported Camera found !"));
                }
            }, backgroundHandler);
        } catch (CameraAccessException ex) {
            failWith(ex.getMessage());
        }
    }

    //first step of a still capture: lock the focus
    private void lockFocus() {
        try {
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
            // Set before the capture so the first result for it is judged as waiting for the lock.
            captureCallBack.setState(CameraCaptureSessionCallBack.STATE_WAITING_LOCK);
            captureSession.capture(previewRequestBuilder.build(), captureCallBack, backgroundHandler);
        } catch (CameraAccessException ex) {
            failWith(ex.getMessage());
        }
    }

    @Override
    public void OnStatePreview() {
    }

    @Override
    public void OnStateWaitingLock() {
        //the focus is locked but the exposure is not ready: run the precapture metering
        try {
            // Asks auto-exposure to meter before the still shot; the next state waits for that
            // sequence.
            previewRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);
            captureCallBack.setState(CameraCaptureSessionCallBack.STATE_WAITING_PRECAPTURE);
            captureSession.capture(previewRequestBuilder.build(), captureCallBack, backgroundHandler);
        } catch (CameraAccessException ex) {
            failWith(ex.getMessage());
        }
    }

    @Override
    public void OnStateWaitingPrecapture() {
    }

    @Override
    public void OnStateWaitingNonPrecapture() {
    }

    @Override
    public void OnStateTaken() {
        //the callback reports this state on every frame: take the picture once
        captureCallBack.setState(CameraCaptureSessionCallBack.STATE_PREVIEW);
        try {
            // A separate still request whose only target is the ImageReader, so the preview
            // surface gets no frame of it.
            CaptureRequest.Builder captureBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            captureBuilder.addTarget(imageReader.getSurface());
            captureBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, getJpegOrientation());
            // The preview stops; the JPEG reaches the ImageReader and then savePhoto.
            captureSession.stopRepeating();
            captureSession.capture(captureBuilder.build(), null, backgroundHandler);
        } catch (CameraAccessException ex) {
            failWith(ex.getMessage());
        }
    }

    //the photo upright for the current display rotation
    private int getJpegOrientation() {
        int displayRotation;
        // Maps the Surface rotation constant to degrees; any other value counts as 0.
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                displayRotation = 90;
                break;
            case Surface.ROTATION_180:
                displayRotation = 180;
                break;
            case Surface.ROTATION_270:
                displayRotation = 270;
                break;
            default:
                displayRotation = 0;
                break;
        }
        // +360 keeps the value non-negative before the modulo. Example: sensor 90 with ROTATION_0
        // gives 90; sensor 0 with ROTATION_270 gives (0-270+360)%360 = 90; sensor 90 with
        // ROTATION_90 gives 0.
        return (sensorOrientation - displayRotation + 360) % 360;
    }

    private void savePhoto(Image image) {
        File photoFile = null;
        try {
            // A JPEG image has a single plane holding the compressed bytes.
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            // A folder named after the app in the cache dir chosen by getDiskCacheDir, created
            // when absent.
            File mediaStorageDir = CropFileUtils.getDiskCacheDir(this, getString(R.string.app_name));
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            // createTempFile adds its own characters to the prefix, so two photos in the same
            // second get different names.
            photoFile = File.createTempFile("IMG_" + timeStamp, ".jpg", mediaStorageDir);
            FileOutputStream fos = new FileOutputStream(photoFile);
            fos.write(bytes);
            fos.close();
        } catch (Exception ex) {
            // Cleared so a partly written file is never returned.
            photoFile = null;
            failWith(ex.getMessage());
        } finally {
            // Runs on success and failure alike, freeing the ImageReader slot.
            image.close();
        }
        if (photoFile != null) {
            final Uri photoUri = Uri.fromFile(photoFile);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent result = new Intent();
                    result.setData(photoUri);
                    setResult(RESULT_OK, result);
                    finish();
                }
            });
        }
    }

    /**
     * Callable from any thread; a null message, such as from an exception without one, skips the
     * toast but still cancels and finishes.
     */
    private void failWith(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (message != null) {
                    Toast.makeText(Camera2Activity.this, message, Toast.LENGTH_SHORT).show();
                }
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * Closes the session, then the device, then the reader; each field is nulled, so a repeated
     * call does nothing.
     */
    private void closeCamera() {
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
    }
}
