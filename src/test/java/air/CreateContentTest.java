/*
 * Drives the app through the Phone harness to create, edit and delete member recipes and gallery
 * photos, then checks the records the stub server in Phone.server holds. Each test signs a user in
 * with launchAs, moves through screens by visible text and view ids, feeds photos through
 * pickPhoto and fills dialog fields through answer. Tests of refused forms compare the server's
 * list sizes before and after the submit, so a rejected form is shown to send nothing. The helper
 * find returns the first server record whose key holds the given value, or null, which the delete
 * tests assert.
 */
package air;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.Base64;
import java.util.List;
import java.util.Map;

// My member recipe and my gallery photo: create, edit, delete, with photos from the phone's photo picker
@RunWith(RobolectricTestRunner.class)
public class CreateContentTest {
    /**
     * Every picked photo is served from these same bytes, so each upload can be checked by
     * comparing the server's stored file with this array byte for byte.
     */
    private static final byte[] PHOTO = Base64.getDecoder().decode( // a 4x4 PNG
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAD0lEQVR4nGP4jwQYiOMAANuQL9FuRbCyAAAAAElFTkSuQmCC");
    /**
     * Assigned in launchAs or in the test itself; each new Phone stops and restarts the stub
     * server, so every test begins from the seeded data.
     */
    private Phone phone;

    @Test
    public void postsMyNewRecipeWithItsPhotos() {
        launchAs(101, "amy", "amy123");
        phone.tap("RECIPES");
        phone.tap("Member Recipes");
        // The listing's action-bar button opens an empty recipe form.
        tapActionBarButton();
        // The header holder opens a chooser whose "Gallery" entry pickPhoto taps after arming the
        // picked result.
        phone.tap(phone.view(R.id.HeaderImageHolder));
        pickPhoto("1001");
        answer(R.id.TitleContent, "Amy's Noodles");
        answer(R.id.description_content, "Quick noodles");
        phone.tap("+ Add Step");
        ((EditText) phone.view(R.id.step_description_text)).setText("Boil water");
        phone.tap(phone.view(R.id.ImageHolder));
        pickPhoto("1002");
        // Confirm closes the step dialog; the step then carries the description and the second
        // photo.
        phone.tap("Confirm");
        phone.scrollDown(); // the form's buttons lie below the fields
        phone.tap("POST");
        // The success message is read while its dialog is still up; the back press below dismisses
        // it.
        assertTrue(phone.texts().contains("Your photo has been uploaded !"));
        phone.press(KeyEvent.KEYCODE_BACK);
        // The screen is identified by its class's simple name, so back must land on the recipe
        // listing activity.
        assertEquals("controller_recipe", phone.current().getClass().getSimpleName());

        // find yields null if the title never reached the server, so a lost post fails at the next
        // line.
        Map<String, Object> recipe = find(Phone.server.memberRecipes, "title", "Amy's Noodles");
        assertEquals("amy", recipe.get("owner"));
        assertEquals("Quick noodles", recipe.get("brief"));
        assertEquals("publish", recipe.get("status"));
        // "path" is a list of file keys; its first key, looked up in the server's files, must give
        // back exactly the header photo's bytes.
        assertArrayEquals(PHOTO, Phone.server.files.get(((List<?>) recipe.get("path")).get(0)));
        Map<?, ?> step = (Map<?, ?>) ((List<?>) recipe.get("steps")).get(0);
        assertEquals("Boil water", step.get("brief"));
        // A step carries a single file key in "path", unlike the recipe's list.
        assertArrayEquals(PHOTO, Phone.server.files.get(step.get("path")));
    }

    @Test
    public void savesMyRecipeAsDraftFromItsDetailThenDeletesIt() {
        launchAs(102, "ben", "ben123");
        openMyItem("My Recipe", "Ben's Fried Rice");
        answer(R.id.TitleContent, "Ben's Egg Fried Rice");
        phone.scrollDown(); // the form's buttons lie below the fields
        phone.tap("SAVE AND CONTINUE");
        assertTrue(phone.texts().contains("Your photo has been uploaded !"));
        phone.press(KeyEvent.KEYCODE_BACK);
        Map<String, Object> recipe = find(Phone.server.memberRecipes, "id", "201");
        assertEquals("Ben's Egg Fried Rice", recipe.get("title"));
        assertEquals("draft", recipe.get("status"));
        assertEquals("Fry the egg, add rice and soy sauce.", ((Map<?, ?>) ((List<?>) recipe.get("steps")).get(0)).get("brief"));

        // Reopening by the new title also shows that the Account listing picked up the edit.
        openMyItem("My Recipe", "Ben's Egg Fried Rice");
        phone.scrollDown(); // the form's buttons lie below the fields
        // Delete asks first; the Confirm tap below is what removes the record.
        phone.tap("Delete");
        phone.tap("Confirm");
        phone.press(KeyEvent.KEYCODE_BACK);
        assertNull(find(Phone.server.memberRecipes, "id", "201"));
    }

    @Test
    public void recipeFormRefusesMissingTitleDescriptionAndPhotos() {
        launchAs(101, "amy", "amy123");
        phone.tap("RECIPES");
        phone.tap("Member Recipes");
        tapActionBarButton();
        // A step confirmed with text but no picture is refused with the message checked below.
        phone.tap("+ Add Step");
        ((EditText) phone.view(R.id.step_description_text)).setText("Boil water");
        phone.tap("Confirm");
        assertTrue(phone.texts().contains("No Image found !"));
        // Back dismisses the message and Cancel closes the step dialog, leaving the empty form.
        phone.press(KeyEvent.KEYCODE_BACK);
        phone.tap("Cancel");
        phone.tap(phone.view(R.id.HeaderImageHolder));
        // With Phone.chosen still null the picker hands back RESULT_CANCELED, so no header photo
        // is set.
        phone.tap("Gallery"); // the user backs out of the picker
        // Counted just before the submit, so the final check proves the refused POST added
        // nothing.
        int recipes = Phone.server.memberRecipes.size();
        phone.tap("POST");
        List<String> texts = phone.texts();
        // All three messages appear together, so the form checks every field before refusing.
        assertTrue(texts.contains("Please enter title"));
        assertTrue(texts.contains("Please enter description"));
        assertTrue(texts.contains("Please choose your photo"));
        assertEquals(recipes, Phone.server.memberRecipes.size());
    }

    @Test
    public void postsMyNewGalleryPhoto() {
        launchAs(101, "amy", "amy123");
        phone.tap("RECIPES");
        phone.tap("Gallery");
        tapActionBarButton();
        phone.tap(phone.view(R.id.HeaderImageHolder));
        pickPhoto("1003");
        // The gallery form's title box is found by its hint rather than through a dialog.
        phone.type("Please enter title", "Amy's Dumplings");
        phone.tap("Save");
        assertTrue(phone.texts().contains("Your photo has been uploaded !"));

        Map<String, Object> photo = find(Phone.server.galleries, "title", "Amy's Dumplings");
        assertEquals("amy", photo.get("owner"));
        assertArrayEquals(PHOTO, Phone.server.files.get(((List<?>) photo.get("path")).get(0)));
    }

    @Test
    public void editsThenDeletesMyGalleryPhotoFromItsDetail() {
        launchAs(102, "ben", "ben123");
        openMyItem("My Gallery", "Sunday Roast");
        phone.type("Please enter title", "Roast Lunch");
        phone.tap("Save");
        assertTrue(phone.texts().contains("Your photo has been uploaded !"));
        assertEquals("Roast Lunch", find(Phone.server.galleries, "id", "301").get("title"));

        // Back leaves the form for the detail screen, where the Delete button lives.
        phone.press(KeyEvent.KEYCODE_BACK);
        phone.tap("Delete");
        assertNull(find(Phone.server.galleries, "id", "301"));
    }

    @Test
    public void galleryFormAsksForTitleAndPhoto() {
        launchAs(101, "amy", "amy123");
        phone.tap("RECIPES");
        phone.tap("Gallery");
        tapActionBarButton();
        int photos = Phone.server.galleries.size();
        phone.tap("Save");
        assertTrue(phone.texts().contains("Please enter title"));
        phone.press(KeyEvent.KEYCODE_BACK);
        phone.type("Please enter title", "Amy's Dumplings");
        phone.tap("Save");
        assertTrue(phone.texts().contains("Please choose your photo"));
        assertEquals(photos, Phone.server.galleries.size());
    }

    @Test
    public void galleryFormSendsALoggedOutUserToLogIn() {
        // No user record is written, so the app starts signed out.
        phone = new Phone();
        phone.launch();
        phone.launch();
        phone.tap("RECIPES");
        phone.tap("Gallery");
        tapActionBarButton();
        assertTrue(phone.texts().contains("Please login first !"));
        // The save button stays disabled while the login prompt is up, and Confirm sends the user
        // to the account screen.
        assertTrue(!phone.view(R.id.save_button).isEnabled());
        phone.tap("Confirm");
        assertEquals("controller_account", phone.current().getClass().getSimpleName());
    }

    /**
     * Stores the user record with the MD5 of the password and an empty phone number, then builds a
     * fresh Phone and launches twice.
     */
    private void launchAs(int id, String username, String password) {
        air.database.UserInfoHelper.RenewUserRecord(RuntimeEnvironment.getApplication(), id, username,
                air.functional_class.MD5Conversion.getMD5FromString(password), "");
        phone = new Phone();
        phone.launch();
        phone.launch();
    }

    // My DDC on the Account tab: a tap on one of my items opens its detail, whose action-bar button opens the form
    private void openMyItem(String tab, String title) {
        phone.tap("ACCOUNT");
        phone.tap(phone.find(tab));
        phone.tap(title);
        tapActionBarButton();
    }

    private void tapActionBarButton() {
        // The first child of the extra-button container is the action-bar button; an empty
        // container gives null and the tap fails.
        phone.tap(((ViewGroup) phone.view(R.id.extra_button_container)).getChildAt(0));
    }

    // The photo picker of the phone hands back a content Uri of the photo the user chose
    private void pickPhoto(String mediaId) {
        // A Uri in the shape the photo picker returns, with the media id as its last segment, so
        // each photo gets its own registration.
        Uri photo = Uri.parse("content://media/picker/0/com.android.providers.media.photopicker/media/" + mediaId);
        // The supplier runs on each open, so every read of the Uri gets a fresh stream of PHOTO.
        shadowOf(phone.app.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(PHOTO));
        // Phone hands this Intent back as a RESULT_OK result to the app's next request for a
        // result that names no app class, then clears it.
        phone.chosen = new Intent().setData(photo);
        phone.tap("Gallery");
    }

    // A tap on the field opens a text box in a dialog: type, then Confirm
    private void answer(int field, String text) {
        phone.tap(phone.view(field));
        List<View> windows = phone.windows();
        // The last window is the top one, the dialog just opened; a dialog without an EditText
        // gives null and fails here.
        editText(windows.get(windows.size() - 1)).setText(text);
        phone.tap("Confirm");
    }

    /**
     * Depth-first and pre-order: returns the first EditText met, or null when the tree holds none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText)
            return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null)
                return found;
        }
        return null;
    }

    /**
     * Uses value.equals, so records lacking the key are skipped; ids are matched as strings such
     * as "201".
     */
    private static Map<String, Object> find(List<Map<String, Object>> items, String key, String value) {
        for (Map<String, Object> item : items)
            if (value.equals(item.get(key)))
                return item;
        return null;
    }
}
