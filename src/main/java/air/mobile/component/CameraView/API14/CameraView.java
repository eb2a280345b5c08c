/*
 * A preview surface that starts the given camera when its surface is created and, on every surface
 * change, reconfigures the camera. Each reconfiguration picks a picture size, works out the
 * display rotation for portrait, reports both through OnPreferredSizeSetListener, chooses a
 * preview size with a matching aspect ratio, and restarts the preview. Failures at each stage are
 * caught and logged, so a failed step does not stop the steps after it.
 */
package air.mobile.component.CameraView.API14;

import air.functional_class.DebugHelper;
import air.functional_class.DimensionHelper;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.util.List;

@TargetApi(14)
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {
	  
	 public interface OnPreferredSizeSetListener
	 {
		 void OnPreferredSizeSet(Camera.Size preferredSize, int rotation);
	 }
	 private OnPreferredSizeSetListener onPreferredSizeSetListener;
	public void setOnPreferredSizeSetListener(
			OnPreferredSizeSetListener onPreferredSizeSetListener) {
		this.onPreferredSizeSetListener = onPreferredSizeSetListener;
	}  
	 
	private SurfaceHolder surfaceHolder;
	private Camera camera;	 
	/**
	 * This is 70% of the shorter screen side, for example 756 for a 1080 by 1920 screen, and is
	 * used as a square preview size only when no picture size was found.
	 */
	private int defaultSize = 0;
	
	public CameraView(Context context, Camera camera) {
		super(context);
		this.camera = camera;
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);

		int width = DimensionHelper.ScreenWidth(context);
		int height = DimensionHelper.ScreenHeight(context);
		if(width > height)
			defaultSize	 = height*7/10;
		else
			defaultSize	 = width*7/10;	
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			if (camera != null && holder != null) {
				camera.setPreviewDisplay(holder);
				camera.startPreview();
			}
		} catch (Exception e) {
			DebugHelper.PrintErrorMessage("CameraView => surfaceCreated : " + e.getMessage());
		}
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if(surfaceHolder.getSurface() != null)
		{			
			try {
				// The preview is stopped before the parameters change and restarted at the end of
				// this method.
				camera.stopPreview();
			} catch (Exception e) {
				DebugHelper.PrintErrorMessage("CameraView => surfaceChanged 1 : " + e.getMessage());
			}

			try 
			{
				Camera.Parameters parameters = camera.getParameters();				
				int rotation = 0;

				List<Camera.Size> cs = parameters.getSupportedPictureSizes();
				Camera.Size preferredSize = null;
				// The first supported size is kept as a fallback; the loop then stops at the first
				// later size whose width is 1600 to 1920, and only that size is applied with
				// setPictureSize. For example, with sizes 4000x3000, 1920x1080 it chooses
				// 1920x1080, while a lone 4000x3000 stays preferred without being set.
				for(Camera.Size size : cs) 
				{
					if(preferredSize == null)
						preferredSize = size;
					else if ((1600 <= size.width) & (size.width <= 1920)) 
					{
						preferredSize = size;
						parameters.setPictureSize(size.width, size.height);
						break;
					}
				}

				Configuration configuration = getResources().getConfiguration();
				// Sizes are adjusted only in portrait and only when the size is wider than it is
				// tall, so its width and height match how the screen is held.
				if(configuration.orientation == Configuration.ORIENTATION_PORTRAIT && preferredSize != null)
				{
					if(preferredSize.height < preferredSize.width)
					{
				        int temp = 0;
						Display display = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
				        switch(display.getRotation())
				        {
							case Surface.ROTATION_0:
								// ROTATION_0 turns the preview 90 degrees and swaps the size, so
								// 1920x1080 becomes 1080x1920; ROTATION_180 only swaps, and
								// ROTATION_270 only rotates by 180.
								rotation = 90;
								temp = preferredSize.height;
								// This swap changes the Camera.Size object taken from the
								// supported list, and the swapped values are what the listener and
								// the preview search below receive.
								preferredSize.height = preferredSize.width;
								preferredSize.width = temp;
								break;
							case Surface.ROTATION_90:
								break;
							case Surface.ROTATION_180:
								temp = preferredSize.height;
								preferredSize.height = preferredSize.width;
								preferredSize.width = temp;
								break;
							case Surface.ROTATION_270:
								rotation = 180;
								break;
							default:
								break;
						}
					}

				}
				
				camera.setDisplayOrientation(rotation);
				// The listener gets the possibly swapped size and the rotation before the preview
				// size is chosen; Camera14Dialog uses them to size its window.
				if(onPreferredSizeSetListener != null)
					onPreferredSizeSetListener.OnPreferredSizeSet(preferredSize, rotation);
				
				if(preferredSize != null)
				{
					// The ratio is always at least 1, long side over short side, so it does not
					// depend on orientation; for 1080x1920 it is about 1.778.
					double pictureRatio = (double)Math.max(preferredSize.width, preferredSize.height) / Math.min(preferredSize.width, preferredSize.height);
					Camera.Size previewSize = null;
					double bestDiff = Double.MAX_VALUE;
					for(Camera.Size size : parameters.getSupportedPreviewSizes())
					{
						// An exact match in either orientation ends the search at once; otherwise
						// the size whose ratio is closest is kept, and the earlier one wins a tie.
						// For a ratio of 1.778, 1280x720 has a difference of 0 and beats 640x480
						// at about 0.444.
						if((size.width == preferredSize.width && size.height == preferredSize.height)
								|| (size.width == preferredSize.height && size.height == preferredSize.width))
						{
							previewSize = size;
							break;
						}
						double diff = Math.abs((double)Math.max(size.width, size.height) / Math.min(size.width, size.height) - pictureRatio);
						if(diff < bestDiff)
						{
							bestDiff = diff;
							previewSize = size;
						}
					}
					if(previewSize != null)
						parameters.setPreviewSize(previewSize.width, previewSize.height);
				}
				else
					parameters.setPreviewSize(defaultSize, defaultSize);
				// Parameters are applied in one call; if it throws, the log records it and the
				// preview restarts with whatever settings the camera already had.
				camera.setParameters(parameters);
			} catch (Exception e) {
				DebugHelper.PrintErrorMessage("CameraView => surfaceChanged 2 : " + e.getMessage());
			}
			try {
				// The preview is reattached to this view's own holder and restarted, whether or
				// not the reconfiguration above succeeded.
				camera.setPreviewDisplay(surfaceHolder);
				camera.startPreview();
			} catch(Exception e){
				DebugHelper.PrintErrorMessage("CameraView => surfaceChanged 3 : " + e.getMessage());
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}
}
