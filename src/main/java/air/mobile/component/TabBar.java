/*
 * Builds a bottom navigation bar for the app's activities and can also host a banner ad. The
 * constructor inflates the tab layout, records which controller owns the bar and applies the
 * translated labels. init() then resets every tab, marks the owning controller's tab as current,
 * and gives each of the other tabs a click handler. Each handler hands an Intent to the registered
 * Communicator. loadAd() wires the AdControl callbacks and records completion in ADLoadComplete,
 * which enableDisplayDelay() reads after a timed delay before it loads again.
 */
package air.mobile.component;

import air.R;
import air.com.daydaycook.DDCApplication;
import air.functional_class.DebugHelper;
import air.functional_class.DimensionHelper;
import air.functional_class.LanguageHelper;
import air.global_variable_set.AppInfo;
import air.global_variable_set.Globals;
import air.mobile.activity.controller_account;
import air.mobile.activity.controller_home;
import air.mobile.activity.controller_premium;
import air.mobile.activity.controller_recipe;
import air.mobile.activity.controller_video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmefen.AdControl;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class TabBar extends LinearLayout
{
    /**
     * Receives every navigation Intent built by the tab click handlers; it must be set before any
     * tab is clicked, because the handlers call it without a null check.
     */
    private Communicator communicator;

    /**
     * Held weakly so the bar does not keep its activity reachable; methods that need the activity
     * check get() for null and do nothing when it has been collected.
     */
    private WeakReference<Activity> activityWeakReference;
    /**
     * Class name used by init() for substring matching against controller names, so it decides
     * which tab is current and which tab's click does nothing.
     */
    private String                  AttachedControllerName;

    /**
     * Optional callback run from the ad's onAdLoadCompleted; null is allowed and is checked before
     * the call.
     */
    private OnBannerAdLoadCompletedListener onBannerAdLoadCompletedListener;
    /**
     * Set false when a load starts and true only in the ad's load-completed callback;
     * enableDisplayDelay() reads it to avoid requesting a second load.
     */
    private boolean                         ADLoadComplete = false;

    private boolean isDebug = AppInfo.DebugMode.TabBar;

    public TabBar(Activity activity)
    {
        // The weak reference must be assigned before refreshLanguage() below, because
        // refreshTextSize() dereferences it.
        super(activity);

        activityWeakReference = new WeakReference<Activity>(activity);

        // For a nested activity class the outer class name is used, so a class nested inside
        // controller_home still matches "controller_home" in init().
        Class<?> enclosingClass = activity.getClass().getEnclosingClass();
        if(enclosingClass!=null)
        {
            AttachedControllerName = enclosingClass.getName();
        }
        else
        {
            AttachedControllerName = activity.getClass().getName();
        }

        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates into this view, so all the findViewById lookups below and in later methods
        // search the tab_bar children; this must run before refreshLanguage().
        inflater.inflate(R.layout.tab_bar, this);

        // Premium users never see the banner slot; loadAd() also skips them.
        if(Globals.IsPremiumUser())
            this.findViewById(R.id.AdControl).setVisibility(View.GONE);

        setBackgroundColor(Color.WHITE);
        refreshLanguage(activity);

        LinearLayout btm_inspiration = (LinearLayout)findViewById(R.id.Button_Inspiration);
        if(btm_inspiration!=null)
        {
            // The inspiration tab is shown only when the local code is exactly "cn"; any other
            // code hides it.
            if(DDCApplication.get_local_code().equals("cn"))
            {
                btm_inspiration.setVisibility(View.VISIBLE);
            }
            else
            {
                btm_inspiration.setVisibility(View.GONE);
            }
        }

        LinearLayout btm_upgrade = (LinearLayout)findViewById(R.id.Button_Upgrade);
        if(btm_upgrade!=null)
        {
            // The upgrade tab starts hidden here; setPremium() can show it later.
            btm_upgrade.setVisibility(View.GONE);
        }

        setOrientation(HORIZONTAL);
        setWeightSum(5);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Resets the five main labels to the device-default small text style and, for English,
     * overrides their size with 10 (sp, the default unit for setTextSize). It does nothing once
     * the activity has been collected.
     */
    public void  refreshTextSize()
    {
        Activity activity = activityWeakReference.get();
        if(activity!=null)
        {
            TextView Button_Home_tag            = (TextView)findViewById(R.id.Button_Home_text);
            TextView Button_Recipes_tag         = (TextView)findViewById(R.id.Button_Recipes_text);
            TextView Button_Videos_tag          = (TextView)findViewById(R.id.Button_Videos_text);
            TextView Button_Account_tag         = (TextView)findViewById(R.id.Button_Account_text);
            TextView Button_Upgrade_tag         = (TextView)findViewById(R.id.Button_Upgrade_text);
            TextView Button_Inspiration_tag     = (TextView)findViewById(R.id.Button_Inspiration_text);

            Button_Home_tag.setTextAppearance(activity,android.R.style.TextAppearance_DeviceDefault_Small);
            Button_Recipes_tag.setTextAppearance(activity,android.R.style.TextAppearance_DeviceDefault_Small);
            Button_Videos_tag.setTextAppearance(activity,android.R.style.TextAppearance_DeviceDefault_Small);
            Button_Account_tag.setTextAppearance(activity,android.R.style.TextAppearance_DeviceDefault_Small);
            Button_Upgrade_tag.setTextAppearance(activity,android.R.style.TextAppearance_DeviceDefault_Small);

            // Only English gets the fixed size of 10; other languages keep the size that comes
            // from the small text appearance set above.
            if(Globals.GetGlobalLanguage().equals("en"))
            {
                Button_Home_tag.setTextSize(10);
                Button_Recipes_tag.setTextSize(10);
                Button_Videos_tag.setTextSize(10);
                Button_Account_tag.setTextSize(10);
                Button_Upgrade_tag.setTextSize(10);
            }
        }
    }

    /**
     * Marks the home tab as current: white background, the tab's accent colour on the label
     * (opaque ARGB), and the "_current" icon. The icon view is looked up without a null check, so
     * the layout must contain it.
     */
    public void setBtm_home_active()
    {
        TextView Button_Home_tag            = (TextView)findViewById(R.id.Button_Home_text);
        TextView Button_Inspiration_tag     = (TextView)findViewById(R.id.Button_Inspiration_text);
        LinearLayout btm_home               = (LinearLayout) findViewById(R.id.Button_Home);

        if(btm_home!=null && Button_Home_tag!=null)
        {
            btm_home.setBackgroundColor(Color.WHITE);
            Button_Home_tag.setTextColor(0xffe9756b);
            ImageView Icon_home         = (ImageView)findViewById(R.id.icon_home);
            Icon_home.setImageResource(R.drawable.icon_home_current);
        }
    }

    /**
     * Same highlighting pattern as the home tab, with the recipes accent colour and icon.
     */
    public void setBtm_recipes_active()
    {
        TextView Button_Recipes_tag         = (TextView)findViewById(R.id.Button_Recipes_text);
        LinearLayout btm_recipes            = (LinearLayout) findViewById(R.id.Button_Recipes);

        if(btm_recipes!=null && Button_Recipes_tag!=null)
        {
            btm_recipes.setBackgroundColor(Color.WHITE);
            Button_Recipes_tag.setTextColor(0xffABB12A);
            ImageView Icon_recipes      = (ImageView)findViewById(R.id.icon_recipes);
            Icon_recipes.setImageResource(R.drawable.icon_recipes_current);
        }
    }

    /**
     * Same highlighting pattern, with the upgrade accent colour and icon.
     */
    public void setBtm_upgrade_active()
    {
        TextView Button_Upgrade_tag         = (TextView)findViewById(R.id.Button_Upgrade_text);
        LinearLayout btm_upgrade            = (LinearLayout) findViewById(R.id.Button_Upgrade);

        if(btm_upgrade!=null && Button_Upgrade_tag!=null)
        {
            btm_upgrade.setBackgroundColor(Color.WHITE);
            Button_Upgrade_tag.setTextColor(0xffFAC456);
            ImageView Icon_upgrade      = (ImageView)findViewById(R.id.icon_upgrade);
            Icon_upgrade.setImageResource(R.drawable.icon_upgrade_current);
        }
    }

    /**
     * Same highlighting pattern, with the account accent colour and icon.
     */
    public void setBtm_account_active()
    {
        TextView Button_Account_tag         = (TextView)findViewById(R.id.Button_Account_text);
        LinearLayout btm_account            = (LinearLayout) findViewById(R.id.Button_Account);

        if(btm_account!=null && Button_Account_tag!=null)
        {
            btm_account.setBackgroundColor(Color.WHITE);
            Button_Account_tag.setTextColor(0xff7A6E63);
            ImageView Icon_account      = (ImageView)findViewById(R.id.icon_account);
            Icon_account.setImageResource(R.drawable.icon_account_current);
        }
    }

    /**
     * Same highlighting pattern, with the videos accent colour and icon.
     */
    public void setBtm_videos_active()
    {
        TextView Button_Videos_tag          = (TextView)findViewById(R.id.Button_Videos_text);
        LinearLayout btm_videos             = (LinearLayout) findViewById(R.id.Button_Videos);

        if(btm_videos!=null && Button_Videos_tag!=null)
        {
            btm_videos.setBackgroundColor(Color.WHITE);
            Button_Videos_tag.setTextColor(0xff5E8E90);
            ImageView Icon_videos       = (ImageView)findViewById(R.id.icon_videos);
            Icon_videos.setImageResource(R.drawable.icon_videos_current);
        }
    }

    /**
     * Same highlighting pattern, with the inspiration icon; its label colour matches the upgrade
     * tab's.
     */
    public void setBtm_inspiration_active()
    {
        TextView Button_Inspiration_tag      = (TextView) findViewById(R.id.Button_Inspiration_text);
        LinearLayout btm_inspiration         = (LinearLayout) findViewById(R.id.Button_Inspiration);

        if(btm_inspiration!=null && Button_Inspiration_tag!=null)
        {
            btm_inspiration.setBackgroundColor(Color.WHITE);
            Button_Inspiration_tag.setTextColor(0xffFAC456);
            ImageView icon_inspiration  = (ImageView)findViewById(R.id.icon_Inspiration);
            icon_inspiration.setImageResource(R.drawable.icon_inspiration_current);
        }
    }

    /**
     * Must run after construction and again before any re-highlight. It restores every tab to its
     * inactive look: a coloured background from resources, a white label and the plain icon. It
     * then sets click behaviour, highlights the owning controller's tab, and finally sizes and
     * positions the bar.
     */
    public void init()
    {
        Activity activity = activityWeakReference.get();
        if(activity!=null)
        {
            TextView Button_Home_tag         = (TextView)findViewById(R.id.Button_Home_text);
            TextView Button_Recipes_tag      = (TextView)findViewById(R.id.Button_Recipes_text);
            TextView Button_Videos_tag       = (TextView)findViewById(R.id.Button_Videos_text);
            TextView Button_Account_tag      = (TextView)findViewById(R.id.Button_Account_text);
            TextView Button_Upgrade_tag      = (TextView)findViewById(R.id.Button_Upgrade_text);
            TextView Button_Inspiration_tag  = (TextView)findViewById(R.id.Button_Inspiration_text);

            LinearLayout btm_home            = (LinearLayout) findViewById(R.id.Button_Home);
            if (btm_home != null && Button_Home_tag!=null)
            {
                // Each section is skipped when either the tab container or its label is missing
                // from the layout.
                btm_home.setBackgroundColor(activity.getResources().getColor(R.color.main_frame_home_color));
                Button_Home_tag.setTextColor(Color.WHITE);
                ImageView Icon_home             = (ImageView)findViewById(R.id.icon_home);
                Icon_home.setImageResource(R.drawable.icon_home);
            }

            LinearLayout btm_recipes         = (LinearLayout) findViewById(R.id.Button_Recipes);
            if (btm_recipes != null && Button_Recipes_tag!=null)
            {
                btm_recipes.setBackgroundColor(activity.getResources().getColor(R.color.main_frame_recipe_color));
                Button_Recipes_tag.setTextColor(Color.WHITE);
                ImageView Icon_recipes          = (ImageView)findViewById(R.id.icon_recipes);
                Icon_recipes.setImageResource(R.drawable.icon_recipes);
            }

            LinearLayout btm_videos          = (LinearLayout) findViewById(R.id.Button_Videos);
            if (btm_videos != null && Button_Videos_tag!=null)
            {
                btm_videos.setBackgroundColor(activity.getResources().getColor(R.color.main_frame_video_color));
                Button_Videos_tag.setTextColor(Color.WHITE);
                ImageView Icon_videos           = (ImageView)findViewById(R.id.icon_videos);
                Icon_videos.setImageResource(R.drawable.icon_videos);
            }

            LinearLayout btm_upgrade         = (LinearLayout) findViewById(R.id.Button_Upgrade);
            if (btm_upgrade != null && Button_Upgrade_tag!=null)
            {
                btm_upgrade.setBackgroundColor(activity.getResources().getColor(R.color.main_frame_premium_color));
                Button_Upgrade_tag.setTextColor(Color.WHITE);
                ImageView Icon_upgrade          = (ImageView)findViewById(R.id.icon_upgrade);
                Icon_upgrade.setImageResource(R.drawable.icon_upgrade);
            }

            LinearLayout btm_account         = (LinearLayout) findViewById(R.id.Button_Account);
            if (btm_account != null && Button_Account_tag!=null)
            {
                btm_account.setBackgroundColor(activity.getResources().getColor(R.color.main_frame_account_color));
                Button_Account_tag.setTextColor(Color.WHITE);
                ImageView Icon_account          = (ImageView)findViewById(R.id.icon_account);
                Icon_account.setImageResource(R.drawable.icon_account);
            }

            LinearLayout btm_inspiration         = (LinearLayout) findViewById(R.id.Button_Inspiration);
            if (btm_inspiration != null && Button_Inspiration_tag!=null)
            {
                // The inspiration tab reuses the premium background colour.
                btm_inspiration.setBackgroundColor(activity.getResources().getColor(R.color.main_frame_premium_color));
                Button_Inspiration_tag.setTextColor(Color.WHITE);
                ImageView Icon_inspiration          = (ImageView)findViewById(R.id.icon_Inspiration);
                Icon_inspiration.setImageResource(R.drawable.icon_inspiration);
            }

            // Matching uses contains(), so the full name such as
            // "air.mobile.activity.controller_home" matches; the owning tab gets an empty listener
            // so tapping it does not reopen the current screen.
            if(AttachedControllerName.contains("controller_home"))
            {
                findViewById(R.id.Button_Home).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                    }
                });
            }
            else
            {
                setBtm_home_OnClickListener();
            }

            if(AttachedControllerName.contains("controller_recipe"))
            {
                findViewById(R.id.Button_Recipes).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                    }
                });
            }
            else
            {
                setBtm_recipes_OnClickListener();
            }

            if(AttachedControllerName.contains("controller_account"))
            {
                findViewById(R.id.Button_Account).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                    }
                });
            }
            else
            {
                setBtm_account_OnClickListener();
            }

            if(AttachedControllerName.contains("controller_video"))
            {
                findViewById(R.id.Button_Videos).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                    }
                });
            }
            else
            {
                setBtm_videos_OnClickListener();
            }

            if(AttachedControllerName.contains("controller_premium"))
            {
                findViewById(R.id.Button_Upgrade).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                    }
                });
            }

            else
            {
                // The upgrade tab may be GONE, but it still gets a listener so it works if
                // setPremium(true) shows it.
                setBtm_upgrade_OnClickListener();
            }

            if(AttachedControllerName.contains("controller_inspiration"))
            {
                findViewById(R.id.Button_Inspiration).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                    }
                });
            }
            else
            {
                setBtm_inspiration_OnClickListener();
            }

            // Highlighting runs after all tabs were reset above; doing it earlier would be
            // overwritten by the inactive styling.
            if(AttachedControllerName.contains("controller_home"))
            {
                setBtm_home_active();
            }

            if(AttachedControllerName.contains("controller_recipe"))
            {
                setBtm_recipes_active();
            }

            if(AttachedControllerName.contains("controller_account"))
            {
                setBtm_account_active();
            }

            if(AttachedControllerName.contains("controller_video"))
            {
                setBtm_videos_active();
            }

            if(AttachedControllerName.contains("controller_premium"))
            {
                setBtm_upgrade_active();
            }

            if(AttachedControllerName.contains("controller_inspiration"))
            {
                setBtm_inspiration_active();
            }

            // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT; the bottom-alignment rule
            // only takes effect when the parent is a RelativeLayout.
            RelativeLayout.LayoutParams this_LayoutParams = new RelativeLayout.LayoutParams(-1, -2);
            this_LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            setLayoutParams(this_LayoutParams);

            // The button row's height is the screen width divided by 6, floored; for example a
            // 1080-pixel-wide screen gives 180.
            LinearLayout.LayoutParams that_LayoutParams = new LinearLayout.LayoutParams(-1, (int) Math.floor(DimensionHelper.ScreenWidth(activity) / 6));
            this.findViewById(R.id.Bottom_Buttons).setLayoutParams(that_LayoutParams);
        }
    }

    /**
     * Installs the home tab's navigation handler. On click it calls init() first, which resets
     * every tab's look and listeners, then highlights home, then passes an Intent for
     * controller_home to the communicator. The activity is captured strongly by the handler once
     * it is installed.
     */
    public void setBtm_home_OnClickListener()
    {
        final Activity activity  = activityWeakReference.get();
        if(activity!=null)
        {
            LinearLayout btm_home = (LinearLayout) findViewById(R.id.Button_Home);
            if (btm_home != null)
            {
                btm_home.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        // init() must come before the highlight call, because it repaints every
                        // tab in its inactive state.
                        init();
                        setBtm_home_active();

                        Intent intent = new Intent();
                        intent.setClass(activity, controller_home.class);
                        communicator.shift_intent(intent);
                    }
                });
            }
        }
    }

    /**
     * Same navigation pattern as the home tab, targeting controller_recipe.
     */
    public void setBtm_recipes_OnClickListener()
    {
        final Activity activity  = activityWeakReference.get();
        if(activity!=null)
        {
            LinearLayout btm_recipes = (LinearLayout) findViewById(R.id.Button_Recipes);
            if (btm_recipes != null)
            {
                btm_recipes.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        init();
                        setBtm_recipes_active();

                        Intent intent = new Intent();
                        intent.setClass(activity, controller_recipe.class);
                        communicator.shift_intent(intent);
                    }
                });
            }
        }
    }

    /**
     * Same navigation pattern, targeting controller_premium.
     */
    public void setBtm_upgrade_OnClickListener()
    {
        final Activity activity  = activityWeakReference.get();
        if(activity!=null)
        {
            LinearLayout btm_upgrade = (LinearLayout) findViewById(R.id.Button_Upgrade);
            if (btm_upgrade != null)
            {
                btm_upgrade.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        init();
                        setBtm_upgrade_active();

                        Intent intent = new Intent();
                        intent.setClass(activity, controller_premium.class);
                        communicator.shift_intent(intent);
                    }
                });
            }
        }
    }

    /**
     * Same navigation pattern, targeting controller_account.
     */
    public void setBtm_account_OnClickListener()
    {
        final Activity activity  = activityWeakReference.get();
        if(activity!=null) {
            LinearLayout btm_account = (LinearLayout) findViewById(R.id.Button_Account);
            if (btm_account != null) {
                btm_account.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        init();
                        setBtm_account_active();

                        Intent intent = new Intent();
                        intent.setClass(activity, controller_account.class);
                        communicator.shift_intent(intent);
                    }
                });
            }
        }
    }

    /**
     * Same navigation pattern, targeting controller_video.
     */
    public void setBtm_videos_OnClickListener()
    {
        final Activity activity  = activityWeakReference.get();
        if(activity!=null)
        {
            LinearLayout btm_videos = (LinearLayout) findViewById(R.id.Button_Videos);
            if (btm_videos != null)
            {
                btm_videos.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        init();
                        setBtm_videos_active();

                        Intent intent = new Intent();
                        intent.setClass(activity, controller_video.class);
                        communicator.shift_intent(intent);
                    }
                });
            }
        }
    }

    /**
     * Unlike the other tabs, this does not need the activity, so it installs its listener even
     * after the activity has been collected.
     */
    public void setBtm_inspiration_OnClickListener()
    {
        LinearLayout btm_inspiration = (LinearLayout) findViewById(R.id.Button_Inspiration);
        if (btm_inspiration != null)
        {
            // The inspiration tab has no target yet; clicks are swallowed
            btm_inspiration.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v)
                {
                }
            });
        }
    }

    public void setCommunicator(Communicator communicator)
    {
        this.communicator = communicator;
    }

    public void setOnBannerAdLoadCompletedListener(OnBannerAdLoadCompletedListener onBannerAdLoadCompletedListener)
    {
        this.onBannerAdLoadCompletedListener = onBannerAdLoadCompletedListener;
    }

    /**
     * Sets each label from LanguageHelper using a fixed key and skips any label missing from the
     * layout. It ends with refreshTextSize(), so changing the language also re-applies the text
     * style and size. The context argument is not read.
     */
    public void refreshLanguage(Context context)
    {
        TextView Button_Home_tag            = (TextView)findViewById(R.id.Button_Home_text);
        TextView Button_Recipes_tag         = (TextView)findViewById(R.id.Button_Recipes_text);
        TextView Button_Videos_tag          = (TextView)findViewById(R.id.Button_Videos_text);
        TextView Button_Account_tag         = (TextView)findViewById(R.id.Button_Account_text);
        TextView Button_Upgrade_tag         = (TextView)findViewById(R.id.Button_Upgrade_text);
        TextView Button_Inspiration_tag     = (TextView)findViewById(R.id.Button_Inspiration_text);

        if(Button_Home_tag!=null)
        {
            Button_Home_tag.setText(LanguageHelper.getInstance().getTranslatedWord("HOME"));
        }

        if(Button_Recipes_tag!=null)
        {
            Button_Recipes_tag.setText(LanguageHelper.getInstance().getTranslatedWord("RECIPES"));
        }

        if(Button_Videos_tag!=null)
        {
            Button_Videos_tag.setText(LanguageHelper.getInstance().getTranslatedWord("VIDEOS"));
        }

        if(Button_Account_tag!=null)
        {
            Button_Account_tag.setText(LanguageHelper.getInstance().getTranslatedWord("ACCOUNT"));
        }

        if(Button_Upgrade_tag!=null)
        {
            Button_Upgrade_tag.setText(LanguageHelper.getInstance().getTranslatedWord("UPGRADE"));
        }

        if(Button_Inspiration_tag!=null)
        {
            Button_Inspiration_tag.setText(LanguageHelper.getInstance().getTranslatedWord("INSPIRATION"));
        }

        refreshTextSize();
    }

    /**
     * Implemented by callers that want to know when the banner has finished loading.
     */
    public interface OnBannerAdLoadCompletedListener
    {
        void OnBannerAdLoadCompleted();
    }

    /**
     * Starts a banner load for non-premium users only. It resets the completion flag, registers
     * the load, precache-completed and precache-failed listeners, enables precaching, and sets the
     * slot ID from resources. Any exception thrown during setup is caught and logged, leaving
     * ADLoadComplete false.
     */
    public void loadAd()
    {
        Activity activity  = activityWeakReference.get();
        if(!Globals.IsPremiumUser())
        {
            ADLoadComplete = false;
            if(activity!=null)
            {
                try
                {
                    AdControl adControl = (AdControl) this.findViewById(R.id.AdControl);
                    if (adControl != null)
                    {
                        adControl.setOnPMAdListener(new AdControl.OnPMAdListener()
                        {
                            @Override
                            public void onFeedCompleted()
                            {

                            }

                            @Override
                            public void onFailedToLoad(Exception e)
                            {

                            }

                            @Override
                            public void onBrowserClosed()
                            {

                            }

                            @Override
                            public void onAdLoadCompleted()
                            {
                                // Set before the external listener is notified, so a listener that
                                // calls isADLoadComplete() sees true.
                                ADLoadComplete = true;

                                if(onBannerAdLoadCompletedListener!=null)
                                {
                                    onBannerAdLoadCompletedListener.OnBannerAdLoadCompleted();
                                }
                            }
                        });

                        adControl.setOnPreCacheCompletedListener(new AdControl.OnPreCacheCompletedListener() {
                            @Override
                            public void OnPreCacheCompleted() {
                                DebugHelper.PrintMessage("Ad precache : precache completed", true);
                            }
                        });

                        adControl.setOnPreCacheFailedListener(new AdControl.OnPreCacheFailedListener() {
                            @Override
                            public void OnPreCacheFailed(Exception e) {
                                DebugHelper.PrintErrorMessage("Load Ad Error " + e.getMessage());
                            }
                        });

                        adControl.enablePreCache(true);

                        // The slot ID is set last, after all listeners and precaching are
                        // configured.
                        adControl.setSID(activity.getResources().getString(R.string.snapMobileIDBanner));
                    }
                }
                catch(Exception ex)
                {
                    DebugHelper.PrintErrorMessage("loadAd Error " + ex.getMessage());
                }
            }
        }
    }

    /**
     * The upgrade tab is VISIBLE when the argument is true and GONE when it is false; nothing
     * happens if the layout has no upgrade tab.
     */
    public void setPremium(boolean isPremium)
    {
        View v = this.findViewById(R.id.Button_Upgrade);
        if(v!=null)
        {
            if(isPremium)
            {
                v.setVisibility(View.VISIBLE);
            }
            else
            {
                v.setVisibility(View.GONE);
            }
        }
    }

    public boolean isADLoadComplete()
    {
        return ADLoadComplete;
    }

    /**
     * Implemented by the host to act on the Intent a tab click produces; the bar itself never
     * starts an activity.
     */
    public interface Communicator
    {
        void shift_intent(Intent intent);
    }

    /**
     * Hides the bar at once and shows it again after the given number of seconds; for example, 3
     * schedules the task at 3000 ms. If the activity has already been collected, the bar stays
     * hidden.
     */
    public void enableDisplayDelay(int second)
    {
        this.setVisibility(GONE);

        final Activity activity  = activityWeakReference.get();
        if(activity!=null)
        {
            Timer timer = new Timer();
            TimerTask task = new TimerTask()
            {
                @Override
                public void run()
                {
                    // Timer tasks run on a background thread, so visibility, ad loading and layout
                    // are posted to the UI thread.
                    activity.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            setVisibility(VISIBLE);

                            // A load is started only when none has completed yet, which avoids
                            // reloading an ad that is already shown.
                            if(!isADLoadComplete())
                                loadAd();

                            requestLayout();
                        }
                    });
                }
            };

            timer.schedule(task, 1000 * second);
        }
    }
}
