package air.mobile.source_class;

import air.functional_class.LanguageHelper;
import air.mobile.Fragment.RecipeDetailFragment;
import air.mobile.component.Community_Entity.ShareEntityDialog;
import air.mobile.component.Community_Entity.ShareInformation;

import android.app.Fragment;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * Base of every activity of the app:
 * reports a YouTube player that failed to initialize,
 * and wakes the Community Panel (the share panel) for the shown fragment
 */
public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

	private boolean isCommunityPanelDisabled = false;

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
		Toast.makeText(this, LanguageHelper.getInstance().getTranslatedWord("Error initializing YouTube player") + " : " + errorReason.toString(), Toast.LENGTH_LONG).show();
	}

	protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();

	/**
	 * Keeps the Community Panel closed on this activity (e.g. premium content is not shared)
	 */
	public void DisableCommunityPanel() {
		isCommunityPanelDisabled = true;
	}

	/**
	 * Shows the share panel for the content of the fragment
	 * @param fragment   the shown fragment, its ShareInformation is shared
	 * @param FrameColor main frame color of the activity
	 * @return true, if the panel is shown;false, otherwise
	 */
	public boolean wakenCommunityPanel(Fragment fragment, int FrameColor) {
		if (isCommunityPanelDisabled || !(fragment instanceof RecipeDetailFragment)) {
			return false;
		}
		final ShareInformation shareInformation = ((RecipeDetailFragment) fragment).getShareInformation();
		if (shareInformation == null) {
			return false;
		}
		ShareEntityDialog shareEntityDialog = new ShareEntityDialog(this, shareInformation, FrameColor) {
			@Override
			public Object SetUiLifecycleHelper() {
				//this activity keeps no Facebook UiLifecycleHelper, the Facebook button then shares without tracking the pending call
				return null;
			}
		};
		shareEntityDialog.setShareEntityDialogSharingReactListener(new ShareEntityDialog.ShareEntityDialogSharingReactListener() {
			@Override
			public void onShareEntityDialogSharingReact() {
				OnShareServiceBeingActivated(shareInformation);
			}
		});
		shareEntityDialog.show();
		return true;
	}

	/**
	 * Called when the user shares through the Community Panel
	 * @param shareInfo the shared content
	 */
	public abstract void OnShareServiceBeingActivated(ShareInformation shareInfo);
}
