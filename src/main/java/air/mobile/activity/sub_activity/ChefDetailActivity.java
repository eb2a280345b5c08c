/*
 * Shows a premium chef's detail page for the Chef_Detail_Data in the intent, titled with the
 * chef's name passed through LanguageHelper. When the fragment needs data, it calls
 * OnFetchingDataNeeded, and CallData sends the request set as one batch, but only while HasToken()
 * is true. OnDataReceive stores each dispatched reply in info and counts initAPICount down. When
 * the batch completes, it opens the premium recipe detail activity if that reply is present, then
 * resets info and releases the token.
 */
package air.mobile.activity.sub_activity;

import air.dispatcher.APIRespondDataDispatcher;
import air.dispatcher.DataHolder.Chef_Detail_Set_Data.Chef_Detail_Data;
import air.dispatcher.DataHolder.Login_Data;
import air.dispatcher.DataHolder.Recipe_Detail_Set_Data.Recipe_Detail_Data;
import air.functional_class.LanguageHelper;
import air.mobile.GeneralHelper.ActionBarHelper;
import air.mobile.GeneralHelper.ActivityHelper;
import air.mobile.GeneralHelper.FragmentHelper;
import air.mobile.SourceManage.ServerDataHolder;
import air.mobile.source_class.DataCallListeningFragment;
import air.mobile.source_class.ServiceBoundActivity;

import android.app.Fragment;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import java.io.Serializable;
import java.util.HashMap;

public class ChefDetailActivity extends ServiceBoundActivity{
    public static final String ARGUMENTS_TAG_PREMIUM_CHEF_DETAIL_DATA = "PREMIUM_CHEF_DETAIL_DATA";
    public static final String ARGUMENTS_TAG_PREMIUM_CHEF_DETAIL_FRAME_COLOR = "PREMIUM_CHEF_DETAIL_FRAME_COLOR";
    /**
     * Replies of the current batch, keyed by request type and command; replaced by an empty holder
     * after each completed batch.
     */
    private ServerDataHolder info;
    private int FrameColor = 0;
    private Object RequestTempStorage = null;
    /**
     * Replies still awaited in the current batch; CallData sets it to the batch size.
     */
    private int initAPICount = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        info=new ServerDataHolder();
        Serializable data = getIntent().getSerializableExtra(ARGUMENTS_TAG_PREMIUM_CHEF_DETAIL_DATA);
        // Without a Chef_Detail_Data extra the activity closes, and no action bar or fragment is
        // built.
        if (!(data instanceof Chef_Detail_Data)) {
            finish();
        }else{
            FrameColor=getIntent().getIntExtra(ARGUMENTS_TAG_PREMIUM_CHEF_DETAIL_FRAME_COLOR,0);
            ActionBarHelper.getGeneralInnerPageActionBar(this, FrameColor, LanguageHelper.getInstance().getTranslatedWord(((Chef_Detail_Data)data).getChef_name()), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            DataCallListeningFragment.OnFetchingDataNeededListener onFetchingDataNeededListener=new DataCallListeningFragment.OnFetchingDataNeededListener() {
                @Override
                public void OnFetchingDataNeeded(SparseArray<Serializable> RequestSet, boolean isHardloading, Object RequestData) {
                    CallData(RequestSet,isHardloading,RequestData);
                }
            };

            Fragment fragment= FragmentHelper.GetPremiumChefDetailFragment(FrameColor,(Chef_Detail_Data)data,onFetchingDataNeededListener);
            if(fragment!=null){
                TransitToFragment(fragment,"");
            }else{
                finish();
            }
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
        return null;
    }

    @Override
    public void OnDataServiceDestroy() {

    }

    @Override
    public boolean OnDataReceive(HashMap serverFeedBack, String command, int requestType) {
        // With a batch of two requests, the first reply takes the count to 1 and returns false;
        // the second takes it to 0 and the batch is handled.
        initAPICount--;
        info.add(requestType,command,APIRespondDataDispatcher.DataDispatchOnTread(command, serverFeedBack));
        if(initAPICount<=0){
            // The lookup uses the type and command of the reply that completed the batch, so the
            // activity opens only when that reply is the premium recipe detail one and dispatched
            // into a Recipe_Detail_Data.
            Object data=info.getTargetModel(requestType,command);
            if(info.isContainRequestRespondType(36,"SERVER_REQUEST_PREMIUM_RECIPE_DETAILS")){
                if(data instanceof Recipe_Detail_Data){
                    ActivityHelper.StartPremiumRecipeDetailActivity(this,(Recipe_Detail_Data)data, SetMainFrameColor());
                }
            }
            info=new ServerDataHolder();
            ReleaseToken(this);
            return true;
        }else{
            return false;
        }
    }

    @Override
    public int SetMainFrameColor() {
        return FrameColor;
    }

    @Override
    public void OnBottomBarLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

    }

    @Override
    public void OnBannerAdLoadCompleted() {

    }

    private void CallData(SparseArray<Serializable> RequestSet , boolean isHardloading , Object RequestData){
        if(RequestData!=null){
            RequestTempStorage=RequestData;
        }
        if(HasToken()){
            // Set before the requests go out, so the countdown in OnDataReceive matches the number
            // of requests in this set.
            initAPICount=RequestSet.size();
            GainToken(this);
            MultiCallDataDownloadService(RequestSet);
        }
    }

}
