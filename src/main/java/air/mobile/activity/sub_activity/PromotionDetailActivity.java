/*
 * Shows one promotion's detail. onCreate takes the Promotion_Detail_Data and the frame color from
 * the launching intent, sets up the action bar, whose back button finishes the activity, and shows
 * the detail fragment built from both. Its service callbacks do nothing.
 */
package air.mobile.activity.sub_activity;

import air.dispatcher.DataHolder.Login_Data;
import air.dispatcher.DataHolder.Promotion_Detail_Data;
import air.functional_class.LanguageHelper;
import air.mobile.GeneralHelper.ActionBarHelper;
import air.mobile.GeneralHelper.FragmentHelper;
import air.mobile.source_class.ServiceBoundActivity;

import android.app.Fragment;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import java.io.Serializable;
import java.util.HashMap;

public class PromotionDetailActivity extends ServiceBoundActivity {
    public static final String ARGUMENTS_TAG_PREMIUM_PROMOTION_DETAIL_DATA = "PREMIUM_PROMOTION_DETAIL_DATA";
    public static final String ARGUMENTS_TAG_PREMIUM_PROMOTION_DETAIL_FRAME_COLOR = "PREMIUM_PROMOTION_DETAIL_FRAME_COLOR";
    private int FrameColor = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable data = getIntent().getSerializableExtra(ARGUMENTS_TAG_PREMIUM_PROMOTION_DETAIL_DATA);
        // A missing extra comes back null and also fails instanceof, so the activity closes when
        // it has no detail to show.
        if (!(data instanceof Promotion_Detail_Data)) {
            finish();
        }else{
            // The color is 0 when the caller gave none. The same value goes to the action bar, the
            // fragment and SetMainFrameColor.
            FrameColor=getIntent().getIntExtra(ARGUMENTS_TAG_PREMIUM_PROMOTION_DETAIL_FRAME_COLOR,0);
            ActionBarHelper.getGeneralInnerPageActionBar(this, FrameColor, LanguageHelper.getInstance().getTranslatedWord("Promotion Detail"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            Fragment fragment= FragmentHelper.GetPromotionDetailFragment(FrameColor,(Promotion_Detail_Data)data);
            // With no fragment there is nothing to show, so the activity closes instead.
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
        return false;
    }

    @Override
    public int SetMainFrameColor() {
        // This stays 0 until onCreate reads the extra, and also when the data check fails.
        return FrameColor;
    }

    @Override
    public void OnBottomBarLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

    }

    @Override
    public void OnBannerAdLoadCompleted() {

    }

}
