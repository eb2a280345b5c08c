/*
 * Shows a bookmarked item list from a Bookmark_Listing_Data passed in the launching intent, inside
 * a staggered listing fragment under an inner-page action bar tinted with the frame color extra.
 * Tapping an item builds a detail request for that item's type, carrying the item id and the
 * stored username and password, and sends it through the data download service. OnDataReceive then
 * dispatches the matching detail reply into a Recipe_Detail_Data and opens the detail activity for
 * that type with the same frame color. The remaining service callbacks have empty bodies here.
 */
package air.mobile.activity.sub_activity;

import air.database.UserInfoHelper;
import air.dispatcher.APIRespondDataDispatcher;
import air.dispatcher.DataHolder.Bookmark_Listing_Data.Bookmark_Listing_Data;
import air.dispatcher.DataHolder.Login_Data;
import air.dispatcher.DataHolder.Recipe_Detail_Set_Data.Recipe_Detail_Data;
import air.functional_class.DebugHelper;
import air.global_variable_set.AppInfo;
import air.mobile.Fragment.GeneralStaggeredListingFragment;
import air.mobile.GeneralHelper.ActionBarHelper;
import air.mobile.GeneralHelper.ActivityHelper;
import air.mobile.GeneralHelper.FragmentHelper;
import air.mobile.source_class.ServiceBoundActivity;
import air.server_request_callable.get.gallery_details;
import air.server_request_callable.get.member_recipe_details;
import air.server_request_callable.get.recipe_details;
import air.server_request_callable.get.video_details;

import android.app.Fragment;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import java.io.Serializable;
import java.util.HashMap;

public class BookmarkListingActivity extends ServiceBoundActivity{
    /**
     * Intent extra keys read in onCreate: the first must hold a Bookmark_Listing_Data, and the
     * second may hold an int color, which defaults to 0 when absent.
     */
    public static final String ARGUMENTS_TAG_BOOKMARK_LISTING_DATA="BOOKMARK_LISTING_DATA";
    public static final String ARGUMENTS_TAG_BOOKMARK_LISTING_FRAME_COLOR = "BOOKMARK_LISTING_FRAME_COLOR";
    private int FrameColor = 0;
    private Bookmark_Listing_Data bookmark_listing_data=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            // A missing extra or one of the wrong type, as well as any exception while reading it,
            // leads to finish().
            Serializable BookmarkListing_Save=getIntent().getSerializableExtra(ARGUMENTS_TAG_BOOKMARK_LISTING_DATA);
            if(BookmarkListing_Save instanceof Bookmark_Listing_Data){
                bookmark_listing_data=(Bookmark_Listing_Data)BookmarkListing_Save;
            }else{
                finish();
            }
        }catch(Exception e){
            DebugHelper.PrintErrorMessage("BookmarkListingActivity -> onCreate : "+e.getMessage());
            finish();
        }
        // finish() does not end onCreate, so this return is what keeps the action bar and fragment
        // from being built without listing data.
        if(bookmark_listing_data==null){
            return;
        }
        FrameColor=getIntent().getIntExtra(ARGUMENTS_TAG_BOOKMARK_LISTING_FRAME_COLOR,0);
        // The title is the name() of the listing's item type constant, used as is without
        // translation.
        ActionBarHelper.getGeneralInnerPageActionBar(this, FrameColor, bookmark_listing_data.getItemType().name(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fragment receives the listing converted to the general API listing format, and item
        // taps come back through the listener below with the item's id and type.
        Fragment fragment= FragmentHelper.GetGeneralStaggeredListingFragment(FrameColor,bookmark_listing_data.convertToAPIListingData(), new GeneralStaggeredListingFragment.OnRecipeBlockClickListener() {
            @Override
            public void OnRecipeBlockClick(int Item_ID, AppInfo.ItemTypeOption itemType) {
                // server request code of the detail call for the clicked item type
                int ServerRequestOption=-1;
                Serializable tmpData=null;
                // Each recognised type sets its own request code and payload. For example, a video
                // tap with id 7 gives code 18 and a video_details.Data for 7. Any other type
                // leaves the code at -1, so the check below sends nothing.
                switch(itemType){
                    case recipe:
                        ServerRequestOption=13;
                        tmpData=new recipe_details.Data(Item_ID, UserInfoHelper.GetUsername(BookmarkListingActivity.this), UserInfoHelper.GetPassword(BookmarkListingActivity.this));
                        break;
                    case video:
                        ServerRequestOption=18;
                        tmpData=new video_details.Data(Item_ID,UserInfoHelper.GetUsername(BookmarkListingActivity.this), UserInfoHelper.GetPassword(BookmarkListingActivity.this));
                        break;
                    case gallery:
                        ServerRequestOption=15;
                        tmpData=new gallery_details.Data(Item_ID,UserInfoHelper.GetUsername(BookmarkListingActivity.this), UserInfoHelper.GetPassword(BookmarkListingActivity.this));
                        break;
                    case member_recipe:
                        ServerRequestOption=14;
                        tmpData=new member_recipe_details.Data(Item_ID
                                ,UserInfoHelper.GetUsername(BookmarkListingActivity.this)
                                , UserInfoHelper.GetPassword(BookmarkListingActivity.this));
                        break;
                }
                if(ServerRequestOption!=-1){
                    CallDataDownloadService(ServerRequestOption,tmpData);
                }
            }
        });

            if(fragment!=null){
                TransitToFragment(fragment,null);
            }
    }

    @Override
    public void OnServiceConnected() {

    }

    @Override
    public void OnAuthInfoReceive(Login_Data logindata, boolean isLoginActive, String PremiumType, boolean isPremiumActive) {

    }

    @Override
    public SparseArray<Serializable> PrepareAPICall() {
        // Returns null, so no request starts when the service connects; requests here come only
        // from item taps.
        return null;
    }

    @Override
    public void OnDataServiceDestroy() {

    }

    @Override
    public boolean OnDataReceive(HashMap serverFeedBack, String command, int requestType) {
        // The raw reply is turned into a model according to its command before the switch picks
        // the detail activity.
        Object tmpData=APIRespondDataDispatcher.DataDispatchOnTread(command, serverFeedBack);
        switch(command){
            // No case ends in break, so a reply that is not a Recipe_Detail_Data falls into the
            // later cases, whose identical checks also fail, and the method reaches return false.
            case "SERVER_REQUEST_VIDEO_DETAILS":
                if(tmpData instanceof Recipe_Detail_Data){
                    ActivityHelper.StartVideoDetailActivity(this,(Recipe_Detail_Data)tmpData,FrameColor);
                    return true;
                }
            case "SERVER_REQUEST_GALLERY_DETAILS":
                if(tmpData instanceof Recipe_Detail_Data){
                    ActivityHelper.StartMemberGalleryDetailActivity(this,(Recipe_Detail_Data)tmpData,FrameColor);
                    return true;
                }
            case "SERVER_REQUEST_RECIPE_DETAILS":
                if(tmpData instanceof Recipe_Detail_Data){
                    ActivityHelper.StartRecipeDetailActivity(this,(Recipe_Detail_Data)tmpData,FrameColor);
                    return true;
                }
            case "SERVER_REQUEST_MEMBER_RECIPE_DETAILS":
                if(tmpData instanceof Recipe_Detail_Data){
                    ActivityHelper.StartMemberRecipeDetailActivity(this,(Recipe_Detail_Data)tmpData,FrameColor);
                    return true;
                }
        }
        // false for any other command, or when the reply could not be dispatched into a
        // Recipe_Detail_Data.
        return false;
    }

    @Override
    public int SetMainFrameColor() {
        // Reports 0; the intent's color stays in FrameColor and is handed directly to the action
        // bar, the fragment and the detail activities.
        return 0;
    }

    @Override
    public void OnBottomBarLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

    }

    @Override
    public void OnBannerAdLoadCompleted() {

    }
}
