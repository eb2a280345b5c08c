/*
 * Configures an activity's custom action bar for different screens by restyling one set of views
 * looked up under the actionbar_holder layout: a title, a back button with text and icon, and a
 * container for an extra button. Each screen method first checks that the platform action bar
 * exists. It then sets the background colour and a translated title in white bold type, and shows,
 * hides or rewires the back button and extra container. A method changes only the views it
 * touches, so anything it leaves alone (back icon, back text visibility, extra container
 * visibility or children) keeps whatever an earlier call on the same views set.
 */
package air.mobile.GeneralHelper;

import air.R;
import air.functional_class.DebugHelper;
import air.functional_class.FontTypefaceHelper;
import air.functional_class.FontTypefaceHelper.FontStyle;
import air.functional_class.LanguageHelper;
import air.mobile.source_class.ActionBarButton;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ActionBarHelper {

	/**
	 * Recipe tab layout: the title is always the translation of "Recipe", and the back button and
	 * extra container are removed from layout and made unclickable; nothing happens when the
	 * activity has no action bar.
	 */
	public static void getRecipeTabActionBar(Activity activity, int color){
		ActionBar actionBar = activity.getActionBar();
		if (actionBar != null){
			RelativeLayout actionbar_holder = (RelativeLayout) activity.findViewById(R.id.actionbar_holder);
			actionbar_holder.setBackgroundColor(color);

			TextView main_title = (TextView) actionbar_holder.findViewById(R.id.action_bar_main_title);
			main_title.setText(LanguageHelper.getInstance().getTranslatedWord("Recipe"));

			// setTextAppearance applies the style's own text colour, so the white colour and
			// custom typeface are set after it; swapping the order would let the style override
			// them.
			main_title.setTextAppearance(activity, android.R.style.TextAppearance_DeviceDefault_Medium);
			main_title.setTextColor(Color.WHITE);
			main_title.setTypeface(FontTypefaceHelper.getTypeface(activity, FontStyle.MemphisLTStd_Bold_0));

			LinearLayout backButton = (LinearLayout) actionbar_holder.findViewById(R.id.back_button);
			backButton.setVisibility(View.GONE);
			backButton.setClickable(false);

			LinearLayout extra_button_container = (LinearLayout) actionbar_holder.findViewById(R.id.extra_button_container);
			extra_button_container.setVisibility(View.GONE);
			extra_button_container.setClickable(false);
			
		}

	}


	/**
	 * Detail layout: the caller's title key is translated, and the back button gets the caller's
	 * listener. The back button's label is hidden, but the button itself stays clickable. The
	 * extra container's visibility is not set here, so the bookmark button is seen only if the
	 * container is already visible.
	 */
	public static void getRecipeDetailActionBar(Activity activity, int color, String ActionBarTitle, View.OnClickListener onBackButtonClickListener, ActionBarButton actionBarBookMarkButton){
		ActionBar actionBar = activity.getActionBar();

		if (actionBar != null){
			RelativeLayout actionbar_holder = (RelativeLayout) activity.findViewById(R.id.actionbar_holder);
			actionbar_holder.setBackgroundColor(color);

			TextView main_title = (TextView) actionbar_holder.findViewById(R.id.action_bar_main_title);
			main_title.setText(LanguageHelper.getInstance().getTranslatedWord(ActionBarTitle));

			main_title.setTextAppearance(activity, android.R.style.TextAppearance_DeviceDefault_Medium);
			main_title.setTextColor(Color.WHITE);
			main_title.setTypeface(FontTypefaceHelper.getTypeface(activity, FontStyle.MemphisLTStd_Bold_0));

			// The label text is still translated and styled even though it is hidden below, so it
			// is ready if another call makes it visible.
			TextView backButton_text = (TextView) actionbar_holder.findViewById(R.id.back_button_text);
			backButton_text.setText(LanguageHelper.getInstance().getTranslatedWord("Back"));
			backButton_text.setTextAppearance(activity, android.R.style.TextAppearance_DeviceDefault_Small);
			backButton_text.setTextColor(Color.WHITE);
			// INVISIBLE keeps the label's space in the row, so the back button keeps its size
			// while showing no text.
			backButton_text.setVisibility(View.INVISIBLE);
			backButton_text.setTypeface(FontTypefaceHelper.getTypeface(activity, FontStyle.MemphisLTStd_Bold_0));

			LinearLayout backButton = (LinearLayout) actionbar_holder.findViewById(R.id.back_button);
			backButton.setOnClickListener(onBackButtonClickListener);
			backButton.setClickable(true);

			// With a null bookmark button the container keeps whatever children an earlier call
			// left in it.
			if (actionBarBookMarkButton != null) {
				LinearLayout extra_button_container = (LinearLayout) actionbar_holder.findViewById(R.id.extra_button_container);
				// Clearing first means repeated calls replace the bookmark button instead of
				// stacking copies; a failure is only logged, and addView still runs.
				try {
					extra_button_container.removeAllViews();
				}
				catch (Exception ex) {
					DebugHelper.PrintErrorMessage("ActionBarHelper => getRecipeDetailActionBar : " +ex.getMessage());
				}
				extra_button_container.addView(actionBarBookMarkButton);

			}

		}

	}


	/**
	 * Inner page layout: like the detail layout, but the back label's visibility is left as it was
	 * and the extra container is always hidden with no button added.
	 */
	public static void getGeneralInnerPageActionBar(Activity activity, int color, String ActionBarTitle, View.OnClickListener onBackButtonClickListener){
		ActionBar actionBar = activity.getActionBar();

		if (actionBar != null){
			RelativeLayout actionbar_holder = (RelativeLayout) activity.findViewById(R.id.actionbar_holder);
			actionbar_holder.setBackgroundColor(color);

			TextView main_title = (TextView) actionbar_holder.findViewById(R.id.action_bar_main_title);
			main_title.setText(LanguageHelper.getInstance().getTranslatedWord(ActionBarTitle));

			main_title.setTextAppearance(activity, android.R.style.TextAppearance_DeviceDefault_Medium);
			main_title.setTextColor(Color.WHITE);
			main_title.setTypeface(FontTypefaceHelper.getTypeface(activity, FontStyle.MemphisLTStd_Bold_0));

			TextView backButton_text = (TextView) actionbar_holder.findViewById(R.id.back_button_text);
			backButton_text.setText(LanguageHelper.getInstance().getTranslatedWord("Back"));
			backButton_text.setTextAppearance(activity, android.R.style.TextAppearance_DeviceDefault_Small);
			backButton_text.setTextColor(Color.WHITE);
			// The label's visibility is not set here, so a label hidden by the detail or drawer
			// layout stays hidden on this screen.
			backButton_text.setTypeface(FontTypefaceHelper.getTypeface(activity, FontStyle.MemphisLTStd_Bold_0));

			LinearLayout backButton = (LinearLayout) actionbar_holder.findViewById(R.id.back_button);
			backButton.setOnClickListener(onBackButtonClickListener);
			backButton.setClickable(true);

			LinearLayout extra_button_container = (LinearLayout) actionbar_holder.findViewById(R.id.extra_button_container);
			extra_button_container.setVisibility(View.GONE);

		}

	}


	/**
	 * Drawer layout reuses the back button slot as a menu toggle: its icon is swapped to the menu
	 * drawable, its label is hidden, and the caller's listener handles taps. The icon is not
	 * switched back by any method here, so later layouts on the same views keep the menu icon.
	 */
	public static void getPremiumDrawerActionBar(Activity activity, int color, String ActionBarTitle, View.OnClickListener onBackButtonClickListener){
		ActionBar actionBar = activity.getActionBar();

		if (actionBar != null){
			RelativeLayout actionbar_holder = (RelativeLayout) activity.findViewById(R.id.actionbar_holder);
			actionbar_holder.setBackgroundColor(color);

			TextView main_title = (TextView) actionbar_holder.findViewById(R.id.action_bar_main_title);
			main_title.setText(LanguageHelper.getInstance().getTranslatedWord(ActionBarTitle));

			main_title.setTextAppearance(activity, android.R.style.TextAppearance_DeviceDefault_Medium);
			main_title.setTextColor(Color.WHITE);
			main_title.setTypeface(FontTypefaceHelper.getTypeface(activity, FontStyle.MemphisLTStd_Bold_0));

			TextView backButton_text = (TextView) actionbar_holder.findViewById(R.id.back_button_text);		
			backButton_text.setVisibility(View.INVISIBLE);

			ImageView backButton_icon = (ImageView) actionbar_holder.findViewById(R.id.back_button_icon);
			backButton_icon.setImageResource(R.drawable.icon_menu);

			backButton_text.setVisibility(View.INVISIBLE);

			LinearLayout backButton = (LinearLayout) actionbar_holder.findViewById(R.id.back_button);
			backButton.setOnClickListener(onBackButtonClickListener);
			backButton.setClickable(true);

			LinearLayout extra_button_container = (LinearLayout) actionbar_holder.findViewById(R.id.extra_button_container);
			extra_button_container.setVisibility(View.GONE);

		}

	}


	/**
	 * Only swaps the action bar's custom view to the home layout; no colour, title or listeners
	 * are set, and nothing happens without an action bar.
	 */
	public static void getHomeActionBar(Activity activity){
		ActionBar mActionBar = activity.getActionBar();
		if (mActionBar != null){
			mActionBar.setCustomView(R.layout.ddc_app_home_action_bar);
		}

	}


	/**
	 * Account layout: the back button is removed, and the extra container is made visible and
	 * holds a single new settings icon that calls the caller's listener.
	 */
	public static void getAccountMyDDCActionBar(Activity activity, int color, String ActionBarTitle, View.OnClickListener onExtraButtonClickListener){
		ActionBar actionBar = activity.getActionBar();

		if (actionBar != null){
			RelativeLayout actionbar_holder = (RelativeLayout) activity.findViewById(R.id.actionbar_holder);
			actionbar_holder.setBackgroundColor(color);

			TextView main_title = (TextView) actionbar_holder.findViewById(R.id.action_bar_main_title);
			main_title.setText(LanguageHelper.getInstance().getTranslatedWord(ActionBarTitle));
			main_title.setTextAppearance(activity, android.R.style.TextAppearance_DeviceDefault_Medium);
			main_title.setTextColor(Color.WHITE);
			main_title.setTypeface(FontTypefaceHelper.getTypeface(activity, FontStyle.MemphisLTStd_Bold_0));

			LinearLayout backButtonText = (LinearLayout) actionbar_holder.findViewById(R.id.back_button);
			backButtonText.setClickable(false);
			backButtonText.setVisibility(View.GONE);
			
			LinearLayout extra_button_container = (LinearLayout) actionbar_holder.findViewById(R.id.extra_button_container);	
			extra_button_container.setVisibility(View.VISIBLE);

			// A fresh ImageView is built on each call, so the listener is bound to that new view
			// and not to any view from an earlier call.
			ImageView imageViewButton = new ImageView(activity);
			imageViewButton.setImageResource(R.drawable.icon_setting);
			imageViewButton.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
			imageViewButton.setOnClickListener(onExtraButtonClickListener);

			// Old children are cleared so that repeated calls leave exactly one settings icon.
			try{
				extra_button_container.removeAllViews();
			}
			catch (Exception ex){
				// On failure the local variable points to a new layout that is not attached to the
				// bar, so the icon below is added there and not to the visible container.
				extra_button_container = new LinearLayout(activity);
				DebugHelper.PrintErrorMessage("ActionBarHelper => getAccountMyDDCActionBar : " +ex.getMessage());
			}
			extra_button_container.addView(imageViewButton);
		}

	}


	/**
	 * Hides the platform action bar; no method here shows it again.
	 */
	public static void dismissActionBar(Activity activity){
		ActionBar actionBar = activity.getActionBar();

		if (actionBar != null){
			actionBar.hide();
		}
	}

	/**
	 * General layout: background and translated title only, with the back button removed and
	 * unclickable and the extra container hidden; the container's children are left in place, just
	 * not shown.
	 */
	public static void getGeneralActionBar(Activity activity, int color, String ActionBarTitle){
		ActionBar actionBar = activity.getActionBar();

		if (actionBar != null){
			RelativeLayout actionbar_holder = (RelativeLayout) activity.findViewById(R.id.actionbar_holder);
			actionbar_holder.setBackgroundColor(color);

			TextView main_title = (TextView) actionbar_holder.findViewById(R.id.action_bar_main_title);
			main_title.setText(LanguageHelper.getInstance().getTranslatedWord(ActionBarTitle));
			main_title.setTextAppearance(activity, android.R.style.TextAppearance_DeviceDefault_Medium);
			main_title.setTextColor(Color.WHITE);
			main_title.setTypeface(FontTypefaceHelper.getTypeface(activity, FontStyle.MemphisLTStd_Bold_0));

			LinearLayout backButtonText = (LinearLayout) actionbar_holder.findViewById(R.id.back_button);
			backButtonText.setClickable(false);
			backButtonText.setVisibility(View.GONE);
			
			LinearLayout extra_button_container = (LinearLayout) actionbar_holder.findViewById(R.id.extra_button_container);	
			extra_button_container.setVisibility(View.GONE);

		}

	}



}
