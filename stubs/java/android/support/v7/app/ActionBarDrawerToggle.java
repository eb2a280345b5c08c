package android.support.v7.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Stand-in for appcompat-v7's ActionBarDrawerToggle: ties the action bar's home button to a DrawerLayout. It hands
 * the real work on to support-v4's ActionBarDrawerToggle, with the platform's menu icon as the drawer image (the v7
 * toggle draws its own arrow and takes no image).
 */
public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

    private final android.support.v4.app.ActionBarDrawerToggle toggle;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout,
                                 int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        toggle = new android.support.v4.app.ActionBarDrawerToggle(activity, drawerLayout,
                android.R.drawable.ic_menu_sort_by_size, openDrawerContentDescRes, closeDrawerContentDescRes);
    }

    public void syncState() {
        toggle.syncState();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        toggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        toggle.onDrawerSlide(drawerView, slideOffset);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        toggle.onDrawerOpened(drawerView);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        toggle.onDrawerClosed(drawerView);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        toggle.onDrawerStateChanged(newState);
    }
}
