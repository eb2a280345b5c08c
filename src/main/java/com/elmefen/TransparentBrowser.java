/*
 * Picks the most recent last known location among the enabled providers, but only when the caller
 * passes a true flag. It then keeps that location's coordinates as text, ready to be sent along
 * with requests.
 */
package com.elmefen;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * ClassicBrowser whose page lies over the screen without background or dimming: the overlay banner
 */
public class TransparentBrowser extends ClassicBrowser {

	/**
	 * Each constructor lets ClassicBrowser build the dialog first. Only then can makeTransparent
	 * reach the webview and the window it changes.
	 */
	public TransparentBrowser(Context context, Commons.Language language, CommonXMLHandler.AdRoot adItem,
			AdControl.OnDialogCreateListener onDialogCreateListener) {
		super(context, language, adItem, onDialogCreateListener);
		makeTransparent();
	}

	public TransparentBrowser(Context context, Commons.Language language, CommonXMLHandler.AdRoot adItem,
			View.OnClickListener sharedOnClickListener, AdControl.OnDialogCreateListener onDialogCreateListener) {
		super(context, language, adItem, sharedOnClickListener, onDialogCreateListener);
		makeTransparent();
	}

	/**
	 * Must run after super(). A fully transparent ARGB colour (alpha 0) lets the page show the
	 * screen beneath it. Clearing FLAG_DIM_BEHIND stops the dialog from darkening what lies behind
	 * it.
	 */
	private void makeTransparent() {
		webview.setBackgroundColor(0x00000000);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}
}
