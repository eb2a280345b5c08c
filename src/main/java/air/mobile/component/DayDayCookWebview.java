package air.mobile.component;

import air.global_variable_set.Globals;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

@SuppressLint("SetJavaScriptEnabled")
public class DayDayCookWebview extends WebView {

	OnJsListener OnJsListener;
	private WeakReference<Context> contextWeakReference;

	/**
	 * Webview that only load url within the app's domain names
	 * 
	 * @param context
	 * @param username
	 *            HTTP Account
	 * @param password
	 *            HTTP Password
	 * @param gln
	 *            Language
	 */
	public DayDayCookWebview(Context context, String username, String password, String gln) {
		super(context);
		this.contextWeakReference = new WeakReference<Context>(context);
		setting(username, password, gln);
	}

	/**
	 * Every direct load goes through getRegUrl, so only urls starting with the listed prefixes
	 * pass unchanged.
	 */
	@Override
	public void loadUrl(String url) {
		super.loadUrl(getRegUrl(url));
	}

	/**
	 * Setting needed for this WebView
	 * @param username HTTP username
	 * @param password HTTP password
	 * @param gln Language
	 */
	private void setting(String username, String password, String gln) {
		WebSettings settings = this.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.setSupportMultipleWindows(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		this.setWebChromeClient(new mWebChromeClient());
		this.setWebViewClient(new mWebViewClient());

		// Keep JavaScript running in file URLs from reaching content of other origins
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// These settings exist from Jelly Bean on, hence the version check.
			settings.setAllowUniversalAccessFromFileURLs(false);
			settings.setAllowFileAccessFromFileURLs(false);
		}
	}

	public void setOnJsListener(OnJsListener onJsListener) {
		OnJsListener = onJsListener;
	}

	/**
	 * Replaces any url outside the known domains with the app's home domain
	 * 
	 * @param rawUrl
	 * @return rawUrl if it is within the known domains, otherwise the home domain url
	 */
	private String getRegUrl(String rawUrl) {
		String returnUrl = rawUrl;
		// Matching is by exact prefix, so https addresses, other subdomains and a host without the
		// trailing slash are all replaced. Null is replaced as well.
		if (returnUrl == null || (!returnUrl.startsWith("http://www.recipekitchen.example/") && !returnUrl.startsWith("http://cn1.recipekitchen.example/")
				&& !returnUrl.startsWith("http://cn2.recipekitchen.example/") && !returnUrl.startsWith("http://shop.recipekitchen.example/")
				&& !returnUrl.startsWith("http://m.recipekitchen.example/") && !returnUrl.startsWith("http://t01.recipekitchen.example/"))) {
			// Uses the domain from Globals while the context is still alive, and the fixed home
			// address otherwise.
			if (this.contextWeakReference != null && this.contextWeakReference.get() != null) {
				returnUrl = "http://" + Globals.GetAppDomain(this.contextWeakReference.get());
			} else {
				returnUrl = "http://www.recipekitchen.example";
			}
		}
		return returnUrl;
	}

	/**
	 * DayDayCookWebview Web Client, it intercept all the url and should return true if it wants to keep the action
	 * 
	 * 
	 */
	class mWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			String regUrl = getRegUrl(url);
			// Returning true cancels the original navigation after starting the redirected load.
			// Allowed urls fall through to the default handling.
			if (!regUrl.equals(url)) {
				view.loadUrl(regUrl);
				return true;
			}
			return super.shouldOverrideUrlLoading(view, regUrl);
		}
	}

	/**
	 * 
	 * Chrome Client for WebView
	 * 
	 * 
	 */
	class mWebChromeClient extends WebChromeClient {

		public boolean onJsAlert(WebView view, final String url, final String message, final JsResult result) {

			if (DayDayCookWebview.this.contextWeakReference != null && DayDayCookWebview.this.contextWeakReference.get() != null) {
				// Not cancelable, so the dialog ends only through OK. This means result.confirm
				// runs before the listener below is told.
				AlertDialog alertDialog = new AlertDialog.Builder(DayDayCookWebview.this.contextWeakReference.get()).setTitle("RecipeKitchen").setMessage(message)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {

								// Default do. If not set default behavior will be not work
								result.confirm();
							}
						}).setCancelable(false).create();
				alertDialog.show();
				alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						if (null != OnJsListener) OnJsListener.onJsConfirm(view, url, message, result);
					}
				});
			}
			// Always true, so the WebView never shows its own alert dialog.
			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
			return super.onJsConfirm(view, url, message, result);
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

		@Override
		public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
			return super.onJsBeforeUnload(view, url, message, result);
		}
	}

	public interface OnJsListener {

		@JavascriptInterface
		void onJsConfirm(WebView view, String url, String message, JsResult result);
	}
}
