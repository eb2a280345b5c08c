package com.elmefen;

import android.view.View;

import java.io.Serializable;

/**
 * What AdActivityHolder needs to show a crazy banner, passed in its intent as
 * extra "PMAdObj". The listeners can't be serialized: they reach the activity
 * only when the intent's extras are not marshalled, otherwise they are null.
 */
public class SerializableObj implements Serializable {
	private int customWidth;
	private CommonXMLHandler.AdRoot adItem;
	private transient AdControl.OnDialogCreateListener onDialogCreateListener;
	private transient View.OnClickListener sharedOnClickListener;

	public SerializableObj(int customWidth, CommonXMLHandler.AdRoot adItem,
			AdControl.OnDialogCreateListener onDialogCreateListener, View.OnClickListener sharedOnClickListener) {
		this.customWidth = customWidth;
		this.adItem = adItem;
		this.onDialogCreateListener = onDialogCreateListener;
		this.sharedOnClickListener = sharedOnClickListener;
	}

	public int getCustomWidth() {
		return customWidth;
	}

	public CommonXMLHandler.AdRoot getAdItem() {
		return adItem;
	}

	public AdControl.OnDialogCreateListener getOnDialogCreateListener() {
		return onDialogCreateListener;
	}

	public View.OnClickListener getSharedOnClickListener() {
		return sharedOnClickListener;
	}
}
