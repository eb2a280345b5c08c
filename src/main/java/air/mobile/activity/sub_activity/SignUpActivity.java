/*
 * Hosts the sign-up fragment under an action bar with a translated title, in a frame colour taken
 * from the intent. The fragment's listener sends requests through the bound service when
 * HasToken() is true. OnDataReceive collects replies in a ServerDataHolder until the expected
 * count is reached. A single register reply then becomes a dialog: on success it shows a message
 * and closes the activity once the dialog is dismissed; on failure it shows the error text and
 * leaves the form open.
 */
package air.mobile.activity.sub_activity;

import air.R;
import air.dispatcher.APIRespondDataDispatcher;
import air.dispatcher.DataHolder.Login_Data;
import air.dispatcher.DataHolder.Register_Return_Data;
import air.functional_class.LanguageHelper;
import air.mobile.GeneralHelper.ActionBarHelper;
import air.mobile.GeneralHelper.FragmentHelper;
import air.mobile.SourceManage.ServerDataHolder;
import air.mobile.component.WarningPopUp;
import air.mobile.source_class.DataCallListeningFragment;
import air.mobile.source_class.ServiceBoundActivity;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import java.io.Serializable;
import java.util.HashMap;

public class SignUpActivity extends ServiceBoundActivity {
	public final static String ARGUMENTS_TAG_SIGN_UP_FRAME_COLOR = "SIGN_UP_SETTING_FRAME_COLOR";
	/**
	 * TRANSPARENT unless the intent carries a colour under ARGUMENTS_TAG_SIGN_UP_FRAME_COLOR.
	 */
	private int FrameColor = Color.TRANSPARENT;
	/**
	 * Replies still expected in the current batch; OnDataReceive counts it down.
	 */
	private int initAPICount = 0;
	private ServerDataHolder info;
	private Object RequestTempStorage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/* Extra data input from previous activity */
		FrameColor = getIntent().getExtras().getInt(
				ARGUMENTS_TAG_SIGN_UP_FRAME_COLOR, 
				Color.TRANSPARENT);
		/* Transit Content to control fragment */
		Fragment f = FragmentHelper.GetSignUpFragment(
				SetMainFrameColor(), 
				new DataCallListeningFragment.OnFetchingDataNeededListener() {
					@Override
					public void OnFetchingDataNeeded(SparseArray<Serializable> RequestSet, boolean ignoreWarning, Object ExtraInfo) {
						// Non-null extra info overwrites the stored value; a null one leaves it
						// untouched.
						if (ExtraInfo != null) RequestTempStorage = ExtraInfo;
						// Without a token the request is not sent and nothing is queued. The count
						// is set before the service call so each reply is checked against the full
						// batch size.
						if (HasToken() == true) {
							initAPICount = RequestSet.size();
							GainToken(SignUpActivity.this); // set Token
							MultiCallDataDownloadService(RequestSet);
						}
					}
				}
				);
		// The fragment is shown only if the helper returned one; the action bar below is set up
		// either way.
		if (f != null) TransitToFragment(f,"");
		/* initialize Action Bar */
		ActionBarHelper.getGeneralInnerPageActionBar(SignUpActivity.this, 
				FrameColor,
				LanguageHelper.getInstance().getTranslatedWord("Sign Up"), 
				new View.OnClickListener() {
					@Override
					public void onClick(View v){ finish(); }
				});
	}

	@Override
	public SparseArray<Serializable> PrepareAPICall() { return null; }

	@Override
	public void OnBannerAdLoadCompleted() { }

	@Override
	public void OnServiceConnected() { }

	/**
	 * Each reply is stored first and then counted. Returns false until the last reply, then
	 * handles the batch, resets the holder, releases the token and returns true. Example: one
	 * register request sets the count to 1, and its reply drops it to 0 and runs
	 * handleSingleRespond.
	 */
	@Override
	public boolean OnDataReceive(HashMap serverFeedBack, String Url, int requestID) {
		boolean DataDispatchSuccess = true;
		/* initialize server Data Holder */
		if (info == null) info = new ServerDataHolder();
		/* Store server respond to Holder, dispatch json to particular object (if applicable) */
		info.add(requestID, Url, APIRespondDataDispatcher.DataDispatchOnTread(Url, serverFeedBack));
		/* Counter */
		initAPICount--;
		/* Check if all server response has reach, then start handling */
		if (initAPICount<=0) {
			/* Handle Respond */
			if (info.size() == 1) handleSingleRespond(); // single respond
			else if (info.size() > 1) handleMultiRespond(); // multiple respond
			/* clear Data holder */
			info = new ServerDataHolder();
			/* release Token */
			ReleaseToken(this);
			DataDispatchSuccess = true;
		} else {
			DataDispatchSuccess = false;
		}
		return DataDispatchSuccess;
	}
	
	/**
	 * Acts only on a reply for request 65. A reply that did not dispatch to Register_Return_Data
	 * gets a warning pop-up instead of a dialog.
	 */
	public void handleSingleRespond() {
		Object Data;
		/* Handle register result */
		if (info.isContainRequestRespondType(65, 
				"SERVER_REQUEST_REGISTER")) {
			Data = info.getTargetModel(65, 
				"SERVER_REQUEST_REGISTER");
			if (Data instanceof Register_Return_Data) {
				if (((Register_Return_Data) Data).isSuccess()) {
					// Even on success the error field is read and shown if it has text; otherwise
					// a default message is used, and the text passes through the translator.
					String msg = ((Register_Return_Data) Data).getError();
					if (msg == null || msg.isEmpty()) msg = "Register success";
					AlertDialog.Builder AlertD = new AlertDialog.Builder(SignUpActivity.this, R.style.DialogWithSlideAnim);
					AlertD.setMessage(LanguageHelper.getInstance().getTranslatedWord(msg));
					AlertDialog dialog = AlertD.create();
					// Dismissing the success dialog in any way finishes this activity.
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
						@Override
						public void onDismiss(DialogInterface dialog) {
							dialog.dismiss();
							finish();
						}});
					dialog.show();
				} else {
					String msg = ((Register_Return_Data) Data).getError();
					// On failure only the fallback text is translated; a server-supplied error is
					// shown as received.
					if (msg == null || msg.isEmpty()) msg = LanguageHelper.getInstance().getTranslatedWord("Server responds error");
					// The failure dialog has no dismiss listener, so the activity stays open for
					// another attempt.
					AlertDialog.Builder AlertD = new AlertDialog.Builder(SignUpActivity.this);
					AlertD.setMessage(msg);
					AlertD.create().show();
				}
			} else new WarningPopUp(SignUpActivity.this, "Server respond fails").show();
		}
	}

	/**
	 * No multi-reply handling. A batch of more than one reply is discarded when OnDataReceive
	 * replaces the holder.
	 */
	public void handleMultiRespond() { }

	@Override
	public void OnBottomBarLayoutChanged(View v, int left, int top,
			int right, int bottom, int oldLeft, int oldTop, int oldRight,
			int oldBottom) { }

	/**
	 * Returns the colour read in onCreate, which the sign-up fragment also receives.
	 */
	@Override
	public int SetMainFrameColor() { return FrameColor; }

	@Override
	public void OnDataServiceDestroy() { }

	@Override
	public void OnAuthInfoReceive(Login_Data login_data, boolean isLoginActive,
			String PremiumType, boolean isPremiumActive) { }

}
