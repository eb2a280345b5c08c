/*
 * Robolectric tests of the app's background work: registering the device's push token for the
 * logged-in user at start, building notifications from a GCM RECEIVE broadcast with and without a
 * picture, and showing the terms page in the app's web activity. Each test builds its own Phone.
 * push sends the broadcast and expects exactly one notification. webPage walks the view tree for
 * the app's web view.
 */
package air;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import air.database.UserInfoHelper;
import air.functional_class.MD5Conversion;
import air.global_variable_set.Globals;
import air.mobile.activity.controller_home;
import air.mobile.activity.landing_page;
import air.mobile.activity.sub_activity.WebActivity;
import air.mobile.component.DayDayCookWebview;

import com.google.android.gms.iid.InstanceID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Push notifications (GCM registration and messages), the in-app web page
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    @Test
    public void startingTheAppRegistersThisDevicesPushTokenForTheSignedInUser() throws Exception {
        Phone phone = new Phone();
        // Stores amy as logged in before the launch, so the registration made at start is filed
        // under her.
        UserInfoHelper.RenewUserRecord(phone.app, 101, "amy", MD5Conversion.getMD5FromString("amy123"), "");
        phone.launch();
        // The token the app obtains for this device must be the one the server stored for amy
        // under this device's id.
        String token = InstanceID.getInstance(phone.app).getToken("YOUR_GCM_SENDER_ID", "GCM", null);
        assertEquals(token, Phone.server.users.get("amy").devices.get(Globals.GetDeviceID(phone.app)));
    }

    @Test
    public void aPushMessageWithAPictureShowsANotificationThatOpensTheApp() throws Exception {
        Phone phone = new Phone();
        phone.launch();
        // An image path leads to the big-picture style, and the content intent targets the landing
        // page.
        Notification notification = push(phone, "New recipe", "Try the mango pudding", "http://img.recipekitchen.example/push/1.png");
        assertEquals("New recipe", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Try the mango pudding", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(Notification.BigPictureStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals(landing_page.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // Sending the saved intent starts the landing page; settle lets it go on to the home
        // screen.
        notification.contentIntent.send();
        phone.settle();
        assertTrue(phone.current() instanceof controller_home);
    }

    @Test
    public void aPushMessageWithoutPictureShowsItsTextUnescaped() {
        Phone phone = new Phone();
        // No title gives an empty title, and the backslashes before the quotes in the message are
        // removed.
        Notification notification = push(phone, null, "Don\\'t miss today\\'s recipe", null);
        assertEquals("", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Don't miss today's recipe", notification.extras.getString(Notification.EXTRA_TEXT));
        // Without a picture the template is anything but big-picture.
        assertFalse(Notification.BigPictureStyle.class.getName().equals(notification.extras.getString(Notification.EXTRA_TEMPLATE)));
    }

    @Test
    public void termsAndConditionsOpenTheAppsOwnWebPage() {
        Phone phone = new Phone();
        phone.launch();
        phone.launch();
        phone.tap("ACCOUNT");
        phone.tap(((ViewGroup) phone.view(R.id.extra_button_container)).getChildAt(0));
        phone.tap("Terms & Conditions");
        assertTrue(phone.current() instanceof WebActivity);
        // The web activity is rebuilt and must load the default path again.
        phone.stack.peek().recreate(); // the phone is turned
        phone.settle();
        WebView page = webPage(phone.current().getWindow().getDecorView());
        assertEquals(Globals.GetAppDefaultPath(phone.app), shadowOf(page).getLastLoadedUrl());
        // a link of the page to another site brings the page back to the app's home; its own domains load as they are
        WebViewClient client = shadowOf(page).getWebViewClient();
        // A link on the app's own domain returns false, so the web view loads it as it is.
        assertFalse(client.shouldOverrideUrlLoading(page, "http://m.recipekitchen.example/terms"));
        // A link to another site returns true, and the page is sent back to the default path.
        assertTrue(client.shouldOverrideUrlLoading(page, "http://elsewhere.example/offer"));
        assertEquals(Globals.GetAppDefaultPath(phone.app), shadowOf(page).getLastLoadedUrl());
    }

    // Google Play services hands a GCM message to the app as the RECEIVE broadcast; the notification it leads to
    private static Notification push(Phone phone, String title, String message, String imagePath) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // Only the extras given are put in; a null title or image path leaves that extra out.
        intent.putExtra("from", "/topics/global");
        if (title != null) intent.putExtra("title", title);
        intent.putExtra("message", message);
        if (imagePath != null) intent.putExtra("image_path", imagePath);
        phone.app.sendBroadcast(intent);
        phone.settle();
        NotificationManager manager = (NotificationManager) phone.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected, so an extra one posted during the run fails here.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    private static WebView webPage(View view) {
        // Searches depth first and returns the first DayDayCookWebview; a plain WebView does not
        // match. Returns null when none is found.
        if (view instanceof DayDayCookWebview)
            return (WebView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webPage(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }
}
