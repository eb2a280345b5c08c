/*
 * Shows a staggered listing of inspiration results that arrive in the intent together with the
 * recognition tag used as the search term. Tapping an item requests its details with a request tag
 * chosen by item type, and reaching the bottom of the list requests the next page, taking a token
 * first. OnDataReceive releases the token, converts the raw reply through
 * APIRespondDataDispatcher, merges extra pages into api_listing_data and refreshes the fragment,
 * or opens the matching detail screen.
 */
package air.mobile.activity.sub_activity;

import air.database.UserInfoHelper;
import air.dispatcher.APIRespondDataDispatcher;
import air.dispatcher.DataHolder.API_Listing_Data.API_Listing_Data;
import air.dispatcher.DataHolder.Login_Data;
import air.dispatcher.DataHolder.Recipe_Detail_Set_Data.Recipe_Detail_Data;
import air.functional_class.LanguageHelper;
import air.global_variable_set.AppInfo;
import air.mobile.Fragment.GeneralStaggeredListingFragment;
import air.mobile.GeneralHelper.ActionBarHelper;
import air.mobile.GeneralHelper.ActivityHelper;
import air.mobile.GeneralHelper.FragmentHelper;
import air.mobile.source_class.ServiceBoundActivity;
import air.server_request_callable.get.gallery_details;
import air.server_request_callable.get.inspiration_results;
import air.server_request_callable.get.recipe_details;
import air.server_request_callable.get.video_details;

import android.app.Fragment;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import java.io.Serializable;
import java.util.HashMap;

public class InspirationResultsActivity extends ServiceBoundActivity {
    public static final String Tag = "InspirationResultsActivity";

    public static final String ARGUMENTS_TAG_CONTAINER_VIEW_COLOR = "InspirationResultsActivityFrameColor";
    public static final String ARGUMENTS_TAG_CONTAINER_VIEW_DATA = "InspirationResultsActivityViewData";
    public static final String ARGUMENTS_TAG_CONTAINER_RECOGNITION_TAG = "InspirationResultsActivityRecognitionTag";

    private int FrameColor = 0;
    /**
     * Passed to the listing fragment and extended by Combine as later pages arrive; its page total
     * decides when paging stops.
     */
    private API_Listing_Data api_listing_data;
    /**
     * The search term is resent with every next-page request; paging is skipped when it is empty.
     */
    private String searchParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Serializable temp = getIntent().getSerializableExtra(ARGUMENTS_TAG_CONTAINER_VIEW_DATA);
        if (temp instanceof API_Listing_Data) {
            api_listing_data = (API_Listing_Data) temp;
        } else {
            finish();
        }
        // getStringExtra returns a String, so the later cast cannot fail.
        temp = getIntent().getStringExtra(ARGUMENTS_TAG_CONTAINER_RECOGNITION_TAG);
        if (temp != null) {
            searchParam = (String) temp;
        } else {
            finish();
        }

        FrameColor = getIntent().getIntExtra(ARGUMENTS_TAG_CONTAINER_VIEW_COLOR, 0);

        ActionBarHelper.getGeneralInnerPageActionBar(this, FrameColor, LanguageHelper.getInstance().getTranslatedWord("Inspiration Result"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Fragment The_Inspiration_Results_Listing_Fragment = FragmentHelper.GetGeneralStaggeredListingFragment(FrameColor, api_listing_data, new GeneralStaggeredListingFragment.OnRecipeBlockClickListener() {
            @Override
            public void OnRecipeBlockClick(int Item_ID, AppInfo.ItemTypeOption ItemCat) {
                // Clicks are ignored while the data service is unbound.
                if (IsDataDownloadServiceBound()) {
                    // ratio holds the request tag for the item type: video 18, gallery 15, recipe
                    // 13. It stays -1 for any other type, and then no request is sent.
                    int ratio = -1;
                    Serializable value = null;
                    switch (ItemCat) {
                        case video:
                            ratio = 18;
                            value = new video_details.Data(Item_ID, UserInfoHelper.GetUsername(InspirationResultsActivity.this), UserInfoHelper.GetPassword(InspirationResultsActivity.this));
                            break;
                        case gallery:
                            ratio = 15;
                            value = new gallery_details.Data(Item_ID, UserInfoHelper.GetUsername(InspirationResultsActivity.this), UserInfoHelper.GetPassword(InspirationResultsActivity.this));
                            break;
                        case recipe:
                            ratio = 13;
                            value = new recipe_details.Data(Item_ID, UserInfoHelper.GetUsername(InspirationResultsActivity.this), UserInfoHelper.GetPassword(InspirationResultsActivity.this));
                            break;
                        default:
                            break;
                    }

                    if (ratio != -1) {
                        CallDataDownloadService(ratio, value);
                    }
                }
            }
        }, new GeneralStaggeredListingFragment.OnListReachTheBottomListener() {
            @Override
            public void onListReachTheBottom(GeneralStaggeredListingFragment view, Double current_page) {
                // The token is taken before a page request and released at the start of
                // OnDataReceive, so HasToken keeps bottom events from overlapping while a page is
                // loading.
                if (IsDataDownloadServiceBound() && HasToken()) {
                    // For example, current_page 2.0 with a page total of 5 requests page
                    // floor(2.0)+1 = 3 under tag 26. Once current_page reaches the total, the
                    // listener is removed and no more bottom events arrive.
                    if (current_page < api_listing_data.getTTLPage()) {
                        GainToken(InspirationResultsActivity.this);
                        if (searchParam != null && !searchParam.isEmpty()) {
                            Serializable Value = new inspiration_results.Data(searchParam, (int) Math.floor(current_page) + 1);
                            CallDataDownloadService(26, Value);
                        }
                    } else {
                        view.setOnListReachTheBottomListener(null);
                    }
                }
            }
        });

        TransitToFragment(The_Inspiration_Results_Listing_Fragment, null);
    }


    @Override
    public SparseArray<Serializable> PrepareAPICall() {
        return null;
    }

    @Override
    public boolean OnDataReceive(HashMap respond, String ResponseURLTag, int UpdateScannerTag) {
        // Released for every reply, whichever request it answers.
        ReleaseToken(this);

        // The dispatcher turns the raw map into a typed object chosen by the URL tag. Each case
        // acts only when that type matches, and otherwise the method returns false.
        Object dispatchedObject = APIRespondDataDispatcher.DataDispatchOnTread(ResponseURLTag, respond);
        boolean is_data_processed = false;
        switch (ResponseURLTag) {
            case "SERVER_REQUEST_INSPIRATION_RESULTS":
                if (dispatchedObject instanceof API_Listing_Data) {
                    // The merge and refresh happen only while the listing fragment is showing, but
                    // the reply counts as processed either way.
                    if (GetCurrentFragment() instanceof GeneralStaggeredListingFragment) {
                        api_listing_data.Combine((API_Listing_Data) dispatchedObject);
                        ((GeneralStaggeredListingFragment) GetCurrentFragment()).notifyDataSetChanged();
                    }
                    is_data_processed = true;
                }
                break;

            case "SERVER_REQUEST_RECIPE_DETAILS":
                if (dispatchedObject instanceof Recipe_Detail_Data) {
                    // Each detail reply opens its own detail screen in the same frame color.
                    ActivityHelper.StartRecipeDetailActivity(this, (Recipe_Detail_Data) dispatchedObject, SetMainFrameColor());
                    is_data_processed = true;
                }
                break;

            case "SERVER_REQUEST_VIDEO_DETAILS":
                if (dispatchedObject instanceof Recipe_Detail_Data) {
                    ActivityHelper.StartVideoDetailActivity(this, (Recipe_Detail_Data) dispatchedObject, SetMainFrameColor());
                    is_data_processed = true;
                }
                break;

            case "SERVER_REQUEST_GALLERY_DETAILS":
                if (dispatchedObject instanceof Recipe_Detail_Data) {
                    ActivityHelper.StartMemberGalleryDetailActivity(this, (Recipe_Detail_Data) dispatchedObject, SetMainFrameColor());
                    is_data_processed = true;
                }
                break;
            default:
                break;

        }
        return is_data_processed;
    }

    @Override
    public void OnBottomBarLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

    }

    @Override
    public int SetMainFrameColor() {
        return FrameColor;
    }

    @Override
    public void OnAuthInfoReceive(Login_Data result, boolean IsLoginActive, String PremiumType, boolean HasAccessToPremiumFeature) {

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void OnDataServiceDestroy() {

    }

    @Override
    public void OnBannerAdLoadCompleted() {

    }

    @Override
    public void OnServiceConnected() {

    }
}
