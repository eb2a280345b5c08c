/*
 * Runs the videos section. PrepareAPICall supplies two requests: a video listing under key 16 and
 * the video sections under key 17. OnDataReceive counts replies down with initAPICount and
 * collects them in info. When the last reply arrives, one stored reply goes to
 * handleSingleRespond; several go to handleMultiRespond, which either hands them to the current
 * RecipeTabFragment or builds the tab fragment and shows it. The tab fragment's later data
 * requests run through a listener that takes the token and resets the count, so its replies return
 * through the same OnDataReceive path.
 */
package air.mobile.activity;

import air.R;
import air.dispatcher.APIRespondDataDispatcher;
import air.dispatcher.DataHolder.API_Listing_Data.API_Listing_Data;
import air.dispatcher.DataHolder.Login_Data;
import air.dispatcher.DataHolder.Recipe_Detail_Set_Data.Recipe_Detail_Data;
import air.functional_class.DebugHelper;
import air.functional_class.DimensionHelper;
import air.global_variable_set.AppInfo;
import air.mobile.Fragment.RecipeTabFragment;
import air.mobile.GeneralHelper.ActionBarHelper;
import air.mobile.GeneralHelper.ActivityHelper;
import air.mobile.GeneralHelper.FragmentHelper;
import air.mobile.SourceManage.ServerDataHolder;
import air.mobile.source_class.DataCallListeningFragment;
import air.mobile.source_class.ServiceBoundActivity;
import air.server_request_callable.get.listing;
import air.server_request_callable.get.section;

import android.app.Fragment;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The VIDEOS tab: the recipe tab fragment in its video frame, where only the Video tab is kept
 */
public class controller_video extends ServiceBoundActivity
{
    /**
     * The number of replies still awaited in the current batch. PrepareAPICall and the fetching
     * listener set it; each OnDataReceive lowers it by one.
     */
    private int initAPICount = 0;
    /**
     * Collects the replies of one batch. A fresh holder replaces it after each completed batch.
     */
    private ServerDataHolder info = new ServerDataHolder();

    @Override
    public void onDestroy()
    {
        // Cleared and set to null on destroy; OnDataReceive makes a new one if a reply still
        // arrives later.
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
        ActionBarHelper.getGeneralActionBar(this, SetMainFrameColor(), "Video");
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
        // Keys 16 and 17 are checked again in handleMultiRespond, so they must stay matched with
        // it.
        data.put(16, new listing.Data(AppInfo.ItemTypeOption.video, 1, 1));
        data.put(17, new section.Data(AppInfo.ItemSectionOption.video));

        // Two requests, so two replies are awaited before anything is handled.
        initAPICount = data.size();
        return data;
    }

    @Override
    public boolean OnDataReceive(HashMap serverFeedBack, String type, int requestType)
    {
        boolean result = false;
        // Lowered before anything else, so each reply counts even when it is not used.
        initAPICount--;

        if(info == null)
        {
            info = new ServerDataHolder();
        }

        Object data = APIRespondDataDispatcher.DataDispatchOnTread(type, serverFeedBack);
        // Stored under both its request key and its reply type, which handleMultiRespond checks
        // together.
        info.add(requestType, type, data);

        // With two requests, the first reply leaves the count at 1 and returns false. The second
        // brings it to 0, gets handled and returns true.
        if (initAPICount <= 0)
        {
            if (info.size() == 1)
            {
                // With one stored reply, the type and data of this call are that reply.
                handleSingleRespond(type, data);
            }
            else if(info.size() > 1)
            {
                handleMultiRespond();
            }

            // The holder is replaced and the token released, so the next batch starts empty and
            // another call can take the token.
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
        if(GetCurrentFragment() instanceof RecipeTabFragment)
        {
            // Only a change in the bar's height matters, for example old 0..150 to new 0..200
            // gives 50. A pure move gives 0 and is ignored.
            int diff = (bottom - top) - (oldBottom - oldTop);

            if(diff != 0)
            {
                // The new height is the screen height minus the bar height. For example, 1920 − |0
                // − 150| = 1770.
                int newHeight = DimensionHelper.ScreenHeight(this) - Math.abs(top - bottom);
                ((RecipeTabFragment) GetCurrentFragment()).renewHeight(newHeight);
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
        return getResources().getColor(R.color.main_frame_video_color);
    }

    private boolean handleSingleRespond(String type, Object object)
    {
        // Returns false when neither the type nor the object class matches any case, and nothing
        // is done then.
        if(type.equals("SERVER_REQUEST_VIDEO_DETAILS") && object instanceof Recipe_Detail_Data)
        {
            ActivityHelper.StartVideoDetailActivity(this, (Recipe_Detail_Data) object, SetMainFrameColor());
        }
        else if(type.equals("SERVER_REQUEST_LISTING_VIDEO") && GetCurrentFragment() instanceof RecipeTabFragment)
        {
            ((RecipeTabFragment) GetCurrentFragment()).updateView(type, object);
        }
        else if(type.equals("SERVER_SEARCHING") && object instanceof API_Listing_Data)
        {
            ActivityHelper.StartSearchResultActivity(this, (API_Listing_Data) object, SetMainFrameColor());
        }
        else
        {
            return false;
        }

        return true;
    }

    private void handleMultiRespond()
    {
        try
        {
            // Both replies are needed: the listing under key 16 and the sections under key 17.
            // Otherwise nothing happens.
            if(info.isContainRequestRespondType(16, "SERVER_REQUEST_LISTING_VIDEO") &&
                    info.isContainRequestRespondType(17, "SERVER_REQUEST_SECTION"))
            {
                Fragment tempFrag = GetCurrentFragment();
                if(tempFrag instanceof RecipeTabFragment)
                {
                    //A video sub-section was chosen
                    ((RecipeTabFragment) tempFrag).ShiftToNextVideoView(info);
                }
                else
                {
                    // Requests from the new tab fragment start only when the token is free, and
                    // are otherwise dropped. The count is set to the request size so OnDataReceive
                    // knows when that batch ends.
                    DataCallListeningFragment.OnFetchingDataNeededListener listener = new DataCallListeningFragment.OnFetchingDataNeededListener() {
                        @Override
                        public void OnFetchingDataNeeded(SparseArray<Serializable> RequestSet, boolean suppressLoading, Object extraInfo)
                        {
                            if(HasToken())
                            {
                                initAPICount = RequestSet.size();
                                GainToken(controller_video.this);
                                MultiCallDataDownloadService(RequestSet);
                            }
                        }
                    };

                    // A null result leaves the current fragment as it is.
                    Fragment temp = FragmentHelper.TabHolderSetUp(info, listener, null, SetMainFrameColor());
                    if (temp != null)
                    {
                        TransitToFragment(temp, null);
                    }
                }
            }
        }
        catch (Exception Ex)
        {
            // Any exception is only logged; OnDataReceive still resets info and releases the token
            // afterwards.
            DebugHelper.PrintErrorMessage("Controller_video -> OnDataReceive : " + Ex.toString());
        }
    }

    @Override
    public void onBackPressed()
    {
        Fragment temp = GetCurrentFragment();

        // A true result means the tab fragment handled the back press itself, so the activity
        // stays open.
        if(temp instanceof RecipeTabFragment && ((RecipeTabFragment)temp).onBackPressed())
        {
            //do nothing
        }
        else
        {
            super.onBackPressed();
        }
    }
}
