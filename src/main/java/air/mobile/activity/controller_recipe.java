/*
 * Runs the recipe section: at start it sends eight requests as one batch (listings, sections, an
 * inspiration list and a meal planner) and, once all have arrived, builds a tab fragment from
 * them. OnDataReceive parses each response into info and counts initAPICount down. At zero, a
 * one-entry holder goes to handleSingleRespond, which opens a detail, search, meal-planner or
 * inspiration activity or refreshes a tab, and a larger one goes to handleMultiRespond; then a
 * fresh holder is swapped in and ReleaseToken is called. The tab listener and the Find Inspiration
 * button start later requests, each setting initAPICount and calling GainToken first.
 */
package air.mobile.activity;

import air.R;
import air.dispatcher.APIRespondDataDispatcher;
import air.dispatcher.DataHolder.API_Listing_Data.API_Listing_Data;
import air.dispatcher.DataHolder.Login_Data;
import air.dispatcher.DataHolder.Meal_Planner_Result_Listing_Data;
import air.dispatcher.DataHolder.Recipe_Detail_Set_Data.Recipe_Detail_Data;
import air.functional_class.DebugHelper;
import air.functional_class.DimensionHelper;
import air.global_variable_set.AppInfo;
import air.mobile.Fragment.RecipeTabFragment;
import air.mobile.GeneralHelper.ActionBarHelper;
import air.mobile.GeneralHelper.ActivityHelper;
import air.mobile.GeneralHelper.FragmentHelper;
import air.mobile.Main_View.Recipe.The_Find_Inspiration;
import air.mobile.Main_View.Recipe.The_Gallery_Listing;
import air.mobile.Main_View.Recipe.The_Hottest_Recipes_Listing;
import air.mobile.Main_View.Recipe.The_Meal_Planner;
import air.mobile.Main_View.Recipe.The_Member_Recipes_Listing;
import air.mobile.Main_View.Recipe.The_Video_Listing;
import air.mobile.SourceManage.ServerDataHolder;
import air.mobile.component.ActionBarButton.ActionBarCreateRecipeButton;
import air.mobile.component.ActionBarButton.ActionBarFindInspirationConfirmButton;
import air.mobile.source_class.DataCallListeningFragment;
import air.mobile.source_class.ServiceBoundActivity;
import air.server_request_callable.get.inspiration_cate_list;
import air.server_request_callable.get.inspiration_results;
import air.server_request_callable.get.listing;
import air.server_request_callable.get.meal_planner;
import air.server_request_callable.get.section;

import android.app.Fragment;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import java.io.Serializable;
import java.util.HashMap;

public class controller_recipe extends ServiceBoundActivity implements RecipeTabFragment.OnTabChangedListener
{
    private boolean isDebug = AppInfo.DebugMode.ControllerRecipe;
    /**
     * Responses still expected: 8 from PrepareAPICall, the request set's size from the tab
     * listener, or 1 from the Find Inspiration button.
     */
    private int initAPICount = 0;
    /**
     * Holds the inspiration search parameter between sending the request and handling its result;
     * handleSingleRespond needs it to be a non-empty String and sets it back to null after use.
     */
    private Object RequestTempStorage = null;
    /**
     * Replaced with a new holder after each completed batch and set to null in onDestroy;
     * OnDataReceive recreates it if a response comes in after that.
     */
    private ServerDataHolder info = new ServerDataHolder();

    @Override
    public void onDestroy()
    {
        RequestTempStorage = null;

        if(info != null)
        {
            info.clear();
            info = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ActionBarHelper.getRecipeTabActionBar(this, SetMainFrameColor());
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // Runs on every start, so filterOutVideo is applied to the tab fragment each time the
        // activity becomes visible again, not only after the fragment is first built.
        Fragment temp = GetCurrentFragment();
        if(temp != null && temp instanceof RecipeTabFragment)
        {
            ((RecipeTabFragment)temp).filterOutVideo();
        }
    }

    @Override
    public void OnServiceConnected()
    {
    }

    @Override
    public void OnDataServiceDestroy() {

    }

    @Override
    public void OnBannerAdLoadCompleted() {

    }

    @Override
    public SparseArray<Serializable> PrepareAPICall()
    {
        SparseArray<Serializable> data = new SparseArray<Serializable>();
        data.put(6, new listing.Data(AppInfo.ItemTypeOption.recipe, 1, 1));
        data.put(12, new section.Data(AppInfo.ItemSectionOption.recipe));
        data.put(16, new listing.Data(AppInfo.ItemTypeOption.video, 1, 1));
        data.put(17, new section.Data(AppInfo.ItemSectionOption.video));
        data.put(7, new listing.Data(AppInfo.ItemTypeOption.gallery, 1, 1));
        data.put(8, new listing.Data(AppInfo.ItemTypeOption.member_recipe, 1, 1));
        data.put(10, new inspiration_cate_list.Data());
        data.put(11, new meal_planner.Data());

        initAPICount = data.size();
        return data;
    }

    @Override
    public void TransitToFragment(Fragment fragment, String tag)
    {
        try {
            // A null fragment is logged instead of being passed to the base class, and any
            // exception from the transition is caught and logged rather than thrown to the caller.
            if (fragment != null) {
                super.TransitToFragment(fragment, tag);
            } else {
                DebugHelper.PrintErrorMessage("Controller_recipe -> TransitToFragment : Create fragment Failed");
            }
        }
        catch (Exception Ex)
        {
            DebugHelper.PrintErrorMessage("Controller_recipe -> TransitToFragment : " + Ex.toString());
        }
    }

    @Override
    public boolean OnDataReceive(HashMap serverFeedBack, String type, int requestType)
    {
        boolean result = false;
        // Decremented before anything else, so every call counts toward the batch. In the start-up
        // batch of eight, the eighth call brings it to 0; a Find Inspiration click sets it to 1,
        // so its single answer completes the batch at once.
        initAPICount--;

        if(info == null)
        {
            info = new ServerDataHolder();
        }

        Object data = APIRespondDataDispatcher.DataDispatchOnTread(type, serverFeedBack);
        info.add(requestType, type, data);

        if (initAPICount <= 0)
        {
            // One stored entry means a single follow-up request and more than one means a batch; a
            // size of 0 matches neither branch.
            if (info.size() == 1)
            {
                handleSingleRespond(type, serverFeedBack);
            }
            else if(info.size() > 1)
            {
                handleMultiRespond();
            }

            // The handlers have finished with this batch's holder before it is replaced, and the
            // true result below is returned only for the call that completes a batch.
            info = new ServerDataHolder();
            ReleaseToken(this);
            result = true;
        }

        return result;
    }

    @Override
    public void OnBottomBarLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
    {
        //Resize the tab fragment when the bottom bar height changes
        if(GetCurrentFragment() != null)
        {
            int newH = bottom - top;
            int oldH = oldBottom - oldTop;
            int diff = newH - oldH;

            if(diff != 0)
            {
                // Math.abs(top - bottom) is the bar's new height. If the bar's top moves from 1700
                // to 1650 while its bottom stays at 1800, diff is 50, and on a 1920-pixel screen
                // the fragment gets 1920 - 150 = 1770.
                int newHeight = DimensionHelper.ScreenHeight(this) - Math.abs(top - bottom);
                if(GetCurrentFragment() instanceof RecipeTabFragment)
                {
                    ((RecipeTabFragment) GetCurrentFragment()).renewHeight(newHeight);
                }
            }
        }
    }

    @Override
    public void OnAuthInfoReceive(Login_Data data, boolean isLoginActive, String PremiumType, boolean isPremiumActive)
    {
    }

    @Override
    public int SetMainFrameColor()
    {
        return getResources().getColor(R.color.main_frame_recipe_color);
    }

    private boolean handleSingleRespond(String type, HashMap serverFeedBack)
    {
        // Works from type and the raw feedback rather than from info, dispatching the feedback
        // again to get the model; the detail, search and meal-planner branches check both the type
        // string and the model's class before opening anything.
        Object object = APIRespondDataDispatcher.DataDispatchOnTread(type, serverFeedBack);

        if(type.equals("SERVER_REQUEST_RECIPE_DETAILS") && object instanceof Recipe_Detail_Data)
        {
            ActivityHelper.StartRecipeDetailActivity(this, (Recipe_Detail_Data) object, SetMainFrameColor());
        }
        else if(type.equals("SERVER_REQUEST_MEMBER_RECIPE_DETAILS") && object instanceof Recipe_Detail_Data)
        {
            ActivityHelper.StartMemberRecipeDetailActivity(this, (Recipe_Detail_Data) object, SetMainFrameColor());
        }
        else if(type.equals("SERVER_REQUEST_GALLERY_DETAILS") && object instanceof Recipe_Detail_Data)
        {
            ActivityHelper.StartMemberGalleryDetailActivity(this, (Recipe_Detail_Data)object, SetMainFrameColor());
        }
        else if(type.equals("SERVER_REQUEST_VIDEO_DETAILS") && object instanceof Recipe_Detail_Data)
        {
            ActivityHelper.StartVideoDetailActivity(this, (Recipe_Detail_Data) object, SetMainFrameColor());
        }
        else if(type.equals("SERVER_REQUEST_LISTING_VIDEO") ||
                type.equals("SERVER_REQUEST_LISTING_GALLERY") ||
                type.equals("SERVER_REQUEST_LISTING_MEMBER_RECIPE") ||
                type.equals("SERVER_REQUEST_LISTING_RECIPE"))
        {
            // The four listing types go to the current tab fragment's updateView without a class
            // check on the model; if no RecipeTabFragment is showing, the response is not used and
            // false is returned.
            Fragment fragment = GetCurrentFragment();
            if(fragment instanceof RecipeTabFragment)
            {
                ((RecipeTabFragment)fragment).updateView(type, object);
            }
            else
            {
                return false;
            }
        }
        else if(type.equals("SERVER_SEARCHING") && object instanceof API_Listing_Data)
        {

            ActivityHelper.StartSearchResultActivity(this, (API_Listing_Data)object, SetMainFrameColor());
        }
        else if(object instanceof Meal_Planner_Result_Listing_Data && (type.equals("SERVER_REQUEST_PRESET_MEAL_PLANNER_RESULT") ||
                type.equals("SERVER_REQUEST_SUGGESTED_MEAL_PLANNER_RESULT")))
        {
            //Meal Planner -> Get Result -> On Respond
            ActivityHelper.StartMealPlannerResultActivity(this, (Meal_Planner_Result_Listing_Data)object, SetMainFrameColor());
        }
        else if(type.equals("SERVER_REQUEST_INSPIRATION_RESULTS"))
        {
            // Needs the parameter stored when the request was sent. It is cleared after the
            // activity starts, so a later result cannot reuse an old search; a missing or empty
            // parameter returns false and opens nothing.
            if(object instanceof API_Listing_Data && RequestTempStorage != null && RequestTempStorage instanceof String && !((String)RequestTempStorage).isEmpty())
            {
                ActivityHelper.StartInspirationResultsActivity(this, (API_Listing_Data)object, (String)RequestTempStorage, SetMainFrameColor());
                RequestTempStorage = null;
            }
            else
            {
                return false;
            }
        }
        else
        {
            // Any other type, or a known type whose model has the wrong class, opens nothing and
            // reports false.
            return false;
        }

        return true;
    }

    private void handleMultiRespond()
    {
        try
        {
            // Keys 16 and 17 are part of this full set too, so the full check must come first, or
            // the start-up batch would match the video-only branch below. The section type appears
            // with both key 12 and key 17, so the key is what separates the recipe section from
            // the video section.
            if (info.isContainRequestRespondType(6, "SERVER_REQUEST_LISTING_RECIPE") &&
                    info.isContainRequestRespondType(12, "SERVER_REQUEST_SECTION") &&
                    info.isContainRequestRespondType(10, "SERVER_REQUEST_INSPIRATION_CATE_LIST") &&
                    info.isContainRequestRespondType(7, "SERVER_REQUEST_LISTING_GALLERY") &&
                    info.isContainRequestRespondType(8, "SERVER_REQUEST_LISTING_MEMBER_RECIPE") &&
                    info.isContainRequestRespondType(11, "SERVER_REQUEST_MEAL_PLANNER") &&
                    info.isContainRequestRespondType(16, "SERVER_REQUEST_LISTING_VIDEO") &&
                    info.isContainRequestRespondType(17, "SERVER_REQUEST_SECTION")) {

                //Recipe Related Included

                DataCallListeningFragment.OnFetchingDataNeededListener listener = new DataCallListeningFragment.OnFetchingDataNeededListener() {
                    @Override
                    public void OnFetchingDataNeeded(SparseArray<Serializable> RequestSet, boolean suppressLoading, Object extraInfo)
                    {
                        // A null extra info keeps any search parameter already stored.
                        if(extraInfo != null)
                        {
                            RequestTempStorage = extraInfo;
                        }

                        // The request set is sent only if HasToken() is true and is dropped
                        // otherwise; the count is taken from the set, so OnDataReceive completes
                        // after exactly that many responses.
                        if(HasToken())
                        {
                            //Prepare For Response
                            initAPICount = RequestSet.size();
                            GainToken(controller_recipe.this);

                            //Do Request
                            MultiCallDataDownloadService(RequestSet);
                        }
                    }
                };

                // Hands the whole holder to TabHolderSetUp; a null result is not passed to
                // TransitToFragment.
                Fragment temp = FragmentHelper.TabHolderSetUp(info, listener, this, SetMainFrameColor());
                if (temp != null)
                {
                    TransitToFragment(temp, null);
                }
            }
            else if(info.isContainRequestRespondType(16, "SERVER_REQUEST_LISTING_VIDEO") &&
                    info.isContainRequestRespondType(17, "SERVER_REQUEST_SECTION"))
            {
                // A batch of only the video listing and the video section goes to the showing tab
                // fragment's ShiftToNextVideoView; if no tab fragment is showing, the batch is
                // dropped.
                Fragment tempFrag = GetCurrentFragment();
                if(tempFrag instanceof RecipeTabFragment)
                {
                    ((RecipeTabFragment)tempFrag).ShiftToNextVideoView(info);
                }
            }
        }
        catch (Exception Ex)
        {
            DebugHelper.PrintErrorMessage("Controller_recipe -> OnDataReceive : " + Ex.toString());
        }
    }

    @Override
    public void onBackPressed()
    {
        Fragment temp = GetCurrentFragment();

        // The tab fragment gets the back press first; the default back handling runs only when its
        // onBackPressed returns false or another fragment is showing.
        if(temp instanceof RecipeTabFragment && ((RecipeTabFragment)temp).onBackPressed())
        {
            //do nothing
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onTabChanged(View view)
    {
        View temp = findViewById(R.id.extra_button_container);

        if(temp != null && temp instanceof LinearLayout)
        {
            LinearLayout container = (LinearLayout)temp;
            // Buttons from the previous tab are removed before the new tab's button is added, so
            // switching tabs never stacks them; tabs with an empty branch end with an empty
            // container.
            container.removeAllViews();

            if(view instanceof The_Find_Inspiration)
            {
                ActionBarFindInspirationConfirmButton newButton = new ActionBarFindInspirationConfirmButton(this);

                newButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        // A click while no token is available does nothing. After GainToken, a
                        // null or empty search parameter releases the token again at once;
                        // otherwise one request of type 26 is sent with the parameter and 1.
                        if (HasToken())
                        {
                            GainToken(controller_recipe.this);
                            initAPICount = 1;
                            // Stored here so handleSingleRespond can pass it to the inspiration
                            // results activity when the answer arrives.
                            RequestTempStorage = ((The_Find_Inspiration) view).getInspirationSearchingParam();

                            if(RequestTempStorage != null && !((String)RequestTempStorage).isEmpty())
                            {
                                Serializable request = new inspiration_results.Data((String)RequestTempStorage, 1);
                                CallDataDownloadService(26, request);
                            }
                            else
                            {
                                ReleaseToken(controller_recipe.this);
                            }
                        }
                    }
                });

                container.addView(newButton);
                container.setVisibility(View.VISIBLE);
                // The action bar holder is laid out again after the container changes, so the new
                // button is measured.
                findViewById(R.id.actionbar_holder).requestLayout();
            }
            else if(view instanceof The_Gallery_Listing)
            {
                // The gallery and member-recipe tabs each get a create button; they differ only in
                // which creation activity the click opens.
                ActionBarCreateRecipeButton newButton = new ActionBarCreateRecipeButton(this);
                newButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        ActivityHelper.StartCreateGalleryActivity(controller_recipe.this, SetMainFrameColor(), null);
                    }
                });
                container.addView(newButton);
                container.setVisibility(View.VISIBLE);
                findViewById(R.id.actionbar_holder).requestLayout();
            }
            else if(view instanceof The_Meal_Planner)
            {

            }
            else if(view instanceof The_Member_Recipes_Listing)
            {
                ActionBarCreateRecipeButton newButton = new ActionBarCreateRecipeButton(this);
                newButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        ActivityHelper.StartCreateRecipeActivity(controller_recipe.this, SetMainFrameColor(), null);
                    }
                });
                container.addView(newButton);
                container.setVisibility(View.VISIBLE);
                findViewById(R.id.actionbar_holder).requestLayout();
            }
            else if(view instanceof The_Video_Listing)
            {

            }
            else if(view instanceof The_Hottest_Recipes_Listing)
            {

            }
        }
    }
}
