/*
 * Shows the detail of one premium coupon as a list of four rows and lets the user claim or redeem
 * it. A factory packs the coupon data and a frame color into the fragment arguments. onCreateView
 * unpacks them, works out whether coupons remain, and calls prepareView, which builds the rows and
 * stores them by index in a ViewHolder. The listing base class then reads those rows through
 * GetListingItemCount and GetListingItem. Claim and redeem actions send nothing to the server
 * here; they hand a request to onFetchingDataNeededListener, if one is set.
 */
package air.mobile.Fragment;

import air.R;
import air.database.UserInfoHelper;
import air.dispatcher.DataHolder.Coupon_Detail_Data;
import air.functional_class.DimensionHelper;
import air.functional_class.FontTypefaceHelper;
import air.functional_class.FontTypefaceHelper.FontStyle;
import air.functional_class.LanguageHelper;
import air.mobile.Main_View.Premium.PremiumCouponDetailHeaderView;
import air.mobile.Main_View.Premium.PremiumCouponVerifyView;
import air.mobile.SourceManage.ViewHolder;
import air.mobile.component.ListingBlock.ImageTextBlockA;
import air.mobile.source_class.AdapterBoundListingFragment;
import air.mobile.source_class.BaseDialog;
import air.server_request_callable.get.save_my_coupon;
import air.server_request_callable.get.verify_code;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;

/**
 * Rows are built in onCreateView and served by position. The header, middle and divider hooks
 * return nothing, so only these rows show.
 */
public class PremiumCouponDetailFragment extends AdapterBoundListingFragment {
	/**
	 * Holds the rows at positions 0 to 3. It is created lazily in prepareView and cleared in
	 * onDestroy.
	 */
	private ViewHolder viewHolder;
	/**
	 * Verification dialog from the latest Use Now tap; each tap replaces it.
	 */
	private BaseDialog VerifyDialog;
	private Coupon_Detail_Data coupon_detail_data;
	private static String ARGUMENTS_TAG_PREMIUM_COUPON_DETAIL_DATA = "PREMIUM_COUPON_DETAIL_DATA";
	private static String ARGUMENTS_TAG_PREMIUM_COUPON_DETAIL_FRAME_COLOR = "PREMIUM_COUPON_DETAIL_FRAME_COLOR";
	/**
	 * True when the quota is above zero or the user already holds this coupon. Only the Sold Out
	 * check reads it.
	 */
	private boolean isMoreCoupon = false;
	private boolean isLimitedCoupon = false;
	/**
	 * Color handed to the header view; it is 0 when the arguments lack it.
	 */
	private int FrameColor;

	@SuppressWarnings("deprecation")
	@Override
	public void onDestroy() {
		// Releases the rows and drops references to the dialog and data before the base class
		// tears down.
		if (viewHolder != null)
			viewHolder.clear();
		viewHolder = null;
		VerifyDialog = null;
		coupon_detail_data = null;
		super.onDestroy();
	}

	@Override
	public ViewGroup SetHeaderViews() {
		return null;
	}

	@Override
	public ViewGroup SetMiddleViews() {
		return null;
	}

	/**
	 * Wraps the stored row for this position in a fresh RelativeLayout on every call; convertView
	 * is not reused.
	 */
	@Override
	public ViewGroup GetListingItem(int position, View convertView, ViewGroup parent) {
		RelativeLayout relativeLayout = new RelativeLayout(getActivity());
		relativeLayout.addView(viewHolder.getView(position));
		return relativeLayout;
	}

	@Override
	public int GetListingItemCount() {
		// Needs prepareView to have run first, since viewHolder is null before then.
		return viewHolder.Count();
	}

	@Override
	public void OnFlushCap() {
	}

	@Override
	public void OnListReachButton() {

	}

	@Override
	public boolean IsDividerVisible() {
		return false;
	}

	/**
	 * Returns null when the data is null, so callers must check the result. Otherwise the data is
	 * stored as a Serializable and the color as an int in the arguments.
	 */
	public static PremiumCouponDetailFragment newInstance(int FrameColor, Coupon_Detail_Data coupon_detail_data) {
		PremiumCouponDetailFragment premiumCouponDetailFragment = null;
		if (coupon_detail_data != null) {
			premiumCouponDetailFragment = new PremiumCouponDetailFragment();
			Bundle mBundle = new Bundle();
			mBundle.putSerializable(ARGUMENTS_TAG_PREMIUM_COUPON_DETAIL_DATA, coupon_detail_data);
			mBundle.putInt(ARGUMENTS_TAG_PREMIUM_COUPON_DETAIL_FRAME_COLOR, FrameColor);
			premiumCouponDetailFragment.setArguments(mBundle);
		}
		return premiumCouponDetailFragment;
	}

	@Override
	public void onCreateView() {
		// Arguments must come from newInstance, and the cast assumes the stored object is a
		// Coupon_Detail_Data.
		coupon_detail_data = (Coupon_Detail_Data) getArguments().getSerializable(ARGUMENTS_TAG_PREMIUM_COUPON_DETAIL_DATA);
		// a limited coupon is sold out once its quota is gone, but not to the user who holds one
		isMoreCoupon = coupon_detail_data.getQuota() > 0 || (coupon_detail_data.getGot_coupon() != null && !coupon_detail_data.getGot_coupon().isEmpty());
		FrameColor = getArguments().getInt(ARGUMENTS_TAG_PREMIUM_COUPON_DETAIL_FRAME_COLOR, 0);
		// The screen width sizes the header to the device.
		prepareView(DimensionHelper.ScreenWidth(getActivity()));
	}

	public void prepareView(int ScreenWidth) {
		// Reuses an existing holder; the rows are then added at the fixed indices 0 to 3.
		if (viewHolder == null)
			viewHolder = new ViewHolder();
		/* Header */
		PremiumCouponDetailHeaderView premiumCouponDetailHeaderView = new PremiumCouponDetailHeaderView(getActivity(), FrameColor, ScreenWidth, this.coupon_detail_data.getTitle(), this.coupon_detail_data.getSubtitle(), this.coupon_detail_data.getImage(), this.coupon_detail_data.getCoupon_id(), coupon_detail_data.getQuota(), coupon_detail_data.getQuota_type(), coupon_detail_data.getDescription());
		viewHolder.addView(0, premiumCouponDetailHeaderView);
		/* Terms and conditions */
		LinearLayout tcContainer = new LinearLayout(getActivity());
		tcContainer.setOrientation(LinearLayout.VERTICAL);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, -2);
		tcContainer.setLayoutParams(layoutParams);
		tcContainer.setPadding(10, 10, 10, 10);
		TextView Title = new TextView(getActivity());
		LinearLayout.LayoutParams layoutParamsTextView = new LinearLayout.LayoutParams(-1, -2);
		Title.setLayoutParams(layoutParamsTextView);
		Title.setTextAppearance(getActivity(), android.R.style.TextAppearance_DeviceDefault_Small);
		// The terms text may carry HTML markup, which Html.fromHtml turns into styled text.
		Title.setText(Html.fromHtml(coupon_detail_data.getTc()));
		Title.setTypeface(FontTypefaceHelper.getTypeface(getActivity(), FontStyle.ProximaNova_LightItalic_0));
		Title.setTextColor(0xffA9A8AC);
		tcContainer.addView(Title);
		// With a null listener and disabled state, this row takes no click action.
		tcContainer.setOnClickListener(null);
		tcContainer.setEnabled(false);
		viewHolder.addView(1, tcContainer);

		RelativeLayout spacer = new RelativeLayout(getActivity());
		// Blank row at least 45 pixels high that separates the terms from the contact details.
		spacer.setMinimumHeight(45);
		spacer.setOnClickListener(null);
		spacer.setEnabled(false);
		viewHolder.addView(2, spacer);

		LinearLayout contactContainer = new LinearLayout(getActivity());
		contactContainer.setOrientation(LinearLayout.VERTICAL);
		contactContainer.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout AddContainer = new LinearLayout(getActivity());
		AddContainer.setOrientation(LinearLayout.VERTICAL);
		AbsListView.LayoutParams AddContainerlayoutParams = new AbsListView.LayoutParams(-1, -2);
		AddContainer.setLayoutParams(AddContainerlayoutParams);
		AddContainer.setPadding(10, 10, 10, 10);
		TextView ContactTitle = new TextView(getActivity());
		LinearLayout.LayoutParams ContactTitleLayoutParamsTextView = new LinearLayout.LayoutParams(-1, -2);
		ContactTitle.setLayoutParams(ContactTitleLayoutParamsTextView);
		ContactTitle.setText(LanguageHelper.getInstance().getTranslatedWord("Contact"));
		ContactTitle.setTextAppearance(getActivity(), android.R.style.TextAppearance_DeviceDefault_Small);
		ContactTitle.setTypeface(FontTypefaceHelper.getTypeface(getActivity(), FontStyle.ProximaNova_Semibold_0));
		ContactTitle.setTextColor(0xffA9A8AC);

		ImageTextBlockA addBox = new ImageTextBlockA(getActivity(), this.coupon_detail_data.getAddress());
		LinearLayout.LayoutParams AddBoxLayoutParamsTextView = new LinearLayout.LayoutParams(-1, -2);
		addBox.setLayoutParams(AddBoxLayoutParamsTextView);
		addBox.setTextAppearance(getActivity(), android.R.style.TextAppearance_DeviceDefault_Small);
		addBox.setTypeface(FontTypefaceHelper.getTypeface(getActivity(), FontStyle.ProximaNova_Light_0));
		addBox.setTextColor(0xffA9A8AC);
		addBox.setPadding(15, 25, 15, 25);
		addBox.setSingleLine(false);
		addBox.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		addBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Builds a navigation URI from the address with spaces turned into plus signs, so
				// "1 Main St" becomes q=1+Main+St. The intent is pinned to the Google Maps app.
				Uri gmmIntentUri = Uri.parse("google.navigation:q=" + coupon_detail_data.getAddress().replace(" ", "+"));
				Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
				mapIntent.setPackage("com.google.android.apps.maps");
				startActivity(mapIntent);

			}
		});

		AddContainer.addView(ContactTitle);
		AddContainer.addView(addBox);
		AddContainer.setEnabled(false);
		AddContainer.setOnClickListener(null);
		contactContainer.addView(AddContainer);
		/* Tel */
		ImageTextBlockA TelBox = new ImageTextBlockA(getActivity(), LanguageHelper.getInstance().getTranslatedWord("Tel").concat(" : ").concat(this.coupon_detail_data.getTelephone()));
		AbsListView.LayoutParams TelBoxLayoutParamsTextView = new AbsListView.LayoutParams(-1, -2);
		TelBox.setLayoutParams(TelBoxLayoutParamsTextView);
		TelBox.setTextAppearance(getActivity(), android.R.style.TextAppearance_DeviceDefault_Small);
		TelBox.setTypeface(FontTypefaceHelper.getTypeface(getActivity(), FontStyle.ProximaNova_Light_0));
		TelBox.setTextColor(0xffA9A8AC);
		TelBox.setPadding(25, 25, 25, 25);

		// The phone row only reacts when a number exists. A null or empty number hides the row
		// with GONE, so it takes no space.
		if (coupon_detail_data.getTelephone() != null && !coupon_detail_data.getTelephone().equals(""))
			TelBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// ACTION_CALL places the call straight away rather than opening the dialer,
					// which needs the call-phone permission.
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:".concat(coupon_detail_data.getTelephone())));
					startActivity(callIntent);

				}
			});
		else
			TelBox.setVisibility(View.GONE);
		contactContainer.addView(TelBox);
		/* Website */
		ImageTextBlockA WebBox = new ImageTextBlockA(getActivity(), LanguageHelper.getInstance().getTranslatedWord("Website").concat(" : ").concat(this.coupon_detail_data.getWebsite()));

		WebBox.setTextAppearance(getActivity(), android.R.style.TextAppearance_DeviceDefault_Small);
		WebBox.setTypeface(FontTypefaceHelper.getTypeface(getActivity(), FontStyle.ProximaNova_Light_0));
		WebBox.setTextColor(0xffA9A8AC);
		WebBox.setPadding(25, 25, 25, 25);

		// Same rule as the phone row: the website row is hidden unless a non-empty URL is set. The
		// raw value is parsed as a URI and opened with ACTION_VIEW.
		if (coupon_detail_data.getWebsite() != null && !coupon_detail_data.getWebsite().equals(""))
			WebBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Uri uri = Uri.parse(coupon_detail_data.getWebsite());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
			});
		else
			WebBox.setVisibility(View.GONE);
		contactContainer.addView(WebBox);

		Button getThisCouponButton = new Button(getActivity());
		AbsListView.LayoutParams getThisCouponButtonLayoutParams = new AbsListView.LayoutParams(-1, -2);
		getThisCouponButton.setLayoutParams(getThisCouponButtonLayoutParams);
		getThisCouponButton.setTextColor(Color.WHITE);
		getThisCouponButton.setTypeface(FontTypefaceHelper.getTypeface(getActivity(), FontStyle.MemphisLTStd_Medium_0));

		// The button state is chosen in priority order: used, expired, sold out, already held,
		// else claimable. For example, quota 0, type limited and an empty got_coupon give
		// isMoreCoupon false and show Sold Out. The same values with a non-empty got_coupon skip
		// Sold Out and show Use Now. A used coupon shows Used even if it is also expired.
		if (coupon_detail_data.isUsed()) {
			getThisCouponButton.setText("Used");
			getThisCouponButton.setBackgroundResource(R.drawable.zg_setting_common_button_layout_disabled);
			getThisCouponButton.setClickable(false);
		} else if (coupon_detail_data.isExpired()) {
			getThisCouponButton.setText("Expired");
			getThisCouponButton.setClickable(false);
			getThisCouponButton.setBackgroundResource(R.drawable.zg_setting_common_button_layout_disabled);
			getThisCouponButton.setClickable(false);
		} else if (!isMoreCoupon && coupon_detail_data.getQuota_type().equals("limited")) {
			getThisCouponButton.setText("Sold Out");
			getThisCouponButton.setClickable(false);
			getThisCouponButton.setBackgroundResource(R.drawable.zg_setting_common_button_layout_disabled);
			getThisCouponButton.setClickable(false);
		} else if (coupon_detail_data.getGot_coupon() != null && !coupon_detail_data.getGot_coupon().isEmpty()) {
			getThisCouponButton.setText("Use Now");
			getThisCouponButton.setClickable(true);
			getThisCouponButton.setBackgroundResource(R.drawable.zg_setting_common_button_layout_premium);
			getThisCouponButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A new dialog is built on each tap. It holds a verify view whose button
					// callback is overridden below.
					VerifyDialog = new BaseDialog(getActivity());
					PremiumCouponVerifyView premiumCouponVerifyView = new PremiumCouponVerifyView(getActivity(), DimensionHelper.ScreenWidth(getActivity())) {
						@Override
						public void OnVerifyButtonClick(String InfoToBeVerified) {
							// Packs the entered text with the coupon id and the stored user
							// credentials into a verify_code request keyed 50. It passes the
							// request to the listener without running it here.
							if (onFetchingDataNeededListener != null) {
								SparseArray<Serializable> requests = new SparseArray<Serializable>();
								verify_code.Data verifyCodeData = new verify_code.Data(
										InfoToBeVerified,
										coupon_detail_data.getCoupon_id(),
										UserInfoHelper.GetUserID(getActivity()),
										UserInfoHelper.GetPassword(getActivity()));
								requests.put(50, verifyCodeData);
								onFetchingDataNeededListener.OnFetchingDataNeeded(requests,
										false, null);
							}
							// The dialog is dismissed even when no listener is set, and the
							// entered text is then dropped.
							VerifyDialog.dismiss();
						}
					};

					premiumCouponVerifyView.setBackgroundResource(R.drawable.zg_setting_dialog_rounded_background);
					VerifyDialog.setContentView(premiumCouponVerifyView);
					VerifyDialog.show();
				}
			});
		} else {
			getThisCouponButton.setText("Get this coupon");
			getThisCouponButton.setClickable(true);
			getThisCouponButton.setBackgroundResource(R.drawable.zg_setting_common_button_layout_premium);
			getThisCouponButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Claim request: the coupon id and user credentials go into a save_my_coupon
					// request under key 49. The tap does nothing when no listener is attached.
					if (onFetchingDataNeededListener != null) {
						SparseArray<Serializable> requests = new SparseArray<Serializable>();
						save_my_coupon.Data verifyCodeData = new save_my_coupon.Data(
								coupon_detail_data.getCoupon_id(),
								UserInfoHelper.GetUserID(getActivity()),
								UserInfoHelper.GetPassword(getActivity()));
						requests.put(49, verifyCodeData);
						onFetchingDataNeededListener.OnFetchingDataNeeded(requests,
								false, null);
					}
				}
			});
		}
		// The button sits at the bottom of the contact block, after the address, phone and website
		// rows.
		contactContainer.addView(getThisCouponButton);

		// Row 3 holds the whole contact block and the button, so the list treats them as one item.
		viewHolder.addView(3, contactContainer);
	}
}
