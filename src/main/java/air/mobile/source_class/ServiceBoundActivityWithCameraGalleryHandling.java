package air.mobile.source_class;

import air.R;
import air._external_source.CropImageLib.CropFileUtils;
import air.functional_class.ComponentManager;
import air.functional_class.DebugHelper;
import air.functional_class.LanguageHelper;
import air.mobile.GeneralHelper.ActivityHelper;
import air.mobile.component.CameraView.API14.Camera14Dialog;
import air.mobile.component.OptionDialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * ServiceBoundActivity that gets a photo from the camera or the gallery:
 * {@link #showPhotoPickChoiceDialog()} lets the user choose,
 * the photo is handed back as a file Uri to {@link #OnImageFileCreatedSuccess(Uri)},
 * or {@link #OnImageFileCreatedFail()} is called when no photo was got
 */
public abstract class ServiceBoundActivityWithCameraGalleryHandling extends ServiceBoundActivity {

	private static final int REQUEST_CODE_CAMERA = 3001;
	private static final int REQUEST_CODE_GALLERY = 3002;

	private Camera camera = null;

	/**
	 * Camera-or-gallery chooser
	 */
	public void showPhotoPickChoiceDialog() {
		final String cameraText = LanguageHelper.getInstance().getTranslatedWord("Camera");
		final String galleryText = LanguageHelper.getInstance().getTranslatedWord("Gallery");
		ArrayList<String> buttonTexts = new ArrayList<>();
		buttonTexts.add(cameraText);
		buttonTexts.add(galleryText);
		OptionDialog optionDialog = new OptionDialog(this, buttonTexts, SetMainFrameColor(), false) {
			@Override
			public void OnButtonClicked(String text, OptionDialog buttonPopUp) {
				buttonPopUp.dismiss();
				if (text.equals(cameraText)) {
					takePhoto();
				} else if (text.equals(galleryText)) {
					pickPhoto();
				}
			}
		};
		optionDialog.show();
	}

	private void takePhoto() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			ActivityHelper.StartCameraActivityForResult(this, SetMainFrameColor(), REQUEST_CODE_CAMERA);
		} else {
			//no camera2 before API 21: take the photo in the API 14 camera dialog
			Camera14Dialog camera14Dialog = new Camera14Dialog(this) {
				@Override
				public Camera setCamera() {
					camera = ComponentManager.getCamera(getContext(), false);
					return camera;
				}
			};
			camera14Dialog.setOnPictureTakenListener(new Camera14Dialog.OnPictureTakenListener() {
				@Override
				public void OnPictureTaken(byte[] data, Camera camera, int rotation) {
					File file = ComponentManager.FixCameraReturnImageToFile(ServiceBoundActivityWithCameraGalleryHandling.this, data, camera, rotation);
					if (file != null) {
						OnImageFileCreatedSuccess(Uri.fromFile(file));
					} else {
						OnImageFileCreatedFail();
					}
				}
			});
			camera14Dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					releaseCamera();
				}
			});
			camera14Dialog.show();
		}
	}

	private void pickPhoto() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		startActivityForResult(intent, REQUEST_CODE_GALLERY);
	}

	private void releaseCamera() {
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_CAMERA || requestCode == REQUEST_CODE_GALLERY) {
			Uri photoUri = (resultCode == RESULT_OK && data != null) ? data.getData() : null;
			if (photoUri != null && requestCode == REQUEST_CODE_GALLERY) {
				//the gallery hands a content Uri: copy the photo into a file of its own
				File file = copyToImageFile(photoUri);
				photoUri = file != null ? Uri.fromFile(file) : null;
			}
			if (photoUri != null) {
				OnImageFileCreatedSuccess(photoUri);
			} else {
				OnImageFileCreatedFail();
			}
		}
	}

	private File copyToImageFile(Uri source) {
		File tempFileStorage = null;
		try {
			File mediaStorageDir = CropFileUtils.getDiskCacheDir(this, getString(R.string.app_name));
			if (!mediaStorageDir.exists()) {
				mediaStorageDir.mkdirs();
			}
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
			tempFileStorage = File.createTempFile("IMG_" + timeStamp, ".jpg", mediaStorageDir);
			InputStream in = getContentResolver().openInputStream(source);
			OutputStream out = new FileOutputStream(tempFileStorage);
			try {
				byte[] buffer = new byte[8192];
				int length;
				while ((length = in.read(buffer)) > 0) {
					out.write(buffer, 0, length);
				}
			} finally {
				in.close();
				out.close();
			}
		} catch (Exception ex) {
			DebugHelper.PrintErrorMessage("ServiceBoundActivityWithCameraGalleryHandling => copyToImageFile : " + ex.getMessage());
			tempFileStorage = null;
		}
		return tempFileStorage;
	}

	@Override
	public void onDestroy() {
		releaseCamera();
		super.onDestroy();
	}

	/**
	 * The camera and the gallery get no data from the server, so no server reply is handled at this level
	 */
	@Override
	public boolean OnDataReceive(HashMap ServerRespond, String RespondType, int RequestType) {
		return false;
	}

	/**
	 * @param photoFileUri file Uri of the taken or picked photo
	 */
	public abstract void OnImageFileCreatedSuccess(Uri photoFileUri);

	/**
	 * No photo was taken or picked
	 */
	public abstract void OnImageFileCreatedFail();
}
