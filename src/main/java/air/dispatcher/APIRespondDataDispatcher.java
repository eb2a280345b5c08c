/*
 * Turns parsed server responses into typed holder objects. A response arrives as a tree of HashMap
 * and ArrayList values with string keys, and a request tag string picks which builder reads it.
 * DataDispatch makes that choice. Each private builder reads the "data" entry of the input map,
 * checks the keys and value types it needs, converts the values through TypeConversion and fills
 * one holder from the DataHolder packages. DataDispatchOnTread runs the same routing on a
 * one-thread executor through mCallable and waits for the answer. Failures are logged through
 * DebugHelper; some builders then return null, and others return a holder filled with empty or
 * error text.
 */
package air.dispatcher;

import air.dispatcher.DataHolder.API_Listing_Data.API_Listing_Data;
import air.dispatcher.DataHolder.Bookmark_Data;
import air.dispatcher.DataHolder.Bookmark_Listing_Data.Bookmark_Listing_Data;
import air.dispatcher.DataHolder.Bookmark_Listing_Data.Bookmark_Listing_Item;
import air.dispatcher.DataHolder.Chef_Detail_Set_Data.Chef_Detail_Data;
import air.dispatcher.DataHolder.Chef_Detail_Set_Data.Item_Belong_Chef_Data;
import air.dispatcher.DataHolder.Chef_Listing_Data.Chef_Listing_Data;
import air.dispatcher.DataHolder.Chef_Listing_Data.Chef_Listing_Item;
import air.dispatcher.DataHolder.Comment_Data_Set.Comment_Item;
import air.dispatcher.DataHolder.Comment_Data_Set.Comment_Listing_Data;
import air.dispatcher.DataHolder.Coupon_Detail_Data;
import air.dispatcher.DataHolder.Cuisine_Data.Cuisine_Data;
import air.dispatcher.DataHolder.District_Data.District_Data;
import air.dispatcher.DataHolder.Edit_Profile_Return_Data;
import air.dispatcher.DataHolder.Forgot_Password_Data;
import air.dispatcher.DataHolder.Get_3HK_SMScode_Verify_Return_Data;
import air.dispatcher.DataHolder.Home_Advertising_Display_Set_Data.Home_Advertising_Display_Data;
import air.dispatcher.DataHolder.Home_Advertising_Display_Set_Data.Home_Advertising_Display_Item;
import air.dispatcher.DataHolder.Inspiration_Category_Data.Category;
import air.dispatcher.DataHolder.Inspiration_Category_Data.Find_Inspiration_Panel_Data;
import air.dispatcher.DataHolder.Level_Listing_Data_Set.Level_Listing_Data;
import air.dispatcher.DataHolder.Level_Listing_Data_Set.level.Detail;
import air.dispatcher.DataHolder.Level_Listing_Data_Set.level.Level_Detail;
import air.dispatcher.DataHolder.Level_Listing_Data_Set.level.Upgrade_Action;
import air.dispatcher.DataHolder.List_My_Stuff_Data.List_My_Stuff_Data;
import air.dispatcher.DataHolder.List_My_Stuff_Data.List_My_Stuff_Item;
import air.dispatcher.DataHolder.Login_Data;
import air.dispatcher.DataHolder.Meal_Planner_Panel_Data;
import air.dispatcher.DataHolder.Meal_Planner_Result_Listing_Data;
import air.dispatcher.DataHolder.My_Coupon_Listing_Data.My_Coupon_Listing_Data;
import air.dispatcher.DataHolder.My_Coupon_Listing_Data.My_Coupon_Listing_Item;
import air.dispatcher.DataHolder.Option_List_Data_Set.Option_List_Data;
import air.dispatcher.DataHolder.Option_List_Data_Set.Option_List_Item;
import air.dispatcher.DataHolder.Post_Comment_Return_Data;
import air.dispatcher.DataHolder.Premium_Coupon_Listing_Data.Premium_Coupon_Listing_Data;
import air.dispatcher.DataHolder.Premium_Coupon_Listing_Data.Premium_Coupon_Listing_Item;
import air.dispatcher.DataHolder.Premium_Recipe_Listing_Data.Premium_Recipe_Listing_Data;
import air.dispatcher.DataHolder.Premium_Recipe_Listing_Data.Premium_Recipe_Listing_Item;
import air.dispatcher.DataHolder.Premium_Upgrade_Set_Data.Premium_Upgrade_Data;
import air.dispatcher.DataHolder.Premium_Upgrade_Set_Data.Premium_Upgrade_Item;
import air.dispatcher.DataHolder.Promotion_Detail_Data;
import air.dispatcher.DataHolder.Promotion_Listing_Data.Promotion_Listing_Data;
import air.dispatcher.DataHolder.Promotion_Listing_Data.Promotion_Listing_Item;
import air.dispatcher.DataHolder.Recipe_Detail_Set_Data.Detail_Block_Info_Data;
import air.dispatcher.DataHolder.Recipe_Detail_Set_Data.Recipe_Detail_Data;
import air.dispatcher.DataHolder.Register_Return_Data;
import air.dispatcher.DataHolder.Remove_My_Coupon_Data;
import air.dispatcher.DataHolder.Request_Email_Change_Return_Data;
import air.dispatcher.DataHolder.Save_My_Coupon_Data;
import air.dispatcher.DataHolder.Section_Data.Section_Header_Data;
import air.dispatcher.DataHolder.Splash_Data;
import air.dispatcher.DataHolder.Tip_Listing_Data.Tips_Listing_Data;
import air.dispatcher.DataHolder.Tip_Listing_Data.Tips_Listing_Item;
import air.dispatcher.DataHolder.Update_Profile_Avatar_CallBack_Data;
import air.dispatcher.DataHolder.User_Cellphone_Bind_Return_Data;
import air.dispatcher.DataHolder.User_Cellphone_Unbind_Return_Data;
import air.dispatcher.DataHolder.User_Level_Mission_Coupons_Data_Set.User_Level_Mission_Coupons_Data;
import air.dispatcher.DataHolder.User_Level_Mission_Coupons_Data_Set.User_Level_Mission_Coupons_Item;
import air.dispatcher.DataHolder.User_Profile_Data_Set.User_Level_Data;
import air.dispatcher.DataHolder.User_Profile_Data_Set.User_Profile_Data;
import air.dispatcher.DataHolder.Verify_Code_Data;
import air.functional_class.DebugHelper;
import air.functional_class.TypeConversion;
import air.global_variable_set.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Every member is static and the class keeps no per-call state, so its methods can be called from
 * any thread. The only class-wide value is the debug flag, which is read once when the class
 * loads.
 */
public class APIRespondDataDispatcher {

    /**
     * Copied from AppInfo.DebugMode when the class initialises, so later changes to that setting
     * are not seen here. It is passed as the second argument to every DebugHelper.PrintMessage
     * call in this class. The PrintErrorMessage calls take no flag.
     */
    private static boolean isDebug = AppInfo.DebugMode.APIRespondDataDispatcher;

    /*
     * Dispatch incoming data in another thread
     * */
    public static Object DataDispatchOnTread(String tag,
                                             final HashMap<String, Object> data) {
        // Stays null unless the submitted task finishes normally. A successful run can still yield
        // null, when the tag matches no branch or the chosen builder gives up.
        Object returnObject = null;
        // A new single-thread executor is made on every call and shut down in the finally block,
        // so no pool outlives the call. The caller still blocks on f.get(), so the call is
        // synchronous from the caller's side; only the parsing work runs on the other thread.
        ExecutorService mTreadPool = Executors.newSingleThreadExecutor();
        // The callable keeps a reference to the caller's map rather than a copy. Builders such as
        // DispatchMealPlannerResultDataSet write into nested maps, so the caller should not read
        // or change the same map while this runs.
        Callable callable = new mCallable(tag, data);

        try {
            // submit queues the task on the one worker thread, and get waits until it ends. An
            // exception thrown inside DataDispatch, for example a NullPointerException from a null
            // tag calling equals, comes back wrapped in an ExecutionException and lands in the
            // catch below.
            Future f = mTreadPool.submit(callable);
            returnObject = f.get();
        } catch (
                Exception ex
                ) {
            // An interrupted wait or a failed task is logged with the exception message and
            // answered with null. A caller therefore sees the same null as for an unknown tag and
            // cannot tell the two apart.
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DataDispatchOnTread : " + ex.getMessage());
            return null;
        } finally {
            // shutdown runs whether get succeeded or threw, so the worker thread is allowed to
            // end. It does not cancel a running task: after an interrupted wait the parse may
            // still finish in the background, and its result is dropped.
            if (!mTreadPool.isShutdown()) {
                mTreadPool.shutdown();
            }
        }
        return returnObject;
    }

    /**
     * Binds a tag and a response map at construction and replays them into DataDispatch when an
     * executor calls call(). It uses the raw Callable type, so the result is a plain Object.
     */
    public static class mCallable implements Callable {

        private String tag;
        private HashMap<String, Object> data;

        /**
         * Stores both references as given; neither argument is checked here. A null tag only fails
         * later, inside DataDispatch.
         */
        public mCallable(String tag, final HashMap<String, Object> data) {
            this.tag = tag;
            this.data = data;
        }

        @Override
        public Object call()
                throws Exception {
            // Runs on the executor's worker thread. Its return value becomes the value of
            // Future.get() in DataDispatchOnTread.
            return DataDispatch(this.tag, this.data);
        }
    }

    /*
     * Dispatch different data as specific Data Structure
     * */
    public static Object DataDispatch(String tag,
                                      HashMap<String, Object> data) {
        // The tag is compared with exact, case-sensitive equals calls in order, and the first
        // match wins. A tag that matches no branch leaves this null. A null tag throws a
        // NullPointerException at the first comparison, because equals is called on the tag
        // itself.
        Object returnObject = null;
        if (
                tag.equals("SERVER_REQUEST_BEST_OF_WEEK") ||
                        tag.equals("SERVER_REQUEST_THE_HOTTEST") ||
                        tag.equals("SERVER_REQUEST_TOP10")) {

            // The three home-page ranking tags share one response shape, a list of item maps. They
            // all get the same holder type, so the caller must keep its own tag to know which list
            // it asked for.
            returnObject = DispatchAPIRespondToHomeAdvertisingDisplayDataSet(data);
        } else if (
                tag.equals("SERVER_REQUEST_LISTING_RECIPE") ||
                        tag.equals("SERVER_REQUEST_LISTING_MEMBER_RECIPE") ||
                        tag.equals("SERVER_REQUEST_LISTING_GALLERY") ||
                        tag.equals("SERVER_REQUEST_LISTING_VIDEO")
                ) {
            // Four listing tags share one paged shape. The listing kind is read from the
            // response's own "listing" field, not taken from the tag.
            returnObject = DispatchAPIListingDataSet(data);
        } else if (
                tag.equals("SERVER_REQUEST_INSPIRATION_CATE_LIST")) {
            // Each category in the response may carry its own "subcat" list, which is handed on
            // whole.
            returnObject = DispatchFindInspirationDataSet(data);
        } else if (
                tag.equals("SERVER_REQUEST_MEAL_PLANNER")) {
            returnObject = DispatchMealPlannerDataSet(data);
        } else if (
                tag.equals("SERVER_REQUEST_SECTION")) {
            // Builds one section header from a single map. A missing "images" list makes the whole
            // result null.
            returnObject = DispatchSectionDataSet(data);
        } else if (
                tag.equals("SERVER_REQUEST_RECIPE_DETAILS") ||
                        tag.equals("SERVER_REQUEST_MEMBER_RECIPE_DETAILS") ||
                        tag.equals("SERVER_REQUEST_VIDEO_DETAILS") ||
                        tag.equals("SERVER_REQUEST_PREMIUM_RECIPE_DETAILS") ||
                        tag.equals("SERVER_REQUEST_PREMIUM_TIPS_DETAILS")
                ) {
            // The detail builder has no access to the tag, so the item type is stamped afterwards,
            // and only when a holder was built. For example SERVER_REQUEST_VIDEO_DETAILS yields a
            // Recipe_Detail_Data of type video, and SERVER_REQUEST_PREMIUM_TIPS_DETAILS yields
            // premium_cooking_tips.
            returnObject = DispatchRecipeDetailDataSet(data);
            // The null check matters because DispatchRecipeDetailDataSet returns null when
            // required keys are missing; casting and calling setType on null would throw here.
            // This method has no catch of its own.
            if (returnObject != null) {
                if (tag.equals("SERVER_REQUEST_RECIPE_DETAILS"))
                    ((Recipe_Detail_Data) returnObject).setType(AppInfo.ItemTypeOption.recipe);
                else if (tag.equals("SERVER_REQUEST_MEMBER_RECIPE_DETAILS"))
                    ((Recipe_Detail_Data) returnObject).setType(AppInfo.ItemTypeOption.member_recipe);
                else if (tag.equals("SERVER_REQUEST_VIDEO_DETAILS"))
                    ((Recipe_Detail_Data) returnObject).setType(AppInfo.ItemTypeOption.video);
                else if (tag.equals("SERVER_REQUEST_PREMIUM_RECIPE_DETAILS"))
                    ((Recipe_Detail_Data) returnObject).setType(AppInfo.ItemTypeOption.premium_recipe);
                else if (tag.equals("SERVER_REQUEST_PREMIUM_TIPS_DETAILS"))
                    ((Recipe_Detail_Data) returnObject).setType(AppInfo.ItemTypeOption.premium_cooking_tips);
            }
        } else if (
                tag.equals("SERVER_REQUEST_GALLERY_DETAILS")
                ) {
            // Galleries use the same Recipe_Detail_Data holder, but their builder sets the gallery
            // type itself and leaves the block lists null.
            returnObject = DispatchGalleryDetailDataSet(data);
        } else if (
                tag.equals("SERVER_REQUEST_LOGIN_AUTO") ||
                        tag.equals("SERVER_REQUEST_LOGIN")
                ) {
            // Auto-login and manual login answer with the same field set, so both build a
            // Login_Data.
            returnObject = DispatchLoginDataSet(data);
        } else if (
                tag.equals("SERVER_REQUEST_ADD_BOOKMARK") ||
                        tag.equals("SERVER_REQUEST_DELETE_BOOKMARK") ||
                        tag.equals("SERVER_REQUEST_ADD_SUBOOKMARK")
                ) {
            // Adding, deleting and the sub-bookmark variant all answer with a status value alone.
            returnObject = DispatchAddBookmarkDataSet(data);
        } else if (
                tag.equals("SERVER_SEARCHING")
                ) {
            returnObject = DispatchSearchingDataSet(data);
        } else if (
                tag.equals("SERVER_REQUEST_PRESET_MEAL_PLANNER_RESULT") ||
                        tag.equals("SERVER_REQUEST_SUGGESTED_MEAL_PLANNER_RESULT")
                ) {
            // Both meal planner result tags go through the tolerant builder, which accepts either
            // of two data layouts.
            returnObject = DispatchMealPlannerResultDataSet(data);
        } else if (
                tag.equals("SERVER_REQUEST_INSPIRATION_RESULTS")
                ) {
            returnObject = DispatchInspirationResults(data);
        } else if (
                tag.equals("SERVER_PREMIUM_COUPON_LISTING")
                ) {
            returnObject = DispatchPremiumCouponListingDataSet(data);
        } else if (
                tag.equals("SERVER_PREMIUM_CHEF_LISTING")
                ) {
            returnObject = DispatchPremiumChefListingDataSet(data);
        } else if (
                tag.equals("SERVER_PREMIUM_TIPS_LISTING")
                ) {
            returnObject = DispatchPremiumTipsListingDataSet(data);
        } else if (
                tag.equals("SERVER_PREMIUM_RECIPE_LISTING")
                ) {
            returnObject = DispatchPremiumRecipeListingDataSet(data);
        } else if (
                tag.equals("SERVER_PROMOTION_LISTING_FREE_APP") ||
                        tag.equals("SERVER_PROMOTION_LISTING_CASH_COUPON")
                ) {
            // The free-app and cash-coupon promotion listings share one builder. Which kind each
            // item is comes from its own "type" field.
            returnObject = DispatchPromotionCouponListingDataSet(data);
        } else if (
                tag.equals("SERVER_PREMIUM_CHEF")
                ) {
            returnObject = DispatchPremiumChefDataSet(data);
        } else if (
                tag.equals("SERVER_REQUEST_DISTRICT")
                ) {
            returnObject = DispatchDistrictDataSet(data);
        } else if (
                tag.equals("SERVER_REQUEST_CUISINE")
                ) {
            returnObject = DispatchCuisineDataSet(data);
        } else if (
                tag.equals("SERVER_PROMOTION_DETAIL_FREE_APP") ||
                        tag.equals("SERVER_PROMOTION_DETAIL_CASH_COUPON")
                ) {
            // Like the listings, both promotion detail tags share one builder, which keeps the
            // first complete item only.
            returnObject = DispatchPromotionDetailData(data);
        } else if (
                tag.equals("SERVER_PREMIUM_LISTING_MY_COUPON")
                ) {
            returnObject = DispatchListMyCouponData(data);
        } else if (
                tag.equals("SERVER_PREMIUM_RESTAURANT")
                ) {
            returnObject = DispatchPremiumCouponDetailData(data);
        } else if (
                tag.equals("SERVER_REQUEST_REMOVE_MY_COUPON")
                ) {
            returnObject = DispatchRemoveMyCouponData(data);
        } else if (
                tag.equals("SERVER_REQUEST_SAVE_MY_COUPON")
                ) {
            returnObject = DispatchSaveMyCouponData(data);
        } else if (
                tag.equals("SERVER_REQUEST_VERIFY_CODE")
                ) {
            returnObject = DispatchVerifyCodeData(data);
        } else if (
                tag.equals("SERVER_PREMIUM_UPGRADE")
                ) {
            returnObject = DispatchPremiumUpgradeData(data);
        } else if (
                tag.equals("SERVER_REQUEST_USER_PROFILE")
                ) {
            returnObject = DispatchUserProfileData(data);
        } else if (
                tag.equals("SERVER_REQUEST_BOOKMARK")
                ) {
            returnObject = DispatchBookmarkData(data);
        } else if (
                tag.equals("SERVER_LIST_MY_STUFFS")
                ) {
            returnObject = DispatchListingMyStuffData(data);
        } else if (
                tag.equals("SERVER_REQUEST_USER_CELLPHONE_UNBINDING")
                ) {
            // From here on, several builders never return null. When parsing fails they return a
            // holder filled with empty or error text, so callers of these tags can always cast the
            // result.
            returnObject = DispatchUserCellphoneUnbindData(data);
        } else if (
                tag.equals("SERVER_REQUEST_USER_CELLPHONE_BINDING")
                ) {
            returnObject = DispatchUserCellphoneBindData(data);
        } else if (
                tag.equals("SERVER_GET_3HK_SMS_CODE_VERIFY")
                ) {
            returnObject = DispatchGet3hkSmsCodeVerifyData(data);
        } else if (
                tag.equals("SERVER_REQUEST_EDIT_PROFILE")
                ) {
            returnObject = DispatchEditProfileData(data);
        } else if (
                tag.equals("SERVER_REQUEST_SPLASH")
                ) {
            returnObject = DispatchSplashData(data);
        } else if (
                tag.equals("SERVER_REQUEST_REGISTER")
                ) {
            returnObject = DispatchRegisterData(data);
        } else if (
                tag.equals("SERVER_REQUEST_FORGOT_PASSWORD")
                ) {
            returnObject = DispatchForgotPasswordData(data);
        } else if (
                tag.equals("SERVER_REQUEST_REQUEST_EMAIL_CHANGE")
                ) {
            returnObject = DispatchRequestEmailChange(data);
        } else if (
                tag.equals("SERVER_REQUEST_GET_COMMENT")
                ) {
            returnObject = DispatchCommentData(data);
        } else if (
                tag.equals("SERVER_REQUEST_POST_COMMENT")
                ) {
            returnObject = DispatchPostCommentReturnData(data);
        } else if (
                tag.equals("SERVER_REQUEST_GET_USER_LEVEL")
                ) {
            returnObject = DispatchUserLevelReturnData(data);
        } else if (
                tag.equals("SERVER_REQUEST_GET_LEVEL_LISTING")
                ) {
            returnObject = DispatchLevelListingReturnData(data);
        } else if (
                tag.equals("SERVER_REQUEST_UPDATE_PROFILE_AVATAR")
                ) {
            returnObject = DispatchUpdateProfileAvatarCallBackData(data);
        } else if (
                tag.equals("SERVER_REQUEST_GET_USER_MISSION_COUPONS")
                ) {
            returnObject = DispatchGetUserMissionCouponsCallBackData(data);
        } else if (
                tag.equals("SERVER_REQUEST_MEMBER_RECIPE_OPTION_LIST")
                        ) {
            // This is the last branch and has no else. Any other tag reaches the return with
            // returnObject still null.
            returnObject = DispatchOptionData(data);
        }
        return returnObject;
    }

    /*
     * Dispatch Home Advertising Display Data Set
     * */
    private static Home_Advertising_Display_Data DispatchAPIRespondToHomeAdvertisingDisplayDataSet(HashMap<String, Object> data) {
        // The holder is created before any parsing, so this method never returns null. When "data"
        // is missing or malformed the result is just an empty holder.
        Home_Advertising_Display_Data returnObject = new Home_Advertising_Display_Data();

        try {
            try {
                // If "data" is absent, items is null and the for-each throws a
                // NullPointerException, caught by the outer handler. If "data" is not an
                // ArrayList, the ClassCastException is caught by the inner handler. In both cases
                // no items are added.
                ArrayList<Object> items = (ArrayList<Object>) data.get("data");
                for (Object item : items) {
                    // Each field starts as an empty string, so a missing key yields "" rather than
                    // null. A key that is present but maps to null still gives null through the
                    // cast.
                    String item_id = "";
                    String item_type = "";
                    String title = "";
                    String url = "";
                    String image_path = "";
                    String created_datetime = "";
                    String section_type = "";
                    HashMap<String, Object> itemInfo;
                    try {
                        // This checks only that the element is a HashMap; the generic types are
                        // not checked. A list element that is not a map is logged and skipped with
                        // continue, and the loop goes on to the next element.
                        itemInfo = (HashMap<String, Object>) item;
                    } catch (Exception ex) {
                        DebugHelper.PrintErrorMessage((new StringBuilder()).append("APIRespondDataDispatcher => DispatchBestOfWeekAPIRespond -  Data input : ").append(ex.toString()).toString());
                        continue;
                    }
                    try {
                        // item_id is the only field whose failure drops the element. A non-string
                        // item_id throws a ClassCastException here and continue skips the rest;
                        // failures in the other fields below are logged and leave that field at
                        // "".
                        if (itemInfo.containsKey("item_id")) {
                            item_id = (String) itemInfo.get("item_id");
                        }
                    } catch (Exception ex) {
                        DebugHelper.PrintErrorMessage((new StringBuilder()).append("APIRespondDataDispatcher => DispatchBestOfWeekAPIRespond -  item_id : ").append(ex.toString()).toString());
                        continue;
                    }
                    try {
                        if (itemInfo.containsKey("item_type")) {
                            item_type = (String) itemInfo.get("item_type");
                        }
                    } catch (Exception ex) {
                        DebugHelper.PrintErrorMessage((new StringBuilder()).append("APIRespondDataDispatcher => DispatchBestOfWeekAPIRespond -  item_type : ").append(ex.toString()).toString());
                    }
                    try {
                        if (itemInfo.containsKey("title")) {
                            title = (String) itemInfo.get("title");
                        }
                    } catch (Exception ex) {
                        DebugHelper.PrintErrorMessage((new StringBuilder()).append("APIRespondDataDispatcher => DispatchBestOfWeekAPIRespond -  title : ").append(ex.toString()).toString());
                    }
                    try {
                        if (itemInfo.containsKey("url")) {
                            url = (String) itemInfo.get("url");
                        }
                    } catch (Exception ex) {
                        DebugHelper.PrintErrorMessage((new StringBuilder()).append("APIRespondDataDispatcher => DispatchBestOfWeekAPIRespond -  url : ").append(ex.toString()).toString());
                    }
                    try {
                        // A failed cast leaves created_datetime at "" and the item is still added.
                        if (itemInfo.containsKey("created_datetime")) {
                            created_datetime = (String) itemInfo.get("created_datetime");
                        }
                    } catch (Exception ex) {
                        DebugHelper.PrintErrorMessage((new StringBuilder()).append("APIRespondDataDispatcher => DispatchBestOfWeekAPIRespond -  created_datetime : ").append(ex.toString()).toString());
                    }
                    try {
                        if (itemInfo.containsKey("section_type")) {
                            // section_type is optional in the same way as the other string fields:
                            // absent or non-string values leave it at "".
                            section_type = (String) itemInfo.get("section_type");
                        }
                    } catch (Exception ex) {
                        DebugHelper.PrintErrorMessage((new StringBuilder()).append("APIRespondDataDispatcher => DispatchBestOfWeekAPIRespond -  created_datetime : ").append(ex.toString()).toString());
                    }
                    try {
                        if (itemInfo.containsKey("image")) {
                            // The first layout tried is "image" as a list of maps, taking the
                            // first map's "path". A flat "path" key is used only when there is no
                            // "image" key at all. An empty image list throws
                            // IndexOutOfBoundsException and goes to the fallback below.
                            image_path = (String) ((HashMap<String, Object>) ((ArrayList<Object>) itemInfo.get("image")).get(0)).get("path");
                        } else if (itemInfo.containsKey("path")) {
                            image_path = (String) itemInfo.get("path");
                        }
                    } catch (Exception ex) {
                        // The fallback reads "image" as a list of plain strings and takes the
                        // first one. For example, image ["a.jpg"] fails the map cast above and
                        // then yields "a.jpg" here. If this also fails, for example on an empty
                        // list, both errors are logged and image_path stays "".
                        try {
                            image_path = ((ArrayList<String>) itemInfo.get("image")).get(0);
                        } catch (Exception ex2) {
                            DebugHelper.PrintErrorMessage((new StringBuilder()).append("APIRespondDataDispatcher => DispatchBestOfWeekAPIRespond - image : 1)").append(ex.toString()).append(" ; 2)").append(ex2.toString()).toString());
                        }
                    }
                    // The constructor order differs from the order of the locals above:
                    // section_type comes before title, and image_path before url. Keep it in line
                    // with the Home_Advertising_Display_Item constructor when either changes.
                    Home_Advertising_Display_Item temp = new Home_Advertising_Display_Item(item_id, item_type, section_type, title, image_path, url, created_datetime);
                    returnObject.add(temp);
                }
            } catch (ClassCastException ex) {
                DebugHelper.PrintErrorMessage("APIRespondDataDispatcher =>  DispatchBestOfWeekAPIRespond  : " + ex.toString());
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchBestOfWeekAPIRespond  : " + ex.toString());
        }

        return returnObject;
    }

    /*
     * Dispatch  API Listing Data Set
     * */
    private static Object DispatchAPIListingDataSet(HashMap<String, Object> input) {
        // Stays null unless "data" is a non-empty map. Once the holder is made it is returned even
        // if reading the items fails afterwards.
        API_Listing_Data returnData = null;
        try {
            if (input.containsKey("data")) {
                // A "data" value that is not a HashMap throws a ClassCastException, caught below,
                // so the result stays null.
                HashMap<String, Object> data = (HashMap<String, Object>) input.get("data");
                if (!data.isEmpty()) {
                    String title = TypeConversion.ObjectToString(data.get("title"));
                    String listing = TypeConversion.ObjectToString(data.get("listing"));
                    Double num_pages = TypeConversion.ObjectToDouble(data.get("num_pages"));
                    Double page = TypeConversion.ObjectToDouble(data.get("page"));
                    AppInfo.ItemListingTypes itemListingTypes;
                    try {
                        // valueOf needs the exact enum constant name, case included. An unknown
                        // name, or a null string passed to valueOf, throws, and the listing type
                        // falls back to other.
                        itemListingTypes = AppInfo.ItemListingTypes.valueOf(listing);
                    } catch (Exception ex) {
                        itemListingTypes = AppInfo.ItemListingTypes.other;
                    }
                    // The listing-level item type is always other here; each row carries its own
                    // type, filled in the loop below. Pages are passed as the Double values read
                    // above.
                    returnData = new API_Listing_Data(
                            AppInfo.ItemTypeOption.other,
                            title,
                            itemListingTypes,
                            page,
                            num_pages
                    );

                    // If "items" is absent, the for-each throws a NullPointerException that
                    // reaches the outer catch. Because returnData was already assigned, the caller
                    // still gets the header with no items rather than null.
                    ArrayList<HashMap<String, Object>> items = (ArrayList<HashMap<String, Object>>) data.get("items");
                    for (HashMap<String, Object> item : items) {
                        AppInfo.ItemTypeOption itemTypeOption;
                        try {
                            // String.valueOf turns a missing item_type into the text "null". That
                            // text, like any name that is not an enum constant, falls back to
                            // other.
                            itemTypeOption = AppInfo.ItemTypeOption.valueOf(String.valueOf(item.get("item_type")));
                        } catch (Exception ex) {
                            itemTypeOption = AppInfo.ItemTypeOption.other;
                        }
                        try {
                            // Each row is parsed inside its own try, so one bad row is logged and
                            // skipped without losing the others. Numeric fields are parsed from
                            // their string form. For example, an item_id that arrives as the
                            // Double 12.0 becomes the text "12.0", which Integer.valueOf rejects,
                            // so that row is skipped. A missing view_times, comment or
                            // bookmark_num becomes "null" and is rejected by Double.valueOf in the
                            // same way. Missing text fields become the literal "null".
                            returnData.addItem(Integer.valueOf((String.valueOf(item.get("item_id")))),
                                    itemTypeOption,
                                    String.valueOf(item.get("title")),
                                    String.valueOf(item.get("brief")),
                                    String.valueOf(item.get("status")),
                                    Double.valueOf(String.valueOf(item.get("view_times"))),
                                    String.valueOf(item.get("user")),
                                    String.valueOf(item.get("avatar")),
                                    String.valueOf(item.get("created_datetime")),
                                    String.valueOf(item.get("path")),
                                    Double.valueOf(String.valueOf(item.get("comment"))),
                                    Double.valueOf(String.valueOf(item.get("bookmark_num"))));
                        } catch (Exception ex) {
                            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchTheHottestRecipesDataSet (api_listing_data.addItem) : " + ex.toString());
                        }
                    }
                }
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchTheHottestRecipesDataSet : " + ex.toString());
        }

        return returnData;
    }

    /*
     * Dispatch Find Inspiration Data Set
     * */
    private static Object DispatchFindInspirationDataSet(HashMap<String, Object> input) {
        // Always returns a holder, possibly with no categories. A missing or non-list "data"
        // throws inside the outer try and leaves it empty.
        Find_Inspiration_Panel_Data returnObject = new Find_Inspiration_Panel_Data();
        try {
            ArrayList<Map<String, Object>> data = (ArrayList<Map<String, Object>>) input.get("data");
            // Each category is built in its own try, so a malformed entry is logged with its whole
            // content and skipped while the rest are kept.
            for (Map<String, Object> eachData : data) {
                try {
                    // category_id is parsed from its string form, so an id of 3 or "3" works, but
                    // a missing id ("null") or a decimal form such as "3.0" throws. In that case
                    // the whole category, including its subcategories, is skipped. Missing name
                    // and image become the text "null".
                    Category category = new Category(Integer.valueOf(String.valueOf(eachData.get("category_id"))),
                            String.valueOf(eachData.get("category")),
                            String.valueOf(eachData.get("image")));
                    // "subcat" is optional. When present it is cast to a list of maps and handed
                    // to Category unchanged; a non-list value throws and drops the category.
                    if (eachData.containsKey("subcat")) {
                        ArrayList<Map<String, Object>> subcat = (ArrayList<Map<String, Object>>) eachData.get("subcat");
                        category.AddSubCategoryListFromGeneric(subcat);
                    }
                    returnObject.AddCategory(category);
                } catch (Exception ex) {
                    DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchFindInspirationDataSet (" + eachData.toString() + ") Error : " + ex.toString());
                }
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => FindInspirationDataSet : " + ex.toString());
        }
        return returnObject;
    }

    /*
     * Dispatch  Meal Planner Data Set
     * */
    private static Object DispatchMealPlannerDataSet(HashMap<String, Object> input) {
        // Both lists come from the same "data" map. An absent key passes null into the
        // constructor. A missing or non-map "data" throws, and the result stays null.
        Meal_Planner_Panel_Data returnObject = null;
        try {
            returnObject = new Meal_Planner_Panel_Data(
                    (ArrayList) ((Map<String, Object>) input.get("data")).get("preset_items"),
                    (ArrayList) ((Map<String, Object>) input.get("data")).get("dish_type")
            );
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchMealPlannerDataSet : " + ex.toString());
        }
        return returnObject;
    }

    /*
     * Dispatch Section Data Set
     * */
    private static Object DispatchSectionDataSet(HashMap<String, Object> input) {
        // Any missing piece among "data", "images" or its first map throws inside the try, so the
        // whole section comes back null instead of a partly filled header.
        Section_Header_Data returnObject = null;
        try {
            Map<String, Object> detail = (Map<String, Object>) input.get("data");
            String section_id = String.valueOf(detail.get("section_id"));
            String main_title = String.valueOf(detail.get("title"));
            // Only the first image's "path" is kept. An empty "images" list throws
            // IndexOutOfBoundsException, which also makes the result null.
            String image_path = (String) ((Map<String, Object>) ((ArrayList<Object>) detail.get("images")).get(0)).get("path");
            // The subsection list is passed on unchanged, with its elements unchecked. A missing
            // key passes null.
            ArrayList<Map<String, Object>> subsection = (ArrayList<Map<String, Object>>) detail.get("subsection");
            // Only a value whose text form is exactly "true" counts as root. A Boolean true and
            // the string "true" both qualify, while "1", "TRUE" or a missing key give false.
            boolean isRootSection = String.valueOf(detail.get("is_root")).equals("true") ? true : false;
            returnObject = new Section_Header_Data(section_id, main_title, image_path, subsection, isRootSection);
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchSectionDataSet : " + ex.toString());
        }
        return returnObject;
    }

    /*
     * Dispatch Recipe Details Data Set
     * */
    private static Recipe_Detail_Data DispatchRecipeDetailDataSet(HashMap<String, Object> input) {

        // Used directly for the detail tags and, through a wrapper map, for each meal planner
        // result item. It returns null when a required key is missing or the constructor throws.
        // Block parsing failures only empty the affected lists.
        Recipe_Detail_Data recipe_detail_data = null;

        try {
            // Only "data" is read from the input. Callers that build their own input, such as the
            // meal planner builder, must put the detail map under that key.
            HashMap<String, Object> data = (HashMap<String, Object>) input.get("data");

            // One of three id keys is needed, plus title, brief, rating, user, path and block.
            // comment_num, view_times, bookmark_num and the taste-style fields are optional and
            // read without checks. Only presence is checked here, so a key mapped to null still
            // passes.
            if (
                    (
                            data.containsKey("recipe_id") ||
                                    data.containsKey("item_id") ||
                                    data.containsKey("premium_recipe_id")
                    )
                            &&
                            data.containsKey("title") &&
                            data.containsKey("brief") &&
                            data.containsKey("rating") &&
                            data.containsKey("user") &&
                            data.containsKey("path") &&
                            data.containsKey("block")
                    ) {
                // The id keys are tried in a fixed order: recipe_id, then item_id, then
                // premium_recipe_id. For example, a map with item_id 5 and premium_recipe_id 9
                // takes 5.
                Object id = null;
                if (data.containsKey("recipe_id")) {
                    id = data.get("recipe_id");
                } else if (data.containsKey("item_id")) {
                    id = data.get("item_id");
                } else if (data.containsKey("premium_recipe_id")) {
                    id = data.get("premium_recipe_id");
                } else {
                    DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchRecipeDetailDataSet => id : not found !", isDebug);
                    return null;
                }
                // The four section lists start empty and are filled from the "block" map. A
                // section missing from the response stays an empty list rather than null.
                LinkedList<Detail_Block_Info_Data> ingredients = new LinkedList<Detail_Block_Info_Data>();
                LinkedList<Detail_Block_Info_Data> direction = new LinkedList<Detail_Block_Info_Data>();
                LinkedList<Detail_Block_Info_Data> video = new LinkedList<Detail_Block_Info_Data>();
                LinkedList<Detail_Block_Info_Data> tips = new LinkedList<Detail_Block_Info_Data>();

                try {
                    // "block" maps each section name to a map of numbered entries. If it is not a
                    // HashMap, the cast throws, the outer block catch logs it, and all four lists
                    // stay empty.
                    HashMap<String, Object> block = (HashMap<String, Object>) data.get("block");
                    for (Map.Entry<String, Object> entry : block.entrySet()) {
                        // A fresh list is made for each section, so entries from one section never
                        // spill into the next.
                        LinkedList<Detail_Block_Info_Data> TempDataSet = new LinkedList<Detail_Block_Info_Data>();
                        try {
                            // The TreeMap copies the entries and sorts them by key in plain string
                            // order, which fixes the display order no matter what order the
                            // HashMap holds. Keys "1", "2" and "10" come out as "1", "10", "2",
                            // because strings compare character by character. A section value that
                            // is not a map throws here, and that section contributes nothing.
                            TreeMap<String, HashMap<String, Object>> treeMap = new TreeMap<>((HashMap<String, HashMap<String, Object>>) entry.getValue());
                            for (Map.Entry<String, HashMap<String, Object>> eachTargetData : treeMap.entrySet()) {
                                // Entries without a "type" key are skipped without any log.
                                if (eachTargetData.getValue().containsKey("type")) {
                                    //type =  paragraph | large_image | image_left | video | two_image
                                    String blockType = String.valueOf(eachTargetData.getValue().get("type"));
                                    // A paragraph keeps title and content only. Its image path and
                                    // video path slots are filled with "".
                                    if (blockType.equals("paragraph")) {
                                        try {
                                            TempDataSet.add(
                                                    new Detail_Block_Info_Data(
                                                            "paragraph",
                                                            String.valueOf(eachTargetData.getValue().get("title")),
                                                            String.valueOf(eachTargetData.getValue().get("content")),
                                                            "",
                                                            ""
                                                    )
                                            );
                                        } catch (Exception ex) {
                                            DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchRecipeDetailDataSet => paragraph : " + ex.toString(), isDebug);
                                        }
                                    } else if (blockType.equals("large_image")) {
                                        try {
                                            TempDataSet.add(
                                                    new Detail_Block_Info_Data(
                                                            "large_image",
                                                            String.valueOf(eachTargetData.getValue().get("title")),
                                                            String.valueOf(eachTargetData.getValue().get("content")),
                                                            String.valueOf(eachTargetData.getValue().get("path")),
                                                            ""
                                                    )
                                            );
                                        } catch (Exception ex) {
                                            DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchRecipeDetailDataSet => large_image : " + ex.toString(), isDebug);
                                        }
                                    } else if (blockType.equals("image_left")) {
                                        try {
                                            HashMap<String, Object> item = eachTargetData.getValue();
                                            TempDataSet.add(
                                                    new Detail_Block_Info_Data(
                                                            "image_left",
                                                            TypeConversion.ObjectToString(item.get("title")),
                                                            TypeConversion.ObjectToString(item.get("content")),
                                                            TypeConversion.ObjectToString(item.get("path")),
                                                            ""
                                                    )
                                            );
                                        } catch (Exception ex) {
                                            DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchRecipeDetailDataSet => TwoImage : " + ex.toString(), isDebug);
                                        }
                                    } else if (blockType.equals("video")) {
                                        try {
                                            TempDataSet.add(
                                                    new Detail_Block_Info_Data(
                                                            "video",
                                                            String.valueOf(eachTargetData.getValue().get("title")),
                                                            String.valueOf(eachTargetData.getValue().get("content")),
                                                            "",
                                                            String.valueOf(eachTargetData.getValue().get("path"))
                                                    )
                                            );
                                        } catch (Exception ex) {
                                            DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchRecipeDetailDataSet => video : " + ex.toString(), isDebug);
                                        }
                                    } else if (blockType.equals("two_image")) {
                                        try {
                                            Iterator it = ((ArrayList) eachTargetData.getValue().get("item")).iterator();
                                            while (it.hasNext()) {
                                                HashMap<String, String> item = (HashMap<String, String>) it.next();
                                                try {
                                                    TempDataSet.add(
                                                            new Detail_Block_Info_Data(
                                                                    "two_image",
                                                                    String.valueOf(item.get("title")),
                                                                    String.valueOf(item.get("content")),
                                                                    String.valueOf(item.get("path")),
                                                                    ""
                                                            )
                                                    );
                                                } catch (Exception ex) {
                                                    DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchRecipeDetailDataSet => image_left / TwoImage => TempDataSet : " + ex.toString(), isDebug);
                                                }
                                            }
                                        } catch (Exception ex) {
                                            DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchRecipeDetailDataSet => TwoImage : " + ex.toString(), isDebug);
                                        }
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchRecipeDetailDataSet => Block : " + ex.toString(), isDebug);
                        }
                        // The parsed list is filed by section name. "ingredients" and "ingredient"
                        // both go to ingredients. Names other than these five, such as "notes",
                        // are parsed and then dropped.
                        if (entry.getKey().equals("ingredients") || entry.getKey().equals("ingredient")) {
                            ingredients.addAll(TempDataSet);
                        } else if (entry.getKey().equals("direction")) {
                            direction.addAll(TempDataSet);
                        } else if (entry.getKey().equals("video")) {
                            video.addAll(TempDataSet);
                        } else if (entry.getKey().equals("tips")) {
                            tips.addAll(TempDataSet);
                        }
                    }
                } catch (Exception ex) {
                    DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchRecipeDetailDataSet => Incorrect block / inner block format !", isDebug);
                }

                // These four fields are optional. An absent key gives "", while a key present with
                // a null value keeps null.
                Object technique = "", taste = "", difficulty = "", timeRequired = "";

                List<String> path = new ArrayList<String>();
                technique = data.containsKey("technique") ? data.get("technique") : "";
                taste = data.containsKey("taste") ? data.get("taste") : "";
                difficulty = data.containsKey("difficulty") ? data.get("difficulty") : "";
                timeRequired = data.containsKey("time_required") ? data.get("time_required") : "";
                // "path" may be a single string or a list of strings. Both end up in the path
                // list. Any other value type leaves the list empty even though the key passed the
                // required check.
                if (data.containsKey("path") && data.get("path") instanceof String) {
                    path.add((String) data.get("path"));
                } else if (data.containsKey("path") && data.get("path") instanceof ArrayList) {
                    path.addAll((ArrayList<String>) data.get("path"));
                }
                try {
                    // A failure inside the constructor or a conversion is logged.
                    // recipe_detail_data then stays null, which DataDispatch's null check relies
                    // on.
                    recipe_detail_data = new Recipe_Detail_Data(
                            TypeConversion.ObjectToInteger(id),
                            TypeConversion.ObjectToString(data.get("title")),
                            TypeConversion.ObjectToString(data.get("brief")),
                            TypeConversion.ObjectToInteger(data.get("rating")),
                            TypeConversion.ObjectToString(data.containsKey("status")),
                            TypeConversion.ObjectToInteger(data.get("comment_num")),
                            TypeConversion.ObjectToInteger(data.get("view_times")),
                            TypeConversion.ObjectToInteger(data.get("bookmark_num")),
                            TypeConversion.ObjectToString(data.get("bookmarked")),
                            TypeConversion.ObjectToString(technique),
                            TypeConversion.ObjectToString(taste),
                            TypeConversion.ObjectToString(difficulty),
                            TypeConversion.ObjectToString(timeRequired),
                            TypeConversion.ObjectToString(data.get("user")),
                            TypeConversion.ObjectToString(data.get("avatar")),
                            TypeConversion.ObjectToString(data.get("created_datetime")),
                            path,
                            ingredients,
                            direction,
                            tips,
                            video
                    );

                } catch (Exception ex) {
                    DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchRecipeDetailDataSet => new recipe_detail_data : " + ex.toString());
                }
            } else {
                // If the required-key check fails, the method returns null after a debug message;
                // no holder is built.
                DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchRecipeDetailDataSet => Missing Params", isDebug);
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchRecipeDetailDataSet : " + ex.toString());
        }

        return recipe_detail_data;
    }

    /*
     * Dispatch Gallery Details Data Set
     * */
    private static Object DispatchGalleryDetailDataSet(HashMap<String, Object> input) {
        // Galleries have no content blocks, so the four block lists are passed as null rather than
        // empty lists. Code reading those lists must allow for null.
        Recipe_Detail_Data recipe_detail_data = null;
        try {
            Object data = input.get("data");
            // data must be a HashMap with gallery_id, user, comment_num, view_times, bookmark_num,
            // bookmarked and path. title, brief, rating and the taste-style fields are read
            // without being required. Here "path" is not required to be a string, unlike in the
            // recipe builder.
            if (
                    data instanceof HashMap &&
                            ((HashMap<String, Object>) data).containsKey("gallery_id") &&
                            ((HashMap<String, Object>) data).containsKey("user") &&
                            ((HashMap<String, Object>) data).containsKey("comment_num") &&
                            ((HashMap<String, Object>) data).containsKey("view_times") &&
                            ((HashMap<String, Object>) data).containsKey("bookmark_num") &&
                            ((HashMap<String, Object>) data).containsKey("bookmarked") &&
                            ((HashMap<String, Object>) data).containsKey("path")
                    ) {

                int galleryId = TypeConversion.ObjectToInteger(((HashMap<String, Object>) data).get("gallery_id"));
                String title = TypeConversion.ObjectToString(((HashMap<String, Object>) data).get("title"));
                String brief = TypeConversion.ObjectToString(((HashMap<String, Object>) data).get("brief"));
                int rating = TypeConversion.ObjectToInteger(((HashMap<String, Object>) data).get("rating"));
                String status = TypeConversion.ObjectToString(((HashMap<String, Object>) data).containsKey("status"));
                int commentNum = TypeConversion.ObjectToInteger(((HashMap<String, Object>) data).get("comment_num"));
                int viewTimes = TypeConversion.ObjectToInteger(((HashMap<String, Object>) data).get("view_times"));
                int bookmarkNum = TypeConversion.ObjectToInteger(((HashMap<String, Object>) data).get("bookmark_num"));
                String bookmarked = TypeConversion.ObjectToString(((HashMap<String, Object>) data).get("bookmarked"));
                String technique = TypeConversion.ObjectToString(((HashMap<String, Object>) data).get("technique"));
                String taste = TypeConversion.ObjectToString(((HashMap<String, Object>) data).get("taste"));
                String difficulty = TypeConversion.ObjectToString(((HashMap<String, Object>) data).get("difficulty"));
                String timeRequired = TypeConversion.ObjectToString(((HashMap<String, Object>) data).get("time_required"));
                String user = TypeConversion.ObjectToString(((HashMap<String, Object>) data).get("user"));
                String avatar = TypeConversion.ObjectToString(((HashMap<String, Object>) data).get("avatar"));
                String createdDatetime = TypeConversion.ObjectToString(((HashMap<String, Object>) data).get("created_datetime"));

                // "path" is passed through as a raw List with no element check. A single-string
                // path would throw a ClassCastException here, caught below, and the result would
                // be null.
                recipe_detail_data = new Recipe_Detail_Data(
                        galleryId,
                        title,
                        brief,
                        rating,
                        status,
                        commentNum,
                        viewTimes,
                        bookmarkNum,
                        bookmarked,
                        technique,
                        taste,
                        difficulty,
                        timeRequired,
                        user,
                        avatar,
                        createdDatetime,
                        (List) ((HashMap<String, Object>) data).get("path"),
                        null,
                        null,
                        null,
                        null
                );
                // The gallery type is set here rather than in DataDispatch, because the gallery
                // tag takes a separate branch there.
                recipe_detail_data.setType(AppInfo.ItemTypeOption.gallery);
            } else {
                DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchRecipeDetailDataSet : Missing Param");
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchRecipeDetailDataSet : " + ex.toString());
        }
        return recipe_detail_data;
    }

    /*
     * Dispatch Login Data Set
     * */
    private static Object DispatchLoginDataSet(HashMap<String, Object> input) {
        // Stays null unless all six required keys are present. Callers receive null for an
        // incomplete login answer.
        Login_Data login_data = null;
        try {
            HashMap<String, Object> data = (HashMap<String, Object>) input.get("data");
            // premium, premium_status, user_id, username, password and status are all required.
            // image is the only optional field and defaults to "".
            if (
                    data.containsKey("premium") &&
                            data.containsKey("premium_status") &&
                            data.containsKey("user_id") &&
                            data.containsKey("username") &&
                            data.containsKey("password") &&
                            data.containsKey("status")
                    ) {
                String premium = TypeConversion.ObjectToString(data.get("premium"));
                String premium_status = TypeConversion.ObjectToString(data.get("premium_status"));
                int user_id = TypeConversion.ObjectToInteger(data.get("user_id"));
                String username = TypeConversion.ObjectToString(data.get("username"));
                String password = TypeConversion.ObjectToString(data.get("password"));
                String status = TypeConversion.ObjectToString(data.get("status"));

                String image = "";
                if (data.containsKey("image")) {
                    image = TypeConversion.ObjectToString(data.get("image"));
                }
                login_data = new Login_Data(premium, premium_status, user_id, username, password, status, image);
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchLoginDataSet : " + ex.toString());
        }
        return login_data;
    }

    /*
     * Dispatch Add Bookmark Data Set
     * */
    private static Object DispatchAddBookmarkDataSet(HashMap<String, Object> input) {
        // Only "status" is read. A response without it returns null, and a non-map "data" throws a
        // ClassCastException that is logged, also giving null.
        Bookmark_Data bookmark_Data = null;
        try {
            HashMap<String, Object> data = (HashMap<String, Object>) input.get("data");
            if (
                    data.containsKey("status")
                    ) {
                String status = TypeConversion.ObjectToString(data.get("status"));
                bookmark_Data = new Bookmark_Data(status);
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchLoginDataSet : " + ex.toString());
        }
        return bookmark_Data;
    }

    /*
     * Dispatch Search Data Set
     * */
    private static Object DispatchSearchingDataSet(HashMap<String, Object> input) {
        // Returns null unless "data" is a non-empty map holding both "type" and "items". A search
        // answer is a single page, so the page and the page count are both fixed at 1.0.
        API_Listing_Data returnData = null;
        try {
            if (input.containsKey("data")) {
                HashMap<String, Object> data = (HashMap<String, Object>) input.get("data");
                if (!data.isEmpty() && data.containsKey("type") && data.containsKey("items")) {
                    AppInfo.ItemTypeOption itemType;
                    try {
                        // The same "type" string feeds both the item type enum and the listing
                        // type enum. Each falls back to other on its own when the name does not
                        // match one of its constants.
                        itemType = AppInfo.ItemTypeOption.valueOf(TypeConversion.ObjectToString(data.get("type")));
                    } catch (Exception ex) {
                        itemType = AppInfo.ItemTypeOption.other;
                    }

                    AppInfo.ItemListingTypes listingType;
                    try {
                        listingType = AppInfo.ItemListingTypes.valueOf(TypeConversion.ObjectToString(data.get("type")));
                    } catch (Exception ex) {
                        listingType = AppInfo.ItemListingTypes.other;
                    }

                    returnData = new API_Listing_Data(
                            itemType,
                            "",
                            listingType,
                            1.0,
                            1.0
                    );

                    ArrayList<HashMap<String, Object>> items = (ArrayList<HashMap<String, Object>>) data.get("items");
                    // Every row is stored with item type other, and with empty status and avatar,
                    // whatever the response holds. Each row is added inside its own try, so a bad
                    // row is logged and skipped.
                    for (HashMap<String, Object> item : items) {
                        try {
                            returnData.addItem(
                                    TypeConversion.ObjectToInteger(item.get("item_id")),
                                    AppInfo.ItemTypeOption.other,
                                    TypeConversion.ObjectToString(item.get("title")),
                                    TypeConversion.ObjectToString(item.get("brief")),
                                    "",
                                    TypeConversion.ObjectToDouble(item.get("view_times")),
                                    TypeConversion.ObjectToString(item.get("user")),
                                    "",
                                    TypeConversion.ObjectToString(item.get("created_datetime")),
                                    TypeConversion.ObjectToString(item.get("path")),
                                    TypeConversion.ObjectToDouble(item.get("comment")),
                                    TypeConversion.ObjectToDouble(item.get("bookmark_num"))
                            );
                        } catch (Exception ex) {
                            DebugHelper.PrintErrorMessage("DispatchSearchingDataSet (each item) : " + ex.getMessage());
                        }
                    }
                }
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("DispatchSearchingDataSet : " + ex.getMessage());
        }
        return returnData;
    }

    /*
     * Dispatch Meal Planner Result Data Set
     * */
    private static Object DispatchMealPlannerResultDataSet(HashMap<String, Object> input) {
        // Stays null unless at least one item is found, so an empty result set and a malformed one
        // look the same to the caller.
        Meal_Planner_Result_Listing_Data returnData = null;
        try {
            if (input.containsKey("data")) {
                Object object = input.get("data");
                ArrayList<Object> items = new ArrayList<>();
                // Two data layouts are accepted. In the first, "data" is a list whose first
                // element is the item list, for example [[itemA, itemB]], giving two items. In the
                // second, "data" is a map whose "item" key holds the item list. Elements after the
                // first in the list layout are ignored.
                if (object instanceof ArrayList && !((ArrayList) object).isEmpty()) {
                    Object temp = ((ArrayList) object).get(0);
                    if (temp instanceof ArrayList && !((ArrayList) temp).isEmpty()) {
                        items.addAll((ArrayList<Object>) temp);
                    } else {
                        DebugHelper.PrintMessage("DispatchMealPlannerResultDataSet : No items found !", isDebug);
                    }
                } else if (object instanceof HashMap) {
                    Object temp = ((HashMap) object).get("item");
                    if (temp instanceof ArrayList && !((ArrayList) temp).isEmpty()) {
                        items.addAll((ArrayList<Object>) temp);
                    } else {
                        DebugHelper.PrintMessage("DispatchMealPlannerResultDataSet : No items found !", isDebug);
                    }
                } else {
                    DebugHelper.PrintMessage("DispatchMealPlannerResultDataSet : No correct data found !", isDebug);
                }
                if (!items.isEmpty()) {
                    // Paging is read from the top level of the input, next to "data", not from
                    // inside it. If either key is missing or a conversion throws, the no-argument
                    // constructor is used instead.
                    if (input.containsKey("current_page") && input.containsKey("total_page_num")) {
                        try {
                            returnData = new Meal_Planner_Result_Listing_Data(
                                    TypeConversion.ObjectToInteger(input.get("current_page")),
                                    TypeConversion.ObjectToInteger(input.get("total_page_num"))
                            );
                        } catch (Exception ex) {
                            returnData = new Meal_Planner_Result_Listing_Data();
                        }
                    } else {
                        returnData = new Meal_Planner_Result_Listing_Data();
                    }
                    for (Object item : items) {
                        // An item is either a wrapper holding an "item_detail" map or the detail
                        // map itself. Other elements are logged and skipped.
                        if (item instanceof HashMap && ((HashMap) item).containsKey("item_detail")) {
                            try {
                                Object item_detail = ((HashMap) item).get("item_detail");
                                if (item_detail instanceof HashMap) {
                                    // The five put calls write into the response's own item_detail
                                    // map. user and rating are among the keys
                                    // DispatchRecipeDetailDataSet requires, so setting them to ""
                                    // lets planner items pass its key check even when the planner
                                    // response omits them.
                                    HashMap<String, Object> tempMap = new LinkedHashMap<>();
                                    ((HashMap) item_detail).put("user", "");
                                    ((HashMap) item_detail).put("comment_num", "");
                                    ((HashMap) item_detail).put("view_times", "");
                                    ((HashMap) item_detail).put("bookmark_num", "");
                                    ((HashMap) item_detail).put("rating", "");
                                    // The detail map is wrapped under "data" because
                                    // DispatchRecipeDetailDataSet reads its map from that key.
                                    // Items it rejects with null are left out of the result.
                                    tempMap.put("data", item_detail);
                                    Object recipe_detail_data = DispatchRecipeDetailDataSet(tempMap);
                                    if (recipe_detail_data != null && recipe_detail_data instanceof Recipe_Detail_Data) {
                                        returnData.addItem((Recipe_Detail_Data) recipe_detail_data);
                                    }
                                }
                            } catch (Exception ex) {
                                DebugHelper.PrintErrorMessage("DispatchMealPlannerResultDataSet : " + ex.getMessage());
                            }
                        } else if (item instanceof HashMap) {
                            ((HashMap) item).put("user", "");
                            ((HashMap) item).put("comment_num", "");
                            ((HashMap) item).put("view_times", "");
                            ((HashMap) item).put("bookmark_num", "");
                            ((HashMap) item).put("rating", "");
                            // This is the same path as the wrapped case, except the whole item map
                            // is reused and mutated, not an inner item_detail. The five
                            // placeholder keys are written before the wrapper is made.
                            HashMap<String, Object> tempMap = new LinkedHashMap<>();
                            tempMap.put("data", item);
                            Object recipe_detail_data = DispatchRecipeDetailDataSet(tempMap);
                            if (recipe_detail_data != null && recipe_detail_data instanceof Recipe_Detail_Data) {
                                returnData.addItem((Recipe_Detail_Data) recipe_detail_data);
                            }
                        } else {
                            DebugHelper.PrintMessage("DispatchMealPlannerResultDataSet : Incorrect Item Format !", isDebug);
                        }
                    }
                } else {
                    DebugHelper.PrintMessage("DispatchMealPlannerResultDataSet : No items found !", isDebug);
                }
            } else {
                DebugHelper.PrintMessage("DispatchMealPlannerResultDataSet : No data found !", isDebug);
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("DispatchMealPlannerResultDataSet : " + ex.getMessage());
        }
        return returnData;
    }

    /*
    * Dispatch Inspiration Data Set
    * */
    private static Object DispatchInspirationResults(HashMap<String, Object> input) {
        // Stays null unless "data" is a non-empty map that holds both paging keys. The title and
        // listing type are fixed because the response does not carry them.
        API_Listing_Data api_listing_data = null;
        try {
            if (input.containsKey("data")) {
                Object object = input.get("data");
                if (object instanceof HashMap && !((HashMap) object).isEmpty() && ((HashMap) object).containsKey("total_page_num") && ((HashMap) object).containsKey("current_page")) {
                    api_listing_data = new API_Listing_Data(
                            AppInfo.ItemTypeOption.recipe,
                            "Inspiration results",
                            AppInfo.ItemListingTypes.recipe,
                            TypeConversion.ObjectToInteger(((HashMap) object).get("current_page")),
                            TypeConversion.ObjectToInteger(((HashMap) object).get("total_page_num"))
                    );
                    // Items are the map's other entries rather than a list, so every entry is
                    // scanned, the paging entries included. For example, {"current_page":1,
                    // "total_page_num":3, "0":{...}, "1":{...}} yields two items and logs the two
                    // paging entries as incorrect format. HashMap iteration order is unspecified,
                    // so items may not arrive in server order.
                    for (Object eachItem : ((HashMap) object).entrySet()) {
                        try {
                            if (eachItem instanceof Map.Entry && ((Map.Entry) eachItem).getValue() instanceof HashMap) {
                                Object itemInfo = ((Map.Entry) eachItem).getValue();
                                // All seven keys are required. Entries missing any of them are
                                // logged and skipped, not filled with defaults.
                                if (
                                        ((HashMap) itemInfo).containsKey("item_id") &&
                                                ((HashMap) itemInfo).containsKey("title") &&
                                                ((HashMap) itemInfo).containsKey("item_type") &&
                                                ((HashMap) itemInfo).containsKey("path") &&
                                                ((HashMap) itemInfo).containsKey("comment") &&
                                                ((HashMap) itemInfo).containsKey("view_times") &&
                                                ((HashMap) itemInfo).containsKey("bookmark_num")
                                        ) {
                                    try {
                                        int item_id = TypeConversion.ObjectToInteger(((HashMap) itemInfo).get("item_id"));
                                        AppInfo.ItemTypeOption item_type;
                                        try {
                                            item_type = AppInfo.ItemTypeOption.valueOf(
                                                    TypeConversion.ObjectToString(((HashMap) itemInfo).get("item_type"))
                                            );
                                        } catch (Exception ex) {
                                            item_type = AppInfo.ItemTypeOption.other;
                                        }
                                        // Inspiration rows carry no brief, status, user, avatar or
                                        // creation time, so those slots are filled with "".
                                        api_listing_data.addItem(
                                                item_id,
                                                item_type,
                                                TypeConversion.ObjectToString(((HashMap) itemInfo).get("title")),
                                                "",
                                                "",
                                                TypeConversion.ObjectToDouble(((HashMap) itemInfo).get("view_times")),
                                                "",
                                                "",
                                                "",
                                                TypeConversion.ObjectToString(((HashMap) itemInfo).get("path")),
                                                TypeConversion.ObjectToDouble(((HashMap) itemInfo).get("comment")),
                                                TypeConversion.ObjectToDouble(((HashMap) itemInfo).get("bookmark_num"))
                                        );
                                    } catch (Exception ex) {
                                        DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchInspirationResults : Item fails to be added into list - " + ex.getMessage());
                                    }
                                } else {
                                    DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchInspirationResults : ItemInfo Data param Missing !", isDebug);
                                }
                            } else {
                                DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchInspirationResults : Incorrect itemInfo format !", isDebug);
                            }
                        } catch (Exception ex) {
                            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchInspirationResults : ItemInfo error - " + ex.getMessage());
                        }
                    }
                } else {
                    DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchInspirationResults : Data param Missing !", isDebug);
                }
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchInspirationResults : Data error - " + ex.getMessage());
        }
        return api_listing_data;
    }

    /*
     * Dispatch Promotion Coupon Listing Data Set
     * */
    private static Object DispatchPromotionCouponListingDataSet(HashMap<String, Object> input) {
        // Stays null unless "data" is a non-empty map with current_page and total_page_num. Once
        // made, the holder is returned even if no entry qualifies as an item.
        Promotion_Listing_Data returnData = null;
        try {
            if (input.containsKey("data")) {
                Object object = input.get("data");
                if (object instanceof Map && !((Map) object).isEmpty() && ((Map) object).containsKey("current_page") && ((Map) object).containsKey("total_page_num")) {

                    int current_page = TypeConversion.ObjectToInteger(((Map) object).get("current_page"));
                    int total_page_num = TypeConversion.ObjectToInteger(((Map) object).get("total_page_num"));
                    returnData = new Promotion_Listing_Data(current_page, total_page_num);

                    // This uses the same entry-scan layout as the inspiration results. Items are
                    // map values beside the paging keys, so the two paging entries fail the map
                    // test and are logged as Missing Param. Item order follows HashMap iteration.
                    for (Map.Entry entry : ((Set<Map.Entry>) ((Map) object).entrySet())) {
                        Object info = entry.getValue();
                        // An entry becomes a promotion item only if it is a map holding all seven
                        // keys. Each item is built in its own try, so one bad value drops only
                        // that item.
                        if (info instanceof Map && ((Map) info).containsKey("subtitle") && ((Map) info).containsKey("id") && ((Map) info).containsKey("type") && ((Map) info).containsKey("image") && ((Map) info).containsKey("index") && ((Map) info).containsKey("expdate") && ((Map) info).containsKey("title")) {
                            try {
                                int id = TypeConversion.ObjectToInteger(((Map) info).get("id"));
                                String type = TypeConversion.ObjectToString(((Map) info).get("type"));
                                String image = TypeConversion.ObjectToString(((Map) info).get("image"));
                                int index = TypeConversion.ObjectToInteger(((Map) info).get("index"));
                                String expdate = TypeConversion.ObjectToString(((Map) info).get("expdate"));
                                String title = TypeConversion.ObjectToString(((Map) info).get("title"));
                                String subtitle = TypeConversion.ObjectToString(((Map) info).get("subtitle"));

                                Promotion_Listing_Item promotion_listing_item = new Promotion_Listing_Item(id, type, image, index, expdate, title, subtitle);
                                returnData.addItem(promotion_listing_item);
                            } catch (Exception ex) {
                                DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchPromotionCouponListingDataSet : " + ex.getMessage());
                            }
                        } else {
                            DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchPromotionCouponListingDataSet : Missing Param", isDebug);
                        }
                    }
                } else {
                    DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchPromotionCouponListingDataSet : Empty Data Set", isDebug);
                }
            } else {
                DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchPromotionCouponListingDataSet : Incorrect Data format ！", isDebug);
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchPromotionCouponListingDataSet : " + ex.getMessage());
        }
        return returnData;
    }

    /*
     * Dispatch Premium Chef Listing Data Set
     * */
    private static Object DispatchPremiumChefListingDataSet(HashMap<String, Object> input) {
        // Unlike the promotion listing, paging uses "page" and "num_pages", and items sit in a
        // real list under "item". The holder is only created when that value is an ArrayList, so a
        // missing item list gives null.
        Chef_Listing_Data returnData = null;
        try {
            if (input.containsKey("data")) {
                Object object = input.get("data");
                if (object instanceof Map && !((Map) object).isEmpty() && ((Map) object).containsKey("page") && ((Map) object).containsKey("num_pages")) {

                    int page = TypeConversion.ObjectToInteger(((Map) object).get("page"));
                    int num_pages = TypeConversion.ObjectToInteger(((Map) object).get("num_pages"));
                    // search_key is read but not required, so a response without it still builds a
                    // listing.
                    String search_key = TypeConversion.ObjectToString(((Map) object).get("search_key"));

                    Object item = ((Map) object).get("item");
                    if (item instanceof ArrayList) {
                        returnData = new Chef_Listing_Data(page, num_pages, search_key);

                        for (Object info : ((ArrayList) item)) {
                            // Chefs need all five keys: chef_id, chef_name, intro, path and
                            // avatar. A row missing one is logged and skipped, not defaulted.
                            if (info instanceof Map && ((Map) info).containsKey("chef_id") && ((Map) info).containsKey("chef_name") && ((Map) info).containsKey("intro") && ((Map) info).containsKey("path") && ((Map) info).containsKey("avatar")) {
                                try {
                                    int chef_id = TypeConversion.ObjectToInteger(((Map) info).get("chef_id"));
                                    String chef_name = TypeConversion.ObjectToString(((Map) info).get("chef_name"));
                                    String intro = TypeConversion.ObjectToString(((Map) info).get("intro"));
                                    String path = TypeConversion.ObjectToString(((Map) info).get("path"));
                                    String avatar = TypeConversion.ObjectToString(((Map) info).get("avatar"));

                                    Chef_Listing_Item chefListingItem = new Chef_Listing_Item(chef_id, chef_name,
                                            intro, path, avatar);
                                    returnData.addItem(chefListingItem);
                                } catch (Exception ex) {
                                    DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchPremiumChefListingDataSet : " + ex.getMessage());
                                }
                            } else {
                                DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchPremiumChefListingDataSet : Missing Param", isDebug);
                            }
                        }
                    } else {
                        DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchPremiumChefListingDataSet : Incorrect item format ", isDebug);
                    }
                } else {
                    DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchPremiumChefListingDataSet : Empty Data Set", isDebug);
                }
            } else {
                DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchPremiumChefListingDataSet : Incorrect Data format ！", isDebug);
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchPremiumChefListingDataSet : " + ex.getMessage());
        }
        return returnData;
    }

    /*
     * Dispatch Premium Tips Listing Data Set
     * */
    private static Object DispatchPremiumTipsListingDataSet(HashMap<String, Object> input) {
        // Same shape as the chef listing, except items live under "items", plural. The holder
        // exists only when that value is a list.
        Tips_Listing_Data returnData = null;
        try {
            if (input.containsKey("data")) {
                Object object = input.get("data");
                if (object instanceof Map && !((Map) object).isEmpty() && ((Map) object).containsKey("page") && ((Map) object).containsKey("num_pages")) {
                    int page = TypeConversion.ObjectToInteger(((Map) object).get("page"));
                    int num_pages = TypeConversion.ObjectToInteger(((Map) object).get("num_pages"));

                    Object item = ((Map) object).get("items");
                    if (item instanceof ArrayList) {
                        returnData = new Tips_Listing_Data(page, num_pages);

                        for (Object info : ((ArrayList) item)) {
                            // A row needs tips_id, bookmark_num, title, path, comment_num and
                            // view_times. A row that fails is logged and skipped, and the rows
                            // around it are kept.
                            if (info instanceof Map && ((Map) info).containsKey("tips_id") & ((Map) info).containsKey("bookmark_num") && ((Map) info).containsKey("title") && ((Map) info).containsKey("path") && ((Map) info).containsKey("comment_num") && ((Map) info).containsKey("view_times")) {
                                try {
                                    int tips_id = TypeConversion.ObjectToInteger(((Map) info).get("tips_id"));
                                    String title = TypeConversion.ObjectToString(((Map) info).get("title"));
                                    String path = TypeConversion.ObjectToString(((Map) info).get("path"));
                                    int comment_num = TypeConversion.ObjectToInteger(((Map) info).get("comment_num"));
                                    int view_times = TypeConversion.ObjectToInteger(((Map) info).get("view_times"));
                                    int bookmark_num = TypeConversion.ObjectToInteger(((Map) info).get("bookmark_num"));

                                    Tips_Listing_Item tips_listing_item = new Tips_Listing_Item(tips_id, title, path, comment_num, view_times, bookmark_num);
                                    returnData.addItem(tips_listing_item);
                                } catch (Exception ex) {
                                    DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchPremiumTipsListingDataSet : " + ex.getMessage());
                                }
                            } else {
                                DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchPremiumTipsListingDataSet : Missing Param", isDebug);
                            }
                        }
                    } else {
                        DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchPremiumTipsListingDataSet : Incorrect item format ", isDebug);
                    }
                } else {
                    DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchPremiumTipsListingDataSet : Empty Data Set", isDebug);
                }
            } else {
                DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchPremiumTipsListingDataSet : Incorrect Data format ！", isDebug);
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchPremiumTipsListingDataSet : " + ex.getMessage());
        }
        return returnData;
    }

    /*
     * Dispatch Premium Recipe Listing Data Set
     * */
    private static Object DispatchPremiumRecipeListingDataSet(HashMap<String, Object> input) {
        // Items live under "item" as in the chef listing, and search_key is read without being
        // required. The holder is created only once the item value is confirmed to be a list.
        Premium_Recipe_Listing_Data returnData = null;
        try {
            if (input.containsKey("data")) {
                Object object = input.get("data");
                if (object instanceof Map && !((Map) object).isEmpty() && ((Map) object).containsKey("page") && ((Map) object).containsKey("num_pages")) {

                    int page = TypeConversion.ObjectToInteger(((Map) object).get("page"));
                    int num_pages = TypeConversion.ObjectToInteger(((Map) object).get("num_pages"));
                    String search_key = TypeConversion.ObjectToString(((Map) object).get("search_key"));
                    Object item = ((Map) object).get("item");
                    if (item instanceof ArrayList) {
                        returnData = new Premium_Recipe_Listing_Data(page, num_pages, search_key);

                        for (Object info : ((ArrayList) item)) {
                            if (info instanceof Map && ((Map) info).containsKey("premium_recipe_id") && ((Map) info).containsKey("bookmark") && ((Map) info).containsKey("title") && ((Map) info).containsKey("path") && ((Map) info).containsKey("rating") && ((Map) info).containsKey("view_times")) {
                                try {
                                    int premium_recipe_id = TypeConversion.ObjectToInteger(((Map) info).get("premium_recipe_id"));
                                    String title = TypeConversion.ObjectToString(((Map) info).get("title"));
                                    String path = TypeConversion.ObjectToString(((Map) info).get("path"));
                                    int rating = TypeConversion.ObjectToInteger(((Map) info).get("rating"));
                                    int view_times = TypeConversion.ObjectToInteger(((Map) info).get("view_times"));
                                    // The sixth constructor value is read from "bookmark_num".
                                    int bookmark = TypeConversion.ObjectToInteger(((Map) info).get("bookmark_num"));

                                    Premium_Recipe_Listing_Item premium_recipe_listing_item = new Premium_Recipe_Listing_Item(premium_recipe_id, title, path, rating, view_times, bookmark);
                                    returnData.addItem(premium_recipe_listing_item);
                                } catch (Exception ex) {
                                    DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchPremiumRecipeListingDataSet : " + ex.getMessage());
                                }
                            } else {
                                DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchPremiumRecipeListingDataSet : Missing Param", isDebug);
                            }
                        }
                    } else {
                        DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchPremiumRecipeListingDataSet : Incorrect item format ", isDebug);
                    }
                } else {
                    DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchPremiumRecipeListingDataSet : Empty Data Set", isDebug);
                }
            } else {
                DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchPremiumRecipeListingDataSet : Incorrect Data format ！", isDebug);
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchPremiumRecipeListingDataSet : " + ex.getMessage());
        }
        return returnData;
    }

    /*
     * Dispatch Premium Coupon Listing Data Set
     * */
    private static Object DispatchPremiumCouponListingDataSet(HashMap<String, Object> input) {
        // The holder is created before the item list is checked. If "items" is missing or not a
        // list, the for-each throws into the outer catch, and the caller still gets an empty
        // listing with its paging instead of null.
        Premium_Coupon_Listing_Data returnData = null;
        try {
            if (input.containsKey("data")) {
                Object object = input.get("data");
                if (object instanceof Map && !((Map) object).isEmpty() && ((Map) object).containsKey("page") && ((Map) object).containsKey("num_pages")) {
                    Object item = ((Map) object).get("items");

                    int page = TypeConversion.ObjectToInteger(((Map) object).get("page"));
                    int num_pages = TypeConversion.ObjectToInteger(((Map) object).get("num_pages"));
                    returnData = new Premium_Coupon_Listing_Data(page, num_pages);

                    for (Object info : ((ArrayList) item)) {
                        // Each coupon needs all eleven keys. A coupon missing one is logged and
                        // skipped, and AddItem is only reached for complete coupons.
                        if (info instanceof Map && ((Map) info).containsKey("coupon_id") && ((Map) info).containsKey("restaurant_id") && ((Map) info).containsKey("quota") && ((Map) info).containsKey("limit_quota") && ((Map) info).containsKey("image") && ((Map) info).containsKey("short_image") && ((Map) info).containsKey("expdate") && ((Map) info).containsKey("title") && ((Map) info).containsKey("subtitle") && ((Map) info).containsKey("type") && ((Map) info).containsKey("quota_type")) {
                            try {
                                int coupon_id = TypeConversion.ObjectToInteger(((Map) info).get("coupon_id"));
                                int restaurant_id = TypeConversion.ObjectToInteger(((Map) info).get("restaurant_id"));
                                int quota = TypeConversion.ObjectToInteger(((Map) info).get("quota"));
                                int limit_quota = TypeConversion.ObjectToInteger(((Map) info).get("limit_quota"));
                                String quota_type = TypeConversion.ObjectToString(((Map) info).get("quota_type"));
                                String image = TypeConversion.ObjectToString(((Map) info).get("image"));
                                String short_image = TypeConversion.ObjectToString(((Map) info).get("short_image"));
                                String expdate = TypeConversion.ObjectToString(((Map) info).get("expdate"));
                                String title = TypeConversion.ObjectToString(((Map) info).get("title"));
                                String subtitle = TypeConversion.ObjectToString(((Map) info).get("subtitle"));
                                String type = TypeConversion.ObjectToString(((Map) info).get("type"));

                                // The constructor order does not match the order of the
                                // required-key check, so any added field must follow the
                                // Premium_Coupon_Listing_Item constructor. quota_type, for
                                // example, comes right after limit_quota.
                                Premium_Coupon_Listing_Item premium_coupon_listing_item = new Premium_Coupon_Listing_Item(coupon_id,
                                        restaurant_id, quota, limit_quota, quota_type, image, short_image, expdate, title,
                                        subtitle, type);
                                returnData.AddItem(premium_coupon_listing_item);
                            } catch (Exception ex) {
                                DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchPremiumCouponListingDataSet : " + ex.getMessage());
                            }
                        } else {
                            DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchPremiumCouponListingDataSet : Missing Param", isDebug);
                        }
                    }
                } else {
                    DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchPremiumCouponListingDataSet : Incorrect Format", isDebug);
                }
            } else {
                DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchPremiumCouponListingDataSet : Empty Data", isDebug);
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchPremiumCouponListingDataSet : " + ex.getMessage());
        }
        return returnData;
    }

    /*
     * Dispatch Premium Chef Data Set
     * */
    private static Object DispatchPremiumChefDataSet(HashMap<String, Object> input) {
        // Needs twelve header keys including "items". Once the header is built, the holder is
        // returned even if the item list is malformed or an item fails partway; the rows added
        // before the failure are kept.
        Chef_Detail_Data returnData = null;
        try {
            if (input.containsKey("data")) {
                Object object = input.get("data");
                if (object instanceof HashMap && ((HashMap) object).containsKey("chef_id") && ((HashMap) object).containsKey("restaurant_id") && ((HashMap) object).containsKey("restaurant_name") && ((HashMap) object).containsKey("chef_name") && ((HashMap) object).containsKey("intro") && ((HashMap) object).containsKey("intro_video_image") && ((HashMap) object).containsKey("intro_video") && ((HashMap) object).containsKey("image") && ((HashMap) object).containsKey("icon") && ((HashMap) object).containsKey("coupon_id") && ((HashMap) object).containsKey("coupon_short_image") && ((HashMap) object).containsKey("items")) {
                    int chef_id = TypeConversion.ObjectToInteger(((HashMap) object).get("chef_id"));
                    String chef_name = TypeConversion.ObjectToString(((HashMap) object).get("chef_name"));
                    int restaurant_id = TypeConversion.ObjectToInteger(((HashMap) object).get("restaurant_id"));
                    String restaurant_name = TypeConversion.ObjectToString(((HashMap) object).get("restaurant_name"));
                    String intro = TypeConversion.ObjectToString(((HashMap) object).get("intro"));
                    String intro_image = TypeConversion.ObjectToString(((HashMap) object).get("intro_video_image"));
                    String intro_video = TypeConversion.ObjectToString(((HashMap) object).get("intro_video"));
                    String image = TypeConversion.ObjectToString(((HashMap) object).get("image"));
                    String icon = TypeConversion.ObjectToString(((HashMap) object).get("icon"));
                    int premiumCouponId = TypeConversion.ObjectToInteger(((HashMap) object).get("coupon_id"));
                    String premiumCouponImage = TypeConversion.ObjectToString(((HashMap) object).get("coupon_short_image"));

                    returnData = new Chef_Detail_Data(chef_id, chef_name, restaurant_id, restaurant_name, intro, intro_image, intro_video, image, icon, premiumCouponId, premiumCouponImage);

                    Object item = ((HashMap) object).get("items");
                    // The rows have no key check. A missing key reaches TypeConversion as null,
                    // and an exception there ends the loop but keeps the rows already added.
                    // Elements that are not maps are skipped without logging.
                    if (item instanceof ArrayList) {
                        for (Object info : ((ArrayList) item)) {
                            if (info instanceof HashMap) {
                                int item_id = TypeConversion.ObjectToInteger(((HashMap) info).get("item_id"));
                                int view_times = TypeConversion.ObjectToInteger(((HashMap) info).get("view_times"));
                                String title = TypeConversion.ObjectToString(((HashMap) info).get("title"));
                                String brief = TypeConversion.ObjectToString(((HashMap) info).get("brief"));
                                String user = TypeConversion.ObjectToString(((HashMap) info).get("user"));
                                String created_datetime = TypeConversion.ObjectToString(((HashMap) info).get("created_datetime"));
                                String path = TypeConversion.ObjectToString(((HashMap) info).get("path"));
                                String item_type = TypeConversion.ObjectToString(((HashMap) info).get("item_type"));
                                int rating = TypeConversion.ObjectToInteger(((HashMap) info).get("rating"));
                                int bookmark = TypeConversion.ObjectToInteger(((HashMap) info).get("bookmark"));
                                int comment = TypeConversion.ObjectToInteger(((HashMap) info).get("comment"));

                                Item_Belong_Chef_Data item_belong_chef_data = new Item_Belong_Chef_Data(item_id, view_times, title,
                                        brief, user, created_datetime, path, item_type, rating, bookmark, comment);
                                returnData.addItemBelong(item_belong_chef_data);
                            }
                        }
                    } else {
                        DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchPremiumChefDataSet : Incorrect Item format", isDebug);
                    }
                } else {
                    DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchPremiumChefDataSet : Missing Param", isDebug);
                }
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchPremiumChefDataSet : " + ex.getMessage());
        }
        return returnData;
    }

    /*
     * Dispatch District Data Set
     * */
    private static Object DispatchDistrictDataSet(HashMap<String, Object> input) {
        // The raw list is handed to District_Data unchanged, so its element format is checked
        // there, not here. A non-list "data" gives null.
        District_Data returnData = null;
        try {
            if (input.containsKey("data")) {
                Object object = input.get("data");
                if (object instanceof ArrayList) {
                    returnData = new District_Data((ArrayList) object);
                } else {
                    DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchDistrictDataSet : Incorrect Data format", isDebug);
                }
            } else {
                DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchDistrictDataSet : Empty Data", isDebug);
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchDistrictDataSet : " + ex.getMessage());
        }
        return returnData;
    }

    /*
     * Dispatch Cuisine Data Set
     * */
    private static Object DispatchCuisineDataSet(HashMap<String, Object> input) {
        // Same pattern as districts: the whole "data" list goes to Cuisine_Data, and anything else
        // gives null.
        Cuisine_Data returnData = null;
        try {
            if (input.containsKey("data")) {
                Object object = input.get("data");
                if (object instanceof ArrayList) {
                    returnData = new Cuisine_Data((ArrayList) object);
                } else {
                    DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchCuisineDataSet : Incorrect Data format", isDebug);
                }
            } else {
                DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchCuisineDataSet : Empty Data", isDebug);
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchCuisineDataSet : " + ex.getMessage());
        }
        return returnData;
    }

    /*
     * Dispatch Promotion Detail Data
     * */
    private static Object DispatchPromotionDetailData(HashMap<String, Object> input) {
        // The response is a list, but only the first element holding all ten keys is returned.
        // Later elements are ignored, and null comes back if none qualifies.
        try {
            if (input.containsKey("data")) {
                Object object = input.get("data");
                if (object instanceof ArrayList) {
                    for (Object item : ((ArrayList) object)) {
                        if (item instanceof HashMap) {
                            // Every one of the ten keys must be present, and each element failing
                            // this is logged and the scan goes on. "terms" is read into the
                            // constructor's term argument.
                            if (((HashMap) item).containsKey("id") && ((HashMap) item).containsKey("type") && ((HashMap) item).containsKey("code") && ((HashMap) item).containsKey("terms") && ((HashMap) item).containsKey("image") && ((HashMap) item).containsKey("index") && ((HashMap) item).containsKey("expdate") && ((HashMap) item).containsKey("title") && ((HashMap) item).containsKey("subtitle") && ((HashMap) item).containsKey("url")) {
                                int id = TypeConversion.ObjectToInteger(((HashMap) item).get("id"));
                                String type = TypeConversion.ObjectToString(((HashMap) item).get("type"));
                                String code = TypeConversion.ObjectToString(((HashMap) item).get("code"));
                                String term = TypeConversion.ObjectToString(((HashMap) item).get("terms"));
                                String image = TypeConversion.ObjectToString(((HashMap) item).get("image"));
                                int index = TypeConversion.ObjectToInteger(((HashMap) item).get("index"));
                                String expdate = TypeConversion.ObjectToString(((HashMap) item).get("expdate"));
                                String title = TypeConversion.ObjectToString(((HashMap) item).get("title"));
                                String subtitle = TypeConversion.ObjectToString(((HashMap) item).get("subtitle"));
                                String url = TypeConversion.ObjectToString(((HashMap) item).get("url"));

                                return new Promotion_Detail_Data(id, type, code, term, image, index, expdate, title, subtitle, url);
                            } else {
                                DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchPromotionDetailData : Missing Para", isDebug);
                            }
                        } else {
                            DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchPromotionDetailData : Item incorrect Data format", isDebug);
                        }
                    }
                } else {
                    DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchPromotionDetailData : Data Incorrect Data format", isDebug);
                }
            } else {
                DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchPromotionDetailData : Empty Data", isDebug);
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchPromotionDetailData : " + ex.getMessage());
        }
        return null;
    }

    /*
     * Dispatch List My Coupon Data
     * */
    private static Object DispatchListMyCouponData(HashMap<String, Object> input) {
        // Uses the entry-scan layout: coupons are map values next to the paging keys. The holder
        // is returned once paging is present, even if it ends up with no coupons.
        try {
            if (input.containsKey("data")) {
                Object object = input.get("data");
                if (object instanceof HashMap && ((HashMap) object).containsKey("total_page_num") && ((HashMap) object).containsKey("current_page")) {
                    My_Coupon_Listing_Data returnData = new My_Coupon_Listing_Data(
                            TypeConversion.ObjectToInteger(((HashMap) object).get("current_page")),
                            TypeConversion.ObjectToInteger(((HashMap) object).get("total_page_num")));

                    for (Object itemInfo : ((HashMap) object).entrySet()) {
                        if (itemInfo instanceof Map.Entry) {
                            Object item = ((Map.Entry) itemInfo).getValue();
                            // The paging entries and any incomplete coupon maps fail this test and
                            // are logged as Missing Para. Coupon order follows HashMap iteration,
                            // not the server's order.
                            if (item instanceof HashMap && ((HashMap) item).containsKey("coupon_id") && ((HashMap) item).containsKey("title") && ((HashMap) item).containsKey("subtitle") && ((HashMap) item).containsKey("image") && ((HashMap) item).containsKey("expdate") && ((HashMap) item).containsKey("used")) {
                                int coupon_id = TypeConversion.ObjectToInteger(((HashMap) item).get("coupon_id"));
                                String title = TypeConversion.ObjectToString(((HashMap) item).get("title"));
                                String subtitle = TypeConversion.ObjectToString(((HashMap) item).get("subtitle"));
                                String image = TypeConversion.ObjectToString(((HashMap) item).get("image"));
                                String date = TypeConversion.ObjectToString(((HashMap) item).get("expdate"));
                                boolean used = TypeConversion.ObjectToBoolean(((HashMap) item).get("used"));
                                returnData.AddItem(new My_Coupon_Listing_Item(coupon_id, title, subtitle, image, date, used));
                            } else {
                                DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchListMyCouponData : Missing Para", isDebug);
                            }
                        } else {
                            DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchListMyCouponData : Item incorrect Data format", isDebug);
                        }
                    }
                    return returnData;
                } else {
                    DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchListMyCouponData : Data Incorrect Data format", isDebug);
                }
            } else {
                DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchListMyCouponData : Empty Data", isDebug);
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchListMyCouponData : " + ex.getMessage());
        }
        return null;
    }

    /*
     * Dispatch Premium Coupon Detail Data
     * */
    private static Object DispatchPremiumCouponDetailData(HashMap<String, Object> input) {
        // Returns a holder only when every detail key is present and both "coupons" and "recipes"
        // are ArrayLists. Otherwise it returns null after a debug message.
        try {
            if (input.containsKey("data")) {
                Object object = input.get("data");
                if (object instanceof HashMap) {
                    if (((HashMap) object).containsKey("coupon_id") && ((HashMap) object).containsKey("restaurant_id") && ((HashMap) object).containsKey("restaurant_name") && ((HashMap) object).containsKey("quota") && ((HashMap) object).containsKey("quota_type") && ((HashMap) object).containsKey("limit_quota") && ((HashMap) object).containsKey("image") && ((HashMap) object).containsKey("short_image") && ((HashMap) object).containsKey("expdate") && ((HashMap) object).containsKey("title") && ((HashMap) object).containsKey("subtitle") && ((HashMap) object).containsKey("address") && ((HashMap) object).containsKey("website") && ((HashMap) object).containsKey("telephone") && ((HashMap) object).containsKey("description") && ((HashMap) object).containsKey("tc") && ((HashMap) object).containsKey("got_coupon") && ((HashMap) object).containsKey("used") && ((HashMap) object).containsKey("coupons") && ((HashMap) object).get("coupons") instanceof ArrayList && ((HashMap) object).containsKey("recipes") && ((HashMap) object).get("recipes") instanceof ArrayList) {
                        int couponId = TypeConversion.ObjectToInteger(((HashMap) object).get("coupon_id"));
                        int restaurantId = TypeConversion.ObjectToInteger(((HashMap) object).get("restaurant_id"));
                        String restaurantName = TypeConversion.ObjectToString(((HashMap) object).get("restaurant_name"));
                        int quota = TypeConversion.ObjectToInteger(((HashMap) object).get("quota"));
                        String quotaType = TypeConversion.ObjectToString(((HashMap) object).get("quota_type"));
                        int limitQuota = TypeConversion.ObjectToInteger(((HashMap) object).get("limit_quota"));
                        String image = TypeConversion.ObjectToString(((HashMap) object).get("image"));
                        String shortImage = TypeConversion.ObjectToString(((HashMap) object).get("short_image"));
                        String expdate = TypeConversion.ObjectToString(((HashMap) object).get("expdate"));
                        String title = TypeConversion.ObjectToString(((HashMap) object).get("title"));
                        String subtitle = TypeConversion.ObjectToString(((HashMap) object).get("subtitle"));
                        String address = TypeConversion.ObjectToString(((HashMap) object).get("address"));
                        String website = TypeConversion.ObjectToString(((HashMap) object).get("website"));
                        String telephone = TypeConversion.ObjectToString(((HashMap) object).get("telephone"));
                        String description = TypeConversion.ObjectToString(((HashMap) object).get("description"));
                        String tc = TypeConversion.ObjectToString(((HashMap) object).get("tc"));
                        String gotCoupon = TypeConversion.ObjectToString(((HashMap) object).get("got_coupon"));
                        boolean used = TypeConversion.ObjectToBoolean(((HashMap) object).get("used"));
                        // Both lists are passed on raw, so checking their elements is left to
                        // Coupon_Detail_Data.
                        ArrayList coupons = (ArrayList) ((HashMap) object).get("coupons");
                        ArrayList recipes = (ArrayList) ((HashMap) object).get("recipes");

                        return new Coupon_Detail_Data(
                                couponId, restaurantId, restaurantName, quota, quotaType, limitQuota, image, shortImage
                                , expdate, title, subtitle, address, website, telephone, description, tc, gotCoupon, used,
                                coupons, recipes
                        );
                    } else {
                        DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchPremiumCouponDetailData : Missing Para", isDebug);
                    }
                } else {
                    DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchPremiumCouponDetailData : Data Incorrect Data format", isDebug);
                }
            } else {
                DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchPremiumCouponDetailData : Empty Data", isDebug);
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchPremiumCouponDetailData : " + ex.getMessage());
        }
        return null;
    }

    /*
     * Dispatch Remove My Coupon Data
     * */
    private static Object DispatchRemoveMyCouponData(HashMap<String, Object> input) {
        // Needs status, title, subtitle, description and image, all read as text. If any is
        // missing the method returns null.
        try {
            if (input.containsKey("data")) {
                Object object = input.get("data");
                if (object instanceof HashMap && ((HashMap) object).containsKey("status") && ((HashMap) object).containsKey("title") && ((HashMap) object).containsKey("subtitle") && ((HashMap) object).containsKey("description") && ((HashMap) object).containsKey("image")) {
                    String status = TypeConversion.ObjectToString(((HashMap) object).get("status"));
                    String title = TypeConversion.ObjectToString(((HashMap) object).get("title"));
                    String subtitle = TypeConversion.ObjectToString(((HashMap) object).get("subtitle"));
                    String description = TypeConversion.ObjectToString(((HashMap) object).get("description"));
                    String image = TypeConversion.ObjectToString(((HashMap) object).get("image"));

                    return new Remove_My_Coupon_Data(status, title, subtitle, description, image);
                } else {
                    DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchPremiumCouponDetailData : Data Incorrect Data format / Missing para", isDebug);
                }
            } else {
                DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchPremiumCouponDetailData : Empty Data", isDebug);
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchRemoveMyCouponData : " + ex.getMessage());
        }
        return null;
    }

    /*
     * Dispatch Save My Coupon Data
     * */
    private static Object DispatchSaveMyCouponData(HashMap<String, Object> input) {
        // All nine keys are required. code_id is kept as text, not converted to an integer.
        try {
            if (input.containsKey("data")) {
                Object object = input.get("data");
                if (object instanceof HashMap && ((HashMap) object).containsKey("status") && ((HashMap) object).containsKey("title") && ((HashMap) object).containsKey("subtitle") && ((HashMap) object).containsKey("description") && ((HashMap) object).containsKey("quota_type") && ((HashMap) object).containsKey("expdate") && ((HashMap) object).containsKey("tc") && ((HashMap) object).containsKey("image") && ((HashMap) object).containsKey("code_id")) {
                    String status = TypeConversion.ObjectToString(((HashMap) object).get("status"));
                    String title = TypeConversion.ObjectToString(((HashMap) object).get("title"));
                    String subtitle = TypeConversion.ObjectToString(((HashMap) object).get("subtitle"));
                    String description = TypeConversion.ObjectToString(((HashMap) object).get("description"));
                    String quotaType = TypeConversion.ObjectToString(((HashMap) object).get("quota_type"));
                    String expdate = TypeConversion.ObjectToString(((HashMap) object).get("expdate"));
                    String tc = TypeConversion.ObjectToString(((HashMap) object).get("tc"));
                    String image = TypeConversion.ObjectToString(((HashMap) object).get("image"));
                    String codeId = TypeConversion.ObjectToString(((HashMap) object).get("code_id"));

                    return new Save_My_Coupon_Data(status, title, subtitle, description, quotaType, expdate, tc, image, codeId);
                } else {
                    DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchSaveMyCouponData : Data Incorrect Data format / Missing para", isDebug);
                }
            } else {
                DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchSaveMyCouponData : Empty Data", isDebug);
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchSaveMyCouponData : " + ex.getMessage());
        }
        return null;
    }

    /*
     * Dispatch Verify Code Data
     * */
    private static Object DispatchVerifyCodeData(HashMap<String, Object> input) {
        // Two result shapes are accepted. A success answer with status, coupon_id and ref_id
        // builds the full holder. An answer with status but without both ids builds the error-only
        // holder from "error". If "data" is missing entirely, the method returns null without a
        // log.
        try {
            if (input.containsKey("data")) {
                Object object = input.get("data");
                if (object instanceof HashMap && ((HashMap) object).containsKey("status") && ((HashMap) object).containsKey("coupon_id") && ((HashMap) object).containsKey("ref_id")) {
                    String status = TypeConversion.ObjectToString(((HashMap) object).get("status"));
                    int couponId = TypeConversion.ObjectToInteger(((HashMap) object).get("coupon_id"));
                    int refId = TypeConversion.ObjectToInteger(((HashMap) object).get("ref_id"));
                    return new Verify_Code_Data(status, couponId, refId);
                } else if (object instanceof HashMap && ((HashMap) object).containsKey("status")) {
                    // "error" is not required here, so a status-only answer reaches the
                    // one-argument constructor with whatever TypeConversion makes of null.
                    String error = TypeConversion.ObjectToString(((HashMap) object).get("error"));
                    return new Verify_Code_Data(error);
                } else {
                    DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchSaveMyCouponData : Empty Data / Incorrect format ", isDebug);
                }
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchVerifyCodeData : " + ex.getMessage());
        }
        return null;
    }

    /*
     * Dispatch Premium Upgrade Data
     * */
    private static Object DispatchPremiumUpgradeData(HashMap<String, Object> input) {
        // "data" must be a list. Elements lacking item_id, path, title or thumbnail are logged and
        // skipped, and the holder is returned even when no element qualifies.
        try {
            if (input.containsKey("data")) {
                Object object = input.get("data");
                if (object instanceof ArrayList) {
                    Premium_Upgrade_Data returnData = new Premium_Upgrade_Data();
                    for (Object each_object : ((ArrayList) object)) {
                        if (each_object instanceof HashMap && ((HashMap) each_object).containsKey("item_id") && ((HashMap) each_object).containsKey("path") && ((HashMap) each_object).containsKey("title") && ((HashMap) each_object).containsKey("thumbnail")) {
                            Premium_Upgrade_Item premium_upgrade_item = new Premium_Upgrade_Item(TypeConversion.ObjectToInteger(((HashMap) each_object).get("item_id")), TypeConversion.ObjectToString(((HashMap) each_object).get("path")), TypeConversion.ObjectToString(((HashMap) each_object).get("title")), TypeConversion.ObjectToString(((HashMap) each_object).get("thumbnail")));
                            returnData.add(premium_upgrade_item);
                        } else {
                            DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchPremiumUpgradeData : Incorrect Premium_Upgrade_Item format ", isDebug);
                        }
                    }
                    return returnData;
                } else {
                    DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchPremiumUpgradeData :  Incorrect Data format ", isDebug);
                }
            } else {
                DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchPremiumUpgradeData : Empty Data", isDebug);
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchPremiumUpgradeData : " + ex.getMessage());
        }
        return null;
    }

    /*
     * Dispatch User Profile Data
     * */
    private static Object DispatchUserProfileData(HashMap<String, Object> input) {
        // Returns a profile only when validation converts to true and userInfo holds all fifteen
        // required keys. A false validation logs the server's error text and returns null. Missing
        // userInfo keys return null with no log.
        try {
            if (input.containsKey("data")) {
                Object object = input.get("data");
                if (object instanceof HashMap) {
                    if (((HashMap) object).containsKey("validation") && ((HashMap) object).containsKey("error") && ((HashMap) object).containsKey("userInfo")) {
                        boolean validation = TypeConversion.ObjectToBoolean(((HashMap) object).get("validation"));
                        if (validation) {
                            Object userObject = ((HashMap) object).get("userInfo");
                            // The required avatar key is spelled "avater", and it is read with the
                            // same spelling below. "country" and "blogger_name" are read later but
                            // are not required.
                            if (userObject instanceof HashMap && ((HashMap) userObject).containsKey("user_id") && ((HashMap) userObject).containsKey("username") && ((HashMap) userObject).containsKey("email") && ((HashMap) userObject).containsKey("avater") && ((HashMap) userObject).containsKey("gender") && ((HashMap) userObject).containsKey("birthday") && ((HashMap) userObject).containsKey("address1") && ((HashMap) userObject).containsKey("address2") && ((HashMap) userObject).containsKey("address3") && ((HashMap) userObject).containsKey("address4") && ((HashMap) userObject).containsKey("country_id") && ((HashMap) userObject).containsKey("income") && ((HashMap) userObject).containsKey("children") && ((HashMap) userObject).containsKey("telephone") && ((HashMap) userObject).containsKey("createdDate")) {
                                // gender is lowercased before storing, so "Male" becomes "male".
                                // If the conversion gives null, toLowerCase throws, the outer
                                // catch logs it, and the profile is null.
                                User_Profile_Data data = new User_Profile_Data(
                                        TypeConversion.ObjectToInteger(((HashMap) userObject).get("user_id")),
                                        TypeConversion.ObjectToString(((HashMap) userObject).get("username")),
                                        TypeConversion.ObjectToString(((HashMap) userObject).get("email")),
                                        TypeConversion.ObjectToString(((HashMap) userObject).get("avater")),
                                        TypeConversion.ObjectToString(((HashMap) userObject).get("gender")).toLowerCase(),
                                        TypeConversion.ObjectToString(((HashMap) userObject).get("birthday")),
                                        TypeConversion.ObjectToString(((HashMap) userObject).get("address1")),
                                        TypeConversion.ObjectToString(((HashMap) userObject).get("address2")),
                                        TypeConversion.ObjectToString(((HashMap) userObject).get("address3")),
                                        TypeConversion.ObjectToString(((HashMap) userObject).get("address4")),
                                        TypeConversion.ObjectToString(((HashMap) userObject).get("country")),
                                        TypeConversion.ObjectToInteger(((HashMap) userObject).get("country_id")),
                                        TypeConversion.ObjectToString(((HashMap) userObject).get("income")),
                                        TypeConversion.ObjectToString(((HashMap) userObject).get("children")),
                                        TypeConversion.ObjectToString(((HashMap) userObject).get("telephone")),
                                        TypeConversion.ObjectToString(((HashMap) userObject).get("blogger_name")),
                                        TypeConversion.ObjectToString(((HashMap) userObject).get("createdDate"))

                                );
                                // region and credit are optional. Their setters are called only
                                // when the keys exist, so otherwise the holder keeps its own
                                // defaults.
                                if (((HashMap) userObject).containsKey("region")) {
                                    data.setRegion(TypeConversion.ObjectToString(((HashMap) userObject).get("region")));
                                }
                                if (((HashMap) userObject).containsKey("credit")) {
                                    data.setCredit(TypeConversion.ObjectToInteger(((HashMap) userObject).get("credit")));
                                }
                                return data;
                            }
                        } else {
                            DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchUserProfileData : " + TypeConversion.ObjectToString(((HashMap) object).get("error")), isDebug);
                        }
                    }
                } else {
                    DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchUserProfileData :  Incorrect Data format ", isDebug);
                }
            } else {
                DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchUserProfileData :  Empty Data ", isDebug);
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchUserProfileData : " + ex.getMessage());
        }
        return null;
    }

    /*
     * Dispatch Bookmark Data
     * */
    private static Object DispatchBookmarkData(HashMap<String, Object> input) {
        // Requires items, total_page_num and current_page. Once "items" is confirmed to be a list,
        // the listing is returned even if every row is skipped.
        try {
            if (input.containsKey("data")) {
                Object object = input.get("data");
                if (object instanceof HashMap) {
                    if (((HashMap) object).containsKey("items") && ((HashMap) object).containsKey("total_page_num") && ((HashMap) object).containsKey("current_page")) {
                        Bookmark_Listing_Data bookmark_listing_data = new Bookmark_Listing_Data(
                                TypeConversion.ObjectToInteger(((HashMap) object).get("current_page")),
                                TypeConversion.ObjectToInteger(((HashMap) object).get("total_page_num"))
                        );
                        if (((HashMap) object).containsKey("items")) {
                            Object items = ((HashMap) object).get("items");
                            if (items instanceof ArrayList) {
                                for (Object item : ((ArrayList) items)) {
                                    // A row needs item, item_id, title and path. bookmark_num and
                                    // view_times are read without being required, and incomplete
                                    // rows are skipped without logging.
                                    if (item instanceof HashMap && ((HashMap) item).containsKey("item") && ((HashMap) item).containsKey("item_id") && ((HashMap) item).containsKey("title") && ((HashMap) item).containsKey("path")) {
                                        //{item type, item_id, title, bookmark_num, view_times, path}
                                        AppInfo.ItemTypeOption itemTypeOption;
                                        try {
                                            // "item" holds the item's type name and is kept twice:
                                            // once parsed into the enum and once as raw text in
                                            // the row.
                                            itemTypeOption = AppInfo.ItemTypeOption.valueOf(TypeConversion.ObjectToString(((HashMap) item).get("item")));
                                        } catch (Exception ex) {
                                            itemTypeOption = AppInfo.ItemTypeOption.other;
                                        }
                                        // The listing-level type is overwritten for each valid
                                        // row, so afterwards it holds the type of the last valid
                                        // row. With mixed rows of recipe then video it ends as
                                        // video, and with no valid rows the constructor's default
                                        // stays.
                                        bookmark_listing_data.setItemType(itemTypeOption);
                                        Bookmark_Listing_Item bookmark_listing_item = new Bookmark_Listing_Item(
                                                TypeConversion.ObjectToString(((HashMap) item).get("item")),
                                                TypeConversion.ObjectToInteger(((HashMap) item).get("item_id")),
                                                TypeConversion.ObjectToString(((HashMap) item).get("title")),
                                                TypeConversion.ObjectToString(((HashMap) item).get("path")),
                                                TypeConversion.ObjectToDouble(((HashMap) item).get("bookmark_num")),
                                                TypeConversion.ObjectToDouble(((HashMap) item).get("view_times"))
                                        );
                                        bookmark_listing_data.add(bookmark_listing_item);
                                    }
                                }
                                return bookmark_listing_data;
                            } else {
                                DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchBookmarkData : Incorrect item format ", isDebug);
                            }
                        } else {
                            DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchBookmarkData : Empty item ", isDebug);
                        }
                    }
                } else {
                    DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchBookmarkData :  Incorrect Data format ", isDebug);
                }
            } else {
                DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchBookmarkData :  Empty Data ", isDebug);
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchBookmarkData : " + ex.getMessage());
        }
        return null;
    }

    /*
     * Dispatch Listing My Stuff Data
     * */
    private static Object DispatchListingMyStuffData(HashMap<String, Object> input) {
        //{total, page, total_page_num, items : [ id, title, content, author, status, view_times, bookmark_num, image ], type }
        try {
            // The returned holder needs all five top-level keys and an "items" list. The listing
            // type comes from "type", and page numbers and the total are kept as Doubles.
            if (input.containsKey("data")) {
                Object object = input.get("data");
                if (object instanceof HashMap) {
                    if (
                            ((HashMap) object).containsKey("total") &&
                                    ((HashMap) object).containsKey("page") &&
                                    ((HashMap) object).containsKey("total_page_num") &&
                                    ((HashMap) object).containsKey("items") &&
                                    ((HashMap) object).containsKey("type")
                            ) {
                        AppInfo.ItemTypeOption itemTypeOption;
                        try {
                            // A type name that is not an ItemTypeOption constant falls back to
                            // other instead of failing the whole listing.
                            itemTypeOption = AppInfo.ItemTypeOption.valueOf(TypeConversion.ObjectToString(((HashMap) object).get("type")));
                        } catch (Exception ex) {
                            itemTypeOption = AppInfo.ItemTypeOption.other;
                        }
                        List_My_Stuff_Data list_my_stuff_data = new List_My_Stuff_Data(
                                itemTypeOption,
                                TypeConversion.ObjectToDouble(((HashMap) object).get("page")),
                                TypeConversion.ObjectToDouble(((HashMap) object).get("total_page_num")),
                                TypeConversion.ObjectToDouble(((HashMap) object).get("total"))
                        );
                        if (((HashMap) object).containsKey("items")) {
                            Object items = ((HashMap) object).get("items");
                            if (items instanceof ArrayList) {
                                for (Object item : ((ArrayList) items)) {
                                    // Each row needs all eight keys. Rows missing any are skipped
                                    // without logging.
                                    if (
                                            item instanceof HashMap &&
                                                    ((HashMap) item).containsKey("id") &&
                                                    ((HashMap) item).containsKey("title") &&
                                                    ((HashMap) item).containsKey("content") &&
                                                    ((HashMap) item).containsKey("author") &&
                                                    ((HashMap) item).containsKey("status") &&
                                                    ((HashMap) item).containsKey("view_times") &&
                                                    ((HashMap) item).containsKey("bookmark_num") &&
                                                    ((HashMap) item).containsKey("image")
                                            ) {
                                        List_My_Stuff_Item list_my_stuff_item = new List_My_Stuff_Item(
                                                TypeConversion.ObjectToInteger(((HashMap) item).get("id")),
                                                TypeConversion.ObjectToString(((HashMap) item).get("title")),
                                                TypeConversion.ObjectToString(((HashMap) item).get("content")),
                                                TypeConversion.ObjectToString(((HashMap) item).get("author")),
                                                TypeConversion.ObjectToString(((HashMap) item).get("status")),
                                                TypeConversion.ObjectToDouble(((HashMap) item).get("view_times")),
                                                TypeConversion.ObjectToDouble(((HashMap) item).get("bookmark_num")),
                                                TypeConversion.ObjectToString(((HashMap) item).get("image"))
                                        );
                                        // "cnt" is optional. When absent, setCnt is not called and
                                        // the row keeps the holder's default.
                                        if (((HashMap) item).containsKey("cnt")) {
                                            list_my_stuff_item.setCnt(TypeConversion.ObjectToDouble(((HashMap) item).get("cnt")));
                                        }
                                        list_my_stuff_data.add(list_my_stuff_item);
                                    }
                                }
                                return list_my_stuff_data;
                            } else {
                                DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchListingMyStuffData : Incorrect item format ", isDebug);
                            }
                        } else {
                            DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchListingMyStuffData : Empty item ", isDebug);
                        }
                    } else {
                        DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchListingMyStuffData : Listing Data Missing ", isDebug);
                    }
                } else {
                    DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchListingMyStuffData :  Incorrect Data format ", isDebug);
                }
            } else {
                DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchListingMyStuffData :  Empty Data ", isDebug);
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchListingMyStuffData : " + ex.getMessage());
        }
        return null;
    }

    /*
     * Dispatch User Cellphone Unbind Data
     * */
    private static Object DispatchUserCellphoneUnbindData(HashMap<String, Object> input) {
        // Never returns null. A missing "data", a missing status or error key, or any thrown
        // exception all lead to the fallback holder. Exceptions here are caught and dropped
        // without any log line.
        try {
            if (input.containsKey("data")) {
                Object object = input.get("data");
                if (object instanceof HashMap && ((HashMap) object).containsKey("error") && ((HashMap) object).containsKey("status")) {
                    return (new User_Cellphone_Unbind_Return_Data(
                            TypeConversion.ObjectToString(((HashMap) object).get("status")),
                            TypeConversion.ObjectToString(((HashMap) object).get("error"))
                    ));
                }
            }
        } catch (Exception ex) {
        }
        // This fallback has an empty status and fixed error text, so callers can show the message
        // without a null check.
        return (new User_Cellphone_Unbind_Return_Data(
                "",
                "Server respond error!"
        ));
    }

    /*
     * Dispatch User Cellphone Bind Data
     * */
    private static Object DispatchUserCellphoneBindData(HashMap<String, Object> input) {
        // A success needs error, status, 3p and 3status together. Any gap falls through to the
        // fallback holder below.
        try {
            if (input.containsKey("data")) {
                Object object = input.get("data");
                if (object instanceof HashMap) {
                    if (
                            ((HashMap) object).containsKey("error") &&
                                    ((HashMap) object).containsKey("status") &&
                                    ((HashMap) object).containsKey("3p") &&
                                    ((HashMap) object).containsKey("3status")
                            ) {
                        return (new User_Cellphone_Bind_Return_Data(
                                TypeConversion.ObjectToString(((HashMap) object).get("status")),
                                TypeConversion.ObjectToString(((HashMap) object).get("error")),
                                TypeConversion.ObjectToString(((HashMap) object).get("3p")),
                                TypeConversion.ObjectToString(((HashMap) object).get("3status"))
                        ));
                    } else {
                        DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchUserCellphoneBindData : missing param ", isDebug);
                    }
                } else {
                    DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchUserCellphoneBindData : Incorrect data format ", isDebug);
                }
            } else {
                DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchUserCellphoneBindData : empty data format ", isDebug);
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchUserCellphoneBindData : " + ex.getMessage());
        }
        // The fallback fills status with "", error and 3status with fixed error text, and 3p with
        // "F".
        return (new User_Cellphone_Bind_Return_Data(
                "",
                "Server respond error!",
                "F",
                "Server respond error!"
        ));
    }

    /*
     * Dispatch Get 3HK SMS Code Verify Data
     * */
    private static Object DispatchGet3hkSmsCodeVerifyData(HashMap<String, Object> input) {
        // Needs both status and error. Anything else returns the fallback with an empty status and
        // fixed error text.
        try {
            if (input.containsKey("data")) {
                Object object = input.get("data");
                if (object instanceof HashMap) {
                    if (
                            ((HashMap) object).containsKey("error") &&
                                    ((HashMap) object).containsKey("status")
                            ) {
                        return (new Get_3HK_SMScode_Verify_Return_Data(
                                TypeConversion.ObjectToString(((HashMap) object).get("status")),
                                TypeConversion.ObjectToString(((HashMap) object).get("error"))
                        ));
                    } else {
                        DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchGet3hkSmsCodeVerifyData : missing param ", isDebug);
                    }
                } else {
                    DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchGet3hkSmsCodeVerifyData : Incorrect data format ", isDebug);
                }
            } else {
                DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchGet3hkSmsCodeVerifyData : empty data format ", isDebug);
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchGet3hkSmsCodeVerifyData : " + ex.getMessage());
        }
        return (new Get_3HK_SMScode_Verify_Return_Data(
                "",
                "Server respond error!"
        ));
    }

    /*
     * Dispatch Edit Profile Data
     * */
    private static Object DispatchEditProfileData(HashMap<String, Object> input) {
        // Only the error text is read. When both "error_message" and "error" exist,
        // "error_message" wins; when neither exists, the fallback message is returned.
        try {
            if (input.containsKey("data")) {
                Object object = input.get("data");
                if (object instanceof HashMap) {
                    if (
                            (((HashMap) object).containsKey("error_message") || ((HashMap) object).containsKey("error"))
                            ) {
                        if (((HashMap) object).containsKey("error_message")) {
                            return (new Edit_Profile_Return_Data(
                                    TypeConversion.ObjectToString(((HashMap) object).get("error_message"))
                            ));
                        } else if (((HashMap) object).containsKey("error")) {
                            return (new Edit_Profile_Return_Data(
                                    TypeConversion.ObjectToString(((HashMap) object).get("error"))
                            ));
                        }

                    } else {
                        DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchEditProfileData : missing param ", isDebug);
                    }
                } else {
                    DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchEditProfileData : Incorrect data format ", isDebug);
                }
            } else {
                DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchEditProfileData : empty data format ", isDebug);
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchEditProfileData : " + ex.getMessage());
        }
        return (new Edit_Profile_Return_Data(
                TypeConversion.ObjectToString(
                        "Server respond error!"
                )
        ));
    }

    /*
     * Dispatch Splash Data
     * */
    private static Object DispatchSplashData(HashMap<String, Object> input) {
        // Needs debug, otheruser_open, status and version. Any gap returns a holder of four empty
        // strings rather than null.
        try {
            if (input.containsKey("data")) {
                Object object = input.get("data");
                if (object instanceof HashMap) {
                    if (
                            ((HashMap) object).containsKey("debug") &&
                                    ((HashMap) object).containsKey("otheruser_open") &&
                                    ((HashMap) object).containsKey("status") &&
                                    ((HashMap) object).containsKey("version")
                            ) {
                        return (new Splash_Data(
                                TypeConversion.ObjectToString(((HashMap) object).get("debug")),
                                TypeConversion.ObjectToString(((HashMap) object).get("otheruser_open")),
                                TypeConversion.ObjectToString(((HashMap) object).get("status")),
                                TypeConversion.ObjectToString(((HashMap) object).get("version"))
                        ));
                    } else {
                        DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchSplashData : missing param ", isDebug);
                    }
                } else {
                    DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchSplashData : Incorrect data format ", isDebug);
                }
            } else {
                DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchSplashData : empty data format ", isDebug);
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchSplashData : " + ex.getMessage());
        }
        return (new Splash_Data(
                "",
                "",
                ""
                , ""
        ));
    }

    /*
     * Dispatch Register Data
     * */
    private static Object DispatchRegisterData(HashMap<String, Object> input) {
        // Needs status, user and error_message. The third constructor argument is always "",
        // because this response carries no value for it.
        try {
            if (input.containsKey("data")) {
                Object object = input.get("data");
                if (object instanceof HashMap) {
                    if (
                            ((HashMap) object).containsKey("status") &&
                                    ((HashMap) object).containsKey("user") &&
                                    ((HashMap) object).containsKey("error_message")
                            ) {
                        return (new Register_Return_Data(
                                TypeConversion.ObjectToString(((HashMap) object).get("status")),
                                TypeConversion.ObjectToString(((HashMap) object).get("user")),
                                "",
                                TypeConversion.ObjectToString(((HashMap) object).get("error_message"))
                        ));
                    } else {
                        DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchRegisterData : missing param ", isDebug);
                    }
                } else {
                    DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchRegisterData : Incorrect data format ", isDebug);
                }
            } else {
                DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchRegisterData : empty data format ", isDebug);
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchRegisterData : " + ex.getMessage());
        }
        // The failure result is a holder with all four fields empty, so an empty status stands for
        // a missing or malformed answer.
        return (new Register_Return_Data(
                "",
                "",
                ""
                , ""
        ));
    }

    /*
     * Dispatch Forgot Password Data
     * */
    private static Object DispatchForgotPasswordData(HashMap<String, Object> input) {
        // Only "status" is required. A missing status gives a holder whose status is "".
        try {
            if (input.containsKey("data")) {
                Object object = input.get("data");
                if (object instanceof HashMap) {
                    if (
                            ((HashMap) object).containsKey("status")
                            ) {
                        return (new Forgot_Password_Data(
                                TypeConversion.ObjectToString(((HashMap) object).get("status"))
                        ));
                    } else {
                        DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchForgotPasswordData : missing param ", isDebug);
                    }
                } else {
                    DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchForgotPasswordData : Incorrect data format ", isDebug);
                }
            } else {
                DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchForgotPasswordData : empty data format ", isDebug);
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchForgotPasswordData : " + ex.getMessage());
        }
        return (new Forgot_Password_Data(
                ""
        ));
    }

    /*
     * Dispatch Request Email Change
     * */
    private static Object DispatchRequestEmailChange(HashMap<String, Object> input) {
        // "status" must be a String instance and "error" must be present. A numeric status fails
        // the check even though it could be turned into text.
        try {
            if (input.containsKey("data")) {
                Object object = input.get("data");
                if (object instanceof HashMap) {
                    if (
                            ((HashMap) object).containsKey("status") && ((HashMap) object).get("status") instanceof String
                                    && ((HashMap) object).containsKey("error")
                            ) {
                        String status = String.valueOf(((HashMap) object).get("status"));
                        String error = "";
                        // "error" may be a list or a string. For a list only the first message is
                        // kept, so ["Email used", "Retry"] gives "Email used". An empty list
                        // throws, and the method returns the fallback. Any other type leaves error
                        // as "".
                        if (((HashMap) object).get("error") instanceof ArrayList) {
                            error = String.valueOf(((ArrayList) ((HashMap) object).get("error")).get(0));
                        } else if (((HashMap) object).get("error") instanceof String) {
                            error = String.valueOf(((HashMap) object).get("error"));
                        }
                        return (new Request_Email_Change_Return_Data(
                                status, error
                        ));
                    } else {
                        DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchRequestEmailChange : missing param ", isDebug);
                    }
                } else {
                    DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchRequestEmailChange : Incorrect data format ", isDebug);
                }
            } else {
                DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchRequestEmailChange : empty data format ", isDebug);
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchRequestEmailChange : " + ex.getMessage());
        }
        return (new Forgot_Password_Data(
                ""
        ));
    }

    /*
     * Dispatch Comment Data
     * */
    private static Object DispatchCommentData(HashMap<String, Object> input) {
        // Created before parsing, so this method always returns a list holder, possibly empty.
        Comment_Listing_Data returnData = new Comment_Listing_Data();
        try {
            if (input.containsKey("data")) {
                Object object = input.get("data");
                if (object instanceof ArrayList) {
                    // Comments are built without any key check, and elements that are not maps are
                    // skipped silently. If a conversion throws partway, the outer catch logs it
                    // and the comments added before it are kept.
                    for (Object o : (ArrayList) object) {
                        if (o instanceof HashMap) {
                            Comment_Item comment_item = new Comment_Item(
                                    TypeConversion.ObjectToInteger(((HashMap) o).get("user_id")),
                                    TypeConversion.ObjectToString(((HashMap) o).get("email")),
                                    TypeConversion.ObjectToString(((HashMap) o).get("name")),
                                    TypeConversion.ObjectToString(((HashMap) o).get("avatar")),
                                    TypeConversion.ObjectToInteger(((HashMap) o).get("rating")),
                                    TypeConversion.ObjectToString(((HashMap) o).get("comment")),
                                    TypeConversion.ObjectToString(((HashMap) o).get("updated_datetime"))
                            );
                            returnData.add(comment_item);
                        }
                    }
                } else {
                    DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchCommentData : Incorrect data format ", isDebug);
                }
            } else {
                DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchCommentData : empty data format ", isDebug);
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchCommentData : " + ex.getMessage());
        }
        return (returnData);
    }

    /*
     * Dispatch Post Comment Return Data
     * */
    private static Object DispatchPostCommentReturnData(HashMap<String, Object> input) {
        // Starts as a holder with an empty status and is replaced only when "status" is present. A
        // missing key therefore still returns a holder.
        Post_Comment_Return_Data returnData = new Post_Comment_Return_Data(
                ""
        );
        try {
            if (input.containsKey("data")) {
                Object object = input.get("data");
                if (object instanceof HashMap) {
                    if (
                            ((HashMap) object).containsKey("status")
                            ) {
                        returnData = new Post_Comment_Return_Data(
                                TypeConversion.ObjectToString(((HashMap) object).get("status"))
                        );
                    }
                } else {
                    DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchPostCommentReturnData : Incorrect data format ", isDebug);
                }
            } else {
                DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchPostCommentReturnData : empty data format ", isDebug);
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchPostCommentReturnData : " + ex.getMessage());
        }
        return (returnData);
    }

    /*
     * Dispatch User Level Return Data
     * */
    private static Object DispatchUserLevelReturnData(HashMap<String, Object> input) {
        // Stays null until user_level holds user_id, current_level, level_details and details.
        // After that the holder is returned even if a nested conversion throws, keeping the levels
        // and details added up to that point.
        User_Level_Data returnData = null;
        try {
            if (input.containsKey("data")) {
                Object object = input.get("data");
                if (object instanceof HashMap) {
                    if (
                            ((HashMap) object).containsKey("user_level")
                            ) {
                        Object user_level = ((HashMap) object).get("user_level");
                        if (user_level instanceof HashMap &&
                                ((HashMap) user_level).containsKey("user_id") &&
                                ((HashMap) user_level).containsKey("current_level") &&
                                ((HashMap) user_level).containsKey("level_details") &&
                                ((HashMap) user_level).containsKey("details")
                                ) {
                            returnData = new User_Level_Data(
                                    TypeConversion.ObjectToInteger(((HashMap) user_level).get("user_id")),
                                    TypeConversion.ObjectToInteger(((HashMap) user_level).get("current_level"))
                            );
                            Object level_details = ((HashMap) user_level).get("level_details");
                            // A "level_details" value that is not a list is skipped without
                            // logging, and the holder keeps no levels.
                            if (level_details instanceof ArrayList) {
                                for (Object Tlevel_detail : (ArrayList) level_details) {
                                    // A level needs all twelve keys, upgrade_action included.
                                    // Incomplete levels are logged and left out.
                                    if (Tlevel_detail instanceof HashMap &&
                                            ((HashMap) Tlevel_detail).containsKey("level_id") &&
                                            ((HashMap) Tlevel_detail).containsKey("level_name") &&
                                            ((HashMap) Tlevel_detail).containsKey("index") &&
                                            ((HashMap) Tlevel_detail).containsKey("image") &&
                                            ((HashMap) Tlevel_detail).containsKey("image_no_color") &&
                                            ((HashMap) Tlevel_detail).containsKey("pink_box_image") &&
                                            ((HashMap) Tlevel_detail).containsKey("coupon_image") &&
                                            ((HashMap) Tlevel_detail).containsKey("desc") &&
                                            ((HashMap) Tlevel_detail).containsKey("coupon") &&
                                            ((HashMap) Tlevel_detail).containsKey("created_datetime") &&
                                            ((HashMap) Tlevel_detail).containsKey("updated_datetime") &&
                                            ((HashMap) Tlevel_detail).containsKey("upgrade_action")
                                            ) {
                                        Level_Detail level_detail = new Level_Detail(
                                                TypeConversion.ObjectToInteger(((HashMap) Tlevel_detail).get("level_id")),
                                                TypeConversion.ObjectToString(((HashMap) Tlevel_detail).get("level_name")),
                                                TypeConversion.ObjectToInteger(((HashMap) Tlevel_detail).get("index")),
                                                TypeConversion.ObjectToString(((HashMap) Tlevel_detail).get("image")),
                                                TypeConversion.ObjectToString(((HashMap) Tlevel_detail).get("image_no_color")),
                                                TypeConversion.ObjectToString(((HashMap) Tlevel_detail).get("pink_box_image")),
                                                TypeConversion.ObjectToString(((HashMap) Tlevel_detail).get("coupon_image")),
                                                TypeConversion.ObjectToString(((HashMap) Tlevel_detail).get("desc")),
                                                TypeConversion.ObjectToString(((HashMap) Tlevel_detail).get("coupon")),
                                                TypeConversion.ObjectToString(((HashMap) Tlevel_detail).get("created_datetime")),
                                                TypeConversion.ObjectToString(((HashMap) Tlevel_detail).get("updated_datetime"))
                                        );
                                        // Each complete action is attached to its level before the
                                        // level is added. A non-list upgrade_action is logged, and
                                        // the level is still added with no actions.
                                        Object upgrade_actions = ((HashMap) Tlevel_detail).get("upgrade_action");
                                        if (upgrade_actions instanceof ArrayList) {
                                            for (Object o : (ArrayList) upgrade_actions) {
                                                if (o instanceof HashMap) {
                                                    // Actions missing any of the eight keys are skipped
                                                    // without a log; only elements that are not maps are
                                                    // logged.
                                                    if (
                                                            ((HashMap) o).containsKey("level_id") &&
                                                                    ((HashMap) o).containsKey("level_action_id") &&
                                                                    ((HashMap) o).containsKey("name") &&
                                                                    ((HashMap) o).containsKey("desc") &&
                                                                    ((HashMap) o).containsKey("need_times") &&
                                                                    ((HashMap) o).containsKey("image_for_step_ready") &&
                                                                    ((HashMap) o).containsKey("image_for_step_not_ready") &&
                                                                    ((HashMap) o).containsKey("real_need_times")
                                                            ) {
                                                        int levelId = TypeConversion.ObjectToInteger(((HashMap) o).get("level_id"));
                                                        int levelActionId = TypeConversion.ObjectToInteger(((HashMap) o).get("level_action_id"));
                                                        String name = TypeConversion.ObjectToString(((HashMap) o).get("name"));
                                                        String desc = TypeConversion.ObjectToString(((HashMap) o).get("desc"));
                                                        int needTimes = TypeConversion.ObjectToInteger(((HashMap) o).get("need_times"));
                                                        String imageForStepReady = TypeConversion.ObjectToString(((HashMap) o).get("image_for_step_ready"));
                                                        String imageForStepNotReady = TypeConversion.ObjectToString(((HashMap) o).get("image_for_step_not_ready"));
                                                        Upgrade_Action upgrade_action = new Upgrade_Action(levelId,
                                                                levelActionId, name, desc, needTimes, imageForStepReady,
                                                                imageForStepNotReady, TypeConversion.ObjectToInteger(((HashMap) o).get("real_need_times"))
                                                        );
                                                        level_detail.addUpgrade_actions(upgrade_action);
                                                    }
                                                } else {
                                                    DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchUserLevelReturnData : Incorrect upgrade_action format ", isDebug);
                                                }
                                            }
                                        } else {
                                            DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchUserLevelReturnData : Incorrect upgrade_actions format ", isDebug);
                                        }
                                        returnData.addLevel_Detail(level_detail);
                                    } else {
                                        DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchUserLevelReturnData : Incorrect level_detail format ", isDebug);
                                    }
                                }
                            }
                            // "details" is the user's per-action progress list. Each entry needs
                            // count, level_action_id, name, image and available_level_id.
                            Object details = ((HashMap) user_level).get("details");
                            if (details instanceof ArrayList) {
                                for (Object o : (ArrayList) details) {
                                    if (o instanceof HashMap &&
                                            ((HashMap) o).containsKey("count") &&
                                            ((HashMap) o).containsKey("level_action_id") &&
                                            ((HashMap) o).containsKey("name") &&
                                            ((HashMap) o).containsKey("image") &&
                                            ((HashMap) o).containsKey("available_level_id")
                                            ) {
                                        int count = TypeConversion.ObjectToInteger(((HashMap) o).get("count"));
                                        int levelActionId = TypeConversion.ObjectToInteger(((HashMap) o).get("level_action_id"));
                                        String name = TypeConversion.ObjectToString(((HashMap) o).get("name"));
                                        String image = TypeConversion.ObjectToString(((HashMap) o).get("image"));
                                        Detail detail = new Detail(
                                                count,
                                                levelActionId,
                                                name,
                                                image,
                                                TypeConversion.ObjectToInteger(((HashMap) o).get("available_level_id"))
                                        );
                                        returnData.addDetail(detail);
                                    } else {
                                        DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchUserLevelReturnData : Incorrect detail format ", isDebug);
                                    }
                                }
                            } else {
                                DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchUserLevelReturnData : Incorrect details format ", isDebug);
                            }
                        } else {
                            DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchUserLevelReturnData : Incorrect level format ", isDebug);
                        }
                    } else {
                        DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchUserLevelReturnData : Incorrect data format ", isDebug);
                    }
                } else {
                    DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchUserLevelReturnData : Incorrect data format ", isDebug);
                }
            } else {
                DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchUserLevelReturnData : empty data format ", isDebug);
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchUserLevelReturnData : " + ex.getMessage());
        }
        return (returnData);
    }

    /*
     * Dispatch Level Listing Return Data
     * */
    private static Object DispatchLevelListingReturnData(HashMap<String, Object> input) {
        // Returns a holder once "level_listing" is a list, and null otherwise. Levels and their
        // actions follow the same key rules as in DispatchUserLevelReturnData.
        try {
            if (input.containsKey("data")) {
                Object object = input.get("data");
                if (object instanceof HashMap) {
                    if (((HashMap) object).containsKey("level_listing")) {
                        Object level_listing = ((HashMap) object).get("level_listing");
                        if (level_listing instanceof ArrayList) {
                            // "error" is optional and defaults to "", so a listing without it
                            // still builds.
                            String error = "";
                            if (((HashMap) object).containsKey("error")) {
                                error = TypeConversion.ObjectToString(((HashMap) object).get("error"));
                            }
                            Level_Listing_Data returnData = new Level_Listing_Data(error);
                            for (Object each_level_listing_data : (ArrayList) level_listing) {
                                if (each_level_listing_data instanceof HashMap &&
                                        ((HashMap) each_level_listing_data).containsKey("level_id") &&
                                        ((HashMap) each_level_listing_data).containsKey("level_name") &&
                                        ((HashMap) each_level_listing_data).containsKey("index") &&
                                        ((HashMap) each_level_listing_data).containsKey("image") &&
                                        ((HashMap) each_level_listing_data).containsKey("image_no_color") &&
                                        ((HashMap) each_level_listing_data).containsKey("pink_box_image") &&
                                        ((HashMap) each_level_listing_data).containsKey("coupon_image") &&
                                        ((HashMap) each_level_listing_data).containsKey("desc") &&
                                        ((HashMap) each_level_listing_data).containsKey("coupon") &&
                                        ((HashMap) each_level_listing_data).containsKey("created_datetime") &&
                                        ((HashMap) each_level_listing_data).containsKey("updated_datetime") &&
                                        ((HashMap) each_level_listing_data).containsKey("upgrade_action")
                                        ) {
                                    Level_Detail level_detail = new Level_Detail(TypeConversion.ObjectToInteger(((HashMap) each_level_listing_data).get("level_id")),
                                            TypeConversion.ObjectToString(((HashMap) each_level_listing_data).get("level_name")),
                                            TypeConversion.ObjectToInteger(((HashMap) each_level_listing_data).get("index")),
                                            TypeConversion.ObjectToString(((HashMap) each_level_listing_data).get("image")),
                                            TypeConversion.ObjectToString(((HashMap) each_level_listing_data).get("image_no_color")),
                                            TypeConversion.ObjectToString(((HashMap) each_level_listing_data).get("pink_box_image")),
                                            TypeConversion.ObjectToString(((HashMap) each_level_listing_data).get("coupon_image")),
                                            TypeConversion.ObjectToString(((HashMap) each_level_listing_data).get("desc")),
                                            TypeConversion.ObjectToString(((HashMap) each_level_listing_data).get("coupon")),
                                            TypeConversion.ObjectToString(((HashMap) each_level_listing_data).get("created_datetime")),
                                            TypeConversion.ObjectToString(((HashMap) each_level_listing_data).get("updated_datetime"))
                                    );
                                    Object upgrade_actions = ((HashMap) each_level_listing_data).get("upgrade_action");
                                    if (upgrade_actions instanceof ArrayList) {
                                        for (Object upgrade_action : (ArrayList) upgrade_actions) {
                                            // An incomplete action is logged and skipped. The
                                            // level keeps the actions that did qualify and is
                                            // added afterwards.
                                            if (upgrade_action instanceof HashMap &&
                                                    ((HashMap) upgrade_action).containsKey("level_id") &&
                                                    ((HashMap) upgrade_action).containsKey("level_action_id") &&
                                                    ((HashMap) upgrade_action).containsKey("name") &&
                                                    ((HashMap) upgrade_action).containsKey("desc") &&
                                                    ((HashMap) upgrade_action).containsKey("need_times") &&
                                                    ((HashMap) upgrade_action).containsKey("image_for_step_ready") &&
                                                    ((HashMap) upgrade_action).containsKey("image_for_step_not_ready") &&
                                                    ((HashMap) upgrade_action).containsKey("real_need_times")
                                                    ) {
                                                Upgrade_Action _upgrade_action = new Upgrade_Action(TypeConversion.ObjectToInteger(((HashMap) upgrade_action).get("level_id")),
                                                        TypeConversion.ObjectToInteger(((HashMap) upgrade_action).get("level_action_id")),
                                                        TypeConversion.ObjectToString(((HashMap) upgrade_action).get("name")),
                                                        TypeConversion.ObjectToString(((HashMap) upgrade_action).get("desc")),
                                                        TypeConversion.ObjectToInteger(((HashMap) upgrade_action).get("need_times")),
                                                        TypeConversion.ObjectToString(((HashMap) upgrade_action).get("image_for_step_ready")),
                                                        TypeConversion.ObjectToString(((HashMap) upgrade_action).get("image_for_step_not_ready")),
                                                        TypeConversion.ObjectToInteger(((HashMap) upgrade_action).get("real_need_times"))
                                                );
                                                level_detail.addUpgrade_actions(_upgrade_action);
                                            } else {
                                                DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchLevelListingReturnData : Incorrect upgrade_action item format ", isDebug);
                                            }
                                        }
                                    } else {
                                        DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchLevelListingReturnData : Incorrect upgrade_actions format ", isDebug);
                                    }
                                    returnData.addLevel_Detail_Data(level_detail);
                                } else {
                                    DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchLevelListingReturnData : Incorrect level_listing item format ", isDebug);
                                }
                            }
                            return (returnData);
                        } else {
                            DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchLevelListingReturnData : Incorrect level_listing format ", isDebug);
                        }
                    } else {
                        DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchLevelListingReturnData : Missing level_listing data ", isDebug);
                    }
                } else {
                    DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchLevelListingReturnData : Incorrect data format ", isDebug);
                }
            } else {
                DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchLevelListingReturnData : empty data format ", isDebug);
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchLevelListingReturnData : " + ex.getMessage());
        }
        return null;
    }

    /*
     * Dispatch Update Profile Avatar CallBack Data
     * */
    private static Object DispatchUpdateProfileAvatarCallBackData(HashMap<String, Object> input) {
        // Needs validation, status, error and return_path, all kept as text. Any failure returns
        // the fallback holder instead of null.
        try {
            if (input.containsKey("data")) {
                Object object = input.get("data");
                if (object instanceof HashMap) {
                    if (
                            ((HashMap) object).containsKey("validation") &&
                                    ((HashMap) object).containsKey("status") &&
                                    ((HashMap) object).containsKey("error") &&
                                    ((HashMap) object).containsKey("return_path")
                            ) {
                        return (new Update_Profile_Avatar_CallBack_Data(
                                TypeConversion.ObjectToString(((HashMap) object).get("validation")),
                                TypeConversion.ObjectToString(((HashMap) object).get("status")),
                                TypeConversion.ObjectToString(((HashMap) object).get("error")),
                                TypeConversion.ObjectToString(((HashMap) object).get("return_path"))
                        ));
                    } else {
                        DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchLevelListingReturnData : Incorrect data format ", isDebug);
                    }
                } else {
                    DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchLevelListingReturnData : Incorrect data format ", isDebug);
                }
            } else {
                DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchLevelListingReturnData : empty data format ", isDebug);
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchLevelListingReturnData : " + ex.getMessage());
        }
        // The fallback puts "Internal Error" in the third slot, the error slot, and leaves
        // validation, status and return_path empty.
        return (new Update_Profile_Avatar_CallBack_Data(
                "",
                "",
                "Internal Error",
                ""
        ));
    }

    /*
     * Dispatch Get User Mission Coupons CallBack Data
     * */
    private static Object DispatchGetUserMissionCouponsCallBackData(HashMap<String, Object> input) {
        // Declared without a value because every path either returns inside the try or reaches the
        // fallback assignment after it.
        User_Level_Mission_Coupons_Data returnData;
        try {
            if (input.containsKey("data")) {
                Object object = input.get("data");
                if (object instanceof HashMap) {
                    if (
                            ((HashMap) object).containsKey("validation") &&
                                    ((HashMap) object).containsKey("error") &&
                                    ((HashMap) object).containsKey("coupon")
                            ) {
                        returnData = new User_Level_Mission_Coupons_Data(
                                TypeConversion.ObjectToString(((HashMap) object).get("validation")),
                                TypeConversion.ObjectToString(((HashMap) object).get("error"))
                        );
                        // A "coupon" value that is not a list is skipped, and the holder is
                        // returned with validation and error but no items.
                        if (((HashMap) object).get("coupon") instanceof ArrayList) {
                            for (Object o : (ArrayList) ((HashMap) object).get("coupon")) {
                                // A coupon needs all seven keys. Incomplete entries are dropped
                                // without logging.
                                if (o instanceof HashMap &&
                                        ((HashMap) o).containsKey("level_gift_card_record_id") &&
                                        ((HashMap) o).containsKey("user_id") &&
                                        ((HashMap) o).containsKey("level_id") &&
                                        ((HashMap) o).containsKey("gift_card_number") &&
                                        ((HashMap) o).containsKey("created_datetime") &&
                                        ((HashMap) o).containsKey("status") &&
                                        ((HashMap) o).containsKey("end_date")
                                        ) {
                                    returnData.addMissionCouponItem(new User_Level_Mission_Coupons_Item(
                                                    TypeConversion.ObjectToInteger(((HashMap) o).get("level_gift_card_record_id")),
                                                    TypeConversion.ObjectToInteger(((HashMap) o).get("user_id")),
                                                    TypeConversion.ObjectToInteger(((HashMap) o).get("level_id")),
                                                    TypeConversion.ObjectToString(((HashMap) o).get("gift_card_number")),
                                                    TypeConversion.ObjectToString(((HashMap) o).get("created_datetime")),
                                                    TypeConversion.ObjectToString(((HashMap) o).get("status")),
                                                    TypeConversion.ObjectToString(((HashMap) o).get("end_date"))
                                            )
                                    );
                                }
                            }
                        }
                        return returnData;
                    } else {
                        DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchGetUserMissionCouponsCallBackData : Incorrect data format ", isDebug);
                    }
                } else {
                    DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchGetUserMissionCouponsCallBackData : Incorrect data format ", isDebug);
                }
            } else {
                DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchGetUserMissionCouponsCallBackData : Empty data ", isDebug);
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchGetUserMissionCouponsCallBackData : " + ex.getMessage());
        }
        // The fallback holder has an empty validation and "Internal Error" as its error, so this
        // method never returns null.
        returnData = new User_Level_Mission_Coupons_Data(
                "",
                "Internal Error"
        );
        return (returnData);
    }

    /*
     * Dispatch Option List Data
     * */
    private static Object DispatchOptionData(HashMap<String, Object> input) {
        // Created before parsing, so an empty option list comes back on any failure instead of
        // null.
        Option_List_Data option_list_data = new Option_List_Data();
        try {
            if (input.containsKey("data")) {
                Object object = input.get("data");
                if (object instanceof ArrayList) {
                    for (Object o : (ArrayList) object) {
                        // An option needs name, id and type. Entries missing any are skipped
                        // without logging.
                        if (o instanceof HashMap &&
                                ((HashMap) o).containsKey("name") &&
                                ((HashMap) o).containsKey("id") &&
                                ((HashMap) o).containsKey("type")
                                ) {
                            // The constructor order is name, type, id, which differs from the
                            // order of the key check. id is the only value converted to an
                            // integer.
                            Option_List_Item option_list_item = new Option_List_Item(
                                    TypeConversion.ObjectToString((((HashMap) o).get("name"))),
                                    TypeConversion.ObjectToString((((HashMap) o).get("type"))),
                                    TypeConversion.ObjectToInteger((((HashMap) o).get("id")))
                            );
                            option_list_data.add(option_list_item);
                        }
                    }
                } else {
                    DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchGetUserMissionCouponsCallBackData : Incorrect data format ", isDebug);
                }
            } else {
                DebugHelper.PrintMessage("APIRespondDataDispatcher => DispatchGetUserMissionCouponsCallBackData : Empty data ", isDebug);
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRespondDataDispatcher => DispatchGetUserMissionCouponsCallBackData : " + ex.getMessage());
        }
        return option_list_data;
    }
}
