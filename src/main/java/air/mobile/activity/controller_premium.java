/*
 * Runs the premium section: a screen inside a side drawer that switches between a main menu, chef,
 * tips, recipe, coupon and free-app promotion fragments, and opens detail activities. Each
 * navigation step builds a SparseArray of request objects keyed by integer codes and stores the
 * number of entries in initAPICount. It then takes the service token and sends them as one batch.
 * OnDataReceive decodes each reply into the shared ServerDataHolder, and when the count reaches
 * zero it routes by reply count: one reply goes to handleSingleRespond, several go to
 * handleMultiRespond. Both match code/type pairs to build or update a fragment. The holder is then
 * replaced and the token released, and every sender checks HasToken before taking it.
 */
package air.mobile.activity;

import air.R;
import air.database.UserInfoHelper;
import air.dispatcher.APIRespondDataDispatcher;
import air.dispatcher.DataHolder.Chef_Detail_Set_Data.Chef_Detail_Data;
import air.dispatcher.DataHolder.Chef_Listing_Data.Chef_Listing_Data;
import air.dispatcher.DataHolder.Coupon_Detail_Data;
import air.dispatcher.DataHolder.Cuisine_Data.Cuisine_Data;
import air.dispatcher.DataHolder.District_Data.District_Data;
import air.dispatcher.DataHolder.Login_Data;
import air.dispatcher.DataHolder.My_Coupon_Listing_Data.My_Coupon_Listing_Data;
import air.dispatcher.DataHolder.Premium_Coupon_Listing_Data.Premium_Coupon_Listing_Data;
import air.dispatcher.DataHolder.Premium_Recipe_Listing_Data.Premium_Recipe_Listing_Data;
import air.dispatcher.DataHolder.Promotion_Detail_Data;
import air.dispatcher.DataHolder.Promotion_Listing_Data.Promotion_Listing_Data;
import air.dispatcher.DataHolder.Recipe_Detail_Set_Data.Recipe_Detail_Data;
import air.dispatcher.DataHolder.Tip_Listing_Data.Tips_Listing_Data;
import air.functional_class.DebugHelper;
import air.functional_class.LanguageHelper;
import air.mobile.Fragment.PremiumChefListTabFragment;
import air.mobile.Fragment.PremiumCouponListTabFragment;
import air.mobile.Fragment.PremiumMainFragment;
import air.mobile.Fragment.PremiumRecipeListTabFragment;
import air.mobile.Fragment.PremiumTipsStaggeredListFragment;
import air.mobile.Fragment.PromotionAppListingFragment;
import air.mobile.GeneralHelper.ActionBarHelper;
import air.mobile.GeneralHelper.ActivityHelper;
import air.mobile.GeneralHelper.FragmentHelper;
import air.mobile.SourceManage.ServerDataHolder;
import air.mobile.component.ActionBarButton.Drawer.ActionBarDrawerLayout;
import air.mobile.source_class.DataCallListeningFragment;
import air.mobile.source_class.DrawerLayout;
import air.mobile.source_class.ServiceBoundActivity;
import air.server_request_callable.get.cuisine;
import air.server_request_callable.get.district;
import air.server_request_callable.get.list_my_coupon;
import air.server_request_callable.get.premium_chef_listing;
import air.server_request_callable.get.premium_coupon_listing;
import air.server_request_callable.get.premium_recipe_listing;
import air.server_request_callable.get.premium_tips_listing;
import air.server_request_callable.get.promotion_listing;

import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Random;

/**
 * Activity that hosts the premium fragments and is also the drawer's menu listener. Its fields
 * carry the state of the current batch between the request senders and OnDataReceive.
 */
public class controller_premium extends ServiceBoundActivity implements DrawerLayout.OnMenuOptionClickedListener {
    /**
     * Created in SetRootContainer. onPostCreate and onConfigurationChanged call methods on it, so
     * SetRootContainer must have run before either of them.
     */
    private ActionBarDrawerLayout actionBarDrawerLayout;
    /**
     * Replies still expected for the current batch. It is set to the batch size just before
     * sending and decremented once per reply in OnDataReceive.
     */
    private int initAPICount = 0;
    /**
     * Holds the last non-null ExtraInfo passed to any fragment's data-needed listener; a null
     * extra leaves the earlier value in place.
     */
    private Object RequestTempStorage = null;
    /**
     * Collects decoded replies for the current batch, keyed by request code and reply type. It is
     * swapped for an empty holder after each completed batch, so models never carry over between
     * batches.
     */
    private ServerDataHolder info;
    /**
     * Request code of the last coupon detail activity started for a result. It stays zero until
     * one is started.
     */
    private int currentRequestCode = 0;


    @Override
    public void SetRootContainer(final View ContainerView) {
        // The anonymous subclass hands the supplied view to the drawer as its content, so the
        // drawer wraps whatever container the base activity builds.
        actionBarDrawerLayout = new ActionBarDrawerLayout(this) {
            @Override
            public View setContainer() {
                return ContainerView;
            }
        };

        // Drawer menu taps come back to OnMenuOptionClicked on this activity.
        actionBarDrawerLayout.setOnMenuOptionClickedListener(this);

        setContentView(actionBarDrawerLayout);

        // The action bar uses the premium colour and the translated "Premium" title; its button
        // opens or closes the drawer.
        ActionBarHelper.getPremiumDrawerActionBar(this, this.SetMainFrameColor(), LanguageHelper.getInstance().getTranslatedWord("Premium"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionBarDrawerLayout.Toggle();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on OK results whose code matches currentRequestCode. When the returned extra
        // is true it reloads the user's coupon list (code 44), and that reply refreshes the coupon
        // tab through handleSingleRespond.
        if (resultCode == RESULT_OK)
            if (requestCode == currentRequestCode) {
                if (data != null) {
                    boolean flag = data.getBooleanExtra("COUPON_DETAIL_RESULT_TAG", false);
                    if(flag){
                        callMyCouponList();
                    }
                }
            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder must exist before the first reply arrives, because OnDataReceive adds to it
        // without a null check.
        info = new ServerDataHolder();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the drawer toggle with the drawer's open or closed state after the activity is
        // restored.
        actionBarDrawerLayout.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        actionBarDrawerLayout.onConfigurationChanged(newConfig);
    }

    @Override
    public SparseArray<Serializable> PrepareAPICall() {
        SparseArray<Serializable> requestCallableList = new SparseArray<>();
        transitToMain();
        return requestCallableList;
    }

    @Override
    public boolean OnDataReceive(HashMap serverFeedBack, String type, int requestType) {
        try {
            // Example: callMasterChefAPI sends codes 28, 39, 40 and 35, so the count starts at 4.
            // The first three replies only fill info, and the fourth takes the count to 0 and
            // triggers routing with four stored models.
            initAPICount--;
            info.add(requestType, type, APIRespondDataDispatcher.DataDispatchOnTread(type, serverFeedBack));
            if (initAPICount <= 0) {
                // With exactly one stored model the single-reply handler uses the type and code of
                // this last reply. If info is empty, nothing is routed, but the holder is still
                // reset and the token released.
                if (info.size() == 1)
                    handleSingleRespond(type, requestType);
                else if (info.size() > 1) {
                    handleMultiRespond();
                }
                // Resetting before releasing the token means the next batch, started from any
                // sender, begins with an empty holder.
                info = new ServerDataHolder();
                ReleaseToken(this);
                return true;
            }
        } catch (Exception e) {
            DebugHelper.PrintErrorMessage("Controller_premium -> OnDataReceive : " + e.getMessage());
        }
        return false;
    }

    private void handleSingleRespond(String type, int requestType) {
        // Looks up the model with the code and type of the last reply. The branches below are
        // tested in order and the first matching pair wins. Most branches also check the model's
        // class, so a model of another class does nothing.
        Object object = info.getTargetModel(requestType, type);

        if (info.isContainRequestRespondType(29, "SERVER_PREMIUM_TIPS_LISTING") && object instanceof Tips_Listing_Data) {

            // The tips list always gets a new fragment. Its listener, like the others in this
            // class, lets the fragment start its own batch through the same counter, token and
            // OnDataReceive path.
            Fragment fragment = FragmentHelper.GetPremiumTipsListFragment(SetMainFrameColor(), (Tips_Listing_Data) object, new DataCallListeningFragment.OnFetchingDataNeededListener() {
                @Override
                public void OnFetchingDataNeeded(SparseArray<Serializable> RequestSet, boolean suppressLoading, Object ExtraInfo) {
                    if (ExtraInfo != null)
                        RequestTempStorage = ExtraInfo;
                    if (HasToken()) {
                        // The count comes from the set's size. SparseArray keys are unique, so two
                        // requests put under one code count, and are sent, only once.
                        initAPICount = RequestSet.size();
                        GainToken(controller_premium.this);
                        MultiCallDataDownloadService(RequestSet);
                    }
                }
            });
            TransitToFragment(fragment, null);
        } else if (info.isContainRequestRespondType(37, "SERVER_REQUEST_PREMIUM_TIPS_DETAILS")) {
            if (object instanceof Recipe_Detail_Data)
                ActivityHelper.StartPremiumTipsDetailActivity(this, (Recipe_Detail_Data) object, SetMainFrameColor());
        } else if (info.isContainRequestRespondType(36, "SERVER_REQUEST_PREMIUM_RECIPE_DETAILS")) {
            if (object instanceof Recipe_Detail_Data)
                ActivityHelper.StartPremiumRecipeDetailActivity(this, (Recipe_Detail_Data) object, SetMainFrameColor());
        } else if (info.isContainRequestRespondType(42, "SERVER_PREMIUM_CHEF")) {
            if (object instanceof Chef_Detail_Data)
                ActivityHelper.StartChefDetailActivity(this, (Chef_Detail_Data) object, SetMainFrameColor());
        } else if (info.isContainRequestRespondType(28, "SERVER_PREMIUM_CHEF_LISTING") || info.isContainRequestRespondType(39, "SERVER_PREMIUM_CHEF_LISTING") || info.isContainRequestRespondType(40, "SERVER_PREMIUM_CHEF_LISTING") || info.isContainRequestRespondType(41, "SERVER_PREMIUM_CHEF_LISTING")) {
            Fragment fragment = GetCurrentFragment();
            if (fragment != null && fragment instanceof PremiumChefListTabFragment)
                if (object instanceof Chef_Listing_Data)
                    ((PremiumChefListTabFragment) fragment).updateView(requestType, (Chef_Listing_Data) object);

        } else if (info.isContainRequestRespondType(30, "SERVER_PREMIUM_RECIPE_LISTING") || info.isContainRequestRespondType(33, "SERVER_PREMIUM_RECIPE_LISTING") || info.isContainRequestRespondType(34, "SERVER_PREMIUM_RECIPE_LISTING") || info.isContainRequestRespondType(43, "SERVER_PREMIUM_RECIPE_LISTING")) {
            Fragment fragment = GetCurrentFragment();
            if (fragment != null && fragment instanceof PremiumRecipeListTabFragment)
                if (object instanceof Premium_Recipe_Listing_Data)
                    ((PremiumRecipeListTabFragment) fragment).updateView(requestType, (Premium_Recipe_Listing_Data) object);

        } else if (info.isContainRequestRespondType(45, "SERVER_PROMOTION_DETAIL_FREE_APP") || info.isContainRequestRespondType(46, "SERVER_PROMOTION_DETAIL_CASH_COUPON")) {
            if (object instanceof Promotion_Detail_Data) {
                ActivityHelper.StartPromotionDetailActivity(this, (Promotion_Detail_Data) object, SetMainFrameColor());
            }
        } else if (info.isContainRequestRespondType(31, "SERVER_PROMOTION_LISTING_FREE_APP")) {
            if (object instanceof Promotion_Listing_Data) {
                if (GetCurrentFragment() instanceof PromotionAppListingFragment)
                    ((PromotionAppListingFragment) GetCurrentFragment()).updateView((Promotion_Listing_Data) object);
                else {
                    Fragment fragment = FragmentHelper.GetPromotionAppListingFragment(SetMainFrameColor(), (Promotion_Listing_Data) object, new DataCallListeningFragment.OnFetchingDataNeededListener() {
                        @Override
                        public void OnFetchingDataNeeded(SparseArray<Serializable> RequestSet, boolean suppressLoading, Object ExtraInfo) {
                            if (ExtraInfo != null)
                                RequestTempStorage = ExtraInfo;
                            if (HasToken()) {
                                initAPICount = RequestSet.size();
                                GainToken(controller_premium.this);
                                MultiCallDataDownloadService(RequestSet);
                            }
                        }
                    });
                    TransitToFragment(fragment, null);
                }
            }
        } else if (info.isContainRequestRespondType(47, "SERVER_PREMIUM_RESTAURANT")) {
            //coupon detail
            currentRequestCode = new Random().nextInt(10000) + 100000;
            if (object instanceof Coupon_Detail_Data)
                ActivityHelper.StartPremiumCouponDetailActivityForResult(this, (Coupon_Detail_Data) object, SetMainFrameColor(), currentRequestCode);

        } else if (info.isContainRequestRespondType(48, "SERVER_REQUEST_REMOVE_MY_COUPON")) {
            callMyCouponList();

        } else if (info.isContainRequestRespondType(44, "SERVER_PREMIUM_LISTING_MY_COUPON")) {
            //refresh my coupon list
            if (object instanceof My_Coupon_Listing_Data) {
                Fragment fragment = GetCurrentFragment();
                if (fragment instanceof PremiumCouponListTabFragment)
                    ((PremiumCouponListTabFragment) fragment).refreshMyCouponList((My_Coupon_Listing_Data) object);
            }
        }
    }

    private void handleMultiRespond() {
        // Matches on reply types alone and needs all five, which is the batch callMainAPI sends
        // (codes 27 to 31). The models are then read back under those exact codes and cast to
        // their listing classes.
        if (info.isContainRespondType("SERVER_PREMIUM_COUPON_LISTING") && info.isContainRespondType("SERVER_PREMIUM_CHEF_LISTING") && info.isContainRespondType("SERVER_PREMIUM_TIPS_LISTING") && info.isContainRespondType("SERVER_PREMIUM_RECIPE_LISTING") && info.isContainRespondType("SERVER_PROMOTION_LISTING_FREE_APP")) {
            Fragment fragment = FragmentHelper.GetPremiumMainMenu(SetMainFrameColor(), (Chef_Listing_Data)info.getTargetModel(28, "SERVER_PREMIUM_CHEF_LISTING"), (Tips_Listing_Data)info.getTargetModel(29, "SERVER_PREMIUM_TIPS_LISTING"), (Premium_Recipe_Listing_Data)info.getTargetModel(30, "SERVER_PREMIUM_RECIPE_LISTING"), (Promotion_Listing_Data)info.getTargetModel(31, "SERVER_PROMOTION_LISTING_FREE_APP"), (Premium_Coupon_Listing_Data)info.getTargetModel(27, "SERVER_PREMIUM_COUPON_LISTING"), new DataCallListeningFragment.OnFetchingDataNeededListener() {
                @Override
                public void OnFetchingDataNeeded(SparseArray<Serializable> RequestSet, boolean suppressLoading, Object ExtraInfo) {
                    if (ExtraInfo != null)
                        RequestTempStorage = ExtraInfo;

                    if (HasToken()) {
                        initAPICount = RequestSet.size();
                        GainToken(controller_premium.this);
                        MultiCallDataDownloadService(RequestSet);
                    }
                }
            });
            // Nothing is shown if the helper returns no fragment.
            if (fragment != null)
                TransitToFragment(fragment, null);
        } else if (info.isContainRequestRespondType(40, "SERVER_PREMIUM_CHEF_LISTING") && info.isContainRequestRespondType(39, "SERVER_PREMIUM_CHEF_LISTING") && info.isContainRequestRespondType(28, "SERVER_PREMIUM_CHEF_LISTING") && info.isContainRequestRespondType(35, "SERVER_REQUEST_DISTRICT")) {
            Fragment fragment = FragmentHelper.GetPremiumChefListTabFragment(SetMainFrameColor(), (Chef_Listing_Data)info.getTargetModel(28, "SERVER_PREMIUM_CHEF_LISTING"), (Chef_Listing_Data)info.getTargetModel(39, "SERVER_PREMIUM_CHEF_LISTING"), (Chef_Listing_Data)info.getTargetModel(40, "SERVER_PREMIUM_CHEF_LISTING"), (District_Data)info.getTargetModel(35, "SERVER_REQUEST_DISTRICT"), new DataCallListeningFragment.OnFetchingDataNeededListener() {
                @Override
                public void OnFetchingDataNeeded(SparseArray<Serializable> RequestSet, boolean suppressLoading, Object ExtraInfo) {
                    if (ExtraInfo != null)
                        RequestTempStorage = ExtraInfo;
                    if (HasToken()) {
                        initAPICount = RequestSet.size();
                        GainToken(controller_premium.this);
                        MultiCallDataDownloadService(RequestSet);
                    }
                }
            });
            if (fragment != null)
                TransitToFragment(fragment, null);
        } else if (info.isContainRequestRespondType(34, "SERVER_PREMIUM_RECIPE_LISTING") && info.isContainRequestRespondType(33, "SERVER_PREMIUM_RECIPE_LISTING") && info.isContainRequestRespondType(30, "SERVER_PREMIUM_RECIPE_LISTING") && info.isContainRequestRespondType(38, "SERVER_REQUEST_CUISINE")) {
            Fragment fragment = FragmentHelper.GetPremiumRecipeListTabFragment(SetMainFrameColor(), (Premium_Recipe_Listing_Data)info.getTargetModel(30, "SERVER_PREMIUM_RECIPE_LISTING"), (Premium_Recipe_Listing_Data)info.getTargetModel(33, "SERVER_PREMIUM_RECIPE_LISTING"), (Premium_Recipe_Listing_Data)info.getTargetModel(34, "SERVER_PREMIUM_RECIPE_LISTING"), (Cuisine_Data)info.getTargetModel(38, "SERVER_REQUEST_CUISINE"), new DataCallListeningFragment.OnFetchingDataNeededListener() {
                @Override
                public void OnFetchingDataNeeded(SparseArray<Serializable> RequestSet, boolean suppressLoading, Object ExtraInfo) {
                    if (ExtraInfo != null)
                        RequestTempStorage = ExtraInfo;
                    if (HasToken()) {
                        initAPICount = RequestSet.size();
                        GainToken(controller_premium.this);
                        MultiCallDataDownloadService(RequestSet);
                    }
                }
            });
            if (fragment != null)
                TransitToFragment(fragment, null);
        } else if (info.isContainRequestRespondType(27, "SERVER_PREMIUM_COUPON_LISTING") && info.isContainRequestRespondType(32, "SERVER_PROMOTION_LISTING_CASH_COUPON") && info.isContainRequestRespondType(44, "SERVER_PREMIUM_LISTING_MY_COUPON"))
        {
            Fragment fragment = FragmentHelper.GetPremiumCouponListTabFragment(SetMainFrameColor(), (Premium_Coupon_Listing_Data)info.getTargetModel(27, "SERVER_PREMIUM_COUPON_LISTING"), (Promotion_Listing_Data)info.getTargetModel(32, "SERVER_PROMOTION_LISTING_CASH_COUPON"), (My_Coupon_Listing_Data)info.getTargetModel(44, "SERVER_PREMIUM_LISTING_MY_COUPON"), new DataCallListeningFragment.OnFetchingDataNeededListener() {
                @Override
                public void OnFetchingDataNeeded(SparseArray<Serializable> RequestSet, boolean suppressLoading, Object ExtraInfo) {
                    if (ExtraInfo != null)
                        RequestTempStorage = ExtraInfo;
                    if (HasToken()) {
                        initAPICount = RequestSet.size();
                        GainToken(controller_premium.this);
                        MultiCallDataDownloadService(RequestSet);
                    }
                }
            });
            if (fragment != null)
                TransitToFragment(fragment, null);
        }
    }

    @Override
    public void OnBottomBarLayoutChanged(View v, int left, int top, int right, int bottom, int oldleft, int oldTop, int oldRight, int oldBottom) {

    }

    @Override
    public int SetMainFrameColor() {
        // Every fragment and activity opened from here gets this premium colour, read from
        // resources on each call.
        return getResources().getColor(R.color.main_frame_premium_color);
    }

    @Override
    public void OnAuthInfoReceive(Login_Data data, boolean isLoginActive, String PremiumType, boolean isPremiumActive) {

    }

    @Override
    public void onBackPressed() {
        // Back leaves the activity only from the main menu. From any other fragment it returns to
        // a fresh main menu.
        if (GetCurrentFragment() instanceof PremiumMainFragment)
            super.onBackPressed();
        else
            transitToMain();
    }

    @Override
    public void OnMenuOptionClicked(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 to 5 map to main, chefs, tips, recipes, coupons and promotions. Each one
        // fetches only when its fragment isn't already current, so tapping the open section sends
        // nothing. Other positions are ignored.
        switch (position) {
            case 0:
                if (!(GetCurrentFragment() instanceof PremiumMainFragment))
                    transitToMain();
                break;
            case 1:
                if (!(GetCurrentFragment() instanceof PremiumChefListTabFragment))
                    callMasterChefAPI();
                break;
            case 2:
                if (!(GetCurrentFragment() instanceof PremiumTipsStaggeredListFragment))
                    callTipsListAPI();
                break;
            case 3:
                if (!(GetCurrentFragment() instanceof PremiumRecipeListTabFragment))
                    callRecipeListAPI();
                break;
            case 4:
                if (!(GetCurrentFragment() instanceof PremiumCouponListTabFragment))
                    callCouponListAPI();
                break;
            case 5:
                if (!(GetCurrentFragment() instanceof PromotionAppListingFragment))
                    callPromotionListAPI();
                break;
        }
    }

    @Override
    public void OnDataServiceDestroy() {

    }

    /**
     * Builds the five-request batch for the full main menu, which the first branch of
     * handleMultiRespond expects. Every request asks for page 1.
     */
    private void callMainAPI() {
        SparseArray<Serializable> requestCallableList = new SparseArray<>();
        requestCallableList.put(27, new premium_coupon_listing.Data(1));
        requestCallableList.put(28, new premium_chef_listing.Data(1, "", "chef_id", "desc"));
        requestCallableList.put(29, new premium_tips_listing.Data());
        requestCallableList.put(30, new premium_recipe_listing.Data(1, "", "premium_recipe_id", "desc"));
        requestCallableList.put(31, new promotion_listing.Data(1, "APP"));
        // When HasToken is false the batch is dropped, not queued. The same holds for every sender
        // below.
        if (HasToken()) {
            initAPICount = requestCallableList.size();
            GainToken(this);
            MultiCallDataDownloadService(requestCallableList);
        }
    }

    /**
     * Builds the four requests that handleMultiRespond turns into the chef tab. The three listings
     * differ only in their second argument, and district data goes under 35.
     */
    private void callMasterChefAPI() {
        SparseArray<Serializable> requests = new SparseArray<>();
        premium_chef_listing.Data DataAll = new premium_chef_listing.Data(1, "", "chef_id", "desc");
        requests.put(28, DataAll);
        premium_chef_listing.Data DataFeatured = new premium_chef_listing.Data(1, "featured", "chef_id", "desc");
        requests.put(39, DataFeatured);
        premium_chef_listing.Data DataWhatshot = new premium_chef_listing.Data(1, "whatshot", "chef_id", "desc");
        requests.put(40, DataWhatshot);
        district.Data districtData = new district.Data();
        requests.put(35, districtData);

        if (HasToken()) {
            initAPICount = requests.size();
            GainToken(this);
            MultiCallDataDownloadService(requests);
        }
    }

    private void callCouponListAPI() {
        SparseArray<Serializable> requests = new SparseArray<>();
        premium_coupon_listing.Data premiumCouponList = new premium_coupon_listing.Data(1);
        requests.put(27, premiumCouponList);
        promotion_listing.Data promotionCouponList = new promotion_listing.Data(1, "coupon");
        requests.put(32, promotionCouponList);
        // The user's stored id and password go with the request for their own coupons.
        list_my_coupon.Data listMyCoupon = new list_my_coupon.Data(1, UserInfoHelper.GetUserID(this), UserInfoHelper.GetPassword(this));
        requests.put(44, listMyCoupon);

        if (HasToken()) {
            initAPICount = requests.size();
            GainToken(this);
            MultiCallDataDownloadService(requests);
        }
    }

    /**
     * One request means one reply, so it reaches the tips branch of handleSingleRespond and a new
     * tips fragment is shown.
     */
    private void callTipsListAPI() {
        SparseArray<Serializable> requests = new SparseArray<>();
        premium_tips_listing.Data Data = new premium_tips_listing.Data();
        requests.put(29, Data);

        if (HasToken()) {
            initAPICount = requests.size();
            GainToken(this);
            MultiCallDataDownloadService(requests);
        }
    }

    /**
     * Mirrors callMasterChefAPI for recipes, with codes 30, 33 and 34 plus cuisine data under 38,
     * to match the recipe branch of handleMultiRespond.
     */
    private void callRecipeListAPI() {
        SparseArray<Serializable> requests = new SparseArray<>();
        premium_recipe_listing.Data DataAll = new premium_recipe_listing.Data(1, "", "premium_recipe_id", "desc");
        requests.put(30, DataAll);
        premium_recipe_listing.Data DataFeatured = new premium_recipe_listing.Data(1, "featured", "premium_recipe_id", "desc");
        requests.put(33, DataFeatured);
        premium_recipe_listing.Data DataWhatHot = new premium_recipe_listing.Data(1, "whatshot", "premium_recipe_id", "desc");
        requests.put(34, DataWhatHot);
        cuisine.Data cuisineData = new cuisine.Data();
        requests.put(38, cuisineData);

        if (HasToken()) {
            initAPICount = requests.size();
            GainToken(this);
            MultiCallDataDownloadService(requests);
        }
    }

    /**
     * A single free-app listing request. Its reply reuses the promotion fragment if it is showing,
     * or creates one.
     */
    private void callPromotionListAPI() {
        promotion_listing.Data Data = new promotion_listing.Data(1, "APP");
        SparseArray<Serializable> requests = new SparseArray<>();
        requests.put(31, Data);

        if (HasToken()) {
            initAPICount = requests.size();
            GainToken(this);
            MultiCallDataDownloadService(requests);
        }
    }

    /**
     * Sends only code 44. The reply updates the coupon tab in place and doesn't rebuild it.
     */
    private void callMyCouponList() {
        SparseArray<Serializable> requests = new SparseArray<>();
        list_my_coupon.Data listMyCoupon = new list_my_coupon.Data(1, UserInfoHelper.GetUserID(this), UserInfoHelper.GetPassword(this));
        requests.put(44, listMyCoupon);

        if (HasToken()) {
            initAPICount = requests.size();
            GainToken(this);
            MultiCallDataDownloadService(requests);
        }
    }

    private void transitToMain() {
        // The main menu is created without preloaded data. Its listener feeds any request set it
        // produces into the shared batch path.
        Fragment fragment = FragmentHelper.GetPremiumMainMenu(SetMainFrameColor(), new DataCallListeningFragment.OnFetchingDataNeededListener() {
            @Override
            public void OnFetchingDataNeeded(SparseArray<Serializable> RequestSet, boolean suppressLoading, Object ExtraInfo) {
                if (ExtraInfo != null)
                    RequestTempStorage = ExtraInfo;

                if (HasToken()) {
                    initAPICount = RequestSet.size();
                    GainToken(controller_premium.this);
                    MultiCallDataDownloadService(RequestSet);
                }
            }
        });
        TransitToFragment(fragment, null);
    }

    @Override
    public void OnBannerAdLoadCompleted() {

    }

    @Override
    public void OnServiceConnected() {

    }
}
