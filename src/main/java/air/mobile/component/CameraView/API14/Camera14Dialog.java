/*
 * A dialog that hosts a live camera preview with a capture button and passes the captured JPEG
 * bytes and preview rotation to a listener. Subclasses supply the camera through setCamera, which
 * the constructor calls once; a null camera gives a text-only dialog, and show then opens a
 * warning popup instead. Once CameraView reports the chosen picture size, the window and button
 * area are resized to it. The capture button starts disabled and is enabled only after the preview
 * surface exists.
 */
package air.mobile.component.CameraView.API14;

import air.R;
import air.functional_class.DebugHelper;
import air.functional_class.DimensionHelper;
import air.functional_class.LanguageHelper;
import air.global_variable_set.AppInfo;
import air.mobile.component.WarningPopUp;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.List;

@TargetApi(14)
public abstract class Camera14Dialog extends Dialog {

	/**
	 * Passed to DebugHelper with each message and read once, when the class is loaded.
	 */
	private static boolean isDebug = AppInfo.DebugMode.Camera14Dialog;
	public interface OnPictureTakenListener
	{
		public void OnPictureTaken(byte[] data, Camera camera, int rotation);
	}
	
	private OnPictureTakenListener onPictureTakenListener;
	public void setOnPictureTakenListener(
			OnPictureTakenListener onPictureTakenListener) {
		this.onPictureTakenListener = onPictureTakenListener;
	}
	
	private int ScreenWidth = 0;
	/**
	 * Filled in by the size callback from CameraView and passed unchanged to OnPictureTaken, so
	 * the receiver can rotate the image to match the preview.
	 */
	private int rotation = 0;
	/**
	 * Only a weak reference is kept, so every use re-reads it and checks for null.
	 */
	private WeakReference<Camera> cameraWeakReference;
	private WeakReference<Context> contextWeakReference;
	public Camera14Dialog(Context context) {
		super(context, R.style.DialogWithSlideAnim);
		this.contextWeakReference = new WeakReference<Context>(context);
		// The context must be an Activity, or this cast throws ClassCastException.
		this.ScreenWidth = DimensionHelper.ScreenWidth((Activity)context);
		
		cameraWeakReference = new WeakReference<Camera>(setCamera());
		if(cameraWeakReference.get() != null)
		{
			Camera camera = cameraWeakReference.get();

			final CameraView cameraView = new CameraView(context, camera)
			{
				@Override
				public void surfaceCreated(SurfaceHolder holder) {
					super.surfaceCreated(holder);
					// The button is looked up on the dialog here because the surface is created
					// after setContentView; enabling it only now keeps a capture from being
					// attempted before the preview has started.
					Button capture_button = (Button) Camera14Dialog.this.findViewById(R.id.capture_button); 
					if(capture_button != null)
					{
						capture_button.setEnabled(true);
					}
					
				}
			};
			
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View mainView = inflater.inflate(R.layout.camera_view, null);
			FrameLayout camera_view_container = (FrameLayout)mainView.findViewById(R.id.preview_container);
			cameraView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			camera_view_container.addView(cameraView);
	
			Button capture_button = (Button) mainView.findViewById(R.id.capture_button);
			if(capture_button != null)
			{
				// Kept disabled until surfaceCreated above, so a click cannot reach the camera
				// before the preview is running.
				capture_button.setEnabled(false);
				capture_button.setOnClickListener(
						new View.OnClickListener() {
	
					@Override
					public void onClick(View v) {
						Camera camera = cameraWeakReference.get();
						if(camera != null)
						{
							// The button is disabled for the rest of the capture, so repeated taps
							// cannot start a second takePicture; the dialog is dismissed
							// afterwards rather than the button being re-enabled.
							v.setEnabled(false);
							boolean hasAutoFocus = false;
							List<String> supportedFocusModes = camera.getParameters().getSupportedFocusModes();
							// Autofocus is used only when FOCUS_MODE_AUTO is listed; a null list
							// counts as no autofocus.
							if(supportedFocusModes != null && supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO))
							{
								hasAutoFocus = true;
							}
							
							if(hasAutoFocus)
							{
								camera.autoFocus(
										new Camera.AutoFocusCallback() {
										
										@Override
										public void onAutoFocus(boolean success, Camera camera) {
											// The picture is taken whether or not focusing
											// succeeded, since the success flag is not checked.
											camera.takePicture(null, null, new Camera.PictureCallback() {
												
												@Override
												public void onPictureTaken(byte[] data, Camera camera) {
													
													if(onPictureTakenListener != null)
														onPictureTakenListener.OnPictureTaken(data, camera, rotation);					
													
													// The dialog is dismissed after the listener
													// returns, so the listener gets the data while the
													// dialog is still showing.
													Camera14Dialog.this.dismiss();
												}
											});
										}
									});
							}
							else
							{
								camera.takePicture(null, null, new Camera.PictureCallback() {
									
									@Override
									public void onPictureTaken(byte[] data, Camera camera) {
										if(onPictureTakenListener != null)
											onPictureTakenListener.OnPictureTaken(data, camera, rotation);
										
										Camera14Dialog.this.dismiss();
									}
								});
							}
								
						}
						else
						{
							DebugHelper.PrintMessage("Camera14Dialog : Camera is null", Camera14Dialog.isDebug);
						}
					}
				});
			}
	
			// setContentView must come before the size callback can run, because that callback
			// finds button_container and capture_button inside mainView.
			setContentView(mainView);
			cameraView.setOnPreferredSizeSetListener(
					new CameraView.OnPreferredSizeSetListener() {
						
						@Override
						public void OnPreferredSizeSet(Camera.Size preferredSize, int rotation) {
							Camera14Dialog.this.rotation = rotation;
							WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
							layoutParams.copyFrom(getWindow().getAttributes());
							// Example: a 1080 px wide screen gives a window 756 px wide; with a
							// preferred size of 1080 by 1920, the height is 756 * 1920 / 1080 =
							// 1344.
							layoutParams.width = Camera14Dialog.this.ScreenWidth*7/10;
							layoutParams.height = (layoutParams.width*preferredSize.height)/preferredSize.width;
							
							RelativeLayout button_container = (RelativeLayout) mainView.findViewById(R.id.button_container);
							button_container.setBackgroundColor(Color.WHITE);
							ViewGroup.LayoutParams button_container_layoutParams = button_container.getLayoutParams();
							// The preview takes a square of the window's width, and the white
							// button area fills the rest: 1344 - 756 = 588 px in the example. A
							// preferred size wider than it is tall makes this negative.
							button_container_layoutParams.height = layoutParams.height - layoutParams.width;
							button_container.setLayoutParams(button_container_layoutParams);
							button_container.requestLayout();
							
							Button capture_button = (Button) mainView.findViewById(R.id.capture_button);
							ViewGroup.LayoutParams capture_button_layoutParams = capture_button.getLayoutParams();
							// The capture button is a square half as tall as the button area,
							// which is 294 by 294 px in the example.
							capture_button_layoutParams.height = button_container_layoutParams.height/2;
							capture_button_layoutParams.width = button_container_layoutParams.height/2;
							capture_button.setText(LanguageHelper.getInstance().getTranslatedWord("Take"));
							capture_button.setLayoutParams(capture_button_layoutParams);
							capture_button.requestLayout();
							
							// The window attributes are applied last, once both child views have
							// their new sizes.
							Camera14Dialog.this.getWindow().setAttributes(layoutParams);
						}
					}
			);
		}
		else
		{
			TextView mainView = new TextView(context);
			mainView.setText("Your device is not support the camera function");
			this.setContentView(mainView);
			
			DebugHelper.PrintMessage("Camera14Dialog : Camera is null", isDebug);
		}

	}
	
	@Override
	public void show() {
		Camera camera = cameraWeakReference.get();
		// With no camera, a translated warning popup is shown instead of the dialog, and only
		// while the context is still reachable.
		if(camera == null)
		{
			if(contextWeakReference != null && contextWeakReference.get() != null)
			{
				LanguageHelper lh = LanguageHelper.getInstance();
				WarningPopUp notification = new WarningPopUp(contextWeakReference.get(), lh.getTranslatedWord("No supported Camera found !"));
				notification.show();
			}
		}
		else
			super.show();
	}

	@TargetApi(14)
	abstract public Camera setCamera();
}
