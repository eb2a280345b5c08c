/*
 * Builds the splash view in code, without an XML layout: a full-screen white RelativeLayout with
 * the logo image centered in it.
 */
package air.mobile.Fragment;

import air.R;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The splash shown by the landing page while the app starts: the logo in the middle of the screen
 */
public class LandingPageFragment extends Fragment {

    /**
     * Takes no arguments, so every instance shows the same splash.
     */
    public static LandingPageFragment getInstance() {
        return new LandingPageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout Landing_Layout = new RelativeLayout(getActivity());
        Landing_Layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Landing_Layout.setBackgroundColor(Color.WHITE);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Keeps the logo in the middle both ways, whatever the screen size.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ImageView logoView = new ImageView(getActivity());
        logoView.setImageResource(R.drawable.day_day_cook_logo);
        // Scales the logo to fit its bounds while keeping its aspect ratio.
        logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        logoView.setLayoutParams(params);

        Landing_Layout.addView(logoView);
        return Landing_Layout;
    }
}
