/*
 * Tracks a still capture through preview, focus lock, precapture metering and the taken state,
 * advancing on each partial or complete capture result. The owner sets a starting phase with
 * setState, and the listener callbacks signal each stage as it is reached. Both capture callbacks
 * feed the same process method, so a partial result can advance the state before the full result
 * arrives.
 */
package air._external_source.camera2;

import android.annotation.TargetApi;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

// Drives the still-capture state machine from capture results and reports
// each state to the listener.
@TargetApi(21)
public class CameraCaptureSessionCallBack extends CameraCaptureSession.CaptureCallback {

    public static final int STATE_PREVIEW = 0;
    public static final int STATE_WAITING_LOCK = 1;
    public static final int STATE_WAITING_PRECAPTURE = 2;
    public static final int STATE_WAITING_NON_PRECAPTURE = 3;
    public static final int STATE_PICTURE_TAKEN = 4;

    public interface OnStateChangedListener {
        void OnStatePreview();
        void OnStateWaitingLock();
        void OnStateWaitingPrecapture();
        void OnStateWaitingNonPrecapture();
        void OnStateTaken();
    }

    /**
     * Current phase, one of the STATE_ constants. Both setState and process write it, so the owner
     * and the camera callbacks share it.
     */
    private int state;
    private OnStateChangedListener onStateChangedListener;

    public CameraCaptureSessionCallBack() {
        super();
        state = STATE_PREVIEW;
    }

    public void setOnStateChangedListener(OnStateChangedListener onStateChangedListener) {
        this.onStateChangedListener = onStateChangedListener;
    }

    /**
     * A value outside the five STATE_ constants matches no case, so process does nothing until a
     * valid state is set.
     */
    public void setState(int state){
        this.state = state;
    }

    /**
     * Reads the auto-focus and auto-exposure states from the result and moves the phase forward.
     * Example: in STATE_WAITING_LOCK with AF FOCUSED_LOCKED and AE null, the state becomes
     * STATE_WAITING_NON_PRECAPTURE with no callback; the next result whose AE is not PRECAPTURE
     * sets STATE_PICTURE_TAKEN and calls OnStateTaken.
     */
    private void process(CaptureResult result) {
        switch (state) {
            case STATE_PREVIEW:
                if(onStateChangedListener != null)
                    onStateChangedListener.OnStatePreview();
                break;
            case STATE_WAITING_LOCK:
                Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
                // Until focus is locked, whether focused or not, nothing happens and the state
                // stays the same; the null check guards the unboxing in the comparisons.
                if (afState != null && (CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED == afState ||
                        CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED == afState)) {
                    // CONTROL_AE_STATE can be null on some devices
                    Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                    if (aeState == null || aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED) {
                        state = STATE_WAITING_NON_PRECAPTURE;
                    } else {
                        if(onStateChangedListener != null)
                            onStateChangedListener.OnStateWaitingLock();
                    }
                }
                break;
            case STATE_WAITING_PRECAPTURE:
                // CONTROL_AE_STATE can be null on some devices
                Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                // A null AE state counts as precapture started, so devices that lack it do not
                // stall here.
                if (aeState == null ||
                        aeState == CaptureResult.CONTROL_AE_STATE_PRECAPTURE ||
                        aeState == CaptureRequest.CONTROL_AE_STATE_FLASH_REQUIRED) {
                    state = STATE_WAITING_NON_PRECAPTURE;
                    if(onStateChangedListener != null)
                        onStateChangedListener.OnStateWaitingNonPrecapture();
                } else {
                    if(onStateChangedListener != null)
                        onStateChangedListener.OnStateWaitingPrecapture();
                }
                break;
            case STATE_WAITING_NON_PRECAPTURE:
                // CONTROL_AE_STATE can be null on some devices
                aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                if (aeState == null || aeState != CaptureResult.CONTROL_AE_STATE_PRECAPTURE) {
                    state = STATE_PICTURE_TAKEN;
                    if(onStateChangedListener != null)
                        onStateChangedListener.OnStateTaken();
                }
                break;
            // Keeps reporting OnStateTaken on every later result until the owner resets the state.
            case STATE_PICTURE_TAKEN:
                if(onStateChangedListener != null)
                    onStateChangedListener.OnStateTaken();
                break;
        }
    }

    @Override
    public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
        process(partialResult);
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        process(result);
    }
}
