/*
 * Base activity that sends numbered data requests to a bound background download service and
 * routes the replies back to its subclasses, while hosting their fragments and a bottom tab bar.
 * onCreate builds the root layout, the content container used for fragment transactions, the tab
 * bar, the reply Messenger, the service connection and the broadcast receivers. onStart binds the
 * service and onStop unbinds it. The first connection sends the subclass's start-up requests
 * together with an auto-login request. Each reply comes back as a what-4 Message, decrements a
 * pending counter that controls the loading dialog and then goes through onDataReceived, which
 * handles login and service-destroy replies itself and passes the rest to OnDataReceive. Receivers
 * registered and services started through this activity are recorded so onDestroy can release
 * them.
 */
package air.mobile.source_class;

import air.R;
import air.background_service.DataDownloadHelper;
import air.database.UserInfoHelper;
import air.dispatcher.APIRespondDataDispatcher;
import air.dispatcher.DataHolder.Login_Data;
import air.functional_class.AdsCallHelper;
import air.functional_class.ComponentManager;
import air.functional_class.DebugHelper;
import air.functional_class.DimensionHelper;
import air.functional_class.LanguageHelper;
import air.global_variable_set.AppInfo;
import air.global_variable_set.Globals;
import air.handler.ActivityStatusHandler;
import air.handler.ServerRespondHandler;
import air.handler.TabPressedSignalHandler;
import air.mobile.component.ActivityStartUpLoadingDialog;
import air.mobile.component.Community_Entity.ShareInformation;
import air.mobile.component.CompulsoryDialog;
import air.mobile.component.RequestLoadingDialog;
import air.mobile.component.TabBar;
import air.mobile.component.WarningPopUp;
import air.server_request_callable.get.SHARING_SUCCESS_CALLBACK;
import air.server_request_callable.get.login;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.crashlytics.android.Crashlytics;
import com.google.android.youtube.player.YouTubePlayer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elmefen.AdControl;

import io.fabric.sdk.android.Fabric;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 *New functionality like {@link #AddContentToView(View)}might dramatically change
 *the behaviour of basic android activity, such as #onDestroy(),Always call its super method ex: {super.onDestroy()} in any override method.
 * Abstract class to enforce Data server requesting and receiving.
 * Also provides Ability for Fragment Back Stacking, Community Panel
 */
public abstract class ServiceBoundActivity extends YouTubeFailureRecoveryActivity implements ServerRespondHandler.DataReceivedListener, TabBar.Communicator, TabBar.OnBannerAdLoadCompletedListener,ActivityStartUpLoadingDialog.OnLoadingDialogDismissListener {
	public static final String CrazyAdsTag="ControllerHomeCrazyAdsTag";
	private static final String INTERNAL_ACTION_TAG = "Day Day Cook Internal Action";
	private static final String INTERNAL_FILTER_NAME = "Day Day Cook Internal Signal";
	private static final Uri APP_URI = Uri.parse("android-app://air.example.mobile/sampleapp/app");
	private static final Uri WEB_URL = Uri.parse("http://www.sampleapp.example");
	/**
	 * Backs GainToken, ReleaseToken and HasToken, which only delegate to it.
	 */
	private final AutoReleaseToken RequestToken = new AutoReleaseToken(this, 2);	//Responsible for gaining a token for server request on this thread
	private boolean isDebug = AppInfo.DebugMode.ServiceBoundActivity;
    private boolean noAds =false;
	/**
	 * True only when bindService succeeded and onServiceConnected has delivered a Messenger, so it
	 * stays false between binding and connection and again after a disconnect.
	 */
	public boolean IsDataDownloadServiceBound() {
		return DataDownloadService != null && IsDataDownloadServiceBound;
	}
	/**
	 * Filled by the startService override. It stays null until the first service is started.
	 */
	private ArrayList<Intent> ServiceIntent; //started services, stopped in onDestroy() to prevent service leaking
	private boolean isFirstRun = true;
	/**
	 * Set only by onDataReceived when the auto-login reply arrives, so both stay false until then.
	 */
	private boolean isLoginActive=false, isPremiumActive = false; //the premium request status from server(on activity startUp)
	/**
	 * Read from the CrazyAdsTag intent extra in onCreate and cleared after the first full-screen
	 * ad request in onResume, so that ad is requested once per launch.
	 */
	private boolean shouldCrazyAbsShow = false;
	/**
	 * Cleared by SetBottomTabBarVisible(false). While false, the login reply no longer reveals the
	 * tab bar.
	 */
	private boolean shouldBottomTabBarShow = true;
	private RelativeLayout rootViewContainer; //container for bottom tab bar and contentView
	/**
	 * Holds the bindService result, so doUnbindService only unbinds after a bind that succeeded.
	 */
	private boolean IsDataDownloadServiceBound = false;
	/**
	 * Sets the pending-reply counter to the number of entries, then sends one request per entry,
	 * using the key as the request type and the value as its parameter. For example, keys 22 and 5
	 * give requestCounting 2, and the loading dialog is dismissed when the second what-4 reply
	 * arrives. The caller's array is cleared afterwards, so it cannot be reused.
	 */
	public void MultiCallDataDownloadService(SparseArray<Serializable> RequestData) {
		requestCounting = RequestData.size();
		if(requestLoadingDialog!=null && !requestLoadingDialog.isShowing())	requestLoadingDialog.show();
		for (int i = 0; i < RequestData.size(); i++) {
			makeRequestToService(RequestData.keyAt(i), RequestData.valueAt(i));
		}
		RequestData.clear();
	}

	/**
	 * Sets the counter to 1, which replaces any count still pending from an earlier batch.
	 */
	public void CallDataDownloadService(int request, Serializable RequestData) {
		requestCounting = 1;
		if(requestLoadingDialog!=null && !requestLoadingDialog.isShowing())	requestLoadingDialog.show();
		makeRequestToService(request, RequestData);

	}
	/**
	 * Packs the parameter, the app domain and the request type into a Bundle and sends it to the
	 * service. Setting replyTo to the reply Messenger makes the service's answer arrive in the
	 * handler built by getDataDownloadBoundServiceMessenger. When no service Messenger is
	 * connected, a warning popup is shown instead. Any exception is only logged.
	 */
	private void makeRequestToService(int request, Serializable RequestData){
		try {
			Bundle bundle = new Bundle();
			bundle.putSerializable("PARAM", RequestData);
			bundle.putString("DOMAIN", Globals.GetAppDomain(this));
			bundle.putInt("MESSAGE", request);
			// What 4 matches the only case the reply handler processes.
			Message msg = Message.obtain(null, 4);
			msg.setData(bundle);
			// onDestroy nulls the reply Messenger, so it is rebuilt here if needed.
			if(DataDownloadServiceMessenger==null)	DataDownloadServiceMessenger=getDataDownloadBoundServiceMessenger();
			msg.replyTo = DataDownloadServiceMessenger;
			if (DataDownloadService != null) {
				DataDownloadService.send(msg);
			} else {
				WarningPopUp warning = new WarningPopUp(this, "Error occur during retrieving data from server!");
				warning.show();
			}
		} catch (Exception ex) {
			DebugHelper.PrintErrorMessage("ServiceBoundActivity => CallDataDownloadService : " + ex.getMessage());
		}
	}

	private FragmentManager fragmentManager;
	/**
	 * Set in onAttachFragment. It is null until the first fragment attaches and again after
	 * onDestroy.
	 */
	private Fragment currentFragment;
	// Activity's Component that holds Sub-Level Fragment, its bound to their respected push up controller
	private RelativeLayout ContentView;
	private ShareInformation shareInformation = null;
	/**
	 * Delivers server-data broadcasts to onDataReceived. It is registered in the no-argument
	 * registerReceiver.
	 */
	private ServerRespondHandler receiver = null;
	private IntentFilter intentFilter = null;
	/**
	 * Finishes or restarts this activity when the internal tab signal arrives.
	 */
	private TabPressedSignalHandler tabSignalReciver = null;
	private IntentFilter TabPressedSignaIntentFilter = null;

	/**
	 * The most recent dialog shown by ShowCompulsoryDialog. TransitToFragment, onStop and
	 * onDestroy dismiss it.
	 */
	private CompulsoryDialog compulsoryDialog =null;
	/**
	 * Closed Community Panel
	 */
	public void DeactivateCommunityPanel() {
		shareInformation = null;
	}

	/**
	 * Sets Community Panel
	 * @param ShareInformation refer to data type {@link air.mobile.component.Community_Entity.ShareInformation}
	 */
	public void SetUpCommunityPanel(ShareInformation ShareInformation) {
		// A null argument is ignored, so the earlier share information is kept.
		if (ShareInformation != null) {
			shareInformation = ShareInformation;
		}
	}

	/**
	 * Set Additional Fragment,
	 * Support Fragment Back Stacking
	 *
	 * @param fragment push up controller that bound to this instance
	 * @param tag      current {@param = fragment)'s unique identifier, set it in order to loaded & identified new fragment in Fragment layer
	 */
	public void TransitToFragment(Fragment fragment, String tag) {
		// Uses the cached manager from the getFragmentManager override.
		if (fragmentManager == null)
			fragmentManager = getFragmentManager();
		try {
			if (fragment != null) {
				// A non-empty tag pushes the fragment onto the back stack. A null or empty tag
				// first pops every entry, because a null name with POP_BACK_STACK_INCLUSIVE
				// empties the stack, and the new fragment becomes the root with no history.
				if (tag != null && !tag.isEmpty()) {
					fragmentManager.beginTransaction().replace(ContentView.getId(), fragment).addToBackStack(tag).commit();
				} else {
					fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
					fragmentManager.beginTransaction().replace(ContentView.getId(), fragment).commit();
				}
				// Once content is shown, a compulsory dialog whose tag equals this activity's
				// class name is closed. That is the tag OnLoadingDialogDismiss uses for its
				// network-error dialog.
				if(compulsoryDialog!=null && compulsoryDialog.getTag().equals(this.getClass().getName()))	compulsoryDialog.dismiss();
			} else {
				DebugHelper.PrintErrorMessage("ServiceBoundActivity =>TransitToFragment error : Null Fragment");
			}
		} catch (Exception ex) {
			DebugHelper.PrintErrorMessage("ServiceBoundActivity =>TransitToFragment error : " + ex.toString());
		}
	}

	public Fragment GetCurrentFragment() {
		return currentFragment;
	}

	/**
	 * Transit the Fragment to his fragment history (backward transition)
	 *
	 * @return true, if there is history record;false, otherwise
	 */
	public boolean TransitFragmentBack() {
		// Pops only when at least two entries exist, so the first tagged fragment is never popped.
		// For example, after pushing A then B, one back press returns to A. The next back press
		// sees one entry, returns false, and onBackPressed finishes the activity.
		if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 1) {
			fragmentManager.popBackStack();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Adds VIEW LAYOUT into activity;
	 * Must be called in onCreate() method when overriding ServiceBoundActivity
	 *
	 * @param ContentView the View that you wished to add
	 */
	public void AddContentToView(View ContentView) {
		// Does nothing until onCreate of this class has created the content container. Added views
		// fill the width and wrap their height.
		if (this.ContentView != null) {
			ContentView.setLayoutParams(new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			this.ContentView.addView(ContentView);
		}
	}

	public void reloadBannerAd(){
		if(bottom_button_bar!=null)		bottom_button_bar.loadAd();
	}


	/**
	 * Starts a new instance of the same concrete class in a cleared task, so this instance and the
	 * rest of its task are removed.
	 */
	public void Restart(){
		Intent intent = new Intent();
		intent.setClass(this, this.getClass());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	/**
	 * Only hides the tab bar. Passing true does not show it here; it only lets the next login
	 * reply reveal the bar.
	 */
	public void SetBottomTabBarVisible(boolean isVisible) {
		shouldBottomTabBarShow=isVisible;
		if(bottom_button_bar!=null &&!shouldBottomTabBarShow)	bottom_button_bar.setVisibility(View.GONE);

	}
	private boolean isSuppressAdLoad=false;
	//when suppressed, onResume() loads the banner ad instead of the crazy ad
	public void suppressCrazyAdLoad(boolean isSuppress){
		isSuppressAdLoad=isSuppress;
	}


	public boolean GainToken(Object requester) {
		return RequestToken.gainToken(requester);
	}


	public boolean ReleaseToken(Object requester) {
		return RequestToken.releaseToken(requester);
	}

	public boolean HasToken() {
		return RequestToken.hasToken();
	}

	public boolean isLoggedIn() {
		return isLoginActive;
	}
	public boolean isPremium() {
		return isPremiumActive;
	}
	public boolean isNoAds() {
		return noAds;
	}

	public void setNoAds(boolean noAds) {
		this.noAds = noAds;
	}

	public ViewGroup getContentView() {
		return ContentView;
	}

	private TabBar bottom_button_bar;

	private CopyOnWriteArrayList<BroadcastReceiver> BroadcastReceiverHolder;

	/**
	 * Creates the tab bar, adds it to the root container and keeps it hidden until the login reply
	 * calls enableDisplayDelay.
	 */
	private void BottomTabBarSetup(ViewGroup ContentView) {
		bottom_button_bar =new TabBar(this);
		bottom_button_bar.setCommunicator(this);
		bottom_button_bar.setOnBannerAdLoadCompletedListener(this);
		bottom_button_bar.init();
		ContentView.addView(bottom_button_bar);
		bottom_button_bar.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				// When the bar's height or position changes, the content container's bottom
				// padding is set to the bar's height so content is not covered. For example, top
				// 1700 and bottom 1850 give a padding of 150. The subclass is then notified
				// through OnBottomBarLayoutChanged.
				if ((oldTop != top || oldBottom != bottom) && ServiceBoundActivity.this.ContentView != null) {
					ServiceBoundActivity.this.ContentView.setPadding(ServiceBoundActivity.this.ContentView.getPaddingLeft(),
							ServiceBoundActivity.this.ContentView.getPaddingTop(),
							ServiceBoundActivity.this.ContentView.getPaddingRight(),
							bottom - top
							);
					OnBottomBarLayoutChanged(ServiceBoundActivity.this.ContentView,left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
				}
			}
		});
		bottom_button_bar.setVisibility(View.GONE);
	}

	/**
	 * Both receivers go through the registerReceiver override, so they are tracked and
	 * unregistered in onDestroy.
	 */
	private void registerReceiver() {

		receiver = new ServerRespondHandler();

		receiver.setDataReceivedListener(this);

		intentFilter = new IntentFilter("DAYDAYCOOK_SERVER_DATA_DOWNLOAD");
		intentFilter.addAction("DAYDAYCOOK_SERVER_DATA_DOWNLOAD");
		registerReceiver(receiver, intentFilter);

		tabSignalReciver = new TabPressedSignalHandler();

		// Triggered by SendTabRestartChangeBroadcastSignal from any live instance.
		tabSignalReciver.setSignalReceivedListener(new TabPressedSignalHandler.SignalReceivedListener() {
			@Override
			public void onSignalReceived() {
				// The UI work is moved to the main thread, and skipped if the activity is already
				// finishing.
				if (!isFinishing()) {
					ServiceBoundActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Classes whose names contain neither "controller" nor "landing_page"
							// just finish. The others restart as a fresh task root.
							if (!ServiceBoundActivity.this.getClass().getName().contains("controller")
									&&!ServiceBoundActivity.this.getClass().getName().contains("landing_page") ){
								finish();
							}else{
								Restart();
							}
						}
					});
				}
			}
		});

		TabPressedSignaIntentFilter = new IntentFilter(INTERNAL_FILTER_NAME);
		TabPressedSignaIntentFilter.addAction(INTERNAL_ACTION_TAG);
		registerReceiver(tabSignalReciver, TabPressedSignaIntentFilter);
	}

	/**
	 * Uses the unregisterReceiver override, which logs and skips receivers that are not
	 * registered.
	 */
	private void unregisterReceiver() {
		if (receiver != null && intentFilter != null) {
			try {
				unregisterReceiver(receiver);
			} catch (IllegalArgumentException ex) {
				DebugHelper.PrintErrorMessage("Service Bound Activity => unregisterReceiver : " + ex.toString());
			}
		}
		if (TabPressedSignaIntentFilter != null && tabSignalReciver != null) {
			try {
				unregisterReceiver(tabSignalReciver);
			} catch (IllegalArgumentException ex) {
				DebugHelper.PrintErrorMessage("Service Bound Activity => unregisterTabSignalReciver : " + ex.toString());
			}
		}
	}

	/**
	 * Replaces the action bar with a custom layout and sets the title width to 80% of the screen
	 * width. For example, a 1080-pixel-wide screen gives 864.
	 */
	private void generalActionBarSetup() {
		ActionBar mActionBar = this.getActionBar();
		if (mActionBar != null) {
			mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			mActionBar.setCustomView(R.layout.general_action_bar);
			if (findViewById(R.id.action_bar_main_title).getLayoutParams() != null) {
				findViewById(R.id.action_bar_main_title).getLayoutParams().width = (int) Math.floor(DimensionHelper.ScreenWidth(this) * 0.8);
			}
		}
	}

	/**
	 * Number of replies still expected for the latest batch. The reply handler decrements it and
	 * dismisses the loading dialog once it reaches zero or below.
	 */
	private int requestCounting=0;
	/**
	 * Sends the subclass's start-up requests. A null map from PrepareAPICall becomes an empty one.
	 * Because SparseArray.put replaces existing keys, any subclass entry under 22 is overwritten
	 * by the login request.
	 */
	private void makeInitDataRequest(){
		SparseArray<Serializable> CallData = PrepareAPICall();
		if (CallData == null) CallData = new SparseArray<>();
		//the auto login request is always sent along with the subclass's start-up requests
		CallData.put(22, new login.Data(UserInfoHelper.GetUsername(this), UserInfoHelper.GetPassword(this)));
		MultiCallDataDownloadService(CallData);
	}

	private Messenger getDataDownloadBoundServiceMessenger() {
		// The no-argument Handler binds to the looper of the creating thread. Since it is created
		// in onCreate or makeRequestToService on the main thread, replies are handled there.
		return new Messenger(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg != null) {
					switch (msg.what) {
						case 4:
							// The counter is decremented before the reply is checked, so replies
							// that are later dropped still count toward dismissing the dialog.
							if(--requestCounting<=0 && requestLoadingDialog!=null && requestLoadingDialog.isShowing())	requestLoadingDialog.dismiss();
							Bundle bundle = msg.getData();
							// Defaults to -1 when the service omits the request type.
							int serverRequestOption = bundle.getInt("REQUEST_TYPE", -1);
							Serializable ServerRespond = bundle.getSerializable("SERVER_RESPOND");
							String respondTYPE = bundle.getString("RESPOND_TYPE");
							if (respondTYPE != null) {
								// Only HashMap responses with a non-null respond type reach
								// onDataReceived. Other replies are dropped.
								if (ServerRespond != null && ServerRespond instanceof HashMap) {
									onDataReceived((HashMap) ServerRespond, respondTYPE, serverRequestOption);
								}
							}
							break;
						default:
							break;
					}
				} else {
					DebugHelper.PrintErrorMessage("DownloadBoundServiceMessenger get null message");
				}
			}
		});
	}

	/**
	 * On connect, the binder is wrapped in the Messenger used for sending requests.
	 */
	private ServiceConnection getDataDownloadBoundServiceConnection() {
		return new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName className, IBinder service) {
				DebugHelper.PrintMessage("ServiceConnection -> Connected", isDebug);
				DataDownloadService = new Messenger(service);
				// Only the first connection in this activity's life sends the start-up requests.
				// Rebinds after onStop and onStart skip them, but still call OnServiceConnected.
				if (isFirstRun) {
					makeInitDataRequest();
					isFirstRun = false;
				}
				OnServiceConnected();
			}

			@Override
			public void onServiceDisconnected(ComponentName className) {
				DebugHelper.PrintMessage("ServiceConnection -> Disconnected", isDebug);
				// Until a reconnect, makeRequestToService shows its warning instead of sending.
				DataDownloadService = null;
			}
		};
	}

	//Communication With Data Download Service
	private Messenger DataDownloadService = null;
	/**
	 * The reply target set as replyTo on every request.
	 */
	private Messenger DataDownloadServiceMessenger = null;
	private ServiceConnection DataDownloadServiceConnection = null;

	/**
	 * Shown by the request-sending methods. It is dismissed when all replies arrive, when the
	 * start-up dialog closes, or in onDestroy.
	 */
	private RequestLoadingDialog requestLoadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Fabric.with(this, new Crashlytics());
		if (!ImageLoader.getInstance().isInited()) {
			ComponentManager.InitImageLoader(this);
		}
		// Image loading stays paused until onAttachFragment resumes it when the first fragment
		// attaches.
		ImageLoader.getInstance().pause();
		fragmentManager = getFragmentManager();
		generalActionBarSetup();
		View RootContainerLayout = LayoutInflater.from(this).inflate(R.layout.activity_content_view, null);
		rootViewContainer=(RelativeLayout)RootContainerLayout.findViewById(R.id.service_bound_activity_content_view);
		if(rootViewContainer==null)	finish(); //programming error like ID not found
		SetRootContainer(RootContainerLayout);
		ContentView = new RelativeLayout(this);
		ContentView.setFocusable(true);
		ContentView.requestFocus();
		// The id is needed because fragment transactions replace into ContentView.getId().
		ContentView.setId(R.id.activity_content_id);
		ComponentManager.InitImageLoader(this);
		rootViewContainer.addView(ContentView);
		// The bar is added after the content container, so it sits above it in the shared root
		// layout.
		BottomTabBarSetup(rootViewContainer);
		getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {

			}
		});
		shouldCrazyAbsShow=getIntent().getBooleanExtra(CrazyAdsTag,false);
		// Both are prepared here so onStart can bind immediately.
		DataDownloadServiceMessenger = getDataDownloadBoundServiceMessenger();
		DataDownloadServiceConnection = getDataDownloadBoundServiceConnection();
		registerReceiver();
		requestLoadingDialog=new RequestLoadingDialog(this);
		// Stays up until onAttachFragment dismisses it.
		ActivityStartUpLoadingDialog.getInstance(this).show();
	}
	private void handleCacheDir(){

	}

	/**
	 * If setContentView throws, the activity is finished instead of crashing.
	 */
	protected void SetRootContainer(View container) {
		try {
			setContentView(container);
		}catch (Exception e){
			finish();
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	@Override
	public void onPause() {
		super.onPause();
		ComponentManager.DismissKeyboard(this);
	}
	/**
	 * Returns request type to parameter pairs sent on the first service connection. It may return
	 * null.
	 */
	public abstract SparseArray<Serializable> PrepareAPICall();
	/**
	 * Handles Service-call results that are not handled by this class
	 */
	public abstract boolean OnDataReceive(final HashMap ServerRespond, String RespondType, int RequestType);

	/**
	 * Used only when the menu key is pressed with a fragment attached.
	 */
	public abstract int SetMainFrameColor();

	@Override
	public void onDestroy() {
		DebugHelper.PrintMessage(this.getClass().toString() + " : is on Destroy ! ", isDebug);
		//detach all receivers
		if (BroadcastReceiverHolder != null && !BroadcastReceiverHolder.isEmpty()) {
			// Iterating a CopyOnWriteArrayList uses a snapshot, so the removal inside
			// unregisterReceiver does not disturb the loop.
			for (BroadcastReceiver broadcastReceiver : BroadcastReceiverHolder) {
				this.unregisterReceiver(broadcastReceiver);
			}
		}
		BroadcastReceiverHolder = null;
		if (ServiceIntent != null && !ServiceIntent.isEmpty()) {
			// Stops every service recorded by the startService override.
			for (Intent intent : ServiceIntent) {
				this.stopService(intent);
			}
		}
		ServiceIntent = null;
		if (ImageLoader.getInstance().isInited()) {
			// Both the disk and memory image caches are cleared whenever any activity of this type
			// is destroyed.
			ImageLoader.getInstance().clearDiskCache();
			ImageLoader.getInstance().clearMemoryCache();
		}
		currentFragment = null;
		fragmentManager = null;
		shareInformation = null;
		receiver = null;
		tabSignalReciver = null;
		TabPressedSignaIntentFilter = null;
		ActivityStartUpLoadingDialog.returnInstance(this);
		if(compulsoryDialog!=null && compulsoryDialog.isShowing())		compulsoryDialog.dismiss();
		compulsoryDialog=null;
		ContentView=null;
		bottom_button_bar=null;
		DataDownloadService=null;
		DataDownloadServiceMessenger=null;
		DataDownloadServiceConnection=null;
		if(rootViewContainer!=null){
			ComponentManager.LeakHandling(rootViewContainer);
			rootViewContainer.removeAllViews();
			rootViewContainer=null;
		}
		if(requestLoadingDialog!=null && requestLoadingDialog.isShowing())	requestLoadingDialog.dismiss();
		requestLoadingDialog=null;
		// The superclass is destroyed only after all fields have been released.
		super.onDestroy();
		System.gc();
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Binding happens on every start and is paired with the unbind in onStop.
		doBindService();
	}
	@Override
	protected void onStop() {
		ComponentManager.DismissKeyboard(this);
		if (compulsoryDialog != null) {
			compulsoryDialog.dismiss();
		}
		// Unbinding before super.onStop ends the connection while the activity is still stopping.
		doUnbindService();
		super.onStop();
	}

	public abstract void OnServiceConnected();

	/**
	 * authInfo is null when the login reply could not be turned into Login_Data. In that case both
	 * flags are false and premiumStatus is empty.
	 */
	public abstract void OnAuthInfoReceive(Login_Data authInfo, boolean isLoggedIn, String premiumStatus, boolean isPremium);

	@Override
	protected void onResume() {
		super.onResume();
		// No ads are loaded when ads are disabled for this activity or the global premium flag,
		// set from the login reply, is on.
		if(!isNoAds() && !Globals.IsPremiumUser()){
			// A full-screen ad is requested when the activity was launched with the CrazyAdsTag
			// extra or came back from the background, unless suppressCrazyAdLoad(true) was called.
			// In every other case the banner loads.
			if ( (shouldCrazyAbsShow|| ActivityStatusHandler.get(this).isWasBackground()) && !isSuppressAdLoad){
					AdsCallHelper.LoadCrazyAd(this, new AdControl.OnPMAdListener() {

						@Override
						public void onFeedCompleted() {
							DebugHelper.PrintMessage("LoadCrazy : onFeedCompleted",isDebug);
						}

						@Override
						public void onFailedToLoad(Exception arg0) {
							DebugHelper.PrintMessage("LoadCrazy : onFailedToLoad",isDebug);

							// When the ad fails or its browser closes, the shared flag is reset
							// and the banner is loaded in its place.
							AdsCallHelper.isCrazyAdShowing = false;
							reloadBannerAd();
						}

						@Override
						public void onBrowserClosed() {
							DebugHelper.PrintMessage("LoadCrazy : onBrowserClosed",isDebug);

							AdsCallHelper.isCrazyAdShowing = false;
							reloadBannerAd();
						}

						@Override
						public void onAdLoadCompleted() {
							DebugHelper.PrintMessage("LoadCrazy : onAdLoadCompleted",isDebug);
						}
					});
					shouldCrazyAbsShow=false;
			}else{
				bottom_button_bar.loadAd();
			}
		}
	}

	private void doBindService() {
		//bind the background request-sending service
		if (DataDownloadServiceConnection == null) DataDownloadServiceConnection=getDataDownloadBoundServiceConnection();
		// BIND_AUTO_CREATE creates the service if it is not running.
		IsDataDownloadServiceBound=bindService(new Intent(this, DataDownloadHelper.class), DataDownloadServiceConnection, Context.BIND_AUTO_CREATE);
	}

	private void doUnbindService() {
		if (IsDataDownloadServiceBound) {
			if (DataDownloadServiceConnection != null) {
				unbindService(DataDownloadServiceConnection);
			} else {
				DebugHelper.PrintErrorMessage("ServiceBoundActivity -> doUnbindService : No Connection found !");
			}
			IsDataDownloadServiceBound = false;
		}
	}

	/**
	 * Notify Tab button components for restart signal to inflate from root activity with Tab pressed
	 */
	protected void SendTabRestartChangeBroadcastSignal() {
		// The action and filter name match the filter in the no-argument registerReceiver, so
		// every live instance of this type receives the signal and finishes or restarts.
		Intent restartSignal = new Intent(INTERNAL_FILTER_NAME);
		restartSignal.setAction(INTERNAL_ACTION_TAG);
		this.sendBroadcast(restartSignal);
	}

	@Override
	public void overridePendingTransition(int inAnim, int outAnim) {
		// The requested animations are ignored. The zoom pair is always used.
		super.overridePendingTransition(R.anim.zoon_in, R.anim.zoon_out);
	}


	@Override
	public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		// Records every receiver registered through this activity, including those registered by
		// subclasses, so onDestroy can unregister them. Registering the same receiver twice adds
		// it twice.
		if (BroadcastReceiverHolder == null) {
			BroadcastReceiverHolder = new CopyOnWriteArrayList<BroadcastReceiver>();
		}
		BroadcastReceiverHolder.add(receiver);
		return super.registerReceiver(receiver, filter);
	}


	@Override
	public void unregisterReceiver(BroadcastReceiver receiver) {
		try {
			// An IllegalArgumentException for a receiver that is not registered is logged instead
			// of thrown.
			super.unregisterReceiver(receiver);
		} catch (IllegalArgumentException iae) {
			DebugHelper.PrintErrorMessage("ServiceBoundActivity => unregisterReceiver : " + iae.getMessage());
		}
		if (BroadcastReceiverHolder.contains(receiver))
			BroadcastReceiverHolder.remove(receiver);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The keyboard is dismissed on every window focus change.
		ComponentManager.DismissKeyboard(this);
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches reach this method only when no view consumed them, so tapping empty space closes
		// the keyboard.
		ComponentManager.DismissKeyboard(this);
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//the menu key wakes the community panel once a fragment is attached
		if (keyCode == KeyEvent.KEYCODE_MENU && currentFragment != null) {
			return wakenCommunityPanel(currentFragment, SetMainFrameColor());
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		//onAttachFragment() is triggered when transiting
		super.onAttachFragment(fragment);
		// Also resumes the image loading paused in onCreate and closes the start-up loading
		// dialog.
		currentFragment = fragment;
		if (ImageLoader.getInstance() != null && ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().resume();
		}
		ActivityStartUpLoadingDialog.getInstance(this).dismiss();


	}

	@Override
	@NonNull
	public FragmentManager getFragmentManager() {
		// The manager is fetched once and cached. onDestroy nulls the cache, so the next call
		// fetches it again.
		if (fragmentManager == null) {
			fragmentManager = super.getFragmentManager();
			fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
				@Override
				public void onBackStackChanged() {

				}
			});
		}
		return fragmentManager;

	}

	@Override
	public void shift_intent(Intent shift_intent) {
		// This activity finishes, then the intent starts as the root of a new, cleared task.
		if (shift_intent != null) {
			this.finish();
			shift_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(shift_intent);
		}
	}

	@Override
	protected YouTubePlayer.Provider getYouTubePlayerProvider() {
		// Returns null, so no YouTube player provider is supplied here.
		return null;
	}


	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {

	}

	@Override
	public void onBackPressed() {
		// Back pops a fragment while at least two are stacked; otherwise the activity finishes.
		if (!TransitFragmentBack()) {
			finish();
		}
	}

	/**
	 * Handles the auto login result and the service destroy signal, passes other results to {@link #OnDataReceive(HashMap, String, int)}
	 */
	@Override
	public void onDataReceived(HashMap ServerRespond, String RespondType, int requestType) {
		// The auto-login reply, sent as request 22 by makeInitDataRequest, is converted by the
		// dispatcher. A Login_Data whose status is "ACTIVE" sets the login flag, and a premium
		// status of "ACTIVE" sets the premium flag.
		if (requestType==22 && RespondType.equals("SERVER_REQUEST_LOGIN_AUTO")) {
			Object response= APIRespondDataDispatcher.DataDispatchOnTread(RespondType, ServerRespond);

			String premiumType="";
			if(response instanceof Login_Data){
				isLoginActive = (((Login_Data) response).getStatus().equals("ACTIVE"));
				isPremiumActive = ((Login_Data) response).getPremium_status().equals("ACTIVE");
				premiumType=((Login_Data) response).getPremium_status();
				OnAuthInfoReceive(((Login_Data) response),isLoginActive,premiumType,isPremiumActive);
                // The global premium flag is what onResume checks before loading ads.
                Globals.IsPremiumUser(isPremiumActive);
			}else{
				isLoginActive = isPremiumActive=false;
                Globals.IsPremiumUser(false);
				OnAuthInfoReceive(null,isLoginActive,premiumType,isPremiumActive);

			}
			// The tab bar is revealed and told the premium state only while SetBottomTabBarVisible
			// has not hidden it.
			if (bottom_button_bar != null&&shouldBottomTabBarShow) {
				bottom_button_bar.enableDisplayDelay(1);
				bottom_button_bar.setPremium(isPremiumActive);
			}

		} else if (RespondType.equals("DAYDAYCOOK_SERVER_DATA_DOWNLOAD_DESTROY")) {
			OnDataServiceDestroy();

		}else if (OnDataReceive(ServerRespond, RespondType, requestType)) {
			//handled by the subclass
		}
	}

	/**
	 * Called when the service reports its own destruction through the destroy respond type.
	 */
	public abstract void OnDataServiceDestroy();

	@Override
	public abstract void OnBannerAdLoadCompleted();


	@Override
	public ComponentName startService(Intent service) {
		if (ServiceIntent == null) {
			ServiceIntent = new ArrayList<>();
		}
		if (service != null)
			ServiceIntent.add(service);
		return super.startService(service);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Both image caches are cleared when the system reports low memory.
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
		System.gc();
	}
	/**
	 * bottom Bar on layout changes feedback, called after the content view's bottom padding is updated
	 */
	public abstract void OnBottomBarLayoutChanged(View contentView,int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom);


	/**
	 * refer spec {@link air.mobile.component.ActivityStartUpLoadingDialog.OnLoadingDialogDismissListener}
	 * callback on ActivityStartUpLoadingDialog:dismiss;
	 * shows a network error dialog when no fragment has been attached yet
	 * @param onLoadingDialogDismissListener the dismissed dialog
	 */
	@Override
	public void OnLoadingDialogDismiss(final ActivityStartUpLoadingDialog onLoadingDialogDismissListener) {
		if (requestLoadingDialog != null && requestLoadingDialog.isShowing())		requestLoadingDialog.dismiss();
		if(!onLoadingDialogDismissListener.isSuppressing() && !isFinishing() && GetCurrentFragment()==null){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (!ServiceBoundActivity.this.getClass().getName().contains("controller") && !ServiceBoundActivity.this.getClass().getName().contains("landing_page")) {
						ShowCompulsoryDialog(ServiceBoundActivity.this.getClass().getName(),
								LanguageHelper.getInstance().getTranslatedWord("Unstable network connection"),
								LanguageHelper.getInstance().getTranslatedWord("Close"),
								new CompulsoryDialog.OnButtonClickListener() {
									@Override
									public void onButtonClick(CompulsoryDialog compulsoryDialog) {
										ServiceBoundActivity.this.finish();
									}
								}
						);
					} else {
						ShowCompulsoryDialog(ServiceBoundActivity.this.getClass().getName(),
								LanguageHelper.getInstance().getTranslatedWord("Unstable network connection"),
								LanguageHelper.getInstance().getTranslatedWord("Re-Load"),
								new CompulsoryDialog.OnButtonClickListener() {
									@Override
									public void onButtonClick(CompulsoryDialog compulsoryDialog) {
										Restart();
									}
								}
						);
					}
				}
			});
		}

	}

	@Override
	public void OnShareServiceBeingActivated(ShareInformation shareInfo) {
		//monitor user sharing event  service on this activityLevel
		if(shareInfo.getShareType()!=AppInfo.ShareType.share_other){
			// Request 72 reports a completed share with the stored user id and password. Shares of
			// type share_other are not reported.
			CallDataDownloadService(72,
					new SHARING_SUCCESS_CALLBACK.Data(UserInfoHelper.GetUserID(this), UserInfoHelper.GetPassword(this), shareInfo.getShareType()));
		}
	}

	/**
	 *Generates dialog with upon pressing it only go back to root activity
	 * therefore anything else cant be pressed;
	 * @param Tag  set Tag to dialog
	 * @param Msg  Message Content
	 * @param ButtonText Button Content
	 * @param listener should implements top-leveled subclass listener
	 */
	public void ShowCompulsoryDialog(String Tag, String Msg, String ButtonText, CompulsoryDialog.OnButtonClickListener listener) {
		// Does nothing while finishing. The new dialog replaces the stored reference without
		// dismissing an earlier one, and its width is set to the full screen width.
		if(!isFinishing()) {
			compulsoryDialog = new CompulsoryDialog(this, Msg, Tag);
			compulsoryDialog.setButtonText(ButtonText);
			compulsoryDialog.setOnButtonClickListener(listener);
			compulsoryDialog.setWidth(DimensionHelper.ScreenWidth(this));
			compulsoryDialog.show();
		}
	}
}
