/*
 * Calls the app's request callables directly against the stub server and hands each raw reply map,
 * with the callable's tag, to APIRespondDataDispatcher.DataDispatchOnTread, checking the typed
 * DataHolder that comes back or null for a reply it cannot parse. No activity runs: the Phone only
 * starts the server and gives the application, and Globals.GetAppDomain gives the host the
 * callables address. The last test reads and clears the stored user record through UserInfoHelper
 * and the USER table.
 */
package air;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import air.database.TableDataStruct.USER;
import air.database.UserInfoHelper;
import air.dispatcher.APIRespondDataDispatcher;
import air.dispatcher.DataHolder.API_Listing_Data.API_Listing_Data;
import air.dispatcher.DataHolder.Login_Data;
import air.dispatcher.DataHolder.Recipe_Detail_Set_Data.Detail_Block_Info_Data;
import air.dispatcher.DataHolder.Recipe_Detail_Set_Data.Recipe_Detail_Data;
import air.functional_class.MD5Conversion;
import air.global_variable_set.AppInfo;
import air.global_variable_set.Globals;
import air.server_request_callable.get.listing;
import air.server_request_callable.get.login;
import air.server_request_callable.get.recipe_details;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The server's replies, read by the request callables (APIRequestManager_GET) and parsed by
// APIRespondDataDispatcher into their DataHolders; the user record in the database
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    /**
     * Building a Phone per test instance restarts the server and sets the proxy properties through
     * which the callables' plain HTTP reaches it.
     */
    private final Application app = new Phone().app;
    private final String domain = Globals.GetAppDomain(app);

    @Test
    public void aLoginReplyParsesToTheUserOnlyForTheRightPassword() throws Exception {
        // The server compares the MD5 hex of the password, so both logins send hashes, and the
        // parsed password is that same hash.
        String password = MD5Conversion.getMD5FromString("amy123");
        Login_Data amy = (Login_Data) parse(login.tag, new login(domain, new login.Data("amy", password)).getCallable());
        assertEquals("ACTIVE", amy.getStatus());
        assertEquals(101, amy.getUser_id());
        assertEquals(password, amy.getPassword());
        assertEquals("INACTIVE", amy.getPremium_status());
        // A wrong password still parses to a Login_Data, whose status is "FAIL", unlike the
        // unparsable reply below, which gives null.
        Login_Data wrong = (Login_Data) parse(login.tag, new login(domain, new login.Data("amy", MD5Conversion.getMD5FromString("amy124"))).getCallable());
        assertEquals("FAIL", wrong.getStatus());
        // a reply that is no JSON (here an image) reaches the parser empty: no login at all
        assertNull(parse(login.tag, new login("img.recipekitchen.example", new login.Data("amy", password)).getCallable()));
    }

    @Test
    public void aListingReplyParsesToItsPageOfItems() throws Exception {
        // Asks for page 1 of the recipe listing; the size check shows that one page holds every
        // recipe the server has.
        API_Listing_Data recipes = (API_Listing_Data) parse(listing.tag_recipe,
                new listing(domain, new listing.Data(AppInfo.ItemTypeOption.recipe, 1)).getCallable());
        assertEquals("Recipes", recipes.getTitle());
        assertEquals(AppInfo.ItemListingTypes.recipe, recipes.getListingType());
        // The page parses as a floating value, compared here with zero tolerance.
        assertEquals(1.0, recipes.getPage(), 0);
        assertEquals(Phone.server.recipes.size(), recipes.getSize());
        assertEquals(1, recipes.getItemAt(0).getItem_id());
        assertEquals("Soy Sauce Chicken", recipes.getItemAt(0).getTitle());
        // a section the server does not know answers an empty listing, which parses to nothing
        assertNull(parse(listing.tag_recipe, new listing(domain,
                new listing.Data(AppInfo.ItemTypeOption.recipe, 1, 1, "999", AppInfo.ItemSectionOption.other)).getCallable()));
    }

    @Test
    public void aRecipeDetailReplyParsesWithItsNestedBlocksInOrder() throws Exception {
        Recipe_Detail_Data recipe = (Recipe_Detail_Data) parse(recipe_details.tag,
                new recipe_details(domain, new recipe_details.Data(1, "", "")).getCallable());
        assertEquals("Soy Sauce Chicken", recipe.getTitle());
        assertEquals(AppInfo.ItemTypeOption.recipe, recipe.getType());
        assertEquals("http://img.recipekitchen.example/recipes/1.jpg", recipe.getPath());
        // Ingredient lines stay joined by "<br />" in the parsed content; the detail screen shows
        // them on separate lines.
        assertEquals("1 chicken<br />100ml soy sauce<br />2 slices ginger", recipe.getIngredients_block_info().get(0).getContent());
        Detail_Block_Info_Data step1 = recipe.getDirection_block_info().get(0), step2 = recipe.getDirection_block_info().get(1);
        // Direction blocks keep the server's order: the first has type image_left with an image
        // path, the second is a plain paragraph.
        assertEquals("image_left Step 1 http://img.recipekitchen.example/recipes/1-1.jpg", step1.getType() + " " + step1.getTitle() + " " + step1.getPath());
        assertEquals("paragraph Step 2", step2.getType() + " " + step2.getTitle());
        assertEquals("Rest the chicken before cutting.", recipe.getTips_block_info().get(0).getContent());
        // an unknown recipe answers no detail fields, which parses to nothing
        assertNull(parse(recipe_details.tag, new recipe_details(domain, new recipe_details.Data(999, "", "")).getCallable()));
    }

    @Test
    public void theSignedInUserIsKeptInTheDatabaseUntilCleared() {
        // The second call replaces the first record, so reading back gives user 102 with its phone
        // number.
        UserInfoHelper.RenewUserRecord(app, 101, "amy", "a-hash", "");
        UserInfoHelper.RenewUserRecord(app, 102, "ben", "b-hash", "91234567");
        USER stored = new USER(app); // read back from the database, as a new process would
        assertEquals("102 ben b-hash 91234567", stored.getUser_id() + " " + stored.getName() + " " + stored.getPassword() + " " + stored.getPhoneNumber());
        UserInfoHelper.Clear(app);
        // After Clear the stored id reads -1 and the name reads as an empty string.
        assertEquals(-1, UserInfoHelper.GetUserID(app));
        assertEquals(-1, new USER(app).getUser_id());
        assertEquals("", new USER(app).getName());
    }

    @SuppressWarnings("unchecked")
    private static Object parse(String tag, Callable callable) throws Exception {
        return APIRespondDataDispatcher.DataDispatchOnTread(tag, (HashMap<String, Object>) callable.call());
    }
}
