/*
 * Runs the account screen. When auth info arrives it either shows a login fragment or sends a
 * batch of nine server requests: bookmarks of four item types, two own-content lists, the user
 * level, the level listing and the mission coupons. Each reply reaches OnDataReceive, which stores
 * it in info under its request code and URL and counts APICount down. When the count reaches zero,
 * the stored replies go to the single or multi handler, then the store is cleared and the token
 * released. The multi handler builds the bookmark fragment and the user level dialog, which a
 * click on the floating bubble shows and whose level picks the bubble's icon.
 */
package air.mobile.activity;

import air.R;
import air.background_service.AlwaysTopFloatingBubbleService;
import air.database.UserInfoHelper;
import air.dispatcher.APIRespondDataDispatcher;
import air.dispatcher.DataHolder.Bookmark_Listing_Data.Bookmark_Listing_Data;
import air.dispatcher.DataHolder.Forgot_Password_Data;
import air.dispatcher.DataHolder.Level_Listing_Data_Set.Level_Listing_Data;
import air.dispatcher.DataHolder.List_My_Stuff_Data.List_My_Stuff_Data;
import air.dispatcher.DataHolder.Login_Data;
import air.dispatcher.DataHolder.Recipe_Detail_Set_Data.Recipe_Detail_Data;
import air.dispatcher.DataHolder.User_Level_Mission_Coupons_Data_Set.User_Level_Mission_Coupons_Data;
import air.dispatcher.DataHolder.User_Profile_Data_Set.User_Level_Data;
import air.dispatcher.DataHolder.User_Profile_Data_Set.User_Profile_Data;
import air.functional_class.DebugHelper;
import air.functional_class.LanguageHelper;
import air.functional_class.OuterLinkageHandler;
import air.global_variable_set.AppInfo;
import air.global_variable_set.Globals;
import air.mobile.Fragment.AccountBookMarkFragment;
import air.mobile.GeneralHelper.ActionBarHelper;
import air.mobile.GeneralHelper.ActivityHelper;
import air.mobile.GeneralHelper.FragmentHelper;
import air.mobile.SourceManage.ServerDataHolder;
import air.mobile.component.UserLevel.UserLevelDialog;
import air.mobile.component.WarningPopUp;
import air.mobile.source_class.DataCallListeningFragment;
import air.mobile.source_class.ServiceBoundActivityWithOnTopBubble;
import air.server_request_callable.get.GET_LEVEL_LISTING;
import air.server_request_callable.get.GET_USER_LEVEL;
import air.server_request_callable.get.GET_USER_MISSION_COUPONS;
import air.server_request_callable.get.bookmark;
import air.server_request_callable.get.list_my_stuffs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Random;

public class controller_account extends ServiceBoundActivityWithOnTopBubble implements IWeiboHandler.Response{
    private final boolean debug = AppInfo.DebugMode.controller_account;
    private ServerDataHolder info;
    /**
     * Replies still expected in the current batch; set to the batch size just before sending and
     * decremented once per reply.
     */
    private int APICount = 0;
    /**
     * Holds the Login_Data from OnAuthInfoReceive, or any ExtraInfo a fragment passes along;
     * handleMultiRespond builds the bookmark fragment only if this is a Login_Data, and it is
     * reset to null after every completed batch.
     */
    private Object RequestTempStorage = null;

    /**
     * Random request codes in 100000–109999, assigned when the child activity is launched and kept
     * so onActivityResult can tell the results apart; -1 until then.
     */
    private int currentProfileActivityRequestCode = -1;
    private int currentAppSettingActivityRequestCode = -1;
    /**
     * Built only after the level, level-listing and coupon replies arrive together; stays null
     * until then, and the bubble runnable polls for that.
     */
    private UserLevelDialog userLevelDialog = null;
    private Handler bubbleIconHandler = null;

    @Override
    public void OnDataServiceDestroy() {

    }
    @Override
    public void onDestroy(){
        // Clearing the pending callbacks stops the icon-polling runnable from running against a
        // destroyed activity.
        RequestTempStorage = null;
        if(null != bubbleIconHandler){
            bubbleIconHandler.removeCallbacksAndMessages(null);
            bubbleIconHandler = null;
        }
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed first.
        if(null != userLevelDialog && userLevelDialog.isShowing()){
            userLevelDialog.dismiss();

        }
        userLevelDialog = null;

        if(null != info){
            info.clear();
            info = null;
        }
        super.onDestroy();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // OnDataReceive also recreates this holder if it is null, so replies are stored even after
        // onDestroy has cleared it.
        info = new ServerDataHolder();
        // Temporary action bar; OnAuthInfoReceive and handleMultiRespond replace it with one that
        // has a settings button.
        ActionBarHelper.getGeneralActionBar(this,SetMainFrameColor(), LanguageHelper.getInstance().getTranslatedWord("Account"));

    }

    @Override
    public SparseArray<Serializable> PrepareAPICall() {
        // No request set is supplied here; requests are sent later through
        // MultiCallDataDownloadService once auth info is known.
        return null;
    }

    @Override
    public boolean OnDataReceive(HashMap serverFeedBack, String Url, int requestCodeNumber) {
        try {
            // Decrementing first means APICount <= 0 is true exactly when this reply is the last
            // of its batch.
            APICount--;
            Object of = null;

            // Converts the raw server map into the typed model that belongs to this URL.
            of = APIRespondDataDispatcher.DataDispatchOnTread(Url,serverFeedBack);

            if(null==info)
                info = new ServerDataHolder();

            info.add(requestCodeNumber, Url, of);

            // For example, a nine-request batch reaches 0 on its ninth reply with info.size() 9
            // and goes to handleMultiRespond, while a lone login request (code 52) leaves size 1
            // and goes to handleSingleRespond.
            if (APICount <= 0) {
                if(info.size()==1){
                    handleSingleRespond(Url,requestCodeNumber);
                }else{
                    handleMultiRespond();
                }
                // Reset to 0 in case extra replies drove the count below zero, so the next batch
                // starts from its own size.
                APICount = 0;
                info.clear();
                ReleaseToken(this);
                RequestTempStorage = null;
            }
        } catch (Exception Ex) {
            DebugHelper.PrintErrorMessage("controller_account -> OnDataReceive : " + Ex.toString());
        }

        // Always returns false, whether or not the reply was handled or an exception was caught.
        return false;
    }
    /**
     * Picks the action from the URL and, for login and profile, the exact request code; a reply
     * matching no branch is dropped.
     */
    private void handleSingleRespond(String Url,int requestCodeNumber){
        Object object=info.getTargetModel(requestCodeNumber,Url);
        // On an ACTIVE login the credentials are saved locally and the activity restarts; any
        // other status, or a model of another type, shows the wrong-credentials warning.
        if (Url.equals("SERVER_REQUEST_LOGIN") && requestCodeNumber == 52) {
            if (object instanceof Login_Data && ((Login_Data) object).getStatus().equals("ACTIVE")) {
                int user_id = ((Login_Data)object).getUser_id();
                String user_name = ((Login_Data)object).getUsername();
                String user_pd = ((Login_Data)object).getPassword();
                UserInfoHelper.RenewUserRecord(this,user_id,user_name,user_pd,"");
                this.Restart();

            } else {
                WarningPopUp warningPopUp = new WarningPopUp(this, LanguageHelper.getInstance().getTranslatedWord("Wrong Username / Password"));
                warningPopUp.show();
            }
        } else if (Url.equals("SERVER_REQUEST_USER_PROFILE") && requestCodeNumber == 53) {
            if (object instanceof User_Profile_Data) {
                // Random code in 100000–109999 kept in a field so the profile result can be
                // recognised in onActivityResult.
                currentProfileActivityRequestCode = new Random().nextInt(10000) + 100000;
                ActivityHelper.StartProfileActivityForResult(this, (User_Profile_Data) object, SetMainFrameColor(), currentProfileActivityRequestCode);
            }
        } else if (Url.equals("SERVER_REQUEST_BOOKMARK") && object instanceof Bookmark_Listing_Data) {
            // Codes 54–57 map to the same item types used for them in callAccountInitAPIs; any
            // other code leaves the item type as the server set it.
            switch (requestCodeNumber) {
                case 54:
                    ((Bookmark_Listing_Data) object).setItemType(AppInfo.ItemTypeOption.recipe);
                    break;
                case 55:
                    ((Bookmark_Listing_Data) object).setItemType(AppInfo.ItemTypeOption.video);
                    break;
                case 56:
                    ((Bookmark_Listing_Data) object).setItemType(AppInfo.ItemTypeOption.gallery);
                    break;
                case 57:
                    ((Bookmark_Listing_Data) object).setItemType(AppInfo.ItemTypeOption.member_recipe);
                    break;
                default:
                    break;
            }
            ActivityHelper.StartBookmarkListingActivity(this, (Bookmark_Listing_Data) object, SetMainFrameColor());
        } else if (Url.equals("SERVER_REQUEST_MEMBER_RECIPE_DETAILS") && object instanceof Recipe_Detail_Data) {
            ActivityHelper.StartMemberRecipeDetailActivityWithEditOption(this, (Recipe_Detail_Data) object, SetMainFrameColor());
        } else if (Url.equals("SERVER_REQUEST_GALLERY_DETAILS") && object instanceof Recipe_Detail_Data) {
            ActivityHelper.StartMemberGalleryDetailActivityWithEditOption(this, (Recipe_Detail_Data) object, SetMainFrameColor());
        }
        else if(Url.equals("SERVER_REQUEST_FORGOT_PASSWORD")&& object instanceof Forgot_Password_Data){
            if(((Forgot_Password_Data) object).isSuccess()){
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Please check your e-mail to collect the new password !");
                AlertDialog dialog = builder.create();
                dialog.show();
            }else{
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Username / E-mail not found !");
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
        else if (Url.equals("SERVER_REQUEST_FORGOT_PASSWORD")&& object instanceof Forgot_Password_Data) {
        }
    }
    /**
     * The two blocks below are checked independently, so one batch, such as the init batch, can
     * fill both the bookmark fragment and the level dialog.
     */
    private void handleMultiRespond(){
        // Needs all six bookmark and my-stuff replies plus a Login_Data in RequestTempStorage; if
        // any one is missing, no fragment is built.
        if ( info.isContainRequestRespondType(54
                , "SERVER_REQUEST_BOOKMARK")
                && info.isContainRequestRespondType(55
                , "SERVER_REQUEST_BOOKMARK")
                && info.isContainRequestRespondType(56
                , "SERVER_REQUEST_BOOKMARK")
                && info.isContainRequestRespondType(57
                , "SERVER_REQUEST_BOOKMARK")
                && info.isContainRequestRespondType(58,"SERVER_LIST_MY_STUFFS")
                && info.isContainRequestRespondType(59, "SERVER_LIST_MY_STUFFS")
                 && null!=RequestTempStorage && RequestTempStorage instanceof Login_Data) {
            ActionBarHelper.getAccountMyDDCActionBar(this, SetMainFrameColor(), LanguageHelper.getInstance().getTranslatedWord("My DDC"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Random rand = new Random();
                    // Random code in 100000–109999 so the settings result can be told apart in
                    // onActivityResult.
                    currentAppSettingActivityRequestCode = rand.nextInt(10000) + 100000;
                    ActivityHelper.StartAppSettingActivityForResult(controller_account.this, SetMainFrameColor(), currentAppSettingActivityRequestCode);
                }
            });
            // RESIZE here, while the login screen uses PAN.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Lets the fragment start its own batches; a request made while another batch holds
            // the token is not sent, and APICount is left unchanged.
            DataCallListeningFragment.OnFetchingDataNeededListener onFetchingDataNeededListener = new DataCallListeningFragment.OnFetchingDataNeededListener() {

                @Override
                public void OnFetchingDataNeeded(SparseArray<Serializable> RequestSet, boolean needLoadingFragment, Object ExtraInfo) {
                    if(null != ExtraInfo){
                        RequestTempStorage = ExtraInfo;
                    }
                    if (HasToken()) {
                        APICount = RequestSet.size();
                        GainToken(controller_account.this);
                        MultiCallDataDownloadService(RequestSet);
                    }

                }
            };

            // The code 59 list ("recipe_blogger") is passed before the code 58 list ("gallery");
            // keep this order when changing the arguments.
            Fragment accountBookMarkFragment = FragmentHelper.GetAccountBookMarkFragment(SetMainFrameColor()
                    ,(Login_Data)RequestTempStorage
                    ,(Bookmark_Listing_Data) info.getTargetModel(54,"SERVER_REQUEST_BOOKMARK")
                    ,(Bookmark_Listing_Data) info.getTargetModel(55,"SERVER_REQUEST_BOOKMARK")
                    ,(Bookmark_Listing_Data) info.getTargetModel(56,"SERVER_REQUEST_BOOKMARK")
                    ,(Bookmark_Listing_Data) info.getTargetModel(57,"SERVER_REQUEST_BOOKMARK")
                    ,(List_My_Stuff_Data) info.getTargetModel(59,"SERVER_LIST_MY_STUFFS")
                    ,(List_My_Stuff_Data) info.getTargetModel(58,"SERVER_LIST_MY_STUFFS")
                    ,onFetchingDataNeededListener);
            if(null != accountBookMarkFragment ){
                this.TransitToFragment(accountBookMarkFragment,null);
            }

        }
        //get user level
        if ( info.isContainRequestRespondType(70, "SERVER_REQUEST_GET_USER_LEVEL")
                && info.isContainRequestRespondType(71, "SERVER_REQUEST_GET_LEVEL_LISTING")
                && info.isContainRequestRespondType(74, "SERVER_REQUEST_GET_USER_MISSION_COUPONS")
                ) {
            Object userLevelData = info.getTargetModel(70, "SERVER_REQUEST_GET_USER_LEVEL");
            Object levelListingData = info.getTargetModel(71, "SERVER_REQUEST_GET_LEVEL_LISTING");
            Object userMissionCouponData = info.getTargetModel(74, "SERVER_REQUEST_GET_USER_MISSION_COUPONS");

            // All three replies must have the expected types, otherwise userLevelDialog keeps its
            // old value and only a debug message is printed.
            if(userLevelData instanceof User_Level_Data && levelListingData instanceof Level_Listing_Data && userMissionCouponData instanceof User_Level_Mission_Coupons_Data){
                userLevelDialog = new UserLevelDialog(this,(Level_Listing_Data)levelListingData,(User_Level_Data)userLevelData,(User_Level_Mission_Coupons_Data)userMissionCouponData);
            }else{
                DebugHelper.PrintMessage("controller_account -> userLevelDialog init error ",debug);
            }

        }

    }
    @Override
    public void OnBottomBarLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

    }

    @Override
    public int SetMainFrameColor() {
        // Colour used for every action bar and every child activity this screen starts.
        return getResources().getColor(R.color.main_frame_account_color);
    }

    @Override
    public void OnAuthInfoReceive(Login_Data data, boolean isLoginActive, String PremiumType, boolean isPremiumActive) {
        if(isLoginActive){
            RequestTempStorage = data;
            callAccountInitAPIs();

        }else{
            //0. set the actionbar
            ActionBarHelper.getAccountMyDDCActionBar(controller_account.this, SetMainFrameColor(), LanguageHelper.getInstance().getTranslatedWord("Account"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Random rand = new Random();
                    currentAppSettingActivityRequestCode = rand.nextInt(10000) + 100000;
                    ActivityHelper.StartAppSettingActivityForResult(controller_account.this, SetMainFrameColor(), currentAppSettingActivityRequestCode);
                }
            });
            //1.show the login fragment
            Fragment accountLoginFragment = FragmentHelper.GetAccountLoginFragment(SetMainFrameColor(), new DataCallListeningFragment.OnFetchingDataNeededListener() {
                // Same token-guarded sending as the bookmark fragment's listener; ExtraInfo, when
                // given, is kept so handleMultiRespond can check it is a Login_Data.
                @Override
                public void OnFetchingDataNeeded(SparseArray<Serializable> RequestSet, boolean BackToMainMenu, Object ExtraInfo) {
                    if (null != ExtraInfo) {
                        RequestTempStorage = ExtraInfo;
                    }
                    if (HasToken()) {
                        APICount = RequestSet.size();
                        GainToken(controller_account.this);
                        MultiCallDataDownloadService(RequestSet);
                    }
                }
            });
            if(null != accountLoginFragment){
                this.TransitToFragment(accountLoginFragment,"");
            }else{
                DebugHelper.PrintMessage(" AccountLoginFragment = null  ",debug);
            }
            // PAN keeps the login fields visible above the keyboard without resizing the layout.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        //to check whether there's any outerLink linkage data comes with this activity
        HandleOuterLink();
    }

    @Override
    public void OnServiceConnected() {

    }

    /**
     * Request codes here are the keys the handlers look for: 54–57 bookmarks, 58–59 own content,
     * 70, 71 and 74 for the level dialog. Bookmark requests send the username and password, while
     * the others send the user ID.
     */
    private void callAccountInitAPIs(){
        SparseArray<Serializable> requestCallableList = new SparseArray<>();
        requestCallableList.put(54
                ,new bookmark.Data(UserInfoHelper.GetUsername(this),UserInfoHelper.GetPassword(this),AppInfo.ItemTypeOption.recipe,1));
        requestCallableList.put(55
                ,new bookmark.Data(UserInfoHelper.GetUsername(this),UserInfoHelper.GetPassword(this),AppInfo.ItemTypeOption.video,1));
        requestCallableList.put(56
                ,new bookmark.Data(UserInfoHelper.GetUsername(this),UserInfoHelper.GetPassword(this),AppInfo.ItemTypeOption.gallery,1));
        requestCallableList.put(57
                ,new bookmark.Data(UserInfoHelper.GetUsername(this),UserInfoHelper.GetPassword(this),AppInfo.ItemTypeOption.member_recipe,1));
        requestCallableList.put(59
                ,new list_my_stuffs.Data("recipe_blogger",UserInfoHelper.GetUserID(this),UserInfoHelper.GetPassword(this),1));
        requestCallableList.put(58
                ,new list_my_stuffs.Data("gallery",UserInfoHelper.GetUserID(this),UserInfoHelper.GetPassword(this),1));
        requestCallableList.put(70,new GET_USER_LEVEL.Data(UserInfoHelper.GetUserID(this),UserInfoHelper.GetPassword(this)));
        requestCallableList.put(71,new GET_LEVEL_LISTING.Data());
        requestCallableList.put(74,new GET_USER_MISSION_COUPONS.Data(UserInfoHelper.GetUserID(this),UserInfoHelper.GetPassword(this)));
        // Without the token nothing is sent and APICount is left as it was.
        if (HasToken()) {
            APICount = requestCallableList.size();
            GainToken(controller_account.this);
            MultiCallDataDownloadService(requestCallableList);
        }
    }
    @Override
    public void OnBannerAdLoadCompleted() {
        //do nothing
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings code is checked first; an OK result restarts the activity so the new
        // settings take effect.
        if(requestCode == currentAppSettingActivityRequestCode){
            switch (resultCode){
                case  Activity.RESULT_OK:
                    Restart();
                    break;
                default:
                    break;
            }
        }
        else if(requestCode == currentProfileActivityRequestCode){
            switch (resultCode){
                case Activity.RESULT_OK:
                    // The updated avatar URL is passed on only when the bookmark fragment is on
                    // screen; otherwise it is ignored.
                    String newAvatarUrl = data.getStringExtra("ResultTagUpdatedAvatar");
                    Fragment currentFragment =  GetCurrentFragment();
                    if(currentFragment instanceof AccountBookMarkFragment){
                        ((AccountBookMarkFragment) currentFragment).UpdateAvatar(newAvatarUrl);
                    }
                    break;
                default:
                    break;
            }

        }
    }
    private void HandleOuterLink(){
        // Any URI in the launching intent is passed to OuterLinkageHandler; an intent with no data
        // does nothing.
        Intent intent  = this.getIntent();
        Uri Data =  intent.getData();
        if(null != Data){
            OuterLinkageHandler.handle(this, Data);
        }
    }
    @Override
    public void onResponse(BaseResponse baseResponse) {

    }

    @Override
    public void handleMessageFromBubble(Message msg) {
        // A bubble click shows the level dialog; other message types are ignored.
        switch (msg.what){
            case AlwaysTopFloatingBubbleService.MSG_BUBBLE_BEING_CLICKED:
                PopUpUserLevel();
                break;
            default:break;
        }
    }
    private void PopUpUserLevel(){
        // Before the level replies have arrived the dialog is null, so a click does nothing.
        if(null != userLevelDialog){
            userLevelDialog.show();
        }
    }

    @Override
    public void onBubbleServiceConnected() {
        // Cancels any runnable left from an earlier connection so that only one keeps polling.
        if(null != bubbleIconHandler){
            bubbleIconHandler.removeCallbacksAndMessages(null);
        }
        Handler handler = new Handler();
        bubbleIconHandler = handler;
        // Starts after 1000 ms and then polls every 500 ms until userLevelDialog exists, then
        // sends the bubble a drawable id once.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if(null != userLevelDialog){
                    // Level 3 with language "en" gives "level_3_icon_en"; level 0 or below falls
                    // back to "level_1_icon_no_color_en".
                    String iconName = "level_1_icon_no_color_"+ Globals.GetGlobalLanguage();
                    if(userLevelDialog.getUserLevel()>0){
                        iconName = "level_"+String.valueOf(userLevelDialog.getUserLevel())+"_icon_"+Globals.GetGlobalLanguage();
                    }
                    // getIdentifier returns 0 when no drawable has that name, and 0 is sent to the
                    // bubble as is.
                    int LOGO_RES = getResources().getIdentifier(iconName, "drawable", getPackageName());

                    Bundle data = new Bundle();
                    data.putInt(AlwaysTopFloatingBubbleService.MSG_LOGO_TO_BUBBLE_TAG,LOGO_RES);
                    sendMessageToTopBubbleService(data,AlwaysTopFloatingBubbleService.MSG_LOGO_TO_BUBBLE);
                    // Removing itself ensures the icon is sent only once for each connection.
                    handler.removeCallbacks(this);
                }else{
                    handler.postDelayed(this,500);
                }

            }
        };
        handler.postDelayed(runnable,1000);
    }
}
