/*
 * Builds a promotion detail screen as a fixed stack of eight views and serves them one per row
 * through the listing-adapter base class. newInstance stores the promotion data and frame color in
 * the arguments bundle. onCreateView reads them back and calls viewConstruct, which builds the
 * views and registers each in a ViewHolder under keys 0 to 7. GetListingItem wraps the view stored
 * under the requested row index, and GetListingItemCount reports the holder's count. Tapping the
 * coupon button hides it and shows the code block and link row, and onDestroy clears the holder
 * and drops the view references.
 */
package air.mobile.Fragment;

import air.R;
import air.dispatcher.DataHolder.Promotion_Detail_Data;
import air.functional_class.DebugHelper;
import air.functional_class.DimensionHelper;
import air.functional_class.FontTypefaceHelper;
import air.functional_class.LanguageHelper;
import air.mobile.SourceManage.ViewHolder;
import air.mobile.component.ListingBlock.ListingBlockC;
import air.mobile.component.WarningPopUp;
import air.mobile.source_class.AdapterBoundListingFragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PromotionDetailFragment extends AdapterBoundListingFragment {
	
	//Tag
		public static String ARGUMENTS_TAG_CONTAINER_VIEW_DATA = 
				"PromotionDetailFragmentViewAll";
		/**
		 * Bundle key for the frame color passed to the header block.
		 */
		public static String ARGUMENTS_TAG_CONTAINER_VIEW_COLOR = 
				"PromotionDetailFragmentFrameColor";
		//Object Data
		private Promotion_Detail_Data promotion_detail_data;
		/**
		 * Kept as fields so the reveal click handler and onDestroy can reach these views after
		 * viewConstruct returns.
		 */
		private RelativeLayout getThisCouponContainer;
		private LinearLayout CustomCodeblock;
		private TextView goNow;
		//viewholder
		private ViewHolder viewHolder;
		//data capsule
		private int FrameColor = 0;
		
		
		@Override
		public void onDestroy() {
			// The holder is cleared and released first, then each container is emptied, and the
			// superclass runs last after every reference is dropped.
			if (viewHolder != null) {
				viewHolder.clear();
			}
			viewHolder = null;	
			
			// Each removal has its own try block, so a failure in one only logs and the rest of
			// the cleanup still runs.
			try {
				if (CustomCodeblock != null) {
					CustomCodeblock.removeAllViews();
				}
			} catch (Exception ex) {
				DebugHelper.PrintErrorMessage(this.getClass().getName() 
						+ " => onDestroy : " + ex.getMessage());
			}	
			CustomCodeblock = null;
			
			
			try {
				if (getThisCouponContainer != null) {
					getThisCouponContainer.removeAllViews();
				}
			} catch (Exception ex) {
				DebugHelper.PrintErrorMessage(this.getClass().getName() 
						+ " => onDestroy : " + ex.getMessage());
			}
			
			getThisCouponContainer= null;
			promotion_detail_data = null;			
			goNow = null;
			
			super.onDestroy();
		}
		
		/**
		 * Passing the data through arguments rather than fields lets it survive when the framework
		 * re-creates the fragment. putSerializable requires the data class to be Serializable.
		 */
		public static PromotionDetailFragment newInstance(
				int FrameColor,
				Promotion_Detail_Data promotion_detail_data)
		{
			PromotionDetailFragment promotionFragment = 
					new PromotionDetailFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable(
					ARGUMENTS_TAG_CONTAINER_VIEW_DATA, promotion_detail_data);
			bundle.putInt(
					ARGUMENTS_TAG_CONTAINER_VIEW_COLOR, FrameColor);
			
			promotionFragment.setArguments(bundle);
			return promotionFragment;
		}

		
		@Override
		public void onCreateView() {
			// Assumes the fragment was built through newInstance; without arguments getArguments()
			// returns null and this line throws.
			promotion_detail_data = (Promotion_Detail_Data) 
					getArguments().getSerializable(
							ARGUMENTS_TAG_CONTAINER_VIEW_DATA);
			FrameColor = 
					getArguments().getInt(ARGUMENTS_TAG_CONTAINER_VIEW_COLOR, 0);
			
			
			
			// The whole view set is rebuilt on every call, sized to the current screen width.
			viewConstruct(
					DimensionHelper.ScreenWidth(getActivity()));	
		}
		
		
		
		private void viewConstruct(int ScreenWidth)
		{
			viewHolder = new ViewHolder();
			// Shared inner padding for most blocks, one twentieth of the width; a 1080 px screen
			// gives 54 px on each side.
			int padding = ScreenWidth / 20;
			//set widget header
			ListingBlockC listingblock = new ListingBlockC(
					getActivity(), FrameColor, ScreenWidth, 
					LanguageHelper.getInstance().getTranslatedWord(promotion_detail_data.getTitle()), 
					LanguageHelper.getInstance().getTranslatedWord("Expiry Date: ") + 
					promotion_detail_data.getExpdate(), 
					promotion_detail_data.getImage(),
					promotion_detail_data.getId());
			listingblock.setBackgroundColor(Color.WHITE);
			// The holder keys must match list row positions, because GetListingItem looks views up
			// by the adapter's index.
			viewHolder.addView(0, listingblock);
			
			RelativeLayout SpaceAfterHeader = new RelativeLayout(getActivity());
			SpaceAfterHeader.setLayoutParams(
					new LayoutParams(ScreenWidth, ScreenWidth / 10));
			viewHolder.addView(1, SpaceAfterHeader);	
			
			
			//set term and condition
			TextView TermsAndConditionsTextView = new TextView(getActivity());	
			TermsAndConditionsTextView.setBackgroundColor(Color.WHITE);
			// The terms string is parsed as HTML, so tags in it become styled text instead of
			// showing literally.
			TermsAndConditionsTextView.setText(Html.fromHtml(promotion_detail_data.getTerms()));
			LinearLayout.LayoutParams TermsAndConditionsContainerLayoutParams = //define TermsAndConditionsContainerLayoutParams
					new LinearLayout.LayoutParams
					(	
						LayoutParams.MATCH_PARENT, 			 
						LayoutParams.WRAP_CONTENT
					);
			TermsAndConditionsTextView.setLayoutParams(TermsAndConditionsContainerLayoutParams);
			TermsAndConditionsTextView.setPadding(padding, padding, padding, padding);
			
			TermsAndConditionsTextView.setTextAppearance(getActivity(),
					android.R.style.TextAppearance_DeviceDefault_Small);
			
			TermsAndConditionsTextView.setTypeface(
					FontTypefaceHelper.getTypeface(
							getActivity(), 
							FontTypefaceHelper.FontStyle.MemphisLTStd_Light_0));
					
			TermsAndConditionsTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
			TermsAndConditionsTextView.setTextColor(Color.GRAY);
			
			viewHolder.addView(2, TermsAndConditionsTextView);
			
			//get this coupon button
			//set container
			getThisCouponContainer = new RelativeLayout(getActivity());
			LinearLayout.LayoutParams getThisCouponContainerLayoutParams = //define container layout params
					new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, 
							LayoutParams.WRAP_CONTENT);
			getThisCouponContainer.setLayoutParams(getThisCouponContainerLayoutParams);
			getThisCouponContainer.setPadding(padding, padding, padding, padding);
			//set get this coupon button
			Button getThisCoupon = new Button(getActivity());
			// The button fills its container, so the container padding is what gives it a margin.
			RelativeLayout.LayoutParams getThisCouponLayoutParams
			= new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 
					ViewGroup.LayoutParams.MATCH_PARENT);
			getThisCoupon.setLayoutParams(getThisCouponLayoutParams);
			getThisCoupon.setText(
					LanguageHelper.getInstance().getTranslatedWord("Get this coupon"));
			getThisCoupon.setTextAppearance(getActivity(), android.R.style.TextAppearance_DeviceDefault_Medium);
			getThisCoupon.setTypeface(FontTypefaceHelper.getTypeface(
					getActivity(), FontTypefaceHelper.FontStyle.MemphisLTStd_Medium_0));
			getThisCoupon.setTextColor(Color.WHITE);
			getThisCoupon.setBackgroundResource(
    				 R.drawable.zg_setting_common_button_layout_premium);			
			//add button to the contauner
			getThisCouponContainer.addView(getThisCoupon);		
			// The handler reads CustomCodeblock and goNow, which are assigned further down in
			// viewConstruct, before the user can tap. Clicking swaps the button for the code block
			// and the link row.
			getThisCoupon.setOnClickListener(new OnClickListener() {					
				@Override
				public void onClick(View v) {
					getThisCouponContainer.setVisibility(View.GONE);
					CustomCodeblock.setVisibility(View.VISIBLE);
					goNow.setVisibility(View.VISIBLE);
				}
			});			
			//add to widget
			viewHolder.addView(3, getThisCouponContainer);
			
			
			
			//set CustomCodeblock
			CustomCodeblock = new LinearLayout(getActivity());
			CustomCodeblock.setOrientation(LinearLayout.VERTICAL);
			CustomCodeblock.setBackgroundColor(Color.WHITE);
			CustomCodeblock.setPadding(padding, padding, padding, padding);
			//set tag
			TextView tag = new TextView(getActivity());
			LinearLayout.LayoutParams tagLayoutParams = 
					new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, 
							LayoutParams.WRAP_CONTENT);
			tag.setLayoutParams(tagLayoutParams);
			tag.setText(
					LanguageHelper.getInstance().getTranslatedWord("Custom Code"));
			tag.setTextAppearance(getActivity(),
					android.R.style.TextAppearance_DeviceDefault_Small);
			tag.setTypeface(
					FontTypefaceHelper.getTypeface(
							getActivity(), 
							FontTypefaceHelper.FontStyle.MemphisLTStd_Light_0));
			tag.setGravity(Gravity.CENTER);
			tag.setTextColor(Color.LTGRAY);
			//set code container
			TextView codeContainer = new TextView(getActivity());
			codeContainer.setText(promotion_detail_data.getCode());
			codeContainer.setPadding(padding, padding, padding, padding);
			LinearLayout.LayoutParams codeContainerLayoutParams = 
					new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, 
							LayoutParams.WRAP_CONTENT);
			codeContainer.setLayoutParams(codeContainerLayoutParams);
			codeContainer.setText(promotion_detail_data.getCode());
			codeContainer.setTextAppearance(getActivity(),
					android.R.style.TextAppearance_DeviceDefault_Small);
			codeContainer.setTypeface(
					FontTypefaceHelper.getTypeface(
							getActivity(), 
							FontTypefaceHelper.FontStyle.MemphisLTStd_Light_0));
			codeContainer.setGravity(Gravity.CENTER);
			codeContainer.setTextColor(Color.GRAY);
			//set copy to clipboard button
			RelativeLayout copyButtonContainer = new RelativeLayout(getActivity());
			LinearLayout.LayoutParams copyButtonContainerLayoutParams = //define copyButtonContainerLayoutParams
					new LinearLayout.LayoutParams
					(	
						LayoutParams.MATCH_PARENT, 			 
						LayoutParams.WRAP_CONTENT
					);
			copyButtonContainer.setLayoutParams(copyButtonContainerLayoutParams);
			Button copyButton = new Button(getActivity());
			RelativeLayout.LayoutParams copyButtonLayoutParams
			= new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 
					ViewGroup.LayoutParams.MATCH_PARENT);
			copyButton.setLayoutParams(copyButtonLayoutParams);
			copyButton.setText(
					LanguageHelper.getInstance().getTranslatedWord("Copy code"));
			// The inverse appearance sets size and style, and the setTextColor call below
			// overrides its color with white.
			copyButton.setTextAppearance(getActivity(), android.R.style.TextAppearance_DeviceDefault_Medium_Inverse);
			copyButton.setTypeface(FontTypefaceHelper.getTypeface(
					getActivity(), FontTypefaceHelper.FontStyle.MemphisLTStd_Bold_0));
			copyButton.setTextColor(Color.WHITE);
			copyButton.setBackgroundResource(
    				 R.drawable.zg_setting_common_button_layout_premium);
			
			copyButtonContainer.addView(copyButton);
			copyButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The confirmation popup is shown first, and then the code is placed on the
					// clipboard as plain text.
					WarningPopUp warning = new WarningPopUp(
							getActivity(), 
							LanguageHelper.getInstance().
							getTranslatedWord("Copied"));
					warning.show();
					//copy to clipboard
					ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE); 
					ClipData clip = ClipData.newPlainText("label", promotion_detail_data.getCode());
					clipboard.setPrimaryClip(clip);
				}
			});
			//end copy to clipboard button
			//add to CustomCodeblock
			CustomCodeblock.addView(tag);
			CustomCodeblock.addView(codeContainer);
			CustomCodeblock.addView(copyButtonContainer);			
			// The code stays hidden until the coupon button's click handler reveals it.
			CustomCodeblock.setVisibility(View.GONE);
			//addto widget
			viewHolder.addView(4, CustomCodeblock);
			////set CustomCodeblock end
			
			//spacer
			RelativeLayout FooterSpace = new RelativeLayout(getActivity());
			FooterSpace.setLayoutParams(
					new LayoutParams(LayoutParams.MATCH_PARENT, 
							ScreenWidth / 45));
			viewHolder.addView(5, FooterSpace);	
			
			//activity block codeblock
			goNow = new TextView(getActivity());	
			goNow.setBackgroundColor(Color.WHITE);
			goNow.setText(LanguageHelper.getInstance().getTranslatedWord("Go Now"));
			goNow.setPadding(padding, padding, padding, padding);
			LinearLayout.LayoutParams goNowLayoutParams = //define string container layout params
					new LinearLayout.LayoutParams
					(	
							LayoutParams.MATCH_PARENT, 			 
							LayoutParams.WRAP_CONTENT
					);
			goNow.setLayoutParams(goNowLayoutParams);
			goNow.setTextAppearance(getActivity(), 
					android.R.style.TextAppearance_DeviceDefault_Small);
			goNow.setTypeface(
					FontTypefaceHelper.getTypeface(
					getActivity(), 
					FontTypefaceHelper.FontStyle.MemphisLTStd_Light_0));
			goNow.setGravity(Gravity.CENTER);
			goNow.setTextColor(Color.GRAY);
			// Set before the URL check; the else branch turns it back off when there is no link.
			goNow.setClickable(true);
			// A listener is attached only for a non-null, non-empty URL. Otherwise the row is left
			// without a click handler and not clickable.
			if(promotion_detail_data.getUrl() != null &&
					!promotion_detail_data.getUrl().isEmpty())
			{
				goNow.setClickable(true);
				goNow.setVisibility(View.VISIBLE);
				
				
				goNow.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//open the url to the browser
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, 
								Uri.parse(promotion_detail_data.getUrl()));
						// ACTION_VIEW with the parsed URL lets the system pick an app that can
						// open the link.
						startActivity(browserIntent);
					}
				});
				// Gives pressed feedback by hand: light gray on press, white again on release or
				// cancel.
				goNow.setOnTouchListener(new View.OnTouchListener() {					
					@Override
					public boolean onTouch(View v, MotionEvent event) {						//button appearance
						
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setBackgroundColor(Color.LTGRAY);						
						}
						else if ((event.getAction() == MotionEvent.ACTION_UP) ||
								(event.getAction() == MotionEvent.ACTION_CANCEL)) {
				            v.setBackgroundColor(Color.WHITE);
				        }
						
						// Returning false leaves the event unconsumed, so the click listener above
						// still receives the tap.
						return false;
					}
				});
			}
			else
			{
				goNow.setClickable(false);
				goNow.setVisibility(View.GONE);
			}
			
			//hidden until the coupon is revealed
			goNow.setVisibility(View.GONE);
			
			//add to widget
			viewHolder.addView(6, goNow);	
			//end activity block codeblock
			
			//spacer
			RelativeLayout FooterViewSpace = new RelativeLayout(getActivity());
			FooterViewSpace.setLayoutParams(
					new LayoutParams(ScreenWidth, ScreenWidth / 10));
			viewHolder.addView(7, FooterViewSpace);	
			
			
		}
		
		@Override
		public ViewGroup SetHeaderViews() {
			// No separate header or middle views; every row comes from the holder instead.
			return null;
		}

		@Override
		public ViewGroup SetMiddleViews() {
			return null;
		}
		
		@Override
		public ViewGroup GetListingItem(final int index, View 
					convertView, final ViewGroup parent)
		{
			// A fresh wrapper is made on each call and convertView is not reused. The wrapped
			// child is the same view instance the holder stores.
			RelativeLayout container = new RelativeLayout(getActivity());		
			container.setLayoutParams(
					new AbsListView.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, 
							ViewGroup.LayoutParams.WRAP_CONTENT));
			
							
			View childView = viewHolder.getView(index);		
			RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, 
			ViewGroup.LayoutParams.WRAP_CONTENT);	
			
			// The child's layout params are replaced so it fills the wrapper's width and wraps its
			// own height.
			childView.setLayoutParams(layoutparams);			
			container.addView(childView);	
			
			return container;
		}	
		
		/**
		 * Nothing to flush, because every view is built up front in viewConstruct.
		 */
		@Override
		public void OnFlushCap() {
						
		}
		
		@Override
		public int GetListingItemCount() {
			// Row count comes straight from the holder, which viewConstruct fills with keys 0 to
			// 7.
			return viewHolder.Count();
		}
		
		
		@Override
		public boolean IsDividerVisible() {
			// Dividers are off so the built-in spacer views alone set the gaps between blocks.
			return false;
		}
		
		/**
		 * The content is fixed, so reaching the end of the list loads nothing more.
		 */
		@Override
		public void OnListReachButton() {
			
		}
			
}
