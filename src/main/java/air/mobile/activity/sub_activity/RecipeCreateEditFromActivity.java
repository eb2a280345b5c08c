/*
 * Hosts the recipe create/edit form fragment and gives it the recipe detail from the intent, or an
 * empty one if none was passed. It requests six option lists and, once all six have arrived, hands
 * them to the fragment's pickers. Save, post and delete actions from the fragment build a request
 * object and send it under code 76. The reply to that code shows a localized success or error
 * dialog. Photo requests record whether the main photo or a step photo was asked for, so the image
 * callback can route the new file to the right slot in the form.
 */
package air.mobile.activity.sub_activity;

import air.dispatcher.APIRespondDataDispatcher;
import air.dispatcher.DataHolder.Login_Data;
import air.dispatcher.DataHolder.Option_List_Data_Set.Option_List_Data;
import air.dispatcher.DataHolder.Recipe_Detail_Set_Data.Recipe_Detail_Data;
import air.functional_class.LanguageHelper;
import air.global_variable_set.Globals;
import air.mobile.Fragment.RecipeCreateEditFromFragment;
import air.mobile.GeneralHelper.ActionBarHelper;
import air.mobile.GeneralHelper.FragmentHelper;
import air.mobile.source_class.DataCallListeningFragment;
import air.mobile.source_class.ServiceBoundActivityWithCameraGalleryHandling;
import air.server_request_callable.get.member_recipe_option_list;
import air.server_request_callable.post.handle_recipe;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Acts as the fragment's button listener, so every form action comes back here before anything is
 * sent to the server.
 */
public class RecipeCreateEditFromActivity extends ServiceBoundActivityWithCameraGalleryHandling implements RecipeCreateEditFromFragment.OnButtonListener {

	// STATIC FINAL VARIABLE //
	public static final String ARGUMENTS_TAG_CONTAINER_VIEW_COLOR = "RecipeCreateEditFromActivityFrameColor";
	public static final String ARGUMENTS_TAG_CONTAINER_VIEW_DATA = "RecipeCreateEditFromViewData";

	// INSTANT VARIABLE //
	public int FrameColor = 0;
	/**
	 * Recipe shown in the form; onCreate replaces null with an empty instance, so the fragment
	 * always receives an object.
	 */
	private Recipe_Detail_Data data = null;
	/**
	 * Each option field stays null until its list arrives; OnDataReceive waits until all six are
	 * non-null before filling the pickers.
	 */
	private Option_List_Data hourOption;
	private Option_List_Data minOption;
	private Option_List_Data difficultyOption;
	private Option_List_Data tasteOption;
	private Option_List_Data techniqueOption;
	private Option_List_Data timeRequiredOption;

	@Override
	public void onDestroy() {
		if (camera != null) {
			camera.release();
			camera = null;
		}
		super.onDestroy();
	}

	private Camera camera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getExtras() returns null when the intent carries no extras, so this activity must be
		// started with an extras bundle. A missing color key falls back to 0.
		FrameColor = getIntent().getExtras().getInt(ARGUMENTS_TAG_CONTAINER_VIEW_COLOR, 0);

		// set action bar
		ActionBarHelper.getGeneralInnerPageActionBar(this, FrameColor, LanguageHelper.getInstance().getTranslatedWord("Create Recipe"), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// A missing extra, or a value of any other type, leaves data null; the next check then
		// substitutes the empty instance.
		Serializable viewData = getIntent().getSerializableExtra(ARGUMENTS_TAG_CONTAINER_VIEW_DATA);

		// set view data
		if (viewData instanceof Recipe_Detail_Data) {
			this.data = (Recipe_Detail_Data)viewData;
		}

		// use empty instance if data is null
		if (this.data == null) {
			this.data = Recipe_Detail_Data.getEmptyInstance();
		}

		// init fragment
		Fragment DefaultFragment = FragmentHelper.GetRecipeCreateEditFromFragment(SetMainFrameColor(), data, new DataCallListeningFragment.OnFetchingDataNeededListener() {

			@Override
			public void OnFetchingDataNeeded(SparseArray<Serializable> PreparePostData, boolean isCancelable, Object TaskDescription) {
				MultiCallDataDownloadService(PreparePostData);
			}
		}, this);

		// transit content to init fragment
		TransitToFragment(DefaultFragment, "");
	}

	@Override
	public SparseArray<Serializable> PrepareAPICall() {
		// Builds six option-list requests under keys 77 to 82. Replies are later told apart by the
		// type of their first item, not by these keys.
		SparseArray<Serializable> RequestSet = new SparseArray<>();
		RequestSet.put(79, new member_recipe_option_list.Data(member_recipe_option_list.Item.taste));
		RequestSet.put(80, new member_recipe_option_list.Data(member_recipe_option_list.Item.technique));
		RequestSet.put(77, new member_recipe_option_list.Data(member_recipe_option_list.Item.hour));
		RequestSet.put(78, new member_recipe_option_list.Data(member_recipe_option_list.Item.min));
		RequestSet.put(81, new member_recipe_option_list.Data(member_recipe_option_list.Item.difficulty));
		RequestSet.put(82, new member_recipe_option_list.Data(member_recipe_option_list.Item.time_required));

		return RequestSet;
	}

	@Override
	public void OnServiceConnected() {

	}

	@Override
	public boolean OnDataReceive(HashMap ServerFeedBack, String OriginalRequestData, int what) {

		// handle recipe submit result
		if (what == 76) {
			if (ServerFeedBack.containsKey("data") && ServerFeedBack.get("data") instanceof HashMap) {
				HashMap resultMap = (HashMap)ServerFeedBack.get("data");
				// Success requires a "data" map that holds a String status exactly equal to "OK".
				// Any other shape, or any other status, falls through to the error dialog.
				if (resultMap.containsKey("status") && resultMap.get("status") instanceof String) {
					String status = String.valueOf(resultMap.get("status"));
					if (status.equals("OK")) {
						// prompt upload success
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						// The message is picked by the global language: "en", then "sc", and any
						// other value gets the third text.
						builder.setMessage(Globals.GetGlobalLanguage().equals("en") ? "Your photo has been uploaded !" : (Globals.GetGlobalLanguage().equals("sc") ? "您的食谱已经上传/更新！" : "您的食譜已上載/更新！"));
						AlertDialog ad = builder.create();
						ad.setOnDismissListener(new DialogInterface.OnDismissListener() {

							@Override
							public void onDismiss(DialogInterface dialog) {
								// Broadcasting and finishing happen on dismiss, so the screen
								// closes only after the user has seen the message.
								SendTabRestartChangeBroadcastSignal();
								finish();
							}
						});
						ad.show();
						// Success returns here and skips the option dispatch below. The error path
						// does not return and continues into it.
						return false;
					}
				}
			}
			// prompt error
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(Globals.GetGlobalLanguage().equals("en") ? "Error : Server connection error !" : (Globals.GetGlobalLanguage().equals("sc") ? "错误：服务器连接错误 !" : "錯誤：服務器連接錯誤"));
			builder.create().show();
		}

		// The original request data lets the dispatcher decode the reply; only Option_List_Data
		// results are kept.
		Object data = APIRespondDataDispatcher.DataDispatchOnTread(OriginalRequestData, ServerFeedBack);
		if (data instanceof Option_List_Data) {
			// An empty list, or a first item whose type matches none of the six, is ignored. The
			// matching field then stays null and the pickers are never filled.
			if (((Option_List_Data)data).size() > 0) {
				String data_type = ((Option_List_Data)data).get(0).getType();
				if (data_type.equals(member_recipe_option_list.Item.hour.toString())) {
					this.hourOption = (Option_List_Data)data;
				} else if (data_type.equals(member_recipe_option_list.Item.min.toString())) {
					this.minOption = (Option_List_Data)data;
				} else if (data_type.equals(member_recipe_option_list.Item.difficulty.toString())) {
					this.difficultyOption = (Option_List_Data)data;
				} else if (data_type.equals(member_recipe_option_list.Item.taste.toString())) {
					this.tasteOption = (Option_List_Data)data;
				} else if (data_type.equals(member_recipe_option_list.Item.technique.toString())) {
					this.techniqueOption = (Option_List_Data)data;
				} else if (data_type.equals(member_recipe_option_list.Item.time_required.toString())) {
					this.timeRequiredOption = (Option_List_Data)data;
				}
			}
		}

		// Example: after five lists have arrived, the method returns false. On the sixth, all
		// lists are inserted if the form fragment is current, and the method returns true. The
		// fields are never cleared, so every later reply re-inserts them and also returns true.
		if (hourOption != null && minOption != null && difficultyOption != null && tasteOption != null && techniqueOption != null && timeRequiredOption != null) {
			Fragment currentFragment = GetCurrentFragment();
			if (currentFragment instanceof RecipeCreateEditFromFragment) {
				((RecipeCreateEditFromFragment)currentFragment).insertPickerView(hourOption, minOption, difficultyOption, tasteOption, techniqueOption, timeRequiredOption);
			}
			return true;
		}

		return false;
	}

	@Override
	public void OnBannerAdLoadCompleted() {

	}

	@Override
	public void OnBottomBarLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

	}

	@Override
	public int SetMainFrameColor() {
		return this.FrameColor;
	}

	@Override
	public void OnDataServiceDestroy() {

	}

	@Override
	public void OnAuthInfoReceive(Login_Data AuthData, boolean isMember, String PremiumType, boolean isActivated) {

	}

	private enum photoType {
		mainPhoto,
		stepPhoto,
		unknown,
	}

	/**
	 * Set just before the pick dialog opens and read when the image file is created.
	 */
	private photoType currentPhotoType = photoType.unknown;

	@Override
	public void OnImageFileCreatedSuccess(Uri photoFileUri) {
		Fragment fragment = this.GetCurrentFragment();
		if (fragment instanceof RecipeCreateEditFromFragment) {
			switch (currentPhotoType) {
				case stepPhoto:
					((RecipeCreateEditFromFragment)fragment).renewStepPhotoImage(this, photoFileUri);
					break;
				case mainPhoto:
					((RecipeCreateEditFromFragment)fragment).renewMainPhotoImage(photoFileUri);
					break;

				case unknown:
				default:
					break;
			}

			// The reset happens only while the form fragment is current; otherwise the pending
			// choice carries over to the next image.
			currentPhotoType = photoType.unknown;
		}

	}

	@Override
	public void OnImageFileCreatedFail() {

	}

	@Override
	public void OnSave(RecipeCreateEditFromFragment RecipeCreateEditFromFragment) {
		// A null request object means nothing is validated or sent.
		handle_recipe.Data sendObject = RecipeCreateEditFromFragment.getServerRequestObject();
		if (sendObject != null) {
			// Save and post differ only in this flag: save sends false, post sends true. Both must
			// pass InputCheck.
			sendObject.setEnable(false);
			if (InputCheck(sendObject)) {
				this.CallDataDownloadService(76, sendObject);
			}
		}
	}

	@Override
	public void OnPost(RecipeCreateEditFromFragment RecipeCreateEditFromFragment) {
		handle_recipe.Data sendObject = RecipeCreateEditFromFragment.getServerRequestObject();
		if (sendObject != null) {
			sendObject.setEnable(true);
			if (InputCheck(sendObject)) {
				this.CallDataDownloadService(76, sendObject);
			}
		}
	}

	@Override
	public void OnDelete(final RecipeCreateEditFromFragment RecipeCreateEditFromFragment) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(LanguageHelper.getInstance().getTranslatedWord("Confirm to delete ?"));
		builder.setNegativeButton(LanguageHelper.getInstance().getTranslatedWord("Cancel"), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton(LanguageHelper.getInstance().getTranslatedWord("Confirm"), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				// Delete skips both the null check and InputCheck; it reuses the form's request
				// object with its type switched to delete.
				handle_recipe.Data sendObject = RecipeCreateEditFromFragment.getServerRequestObject();
				sendObject.setType(handle_recipe.Type.delete);
				RecipeCreateEditFromActivity.this.CallDataDownloadService(76, sendObject);
			}
		});
		builder.create().show();
	}

	@Override
	public void OnStepPhoto(RecipeCreateEditFromFragment RecipeCreateEditFromFragment) {
		// prompt dialog
		currentPhotoType = photoType.stepPhoto;
		showPhotoPickChoiceDialog();
	}

	@Override
	public void OnMainPhoto(RecipeCreateEditFromFragment RecipeCreateEditFromFragment) {
		currentPhotoType = photoType.mainPhoto;
		showPhotoPickChoiceDialog();
	}

	/**
	 * Every check runs with no early exit, and any single failure makes the result false.
	 * File.length() returns 0 for a file that does not exist, so a missing image fails the check
	 * just like an empty one.
	 */
	private boolean InputCheck(handle_recipe.Data sendObject) {
		boolean returnBool = true;

		// check main photo
		File recipe_image_file = sendObject.getRecipe_image();
		if (recipe_image_file == null || Integer.parseInt(String.valueOf(recipe_image_file.length())) <= 0)
			returnBool = false;

		// check main title
		String title = sendObject.getTitle();
		if (title == null || title.isEmpty())
			returnBool = false;

		// check brief
		String brief = sendObject.getBrief();
		if (brief == null || brief.isEmpty())
			returnBool = false;

		// check steps
		LinkedHashMap<String, File> steps = sendObject.getSteps();
		Iterator<Map.Entry<String, File>> iter = steps.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, File> step = iter.next();
			String step_description = step.getKey();
			File step_image_file = step.getValue();
			// Each step is keyed by its description, and it needs both a non-empty description and
			// a non-empty image file.
			if (step_description == null || step_description.isEmpty())
				returnBool = false;
			if (step_image_file == null || Integer.parseInt(String.valueOf(step_image_file.length())) <= 0)
				returnBool = false;
		}

		return returnBool;
	}

}
