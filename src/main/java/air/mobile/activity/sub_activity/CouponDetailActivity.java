/*
 * Shows a coupon detail page for the Coupon_Detail_Data in the intent, tinted with FrameColor.
 * When the fragment needs data, its requests go out as one batch, but only while HasToken() is
 * true. OnDataReceive collects the replies in info and, once the count reaches zero, releases the
 * token and handles a single-reply batch by its request type. A saved-coupon reply or a verified
 * code refetches the coupon through callPremiumCouponDetail, and the premium restaurant reply
 * rebuilds the fragment with the fresh coupon data. callPremiumCouponDetail also sets RESULT_OK
 * with RESULT_TAG true for the caller.
 */
package air.mobile.activity.sub_activity;

import air.database.UserInfoHelper;
import air.dispatcher.APIRespondDataDispatcher;
import air.dispatcher.DataHolder.Coupon_Detail_Data;
import air.dispatcher.DataHolder.Login_Data;
import air.dispatcher.DataHolder.Verify_Code_Data;
import air.functional_class.LanguageHelper;
import air.mobile.GeneralHelper.ActionBarHelper;
import air.mobile.GeneralHelper.FragmentHelper;
import air.mobile.SourceManage.ServerDataHolder;
import air.mobile.component.WarningPopUp;
import air.mobile.source_class.DataCallListeningFragment;
import air.mobile.source_class.ServiceBoundActivity;
import air.server_request_callable.get.premium_restaurant;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import java.io.Serializable;
import java.util.HashMap;

public class CouponDetailActivity extends ServiceBoundActivity {
    public static final String ARGUMENTS_TAG_COUPON_DETAIL_DATA="COUPON_DETAIL_DATA";
    public static final String ARGUMENTS_TAG_COUPON_DETAIL_FRAME_COLOR="COUPON_DETAIL_FRAME_COLOR";
    /**
     * Result extra key; callPremiumCouponDetail puts true under it in the result intent.
     */
    public static final String RESULT_TAG="COUPON_DETAIL_RESULT_TAG";
    private int FrameColor =0;
    private Coupon_Detail_Data coupon_detail_data;
    private ServerDataHolder info;
    /**
     * Replies still awaited in the current batch, set to the batch size before each send.
     */
    private int initAPICount=0;
    private Object RequestTempStorage=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            Serializable temp=getIntent().getSerializableExtra(ARGUMENTS_TAG_COUPON_DETAIL_DATA);
            if(temp instanceof Coupon_Detail_Data){
                coupon_detail_data=(Coupon_Detail_Data)temp;
            }else{
                finish();
            }
        }catch(Exception e){
            finish();
        }if(coupon_detail_data==null){
            finish();
        }
        // FrameColor has to be read first, because SetMainFrameColor() returns it for the action
        // bar and fragment just below.
        FrameColor=getIntent().getIntExtra(ARGUMENTS_TAG_COUPON_DETAIL_FRAME_COLOR,0);
        ActionBarHelper.getGeneralInnerPageActionBar(this,SetMainFrameColor()
                , LanguageHelper.getInstance().getTranslatedWord("Coupon"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Fragment fragment= FragmentHelper.GetPremiumCouponDetailFragment(SetMainFrameColor(), coupon_detail_data, new DataCallListeningFragment.OnFetchingDataNeededListener() {
            @Override
            public void OnFetchingDataNeeded(SparseArray<Serializable> RequestSet, boolean isLoading, Object ExtraInfo) {
                // A null ExtraInfo leaves the earlier stored value in place.
                if(ExtraInfo!=null){
                    RequestTempStorage=ExtraInfo;
                }
                // Without a token the request set is not sent, and initAPICount keeps its old
                // value.
                if(HasToken()){
                    initAPICount=RequestSet.size();
                    GainToken(CouponDetailActivity.this);
                    MultiCallDataDownloadService(RequestSet);
                }
            }
        });
            if(fragment!=null){
                TransitToFragment(fragment,null);
            }
            else{
            finish();
        }
        // The holder that OnDataReceive fills; it is replaced with an empty one after each
        // completed batch.
        info=new ServerDataHolder();
    }

    //region overrides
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

        // With two requests in a batch, the first reply leaves 1 and returns false; the second
        // reaches 0 and the batch is handled.
        initAPICount--;
        info.add(requestType,command,APIRespondDataDispatcher.DataDispatchOnTread(command, serverFeedBack));
        if(initAPICount<=0){
            // The token is released before handling, because handling can start a new batch
            // through callPremiumCouponDetail, which first checks HasToken().
            ReleaseToken(this);
            // One reply goes to handleSingleRespond and several go to handleMultiRespond; an empty
            // holder is only reset.
            if(info.size()==1){
                handleSingleRespond(command,requestType);
            }else if(info.size()>1){
                handleMultiRespond();
            }
            info=new ServerDataHolder();
            return true;
        }else{
            return false;
        }
    }

//endregion

    private void handleSingleRespond(String command,int requestType) {
        // The model is looked up by the last reply's type and command. The branches are then
        // chosen by which type and command pair the holder contains, checked in the order 49, 47,
        // 50.
        Object object = info.getTargetModel(requestType, command);
        if (info.isContainRequestRespondType(49, "SERVER_REQUEST_SAVE_MY_COUPON")) {
            callPremiumCouponDetail();
        }else if(info.isContainRequestRespondType(47,"SERVER_PREMIUM_RESTAURANT")){
            if(object instanceof Coupon_Detail_Data){
                coupon_detail_data=(Coupon_Detail_Data)object;
                // Replaces the shown fragment with one built from the refreshed coupon, wired to
                // the same batched fetch logic as in onCreate.
                Fragment fragment= FragmentHelper.GetPremiumCouponDetailFragment(SetMainFrameColor(), coupon_detail_data, new DataCallListeningFragment.OnFetchingDataNeededListener() {
                    @Override
                    public void OnFetchingDataNeeded(SparseArray<Serializable> RequestSet, boolean isLoading, Object ExtraInfo) {
                        if(ExtraInfo!=null){
                            RequestTempStorage=ExtraInfo;
                        }
                        if(HasToken()){
                            initAPICount=RequestSet.size();
                            GainToken(CouponDetailActivity.this);
                            MultiCallDataDownloadService(RequestSet);
                        }
                    }
                });
                if(fragment!=null){
                    TransitToFragment(fragment,null);
                }
            }
        }else if(info.isContainRequestRespondType(50,"SERVER_REQUEST_VERIFY_CODE")){
            if(object instanceof Verify_Code_Data){
                // Status "verified" shows a popup and refetches the coupon. Otherwise, a non-empty
                // error text is shown, and anything else is reported as an incorrect code.
                if(((Verify_Code_Data)object).getStatus().equals("verified")){
                    final WarningPopUp warningPopUp=new WarningPopUp(this,"Coupon Verified");
                    warningPopUp.show();
                    // The refetch runs only once the popup is dismissed, not as it appears.
                    warningPopUp.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            callPremiumCouponDetail();
                        }
                    });
                }
                else if(((Verify_Code_Data)object).getError()!=null&&!((Verify_Code_Data)object).getError().isEmpty()){
                    final WarningPopUp warningPopUp=new WarningPopUp(this,"Error : "+((Verify_Code_Data)object).getError());
                    warningPopUp.show();
                }
                else{
                    final WarningPopUp warningPopUp=new WarningPopUp(this,"Incorrect code");
                    warningPopUp.show();
                }
            }
        }
    }
    private void handleMultiRespond() {
    }

    @Override
    public void OnBottomBarLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

    }

    private void callPremiumCouponDetail() {
        SparseArray<Serializable> requests = new SparseArray<Serializable>();
        // The request carries the coupon id plus the stored username, password and mobile number.
        // It goes under code 47, whose reply handleSingleRespond matches with
        // "SERVER_PREMIUM_RESTAURANT".
        premium_restaurant.Data requestData = new premium_restaurant.Data(
                coupon_detail_data.getCoupon_id(), UserInfoHelper.GetUsername(this),
                UserInfoHelper.GetPassword(this), UserInfoHelper.GetMobileNumber(this));

        requests.put(47, requestData);

        if (HasToken()) {
            initAPICount = requests.size();
            GainToken(CouponDetailActivity.this);
            MultiCallDataDownloadService(requests);
        }
        // The result is set after the token check, so the caller gets RESULT_OK with true even
        // when no request was sent.
        Intent result=new Intent();
        result.putExtra(RESULT_TAG,true);
        setResult(RESULT_OK,result);
    }

    @Override
    public int SetMainFrameColor() {
        return FrameColor;
    }

    @Override
    public void OnBannerAdLoadCompleted() {

    }
}
