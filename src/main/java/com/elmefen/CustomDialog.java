/*
 * Base dialog with no title, a transparent window background, and no closing on outside touches.
 * The constructor hands the new dialog to an optional listener and then removes the title feature.
 */
package com.elmefen;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

class CustomDialog extends Dialog {
	protected Context context;
	protected AdControl.OnDialogCreateListener onDialogCreateListener;

	public CustomDialog(Context context, AdControl.OnDialogCreateListener onDialogCreateListener) {
		super(context);
		this.context = context;
		this.onDialogCreateListener = onDialogCreateListener;
		if (onDialogCreateListener != null)
			onDialogCreateListener.onDialogCreate(this);
		init();
	}

	private void init() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Applied on each attach, so the transparent background holds whenever the window is
		// shown.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setCanceledOnTouchOutside(false);
	}
}
