/*
 * Exercises the recipe, gallery and video screens of the app under Robolectric through the Phone
 * driver, tapping items by visible text and asserting the current activity class and the texts on
 * screen. home launches the app twice to reach controller_home, recipes adds a tap on the RECIPES
 * tab, and openDetail taps an item and requires RecipeDetailActivity. Some tests change the static
 * Phone.server lists or store a local user first. search, tapPreset and tapPlus find controls by
 * walking from a visible label to its parent and picking a child by position, so they depend on
 * each screen's view layout.
 */
package air;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import air.database.UserInfoHelper;
import air.functional_class.MD5Conversion;
import air.mobile.activity.controller_home;
import air.mobile.activity.controller_recipe;
import air.mobile.activity.controller_video;
import air.mobile.activity.sub_activity.InspirationResultsActivity;
import air.mobile.activity.sub_activity.MealPlannerResultActivity;
import air.mobile.activity.sub_activity.RecipeDetailActivity;
import air.mobile.activity.sub_activity.SearchResultActivity;
import air.mobile.activity.sub_activity.SectionActivity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Home banners, hottest recipes, search, inspiration, meal planner, member recipes, gallery, videos tab
@RunWith(RobolectricTestRunner.class)
public class RecipesTest {
    /**
     * JUnit builds a new RecipesTest for every test method, so each test starts its own Phone.
     */
    private final Phone phone = new Phone();

    @Test
    public void homeSectionBannerListsTheSectionsRecipesAndOpensOne() {
        home();
        // Best of The Week opens the banner strip; the section banner must list only that
        // section's recipes, so Mango Pudding is absent.
        phone.tap("Best of The Week");
        phone.tap("Weeknight Dinners");
        assertEquals(SectionActivity.class, phone.current().getClass());
        List<String> texts = phone.texts();
        assertTrue(texts.toString(), texts.contains("Soy Sauce Chicken") && texts.contains("Steamed Fish with Ginger"));
        assertFalse(texts.contains("Mango Pudding"));
        openDetail("Steamed Fish with Ginger");
    }

    @Test
    public void homeRecipeAndVideoBannersOpenTheirDetails() {
        home();
        // This banner's label holds the title and a timestamp on two lines of one text, so the tap
        // must match the whole string.
        openDetail("Mango Pudding\n2016-01-08 08:00:00");
        assertTrue(phone.texts().contains("Mango Pudding"));
        // BACK returns to the home screen, where the video banner opens the same
        // RecipeDetailActivity as the recipe banner.
        phone.press(KeyEvent.KEYCODE_BACK);
        openDetail("Knife Skills\n2016-01-05 08:00:00");
        assertTrue(phone.texts().contains("Knife Skills"));
    }

    @Test
    public void homeBannerOfAnotherKindOpensItsPageInTheBrowser() {
        home();
        phone.tap("Best of The Week");
        phone.tap("Kitchenware Sale");
        // A banner of another kind keeps controller_home on top and instead hands an ACTION_VIEW
        // intent to another app; the last intent in toOtherApps is the one checked.
        assertEquals(controller_home.class, phone.current().getClass());
        Intent browse = phone.toOtherApps.get(phone.toOtherApps.size() - 1);
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("http://shop.recipekitchen.example/sale", browse.getDataString());
    }

    @Test
    public void hottestRecipesOpenTheirDetail() {
        recipes();
        openDetail("Tomato Egg Soup");
        // The detail shows the recipe's data, here the text Sour.
        assertTrue(phone.texts().contains("Sour"));
    }

    @Test
    public void hottestRecipesLoadTheNextPageAtTheBottom() {
        // Adds eight copies of the first server recipe with ids 21 to 28 and titles Extra 1 to
        // Extra 8, so the hottest list runs past one page; copying into a new HashMap leaves the
        // first recipe's own map unchanged.
        for (int i = 1; i <= 8; i++) {
            Map<String, Object> recipe = new HashMap<>(Phone.server.recipes.get(0));
            recipe.put("id", String.valueOf(20 + i));
            recipe.put("title", "Extra " + i);
            Phone.server.recipes.add(recipe);
        }
        recipes();
        View list = phone.find("Soy Sauce Chicken");
        // Walks up from a row's text to the enclosing AbsListView, the view that receives the
        // swipes.
        while (!(list instanceof AbsListView))
            list = (View) list.getParent();
        // Two swipes up reach the bottom and must load the next page, which holds the last added
        // recipe, Extra 8.
        phone.swipeUp(list);
        phone.swipeUp(list);
        assertTrue(phone.texts().toString(), phone.texts().contains("Extra 8"));
    }

    @Test
    public void searchBarsFindRecipesGalleryAndVideosAndOpenThem() {
        recipes();
        search("Recipe search", "soup");
        // The soup search must drop recipes whose titles lack the keyword.
        assertFalse(phone.texts().contains("Soy Sauce Chicken"));
        openDetail("Tomato Egg Soup");
        phone.press(KeyEvent.KEYCODE_BACK);
        // Two BACK presses leave the detail and then the search results, returning to the recipe
        // tab where the Gallery tab is.
        phone.press(KeyEvent.KEYCODE_BACK);
        phone.tap("Gallery");
        search("Gallery search", "roast");
        openDetail("Sunday Roast");
        phone.tap("VIDEOS");
        search("Video search", "rice");
        assertFalse(phone.texts().contains("Knife Skills"));
        openDetail("Perfect Rice");
    }

    @Test
    public void chosenIngredientsFindTheirRecipes() {
        recipes();
        phone.tap("Find Inspiration");
        phone.tap("Tomato");
        phone.tap("Chicken");
        phone.tap("Delete"); // the first chosen, Tomato, leaves the cart
        // The first child of extra_button_container is the button that runs the search over the
        // chosen ingredients.
        phone.tap(((ViewGroup) phone.view(R.id.extra_button_container)).getChildAt(0));
        assertEquals(InspirationResultsActivity.class, phone.current().getClass());
        // Tomato left the cart through Delete, so only Chicken is searched and the tomato soup
        // must not appear.
        assertFalse(phone.texts().contains("Tomato Egg Soup"));
        openDetail("Soy Sauce Chicken");
    }

    @Test
    public void ingredientPickerOnTheHottestTabFindsTheCategorysRecipes() {
        recipes();
        // Tapping an ingredient category straight from the hottest tab opens the inspiration
        // results for that whole category.
        phone.tap("Meat & Fish");
        assertEquals(InspirationResultsActivity.class, phone.current().getClass());
        List<String> texts = phone.texts();
        assertTrue(texts.toString(), texts.contains("Soy Sauce Chicken") && texts.contains("Steamed Fish with Ginger"));
        assertFalse(texts.contains("Tomato Egg Soup"));
    }

    @Test
    public void mealPlannerPresetAndDesignShowTheirMenus() {
        recipes();
        phone.tap("Meal Planner");
        tapPreset("Light Supper");
        assertEquals(MealPlannerResultActivity.class, phone.current().getClass());
        phone.stack.peek().recreate(); // the phone is turned
        // The checks after settle expect the recreated result activity to show the same menu.
        phone.settle();
        List<String> texts = phone.texts();
        assertTrue(texts.toString(), texts.contains("Steamed Fish with Ginger") && texts.contains("Tomato Egg Soup"));
        assertFalse(texts.contains("Soy Sauce Chicken"));
        assertFalse(texts.contains("Bookmark all")); // nobody is logged in
        openDetail("Tomato Egg Soup");
        phone.press(KeyEvent.KEYCODE_BACK);
        phone.press(KeyEvent.KEYCODE_BACK);
        phone.tap("Search"); // a design of no dishes finds nothing
        assertEquals(controller_recipe.class, phone.current().getClass());
        // One tap on plus raises the dessert count to one, so the design now holds a dessert and
        // the search opens results.
        tapPlus("Dessert");
        phone.tap("Search");
        assertEquals(MealPlannerResultActivity.class, phone.current().getClass());
        assertTrue(phone.texts().contains("Mango Pudding"));
        assertFalse(phone.texts().contains("Tomato Egg Soup"));
    }

    @Test
    public void bookmarkAllSavesTheMenuForALoggedInUser() {
        // Storing amy's record before launching gives the logged-in state in which the result
        // screen offers Bookmark all.
        UserInfoHelper.RenewUserRecord(phone.app, 101, "amy", MD5Conversion.getMD5FromString("amy123"), "");
        recipes();
        phone.tap("Meal Planner");
        tapPreset("Light Supper");
        phone.tap("Bookmark all");
        // The bookmark name field is the second child of the prompt label's parent.
        EditText name = (EditText) ((ViewGroup) phone.find("Please Enter the Bookmark name : ").getParent()).getChildAt(1);
        name.setText("Friday supper");
        phone.tap("Save");
        // The server stores the typed name under the key the app builds for the Light Supper menu.
        assertEquals("Friday supper", Phone.server.users.get("amy").bookmarks.get("meal_planner:4,2"));
    }

    @Test
    public void memberRecipeOpensWithItsAuthor() {
        recipes();
        phone.tap("Member Recipes");
        openDetail("Ben's Fried Rice");
        // A member recipe's detail must also show its author's kitchen name.
        assertTrue(phone.texts().contains("Ben's Kitchen"));
    }

    @Test
    public void galleryPhotoOpensItsDetail() {
        recipes();
        phone.tap("Gallery");
        openDetail("Sunday Roast");
    }

    @Test
    public void videosTabOpensSubSectionsAndVideos() {
        home();
        phone.tap("VIDEOS");
        assertEquals(controller_video.class, phone.current().getClass());
        assertTrue(phone.texts().contains("Categories"));
        phone.tap(((ViewGroup) phone.find("Techniques").getParent()).getChildAt(0)); // the sub-section's poster
        // Categories disappears once the sub-section's own listing replaces the whole one.
        assertFalse(phone.texts().contains("Categories"));
        openDetail("Perfect Rice");
        phone.press(KeyEvent.KEYCODE_BACK);
        phone.press(KeyEvent.KEYCODE_BACK); // back from the sub-section to the whole listing
        // The second BACK stays inside controller_video, so the sub-section is left without
        // leaving the activity.
        assertEquals(controller_video.class, phone.current().getClass());
        assertTrue(phone.texts().contains("Categories"));
    }

    private void home() {
        // Every test starts from these two launches, after which controller_home is expected on
        // top.
        phone.launch();
        phone.launch();
    }

    private void recipes() {
        home();
        phone.tap("RECIPES");
    }

    private void openDetail(String item) {
        phone.tap(item);
        // Covers recipes, gallery photos and videos alike, since all of them open
        // RecipeDetailActivity.
        assertEquals(RecipeDetailActivity.class, phone.current().getClass());
    }

    // Types the keyword into the search bar that shows the text, and submits it
    private void search(String bar, String keyword) {
        // The bar's visible text is tapped first, and the SearchView is the first child of that
        // text's parent.
        View shown = phone.find(bar), searchView = ((ViewGroup) shown.getParent()).getChildAt(0);
        phone.tap(shown);
        ((EditText) searchView.findViewById(androidId("search_src_text"))).setText(keyword);
        phone.tap(searchView.findViewById(androidId("search_go_btn")));
        // Submitting must open SearchResultActivity, which the callers then check or tap into.
        assertEquals(SearchResultActivity.class, phone.current().getClass());
    }

    private int androidId(String name) {
        // getIdentifier returns 0 when the android package has no id of that name.
        return phone.app.getResources().getIdentifier(name, "id", "android");
    }

    // A preset takes taps on the button laid over its picture and title
    private void tapPreset(String title) {
        // The button is the second child of the view two levels above the preset's title.
        phone.tap(((ViewGroup) phone.find(title).getParent().getParent()).getChildAt(1));
    }

    // The "+" of the dish type's number picker: name, then minus, count, plus
    private void tapPlus(String dishType) {
        // The picker is the second child of the label's parent, and its third child is the plus
        // button.
        View picker = ((ViewGroup) phone.find(dishType).getParent()).getChildAt(1);
        phone.tap(((ViewGroup) picker).getChildAt(2));
    }
}
