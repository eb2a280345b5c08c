/*
 * Shows an eight-page introduction in a ViewPager, each page an ImageScreenSlidePageFragment built
 * from a drawable looked up by name as intro_1 through intro_8. The adapter caches each created
 * fragment by position in fragmentHolder. Each time a page is instantiated it attaches next and
 * skip listeners, which advance the pager or, from the last page, open controller_home. Back steps
 * to the previous page and, on the first page, finishes the activity normally. onDestroy clears
 * the cache and removes the pager's views.
 */
package air.mobile.activity;

import air.R;
import air.functional_class.DebugHelper;
import air.mobile.Fragment.ImageScreenSlidePageFragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class AppIntroduction extends FragmentActivity{

    /**
     * Must agree with the number of intro_N drawables and with the last-page index 7 checked in
     * the next-button listener.
     */
    private static final int NUM_PAGES = 8;
    private ViewPager mPager;
    private PagerAdapter mPagerAdapter;
    /**
     * Caches fragments by page position so getItem returns the same instance when the adapter asks
     * for a page again.
     */
    private HashMap<Integer,Fragment> fragmentHolder = new LinkedHashMap<>();

    @Override
    protected void onDestroy() {
        this.fragmentHolder.clear();
        this.mPagerAdapter = null;
        // Errors while tearing down the pager are only logged, so super.onDestroy still runs.
        try
        {
            if (this.mPager != null)
            {
                this.mPager.destroyDrawingCache();
                this.mPager.removeAllViews();
            }
        }
        catch (Exception ex)
        {
            DebugHelper.PrintErrorMessage("AppIntroduction => onDestroy : " + ex.getMessage());
        }
        mPager = null;
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.introduction_pager);
        this.mPager = (ViewPager) findViewById(R.id.pager);
        this.mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        this.mPager.setAdapter(mPagerAdapter);
    }

    @Override
    public void onBackPressed() {
        if (this.mPager.getCurrentItem() == 0) {
            // If the user is currently looking at the first step, allow the system to handle the
            // Back button. This calls finish() on this activity and pops the back stack.
            super.onBackPressed();
        } else {
            // Otherwise, select the previous step.
            this.mPager.setCurrentItem(this.mPager.getCurrentItem() - 1);
        }
    }

    private void SkipIntro()
    {
        // NEW_TASK with CLEAR_TASK removes this activity and anything below it from the task, so
        // Back from the home screen cannot return to the introduction.
        Intent intent = new Intent(AppIntroduction.this, controller_home.class);
        intent.putExtra("ControllerHomeCrazyAdsTag",true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
        AppIntroduction.this.startActivity(intent);
    }

    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            Fragment result = fragmentHolder.get(position);
            if (result == null)
            {
                Resources resources = getResources();
                // Positions are zero-based and drawable names one-based, so position 0 loads
                // intro_1; getIdentifier returns 0 when no drawable has that name.
                int resource_id = resources.getIdentifier("intro_"+String.valueOf(position+1),"drawable",AppIntroduction.this.getPackageName());
                result = ImageScreenSlidePageFragment.newInstance(resource_id);
                fragmentHolder.put(position,result);
            }
            return result;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // instantiateItem returns the page's fragment whether getItem has just built it or the
            // adapter already held it, so setting the listeners here covers both cases.
            Object result = super.instantiateItem(container, position);
            if (result instanceof ImageScreenSlidePageFragment)
            {
                ((ImageScreenSlidePageFragment)result).setOnNextButtonClickListener(new ImageScreenSlidePageFragment.OnNextButtonClickListener() {
                    @Override
                    public void onNextButtonClick() {
                        mPager.getCurrentItem();
                        // Index 7 is the last of the eight pages: from pages 0 to 6 the button
                        // animates to the next page, and from page 7 it leaves the introduction.
                        if (mPager.getCurrentItem() < 7)
                        {
                            mPager.setCurrentItem(mPager.getCurrentItem()+1,true);
                        }
                        else
                        {
                            SkipIntro();
                        }
                    }
                });
                ((ImageScreenSlidePageFragment)result).setOnSkipButtonClickListener(new ImageScreenSlidePageFragment.OnSkipButtonClickListener() {
                    @Override
                    public void onSkipButtonClick() {
                        SkipIntro();
                    }
                });
            }
            return result;
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }

}
