/*
 * Shows one chef's profile as a single scrolling list: a header with the intro video image, icon,
 * name and intro text, then a "Monthly Special" coupon image panel, then one row per recipe of
 * that chef. newInstance packs the chef data and a frame color into the fragment arguments, and
 * onCreateView reads them back before building the list. The anonymous list subclass reads the
 * chef_detail_data and ScreenWidth fields that onCreateView has just set. Tapping a recipe row
 * asks the host's data listener to fetch that recipe's details.
 */
package air.mobile.Fragment;

import air.database.UserInfoHelper;
import air.dispatcher.DataHolder.Chef_Detail_Set_Data.Chef_Detail_Data;
import air.dispatcher.DataHolder.Chef_Detail_Set_Data.Item_Belong_Chef_Data;
import air.functional_class.ComponentManager;
import air.functional_class.DimensionHelper;
import air.functional_class.LanguageHelper;
import air.mobile.component.ChefIntroHeader;
import air.mobile.component.HorizontalListViewSelf;
import air.mobile.component.ListingBlock.ListingRowA;
import air.mobile.source_class.AdepterBoundListView;
import air.mobile.source_class.DataCallListeningFragment;
import air.server_request_callable.get.recipe_details;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.Serializable;

public class PremiumChefDetailFragment extends DataCallListeningFragment
{
	/**
	 * Both keys are shared by newInstance (write) and onCreateView (read), so they must stay in
	 * sync.
	 */
	private static String ARGUMENTS_TAG_PREMIUM_CHEF_DETAIL_DATA="PREMIUM_CHEF_DETAIL_DATA";
	private static String ARGUMENTS_TAG_PREMIUM_CHEF_DETAIL_FRAME_COLOR="PREMIUM_CHEF_DETAIL_FRAME_COLOR";
	
	/**
	 * Filled from the arguments in onCreateView and read by every list callback below; onDestroy
	 * clears it.
	 */
	private Chef_Detail_Data chef_detail_data;
	/**
	 * Width from DimensionHelper; it sizes the header, the recipe rows and the scaled coupon
	 * image.
	 */
	private int ScreenWidth;
	private int frameColor;
	
	@Override
	public void onDestroy() 
	{
		// Drops the data reference; if the view is built again, onCreateView reloads it from the
		// arguments.
		chef_detail_data=null;
		super.onDestroy();
	}
	
	/**
	 * The values go into the arguments Bundle rather than fields, so Android can restore them when
	 * it recreates the fragment.
	 */
	public static PremiumChefDetailFragment newInstance(int FrameColor,Chef_Detail_Data chef_detail_data)
	{
		PremiumChefDetailFragment fragment=new PremiumChefDetailFragment();
		
		Bundle mBundle=new Bundle();
		mBundle.putSerializable(ARGUMENTS_TAG_PREMIUM_CHEF_DETAIL_DATA,chef_detail_data);
		mBundle.putInt(ARGUMENTS_TAG_PREMIUM_CHEF_DETAIL_FRAME_COLOR, FrameColor);
        fragment.setArguments(mBundle);
		
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// Expects the fragment to have been created through newInstance; frameColor falls back to
		// 0 when no color was stored.
		chef_detail_data=(Chef_Detail_Data) getArguments().getSerializable(ARGUMENTS_TAG_PREMIUM_CHEF_DETAIL_DATA);
		frameColor=getArguments().getInt(ARGUMENTS_TAG_PREMIUM_CHEF_DETAIL_FRAME_COLOR,0);

		ScreenWidth=DimensionHelper.ScreenWidth(getActivity());
		
		AdepterBoundListView listview=new AdepterBoundListView(getActivity())
		{
			@Override
			public View SetHeaderViews(Context mContext) 
			{
				ChefIntroHeader chefIntroHeader=new ChefIntroHeader(mContext,ScreenWidth, chef_detail_data.getIntro_video_image(), chef_detail_data.getIntro_video(), chef_detail_data.getIcon(), chef_detail_data.getChef_name(), chef_detail_data.getIntro());

				// The 50 bottom padding separates the header from the coupon panel.
				chefIntroHeader.setPadding(0, 0, 0, 50);
				chefIntroHeader.setBackgroundColor(Color.WHITE);
				
				return chefIntroHeader;
			}

			@Override
			public View SetMiddleViews(Context mContext) 
			{
				HorizontalListViewSelf coupon_panel=new HorizontalListViewSelf(getActivity(), LanguageHelper.getInstance().getTranslatedWord("Monthly Special"),DimensionHelper.ScreenWidth(getActivity()));
				coupon_panel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				coupon_panel.setTitleBackroundColor(Color.WHITE);
				
				final ImageView coupon_image=new ImageView(getActivity());
				coupon_image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				coupon_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				
				// The image loads asynchronously, and the listener sets the view's final height
				// once the bitmap size is known.
				ImageLoader.getInstance().displayImage(chef_detail_data.getCoupon_short_image(), coupon_image, ComponentManager.GetGeneralImageLoaderDisplayOption(),
						new SimpleImageLoadingListener()
						{
							@Override
							public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) 
							{
								super.onLoadingComplete(imageUri, view, loadedImage);
								if(loadedImage!=null)
								{
									int new_width=ScreenWidth;
									// Keeps the bitmap's aspect ratio at full screen width, e.g.
									// an 800x400 image with ScreenWidth 1080 gives
									// floor(400*1.0*1080/800) = 540; the 1.0 forces floating-point
									// math before the division.
									int new_height=(int) Math.floor(loadedImage.getHeight()*1.0*new_width/loadedImage.getWidth());
									
									LinearLayout.LayoutParams main_image_LayoutParams=(LinearLayout.LayoutParams) coupon_image.getLayoutParams();
									main_image_LayoutParams.height=new_height;
									main_image_LayoutParams.width=LinearLayout.LayoutParams.MATCH_PARENT;
									
									coupon_image.requestLayout();
								}
							}
							
							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) 
							{
								super.onLoadingFailed(imageUri, view, failReason);
								// Hides the image on failure, so only the panel title stays
								// visible.
								view.setVisibility(View.GONE);
							}
						}
				);
				
				coupon_panel.addView(coupon_image);
				
				//close arrow
				coupon_panel.DisableArrow();
				coupon_panel.setPadding(0, 0, 0, 50);
				
				return coupon_panel;
			}

			@Override
			public View GetListingItem(int index, View convertview,ViewGroup parent)
			{
				// index runs from 0 to GetListingItemCount()-1. A new row is built on each call
				// and convertview is not reused.
				final Item_Belong_Chef_Data chef_detail_item=chef_detail_data.getItems().get(index);
				
				//row view
				ListingRowA m_column_row=new ListingRowA(getActivity(), ScreenWidth, chef_detail_item.getPath(), chef_detail_item.getRating(), chef_detail_item.getTitle(), chef_detail_item.getView_times(),chef_detail_item.getBookmark());
				//on click
				m_column_row.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// A tap does nothing unless the host has registered a listener. The
						// request carries the item id and the stored user credentials.
						if(onFetchingDataNeededListener!=null)
						{
							SparseArray<Serializable> RequestSet=new SparseArray<Serializable>();
							// 36: recipe details request
							RequestSet.put(36,new recipe_details.Data(chef_detail_item.getItem_id(), UserInfoHelper.GetUsername(getActivity()), UserInfoHelper.GetPassword(getActivity())));
							onFetchingDataNeededListener.OnFetchingDataNeeded(RequestSet, false, "");
						}
					}
				});
				
				//first data(title)
				if(index==0)
				{
					// Only the first row is wrapped in a titled "Chef Recipes" panel, so the
					// section title appears once above the recipes.
					HorizontalListViewSelf listView_row_self=new HorizontalListViewSelf(getActivity(), LanguageHelper.getInstance().getTranslatedWord("Chef Recipes"),DimensionHelper.ScreenWidth(getActivity()));
					listView_row_self.addView(m_column_row);
					listView_row_self.setTitleBackroundColor(Color.WHITE);
					listView_row_self.DisableArrow();

					// Inside the panel the first row gets no bottom padding; later rows get 30
					// below them as spacing.
					m_column_row.setPadding(10, 0, 10, 0);
					return listView_row_self;
				}
				else
				{
					m_column_row.setPadding(10, 0, 10, 30);
					return m_column_row;
				}
			}

			@Override
			public View SetFooterViews(Context mContext) 
			{
				// Returning null means this list has no footer.
				return null;
			}

			@Override
			public int GetListingItemCount()
			{
				// This count bounds the indices passed to GetListingItem.
				return chef_detail_data.getItems().size();
			}

			@Override
			public void OnFlushCap() 
			{
			}
		};
		
		// With the divider removed, row padding alone spaces the entries.
		listview.setDivider(null);
		return listview;
	}
}
