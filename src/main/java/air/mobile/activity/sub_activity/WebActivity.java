/*
 * Shows one web page full-screen under an inner-page action bar. onCreate reads a frame color and
 * a URL from the launching intent and passes the URL to a URL validator. It then builds a
 * DayDayCookWebview with the stored username, password and global language, loads the URL, and
 * hands the view to an anonymous fragment shown through TransitToFragment. The activity keeps the
 * web view in a field until onDestroy frees it; its other data-service and layout callbacks do
 * nothing.
 */
package air.mobile.activity.sub_activity;

import air.database.UserInfoHelper;
import air.dispatcher.DataHolder.Login_Data;
import air.functional_class.DimensionHelper;
import air.global_variable_set.Globals;
import air.mobile.GeneralHelper.ActionBarHelper;
import air.mobile.component.DayDayCookWebview;
import air.mobile.source_class.ServiceBoundActivity;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.io.Serializable;
import java.util.HashMap;

import org.apache.commons.validator.routines.UrlValidator;

@TargetApi(14)
public class WebActivity extends ServiceBoundActivity{
	
	public static final String WebActivityUrlStringTag="WebActivityUrlTag";
	
	public static final String ARGUMENTS_TAG_CONTAINER_VIEW_COLOR = "Web_Activity_Frame_Color";
	public static final String ARGUMENTS_TAG_CONTAINER_VIEW_URL_DATA = "Section_Activity_View_URL_Data";
	
	private DayDayCookWebview webView;
	private int FrameColor=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(null); // its fragment is made anew below, so none is restored
		
		// Defaults to 0 when the extra is missing; the same value colors the action bar and is
		// returned by SetMainFrameColor.
		FrameColor =getIntent().getIntExtra(ARGUMENTS_TAG_CONTAINER_VIEW_COLOR, 0);
		String urlString = getIntent().getStringExtra(ARGUMENTS_TAG_CONTAINER_VIEW_URL_DATA);
		
		
		UrlValidator urlValidator = new UrlValidator();
		if(!urlValidator.isValid(urlString)){
			finish();
		}

		// The action bar gets an empty title, and its click handler closes the activity.
		ActionBarHelper.getGeneralInnerPageActionBar(this,
				FrameColor,
				"",
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						finish();						
					}
				});
		
		// Built before the fragment so that onCreateView can return this instance.
		webView = new DayDayCookWebview(this,
				UserInfoHelper.GetUsername(this),
				UserInfoHelper.GetPassword(this),
				Globals.GetGlobalLanguage());
		
		// Sized to the screen width and height as DimensionHelper reports them, with no margins.
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				DimensionHelper.ScreenWidth(this),
				DimensionHelper.ScreenHeight(this));
		rl.setMargins(0, 0, 0, 0);
		webView.setLayoutParams(rl);
		webView.loadUrl(urlString);

		// Each call to onCreateView returns the same web view, so the activity rather than the
		// fragment owns it.
		Fragment fragment = new Fragment(){
			@Nullable
			@Override
			public View onCreateView(
					LayoutInflater inflater,
					ViewGroup container,
					Bundle savedInstanceState) {
				return webView;
			}
		};
		TransitToFragment(fragment, "");
	}
	
	@Override
	public void onDestroy(){
		// Frees the web view the activity created before the activity itself is torn down.
		webView.destroy();
		super.onDestroy();
	
	}



	@Override
	public SparseArray<Serializable> PrepareAPICall() {
		return null;
	}



	@Override
	public void OnBannerAdLoadCompleted() {
		
	}



	@Override
	public boolean OnDataReceive(HashMap serverFeedBack, String key, int status) {
		return false;
	}



	@Override
	public void OnBottomBarLayoutChanged(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		
	}



	/**
	 * Gives back the color read from the intent, or 0 if none was passed.
	 */
	@Override
	public int SetMainFrameColor() {
		return FrameColor;
	}



	@Override
	public void OnDataServiceDestroy() {
		
	}



	@Override
	public void OnAuthInfoReceive(Login_Data login_Data,
			boolean authenticated, String serverPremiumType, boolean premiumActive) {
		
	}



	@Override
	public void OnServiceConnected() {
		
	}
}
