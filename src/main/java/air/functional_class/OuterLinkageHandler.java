/*
 * Handles URIs the app receives from outside; only links containing "email_verify" get any
 * treatment. handle first checks that the activity is still alive. For such links it opens the URL
 * in a DayDayCookWebview placed inside a zero-width dialog, which closes itself when the page
 * raises a JavaScript confirm. handle returns false on every path, whatever it did.
 */
package air.functional_class;

import air.database.UserInfoHelper;
import air.global_variable_set.Globals;
import air.mobile.component.DayDayCookWebview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebView;

public class OuterLinkageHandler
{
    public static boolean handle(final Activity activity, Uri uri)
    {
        // Stops before any dialog is built on a finishing or destroyed activity. isDestroyed is
        // only called when SDK_INT is above 17.
        if(activity.isFinishing() || (Build.VERSION.SDK_INT > 17 && activity.isDestroyed()))
            return false;

        String uriString = uri.toString();
        // Matching is a plain substring test on the whole URI, so the marker can appear in the
        // host, the path or the query.
        if(uriString.contains("email_verify"))
        {
            HandleEmailVerify(activity,uri);
        }
        return false;
    }

    private static void HandleEmailVerify(final Activity activity,Uri uri)
    {
        String uriString = uri.toString();
        // Every occurrence of the LANGUAGE_KEY placeholder is replaced with the current global
        // language before the URL is loaded.
        if(uriString.contains("LANGUAGE_KEY"))
            uriString = uriString.replace("LANGUAGE_KEY",
                    Globals.GetGlobalLanguage());

        // The webview is given the stored username and password plus the global language.
        DayDayCookWebview EmailVerify_webview = new DayDayCookWebview(activity,
                UserInfoHelper.GetUsername(activity),
                UserInfoHelper.GetPassword(activity),
                Globals.GetGlobalLanguage());

        EmailVerify_webview.loadUrl(uriString);
        EmailVerify_webview.setVisibility(View.INVISIBLE);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(EmailVerify_webview);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Copies the window's current attributes and overrides only the width to 0. The
                // dialog keeps its other settings but takes no horizontal space.
                WindowManager.LayoutParams FBLoginparams = new WindowManager.LayoutParams();
                FBLoginparams.copyFrom(alertDialog.getWindow().getAttributes());
                FBLoginparams.width = 0;
                alertDialog.getWindow().setAttributes(FBLoginparams);
            }
        });

        EmailVerify_webview.setOnJsListener(new DayDayCookWebview.OnJsListener()
        {
            @Override
            public void onJsConfirm(WebView view, String url, String message,
                                    JsResult result) {
                // Any JavaScript confirm from the loaded page closes the dialog. The JsResult is
                // not touched here.
                alertDialog.dismiss();
            }//onJsConfirm
        });
        alertDialog.show();
    }
}
