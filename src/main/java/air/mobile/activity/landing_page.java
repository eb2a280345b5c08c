package air.mobile.activity;

import air.R;
import air.database.DataBaseHelper;
import air.database.MobileSettingHelper;
import air.dispatcher.APIRespondDataDispatcher;
import air.dispatcher.DataHolder.Login_Data;
import air.dispatcher.DataHolder.Splash_Data;
import air.functional_class.LanguageHelper;
import air.global_variable_set.Globals;
import air.mobile.GeneralHelper.ActionBarHelper;
import air.mobile.GeneralHelper.FragmentHelper;
import air.mobile.component.CompulsoryDialog;
import air.mobile.source_class.ServiceBoundActivity;
import air.server_request_callable.get.splash;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The launcher (and the target of a push notification): shows the splash while asking the server
 * whether the app may run, counts the launch, then opens the introduction on the first launch
 * and the home screen on the others
 */
public class landing_page extends ServiceBoundActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        //Database Init, and the language kept in it, before any view is built
        DataBaseHelper dataBaseHelper = DataBaseHelper.getInstance(this);
        dataBaseHelper.getWritableDatabase();
        Globals.SetGlobalLanguage(MobileSettingHelper.GetLanguage(this));

        super.onCreate(savedInstanceState);
        ActionBarHelper.dismissActionBar(this);
        SetBottomTabBarVisible(false);
        setNoAds(true);

        Fragment fragment = FragmentHelper.GetLandingPageFragment();
        if (fragment != null)
        {
            TransitToFragment(fragment, "");
        }
    }

    @Override
    public SparseArray<Serializable> PrepareAPICall()
    {
        SparseArray<Serializable> data = new SparseArray<Serializable>();
        data.put(64, new splash.Data());
        return data;
    }

    @Override
    public boolean OnDataReceive(HashMap serverFeedBack, String type, int requestType)
    {
        if (requestType == 64 && type.equals("SERVER_REQUEST_SPLASH"))
        {
            Object data = APIRespondDataDispatcher.DataDispatchOnTread(type, serverFeedBack);
            if (data instanceof Splash_Data && ((Splash_Data) data).isStatusOK())
            {
                StartNextScreen();
            }
            else
            {
                ShowCompulsoryDialog(getClass().getName(),
                        LanguageHelper.getInstance().getTranslatedWord("Unstable network connection"),
                        LanguageHelper.getInstance().getTranslatedWord("Re-Load"),
                        new CompulsoryDialog.OnButtonClickListener() {
                            @Override
                            public void onButtonClick(CompulsoryDialog compulsoryDialog)
                            {
                                Restart();
                            }
                        });
            }
            return true;
        }
        return false;
    }

    /**
     * Counts this launch and leaves the landing page for the introduction (first launch) or the home screen
     */
    private void StartNextScreen()
    {
        //the setting record is created with launch_times = 1 on its first read: a count of 1 is the first launch
        boolean isFirstLaunch = MobileSettingHelper.GetLaunchTimes(this) <= 1;
        MobileSettingHelper.accumulateLaunchTimes(this);
        MobileSettingHelper.UpdateLastLaunchDateTime(this);

        Intent intent;
        if (isFirstLaunch)
        {
            intent = new Intent(landing_page.this, AppIntroduction.class);
        }
        else
        {
            intent = new Intent(landing_page.this, controller_home.class);
            intent.putExtra(CrazyAdsTag, true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
        finish();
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
    public void OnBannerAdLoadCompleted()
    {
    }

    @Override
    public void OnBottomBarLayoutChanged(View v, int left, int top, int right, int bottom,
                                         int oldLeft, int oldTop, int oldRight, int oldBottom)
    {
    }

    @Override
    public void OnAuthInfoReceive(Login_Data data, boolean isLoginActive, String PremiumType, boolean isPremiumActive)
    {
    }

    @Override
    public int SetMainFrameColor()
    {
        return getResources().getColor(R.color.main_frame_home_color);
    }
}
