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
import com.tornerix.android.adm.utils.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


// J40 ads from the ad server's stand-in, J41 Krux tracking of a shown ad, and the tab bar's layout (issue 3)
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static final String HOUSE_AD_IMAGE = "http://ads.adserver.example/creative/house_banner.png";

    @Test
    public void aScreensBannerShowsTheHouseAdOfTheAdServer() {
        Phone phone = new Phone();
        phone.launch();
        phone.launch();
        int asked = Phone.server.adSpaces.size();
        phone.tap("RECIPES");
        List<String> spaces = spacesAskedSince(asked);
        assertFalse(spaces.isEmpty());
        for (String space : spaces)
            assertEquals(phone.app.getString(R.string.snapMobileIDBanner), space);
        assertTrue(shownAd(phone.current()).contains("<img style=\"width:100%\" src=\"" + HOUSE_AD_IMAGE + "\"/>"));
    }

    @Test
    public void onlyTheFirstHomeScreenAsksForTheCrazyAd() {
        Phone phone = new Phone();
        phone.launch();
        int asked = Phone.server.adSpaces.size();
        phone.launch();
        String crazy = phone.app.getString(R.string.snapMobileID);
        assertEquals(crazy, spacesAskedSince(asked).get(0));
        phone.tap("RECIPES");
        asked = Phone.server.adSpaces.size();
        phone.tap("HOME");
        assertFalse(spacesAskedSince(asked).contains(crazy));
    }

    @Test
    public void aPremiumUserIsShownNoAds() {
        Phone phone = new Phone();
        Phone.server.makePremium("amy");
        UserInfoHelper.RenewUserRecord(phone.app, 101, "amy", MD5Conversion.getMD5FromString("amy123"), "");
        int asked = Phone.server.adSpaces.size();
        phone.launch();
        phone.launch();
        phone.tap("RECIPES");
        assertEquals(new ArrayList<String>(), spacesAskedSince(asked));
        assertEquals("", shownAd(phone.current()));
    }

    @Test
    public void aShownAdIsTrackedThroughKrux() {
        long start = System.currentTimeMillis();
        Phone phone = new Phone();
        phone.launch();
        phone.launch();
        // the tracker's server is not reached here: its config request is built and queued, the page view waits for it
        Long sent = PreferencesHelper.requestTimes.get("https://cdn.krxd.net/controltag/config/YOUR_KRUX_CONFIG_ID?mobile=1");
        assertTrue(sent != null && sent >= start);
    }

    @Test
    public void theTabBarLayoutHoldsTheViewsTabBarLooksUp() {
        Phone phone = new Phone();
        phone.launch();
        Activity home = phone.launch();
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
            return new ArrayList<String>(Phone.server.adSpaces.subList(asked, Phone.server.adSpaces.size()));
        }
    }

    // The page that the tab bar's AdControl put into its WebView; Robolectric's WebView loads nothing itself
    private static String shownAd(Activity activity) {
        ViewGroup banner = (ViewGroup) activity.findViewById(R.id.AdControl);
        String shown = "";
        for (int i = 0; i < banner.getChildCount(); i++)
            if (banner.getChildAt(i) instanceof WebView && shadowOf((WebView) banner.getChildAt(i)).getLastLoadDataWithBaseURL() != null)
                shown = shadowOf((WebView) banner.getChildAt(i)).getLastLoadDataWithBaseURL().data;
        return shown;
    }
}
