/*
 * Shows a section listing screen built from listing and section data handed over in the intent,
 * and closes at once if either is missing or of the wrong type. A section fragment gets both
 * objects, the frame colour and a listener. When the fragment asks for more data, the listener
 * sends the whole request set through the bound download service, but only while HasToken() is
 * true, and records how many replies to expect. OnDataReceive stores each dispatched reply in a
 * ServerDataHolder and counts down. When the last reply arrives it opens a detail screen for a
 * single reply or another section listing for a listing-plus-section pair, then resets the holder
 * and releases the token.
 */
package air.mobile.activity.sub_activity;

import air.dispatcher.APIRespondDataDispatcher;
import air.dispatcher.DataHolder.API_Listing_Data.API_Listing_Data;
import air.dispatcher.DataHolder.Login_Data;
import air.dispatcher.DataHolder.Recipe_Detail_Set_Data.Recipe_Detail_Data;
import air.dispatcher.DataHolder.Section_Data.Section_Header_Data;
import air.mobile.GeneralHelper.ActionBarHelper;
import air.mobile.GeneralHelper.ActivityHelper;
import air.mobile.GeneralHelper.FragmentHelper;
import air.mobile.SourceManage.ServerDataHolder;
import air.mobile.source_class.DataCallListeningFragment;
import air.mobile.source_class.ServiceBoundActivity;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import java.io.Serializable;
import java.util.HashMap;

public class SectionActivity extends ServiceBoundActivity {
	/**
	 * Intent extra keys. The view-data and section-data extras must hold API_Listing_Data and
	 * Section_Header_Data objects, or onCreate finishes the activity.
	 */
	public final static String ARGUMENTS_TAG_CONTAINER_VIEW_DATA = "Section_Activity_View_Data";
	public final static String ARGUMENTS_TAG_CONTAINER_VIEW_SECTION_DATA = "Section_Activity_View_Section_Data";
	public final static String ARGUMENTS_TAG_CONTAINER_SEARCH_BAR_TAG = "Section_Activity_Search_Bar_Tag";
	public final static String ARGUMENTS_TAG_CONTAINER_VIEW_COLOR = "Section_Activity_Frame_Color";
	
	private API_Listing_Data ListingData;
	private Section_Header_Data SectionData;
	
	/**
	 * Collects the dispatched replies of the current batch. It is created on the first reply and
	 * replaced with an empty holder after each batch is handled.
	 */
	private ServerDataHolder info;
	/**
	 * Colour shared by the action bar, the fragment and every activity started from here through
	 * SetMainFrameColor. It stays TRANSPARENT unless the intent supplies one.
	 */
	private int FrameColor = Color.TRANSPARENT;
	/**
	 * Replies still outstanding in the current batch. It is set from the request set size and
	 * decremented once per reply in OnDataReceive.
	 */
	private int initAPICount = 0;
	private Object RequestTempStorage = null;
	
	@Override
	public void onDestroy() {
		// The holder is cleared before the reference is dropped, so replies held from an
		// unfinished batch are released with the activity.
		if (info != null) { info.clear(); info = null; }
		ListingData = null;
		SectionData = null;
		RequestTempStorage = null;
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		/* Get search bar setting from previous activity */
		boolean isSearchBarEnable = getIntent().getExtras().getBoolean(ARGUMENTS_TAG_CONTAINER_SEARCH_BAR_TAG, false);
		/* Get Extra listing data and section data, 
		 * which is the listing that required to show on listing page, 
		 * and the section data is used to show our what section(category) 
		 * the information of listing belong to */
		Serializable msgData = getIntent().getExtras().getSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA);	
		// instanceof is false for a missing extra, so a null extra and a wrongly typed one both
		// end the activity. The return keeps the rest of onCreate from running with null data.
		if ( msgData instanceof API_Listing_Data) ListingData = (API_Listing_Data)msgData;
		else { finish(); return; }
		msgData = getIntent().getExtras().getSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_SECTION_DATA);	
		if ( msgData instanceof Section_Header_Data) SectionData = (Section_Header_Data)msgData;
		else { finish(); return; }
		/* Get Frame color setting */
		FrameColor = getIntent().getExtras().getInt(ARGUMENTS_TAG_CONTAINER_VIEW_COLOR, Color.TRANSPARENT);
		/* Add Action Bar */
		ActionBarHelper.getGeneralInnerPageActionBar(SectionActivity.this, FrameColor, SectionData.getMainTitle(), new View.OnClickListener() {
			@Override
			public void onClick(View v){ finish(); }
		});
		/* Show section Fragment */
		Fragment f = FragmentHelper.GetSectionFragment(
				FrameColor, 
				SectionData, 
				ListingData, 
				new DataCallListeningFragment.OnFetchingDataNeededListener() {
					@Override
					public void OnFetchingDataNeeded(SparseArray<Serializable> RequestSet, boolean ignoreWarning, Object ExtraInfo) {
						// Extra info replaces the stored value only when non-null, so a later
						// request without it keeps the earlier value.
						if (ExtraInfo != null) RequestTempStorage = ExtraInfo;
						// When HasToken() is false the request set is dropped, not queued. The
						// count is set before the service call so that every reply is measured
						// against the right total.
						if (HasToken()) {
							initAPICount = RequestSet.size();
							GainToken(SectionActivity.this); // set Token
							MultiCallDataDownloadService(RequestSet);
						}
					}
				}, isSearchBarEnable
				);
		// The fragment is shown only after the action bar is built, since both depend on
		// SectionData read above.
		TransitToFragment(f, ""); // show section fragment
	}

	/**
	 * Supplies no request set; the fragment listener in onCreate is the only path in this class
	 * that starts downloads.
	 */
	@Override
	public SparseArray<Serializable> PrepareAPICall() { return null; }

	/**
	 * The ad, bottom bar, service, auth and service-destroy callbacks below have no work to do on
	 * this screen.
	 */
	@Override
	public void OnBannerAdLoadCompleted() { }

	/**
	 * Called once per reply. It returns false while replies are outstanding and true once the
	 * batch is handled. Example: a two-request batch sets the count to 2. The first reply drops it
	 * to 1 and returns false. The second drops it to 0, runs handleMultiRespond, resets the
	 * holder, releases the token and returns true.
	 */
	@Override
	public boolean OnDataReceive(HashMap serverFeedBack, String Url, int requestID) {
		boolean DataDispatchSuccess = true;

		/* Counter */
		initAPICount--;
		/* initialize server Data Holder */
		if (info == null) info = new ServerDataHolder();
		/* Store server respond to Holder, dispatch json to particular object (if applicable) */
		info.add(requestID, Url, APIRespondDataDispatcher.DataDispatchOnTread(Url, serverFeedBack));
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
	 * Checks request 13 for a recipe-detail reply first, then request 18 for a video-detail reply.
	 * The first match that dispatched to Recipe_Detail_Data opens the matching detail activity in
	 * this screen's colour. Any other single reply is ignored.
	 */
	private void handleSingleRespond() {
		Object Response;
		/* Handle Recipe Detail Data Set */
		if (info.isContainRequestRespondType(13, 
				"SERVER_REQUEST_RECIPE_DETAILS")) {
			Response = info.getTargetModel(13, 
				"SERVER_REQUEST_RECIPE_DETAILS");
			if (Response instanceof Recipe_Detail_Data) {
				/* Start up New Activity */
				ActivityHelper.StartRecipeDetailActivity(SectionActivity.this, 
						(Recipe_Detail_Data)Response, 
						SetMainFrameColor());
			}
		} 
		/* Handle Video Detail Data Set */
		else if (info.isContainRequestRespondType(18, 
				 "SERVER_REQUEST_VIDEO_DETAILS")) {
			Response = info.getTargetModel(18, 
					"SERVER_REQUEST_VIDEO_DETAILS");
			if (Response instanceof Recipe_Detail_Data) {
				/* Start up New Activity */
				ActivityHelper.StartVideoDetailActivity(SectionActivity.this, 
						(Recipe_Detail_Data)Response, 
						SetMainFrameColor());
			}
		}
	}
	
	/**
	 * Needs both a listing reply and a section reply. The video pair (16 with 17) is checked
	 * before the recipe pair (6 with 12). A pair whose models have the expected types opens
	 * another section listing activity with false as its final flag.
	 */
	private void handleMultiRespond() {
		Object Response1, Response2;
		/* Handle Video Listing Data and Section Data */
		if (info.isContainRequestRespondType(16, 
				"SERVER_REQUEST_LISTING_VIDEO")
				&&
				info.isContainRequestRespondType(17, 
				"SERVER_REQUEST_SECTION")) {
			Response1 = info.getTargetModel(16, 
					"SERVER_REQUEST_LISTING_VIDEO");
			Response2 = info.getTargetModel(17, 
					"SERVER_REQUEST_SECTION");
			if (Response1 instanceof API_Listing_Data && 
					Response2 instanceof Section_Header_Data) {
				ActivityHelper.StartSectionListingActivity(
						SectionActivity.this,
						(API_Listing_Data)Response1, 
						(Section_Header_Data)Response2, 
						SetMainFrameColor(), 
						false);
			}
		} 
		/* Handle Recipe Listing Data and Section Data */
		else if (info.isContainRequestRespondType(6, 
				"SERVER_REQUEST_LISTING_RECIPE")
				&&
				info.isContainRequestRespondType(12, 
				"SERVER_REQUEST_SECTION")) {
			Response1 = info.getTargetModel(6, 
					"SERVER_REQUEST_LISTING_RECIPE");
			Response2 = info.getTargetModel(12, 
					"SERVER_REQUEST_SECTION");
			if (Response1 instanceof API_Listing_Data && 
					Response2 instanceof Section_Header_Data) {
				ActivityHelper.StartSectionListingActivity(
						SectionActivity.this,
						(API_Listing_Data)Response1, 
						(Section_Header_Data)Response2, 
						SetMainFrameColor(), 
						false);
			}
		}
	}

	@Override
	public void OnBottomBarLayoutChanged(View v, int left, int top,
			int right, int bottom, int oldLeft, int oldTop, int oldRight,
			int oldBottom) { }

	/**
	 * Returns the colour read from the intent; helpers and started activities read it from here.
	 */
	@Override
	public int SetMainFrameColor() { return FrameColor; }

	@Override
	public void OnServiceConnected() { }

	@Override
	public void OnAuthInfoReceive(Login_Data login_data, boolean isLoginActive,
			String PremiumType, boolean isPremiumActive) { }

	@Override
	public void OnDataServiceDestroy() { }
}
