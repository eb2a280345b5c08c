/*
 * Builds the account sign-in screen in code. A logo header, username and password fields, and
 * sign-in, forgot-password and sign-up buttons are stacked vertically inside a ScrollView. The
 * frame colour comes from the arguments set by newInstance and is passed to the fields, buttons
 * and dialog. Sign-in and forgot-password do not contact the server themselves: they put a request
 * number and its data into a SparseArray and hand it to onFetchingDataNeededListener, doing
 * nothing when it is null. Sign-up opens a separate activity.
 */
package air.mobile.Fragment;

import air.R;
import air.functional_class.ComponentManager;
import air.functional_class.DimensionHelper;
import air.functional_class.LanguageHelper;
import air.functional_class.MD5Conversion;
import air.mobile.GeneralHelper.ActivityHelper;
import air.mobile.component.General_Text_Request_Dialog;
import air.mobile.component.HorizontalEditTextBox;
import air.mobile.source_class.BaseButton;
import air.mobile.source_class.DataCallListeningFragment;
import air.server_request_callable.get.forgot_password;
import air.server_request_callable.get.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.io.Serializable;

/**
 * The sign in form of the Account tab: username and password (request 52),
 * forgot password (request 66) and the way to the sign up screen
 */
public class AccountLoginFragment extends DataCallListeningFragment {
	/**
	 * Bundle key for the frame colour; arguments survive fragment re-creation, unlike a
	 * constructor parameter.
	 */
	private static final String ARGUMENTS_TAG_CONTAINER_VIEW_COLOR = "AccountLogin_Fragment_Color";
	/**
	 * Set first in onCreateView, before the fields and buttons that receive or read it are built.
	 */
	private int FrameColor = 0;
	/**
	 * Kept as fields because the click handlers read their text at click time; onDestroy clears
	 * them.
	 */
	private HorizontalEditTextBox UserNameEditText;
	private HorizontalEditTextBox PasswordEditText;

	/**
	 * Use this instead of the plain constructor, because onCreateView calls getInt on
	 * getArguments(), which needs the arguments to be set.
	 */
	public static AccountLoginFragment newInstance(int FrameColor){
		AccountLoginFragment accountLoginFragment = new AccountLoginFragment();
		Bundle args = new Bundle();
		args.putInt(ARGUMENTS_TAG_CONTAINER_VIEW_COLOR, FrameColor);
		accountLoginFragment.setArguments(args);
		return accountLoginFragment;
	}

	@Override
	public void onDestroy() {
		// Drops the view references so the views can be released while the fragment object still
		// exists.
		UserNameEditText = null;
		PasswordEditText = null;
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameColor = getArguments().getInt(ARGUMENTS_TAG_CONTAINER_VIEW_COLOR, 0x00000000);

		LinearLayout Layout = new LinearLayout(getActivity());
		Layout.setOrientation(LinearLayout.VERTICAL);

		// centered logo above the form
		RelativeLayout Header_Logo_Layout = new RelativeLayout(getActivity());
		// The header is at least a fifth of the screen height, with the logo centred in it.
		Header_Logo_Layout.setMinimumHeight(DimensionHelper.ScreenHeight(getActivity())/5);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		ImageView logoView = new ImageView(getActivity());
		logoView.setImageResource(R.drawable.day_day_cook_logo);
		logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		logoView.setLayoutParams(params);
		Header_Logo_Layout.addView(logoView);
		Layout.addView(Header_Logo_Layout);

		UserNameEditText = new HorizontalEditTextBox(getActivity(), FrameColor, "Username",
				LanguageHelper.getInstance().getTranslatedWord("Username"));
		UserNameEditText.setPadding(10, 10, 10, 10);
		Layout.addView(UserNameEditText);

		PasswordEditText = new HorizontalEditTextBox(getActivity(), FrameColor, "Password",
				LanguageHelper.getInstance().getTranslatedWord("Password"));
		// Masks the typed characters of the password.
		PasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		PasswordEditText.setPadding(10, 10, 10, 10);
		PasswordEditText.setBackgroundColor(0x11cccccc);
		Layout.addView(PasswordEditText);

		BaseButton SignInButton = new BaseButton(getActivity()){
			@Override
			public int setBackgroundResource() {
				return ComponentManager.getButtonBackGroundWithFrameColor(getActivity(), FrameColor);
			}

			@Override
			public void setOnClickBehavior(View v){
				// With no listener attached, a click does nothing.
				if(onFetchingDataNeededListener!=null){
					// the server keeps the MD5 of the password, as SignUpFragment registers it
					SparseArray<Serializable> requestHolder = new SparseArray<Serializable>();
					// Key 52 selects the sign-in request. It carries the typed username and the
					// hex digest of the typed password, or an empty string if hashing fails.
					requestHolder.put(52, new login.Data(UserNameEditText.getInput(),
							MD5Conversion.getMD5FromString(PasswordEditText.getInput())));
					onFetchingDataNeededListener.OnFetchingDataNeeded(requestHolder, false, null);
				}
			}
		};
		SignInButton.setText(LanguageHelper.getInstance().getTranslatedWord("Sign In"));
		SignInButton.setTextColor(Color.WHITE);
		Layout.addView(SignInButton);

		BaseButton ForgotPasswordButton = new BaseButton(getActivity()){
			@Override
			public int setBackgroundResource() {
				return ComponentManager.getButtonBackGroundWithFrameColor(getActivity(), FrameColor);
			}

			@Override
			public void setOnClickBehavior(View v){
				// the account of the username typed above is sent its new password at this e-mail
				General_Text_Request_Dialog emailDialog = new General_Text_Request_Dialog(getActivity(),
						LanguageHelper.getInstance().getTranslatedWord("E-mail"),
						LanguageHelper.getInstance().getTranslatedWord("Confirm"),
						FrameColor){

					// Runs when the dialog's confirm button is pressed.
					@Override
					public void setButtonOnClickBehaviour(General_Text_Request_Dialog dialog) {
						if(onFetchingDataNeededListener!=null){
							SparseArray<Serializable> requestHolder = new SparseArray<Serializable>();
							// Key 66 selects the reset request. The username is read at confirm
							// time, and neither value is checked before being handed on.
							requestHolder.put(66, new forgot_password.Data(UserNameEditText.getInput(), dialog.getText()));
							onFetchingDataNeededListener.OnFetchingDataNeeded(requestHolder, false, null);
						}
						// Closes the dialog whether or not a listener took the request.
						dialog.dismiss();
					}
				};
				// Makes the dialog as wide as the screen.
				emailDialog.setWidth(DimensionHelper.ScreenWidth(getActivity()));
				emailDialog.show();
			}
		};
		ForgotPasswordButton.setText(LanguageHelper.getInstance().getTranslatedWord("Forgot Password"));
		ForgotPasswordButton.setTextColor(Color.WHITE);
		Layout.addView(ForgotPasswordButton);

		BaseButton SignUpButton = new BaseButton(getActivity()){
			@Override
			public int setBackgroundResource() {
				return ComponentManager.getButtonBackGroundWithFrameColor(getActivity(), FrameColor);
			}

			@Override
			public void setOnClickBehavior(View v){
				// Sign-up runs in its own activity and receives the same frame colour.
				ActivityHelper.StartSignUpActivity(getActivity(), FrameColor);
			}
		};
		SignUpButton.setText(LanguageHelper.getInstance().getTranslatedWord("Sign Up"));
		SignUpButton.setTextColor(Color.WHITE);
		Layout.addView(SignUpButton);

		// The whole form scrolls when it is taller than the space it is given.
		ScrollView scrollView = new ScrollView(getActivity());
		scrollView.addView(Layout);
		return scrollView;
	}
}
