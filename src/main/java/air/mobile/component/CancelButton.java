/*
 * Makes a full-width button of the given height and color labelled with the translated word for
 * Cancel in white. Each click is forwarded to an OnCancelListener when one is held, and otherwise
 * does nothing.
 */
package air.mobile.component;

import air.functional_class.LanguageHelper;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class CancelButton extends Button {

	/**
	 * Callback run on each click of this button.
	 */
	public interface OnCancelListener{
		void onCancel();
	}

	private OnCancelListener onCancelListener;
	
	public CancelButton(Context context, int Height, int mColor) {
		super(context);
		LinearLayout.LayoutParams Cancel_button_LayoutParams= new 
				android.widget.LinearLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						Height);
		// The layout params assume a LinearLayout parent; MATCH_PARENT width spans it fully.
		setLayoutParams(Cancel_button_LayoutParams);
		setPadding(0, 0, 0, 0);
		setBackgroundColor(mColor);
		setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Medium);
		setText(LanguageHelper.getInstance().getTranslatedWord("Cancel"));
		setTextColor(Color.WHITE);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, clicks are silently ignored.
				if(onCancelListener!=null){
					onCancelListener.onCancel();
				}
			}
		});
	}
}
