/*
 * Static launchers for the app's screens. Each method builds an explicit Intent for one target
 * activity class, attaches the caller's data and a frame color as extras under fixed string keys,
 * and starts it from the passed Activity. Some methods fill a Bundle and copy it in with
 * putExtras, while others call putExtra directly. Both end up as the same intent extras, so the
 * receiver reads them the same way. The ForResult variants use startActivityForResult, so any
 * result comes back to the caller's onActivityResult under the given request code.
 */
package air.mobile.GeneralHelper;

import air._external_source.camera2.Camera2Activity;
import air.dispatcher.DataHolder.API_Listing_Data.API_Listing_Data;
import air.dispatcher.DataHolder.Bookmark_Listing_Data.Bookmark_Listing_Data;
import air.dispatcher.DataHolder.Chef_Detail_Set_Data.Chef_Detail_Data;
import air.dispatcher.DataHolder.Coupon_Detail_Data;
import air.dispatcher.DataHolder.Meal_Planner_Result_Listing_Data;
import air.dispatcher.DataHolder.Promotion_Detail_Data;
import air.dispatcher.DataHolder.Recipe_Detail_Set_Data.Recipe_Detail_Data;
import air.dispatcher.DataHolder.Section_Data.Section_Header_Data;
import air.dispatcher.DataHolder.User_Profile_Data_Set.User_Profile_Data;
import air.global_variable_set.AppInfo;
import air.mobile.activity.controller_account;
import air.mobile.activity.sub_activity.AppSettingActivity;
import air.mobile.activity.sub_activity.BookmarkListingActivity;
import air.mobile.activity.sub_activity.ChefDetailActivity;
import air.mobile.activity.sub_activity.CouponDetailActivity;
import air.mobile.activity.sub_activity.GalleryCreateEditFromActivity;
import air.mobile.activity.sub_activity.InspirationResultsActivity;
import air.mobile.activity.sub_activity.MealPlannerResultActivity;
import air.mobile.activity.sub_activity.ProfileActivity;
import air.mobile.activity.sub_activity.PromotionDetailActivity;
import air.mobile.activity.sub_activity.RecipeCreateEditFromActivity;
import air.mobile.activity.sub_activity.RecipeDetailActivity;
import air.mobile.activity.sub_activity.SearchResultActivity;
import air.mobile.activity.sub_activity.SectionActivity;
import air.mobile.activity.sub_activity.SignUpActivity;
import air.mobile.activity.sub_activity.VideoActivity;
import air.mobile.activity.sub_activity.WebActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivityHelper {

    // Default Setting
    private static boolean isDebug = AppInfo.DebugMode.ActivityHelper;

    /*
     * Start Activity Static Function
     */
    public static void StartControllerAccount(Activity activity) {
        // Only this launcher tolerates a null activity, by doing nothing. The others pass activity
        // straight to setClass and startActivity, so they need a non-null one.
        if (activity != null) {
            // No extras are attached, so the account controller starts with nothing from the
            // caller.
            Intent intent = new Intent();
            intent.setClass(activity, controller_account.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Every recipe-style launcher down to the video detail one, plus the two premium ones, targets
     * RecipeDetailActivity with the same four keys. They differ only in the two strings under
     * RecipeDetailType and RecipeDetailActionType, which the receiver uses to pick its variant.
     * This one sends RecipeDetailFragment_newInstance with ActionbarType_G.
     */
    public static void StartRecipeDetailActivity(Activity activity, Recipe_Detail_Data Data, int Color) {
        Bundle bundle = new Bundle();
        // Extras are marshalled when startActivity is called, so the receiving activity gets a
        // deserialized copy of Data. Changes made there do not reach the caller's object. A null
        // Data is stored as a null extra instead of skipping the launch.
        bundle.putSerializable("RecipeDetailView", Data);
        bundle.putInt("RecipeDetailViewFrameColor", Color);
        // The receiver only finds these values under these exact key strings, so renaming a key
        // here needs the same change where it is read.
        bundle.putString("RecipeDetailType", "RecipeDetailFragment_newInstance");
        bundle.putString("RecipeDetailActionType", "ActionbarType_G");
        Intent intent = new Intent();
        intent.setClass(activity, RecipeDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Same as the plain recipe launcher, except for the type string with the user-info overlay and
     * the action type ActionbarType_MR.
     */
    public static void StartMemberRecipeDetailActivity(Activity activity, Recipe_Detail_Data Data, int Color) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("RecipeDetailView", Data);
        bundle.putInt("RecipeDetailViewFrameColor", Color);
        bundle.putString("RecipeDetailType", "RecipeDetailFragment_newInstanceWithUserInfoOverlayer");
        bundle.putString("RecipeDetailActionType", "ActionbarType_MR");
        Intent intent = new Intent();
        intent.setClass(activity, RecipeDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Identical to StartMemberRecipeDetailActivity except that the action type gains the _E
     * suffix.
     */
    public static void StartMemberRecipeDetailActivityWithEditOption(Activity activity, Recipe_Detail_Data Data, int Color) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("RecipeDetailView", Data);
        bundle.putInt("RecipeDetailViewFrameColor", Color);
        bundle.putString("RecipeDetailType", "RecipeDetailFragment_newInstanceWithUserInfoOverlayer");
        bundle.putString("RecipeDetailActionType", "ActionbarType_MR_E");
        Intent intent = new Intent();
        intent.setClass(activity, RecipeDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Gallery entries reuse RecipeDetailActivity and Recipe_Detail_Data. They use the type without
     * technique bar and without user-info overlay, with action type ActionbarType_MG.
     */
    public static void StartMemberGalleryDetailActivity(Activity activity, Recipe_Detail_Data Data, int Color) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("RecipeDetailView", Data);
        bundle.putInt("RecipeDetailViewFrameColor", Color);
        bundle.putString("RecipeDetailType", "RecipeDetailFragment_newInstanceWithoutTechniqueBarWithoutUserInfoOverlayer");
        bundle.putString("RecipeDetailActionType", "ActionbarType_MG");
        Intent intent = new Intent();
        intent.setClass(activity, RecipeDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Differs from StartMemberGalleryDetailActivity only in the ActionbarType_MG_E action type.
     */
    public static void StartMemberGalleryDetailActivityWithEditOption(Activity activity, Recipe_Detail_Data Data, int Color) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("RecipeDetailView", Data);
        bundle.putInt("RecipeDetailViewFrameColor", Color);
        bundle.putString("RecipeDetailType", "RecipeDetailFragment_newInstanceWithoutTechniqueBarWithoutUserInfoOverlayer");
        bundle.putString("RecipeDetailActionType", "ActionbarType_MG_E");
        Intent intent = new Intent();
        intent.setClass(activity, RecipeDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Uses the same type string as StartRecipeDetailActivity. Only the action type ActionbarType_V
     * tells the two apart.
     */
    public static void StartVideoDetailActivity(Activity activity, Recipe_Detail_Data Data, int Color) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("RecipeDetailView", Data);
        bundle.putInt("RecipeDetailViewFrameColor", Color);
        bundle.putString("RecipeDetailType", "RecipeDetailFragment_newInstance");
        bundle.putString("RecipeDetailActionType", "ActionbarType_V");
        Intent intent = new Intent();
        intent.setClass(activity, RecipeDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Extras are put directly on the Intent, with no Bundle in between. API_Listing_Data travels
     * under the Search_Result_Activity_* keys.
     */
    public static void StartSearchResultActivity(Activity activity, API_Listing_Data Data, int Color) {
        Intent intent = new Intent();
        intent.setClass(activity, SearchResultActivity.class);

        intent.putExtra("Search_Result_Activity_View_Data", Data);
        intent.putExtra("Search_Result_Activity_Frame_Color", Color);
        activity.startActivity(intent);
    }

    /**
     * The meal planner result screen reads its listing and color under keys without separators,
     * unlike the search keys above.
     */
    public static void StartMealPlannerResultActivity(Activity activity, Meal_Planner_Result_Listing_Data Data, int Color) {
        Intent intent = new Intent();
        intent.setClass(activity, MealPlannerResultActivity.class);

        intent.putExtra("MealPlannerResultActivityViewData", Data);
        intent.putExtra("MealPlannerResultActivityFrameColor", Color);
        activity.startActivity(intent);
    }

    /**
     * RequestTempStorage is passed through unchanged under the RecognitionTag key, next to the
     * listing data and color.
     */
    public static void StartInspirationResultsActivity(Activity activity, API_Listing_Data Data, String RequestTempStorage, int Color) {
        Intent intent = new Intent();
        intent.setClass(activity, InspirationResultsActivity.class);

        intent.putExtra("InspirationResultsActivityViewData", Data);
        intent.putExtra("InspirationResultsActivityFrameColor", Color);
        intent.putExtra("InspirationResultsActivityRecognitionTag", RequestTempStorage);
        activity.startActivity(intent);
    }

    /**
     * The chef data and color use upper-case PREMIUM_CHEF_DETAIL_* keys.
     */
    public static void StartChefDetailActivity(Activity activity, Chef_Detail_Data Data, int Color) {
        Intent intent = new Intent();
        intent.setClass(activity, ChefDetailActivity.class);

        intent.putExtra("PREMIUM_CHEF_DETAIL_DATA", Data);
        intent.putExtra("PREMIUM_CHEF_DETAIL_FRAME_COLOR", Color);
        activity.startActivity(intent);
    }

    /**
     * Parameter order is Color then Data, the reverse of most launchers here. With two arguments
     * of different types, a swap fails to compile rather than sending wrong extras.
     */
    public static void StartCreateRecipeActivity(Activity activity, int Color, Recipe_Detail_Data Data) {
        Intent intent = new Intent();

        intent.setClass(activity, RecipeCreateEditFromActivity.class);
        intent.putExtra("RecipeCreateEditFromActivityFrameColor", Color);
        intent.putExtra("RecipeCreateEditFromViewData", Data);
        activity.startActivity(intent);
    }

    /**
     * Mirrors StartCreateRecipeActivity, but targets the gallery editor and uses Gallery-prefixed
     * keys. It also takes Color before Data.
     */
    public static void StartCreateGalleryActivity(Activity activity, int Color, Recipe_Detail_Data Data) {
        Intent intent = new Intent();

        intent.setClass(activity, GalleryCreateEditFromActivity.class);
        intent.putExtra("GalleryCreateEditFromActivityFrameColor", Color);
        intent.putExtra("GalleryCreateEditFromViewData", Data);
        activity.startActivity(intent);
    }

    /**
     * Premium recipe and premium tips share the action type ActionbarType_Premium_G. They differ
     * only in the RecipeDetailType string.
     */
    public static void StartPremiumRecipeDetailActivity(Activity activity, Recipe_Detail_Data Data, int Color) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("RecipeDetailView", Data);
        bundle.putInt("RecipeDetailViewFrameColor", Color);
        bundle.putString("RecipeDetailType", "PremiumRecipeDetailFragment_newInstance");
        bundle.putString("RecipeDetailActionType", "ActionbarType_Premium_G");
        Intent intent = new Intent();
        intent.setClass(activity, RecipeDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Same keys and action type as StartPremiumRecipeDetailActivity. Only the type string selects
     * the tips variant.
     */
    public static void StartPremiumTipsDetailActivity(Activity activity, Recipe_Detail_Data Data, int Color) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("RecipeDetailView", Data);
        bundle.putInt("RecipeDetailViewFrameColor", Color);
        bundle.putString("RecipeDetailType", "PremiumTipsDetailFragment_newInstance");
        bundle.putString("RecipeDetailActionType", "ActionbarType_Premium_G");
        Intent intent = new Intent();
        intent.setClass(activity, RecipeDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Promotion data is carried as a Serializable under PREMIUM_PROMOTION_DETAIL_DATA, with its
     * color alongside.
     */
    public static void StartPromotionDetailActivity(Activity activity, Promotion_Detail_Data Data, int Color) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("PREMIUM_PROMOTION_DETAIL_DATA", Data);
        bundle.putInt("PREMIUM_PROMOTION_DETAIL_FRAME_COLOR", Color);
        Intent intent = new Intent();
        intent.setClass(activity, PromotionDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * The bookmark listing and its frame color go in a Bundle under BOOKMARK_LISTING_* keys.
     */
    public static void StartBookmarkListingActivity(Activity activity, Bookmark_Listing_Data Data, int FrameColor) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("BOOKMARK_LISTING_DATA", Data);
        bundle.putInt("BOOKMARK_LISTING_FRAME_COLOR", FrameColor);
        Intent intent = new Intent();
        intent.setClass(activity, BookmarkListingActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Sends two serialized objects, the listing and the section header, plus the color and a
     * boolean that the section screen receives under Section_Activity_Search_Bar_Tag.
     */
    public static void StartSectionListingActivity(Activity activity, API_Listing_Data Data, Section_Header_Data HeaderData, int FrameColor,
                                                   boolean ShouldSearchBarShown) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("Section_Activity_View_Data", Data);
        bundle.putSerializable("Section_Activity_View_Section_Data", HeaderData);
        bundle.putInt("Section_Activity_Frame_Color", FrameColor);
        bundle.putBoolean("Section_Activity_Search_Bar_Tag", ShouldSearchBarShown);
        Intent intent = new Intent();
        intent.setClass(activity, SectionActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * URL is stored as given, without checks, so a null or empty string reaches WebActivity
     * unchanged.
     */
    public static void StartWebActivity(Activity activity, int FrameColor, String URL) {
        Bundle bundle = new Bundle();
        bundle.putInt("Web_Activity_Frame_Color", FrameColor);
        // The URL travels under a key that begins with Section_Activity, while the color uses a
        // Web_Activity key. Both must match what WebActivity reads.
        bundle.putString("Section_Activity_View_URL_Data", URL);
        Intent intent = new Intent();
        intent.setClass(activity, WebActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Only a frame color is passed to the sign-up screen.
     */
    public static void StartSignUpActivity(Activity activity, int FrameColor) {
        Bundle bundle = new Bundle();
        bundle.putInt("SIGN_UP_SETTING_FRAME_COLOR", FrameColor);
        Intent intent = new Intent();
        intent.setClass(activity, SignUpActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * VideoCode is the only extra, and no frame color is sent.
     */
    public static void StartVideoActivity(Activity activity, String VideoCode) {
        Intent intent = new Intent();
        intent.setClass(activity, VideoActivity.class);
        intent.putExtra("VideoActivitySourceCode", VideoCode);
        activity.startActivity(intent);
    }
    
    /**
     *  Start Activity With Result Static Function
     */
    public static void StartPremiumCouponDetailActivityForResult(Activity activity, Coupon_Detail_Data Data, int Color, int requestCode) {
        // A null Data skips the launch entirely. No coupon screen opens, and no result arrives for
        // requestCode.
        if (Data != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("COUPON_DETAIL_DATA", Data);
            bundle.putInt("COUPON_DETAIL_FRAME_COLOR", Color);
            Intent intent = new Intent();
            intent.setClass(activity, CouponDetailActivity.class);
            intent.putExtras(bundle);
            // requestCode comes back to the caller's onActivityResult, so each caller needs a code
            // it can tell apart from its other requests.
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Same null guard as the coupon launcher: without profile data, nothing starts and no result
     * is delivered.
     */
    public static void StartProfileActivityForResult(Activity activity, User_Profile_Data Data, int FrameColor, int requestCode) {
        if (Data != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("ProfileActivityViewData", Data);
            bundle.putInt("ProfileActivityFrameColor", FrameColor);
            Intent intent = new Intent();
            intent.setClass(activity, ProfileActivity.class);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Unlike the other ForResult methods, this takes no request code and has no null guard.
     */
    public static void StartVideoActivityForResult(Activity activity, String VideoCode) {
        Intent intent = new Intent();
        intent.setClass(activity, VideoActivity.class);
        intent.putExtra("VideoActivitySourceCode", VideoCode);
        // The request code is fixed at 0. Callers that handle several results must treat code 0 as
        // this video screen.
        activity.startActivityForResult(intent, 0);
    }

    /**
     * FrameColor goes in through putSerializable rather than putInt, so it is autoboxed to an
     * Integer and stored as a Serializable value.
     */
    public static void StartAppSettingActivityForResult(Activity activity, int FrameColor, int requestCode) {
        Bundle bundle = new Bundle();
        // The setting color is read back from the APP_SETTING_FRAME_COLOR key.
        bundle.putSerializable("APP_SETTING_FRAME_COLOR", FrameColor);
        Intent intent = new Intent();
        intent.setClass(activity, AppSettingActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens Camera2Activity for a result, passing only the frame color.
     */
    public static void StartCameraActivityForResult(Activity activity, int FrameColor, int requestCode) {
        Bundle bundle = new Bundle();
        // Reuses the APP_SETTING_FRAME_COLOR key and the same putSerializable boxing as the app
        // setting launcher. The camera activity therefore has to read that key.
        bundle.putSerializable("APP_SETTING_FRAME_COLOR", FrameColor);
        Intent intent = new Intent();
        intent.setClass(activity, Camera2Activity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

}
