/*
 * Drives the home screen: at start it asks the server for three listings, gathers each answer into
 * a shared holder and, once all have arrived, builds a tabbed home fragment from them.
 * PrepareAPICall sets the countdown in APICount. OnDataReceive decrements it for each response and
 * stores the parsed model in info. At zero it picks the single- or multi-response handler, clears
 * info and calls ReleaseToken. The tab fragment gets a listener for further batches, which resets
 * APICount and calls GainToken before requesting, so later answers return through the same
 * OnDataReceive path.
 */
package air.mobile.activity;

import air.R;
import air.database.DataBaseHelper;
import air.dispatcher.APIRespondDataDispatcher;
import air.dispatcher.DataHolder.API_Listing_Data.API_Listing_Data;
import air.dispatcher.DataHolder.Home_Advertising_Display_Set_Data.Home_Advertising_Display_Data;
import air.dispatcher.DataHolder.Home_Advertising_Display_Set_Data.Home_Advertising_Display_Item;
import air.dispatcher.DataHolder.Login_Data;
import air.dispatcher.DataHolder.Recipe_Detail_Set_Data.Recipe_Detail_Data;
import air.dispatcher.DataHolder.Section_Data.Section_Header_Data;
import air.functional_class.DebugHelper;
import air.global_variable_set.AppInfo;
import air.mobile.GeneralHelper.ActionBarHelper;
import air.mobile.GeneralHelper.ActivityHelper;
import air.mobile.GeneralHelper.FragmentHelper;
import air.mobile.SourceManage.ServerDataHolder;
import air.mobile.source_class.DataCallListeningFragment;
import air.mobile.source_class.ServiceBoundActivity;
import air.server_request_callable.get.bestofweek;
import air.server_request_callable.get.thehottest;
import air.server_request_callable.get.top10;

import android.app.Fragment;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class controller_home extends ServiceBoundActivity {

    /**
     * Static, so one holder is shared by every instance of this activity. onCreate creates it only
     * when absent, onDestroy clears it and sets it to null, and OnDataReceive recreates it if a
     * response arrives after that.
     */
    private static ServerDataHolder info;
    private final boolean DebugMode_2 = AppInfo.DebugMode.controller_home;
    /**
     * Number of responses still expected for the current batch; OnDataReceive treats zero or below
     * as the batch being complete.
     */
    private int APICount = 0;

    /**
     * Set from the listener's extra info only when that is non-null, so a null extra info leaves
     * the previous value in place.
     */
    private Object RequestTempStorage = null;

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
        // Keeps an existing holder rather than replacing it, since the field is static and may
        // outlive one instance.
        if (info == null) {
            info = new ServerDataHolder();
        }

        DataBaseHelper dataBaseHelper = DataBaseHelper.getInstance(this);

        //Database Init
        dataBaseHelper.getWritableDatabase();

        ActionBarHelper.getHomeActionBar(this);
    }

    @Override
    protected void onStart()
    {
        super.onStart();


    }

    @Override
    public void OnServiceConnected()
    {

    }

    @Override
    public void OnDataServiceDestroy()
    {
    }

    @Override
    public SparseArray<Serializable> PrepareAPICall()
    {
        // Keys 5, 3 and 4 are the request types that handleMultiRespond and tabHostSetup later
        // look up, paired with the TOP10, THE_HOTTEST and BEST_OF_WEEK type strings.
        SparseArray<Serializable> data = new SparseArray<Serializable>();
        data.put(5, new top10.Data());
        data.put(3, new thehottest.Data());
        data.put(4, new bestofweek.Data());

        // Three entries start the countdown at 3, so with no other traffic the third OnDataReceive
        // call brings it to 0 and triggers the handlers.
        APICount = data.size();
        return data;
    }

    @Override
    public boolean OnDataReceive(HashMap serverFeedBack, String type, int requestType)
    {
        try {
            // Decremented first, so a response counts toward the batch even if dispatching it
            // throws below.
            APICount--;

            Object data = APIRespondDataDispatcher.DataDispatchOnTread(type, serverFeedBack);
            if (info == null) {
                info = new ServerDataHolder();
            }
            info.add(requestType, type, data);

            // Using <= rather than == means a response that arrives with no batch counted
            // (APICount 0, now -1) still triggers handling; the reset to 0 below then puts the
            // counter back.
            if (APICount <= 0) {
                // A holder with one entry is treated as a detail lookup; any other size goes to
                // handleMultiRespond, where the start-up batch of three is recognised.
                if (info.size() == 1) {
                    handleSingleRespond();
                } else {
                    handleMultiRespond();
                }

                APICount = 0;
                // Cleared only after the handlers have read it, so the next batch starts from an
                // empty holder.
                info.clear();
                ReleaseToken(this);
            }

            // True for every response handled without an exception, whether or not the batch is
            // complete yet.
            return true;
        }
        catch (Exception Ex)
        {
            DebugHelper.PrintErrorMessage("Controller_home -> OnDataReceive : " + Ex.toString());
        }

        return false;
    }

    @Override
    public void OnBannerAdLoadCompleted()
    {

    }

    @Override
    public void OnBottomBarLayoutChanged(View v, int left, int top, int right, int bottom,
                                         int oldLeft, int oldTop, int oldRight, int oldBottom) {

    }

    @Override
    public void OnAuthInfoReceive(Login_Data data, boolean isLoginActive, String PremiumType, boolean isPremiumActive)
    {
    }

    /**
     * Checks request type 13 with the recipe-detail type first, then 18 with the video-detail
     * type. It opens the matching detail activity only when the stored model is a
     * Recipe_Detail_Data, and returns false if neither case matches.
     */
    private boolean handleSingleRespond()
    {
        boolean result = false;

        if(info.isContainRequestRespondType(13, "SERVER_REQUEST_RECIPE_DETAILS"))
        {
            Object data = info.getTargetModel(13, "SERVER_REQUEST_RECIPE_DETAILS");
            if (data instanceof Recipe_Detail_Data)
            {
                ActivityHelper.StartRecipeDetailActivity(this, (Recipe_Detail_Data) data, SetMainFrameColor());
                result = true;
            }
        }
        else if(info.isContainRequestRespondType(18, "SERVER_REQUEST_VIDEO_DETAILS"))
        {
            Object data = info.getTargetModel(18, "SERVER_REQUEST_VIDEO_DETAILS");
            if (data instanceof Recipe_Detail_Data)
            {
                ActivityHelper.StartVideoDetailActivity(this, (Recipe_Detail_Data) data, SetMainFrameColor());
                result = true;
            }
        }

        return result;
    }

    private boolean handleMultiRespond()
    {
        boolean result = false;

        // All three home listings must be present before the tab host is built; a batch holding
        // only some of them falls through to the section-listing checks below.
        if(info.isContainRequestRespondType(3, "SERVER_REQUEST_THE_HOTTEST") &&
                info.isContainRequestRespondType(5, "SERVER_REQUEST_TOP10") &&
                info.isContainRequestRespondType(4, "SERVER_REQUEST_BEST_OF_WEEK"))
        {
            //do Setup
            try {
                tabHostSetup();
            }
            catch (Exception Ex)
            {
                DebugHelper.PrintErrorMessage("Controller_home -> OnDataReceive : " + Ex.toString());
            }
            result = true;
        }
        else if(info.isContainRequestRespondType(16, "SERVER_REQUEST_LISTING_VIDEO") &&
                info.isContainRequestRespondType(17, "SERVER_REQUEST_SECTION"))
        {
            // Key 16 with the video listing and key 17 with a section open a section listing; keys
            // 6 and 12 in the next branch do the same for recipes. Both casts are guarded, so a
            // model of another class opens nothing.
            Object targetObject = info.getTargetModel(16, "SERVER_REQUEST_LISTING_VIDEO");
            Object secObject = info.getTargetModel(17, "SERVER_REQUEST_SECTION");

            if(targetObject instanceof API_Listing_Data && secObject instanceof Section_Header_Data)
            {
                API_Listing_Data dataHolder = (API_Listing_Data)targetObject;
                Section_Header_Data secHolder = (Section_Header_Data)secObject;
                ActivityHelper.StartSectionListingActivity(this, dataHolder, secHolder, SetMainFrameColor(), false);
            }
        }
        else if(info.isContainRequestRespondType(6, "SERVER_REQUEST_LISTING_RECIPE") &&
        info.isContainRequestRespondType(12, "SERVER_REQUEST_SECTION"))
        {
            Object targetObject = info.getTargetModel(6, "SERVER_REQUEST_LISTING_RECIPE");
            Object secObject = info.getTargetModel(12, "SERVER_REQUEST_SECTION");

            if(targetObject instanceof API_Listing_Data && secObject instanceof Section_Header_Data)
            {
                API_Listing_Data dataHolder = (API_Listing_Data)targetObject;
                Section_Header_Data secHolder = (Section_Header_Data)secObject;
                ActivityHelper.StartSectionListingActivity(this, dataHolder, secHolder, SetMainFrameColor(), false);
            }
        }

        return result;
    }

    private void tabHostSetup()
    {
        // LinkedHashMap iterates in insertion order, so the tabs come out as The Hottest, Top 10,
        // Best of The Week. A model that is missing or not a Home_Advertising_Display_Data simply
        // leaves its tab out.
        LinkedHashMap<String, ArrayList<Home_Advertising_Display_Item>> tabs = new LinkedHashMap<String, ArrayList<Home_Advertising_Display_Item>>();
        Object data_temp = info.getTargetModel(3, "SERVER_REQUEST_THE_HOTTEST");
        if (data_temp instanceof Home_Advertising_Display_Data)
        {
            tabs.put("The Hottest", ((Home_Advertising_Display_Data) data_temp).getHome_advertising_display_items());
        }
        data_temp = info.getTargetModel(5, "SERVER_REQUEST_TOP10");
        if (data_temp instanceof Home_Advertising_Display_Data)
        {
            tabs.put("Top 10", ((Home_Advertising_Display_Data) data_temp).getHome_advertising_display_items());
        }
        data_temp = info.getTargetModel(4, "SERVER_REQUEST_BEST_OF_WEEK");
        if (data_temp instanceof Home_Advertising_Display_Data)
        {
            tabs.put("Best of The Week", ((Home_Advertising_Display_Data) data_temp).getHome_advertising_display_items());
        }

        Fragment temp = FragmentHelper.GetHomeTabFragment(SetMainFrameColor(), tabs, new DataCallListeningFragment.OnFetchingDataNeededListener() {
            @Override
            public void OnFetchingDataNeeded(SparseArray<Serializable> RequestSet, boolean suppressLoading, Object ExtraInfo)
            {
                if(ExtraInfo != null)
                {
                    RequestTempStorage = ExtraInfo;
                }

                // Requests are sent only while HasToken() is true; otherwise the request set is
                // dropped. APICount is set to the set's size before GainToken and the call, so the
                // countdown in OnDataReceive matches this batch.
                if(HasToken())
                {
                    APICount = RequestSet.size();
                    GainToken(controller_home.this);
                    MultiCallDataDownloadService(RequestSet);
                }
            }
        });

        // A null fragment from the helper is not passed on, so the current screen stays in place.
        if(temp != null)
        {
            TransitToFragment(temp, "");
        }
    }

    @Override
    public int SetMainFrameColor()
    {
        return getResources().getColor(R.color.main_frame_home_color);
    }
}
