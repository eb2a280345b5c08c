/*
 * Shows a search result listing passed in the intent as a staggered grid and opens the detail
 * screen for a tapped item. A tap sends a detail request whose code and payload depend on the item
 * type. The reply comes back through OnDataReceive, which turns it into detail data and starts the
 * recipe, member gallery or video detail activity with the same frame color.
 */
package air.mobile.activity.sub_activity;

import air.R;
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
import air.server_request_callable.get.recipe_details;
import air.server_request_callable.get.video_details;

import android.app.Fragment;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import java.io.Serializable;
import java.util.HashMap;

public class SearchResultActivity extends ServiceBoundActivity {

    public static final String ARGUMENTS_TAG_CONTAINER_RECOGNITION_TAG = "ARGUMENTS_TAG_CONTAINER_RECOGNITION_TAG";
    public static final String ARGUMENTS_TAG_CONTAINER_VIEW_DATA = "Search_Result_Activity_View_Data";
    public static final String ARGUMENTS_TAG_CONTAINER_VIEW_COLOR = "Search_Result_Activity_Frame_Color";

    /**
     * Listing shown by the fragment; an empty instance is used when the extra has another type.
     */
    private API_Listing_Data searchingResultData;

    private int FrameColor = 0;

    @Override
    public void onDestroy() {

        searchingResultData = null;

        super.onDestroy();

    }

    @Override
    protected void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        Serializable ViewData = getIntent().getExtras().getSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA);

        // finish() does not leave onCreate, so setup continues below with an empty listing and the
        // activity closes afterwards.
        if (!(ViewData instanceof API_Listing_Data)) {
            finish();
        }

        FrameColor = getIntent().getExtras().getInt(ARGUMENTS_TAG_CONTAINER_VIEW_COLOR, 0);


        if (ViewData instanceof API_Listing_Data) {
            searchingResultData = (API_Listing_Data) ViewData;

        } else {
            searchingResultData = API_Listing_Data.getEmptyInstance();
        }

        ActionBarHelper.getGeneralInnerPageActionBar(this, FrameColor, LanguageHelper.getInstance().getTranslatedWord("Search Result"), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SearchResultActivity.this.finish();
            }
        });


        // Tapped blocks map to requests: recipe 13, gallery 15 and video 18, each with the item id
        // and the stored credentials. Any other item type leaves the code at -1, and nothing is
        // sent.
        Fragment fragment = FragmentHelper.GetGeneralStaggeredListingFragment(FrameColor, searchingResultData, new GeneralStaggeredListingFragment.OnRecipeBlockClickListener() {

            @Override
            public void OnRecipeBlockClick(int Item_ID, AppInfo.ItemTypeOption type) {

                int ServerRequestOption = -1;
                Serializable data = null;
                switch (type) {
                    case recipe: {
                        ServerRequestOption = 13;
                        data = new recipe_details.Data(Item_ID, UserInfoHelper.GetUsername(SearchResultActivity.this), UserInfoHelper.GetPassword(SearchResultActivity.this));
                        break;
                    }
                    case gallery: {
                        ServerRequestOption = 15;
                        data = new gallery_details.Data(Item_ID, UserInfoHelper.GetUsername(SearchResultActivity.this), UserInfoHelper.GetPassword(SearchResultActivity.this));
                        break;
                    }
                    case video: {
                        ServerRequestOption = 18;
                        data = new video_details.Data(Item_ID, UserInfoHelper.GetUsername(SearchResultActivity.this), UserInfoHelper.GetPassword(SearchResultActivity.this));
                        break;
                    }
                }
                if (ServerRequestOption != -1) {
                    CallDataDownloadService(ServerRequestOption, data);
                }
            }
        });


        // The tag is empty, and the fragment is only shown when the helper returned one.
        if (fragment != null) {
            TransitToFragment(fragment, "");
        }
    }

    @Override
    public SparseArray<Serializable> PrepareAPICall() {
        return null;
    }

    /**
     * Dispatches the reply once, then branches on the type string. A case whose payload is detail
     * data starts its activity and breaks. Otherwise control falls through into the next case,
     * whose check on the same object also fails, down to default, so an unexpected payload or an
     * unknown type returns false.
     */
    @Override
    public boolean OnDataReceive(HashMap serverFeedBack, String type, int requestType) {

        boolean handled = true;

        Object data = APIRespondDataDispatcher.DataDispatchOnTread(type, serverFeedBack);

        switch (type) {
            case "SERVER_REQUEST_RECIPE_DETAILS": {
                if (data instanceof air.dispatcher.DataHolder.Recipe_Detail_Set_Data.Recipe_Detail_Data) {
                    ActivityHelper.StartRecipeDetailActivity(this, (Recipe_Detail_Data) data, FrameColor);
                    break;
                }
            }

            case "SERVER_REQUEST_GALLERY_DETAILS": {
                if (data instanceof air.dispatcher.DataHolder.Recipe_Detail_Set_Data.Recipe_Detail_Data) {
                    ActivityHelper.StartMemberGalleryDetailActivity(this, (Recipe_Detail_Data) data, FrameColor);
                    break;
                }
            }

            case "SERVER_REQUEST_VIDEO_DETAILS": {
                if (data instanceof air.dispatcher.DataHolder.Recipe_Detail_Set_Data.Recipe_Detail_Data) {
                    ActivityHelper.StartVideoDetailActivity(this, (Recipe_Detail_Data) data, FrameColor);
                    break;
                }
            }
            default: {
                handled = false;
            }
        }

        return handled;
    }

    @Override
    public void OnBottomBarLayoutChanged(View v, int left, int top,
                                         int right, int bottom, int oldLeft, int oldTop,
                                         int oldRight, int oldBottom) {
    }

    /**
     * Returns the color extra as read, or 0 when it was absent.
     */
    @Override
    public int SetMainFrameColor() {
        return FrameColor;
    }

    @Override
    public void OnAuthInfoReceive(Login_Data data, boolean isLoginActive, String PremiumType, boolean isPremiumActive) {

    }

    /**
     * Ignores the requested animations and always uses R.anim.slide_up_in and
     * R.anim.slide_down_out.
     */
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {

        super.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
    }

    @Override
    public void onBackPressed() {
        this.finish();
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
