/*
 * Checks the app's start: the introduction on the first launch and home on later ones, paging
 * through or skipping the introduction, logging in a user kept in the local store, the tab bar and
 * the home carousels. Each test launches a Phone and asserts on the activity in front, the
 * activity stack and the texts on screen. Storing a user or marking one premium on Phone.server
 * comes before the launch that reads it.
 */
package air;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import air.database.UserInfoHelper;
import air.functional_class.MD5Conversion;
import air.mobile.activity.AppIntroduction;
import air.mobile.activity.controller_account;
import air.mobile.activity.controller_home;
import air.mobile.activity.controller_premium;
import air.mobile.activity.controller_recipe;
import air.mobile.activity.controller_video;

import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Launch, introduction, auto-login, tab bar, home carousels
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    private final Phone phone = new Phone();

    @Test
    public void firstLaunchShowsTheIntroductionLaterLaunchesTheHomeScreen() {
        // The first launch shows the introduction; the second opens home and leaves one activity
        // on the stack, with no introduction beneath it.
        assertEquals(AppIntroduction.class, phone.launch().getClass());
        assertEquals(controller_home.class, phone.launch().getClass());
        assertEquals(1, phone.stack.size());
    }

    @Test
    public void introductionNextPagesThroughItsEightPagesThenOpensHome() {
        phone.launch();
        ViewPager pager = phone.view(R.id.pager);
        // Each of the eight pages must be current before its Next tap, and Next on the eighth
        // opens home.
        for (int page = 0; page < 8; page++) {
            assertEquals(page, pager.getCurrentItem());
            tapOnCurrentPage(pager, R.id.Button_next);
        }
        assertEquals(controller_home.class, phone.current().getClass());
    }

    @Test
    public void introductionSkipOpensHome() {
        phone.launch();
        phone.stack.peek().recreate(); // the phone is turned
        // Skip must still work on the introduction rebuilt after the turn, so the pager and its
        // page are read afresh from the recreated screen.
        phone.settle();
        tapOnCurrentPage(phone.view(R.id.pager), R.id.Button_Skip);
        assertEquals(controller_home.class, phone.current().getClass());
        assertTrue(phone.texts().contains("The Hottest"));
    }

    private void tapOnCurrentPage(ViewPager pager, int buttonId) {
        // instantiateItem on a FragmentStatePagerAdapter returns the fragment already made for a
        // position, so the button is looked up in the page on screen.
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager.getAdapter();
        phone.tap(((android.support.v4.app.Fragment) adapter.instantiateItem(pager, pager.getCurrentItem()))
                .getView().findViewById(buttonId));
    }

    @Test
    public void aStoredUserIsLoggedInOnStart() {
        storeUser(101, "amy", "amy123");
        openAccount();
        assertFalse(phone.texts().contains("Sign In"));
        assertTrue(phone.texts().toString(), phone.texts().contains("amy"));
    }

    @Test
    public void aStoredUserWithAWrongPasswordIsNotLoggedIn() {
        // The store keeps the MD5 of the given password, so a wrong one makes the start-up login
        // fail and Sign In stays.
        storeUser(101, "amy", "wrong");
        openAccount();
        assertTrue(phone.texts().contains("Sign In"));
    }

    private void openAccount() {
        phone.launch();
        // Two launches pass the introduction before the tab bar can be used.
        phone.launch();
        phone.tap("ACCOUNT");
        assertEquals(controller_account.class, phone.current().getClass());
    }

    private void storeUser(int id, String name, String password) {
        UserInfoHelper.RenewUserRecord(phone.app, id, name, MD5Conversion.getMD5FromString(password), "");
    }

    @Test
    public void tabBarOpensEachTabsController() {
        phone.launch();
        phone.launch();
        assertFalse(phone.texts().contains("UPGRADE"));
        phone.tap("RECIPES");
        assertEquals(controller_recipe.class, phone.current().getClass());
        phone.tap("VIDEOS");
        assertEquals(controller_video.class, phone.current().getClass());
        phone.tap("ACCOUNT");
        assertEquals(controller_account.class, phone.current().getClass());
        phone.tap("HOME");
        assertEquals(controller_home.class, phone.current().getClass());
        // Switching tabs replaces the controller in front rather than stacking it, so one activity
        // remains.
        assertEquals(1, phone.stack.size());
    }

    @Test
    public void upgradeTabShowsOnlyForAPremiumUser() {
        // The server marks ben premium and his record is stored before launching, so the start-up
        // login sees him and the UPGRADE tab shows.
        Phone.server.makePremium("ben");
        storeUser(102, "ben", "ben123");
        phone.launch();
        phone.launch();
        phone.tap("UPGRADE");
        assertEquals(controller_premium.class, phone.current().getClass());
    }

    @Test
    public void homeCarouselsShowTheServersItems() {
        phone.launch();
        phone.launch();
        // The first carousel shows recipe banners as title and time; Best of The Week brings the
        // section banners into view.
        assertTrue(phone.texts().contains("Mango Pudding\n2016-01-08 08:00:00"));
        phone.tap("Best of The Week");
        assertTrue(phone.texts().toString(), phone.texts().contains("Weeknight Dinners"));
    }
}
