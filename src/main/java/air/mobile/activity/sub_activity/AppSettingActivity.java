/*
 * Builds the settings screen in code as one vertical column: a language row, two text rows and a
 * sign-out button. A fragment wraps the column in a ScrollView and is handed to TransitToFragment.
 * Picking a language stores its code in the mobile settings and in Globals, then ends with
 * RESULT_OK. Signing out clears the stored user and ends the same way. The frame colour taken from
 * the intent is passed to the action bar, the language dialog, the button background and the web
 * page the Terms row opens. The button stays hidden until OnAuthInfoReceive reports a login.
 */
package air.mobile.activity.sub_activity;

import air.database.MobileSettingHelper;
import air.database.UserInfoHelper;
import air.dispatcher.DataHolder.Login_Data;
import air.functional_class.ComponentManager;
import air.functional_class.DimensionHelper;
import air.functional_class.LanguageHelper;
import air.global_variable_set.Globals;
import air.mobile.GeneralHelper.ActionBarHelper;
import air.mobile.GeneralHelper.ActivityHelper;
import air.mobile.component.AboutDDCPopUp;
import air.mobile.component.OptionDialog;
import air.mobile.component.Video_Play_view.DataInput;
import air.mobile.source_class.BaseButton;
import air.mobile.source_class.ServiceBoundActivity;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The settings of the app: language, About DDC, Terms & Conditions and sign out.
 * A change of language or a sign out returns RESULT_OK, and the account tab restarts
 */
public class AppSettingActivity extends ServiceBoundActivity {
	/**
	 * Intent extra key for the frame colour. A caller that leaves it out gets 0, and that 0 is
	 * passed on as the colour everywhere below.
	 */
	public static final String ARGUMENTS_TAG_APP_SETTING_FRAME_COLOR = "APP_SETTING_FRAME_COLOR";
	// the languages of the app, each named in its own language, with their codes
	private static final LinkedHashMap<String, String> Languages = new LinkedHashMap<String, String>();
	static {
		// The insertion order of this LinkedHashMap fixes the order of the dialog's options. The
		// keys are the exact texts the dialog hands back to OnButtonClicked.
		Languages.put("English", "en");
		Languages.put("繁體中文", "tc");
		Languages.put("简体中文", "sc");
	}
	/**
	 * Read once in onCreate; the base class reads it back through SetMainFrameColor.
	 */
	private int FrameColor = 0;
	/**
	 * Kept as a field so that OnAuthInfoReceive can show or hide it; it is null until onCreate
	 * builds it.
	 */
	private BaseButton SignOutButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(null); // its fragment is made anew below, so none is restored
		FrameColor = getIntent().getIntExtra(ARGUMENTS_TAG_APP_SETTING_FRAME_COLOR, 0);
		// The back arrow only finishes and sets no result, so the caller gets the default
		// RESULT_CANCELED.
		ActionBarHelper.getGeneralInnerPageActionBar(this, FrameColor,
				LanguageHelper.getInstance().getTranslatedWord("Setting"),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

		final LinearLayout Layout = new LinearLayout(this);
		Layout.setOrientation(LinearLayout.VERTICAL);

		// Falls back to "English" when the global code matches none of the three values. The codes
		// are distinct, so at most one entry matches.
		String currentLanguage = "English";
		for (Map.Entry<String, String> language : Languages.entrySet()) {
			if (language.getValue().equals(Globals.GetGlobalLanguage())) currentLanguage = language.getKey();
		}
		DataInput LanguageInput = new DataInput(this, FrameColor, LanguageHelper.getInstance().getTranslatedWord("Language"), "", currentLanguage, false);
		LanguageInput.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Options are the map keys, and Languages.get(text) turns the chosen one back into
				// its code; for example "繁體中文" gives "tc".
				OptionDialog languageDialog = new OptionDialog(AppSettingActivity.this, new ArrayList<String>(Languages.keySet()), FrameColor, false) {
					@Override
					public void OnButtonClicked(String text, OptionDialog buttonPopUp) {
						buttonPopUp.dismiss();
						// The code is saved in the mobile settings and also set in Globals, so
						// both hold the new language before RESULT_OK returns to the caller.
						MobileSettingHelper.SetLanguage(AppSettingActivity.this, Languages.get(text));
						Globals.SetGlobalLanguage(Languages.get(text));
						setResult(RESULT_OK);
						finish();
					}
				};
				// Makes the dialog as wide as the screen.
				languageDialog.setWidth(DimensionHelper.ScreenWidth(AppSettingActivity.this));
				languageDialog.show();
			}
		});
		Layout.addView(LanguageInput);

		// getSettingRow translates the title, so the row reads in the language that is current
		// when the screen is built.
		TextView AboutRow = getSettingRow("About DDC");
		AboutRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AboutDDCPopUp(AppSettingActivity.this).show();
			}
		});
		Layout.addView(AboutRow);

		TextView TermsRow = getSettingRow("Terms & Conditions");
		// Only the Terms row gets this translucent background, which sets it apart from the About
		// row above it.
		TermsRow.setBackgroundColor(0x11cccccc);
		TermsRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the app's default web path in the web activity, tinted with the same frame
				// colour.
				ActivityHelper.StartWebActivity(AppSettingActivity.this, FrameColor, Globals.GetAppDefaultPath(AppSettingActivity.this));
			}
		});
		Layout.addView(TermsRow);

		// BaseButton takes its background resource and its click behaviour from these overrides.
		// Here the background follows the frame colour.
		SignOutButton = new BaseButton(this) {
			@Override
			public int setBackgroundResource() {
				return ComponentManager.getButtonBackGroundWithFrameColor(AppSettingActivity.this, FrameColor);
			}

			@Override
			public void setOnClickBehavior(View v) {
				// Clears the stored user record before returning RESULT_OK, the same result a
				// language change gives.
				UserInfoHelper.Clear(AppSettingActivity.this);
				setResult(RESULT_OK);
				finish();
			}
		};
		SignOutButton.setText(LanguageHelper.getInstance().getTranslatedWord("Sign Out"));
		SignOutButton.setTextColor(Color.WHITE);
		// shown once the auto login tells that a user is signed in
		SignOutButton.setVisibility(View.GONE);
		Layout.addView(SignOutButton);

		// The fragment captures Layout. If its view is created again while Layout still sits in an
		// earlier ScrollView, Layout is detached first, because addView throws for a view that
		// already has a parent.
		Fragment fragment = new Fragment() {
			@Override
			public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
				if (Layout.getParent() != null) ((ViewGroup) Layout.getParent()).removeView(Layout);
				ScrollView scrollView = new ScrollView(getActivity());
				scrollView.addView(Layout);
				return scrollView;
			}
		};
		TransitToFragment(fragment, "");
	}

	/**
	 * Each row has a minimum height of one twentieth of the screen height, for example 96 px on a
	 * 1920 px screen, and 10 px of padding on each side.
	 */
	private TextView getSettingRow(String title) {
		TextView row = new TextView(this);
		row.setText(LanguageHelper.getInstance().getTranslatedWord(title));
		row.setTextAppearance(this, android.R.style.TextAppearance_Small);
		row.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		row.setMinimumHeight(DimensionHelper.ScreenHeight(this) / 20);
		row.setPadding(10, 10, 10, 10);
		return row;
	}

	@Override
	public void OnAuthInfoReceive(Login_Data login_Data, boolean isLoggedIn, String PremiumType, boolean isPremiumActive) {
		// The null check covers a call made before onCreate has built the button. A logged-out
		// answer hides the button again.
		if (SignOutButton != null) SignOutButton.setVisibility(isLoggedIn ? View.VISIBLE : View.GONE);
	}

	@Override
	public SparseArray<Serializable> PrepareAPICall() {
		return null;
	}

	@Override
	public boolean OnDataReceive(HashMap serverFeedBack, String Url, int requestType) {
		return false;
	}

	@Override
	public void OnServiceConnected() {

	}

	@Override
	public void OnDataServiceDestroy() {

	}

	@Override
	public void OnBannerAdLoadCompleted() {

	}

	@Override
	public void OnBottomBarLayoutChanged(View v, int left, int top, int right, int bottom,
			int oldLeft, int oldTop, int oldRight, int oldBottom) {

	}

	@Override
	public int SetMainFrameColor() {
		return FrameColor;
	}
}
