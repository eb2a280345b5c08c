/*
 * Builds a sign-up form as a list of four rows: username, e-mail and password inputs and a
 * register button. onCreateView reads the frame color from the arguments and then calls
 * prepareView, which fills the ViewHolder at indexes 0 to 3. GetListingItemCount and
 * GetListingItem read the rows back by position, so prepareView must run before the list asks for
 * items. Clicking an input row opens a text dialog that checks the text and writes it back into
 * the row. The button packs the three current inputs into one request for
 * onFetchingDataNeededListener, and onDestroy drops the row references and clears the holder.
 */
package air.mobile.Fragment;

import air.R;
import air.database.UserInfoHelper;
import air.functional_class.DebugHelper;
import air.functional_class.DimensionHelper;
import air.functional_class.LanguageHelper;
import air.functional_class.MD5Conversion;
import air.mobile.Main_View.Account.AccountHeader2;
import air.mobile.SourceManage.ViewHolder;
import air.mobile.component.General_Text_Request_Dialog;
import air.mobile.component.SpaceView;
import air.mobile.component.Video_Play_view.DataInput;
import air.mobile.component.WarningPopUp;
import air.mobile.source_class.AdapterBoundListingFragment;
import air.mobile.source_class.BaseButton;
import air.server_request_callable.get.register;

import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.Serializable;

import org.apache.commons.validator.routines.EmailValidator;

public class SignUpFragment extends AdapterBoundListingFragment{
	private static final String ARGUMENTS_TAG_CONTAINER_VIEW_COLOR = "SignUp_Fragment_Color";
	private static final String ARGUMENTS_TAG_CONTAINER_VIEW_DATA = "SignUp_Fragment_Data";
	private ViewHolder viewHolder;
	/**
	 * Read from the arguments in onCreateView, with 0 when absent. Passed to every input row and
	 * dialog, and used for the background of SpaceView and AccountHeader2 rows.
	 */
	private int FrameColor = 0;
	private final int ColorOffset = 0xbb000000;
	private DataInput UserNameEditText;
	private DataInput EmailEditText;
	private DataInput PasswordEditText;
	/**
	 * The color travels in the arguments bundle, and onCreateView reads it back under the same
	 * key.
	 */
	public static SignUpFragment newInstance(int FrameColor){
		SignUpFragment signUpFragment = new SignUpFragment();
		Bundle args = new Bundle();
		args.putInt(ARGUMENTS_TAG_CONTAINER_VIEW_COLOR, FrameColor);
		signUpFragment.setArguments(args);
		return signUpFragment;
	}
	@Override
	public void onDestroy() {
		PasswordEditText = null;
		EmailEditText = null;
		UserNameEditText = null;
		// viewHolder is only created in prepareView, so it is still null if onCreateView never
		// ran.
		if(viewHolder!=null)viewHolder.clear();
		super.onDestroy();
	}
	@Override
	public ViewGroup SetHeaderViews() { // centered logo above the listing
		RelativeLayout Header_Logo_Layout = new RelativeLayout(getActivity());
		// The minimum height is one fifth of the screen height; for example, a 1920 px screen
		// gives 384 px.
		Header_Logo_Layout.setMinimumHeight(DimensionHelper.ScreenHeight(getActivity())/5);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		ImageView logoView = new ImageView(getActivity());
		logoView.setImageResource(R.drawable.day_day_cook_logo);
		logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		logoView.setLayoutParams(params);
		
		Header_Logo_Layout.addView(logoView);
		Header_Logo_Layout.setClickable(false);
		return Header_Logo_Layout;
	}
	@Override
	public ViewGroup SetMiddleViews() { // leave blank
		return null;
	}
	@Override
	public void onCreateView() {
		FrameColor = getArguments().getInt(ARGUMENTS_TAG_CONTAINER_VIEW_COLOR, 0x00000000);
		prepareView();
	}
	@Override
	public ViewGroup GetListingItem(final int position, View convertView, final ViewGroup parent) {
		// A new wrapper is built on every call and convertView is ignored. Only the row view
		// itself is kept and reused from the holder.
		RelativeLayout Layout = new RelativeLayout(getActivity());
		ViewGroup Container = Layout;
		Layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		try{
			// Any exception here, including a null viewHolder, is caught below, and the list gets
			// an empty LinearLayout for this position.
			View Item = viewHolder.getView(position);
			Item.setMinimumHeight(DimensionHelper.ScreenHeight(getActivity())/20);
			// An Android view can have only one parent. The row may still be attached to a wrapper
			// from an earlier call, so it is detached first, or addView would throw.
			if(Item.getParent()!=null)((ViewGroup)Item.getParent()).removeView(Item);
			Layout.addView(Item);
			if(Item instanceof SpaceView || Item instanceof AccountHeader2){
				// Subtracting 0xcc000000 lowers the alpha byte; for example, 0xff336699 becomes
				// 0x33336699, a faint version of the frame color.
				Item.setBackgroundColor(FrameColor - 0xcc000000);
				Layout.setBackgroundColor(FrameColor - 0xcc000000);
			}else{
				// Only even positions get the light grey tint, which gives stripes: rows 0 and 2
				// are tinted, rows 1 and 3 keep the default.
				if(position%2 == 0) {
					Item.setBackgroundColor(0x11cccccc);
					Layout.setBackgroundColor(0x11cccccc);
				}
			}
		}catch(Exception e){
			DebugHelper.PrintErrorMessage("SignUpFragment => GetListingItem : " + e.getMessage());
			Container = new LinearLayout(getActivity());
		}
		return Container;
	}
	@Override
	public void OnFlushCap() {

	}
	@Override
	public int GetListingItemCount() {
		// The count comes straight from the holder, which prepareView fills with 4 rows. It needs
		// viewHolder to exist already.
		return viewHolder.Count();
	}
	@Override
	public void OnListReachButton() {
		
	}
	@Override
	public boolean IsDividerVisible() {
		return false;
	}
	
	/**
	 * An existing holder is reused, but the four rows and the three input fields are rebuilt on
	 * every call. Their fixed indexes 0 to 3 set their order in the list.
	 */
	private void prepareView(){ // remember to clear the ViewHolder from memory !
		if(viewHolder == null)viewHolder = new ViewHolder();
		UserNameEditText = new DataInput(getActivity(), FrameColor, LanguageHelper.getInstance().getTranslatedWord("Username"), "", "", false);
		UserNameEditText.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		UserNameEditText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				General_Text_Request_Dialog usernameDialog = new General_Text_Request_Dialog(getActivity(), 
						LanguageHelper.getInstance().getTranslatedWord("Username"), 
						LanguageHelper.getInstance().getTranslatedWord("Confirm"), 
						FrameColor){

							@Override
							public void setButtonOnClickBehaviour(
									General_Text_Request_Dialog dialog) {
								String InputString = dialog.getText();
								// The username needs at least 5 characters; for example, "alice"
								// is accepted and "bob" is not. On rejection a warning shows and
								// the dialog stays open.
								if(InputString!=null && InputString.length()>=5){
									UserNameEditText.setInput(InputString);
									dialog.dismiss();
								} else {
									WarningPopUp tmpPopUp = new WarningPopUp(getActivity(),LanguageHelper.getInstance().getTranslatedWord("User must contains 5 characters !"));
									tmpPopUp.show();
								}
								
							}
					
				};
				usernameDialog.setWidth(DimensionHelper.ScreenWidth(getActivity()));
				usernameDialog.setButtonResource(R.drawable.zg_setting_common_button_layout_account);
				usernameDialog.show();
			}
		});
		viewHolder.addView(0, UserNameEditText);
		EmailEditText = new DataInput(getActivity(), FrameColor, LanguageHelper.getInstance().getTranslatedWord("E-mail"), "info@sample.example", "", false);
		EmailEditText.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		EmailEditText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				General_Text_Request_Dialog emailDialog = new General_Text_Request_Dialog(getActivity(), 
						LanguageHelper.getInstance().getTranslatedWord("E-mail"), 
						LanguageHelper.getInstance().getTranslatedWord("Confirm"), 
						FrameColor){

							@Override
							public void setButtonOnClickBehaviour(
									General_Text_Request_Dialog dialog) {
								String inputEMAIL = dialog.getText();
								// The Apache Commons validator checks the address format. The row
								// is updated and the dialog closed only when the check passes.
								if(EmailValidator.getInstance().isValid(inputEMAIL)){
									EmailEditText.setInput(inputEMAIL);
									dialog.dismiss();
								}else{
									WarningPopUp tmpPopUp = new WarningPopUp(getActivity(),LanguageHelper.getInstance().getTranslatedWord("E-mail format is not valid !"));
									tmpPopUp.show();
								}
								
							}
					
				};
				emailDialog.setWidth(DimensionHelper.ScreenWidth(getActivity()));
				emailDialog.setButtonResource(R.drawable.zg_setting_common_button_layout_account);
				emailDialog.show();
			}
		});
		viewHolder.addView(1, EmailEditText);
		// The password row starts with the password stored by UserInfoHelper and is set again
		// through setInput below.
		PasswordEditText = new DataInput(
				getActivity(), 
				FrameColor, 
				LanguageHelper.getInstance().getTranslatedWord("Password"), 
				LanguageHelper.getInstance().getTranslatedWord("Password"), 
				UserInfoHelper.GetPassword(getActivity()), 
				false);
		
		// Masks the characters shown in the row.
		PasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		PasswordEditText.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		PasswordEditText.setHintNor();
		PasswordEditText.setInput(UserInfoHelper.GetPassword(getActivity()));
		PasswordEditText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				General_Text_Request_Dialog passwordDialog = new General_Text_Request_Dialog(getActivity(), 
						LanguageHelper.getInstance().getTranslatedWord("Password"), 
						LanguageHelper.getInstance().getTranslatedWord("Confirm"), 
						FrameColor){

							@Override
							public void setButtonOnClickBehaviour(
									General_Text_Request_Dialog dialog) {
								final String PasswordInput = dialog.getText();
								// The first entry passes at 4 or more characters. The check is
								// applied in the first dialog, before the retype dialog opens.
								if(PasswordInput.length()>3){
									General_Text_Request_Dialog retypeDialog = new General_Text_Request_Dialog(getActivity(), 
											LanguageHelper.getInstance().getTranslatedWord("Please Retype Password"), 
											LanguageHelper.getInstance().getTranslatedWord("Confirm"), 
											FrameColor) {
												
												@Override
												public void setButtonOnClickBehaviour(
														General_Text_Request_Dialog dialog) {
													final String PasswordRetype = dialog.getText();
													// PasswordInput is captured from the first dialog.
													// When the retyped text equals it, the row stores
													// the MD5 of that text, so getInput later returns
													// the hash and not the plain text.
													if(PasswordInput.equals(PasswordRetype)){
														PasswordEditText.setInput(MD5Conversion.getMD5FromString(dialog.getText()));
														dialog.dismiss();
													}else{
														WarningPopUp tmpPopUp = new WarningPopUp(getActivity(),LanguageHelper.getInstance().getTranslatedWord("Retyped password not matched !"));
														tmpPopUp.show();
													}
												}
											};
									retypeDialog.setWidth(DimensionHelper.ScreenWidth(getActivity()));
									retypeDialog.setTransformationMethod(PasswordTransformationMethod.getInstance());
									retypeDialog.setButtonResource(R.drawable.zg_setting_common_button_layout_account);
									retypeDialog.show();
									// The first dialog closes only after the retype dialog is
									// shown. If the retype does not match, only the retype dialog
									// stays open.
									dialog.dismiss();
								} else {
									WarningPopUp tmpPopUp = new WarningPopUp(getActivity(),LanguageHelper.getInstance().getTranslatedWord("Should more than 5 chars !"));
									tmpPopUp.show();
								}
								
							}
					
				};
				passwordDialog.setWidth(DimensionHelper.ScreenWidth(getActivity()));
				passwordDialog.setTransformationMethod(PasswordTransformationMethod.getInstance());
				passwordDialog.setButtonResource(R.drawable.zg_setting_common_button_layout_account);
				passwordDialog.show();
			}
		});
		viewHolder.addView(2, PasswordEditText);
		BaseButton RegisterButton = new BaseButton(getActivity()){
			
			@Override
			public int setBackgroundResource() {
				return R.drawable.zg_setting_common_button_layout_account;
			}
			
			@Override
			public void setOnClickBehavior(View v){
				// With no listener attached, the click does nothing.
				if(onFetchingDataNeededListener!=null){
					SparseArray<Serializable> requestHolder = new SparseArray<Serializable>();
					// The current inputs are read as they are, with no further checks. A row that
					// was never confirmed keeps its initial input; for the password row that is
					// the stored password.
					String PASSWORD= PasswordEditText.getInput();
					String EMAIL = EmailEditText.getInput();
					String USERNAME = UserNameEditText.getInput();
					// The constructor takes username, password and e-mail in that order, and the
					// request goes under key 65.
					requestHolder.put(65,new register.Data(USERNAME, PASSWORD, EMAIL));
					onFetchingDataNeededListener.OnFetchingDataNeeded(requestHolder, false, "");
				}
			}
		};
		RegisterButton.setText(LanguageHelper.getInstance().getTranslatedWord("Register"));
		RegisterButton.setTextColor(0xffffffff);
		// setPadding uses pixels, so there are 10 px on every side.
		int RegisterButton_Padding = 10;
		RegisterButton.setPadding(RegisterButton_Padding, RegisterButton_Padding, RegisterButton_Padding, RegisterButton_Padding);
		viewHolder.addView(3,RegisterButton);
		
	}
	
	
}
