package com.elmefen;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * ClassicBrowser over the whole screen, status bar included: the crazy
 * banner and the internal landing page of a banner click
 */
public class FullScreenBrowser extends ClassicBrowser {

	public static AtomicBoolean isShown = new AtomicBoolean(false);

	public FullScreenBrowser(Context context, Commons.Language language, CommonXMLHandler.AdRoot adItem,
			AdControl.OnDialogCreateListener onDialogCreateListener) {
		super(context, language, adItem, onDialogCreateListener);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public FullScreenBrowser(Context context, Commons.Language language, CommonXMLHandler.AdRoot adItem,
			View.OnClickListener sharedOnClickListener, AdControl.OnDialogCreateListener onDialogCreateListener) {
		super(context, language, adItem, sharedOnClickListener, onDialogCreateListener);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
