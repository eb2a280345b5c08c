/*
 * Robolectric tests of detail screens reached from the home screen and its tabs: loading after a
 * slow server answer, bookmarking, comments through the floating bubble, video playback and share
 * counting. home stores amy's login when asked, then launches the app. Checks read the stub
 * server's records and views found by tag or by type across windows. findAll walks a view tree
 * depth first, visiting each view before its children; find keeps its first hit.
 */
package air;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import air.mobile.activity.sub_activity.RecipeDetailActivity;
import air.mobile.activity.sub_activity.VideoActivity;
import air.mobile.component.VideoPlayButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

// The detail screen of an item, its bookmark, comments (through the floating bubble), video and share
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    /**
     * A fresh Phone per test instance restarts the stub server, so each test starts from the
     * seeded data.
     */
    private final Phone phone = new Phone();

    @Test
    public void detailsOfRecipeMemberRecipeAndGallery() throws InterruptedException {
        home(false);
        phone.tap("RECIPES");
        Phone.server.slowAction = "recipe_details"; // the server answers after the app's 10 s time-out
        phone.tap("Soy Sauce Chicken");
        // A real sleep of 10500 ms, past the 10 s time-out, because settle steps the looper in
        // line with the wall clock. Afterwards no "Loading Data" text may remain.
        Thread.sleep(10500);
        phone.settle();
        assertFalse(phone.texts().toString(), phone.texts().stream().anyMatch(t -> t.startsWith("Loading Data")));
        // A second tap, once the answer is in, opens the detail.
        phone.tap("Soy Sauce Chicken");
        assertTrue(phone.current() instanceof RecipeDetailActivity);
        // shows matches substrings, so a multi-line ingredient text can be checked in one piece.
        assertTrue(shows("1 chicken\n100ml soy sauce") && shows("Blanch the chicken.") && shows("Braise"));
        phone.press(KeyEvent.KEYCODE_BACK);
        assertNull(bubble()); // the comment bubble leaves with the detail screen
        phone.tap("Member Recipes");
        phone.tap("Ben's Fried Rice");
        assertTrue(shows("Ben's Kitchen") && shows("Fry the egg, add rice and soy sauce."));
        // A member recipe's detail brings the bubble back.
        assertNotNull(bubble());
        phone.press(KeyEvent.KEYCODE_BACK);
        phone.tap("Gallery");
        phone.tap("Sunday Roast");
        assertTrue(phone.current() instanceof RecipeDetailActivity && shows("Sunday Roast"));
    }

    // a video opened from home is bookmarked as a video; the icon follows the server's answer
    @Test
    public void bookmarkAndUnbookmark() {
        home(true);
        // Home items read as title, newline, date, so tapItem matches them by prefix.
        tapItem("Perfect Rice");
        phone.touch(bookmarkIcon());
        // The server keys bookmarks by kind and id, here "video:12"; a second touch removes the
        // bookmark.
        assertTrue(Phone.server.users.get("amy").bookmarks.containsKey("video:12"));
        phone.touch(bookmarkIcon());
        assertFalse(Phone.server.users.get("amy").bookmarks.containsKey("video:12"));
    }

    @Test
    public void loggedOutCanNeitherBookmarkNorComment() {
        home(false);
        phone.tap("RECIPES");
        phone.tap("Steamed Fish with Ginger");
        phone.touch(bookmarkIcon());
        // No user at all may gain the bookmark while logged out.
        for (StubServer.User user : Phone.server.users.values())
            assertFalse(user.bookmarks.containsKey("recipe:4"));
        phone.touch(bubble());
        assertTrue(phone.texts().contains("Please Log in first !"));
        // Only the log-in prompt appears; no comment dialog with Confirm opens.
        assertFalse(phone.texts().contains("Confirm"));
    }

    @Test
    public void postCommentThroughTheBubble() {
        home(true);
        phone.tap("RECIPES");
        phone.tap("Steamed Fish with Ginger");
        phone.touch(bubble());
        assertTrue(phone.texts().contains("Share Your Thoughts!"));
        // Confirm stays disabled until a comment is typed.
        assertFalse(phone.find("Confirm").isEnabled());
        phone.type("Write a comment", "Lovely and light");
        phone.tap("Confirm");
        List<Map<String, String>> posted = Phone.server.comments.get("recipe:4");
        assertEquals("Lovely and light", posted.get(0).get("comment"));
        // The comment is posted with amy's id, 101, as stored by home(true).
        assertEquals("101", posted.get(0).get("user_id"));
        assertTrue(phone.texts().contains("Amy Cooks") && phone.texts().contains("Lovely and light"));
    }

    // youtube plays in an iframe, the app's own ("daydaycook") videos in a VideoView
    @Test
    public void playVideo() {
        // Gives the second video a direct clip path before launch, so the app receives it from the
        // server and plays it in a VideoView.
        clip(Phone.server.videos.get(1)).put("path", "http://video.daydaycook.example/perfectrice1.mp4");
        home(false);
        phone.tap("VIDEOS");
        phone.tap("Knife Skills");
        phone.tap(find(phone.current().getWindow().getDecorView(), VideoPlayButton.class));
        assertTrue(phone.current() instanceof VideoActivity);
        WebView web = find(phone.current().getWindow().getDecorView(), WebView.class);
        // The YouTube clip is loaded as HTML data that embeds the clip in an iframe.
        assertTrue(shadowOf(web).getLastLoadData().data.contains("src='https://www.youtube.com/embed/knifeskills1'"));
        phone.press(KeyEvent.KEYCODE_BACK);
        // Two BACK presses leave the video screen and the detail.
        phone.press(KeyEvent.KEYCODE_BACK);
        phone.tap("Perfect Rice");
        phone.tap(find(phone.current().getWindow().getDecorView(), VideoPlayButton.class));
        VideoView video = find(phone.current().getWindow().getDecorView(), VideoView.class);
        assertEquals("http://video.daydaycook.example/perfectrice1.mp4", shadowOf(video).getVideoURIString());
    }

    @Test
    public void shareIsCountedForTheUser() {
        // before is null when amy has no recipe shares yet, so the expected count is then 1.
        Integer before = Phone.server.users.get("amy").shares.get("share_recipe");
        home(true);
        phone.tap("RECIPES");
        phone.tap("Tomato Egg Soup");
        phone.press(KeyEvent.KEYCODE_MENU);
        // The menu must list all five share targets.
        assertTrue(phone.texts().containsAll(java.util.Arrays.asList("Facebook", "Twitter", "Pinterest", "Weibo", "Weixin")));
        phone.tap("Weibo");
        assertEquals(Integer.valueOf(before == null ? 1 : before + 1), Phone.server.users.get("amy").shares.get("share_recipe"));
    }

    private void home(boolean loggedIn) {
        if (loggedIn)
            air.database.UserInfoHelper.RenewUserRecord(phone.app, 101, "amy",
                    air.functional_class.MD5Conversion.getMD5FromString("amy123"), "");
        phone.launch();
        phone.launch();
    }

    private boolean shows(String part) {
        for (String text : phone.texts())
            if (text.contains(part))
                return true;
        return false;
    }

    // home items show their title over their date
    private void tapItem(String title) {
        // Every shown TextView in every window is checked, and the first match is tapped.
        for (View root : phone.windows())
            for (TextView text : findAll(root, TextView.class, new java.util.ArrayList<>()))
                if (text.isShown() && text.getText().toString().startsWith(title + "\n")) {
                    phone.tap(text);
                    return;
                }
        throw new AssertionError("No " + title + " on screen: " + phone.texts());
    }

    private View bookmarkIcon() {
        // Looks only in the current activity's window for the bookmark icon, found by tag.
        return phone.current().getWindow().getDecorView().findViewWithTag("actionBarBookMarkInner");
    }

    private View bubble() {
        // Returns the first window's tagged view even when it is not shown. Returning null when
        // there is none lets assertNull check that the bubble has gone.
        for (View root : phone.windows())
            if (root.findViewWithTag("chatHead") != null)
                return root.findViewWithTag("chatHead");
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> clip(Map<String, Object> video) {
        // Follows block, then video, then "01" through unchecked casts; a missing key fails with a
        // NullPointerException.
        return (Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>) video.get("block")).get("video")).get("01");
    }

    private static <T extends View> T find(View view, Class<T> type) {
        List<T> found = findAll(view, type, new java.util.ArrayList<>());
        // Returns null when no view of the type exists; otherwise the first one in depth-first
        // order.
        return found.isEmpty() ? null : found.get(0);
    }

    private static <T extends View> List<T> findAll(View view, Class<T> type, List<T> found) {
        // A view is added before its children, so an outer match comes ahead of a nested one.
        if (type.isInstance(view))
            found.add(type.cast(view));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                findAll(((ViewGroup) view).getChildAt(i), type, found);
        return found;
    }
}
