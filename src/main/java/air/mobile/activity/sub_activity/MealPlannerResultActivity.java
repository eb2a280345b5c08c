/*
 * Shows a meal planner result passed in the launching intent, lets a logged-in user bookmark it,
 * and opens a recipe's details when an item is tapped. onCreate reads the frame color and result
 * data from the intent, builds the action bar, and installs an anonymous fragment whose view is a
 * The_Meal_Planner_Result_Listing kept in a field shared with the callbacks. Bookmark and item
 * taps send requests through CallDataDownloadService, and OnDataReceive routes the replies by
 * response tag. OnAuthInfoReceive stores the login state that gates bookmarking and toggles the
 * listing's bookmark button.
 */
package air.mobile.activity.sub_activity;

import air.database.UserInfoHelper;
import air.dispatcher.APIRespondDataDispatcher;
import air.dispatcher.DataHolder.Bookmark_Data;
import air.dispatcher.DataHolder.Login_Data;
import air.dispatcher.DataHolder.Meal_Planner_Result_Listing_Data;
import air.dispatcher.DataHolder.Recipe_Detail_Set_Data.Recipe_Detail_Data;
import air.functional_class.DebugHelper;
import air.functional_class.DimensionHelper;
import air.functional_class.LanguageHelper;
import air.global_variable_set.Globals;
import air.mobile.Fragment.RecipeTabFragment;
import air.mobile.GeneralHelper.ActionBarHelper;
import air.mobile.GeneralHelper.ActivityHelper;
import air.mobile.Main_View.Recipe.The_Meal_Planner_Result_Listing;
import air.mobile.source_class.ServiceBoundActivity;
import air.server_request_callable.get.addBookmark;
import air.server_request_callable.get.recipe_details;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;
import java.util.HashMap;

public class MealPlannerResultActivity extends ServiceBoundActivity {
    public static final String Tag = "MealPlannerResultActivity";

    public static final String ARGUMENTS_TAG_CONTAINER_VIEW_COLOR = "MealPlannerResultActivityFrameColor";
    public static final String ARGUMENTS_TAG_CONTAINER_VIEW_DATA = "MealPlannerResultActivityViewData";

    private int FrameColor = 0;
    private Meal_Planner_Result_Listing_Data meal_planner_result_listing_data;
    private The_Meal_Planner_Result_Listing the_meal_planner_resultListing;


    /**
     * Stays false until OnAuthInfoReceive reports an active login, so bookmark taps before then
     * are dropped.
     */
    private boolean isLoginActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null); // its fragment is made anew below, so none is restored

        try{
            final String Language = Globals.GetGlobalLanguage();

            // Defaults to 0 when the extra is absent; the same value goes to the listing, the
            // action bar, SetMainFrameColor and the recipe detail activity.
            FrameColor = getIntent().getIntExtra(ARGUMENTS_TAG_CONTAINER_VIEW_COLOR, 0);

            Serializable temp = getIntent().getSerializableExtra(ARGUMENTS_TAG_CONTAINER_VIEW_DATA);
            // instanceof is also false for a missing extra, so a null result reaches the else
            // branch.
            if (temp instanceof Meal_Planner_Result_Listing_Data) {
                meal_planner_result_listing_data = (Meal_Planner_Result_Listing_Data) temp;
            } else {
                finish();
            }

            ActionBarHelper.getGeneralInnerPageActionBar(this, FrameColor, LanguageHelper.getInstance().getTranslatedWord("Meal Planner Result"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            // onCreateView builds a new listing each time it runs and overwrites the shared field,
            // so callbacks always act on the latest view.
            Fragment fragment = new Fragment() {
                @Override
                @Nullable
                public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
                    the_meal_planner_resultListing = new The_Meal_Planner_Result_Listing(getActivity(), meal_planner_result_listing_data, Language, FrameColor) {
                        @Override
                        public void Bookmark_Meal_Planner_Result(String modified_ids_data, String modified_full_name) {
                            // The login flag is read at tap time, not when the listing is built,
                            // so a later OnAuthInfoReceive takes effect without rebuilding the
                            // view.
                            if(MealPlannerResultActivity.this.isLoginActive){
                                BookMarkRequest(modified_ids_data,modified_full_name);
                            }
                        }
                    };
                    the_meal_planner_resultListing.setOnItemClickListener(new The_Meal_Planner_Result_Listing.OnItemClickListener() {
                        @Override
                        public void onItemClicked(String recipe_id) {
                            try{
                                // A non-numeric id throws NumberFormatException, which the catch
                                // below logs without sending any request.
                                int recipe_id_int = Integer.parseInt(recipe_id);
                                Serializable Value = new recipe_details.Data(recipe_id_int, UserInfoHelper.GetUsername(MealPlannerResultActivity.this), UserInfoHelper.GetPassword(MealPlannerResultActivity.this));
                                CallDataDownloadService(13, Value);
                            }catch (Exception e){
                                DebugHelper.PrintErrorMessage(Tag + " => onItemClicked : "+e.getMessage());
                            }
                        }
                    });
                    return the_meal_planner_resultListing;
                }
            };
            TransitToFragment(fragment,"");
        }catch (Exception e){
            finish();
        }
    }


    @Override
    public SparseArray<Serializable> PrepareAPICall() {
        // Returning null means no API call is prepared for this screen.
        return null;
    }

    @Override
    public boolean OnDataReceive(HashMap respond, String ResponseURLTag, int UpdateScannerTag) {
        // Converts the raw response map into a typed holder chosen by the response tag; the
        // instanceof checks below guard against unexpected types.
        Object dispatchedObject = APIRespondDataDispatcher.DataDispatchOnTread(ResponseURLTag, respond);
        boolean is_data_processed = true;
        switch (ResponseURLTag) {
            case "SERVER_REQUEST_ADD_SUBOOKMARK":
                // Any other result re-enables the bookmark button so the user can retry. A
                // Bookmark_Data whose status is not "complete" (compared case-insensitively)
                // leaves the listing unchanged.
                if(dispatchedObject instanceof Bookmark_Data){
                    Bookmark_Data data = (Bookmark_Data)dispatchedObject;
                    if(data.getStatus().toLowerCase().equals("complete")){
                        the_meal_planner_resultListing.setBookmarkSuccess();
                    }
                }else{
                    the_meal_planner_resultListing.setBookmarkButtonClickable(true);
                }
                break;

            case "SERVER_REQUEST_RECIPE_DETAILS":
                if (dispatchedObject instanceof Recipe_Detail_Data) {
                    ActivityHelper.StartRecipeDetailActivity(MealPlannerResultActivity.this, (Recipe_Detail_Data) dispatchedObject,SetMainFrameColor());
                }
                break;
            default:
                // Returning false reports that this activity did not handle the tag.
                is_data_processed = false;
        }

        return is_data_processed;
    }

    @Override
    public void OnBottomBarLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Each bracket is minus a height, so their difference is the change in the bar's height.
        // For example, top 1700 and bottom 1800 give -100; if the old values also give -100, the
        // difference is 0 and the method returns.
        if (GetCurrentFragment() == null || ((top - bottom) - (oldTop - oldBottom)) == 0)return;
        // The space left above the bar: with a screen height of 1920 and a bar 100 tall,
        // new_height is 1820.
        int new_height = DimensionHelper.ScreenHeight(MealPlannerResultActivity.this) - Math.abs(bottom - top);

        if (GetCurrentFragment() instanceof RecipeTabFragment) {
            ((RecipeTabFragment) GetCurrentFragment()).renewHeight(new_height);
        }
    }

    @Override
    public int SetMainFrameColor() {
        return FrameColor;
    }

    @Override
    public void OnAuthInfoReceive(Login_Data result, boolean IsLoginActive, String PremiumType, boolean HasAccessToPremiumFeature) {
        isLoginActive = IsLoginActive;
        // Before the fragment view exists the listing is null, so only the flag is stored and the
        // button state is not set here.
        if (the_meal_planner_resultListing != null) {
            if (IsLoginActive) {
                the_meal_planner_resultListing.enableBookmarkButton();
            } else {
                the_meal_planner_resultListing.disableBookmarkButton();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the activity directly instead of calling the superclass handler.
        finish();
    }

    private void BookMarkRequest(String bookmark_ids, String Title) {
        // Bookmarks are filed under the "meal_planner" type, with the stored username and password
        // sent alongside the ids and title.
        Serializable Value = new addBookmark.Data(UserInfoHelper.GetUsername(this), UserInfoHelper.GetPassword(this), "meal_planner", bookmark_ids, Title);
        CallDataDownloadService(25, Value);
    }


    /**
     * Left empty, so this activity takes no action when the data service is destroyed.
     */
    @Override
    public void OnDataServiceDestroy() {

    }

    /**
     * Left empty, so banner ad load completion is ignored here.
     */
    @Override
    public void OnBannerAdLoadCompleted() {

    }

    /**
     * Left empty because no request is sent on connection; PrepareAPICall likewise returns null.
     */
    @Override
    public void OnServiceConnected() {

    }
}
