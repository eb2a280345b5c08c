/*
 * Checks which ad spaces the app asks the stub ad server for, what each ad view then shows, and
 * that a shown ad is reported to the tracker. Requests are counted by the size of the server's
 * adSpaces list taken before an action, and spacesAskedSince copies only what was added after it,
 * under the server's lock. shownAd reads back the HTML AdControl loaded into its WebViews, as the
 * test WebView renders nothing, so the ad's image URL is checked in that HTML. A premium login
 * made before launch must lead to no request and an empty banner.
 */
package air;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import air.database.UserInfoHelper;
import air.functional_class.MD5Conversion;

import com.elmefen.AdControl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


// Ads from the ad server's stand-in, Krux tracking of a shown ad through the tracker's stand-in, and the tab bar's layout
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static final String HOUSE_AD_IMAGE = "http://ads.adserver.example/creative/house_banner.png";
    private static final String FULL_SCREEN_AD_IMAGE = "http://ads.adserver.example/creative/house_fullscreen.png";

    // the banner shows once its page has loaded, and is asked for once a screen
    @Test
    public void aScreensBannerShowsTheHouseAdOfTheAdServer() {
        Phone phone = new Phone();
        phone.launch();
        phone.launch();
        // The count before the tab change, so only the request made by the Recipes screen is seen.
        int asked = Phone.server.adSpaces.size();
        phone.tap("RECIPES");
        // Exactly one space is asked for, the banner's, and no other.
        assertEquals(Arrays.asList(phone.app.getString(R.string.snapMobileIDBanner)), spacesAskedSince(asked));
        View banner = phone.current().findViewById(R.id.AdControl);
        assertTrue(banner.isShown());
        assertTrue(shownAd(banner).contains("<img style=\"width:100%\" src=\"" + HOUSE_AD_IMAGE + "\"/>"));
    }

    @Test
    public void onlyTheFirstHomeScreenAsksForTheCrazyAd() {
        Phone phone = new Phone();
        phone.launch();
        int asked = Phone.server.adSpaces.size();
        phone.launch();
        String crazy = phone.app.getString(R.string.snapMobileID);
        // Right after the second launch the first space asked for is the crazy ad's.
        assertEquals(crazy, spacesAskedSince(asked).get(0));
        // shown full screen, over the home screen
        List<View> windows = phone.windows();
        // The full screen ad is in the topmost window, the last in the list.
        assertTrue(shownAd(windows.get(windows.size() - 1)).contains("src=\"" + FULL_SCREEN_AD_IMAGE + "\""));
        phone.tap("RECIPES");
        asked = Phone.server.adSpaces.size();
        phone.tap("HOME");
        // Coming back to Home asks the ad server again, but not for the crazy ad.
        assertFalse(spacesAskedSince(asked).contains(crazy));
    }

    @Test
    public void aPremiumUserIsShownNoAds() {
        Phone phone = new Phone();
        // Premium is set on the server before the app starts, so the app knows it at launch.
        Phone.server.makePremium("amy");
        UserInfoHelper.RenewUserRecord(phone.app, 101, "amy", MD5Conversion.getMD5FromString("amy123"), "");
        int asked = Phone.server.adSpaces.size();
        phone.launch();
        phone.launch();
        phone.tap("RECIPES");
        assertEquals(new ArrayList<String>(), spacesAskedSince(asked));
        // An empty string means no WebView in the banner got any page loaded.
        assertEquals("", shownAd(phone.current().findViewById(R.id.AdControl)));
    }

    @Test
    public void aShownAdIsTrackedThroughKrux() {
        Phone phone = new Phone();
        phone.launch();
        phone.launch();
        List<String> channels = new ArrayList<>();
        // The tracker's page views are read under the server's lock, the same lock
        // spacesAskedSince takes.
        synchronized (Phone.server) {
            for (Map<String, String> pageView : Phone.server.trackerPageViews)
                channels.add(pageView.get("_kpa_channel"));
        }
        // The tracked page view carries the channel of the shown house ad.
        assertTrue(channels.contains("House"));
    }

    @Test
    public void theTabBarLayoutHoldsTheViewsTabBarLooksUp() {
        Phone phone = new Phone();
        phone.launch();
        Activity home = phone.launch();
        // Each row holds a tab button's id, then the icon and label ids looked up inside that
        // button.
        int[][] tabs = {{R.id.Button_Home, R.id.icon_home, R.id.Button_Home_text}, {R.id.Button_Recipes, R.id.icon_recipes, R.id.Button_Recipes_text},
                {R.id.Button_Videos, R.id.icon_videos, R.id.Button_Videos_text}, {R.id.Button_Account, R.id.icon_account, R.id.Button_Account_text}};
        String[] labels = {"HOME", "RECIPES", "VIDEOS", "ACCOUNT"};
        for (int i = 0; i < tabs.length; i++) {
            View button = home.findViewById(tabs[i][0]);
            assertTrue(button.findViewById(tabs[i][1]) instanceof ImageView);
            assertEquals(labels[i], ((TextView) button.findViewById(tabs[i][2])).getText().toString());
        }
        assertTrue(home.findViewById(R.id.AdControl) instanceof AdControl);
    }

    private static List<String> spacesAskedSince(int asked) {
        synchronized (Phone.server) {
            // The sublist is copied before the lock is released, so requests the server records
            // later do not show up in or break the result.
            return new ArrayList<String>(Phone.server.adSpaces.subList(asked, Phone.server.adSpaces.size()));
        }
    }

    // The pages that AdControl put into the WebViews in the view; Robolectric's WebView renders nothing itself
    private static String shownAd(View view) {
        String shown = "";
        // A WebView is also a ViewGroup, so after its own page its children are read too.
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null)
            shown = shadowOf((WebView) view).getLastLoadDataWithBaseURL().data;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            shown += shownAd(((ViewGroup) view).getChildAt(i));
        return shown;
    }
}
