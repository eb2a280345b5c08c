/*
 * Drives the premium area of the app through a simulated phone under Robolectric. Each test seeds
 * or changes the static Phone.server data, stores a local user record, launches the app and taps
 * through the screens by their visible text. Assertions check the current activity class, the
 * texts on screen and what Phone.server recorded, such as a user's coupon map. openPremium makes
 * the user premium on the server before launching and then taps UPGRADE. menu reaches listings
 * through the drawer, and shows and showsPart compare against phone.texts() as it reads at the
 * moment of the check.
 */
package air;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import air.database.UserInfoHelper;
import air.functional_class.MD5Conversion;
import air.mobile.activity.controller_home;
import air.mobile.activity.controller_premium;
import air.mobile.activity.sub_activity.ChefDetailActivity;
import air.mobile.activity.sub_activity.CouponDetailActivity;
import air.mobile.activity.sub_activity.PromotionDetailActivity;
import air.mobile.activity.sub_activity.RecipeDetailActivity;
import air.mobile.source_class.DrawerLayout;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

// Premium home, chefs, premium recipes, cooking tips, coupons, promotions; no premium, no UPGRADE tab
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    /**
     * JUnit builds a new PremiumTest for every test method, so each test drives its own Phone,
     * while Phone.server is static and reached through the class.
     */
    private final Phone phone = new Phone();

    @Test
    public void premiumHomeShowsEachPremiumRowAndBackFromAListingReturnsToIt() {
        openPremium("amy", 101, "amy123");
        // The UPGRADE tab leads to controller_premium, which every premium flow below starts from.
        assertEquals(controller_premium.class, phone.current().getClass());
        shows("Chef Lam", "Crispy Roast Pork", "Keeping Herbs Fresh", "10% off dinner", "Free iPad Apps");
        phone.stack.peek().recreate(); // the phone is turned
        // The check after settle expects the premium rows to reappear in the recreated activity,
        // not only in the first one.
        phone.settle();
        shows("Chef Lam", "Crispy Roast Pork");
        menu("Cooking Tips");
        // Quick Browse is a row of the premium home and is absent on the Cooking Tips listing, so
        // seeing it again after BACK proves the home is back on top.
        assertFalse(phone.texts().contains("Quick Browse"));
        phone.press(KeyEvent.KEYCODE_BACK);
        shows("Quick Browse", "Chocolate Lava Cake");
    }

    @Test
    public void aLoggedInUserWhoIsNotPremiumHasNoUpgradeTab() {
        // Only the local record is stored, and makePremium is not called for amy here, so the home
        // screen must offer ACCOUNT but no UPGRADE.
        store("amy", 101, "amy123");
        phone.launch();
        phone.launch();
        assertEquals(controller_home.class, phone.current().getClass());
        shows("ACCOUNT");
        assertFalse(phone.texts().contains("UPGRADE"));
    }

    @Test
    public void chefListingTabsShowAllFeaturedHotAndDistrictChefs() {
        openPremium("amy", 101, "amy123");
        // Master Chef is tapped on the premium home itself here, while the other tests reach
        // listings through the drawer with menu.
        phone.tap("Master Chef");
        shows("ALL", "Chef Lam", "Chef Wong");
        phone.tap("FEATURED");
        shows("Chef Lam");
        assertFalse(phone.texts().contains("Chef Wong"));
        phone.tap("WHAT'S HOT");
        shows("Chef Wong");
        assertFalse(phone.texts().contains("Chef Lam"));
        phone.tap("DISTRICT");
        // The DISTRICT tab needs a second tap on a district name before the chef list narrows to
        // that district.
        phone.tap("Hong Kong Island");
        shows("Chef Lam");
        assertFalse(phone.texts().contains("Chef Wong"));
    }

    @Test
    public void chefDetailShowsTheChefAndOpensHisRecipe() {
        openPremium("amy", 101, "amy123");
        menu("Master Chef");
        phone.tap("Chef Lam");
        assertEquals(ChefDetailActivity.class, phone.current().getClass());
        shows("Thirty years of Cantonese cooking.", "Crispy Roast Pork");
        phone.tap("Crispy Roast Pork");
        assertEquals(RecipeDetailActivity.class, phone.current().getClass());
        showsPart("Dry the skin overnight, roast at high heat.");
    }

    @Test
    public void premiumRecipeListingFiltersByCuisineAndOpensTheRecipe() {
        openPremium("amy", 101, "amy123");
        menu("Quick Browse");
        shows("Crispy Roast Pork", "Chocolate Lava Cake");
        phone.tap("Cuisine");
        // Cuisine opens the filter and Western narrows the list, so only the lava cake remains.
        phone.tap("Western");
        shows("Chocolate Lava Cake");
        assertFalse(phone.texts().contains("Crispy Roast Pork"));
        phone.tap("Chocolate Lava Cake");
        assertEquals(RecipeDetailActivity.class, phone.current().getClass());
        showsPart("Bake at 220C for 9 minutes.");
    }

    @Test
    public void cookingTipOpensItsDetail() {
        openPremium("amy", 101, "amy123");
        menu("Cooking Tips");
        phone.tap("Keeping Herbs Fresh");
        assertEquals(RecipeDetailActivity.class, phone.current().getClass());
        showsPart("Trim the stems and keep them in a glass of water.");
    }

    @Test
    public void aCouponIsGotThenRedeemedWithItsCodeAndListedInMyCoupon() {
        openPremium("amy", 101, "amy123");
        menu("Coupons");
        phone.tap("10% off dinner");
        assertEquals(CouponDetailActivity.class, phone.current().getClass());
        phone.tap("Get this coupon");
        // Getting the coupon records it on the server under id 701 with state saved, and
        // singletonMap equality means the user holds no other coupon.
        assertEquals(Collections.singletonMap("701", "saved"), Phone.server.users.get("amy").coupons);
        phone.tap("Use Now");
        phone.type("Code", "HK701");
        phone.tap("Verify");
        shows("Coupon Verified");
        // Verifying with the right code moves the server state of 701 from saved to used.
        assertEquals("used", Phone.server.users.get("amy").coupons.get("701"));
        phone.press(KeyEvent.KEYCODE_BACK);
        // BACK from verification returns to the coupon detail, now marked Used; Back then My
        // Coupon shows the used coupon still listed.
        shows("Used");
        phone.tap("Back");
        phone.tap("My Coupon");
        shows("10% off dinner");
    }

    @Test
    public void aWrongCodeDoesNotRedeemTheCoupon() {
        // The test never gets coupon 701 for ben, so ben's server data must already hold it as
        // saved for My Coupon to list it.
        openPremium("ben", 102, "ben123");
        menu("Coupons");
        phone.tap("My Coupon");
        phone.tap("10% off dinner");
        phone.tap("Use Now");
        phone.type("Code", "WRONG");
        phone.tap("Verify");
        shows("Error : Incorrect code");
        // A wrong code leaves the state saved, and the detail reached by BACK still offers Use
        // Now.
        assertEquals("saved", Phone.server.users.get("ben").coupons.get("701"));
        phone.press(KeyEvent.KEYCODE_BACK);
        shows("Use Now");
    }

    @Test
    public void aLimitedCouponCanBeGotWhileItsQuotaLastsAndUsedByWhoGotTheLast() {
        // The quota is set to the string "1" on coupon 702 in the server list before launching, so
        // amy's get takes the last unit and must still end saved and usable.
        for (Map<String, Object> coupon : Phone.server.coupons)
            if ("702".equals(coupon.get("coupon_id"))) coupon.put("quota", "1");
        openPremium("amy", 101, "amy123");
        menu("Coupons");
        phone.tap("Free dessert");
        phone.tap("Get this coupon");
        assertEquals("saved", Phone.server.users.get("amy").coupons.get("702"));
        shows("Use Now");
    }

    @Test
    public void swipingAMyCouponRowRemovesTheCoupon() {
        openPremium("ben", 102, "ben123");
        menu("Coupons");
        phone.tap("My Coupon");
        // Swiping the row must remove the coupon on the server too, and since ben held only 701
        // his map ends empty.
        phone.swipe(phone.find("10% off dinner"));
        assertTrue(Phone.server.users.get("ben").coupons.isEmpty());
        assertFalse(phone.texts().contains("10% off dinner"));
    }

    @Test
    public void freeAppPromotionOpensItsDetail() {
        openPremium("amy", 101, "amy123");
        menu("Free iPad Apps");
        phone.tap("Free cooking timer app");
        assertEquals(PromotionDetailActivity.class, phone.current().getClass());
        shows("Free cooking timer app", "Expiry Date: 2099-12-31");
        phone.tap("Get this coupon");
        shows("Go Now");
    }

    @Test
    public void cashCouponPromotionRevealsAndCopiesItsCode() {
        openPremium("amy", 101, "amy123");
        menu("Coupons");
        phone.tap("Promotion");
        phone.tap("$50 cash coupon");
        phone.tap("Get this coupon");
        // Getting the cash coupon reveals its code on screen; Copy code must both show Copied and
        // put the code on the clipboard as the first item of the primary clip.
        shows("CASH50");
        phone.tap("Copy code");
        shows("Copied");
        assertEquals("CASH50", ((ClipboardManager) phone.app.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Writes the local user record with the password turned into an MD5 string by MD5Conversion
     * and an empty last argument, the state the tests treat as a logged-in user.
     */
    private void store(String name, int id, String password) {
        UserInfoHelper.RenewUserRecord(phone.app, id, name, MD5Conversion.getMD5FromString(password), "");
    }

    /**
     * The server is made premium before the record is stored and the app launched, and UPGRADE is
     * tapped last, so the tab must already be on the home screen after the second launch.
     */
    private void openPremium(String name, int id, String password) {
        Phone.server.makePremium(name);
        store(name, id, password);
        phone.launch();
        phone.launch();
        phone.tap("UPGRADE");
    }

    // Opens the drawer with the action bar's menu button and taps its option
    private void menu(String option) {
        // The action bar's menu button carries the id back_button.
        phone.tap(phone.view(R.id.back_button));
        // The drawer's option list is found by walking the whole decor view, not by an id.
        ListView options = drawerOptions(phone.current().getWindow().getDecorView());
        // Options match by exact text among the rows the ListView has laid out as children; no
        // match ends in an AssertionError naming the option.
        for (int i = 0; i < options.getChildCount(); i++)
            if (option.equals(((TextView) options.getChildAt(i)).getText().toString())) {
                phone.tap(options.getChildAt(i));
                return;
            }
        throw new AssertionError("No option " + option);
    }

    /**
     * Depth-first search that returns the first ListView whose direct parent is the app's own
     * DrawerLayout, and null when no such list is in the tree.
     */
    private static ListView drawerOptions(View view) {
        if (view instanceof ListView && view.getParent() instanceof DrawerLayout)
            return (ListView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = drawerOptions(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    private void shows(String... texts) {
        // Each text must equal a whole entry of phone.texts(), which is read again for every
        // check; the failure message lists everything on screen.
        for (String text : texts)
            assertTrue(text + " in " + phone.texts(), phone.texts().contains(text));
    }

    private void showsPart(String part) {
        // Passes when any text on screen contains the part, for long bodies such as recipe steps
        // that appear inside a larger text.
        assertTrue(part + " in " + phone.texts(), phone.texts().stream().anyMatch(t -> t.contains(part)));
    }
}
