/*
 * Builds and shows confirmation dialogs before leaving the app for a web or market link or a phone
 * call. Each init method takes its message and buttons from Commons.Language strings, creates the
 * dialog, passes it to the listener before showing it, and clears the shared isShown flag on
 * confirm, cancel or dismiss.
 */
package com.elmefen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.net.URI;
import java.util.concurrent.atomic.AtomicBoolean;

public class CustomBuilder extends AlertDialog.Builder {
	/**
	 * Static, so it is shared by all builders. initPhoneCall marks it shown by replacing the
	 * instance, and initWeblink only ever clears it.
	 */
	public static AtomicBoolean isShown = new AtomicBoolean(false);
	private Context context;

	public CustomBuilder(Context context) {
		super(context);
		this.context = context;
	}

	public void initWeblink(final String url, final Commons.Language language, final AdControl.OnDialogCreateListener onDialogCreateListener) {
		boolean isMarketLink = false;
		try {
			isMarketLink = "market".equals(URI.create(url).getScheme().toLowerCase());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		setMessage(isMarketLink ? language.MESSAGE_MARKET : (language.MESSAGE_WEBLINK + url));
		setPositiveButton(language.CONFIRM, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				try {
					isShown.set(false);
					Intent intentWeb = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					// FLAG_ACTIVITY_NEW_TASK lets the start succeed from a non-Activity context.
					context.startActivity(intentWeb.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				} catch (Exception ex) {
					Toast.makeText(context, language.FAILED_OPEN_LINK, Toast.LENGTH_LONG).show();
					ex.printStackTrace();
				}
			}
		});
		setNegativeButton(language.CANCEL, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				isShown.set(false);
				dialog.cancel();
			}
		});
		AlertDialog alertDialog = create();
		// The listener is called unconditionally, after create and before show, so it must not be
		// null here.
		onDialogCreateListener.onDialogCreate(alertDialog);
		// Also clears the flag when the dialog closes by back press or any other way.
		alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				isShown.set(false);
			}
		});
		alertDialog.show();
	}

	public void initPhoneCall(final String url, final Commons.Language language, final AdControl.OnDialogCreateListener onDialogCreateListener) {
		final Uri telUri = Uri.parse(url);
		isShown = new AtomicBoolean(true);
		// For "tel:12345" the scheme-specific part is "12345", so the message ends "12345?".
		setMessage(language.MESSAGE_CALL + telUri.getSchemeSpecificPart() + "?");
		setPositiveButton(language.CONFIRM, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// ACTION_CALL dials directly; without call permission startActivity throws, and
				// the user sees the failure toast.
				Intent intentCall = new Intent(Intent.ACTION_CALL, telUri);
				isShown.set(false);
				try {
					context.startActivity(intentCall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				} catch (Exception ex) {
					Toast.makeText(context, language.FAILED_OPEN_LINK, Toast.LENGTH_LONG).show();
					ex.printStackTrace();
				}
			}
		});
		setNegativeButton(language.CANCEL, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				isShown.set(false);
				dialog.cancel();
			}
		});
		AlertDialog alertDialog = create();
		onDialogCreateListener.onDialogCreate(alertDialog);
		alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				isShown.set(false);
			}
		});
		alertDialog.show();
	}
}
