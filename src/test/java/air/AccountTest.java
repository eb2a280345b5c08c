/*
 * Robolectric tests of the account tab, each driven through a fresh Phone that restarts the seeded
 * stub server and runs the app's screens. Helpers open the tab, optionally stored as logged in,
 * and fill sign-in fields and input dialogs. Assertions read the texts on screen, the stub
 * server's user records and the app's stored user. Tests that change a user's data create a new
 * user through newUser, so seeded users stay as seeded.
 */
package air;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import air.database.UserInfoHelper;
import air.functional_class.MD5Conversion;
import air.mobile.activity.controller_account;
import air.mobile.activity.sub_activity.BookmarkListingActivity;
import air.mobile.activity.sub_activity.RecipeDetailActivity;
import air.mobile.activity.sub_activity.SignUpActivity;
import air.mobile.component.DayDayCookWebview;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

// The Account tab: log in, forgot password, sign up, My DDC, levels, settings, the e-mail verification link
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private final Phone phone = new Phone();
    /**
     * Phone.server is static and is replaced by each new Phone. This field must therefore be
     * declared after phone, since field initializers run in order and this one must read the
     * restarted server.
     */
    private final StubServer server = Phone.server;

    // Opens the Account tab, logged in as the user when one is given (stored as the app stores a login)
    static void accountTab(Phone phone, String user, String password) {
        // The stored id comes from the server's record and the password is stored as its MD5, so
        // the app starts logged in. A name the server does not know fails here with a
        // NullPointerException.
        if (user != null)
            UserInfoHelper.RenewUserRecord(phone.app, Integer.parseInt(Phone.server.users.get(user).id), user,
                    MD5Conversion.getMD5FromString(password), "");
        phone.launch();
        phone.launch();
        phone.tap(phone.view(R.id.Button_Account));
    }

    private void signIn(String user, String password) {
        // The boxes are found by their hints, and tap settles the looper before returning.
        phone.type("Username", user);
        phone.type("Password", password);
        phone.tap("Sign In");
    }

    // A user the test alone changes, logged in on the phone as the app stores a login
    static StubServer.User newUser(String name) {
        StubServer.User user = new StubServer.User();
        // The id is 150 plus the current number of users; for example, with 3 users on the server
        // the new one gets "153".
        user.id = String.valueOf(150 + Phone.server.users.size());
        user.username = name;
        // The password follows the tests' convention of name + "123", stored as its MD5 as the
        // server keeps it.
        user.password = MD5Conversion.getMD5FromString(name + "123");
        user.email = name + "@example.com";
        user.gender = "f";
        user.income = "5001-8000";
        user.children = "2";
        user.created = "2016-02-01 10:00:00";
        Phone.server.users.put(name, user);
        // Also stored on the phone, so the next launch starts logged in as this user.
        UserInfoHelper.RenewUserRecord(RuntimeEnvironment.getApplication(), Integer.parseInt(user.id), name, user.password, "");
        return user;
    }

    /**
     * For rows that open an input dialog: tap the row, type into the first box after its title,
     * then confirm.
     */
    private void fill(String row, String text) {
        phone.tap(row);
        phone.typeAfter(row, text);
        phone.tap("Confirm");
    }

    /**
     * Passes when any shown text contains the part, whereas texts().contains needs an exact match.
     */
    private void assertShown(String part) {
        for (String text : phone.texts())
            if (text.contains(part))
                return;
        fail("No \"" + part + "\" on screen: " + phone.texts());
    }

    /**
     * Looks through every window, since the tagged view may sit in an overlay. A match that is not
     * shown is skipped.
     */
    private View tagged(Object tag) {
        for (View root : phone.windows())
            if (root.findViewWithTag(tag) != null && root.findViewWithTag(tag).isShown())
                return root.findViewWithTag(tag);
        throw new AssertionError("No " + tag + " on screen: " + phone.texts());
    }

    @Test
    public void logInOpensMyDdcAndAWrongPasswordIsRefused() {
        accountTab(phone, null, null);
        signIn("amy", "amy321");
        // BACK then dismisses the message, so the second sign-in starts from the same screen.
        assertTrue(phone.texts().contains("Wrong Username / Password"));
        phone.press(KeyEvent.KEYCODE_BACK);
        signIn("amy", "amy123");
        assertTrue(phone.texts().containsAll(asList("My DDC", "amy", "Soy Sauce Chicken", "Knife Skills")));
        assertEquals("amy", UserInfoHelper.GetUsername(phone.app));
    }

    @Test
    public void forgotPasswordMailsOnlyAUsernameWithItsOwnAddress() {
        accountTab(phone, null, null);
        // The count is taken first, so the checks hold whatever number of mails the seed holds.
        int mails = server.users.get("amy").passwordMails;
        phone.type("Username", "amy");
        phone.tap("Forgot Password");
        phone.typeAfter("E-mail", "ben@example.com");
        phone.tap("Confirm");
        // A username paired with another user's address is refused, and no mail is counted for it.
        assertTrue(phone.texts().contains("Username / E-mail not found !"));
        assertEquals(mails, server.users.get("amy").passwordMails);
        phone.press(KeyEvent.KEYCODE_BACK);
        phone.tap("Forgot Password");
        phone.typeAfter("E-mail", "amy@example.com");
        phone.tap("Confirm");
        assertTrue(phone.texts().contains("Please check your e-mail to collect the new password !"));
        assertEquals(mails + 1, server.users.get("amy").passwordMails);
    }

    @Test
    public void signUpRegistersANewUserWhoCanThenLogIn() {
        accountTab(phone, null, null);
        phone.tap("Sign Up");
        assertTrue(phone.current() instanceof SignUpActivity);
        fill("Username", "cara");
        // "cara" has four letters, one short of the five the message asks for.
        assertTrue(phone.texts().contains("User must contains 5 characters !"));
        phone.press(KeyEvent.KEYCODE_BACK);
        phone.typeAfter("Username", "carol");
        phone.tap("Confirm");
        fill("E-mail", "amy@example.com");
        fill("Password", "carol1");
        fill("Please Retype Password", "carol2");
        assertTrue(phone.texts().contains("Retyped password not matched !"));
        phone.press(KeyEvent.KEYCODE_BACK);
        phone.typeAfter("Please Retype Password", "carol1");
        phone.tap("Confirm");
        phone.tap("Register");
        // The address already belongs to amy, so registration is refused and the server gains no
        // "carol".
        assertTrue(phone.texts().contains("E-mail already in use"));
        assertFalse(server.users.containsKey("carol"));
        phone.press(KeyEvent.KEYCODE_BACK);
        // A plus sign in the address must reach the server unchanged.
        fill("E-mail", "carol+ddc@mail.com");
        phone.tap("Register");
        assertTrue(phone.texts().contains("Register success"));
        assertEquals("carol+ddc@mail.com", server.users.get("carol").email);
        // The server holds the MD5 of the password, not the password itself.
        assertEquals(MD5Conversion.getMD5FromString("carol1"), server.users.get("carol").password);
        phone.press(KeyEvent.KEYCODE_BACK);
        assertTrue(phone.current() instanceof controller_account);
        signIn("carol", "carol1");
        assertTrue(phone.texts().containsAll(asList("My DDC", "carol")));
    }

    @Test
    public void myDdcListsBookmarksAndOwnPostsThatOpenTheirDetails() {
        accountTab(phone, "ben", "ben123");
        // Tapping the title in My DDC first opens the bookmark listing; the same title inside it
        // opens the recipe.
        phone.tap("Tomato Egg Soup");
        assertTrue(phone.current() instanceof BookmarkListingActivity);
        phone.press(KeyEvent.KEYCODE_BACK);
        assertTrue(phone.current() instanceof controller_account);
        phone.tap("Tomato Egg Soup");
        phone.tap("Tomato Egg Soup");
        assertTrue(phone.current() instanceof RecipeDetailActivity);
        assertShown("2 tomatoes");
        // Goes back to the tab through its button before opening each list.
        phone.tap(phone.view(R.id.Button_Account));
        phone.tap("My Recipe");
        phone.tap("Ben's Fried Rice");
        assertTrue(phone.current() instanceof RecipeDetailActivity);
        assertShown("Fry the egg, add rice and soy sauce.");
        phone.tap(phone.view(R.id.Button_Account));
        phone.tap("My Gallery");
        phone.tap("Sunday Roast");
        assertTrue(phone.current() instanceof RecipeDetailActivity);
        assertTrue(phone.texts().contains("Sunday Roast"));
    }

    @Test
    public void levelBubbleShowsMissionsThatASharePassesAndItsCoupon() {
        // dora starts with one share of each kind; the share below raises share_recipe to 2.
        StubServer.User dora = newUser("dora");
        dora.shares.put("share_recipe", 1);
        dora.shares.put("share_video", 1);
        phone.launch();
        phone.launch();
        phone.tap("Soy Sauce Chicken\n2016-01-04 08:00:00");
        phone.press(KeyEvent.KEYCODE_MENU);
        phone.tap("Weibo");
        assertEquals(Integer.valueOf(2), dora.shares.get("share_recipe"));
        phone.tap(phone.view(R.id.Button_Account));
        // touch sends down and up motion events at the bubble's centre through its window, unlike
        // tap, which calls performClick.
        phone.touch(tagged("chatHead"));
        phone.tap("On Going");
        assertTrue(phone.texts().containsAll(asList("Share a recipe x 3", "( Remain:3 )", "Share a video x 2", "( Remain:2 )")));
        phone.touch(tagged("coupon"));
        ClipboardManager clipboard = (ClipboardManager) phone.app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Touching the coupon copies a code built from the user's id to the clipboard.
        assertEquals("GIFT-" + dora.id + "-2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void settingsChangeLanguageAndSignOut() {
        accountTab(phone, "amy", "amy123");
        // The settings screen opens from the first child of the extra button container. recreate
        // then checks that the rebuilt screen still works.
        phone.tap(((ViewGroup) phone.view(R.id.extra_button_container)).getChildAt(0));
        phone.stack.peek().recreate(); // the phone is turned
        phone.settle();
        phone.tap("About DDC");
        assertTrue(phone.texts().contains("About Us"));
        phone.press(KeyEvent.KEYCODE_BACK);
        // The language row shows the current language's own name; tapping it opens the options.
        phone.tap("English");
        phone.tap("繁體中文");
        // Choosing a language finishes the settings screen and returns to the account tab, now
        // showing its texts in the new language.
        assertTrue(phone.current() instanceof controller_account);
        assertTrue(phone.texts().contains("我的日日煮"));
        phone.tap(((ViewGroup) phone.view(R.id.extra_button_container)).getChildAt(0));
        // The sign-out label is now in Traditional Chinese; afterwards the stored username is
        // empty.
        phone.tap("登出");
        assertTrue(phone.current() instanceof controller_account);
        assertTrue(phone.texts().contains("登入"));
        assertEquals("", UserInfoHelper.GetUsername(phone.app));
    }

    @Test
    public void emailVerificationLinkOpensInTheAccountTab() {
        UserInfoHelper.RenewUserRecord(phone.app, 101, "amy", MD5Conversion.getMD5FromString("amy123"), "");
        phone.launch();
        // The link carries a placeholder lang value; the page must open with the app's language
        // code in its place, "en" here.
        phone.open(Uri.parse("http://www.recipekitchen.example/email_verify?code=a1&lang=LANGUAGE_KEY"));
        assertTrue(phone.current() instanceof controller_account);
        DayDayCookWebview page = null;
        // The page sits inside the android.R.id.custom container of a window; if several windows
        // have one, the last one checked is kept.
        for (View root : phone.windows())
            if (root.findViewById(android.R.id.custom) instanceof ViewGroup)
                page = (DayDayCookWebview) ((ViewGroup) root.findViewById(android.R.id.custom)).getChildAt(0);
        assertEquals("http://www.recipekitchen.example/email_verify?code=a1&lang=en", page.getUrl());
    }
}
