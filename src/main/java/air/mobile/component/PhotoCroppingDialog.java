/*
 * Shows a dialog that loads an image into a crop view and reports the cropped result through a
 * listener. The constructor sizes the crop view, starts cropping at cropAreaWidth by
 * cropAreaWidth, and wires the Confirm button to request the result. The crop view's callbacks
 * then forward success or failure to the OnCropListener and disable Confirm while loading.
 */
package air.mobile.component;

import air.R;
import air._external_source.CropImageLib.CropLayout;
import air.functional_class.DimensionHelper;
import air.functional_class.LanguageHelper;
import air.mobile.source_class.BaseDialog;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class PhotoCroppingDialog extends BaseDialog {

	/**
	 * Read only when a crop callback fires, so it may be set after construction; while null,
	 * results are dropped.
	 */
	private OnCropListener onCropListener;

	public void setOnCropListener(OnCropListener onCropListener) {
		this.onCropListener = onCropListener;
	}

	public PhotoCroppingDialog(final Context context, Uri ImageUri, int cropAreaWidth) {
		super(context);
		setContentView(R.layout.photo_cropping_activity_layout);
		final CropLayout mCropLayout = (CropLayout) findViewById(R.id.crop);
		if (mCropLayout != null) {
			ViewGroup.LayoutParams cropParams = mCropLayout.getLayoutParams();
			// The height is set to the screen width, so the crop view's height matches the screen
			// width rather than the crop size.
			cropParams.height = DimensionHelper.ScreenWidth(context);
			mCropLayout.setLayoutParams(cropParams);
			mCropLayout.setOnCropListener(new CropLayout.OnCropListener() {

				@Override
				public void onCropSuccess(Uri data) {
					if (onCropListener != null)
						onCropListener.OnCropSuccess(data);
					// Dismissal happens only on success; on failure the dialog stays open with
					// Confirm still wired.
					dismiss();
				}

				@Override
				public void onCropFail(String errmsg) {
					if (onCropListener != null) {
						onCropListener.OnCropFail();
					}
				}

				@Override
				public void onLoadingStateChanged(boolean isLoading) {
					if (findViewById(R.id.Confirm) != null) {
						findViewById(R.id.Confirm).setEnabled(!isLoading);
					}
				}
			});
			// Passing cropAreaWidth for both sides gives a square crop area.
			mCropLayout.startCropImage(ImageUri, cropAreaWidth, cropAreaWidth);
			Button confirm_button = (Button) findViewById(R.id.Confirm);
			if (confirm_button != null) {
				confirm_button.setText(LanguageHelper.getInstance().getTranslatedWord("Confirm"));
				confirm_button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mCropLayout.requestCropResult();
					}
				});
			}
		}
	}

	public interface OnCropListener {
		void OnCropSuccess(Uri data);

		void OnCropFail();
	}

}
