/*
 * Builds a scrolling screen in code, with no XML layout, where the user types a numeric code and
 * presses a button to verify it. The newInstance factory stores a frame colour in the fragment's
 * arguments Bundle. onCreateView creates a ScrollView that holds a vertical container, which in
 * turn holds a padded section with a prompt, a masked number field and a button. Every label comes
 * from LanguageHelper, and every widget uses the same typeface from FontTypefaceHelper.
 */
package air.mobile.Fragment;

import air.functional_class.DimensionHelper;
import air.functional_class.FontTypefaceHelper;
import air.functional_class.LanguageHelper;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class PremiumCouponVerificationFragment extends Fragment {
    public static String ARGUMENTS_TAG_CONTAINER_VIEW_DATA = "PremiumCouponVerificationFragmentViewData";
    /**
     * Key under which newInstance stores the frame colour in the arguments Bundle.
     */
    public static String ARGUMENTS_TAG_CONTAINER_VIEW_FRAME_COLOR = "PremiumCouponVerificationFragmentViewFrameColor";

    /**
     * The colour goes through setArguments rather than a constructor field because Android
     * recreates fragments with the no-argument constructor and restores only their arguments
     * Bundle.
     */
    public static PremiumCouponVerificationFragment newInstance(int FrameColor) {
        PremiumCouponVerificationFragment premiumCouponVerificationFragment = new PremiumCouponVerificationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARGUMENTS_TAG_CONTAINER_VIEW_FRAME_COLOR, FrameColor);
        premiumCouponVerificationFragment.setArguments(bundle);
        return premiumCouponVerificationFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // UI layout
        final int ScreenWidth = DimensionHelper.ScreenWidth(getActivity());
        final ScrollView scrollView = new ScrollView(getActivity());
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final LinearLayout layoutContainer = new LinearLayout(getActivity());
        layoutContainer.setFocusable(true);
        layoutContainer.setOrientation(LinearLayout.VERTICAL);
        // FrameLayout.LayoutParams fits here because ScrollView extends FrameLayout. A ScrollView
        // takes a single direct child, so every widget is placed inside this one container.
        layoutContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layoutContainer.setPadding(0, 0, 0, ScreenWidth / 5);
        scrollView.addView(layoutContainer);
        /* verify section */
        final TextView textView = new TextView(getActivity());
        LinearLayout.LayoutParams textView_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(textView_LayoutParams);
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        textView.setText(LanguageHelper.getInstance().getTranslatedWord("Please enter verifying code !"));
        // The typeface is set after setTextAppearance, which can apply its own font attributes, so
        // the custom font is the one that stays in effect.
        textView.setTextAppearance(getActivity(), android.R.style.TextAppearance_Medium);
        textView.setTypeface(FontTypefaceHelper.getTypeface(getActivity(), FontTypefaceHelper.FontStyle.ProximaNova_Semibold_0));
        final EditText editText = new EditText(getActivity());
        editText.setHint(LanguageHelper.getInstance().getTranslatedWord("Code"));
        editText.setTextAppearance(getActivity(), android.R.style.TextAppearance_Medium);
        // The number class with the password variation brings up a numeric keypad and masks each
        // digit as it is typed.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        editText.setTypeface(FontTypefaceHelper.getTypeface(getActivity(), FontTypefaceHelper.FontStyle.ProximaNova_Semibold_0));
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        final Button button = new Button(getActivity());
        button.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        button.setText(LanguageHelper.getInstance().getTranslatedWord("Verify"));
        // The button uses the same medium text appearance and semibold typeface as the prompt and
        // the field, so the section reads as one style.
        button.setTextAppearance(getActivity(), android.R.style.TextAppearance_Medium);
        button.setTypeface(FontTypefaceHelper.getTypeface(getActivity(), FontTypefaceHelper.FontStyle.ProximaNova_Semibold_0));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        final LinearLayout verifySectionContainer = new LinearLayout(getActivity());
        verifySectionContainer.setOrientation(LinearLayout.VERTICAL);
        verifySectionContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Add order fixes the vertical order on screen: prompt on top, then the field, then the
        // button.
        verifySectionContainer.addView(textView);
        verifySectionContainer.addView(editText);
        verifySectionContainer.addView(button);
        // These padding values are raw pixels, not dp, so the gap looks smaller on denser screens.
        verifySectionContainer.setPadding(20, 20, 20, 20);
        /* add to container */
        layoutContainer.addView(verifySectionContainer);
        // The ScrollView is returned as the root; the framework attaches it to the container
        // itself, which is why the view is never added to the container here.
        return scrollView;
    }
}
