/*
 * Tests the profile screen under Robolectric against a stub-server user created per test as dora.
 * Each test calls profile to launch the app, go to the account tab and open Profile, drives the
 * screen through the Phone helper, then reads dora's fields to see what reached the server. Fields
 * set on dora before profile is called are what the screen loads.
 */
package air;

import static org.junit.Assert.*;

import air.mobile.activity.controller_account;
import air.mobile.activity.sub_activity.ProfileActivity;
import air.mobile.source_class.CircularImageView;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import stubserver.StubServer;

// My profile (ProfileActivity): edit and save, e-mail change, avatar, phone binding
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private final Phone phone = new Phone();
    /**
     * A field initializer, so each test gets a fresh dora.
     */
    private final StubServer.User dora = AccountTest.newUser("dora");

    private void profile() {
        phone.launch();
        phone.launch();
        phone.tap(phone.view(R.id.Button_Account));
        phone.tap("Profile");
        assertTrue(phone.current() instanceof ProfileActivity);
    }

    @Test
    public void savedProfileHoldsTheEditAndKeepsTheRest() {
        dora.country_id = "108";
        dora.birthday = "1990-05-01";
        profile();
        // The preset country id must be shown by name as Singapore.
        assertTrue(phone.texts().contains("Singapore"));
        phone.tap("Blogger Name");
        phone.typeAfter("Blogger Name", "Dora's Table");
        phone.tap("Confirm");
        // Opening the birthday picker and pressing OK must keep the preset date; the checks below
        // then prove that saving the new nickname leaves gender, income, children, country and
        // birthday as they were.
        phone.tap("1990-05-01");
        phone.tap("OK");
        phone.scrollDown();
        phone.tap("Save");
        assertTrue(phone.current() instanceof controller_account);
        assertEquals("Dora's Table", dora.nickname);
        assertEquals("f", dora.gender);
        assertEquals("5001-8000", dora.income);
        assertEquals("2", dora.children);
        assertEquals("108", dora.country_id);
        assertEquals("1990-05-01", dora.birthday);
    }

    @Test
    public void emailChangeNeedsAValidAddress() {
        profile();
        phone.tap("dora@example.com");
        phone.typeAfter("Enter new e-mail", "dora@nowhere");
        phone.typeAfter("Retype your new e-mail", "dora@nowhere");
        phone.tap("Confirm");
        // The mismatch is caught on the phone; after Back the same two fields are filled again,
        // and only a valid address reaches the server.
        assertTrue(phone.texts().contains("Invalid Email"));
        phone.press(KeyEvent.KEYCODE_BACK);
        phone.typeAfter("Enter new e-mail", "dora@mail.com");
        phone.typeAfter("Retype your new e-mail", "dora@mail.com");
        phone.tap("Confirm");
        assertTrue(phone.texts().contains("Please check your email to confirm the change"));
        assertEquals("dora@mail.com", dora.email);
    }

    @Test
    public void newAvatarReachesTheServerAndTheAccountHeader() throws Exception {
        profile();
        phone.tap("Registered on 2016-02-01");
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAYAAAADCAIAAAA/Y+msAAAAEUlEQVR4nGP4z8CAhtD52IUAEUQR788PiNkAAAAASUVORK5CYII="));
        // The gallery result the Phone helper returns when Gallery is tapped: an intent whose data
        // is the temporary file's URI.
        phone.chosen = new Intent().setData(Uri.fromFile(photo));
        phone.tap("Gallery");
        // The server must hold the file's exact bytes under the key now stored in dora.avatar.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Phone.server.files.get(dora.avatar));
        phone.tap("Back");
        assertTrue(phone.current() instanceof controller_account);
        // The account header must show the new avatar, checked by the bitmap's width and height
        // against the expected 6 by 3 pixels.
        BitmapDrawable shown = (BitmapDrawable) avatar(phone.current().getWindow().getDecorView()).getDrawable();
        assertEquals(6, shown.getBitmap().getWidth());
        assertEquals(3, shown.getBitmap().getHeight());
    }

    /**
     * Depth-first search returning the first CircularImageView in the tree, or null when there is
     * none.
     */
    private static CircularImageView avatar(View view) {
        if (view instanceof CircularImageView)
            return (CircularImageView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            if (avatar(((ViewGroup) view).getChildAt(i)) != null)
                return avatar(((ViewGroup) view).getChildAt(i));
        return null;
    }

    // the phone row has no text while no phone is bound: it is the row under the title
    private void tapPhoneRow() {
        // Climbs from the title text to its row in the ListView, then taps the first child of the
        // row after it; that row must exist and be a ViewGroup.
        View item = phone.find("PHONE NUMBER");
        while (!(item.getParent() instanceof ListView))
            item = (View) item.getParent();
        ListView list = (ListView) item.getParent();
        phone.tap(((ViewGroup) list.getChildAt(list.indexOfChild(item) + 1)).getChildAt(0));
    }

    @Test
    public void phoneBindsWithItsSmsCodeAndUnbinds() {
        profile();
        tapPhoneRow();
        phone.typeAfter("Please Enter Your Phone Number !", "61234567");
        phone.tap("Bind");
        // Picks a code that can never equal the real one: "111111" when the stub's code is
        // "000000", otherwise "000000".
        phone.typeAfter("Please Enter the SMS code to Verify!", "000000".equals(dora.smsCode) ? "111111" : "000000");
        phone.tap("Confirm");
        assertTrue(phone.texts().contains("Bind fails !"));
        // A failed bind must leave the phone empty on the server; Back then closes the error so
        // the row can be tapped again.
        assertEquals("", dora.phone);
        phone.press(KeyEvent.KEYCODE_BACK);
        tapPhoneRow();
        phone.typeAfter("Please Enter Your Phone Number !", "61234567");
        phone.tap("Bind");
        phone.typeAfter("Please Enter the SMS code to Verify!", dora.smsCode);
        phone.tap("Confirm");
        assertEquals("61234567", dora.phone);
        // Tapping the bound number opens the unbind choice, which must clear the phone on the
        // server and remove the number from the screen.
        phone.tap("61234567");
        phone.tap("Unbind");
        assertEquals("", dora.phone);
        assertFalse(phone.texts().contains("61234567"));
    }
}
