/*
 * Runs server requests in the background and hands each answer back either to a bound client's
 * Messenger or as an app-local broadcast. A request arrives as a MSG_MAKE_REQUEST message through
 * the binder from onBind, or as an Intent sent by the static startService. Both paths meet in
 * MakeServerRequestWithMessage, which turns an integer request code into a request class's
 * Callable, a timeout in seconds and a tag string. runServerRequestCallableWithMessenger runs that
 * Callable on a shared pool, cancels it when the timeout passes and routes the result, with an
 * empty HashMap standing in on failure or timeout.
 */
package air.background_service;

import air.functional_class.DebugHelper;
import air.global_variable_set.AppInfo;
import air.global_variable_set.Globals;
import air.server_request_callable.get.GET_3HK_SMS_CODE_VERIFY;
import air.server_request_callable.get.GET_LEVEL_LISTING;
import air.server_request_callable.get.GET_USER_LEVEL;
import air.server_request_callable.get.GET_USER_MISSION_COUPONS;
import air.server_request_callable.get.REQUEST_EMAIL_CHANGE;
import air.server_request_callable.get.SHARING_SUCCESS_CALLBACK;
import air.server_request_callable.get.USER_CELLPHONE_BINDING;
import air.server_request_callable.get.USER_CELLPHONE_UNBINDING;
import air.server_request_callable.get.USER_PROFILE;
import air.server_request_callable.get.addBookmark;
import air.server_request_callable.get.bestofweek;
import air.server_request_callable.get.bookmark;
import air.server_request_callable.get.cuisine;
import air.server_request_callable.get.delBookmark;
import air.server_request_callable.get.district;
import air.server_request_callable.get.edit_profile;
import air.server_request_callable.get.forgot_password;
import air.server_request_callable.get.gallery_details;
import air.server_request_callable.get.get_comment;
import air.server_request_callable.get.inspiration_cate_list;
import air.server_request_callable.get.inspiration_results;
import air.server_request_callable.get.list_my_coupon;
import air.server_request_callable.get.list_my_stuffs;
import air.server_request_callable.get.listing;
import air.server_request_callable.get.login;
import air.server_request_callable.get.meal_planner;
import air.server_request_callable.get.member_recipe_details;
import air.server_request_callable.get.member_recipe_option_list;
import air.server_request_callable.get.post_comment;
import air.server_request_callable.get.premium_chef;
import air.server_request_callable.get.premium_chef_listing;
import air.server_request_callable.get.premium_coupon_listing;
import air.server_request_callable.get.premium_recipe_details;
import air.server_request_callable.get.premium_recipe_listing;
import air.server_request_callable.get.premium_restaurant;
import air.server_request_callable.get.premium_tips_details;
import air.server_request_callable.get.premium_tips_listing;
import air.server_request_callable.get.premium_upgrade;
import air.server_request_callable.get.preset_meal_planner_result;
import air.server_request_callable.get.promotion_detail;
import air.server_request_callable.get.promotion_listing;
import air.server_request_callable.get.recipe_details;
import air.server_request_callable.get.register;
import air.server_request_callable.get.remove_my_coupon;
import air.server_request_callable.get.save_my_coupon;
import air.server_request_callable.get.searching;
import air.server_request_callable.get.section;
import air.server_request_callable.get.splash;
import air.server_request_callable.get.suggested_meal_planner_result;
import air.server_request_callable.get.thehottest;
import air.server_request_callable.get.top10;
import air.server_request_callable.get.verify_code;
import air.server_request_callable.get.video_details;
import air.server_request_callable.post.UPDATE_PROFILE_AVATAR;
import air.server_request_callable.post.handle_gallery;
import air.server_request_callable.post.handle_recipe;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * One instance serves both entry paths, so bound clients and started requests share one executor.
 * The executor is created on the first request and lives until onDestroy.
 */
public class DataDownloadHelper extends Service {

    /**
     * RequestTypeTag, ParameterTag and DomainTag are the keys a caller fills in, in the Message
     * bundle or in the Intent extras. RequestTypeTag carries the integer request code, not a
     * message type.
     */
    public static final String RequestTypeTag = "MESSAGE";
    public static final String ParameterTag = "PARAM";
    public static final String DomainTag = "DOMAIN";
    /**
     * These three keys name the reply fields, used alike in the reply Message bundle and in the
     * broadcast bundle. ServerRequestOptionTag echoes the request code, RequestTagTag the tag
     * string and ServerRespondResultTag the Serializable result.
     */
    public static final String ServerRequestOptionTag = "REQUEST_TYPE";
    public static final String RequestTagTag = "RESPOND_TYPE";
    public static final String ServerRespondResultTag = "SERVER_RESPOND";

    /**
     * Intent extra key under which a broadcast carries its whole reply Bundle. A receiver reads
     * this Bundle first and then looks up the three reply keys inside it.
     */
    public static final String BROADCAST_TAG = "DAYDAYCOOK_DATADOWNLOADHELPER_BROADCAST_TAG";

    /**
     * Only MSG_MAKE_REQUEST is acted on by the handler. MSG_REGISTER_CLIENT and MSG_SET_VALUE also
     * appear as request codes 1 and 3 in the MakeServerRequestWithMessage switch, a separate
     * numbering from msg.what.
     */
    public static final int MSG_REGISTER_CLIENT = 1;
    public static final int MSG_UNREGISTER_CLIENT = 2;
    public static final int MSG_SET_VALUE = 3;
    public static final int MSG_MAKE_REQUEST = 4;

    /**
     * Both the Intent that startService sends and the broadcasts use this action. onStartCommand
     * ignores any other action, and FilterName is the same string for receivers to filter on.
     */
    public static final String ACTION_TAG = "DAYDAYCOOK_SERVER_DATA_DOWNLOAD";
    /**
     * Sent as the tag of the last broadcast from onDestroy, with request code -1, so receivers can
     * tell the service ended.
     */
    public static final String DESTROY_TAG = ACTION_TAG + "_DESTROY";
    public static final String FilterName = ACTION_TAG;

    /**
     * Static and shared by every instance. startService sets it to true, and each broadcast sets
     * it back to false, the destroy broadcast included. Replies sent through a Messenger never
     * touch it.
     */
    public static boolean isServiceStarted = false;
    /**
     * Copied once from AppInfo when the class loads. Used as the print switch for the debug
     * message in onDestroy.
     */
    public static boolean DebugMode_2 = AppInfo.DebugMode.DataDownloadHelper ;

    /**
     * Null until the first request. It is then a listening wrapper over a fixed pool, so callbacks
     * can be attached to each submitted task.
     */
    private ListeningExecutorService executorService ;

    /**
     * Handles incoming binder messages on the thread of the Looper that the no-argument Handler
     * constructor picks up. For a service this is normally the main thread, so
     * MakeServerRequestWithMessage only submits work and returns.
     */
    final Messenger mMessenger = new Messenger(new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            // A request needs msg.replyTo, because that is where the answer goes. A message
            // without one is logged and dropped, so no work is done for it.
            case MSG_MAKE_REQUEST :
                if(msg.replyTo != null) {
                    Bundle bundle = msg.getData();
                    try{
                        // A missing request code reads as -1, and a missing parameter reads as
                        // null. MakeServerRequestWithMessage rejects both before any network work
                        // starts.
                        int ServerRequestOption = bundle.getInt(RequestTypeTag, -1) ;
                        String Domain  = bundle.getString(DomainTag) ;
                        Serializable param = bundle.getSerializable(ParameterTag) ;

                        // Passing the Message itself, not null, selects the Messenger reply path
                        // in runServerRequestCallableWithMessenger.
                        MakeServerRequestWithMessage(msg, ServerRequestOption, Domain, param) ;
                    }catch (Exception e){
                        DebugHelper.PrintErrorMessage("DataDownloadHelper -> handleMessage : " + e.getMessage());
                    }
                } else {
                    DebugHelper.PrintErrorMessage("DataDownloadHelper -> handleMessage : msg.replyTo = null") ;
                }
                break;

            default:
                // Any other what value, including MSG_REGISTER_CLIENT and MSG_UNREGISTER_CLIENT,
                // falls to Handler's default, which does nothing.
                super.handleMessage(msg);
                break;
            }
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        return mMessenger.getBinder();
    }

    /**
     * Starts one request whose answer comes back as a broadcast rather than as a reply Message.
     * param must be non-null, or MakeServerRequestWithMessage logs it and drops it. The
     * ComponentName from Context.startService is returned as an Object.
     */
    public static Object startService(Context context, int ServerRequestOption, Serializable param){
        Intent intent= new Intent(context, DataDownloadHelper.class) ;
        intent.putExtra(RequestTypeTag, ServerRequestOption) ;
        intent.putExtra(ParameterTag, param) ;
        // The domain is resolved here, in the caller's context, and travels with the Intent. The
        // service never looks it up itself.
        intent.putExtra(DomainTag, Globals.GetAppDomain(context));
        intent.setAction(ACTION_TAG) ;
        ComponentName rlt = context.startService(intent) ;
        // Set whatever startService returned, even a null ComponentName. It is cleared only when a
        // broadcast goes out.
        isServiceStarted = true ;
        return rlt ;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try{
            if( intent.getAction().equals(ACTION_TAG) ) {
                int ServerRequestOption = intent.getIntExtra(RequestTypeTag, -1) ;
                String Domain  = intent.getStringExtra(DomainTag) ;
                Serializable param = intent.getSerializableExtra(ParameterTag) ;
                // With no Message there is no replyTo, so the result of this request is delivered
                // only by Broadcasting.
                MakeServerRequestWithMessage(null, ServerRequestOption, Domain, param) ;
            } else {
                DebugHelper.PrintErrorMessage("DataDownloadHelper -> onStartCommand : Action omit (" + intent.getAction() + ")") ;
            }
        }catch (Exception e){
            DebugHelper.PrintErrorMessage("DataDownloadHelper -> onStartCommand : " + e.getMessage()) ;
        }
        // The service is not stopped here, so the pool and the service stay alive until the
        // platform or a caller destroys it.
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Maps each request code to a request class, a timeout in seconds and a tag. Several codes
     * share one class. The reply always carries the original code as well as the tag, so receivers
     * can separate codes that share a tag. For example, 12 and 17 both send
     * "SERVER_REQUEST_SECTION".
     */
    public void MakeServerRequestWithMessage (Message message, int request, String Domain, Serializable param){
        // Rejects the two markers of a missing field. -1 comes from getInt or getIntExtra when the
        // code is absent, and null comes from a missing parameter.
        if(request == -1 || param == null){
            DebugHelper.PrintErrorMessage("MakeServerRequest : AppInfo.ServerRequestOption.ERROR and param is null!");
        } else {

            try {
                switch (request){
                    // Codes 1 and 3 are matched through the handler constants but simply both mean
                    // the hottest request. Code 2 is not matched and reaches default.
                    case MSG_REGISTER_CLIENT: case MSG_SET_VALUE :
                        runServerRequestCallableWithMessenger(message, request, new thehottest(Domain, param).getCallable(), 60, "SERVER_REQUEST_THE_HOTTEST");
                        break;

                    // Code 4 here is a request code, so its value matching MSG_MAKE_REQUEST has no
                    // link to msg.what.
                    case 4 :
                        runServerRequestCallableWithMessenger(message, request, new bestofweek(Domain, param).getCallable(), 60, "SERVER_REQUEST_BEST_OF_WEEK");
                        break;

                    case 5 :
                        runServerRequestCallableWithMessenger(message, request, new top10(Domain, param).getCallable(), 60, "SERVER_REQUEST_TOP10");
                        break;

                    case 6 :
                        // The same listing class serves codes 6, 7, 8 and 16, told apart by param
                        // and tag. Code 6 gets a 10-second timeout, so the task is cancelled at
                        // 10000 ms, while the others get 60.
                        runServerRequestCallableWithMessenger(message, request, new listing(Domain, param).getCallable(), 10, "SERVER_REQUEST_LISTING_RECIPE");
                        break;

                    case 7 :
                        runServerRequestCallableWithMessenger(message, request, new listing(Domain, param).getCallable(), 60, "SERVER_REQUEST_LISTING_GALLERY");
                        break;

                    case 8 :
                        runServerRequestCallableWithMessenger(message, request, new listing(Domain, param).getCallable(), 60, "SERVER_REQUEST_LISTING_MEMBER_RECIPE");
                        break;

                    case 10 :
                        runServerRequestCallableWithMessenger(message, request, new inspiration_cate_list(Domain, param).getCallable(), 60, "SERVER_REQUEST_INSPIRATION_CATE_LIST");
                        break;

                    case 11 :
                        runServerRequestCallableWithMessenger(message, request, new meal_planner(Domain, param).getCallable(), 60, "SERVER_REQUEST_MEAL_PLANNER");
                        break;

                    case 12 :
                        runServerRequestCallableWithMessenger(message, request, new section(Domain, param).getCallable(), 60, "SERVER_REQUEST_SECTION");
                        break;

                    case 13 :
                        // Codes 13 and 19 also use the short 10-second timeout. A slow answer is
                        // cancelled and is replaced by the empty HashMap reply.
                        runServerRequestCallableWithMessenger(message, request, new recipe_details(Domain, param).getCallable(), 10, "SERVER_REQUEST_RECIPE_DETAILS");
                        break;

                    case 14 :
                        runServerRequestCallableWithMessenger(message, request, new member_recipe_details(Domain, param).getCallable(), 60, "SERVER_REQUEST_MEMBER_RECIPE_DETAILS");
                        break;

                    case 15 :
                        runServerRequestCallableWithMessenger(message, request, new gallery_details(Domain, param).getCallable(), 60, "SERVER_REQUEST_GALLERY_DETAILS");
                        break;

                    case 16 :
                        runServerRequestCallableWithMessenger(message, request, new listing(Domain, param).getCallable(), 60, "SERVER_REQUEST_LISTING_VIDEO");
                        break;

                    case 17 :
                        runServerRequestCallableWithMessenger(message, request, new section(Domain, param).getCallable(), 60, "SERVER_REQUEST_SECTION");
                        break;

                    case 18 :
                        runServerRequestCallableWithMessenger(message, request, new video_details(Domain, param).getCallable(), 60, "SERVER_REQUEST_VIDEO_DETAILS");
                        break;

                    case 19 :
                        runServerRequestCallableWithMessenger(message, request, new searching(Domain, param).getCallable(), 10, "SERVER_SEARCHING");
                        break;

                    case 20 :
                        runServerRequestCallableWithMessenger(message, request, new addBookmark(Domain, param).getCallable(), 60, "SERVER_REQUEST_ADD_BOOKMARK");
                        break;

                    case 21 :
                        runServerRequestCallableWithMessenger(message, request, new delBookmark(Domain, param).getCallable(), 60, "SERVER_REQUEST_DELETE_BOOKMARK");
                        break;

                    case 22 :
                        // Codes 22 and 52 both build a login request and differ only in their tag,
                        // auto versus plain. Receivers pick the reply by tag or by code.
                        runServerRequestCallableWithMessenger(message, request, new login(Domain, param).getCallable(), 60, "SERVER_REQUEST_LOGIN_AUTO");
                        break;

                    case 23 :
                        runServerRequestCallableWithMessenger(message, request, new preset_meal_planner_result(Domain, param).getCallable(), 60, "SERVER_REQUEST_PRESET_MEAL_PLANNER_RESULT");
                        break;

                    case 24 :
                        runServerRequestCallableWithMessenger(message, request, new suggested_meal_planner_result(Domain, param).getCallable(), 60, "SERVER_REQUEST_SUGGESTED_MEAL_PLANNER_RESULT");
                        break;

                    case 25 :
                        // Same class as code 20, with its own tag, so its replies don't mix with
                        // those of code 20.
                        runServerRequestCallableWithMessenger(message, request, new addBookmark(Domain, param).getCallable(), 60, "SERVER_REQUEST_ADD_SUBOOKMARK");
                        break;

                    case 26 :
                        runServerRequestCallableWithMessenger(message, request, new inspiration_results(Domain, param).getCallable(), 60, "SERVER_REQUEST_INSPIRATION_RESULTS");
                        break;

                    case 27 :
                        runServerRequestCallableWithMessenger(message, request, new premium_coupon_listing(Domain, param).getCallable(), 60, "SERVER_PREMIUM_COUPON_LISTING");
                        break;

                    // Four codes share the chef listing class and the same tag. Only the echoed
                    // request code, which is one of 28, 39, 40 or 41, tells their replies apart.
                    case 28 :
                    case 39 :
                    case 40 :
                    case 41 :
                        runServerRequestCallableWithMessenger(message, request, new premium_chef_listing(Domain, param).getCallable(), 60, "SERVER_PREMIUM_CHEF_LISTING");
                        break;

                    case 29 :
                        runServerRequestCallableWithMessenger(message, request, new premium_tips_listing(Domain, param).getCallable(), 60, "SERVER_PREMIUM_TIPS_LISTING");
                        break;

                    case 30 :
                        // Code 30 uses a 20-second timeout. Codes 33, 34 and 43 below use the same
                        // class and tag with 60 seconds, so a receiver watching only the tag
                        // cannot tell them from code 30.
                        runServerRequestCallableWithMessenger(message, request, new premium_recipe_listing(Domain, param).getCallable(), 20, "SERVER_PREMIUM_RECIPE_LISTING");
                        break;

                    case 31 :
                        // Codes 31 and 32 share promotion_listing, and codes 45 and 46 share
                        // promotion_detail. Each gets its own tag, so their receivers can be kept
                        // apart.
                        runServerRequestCallableWithMessenger(message, request, new promotion_listing(Domain, param).getCallable(), 60, "SERVER_PROMOTION_LISTING_FREE_APP");
                        break;

                    case 32 :
                        runServerRequestCallableWithMessenger(message, request, new promotion_listing(Domain, param).getCallable(), 60, "SERVER_PROMOTION_LISTING_CASH_COUPON");
                        break;

                    case 33 :
                    case 34 :
                    case 43 :
                        runServerRequestCallableWithMessenger(message, request, new premium_recipe_listing(Domain, param).getCallable(), 60, "SERVER_PREMIUM_RECIPE_LISTING");
                        break;


                    case 35 :
                        runServerRequestCallableWithMessenger(message, request, new district(Domain, param).getCallable(), 60, "SERVER_REQUEST_DISTRICT");
                        break;

                    case 36 :
                        runServerRequestCallableWithMessenger(message, request, new premium_recipe_details(Domain, param).getCallable(), 60, "SERVER_REQUEST_PREMIUM_RECIPE_DETAILS");
                        break;

                    case 37 :
                        runServerRequestCallableWithMessenger(message, request, new premium_tips_details(Domain, param).getCallable(), 60, "SERVER_REQUEST_PREMIUM_TIPS_DETAILS");
                        break;

                    case 38 :
                        runServerRequestCallableWithMessenger(message, request, new cuisine(Domain, param).getCallable(), 60, "SERVER_REQUEST_CUISINE");
                        break;

                    case 42 :
                        runServerRequestCallableWithMessenger(message, request, new premium_chef(Domain, param).getCallable(), 60, "SERVER_PREMIUM_CHEF");
                        break;

                    case 44 :
                        runServerRequestCallableWithMessenger(message, request, new list_my_coupon(Domain, param).getCallable(), 60, "SERVER_PREMIUM_LISTING_MY_COUPON");
                        break;

                    case 45 :
                        runServerRequestCallableWithMessenger(message, request, new promotion_detail(Domain, param).getCallable(), 60, "SERVER_PROMOTION_DETAIL_FREE_APP");
                        break;

                    case 46 :
                        runServerRequestCallableWithMessenger(message, request, new promotion_detail(Domain, param).getCallable(), 60, "SERVER_PROMOTION_DETAIL_CASH_COUPON");
                        break;

                    case 47 :
                        runServerRequestCallableWithMessenger(message, request, new premium_restaurant(Domain, param).getCallable(), 60, "SERVER_PREMIUM_RESTAURANT");
                        break;

                    case 48 :
                        runServerRequestCallableWithMessenger(message, request, new remove_my_coupon(Domain, param).getCallable(), 60, "SERVER_REQUEST_REMOVE_MY_COUPON");
                        break;

                    case 49 :
                        runServerRequestCallableWithMessenger(message, request, new save_my_coupon(Domain, param).getCallable(), 60, "SERVER_REQUEST_SAVE_MY_COUPON");
                        break;

                    case 50 :
                        runServerRequestCallableWithMessenger(message, request, new verify_code(Domain, param).getCallable(), 60, "SERVER_REQUEST_VERIFY_CODE");
                        break;

                    case 51 :
                        runServerRequestCallableWithMessenger(message, request, new premium_upgrade(Domain, param).getCallable(), 60, "SERVER_PREMIUM_UPGRADE");
                        break;

                    case 52 :
                        runServerRequestCallableWithMessenger(message, request, new login(Domain, param).getCallable(), 60, "SERVER_REQUEST_LOGIN");
                        break;

                    case 53 :
                        runServerRequestCallableWithMessenger(message, request, new USER_PROFILE(Domain, param).getCallable(), 60, "SERVER_REQUEST_USER_PROFILE");
                        break;

                    // Codes 54 to 57 share the bookmark class and its tag, and 58 and 59 likewise
                    // share list_my_stuffs. param and the echoed code carry the difference.
                    case 54 :
                    case 55 :
                    case 56 :
                    case 57 :
                        runServerRequestCallableWithMessenger(message, request, new bookmark(Domain, param).getCallable(), 60, "SERVER_REQUEST_BOOKMARK");
                        break;

                    case 58 :
                    case 59 :
                        runServerRequestCallableWithMessenger(message, request, new list_my_stuffs(Domain, param).getCallable(), 60, "SERVER_LIST_MY_STUFFS");
                        break;

                    case 60 :
                        runServerRequestCallableWithMessenger(message, request, new USER_CELLPHONE_UNBINDING(Domain, param).getCallable(), 60, "SERVER_REQUEST_USER_CELLPHONE_UNBINDING");
                        break;

                    case 61 :
                        runServerRequestCallableWithMessenger(message, request, new USER_CELLPHONE_BINDING(Domain, param).getCallable(), 60, "SERVER_REQUEST_USER_CELLPHONE_BINDING");
                        break;

                    case 62 :
                        runServerRequestCallableWithMessenger(message, request, new GET_3HK_SMS_CODE_VERIFY(Domain, param).getCallable(), 60, "SERVER_GET_3HK_SMS_CODE_VERIFY");
                        break;

                    case 63 :
                        runServerRequestCallableWithMessenger(message, request, new edit_profile(Domain, param).getCallable(), 60, "SERVER_REQUEST_EDIT_PROFILE");
                        break;

                    case 64 :
                        runServerRequestCallableWithMessenger(message, request, new splash(Domain, param).getCallable(), 60, "SERVER_REQUEST_SPLASH");
                        break;

                    case 65 :
                        runServerRequestCallableWithMessenger(message, request, new register(Domain, param).getCallable(), 60, "SERVER_REQUEST_REGISTER");
                        break;

                    case 66 :
                        runServerRequestCallableWithMessenger(message, request, new forgot_password(Domain, param).getCallable(), 60, "SERVER_REQUEST_FORGOT_PASSWORD");
                        break;

                    case 67 :
                        runServerRequestCallableWithMessenger(message, request, new REQUEST_EMAIL_CHANGE(Domain, param).getCallable(), 60, "SERVER_REQUEST_REQUEST_EMAIL_CHANGE");
                        break;

                    case 68 :
                        runServerRequestCallableWithMessenger(message, request, new get_comment(Domain, param).getCallable(), 60, "SERVER_REQUEST_GET_COMMENT");
                        break;

                    case 69 :
                        runServerRequestCallableWithMessenger(message, request, new post_comment(Domain, param).getCallable(), 60, "SERVER_REQUEST_POST_COMMENT");
                        break;

                    case 70 :
                        runServerRequestCallableWithMessenger(message, request, new GET_USER_LEVEL(Domain, param).getCallable(), 60, "SERVER_REQUEST_GET_USER_LEVEL");
                        break;

                    case 71 :
                        runServerRequestCallableWithMessenger(message, request, new GET_LEVEL_LISTING(Domain, param).getCallable(), 60, "SERVER_REQUEST_GET_LEVEL_LISTING");
                        break;

                    case 72 :
                        runServerRequestCallableWithMessenger(message, request, new SHARING_SUCCESS_CALLBACK(Domain, param).getCallable(), 60, "SERVER_REQUEST_SHARING_SUCCESS_CALLBACK");
                        break;

                    case 73 :
                        runServerRequestCallableWithMessenger(message, request, new UPDATE_PROFILE_AVATAR(Domain, param).getCallable(), 60, "SERVER_REQUEST_UPDATE_PROFILE_AVATAR");
                        break;

                    case 74 :
                        runServerRequestCallableWithMessenger(message, request, new GET_USER_MISSION_COUPONS(Domain, param).getCallable(), 60, "SERVER_REQUEST_GET_USER_MISSION_COUPONS");
                        break;

                    case 75 :
                        runServerRequestCallableWithMessenger(message, request, new handle_gallery(Domain, param).getCallable(), 60, "SERVER_REQUEST_HANDLE_GALLERY");
                        break;

                    case 76 :
                        runServerRequestCallableWithMessenger(message, request, new handle_recipe(Domain, param).getCallable(), 60, "SERVER_REQUEST_HANDLE_RECIPE");
                        break;

                    // Six codes, 77 to 82, share member_recipe_option_list and a single tag. Only
                    // the echoed code separates their replies.
                    case 77 :
                    case 78 :
                    case 79 :
                    case 80 :
                    case 81 :
                    case 82 :
                        runServerRequestCallableWithMessenger(message, request, new member_recipe_option_list(Domain, param).getCallable(), 60, "SERVER_REQUEST_MEMBER_RECIPE_OPTION_LIST");
                        break;

                    default:
                        // An unknown code gets only a log line. No task is submitted and no timer
                        // starts, so the caller never hears back.
                        DebugHelper.PrintErrorMessage("MakeServerRequest : Unknown ServerRequestOption");
                        break;
                }
            } catch (Exception E) {
                // Catches exceptions thrown while building a request object or its Callable. The
                // request is then dropped with only a log line and no reply.
                DebugHelper.PrintErrorMessage("MakeServerRequest " + E.toString());
            }
        }
    }

    /**
     * Sends one reply as an app-local broadcast. The whole reply Bundle sits under BROADCAST_TAG,
     * and a null respond is logged and not sent.
     */
    private void Broadcasting(String Recognize_Tag, Serializable respond, int request_type){
        if(respond != null){
            Bundle DataBundle = new Bundle() ;

            DataBundle.putSerializable(ServerRespondResultTag, respond);
            DataBundle.putInt(ServerRequestOptionTag, request_type) ;
            DataBundle.putString(RequestTagTag, Recognize_Tag);

            // FilterName and ACTION_TAG hold the same string, so the action stays ACTION_TAG after
            // the setAction call.
            Intent intent = new Intent(FilterName);
            intent.setAction(ACTION_TAG) ;
            // Limits delivery to receivers inside this app's own package.
            intent.setPackage(getPackageName());
            intent.putExtra(BROADCAST_TAG, DataBundle);

            sendBroadcast(intent);
            // Cleared after every broadcast, including the one from onDestroy, whether or not more
            // started requests are still running.
            isServiceStarted = false;

        } else {
            DebugHelper.PrintErrorMessage("Broadcasting : Recognize_Tag (" + Recognize_Tag + " : " + request_type + ") ServerRequestOption.ERROR and respond is null!");
        }
    }

    @Override
    public void onDestroy() {
        // Runs when the platform tears the service down, for example after the last client unbinds
        // from a service that was never started.
        DebugHelper.PrintMessage("DataDownloadHelper : Release", DebugMode_2);
        if(executorService != null && !executorService.isShutdown()) {
            // shutdownNow interrupts the running tasks and discards queued ones. Discarded tasks
            // never finish, so their callbacks and replies never come.
            executorService.shutdownNow();
            try {
                // Long.MAX_VALUE nanoseconds puts no practical limit on the wait, so this blocks
                // until every interrupted task has returned. An interruption of the wait is
                // swallowed.
                executorService.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
            } catch (InterruptedException e) {

            }
        }
        // A non-null respond is passed, so Broadcasting does not drop it. Receivers know this
        // broadcast by DESTROY_TAG and request code -1.
        Broadcasting(DESTROY_TAG, "", -1);
        super.onDestroy();
    }

    /**
     * Submits one request and attaches a callback that routes the result. It then starts a timer
     * that cancels the request after timeOut seconds. The reply goes to message.replyTo when a
     * message is given, and is broadcast otherwise.
     */
    private void runServerRequestCallableWithMessenger(final Message message, final int requestType, final Callable task, int timeOut, final String tag){
        // Built once and shared by later requests. With five threads, a sixth concurrent request
        // waits in the queue.
        if(executorService == null)
            executorService = MoreExecutors.listeningDecorator(Executors.newFixedThreadPool(5));

        // Requests started through startService() carry no message and are answered by broadcast
        final Messenger replyMessenger = message != null ? message.replyTo : null ;
        // From here the timeout clock is running, so time spent waiting in the pool queue counts
        // toward timeOut.
        final ListenableFuture future = executorService.submit(task);
        // Every end of the future reaches this callback: a normal result, an exception from the
        // Callable, or a cancellation by the timer. The last two arrive through onFailure.
        Futures.addCallback(future, new FutureCallback() {
            @Override
            public void onSuccess(Object result) {
                if(message != null) {
                    try {

                        // A null result, or one that is not Serializable, is dropped with no log
                        // on this path, so the client gets no reply at all.
                        if (result != null && result instanceof Serializable) {
                            // The reply reuses MSG_MAKE_REQUEST as its what, so the client's
                            // handler tells replies apart by the echoed request code and tag in
                            // the bundle.
                            Message msg = Message.obtain(null, MSG_MAKE_REQUEST);
                            Bundle newBundle = new Bundle();
                            newBundle.putInt(ServerRequestOptionTag, requestType);
                            newBundle.putString(RequestTagTag, tag);
                            newBundle.putSerializable(ServerRespondResultTag, (Serializable) result);
                            msg.setData(newBundle);
                            // replyMessenger was read at submit time because the Looper recycles
                            // the handled Message after handleMessage returns, clearing its
                            // replyTo. If the client's process is gone, send throws and the error
                            // is only logged.
                            replyMessenger.send(msg);
                        }
                    } catch (Exception e) {
                        DebugHelper.PrintErrorMessage("DataDownloadHelper -> Sending Msg : " + e.toString());
                    }
                } else {
                    try{
                        // The started path logs a null or non-Serializable result. Broadcasting
                        // would also refuse a null.
                        if (result != null && result instanceof Serializable) {
                            Broadcasting(tag, (Serializable) result, requestType);
                            DebugHelper.PrintMessage("DataDownloadHelper -> Broadcasting : " + tag, true);
                        } else {
                            DebugHelper.PrintErrorMessage("DataDownloadHelper -> Broadcasting : Null respond") ;
                        }
                    } catch (Exception e){
                        DebugHelper.PrintErrorMessage("DataDownloadHelper -> Broadcasting " + e.toString()) ;
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A timeout shows up here as a cancellation, so the timeout log line from the
                // timer is followed by this one.
                DebugHelper.PrintErrorMessage("Broadcasting : Respond fails ( " + t.getMessage() + " ) ");
                // answered as a request that reaches no server is: with an empty reply
                onSuccess(new HashMap<String, Object>());
            }
        });

        // Each request gets its own Timer on a daemon thread, so a pending timer never keeps the
        // process alive.
        Timer timer = new Timer(true);
        // The delay is 1000 * timeOut milliseconds, counted from submission. For example, 60 gives
        // 60000 ms and 10 gives 10000 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A future that has already finished, failed or been cancelled is left alone, so a
                // request that ended in time is neither cancelled nor logged as timed out.
                if(!future.isDone()) {
                    // cancel(true) interrupts the pool thread running the Callable. It also
                    // completes the future as cancelled, which sends the callback to onFailure and
                    // the client the empty HashMap reply.
                    future.cancel(true);
                    DebugHelper.PrintErrorMessage("DataDownloadHelper -> runServerRequestCallable -> (" + tag + ") Time out ");
                }
            }
        }, 1000 * timeOut);
    }

}
