/*
 * Shows a video listing built from listing data and a section header passed in the arguments, and
 * turns user actions on it into requests. getInstance stores a frame color, the listing data and
 * the header in the bundle. onCreateView reads the last two and builds The_Video_Listing, with
 * four listeners attached. Each listener checks that onFetchingDataNeededListener and the activity
 * exist, fills a SparseArray of request data under numeric keys, and passes it to
 * OnFetchingDataNeeded.
 */
package air.mobile.Fragment.temp_to_be_deleted;

import air.database.UserInfoHelper;
import air.dispatcher.DataHolder.API_Listing_Data.API_Listing_Data;
import air.dispatcher.DataHolder.Section_Data.Section_Header_Data;
import air.functional_class.DebugHelper;
import air.functional_class.DimensionHelper;
import air.global_variable_set.AppInfo;
import air.mobile.Main_View.Recipe.The_Video_Listing;
import air.mobile.source_class.DataCallListeningFragment;
import air.server_request_callable.get.listing;
import air.server_request_callable.get.searching;
import air.server_request_callable.get.section;
import air.server_request_callable.get.video_details;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

public class VideoFragment extends DataCallListeningFragment {
	public static final String ARGUMENTS_TAG_CONTAINER_VIEW_FRAME_COLOR = "VideoFragmentViewFrameColor";
	public static final String ARGUMENTS_TAG_CONTAINER_VIEW_LISTING_DATA = "AccountLoginFragmentViewListing";
	public static final String ARGUMENTS_TAG_CONTAINER_VIEW_HEADER_DATA = "AccountLoginFragmentViewHeader";
	public static VideoFragment getInstance(int FrameColor,API_Listing_Data listingMainData,Section_Header_Data Header_Data){
		VideoFragment secondaryFragment = new VideoFragment();
		Bundle args = new Bundle();
		args.putInt(ARGUMENTS_TAG_CONTAINER_VIEW_FRAME_COLOR, FrameColor);
		// putSerializable means both data objects must be Serializable; onCreateView casts them
		// back after reading.
		args.putSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_LISTING_DATA, listingMainData);
		args.putSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_HEADER_DATA, Header_Data);
		secondaryFragment.setArguments(args);
		return secondaryFragment;
	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		API_Listing_Data listData = (API_Listing_Data)getArguments().getSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_LISTING_DATA);
		Section_Header_Data SectionHeaderData = (Section_Header_Data)getArguments().getSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_HEADER_DATA);
		// This can return null when building the listing threw, which the @Nullable return allows.
		return get_The_Video_Listing(listData,SectionHeaderData);
	}

	private The_Video_Listing get_The_Video_Listing(API_Listing_Data listData,final Section_Header_Data headerData){
		The_Video_Listing the_video_listing = null;
		try{
			the_video_listing = new The_Video_Listing(getActivity(),listData,headerData, DimensionHelper.ScreenWidth(getActivity()));
			the_video_listing.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			the_video_listing.setOnListReachTheBottomListener((new The_Video_Listing.OnListReachTheBottomListener(){
				@Override
				public void onListReachTheBottom(Double CurrentPage) {
					if(onFetchingDataNeededListener!=null && getActivity()!=null){
						// A root section asks for the plain video listing. Any other section adds
						// its main section id, so paging stays inside that section.
						if(headerData.isRootSection()){
							SparseArray<Serializable> requestHolder = new SparseArray<Serializable>();
							requestHolder.put(16, new listing.Data(AppInfo.ItemTypeOption.video,CurrentPage.intValue()+1,1));
							onFetchingDataNeededListener.OnFetchingDataNeeded(requestHolder, true, null);
						} else {
							SparseArray<Serializable> requestHolder = new SparseArray<Serializable>();
							requestHolder.put(16, new listing.Data(AppInfo.ItemTypeOption.video,CurrentPage.intValue()+1,1,headerData.getMainSectionId(),AppInfo.ItemSectionOption.video));
							onFetchingDataNeededListener.OnFetchingDataNeeded(requestHolder, true, null);
						}
					}
				}
				
			}));
			the_video_listing.setOnRecipeBlockClickListener(new The_Video_Listing.OnRecipeBlockClickListener(){

				@Override
				public void OnRecipeBlockClick(int id) {
					if(onFetchingDataNeededListener!=null && getActivity()!=null){
						SparseArray<Serializable> requestHolder = new SparseArray<Serializable>();
						// The video id is sent together with the username and password stored by
						// UserInfoHelper.
						requestHolder.put(18, new video_details.Data(id,UserInfoHelper.GetUsername(getActivity()),UserInfoHelper.GetPassword(getActivity())));
						onFetchingDataNeededListener.OnFetchingDataNeeded(requestHolder, false, null);
					}
				}
				
			});
			the_video_listing.setOnVideoSectionClickListener(new The_Video_Listing.OnVideoSectionClickListener(){

				@Override
				public void OnVideoSectionClick(String section_id,String section_title) {
					if(onFetchingDataNeededListener!=null && getActivity()!=null){
						SparseArray<Serializable> requestHolder = new SparseArray<Serializable>();
						// Asks for page 1 of the clicked section under key 16 and the section data
						// under key 17. Both go out in one OnFetchingDataNeeded call.
						requestHolder.put(16, new listing.Data(AppInfo.ItemTypeOption.video,1,1,section_id,AppInfo.ItemSectionOption.video));
						requestHolder.put(17, new section.Data(AppInfo.ItemSectionOption.video,section_id));
						onFetchingDataNeededListener.OnFetchingDataNeeded(requestHolder, false, null);
					}
				}
				
			});
			the_video_listing.setOnSearchQuerySubmit(new The_Video_Listing.OnSearchQuerySubmit() {
				@Override
				public void searchQuerySubmit(String searchQuery, String type) {
					sendSearchBarRequest(searchQuery, type);
				}
			});
		}catch(Exception e){
			// On an exception the method returns whatever was built so far: null if the
			// constructor threw, or a view that carries only the listeners set before the failure.
			DebugHelper.PrintErrorMessage("RecipeTabFragment => get_The_Video_Listing : " + e.toString());
		}
		return the_video_listing;
	}
	private void sendSearchBarRequest(String searchQuery,String type){
		// The same guard as the listeners: no request is sent without a listener or once the
		// fragment has no activity.
		if(onFetchingDataNeededListener!=null && getActivity()!=null){
			SparseArray<Serializable> requestHolder = new SparseArray<Serializable>();
			requestHolder.put(19, new searching.Data(type,searchQuery));
			onFetchingDataNeededListener.OnFetchingDataNeeded(requestHolder, false, null);
		}
	}
}
