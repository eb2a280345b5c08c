/*
 * Turns a pager into a carousel that moves forward one page per period and wraps back to the
 * start. pageSwitcher starts a Timer whose RemindTask switches to the UI thread to change the
 * page. It cancels the timer when the view leaves its window. A page change listener follows user
 * swipes, so automatic paging continues from the page last shown; page is shared by the task and
 * the listener, both on the UI thread.
 */
package air.mobile.source_class;

import air.functional_class.DebugHelper;
import air.global_variable_set.AppInfo;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public abstract class AutoSwitchAdaptorBoundViewPager extends AdapterBoundPager{

    public AutoSwitchAdaptorBoundViewPager ( final Activity activity ) {
        super ( activity );

        this.activity = activity;

    }

    class RemindTask extends TimerTask {
        public void run() {

            if(activity!=null) {
                activity.runOnUiThread(new Runnable(){
                    @Override
                    public void run() {

                        // Below the last page, page steps forward; otherwise it resets to -1,
                        // which ViewPager clamps to the first page. Example with getCount() 3:
                        // page 1 becomes 2, and the next tick resets it to -1.
                        if(page >= -1 && page < getCount() - 1){

                            page = page + 1;
                            setCurrentItem(page);

                        }else{

                            page = -1;
                            setCurrentItem(page);

                        }
                    }
                });
            }
        }
    }

    public void pageSwitcher(int seconds){

        final Timer timer = new Timer();
        // Zero delay makes the first switch immediate; seconds is converted to milliseconds, and
        // each call starts a new Timer.
        timer.scheduleAtFixedRate(new RemindTask(), 0, seconds*1000);

        this.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow ( View v ) {

            }

            @Override
            public void onViewDetachedFromWindow ( View v ) {
                timer.cancel();
                DebugHelper.PrintMessage("AutoSwitchAdaptorBoundViewPager : Timer cancelled !" , isDebug);
            }
        });

        // Replaces any page change listener set earlier.
        this
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        DebugHelper.PrintMessage("AutoSwitchAdaptorBoundViewPager onPageScrollStateChanged : " + String.valueOf(state), true);
                    }

                    @Override
                    public void onPageSelected(int position) {
                        if(initItem == -1) {
                            initItem = getCurrentItem();
                        }
                        // Keeping page in step with manual swipes makes the next tick continue
                        // from the page the user chose.
                        page = position;
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }
                });

    }

    private int initItem = -1;

    private int page = -1;

    private Activity activity;

    private static final boolean isDebug = AppInfo.DebugMode.AutoSwitchAdaptorBoundViewPager;

}
