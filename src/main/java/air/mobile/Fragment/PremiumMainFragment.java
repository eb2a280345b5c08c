/*
 * Builds a vertical scrolling page of six sections (banner, chef, recipe, tips, coupon and
 * promotion) from listing data, and turns taps on those sections into request bundles for the
 * parent's data-fetching listener. Listing data can come in two ways: it can be serialized into
 * the arguments by `newInstance`, or it can arrive later through a `LoaderManager` loader whose
 * results replace the fields. `onCreateView` reads the arguments, starts the loader and then
 * builds every section through `getSectionPart`. `onLoadFinished` rebuilds only the sections whose
 * data came back. The five data fields and `mainContainer` are shared by all builders, and each
 * section is found again by its string tag, so a rebuild keeps its place on the page.
 */
package air.mobile.Fragment;

import air.database.UserInfoHelper;
import air.dispatcher.DataHolder.Chef_Listing_Data.Chef_Listing_Data;
import air.dispatcher.DataHolder.Chef_Listing_Data.Chef_Listing_Item;
import air.dispatcher.DataHolder.Premium_Coupon_Listing_Data.Premium_Coupon_Listing_Data;
import air.dispatcher.DataHolder.Premium_Coupon_Listing_Data.Premium_Coupon_Listing_Item;
import air.dispatcher.DataHolder.Premium_Recipe_Listing_Data.Premium_Recipe_Listing_Data;
import air.dispatcher.DataHolder.Premium_Recipe_Listing_Data.Premium_Recipe_Listing_Item;
import air.dispatcher.DataHolder.Promotion_Listing_Data.Promotion_Listing_Data;
import air.dispatcher.DataHolder.Promotion_Listing_Data.Promotion_Listing_Item;
import air.dispatcher.DataHolder.Tip_Listing_Data.Tips_Listing_Data;
import air.dispatcher.DataHolder.Tip_Listing_Data.Tips_Listing_Item;
import air.functional_class.ComponentManager;
import air.functional_class.DebugHelper;
import air.functional_class.DimensionHelper;
import air.functional_class.LanguageHelper;
import air.global_variable_set.Globals;
import air.mobile.component.ButtonWithImageTopTextBottom;
import air.mobile.component.HorizontalListViewSelf;
import air.mobile.component.RequestLoadingDialog;
import air.mobile.loader.PremiumMainFragment.PremiumMainFragmentLoader;
import air.mobile.source_class.AdapterBoundPager;
import air.mobile.source_class.AutoSwitchAdaptorBoundViewPager;
import air.mobile.source_class.DataCallListeningFragment;
import air.server_request_callable.get.cuisine;
import air.server_request_callable.get.district;
import air.server_request_callable.get.list_my_coupon;
import air.server_request_callable.get.premium_chef;
import air.server_request_callable.get.premium_chef_listing;
import air.server_request_callable.get.premium_coupon_listing;
import air.server_request_callable.get.premium_recipe_listing;
import air.server_request_callable.get.premium_restaurant;
import air.server_request_callable.get.premium_tips_listing;
import air.server_request_callable.get.promotion_detail;
import air.server_request_callable.get.promotion_listing;
import air.server_request_callable.get.recipe_details;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.Serializable;
import java.util.List;

/**
 * Implements the raw `LoaderCallbacks` interface, so loaders and results are untyped `Object`s and
 * `onLoadFinished` has to check the result's type at runtime. `onFetchingDataNeededListener`, used
 * by every tap handler, is a field of `DataCallListeningFragment`.
 */
public class PremiumMainFragment extends DataCallListeningFragment implements LoaderManager.LoaderCallbacks {
    /**
     * Tag set on `mainContainer` itself. `findViewWithTag` also tests the view it is called on, so
     * this value must differ from every section tag, or a lookup would return the container.
     */
    private static final String MainViewTag = "PremiumMainFragmentScrollView";
    /**
     * Section tags serve two purposes: they are set as view tags to find each section's holder
     * again, and they are the `case` labels in `getSectionPart`. The labels need compile-time
     * constants, so these must stay `static final` and must all be distinct.
     */
    static final String PremiumMainFragmentBanner = "PremiumMainFragmentBanner";
    static final String PremiumMainFragmentChefList = "PremiumMainFragmentChefList";
    static final String PremiumMainFragmentCouponList = "PremiumMainFragmentCouponList";
    static final String PremiumMainFragmentPromotionList = "PremiumMainFragmentPromotionList";
    static final String PremiumMainFragmentRecipeList = "PremiumMainFragmentRecipeList";
    static final String PremiumMainFragmentTipsList = "PremiumMainFragmentTipsList";
    /**
     * Keys for the arguments `Bundle`. The keys are shared by `newInstance`, which writes them,
     * and `onCreateView`, which reads them.
     */
    private static final String ARGUMENTS_TAG_CONTAINER_VIEW_COLOR = "FRAME_COLOR";
    private static final String ARGUMENTS_TAG_PREMIUM_COUPON_LISTING_DATA = "PREMIUM_COUPON_LISTING_DATA";
    private static final String ARGUMENTS_TAG_CHEF_LISTING_DATA = "CHEF_LISTING_DATA";
    private static final String ARGUMENTS_TAG_TIPS_LISTING_DATA = "TIPS_LISTING_DATA";
    private static final String ARGUMENTS_TAG_PREMIUM_RECIPE_LISTING_DATA = "PREMIUM_RECIPE_LISTING_DATA";
    private static final String ARGUMENTS_TAG_PROMOTION_LISTING_DATA = "PROMOTION_LISTING_DATA";
    /**
     * The same value is passed to `initLoader` and checked in `onCreateLoader`. For any other id,
     * `onCreateLoader` returns null.
     */
    int PremiumMainFragmentLoaderID = 1;
    private int FrameColor;
    private LinearLayout mainContainer;
    /**
     * Current data for each section. Each field is null until it is filled from arguments or
     * loader results, and a builder for a null field returns no view, so that section stays empty.
     */
    private Premium_Coupon_Listing_Data premium_coupon_listing_data;
    private Chef_Listing_Data chef_listing_data;
    private Tips_Listing_Data tips_listing_data;
    private Promotion_Listing_Data promotion_listing_data;
    private Premium_Recipe_Listing_Data premium_recipe_listing_data;
    /**
     * Dialog shown while the loader runs. It is hidden by `onLoadFinished` after a list result, or
     * by its own timeout callback.
     */
    private RequestLoadingDialog requestLoadingDialog;
    @Override
    public void onDestroy() {
        chef_listing_data = null;
        tips_listing_data = null;
        premium_recipe_listing_data = null;
        promotion_listing_data = null;
        premium_coupon_listing_data = null;
        if (mainContainer != null) {
            mainContainer.removeAllViews();
        }
        mainContainer = null;
        super.onDestroy();
    }

    /**
     * Packs all five listings into the arguments so the page can draw its sections at once in
     * `onCreateView`, before the loader reports. Any of them may be null: `onCreateView` skips a
     * null entry and that section stays empty until loader data arrives.
     */
    public static PremiumMainFragment newInstance(int FrameColor, Chef_Listing_Data chef_listing_data, Tips_Listing_Data tips_listing_data, Premium_Recipe_Listing_Data premium_recipe_listing_data, Promotion_Listing_Data promotion_listing_data, Premium_Coupon_Listing_Data premium_coupon_listing_data) {
        PremiumMainFragment premiumMainFragment = new PremiumMainFragment();
        Bundle arg = new Bundle();
        arg.putSerializable(ARGUMENTS_TAG_PREMIUM_COUPON_LISTING_DATA,premium_coupon_listing_data);
        arg.putSerializable(ARGUMENTS_TAG_CHEF_LISTING_DATA,chef_listing_data);
        arg.putSerializable(ARGUMENTS_TAG_TIPS_LISTING_DATA,tips_listing_data);
        arg.putSerializable(ARGUMENTS_TAG_PREMIUM_RECIPE_LISTING_DATA,premium_recipe_listing_data);
        arg.putSerializable(ARGUMENTS_TAG_PROMOTION_LISTING_DATA,promotion_listing_data);
        arg.putInt(ARGUMENTS_TAG_CONTAINER_VIEW_COLOR, FrameColor);
        premiumMainFragment.setArguments(arg);
        return premiumMainFragment;
    }

    /**
     * Color-only variant: no listing is stored, so every section starts empty and waits for
     * `onLoadFinished`.
     */
    public static PremiumMainFragment newInstance(int FrameColor) {
        PremiumMainFragment premiumMainFragment = new PremiumMainFragment();
        Bundle arg = new Bundle();
        arg.putInt(ARGUMENTS_TAG_CONTAINER_VIEW_COLOR, FrameColor);
        premiumMainFragment.setArguments(arg);
        return premiumMainFragment;
    }

    /**
     * Order matters: `mainContainer` must exist before any `getSectionPart` call, because that
     * method returns at once when the container is null. The first build adds the section holders
     * in the order of the calls below.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameColor = getArguments().getInt(ARGUMENTS_TAG_CONTAINER_VIEW_COLOR,0);
        // The single scroll view wraps the vertical container, so all six sections scroll
        // together.
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setBackgroundColor(0xFFEEEEEE);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Its width fills the scroll view while its height wraps its content, so the page grows
        // with the number of built sections.
        mainContainer = new LinearLayout(getActivity());
        mainContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mainContainer.setOrientation(LinearLayout.VERTICAL);
        mainContainer.setTag(MainViewTag);
        // `instanceof` is already false for null, so each check both skips a missing key and
        // ignores a value of the wrong type. The field then stays null.
        Serializable object = getArguments().getSerializable(ARGUMENTS_TAG_PREMIUM_COUPON_LISTING_DATA);
        if (object != null && object instanceof Premium_Coupon_Listing_Data) {
            this.premium_coupon_listing_data = (Premium_Coupon_Listing_Data) object;
        }
        object = getArguments().getSerializable(ARGUMENTS_TAG_CHEF_LISTING_DATA);
        if (object != null && object instanceof Chef_Listing_Data) {
            this.chef_listing_data = (Chef_Listing_Data) object;
        }
        object = getArguments().getSerializable(ARGUMENTS_TAG_TIPS_LISTING_DATA);
        if (object != null && object instanceof Tips_Listing_Data) {
            this.tips_listing_data = (Tips_Listing_Data) object;
        }
        object = getArguments().getSerializable(ARGUMENTS_TAG_PREMIUM_RECIPE_LISTING_DATA);
        if (object != null && object instanceof Premium_Recipe_Listing_Data) {
            this.premium_recipe_listing_data = (Premium_Recipe_Listing_Data) object;
        }
        object = getArguments().getSerializable(ARGUMENTS_TAG_PROMOTION_LISTING_DATA);
        if (object != null && object instanceof Promotion_Listing_Data){
            this.promotion_listing_data = (Promotion_Listing_Data)object;
        }
        // If a loader with this id already exists, `LoaderManager` reuses it and does not call
        // `onCreateLoader` again, so the loading dialog is only created when a new loader is
        // started.
        LoaderManager lm = getLoaderManager();
        lm.initLoader(PremiumMainFragmentLoaderID, null, this);
        // Each call makes or clears the holder for one tag and fills it from whatever data the
        // fields hold now. With no argument data, each holder is added empty, which fixes the
        // section order for later rebuilds.
        int ScreenWidth = DimensionHelper.ScreenWidth(getActivity());
        getSectionPart(getActivity(), ScreenWidth, PremiumMainFragmentBanner);
        getSectionPart(getActivity(), ScreenWidth, PremiumMainFragmentChefList);
        getSectionPart(getActivity(), ScreenWidth, PremiumMainFragmentRecipeList);
        getSectionPart(getActivity(), ScreenWidth, PremiumMainFragmentTipsList);
        getSectionPart(getActivity(), ScreenWidth, PremiumMainFragmentCouponList);
        getSectionPart(getActivity(), ScreenWidth, PremiumMainFragmentPromotionList);
        scrollView.addView(mainContainer);
        return scrollView;
    }

    /**
     * Finds or makes the holder for one section, empties it and fills it with the view built for
     * `Tag`. The first call for a tag appends a new `RelativeLayout` at the end of
     * `mainContainer`. Later calls find that holder by tag and reuse it, which is how loader
     * updates replace a section in place.
     */
    private void getSectionPart(Context context, int ScreenWidth, String Tag) {
        if (mainContainer != null) {
            // Searches `mainContainer` and all its descendants. The first view carrying the tag is
            // returned, or null if none carries it.
            View InnerSectionContainer = mainContainer.findViewWithTag(Tag);
            // A holder made earlier by this method is a `RelativeLayout`, so it is emptied and
            // reused, keeping its position in the page.
            if (InnerSectionContainer instanceof ViewGroup) {
                ((ViewGroup) InnerSectionContainer).removeAllViews();
            } else {
                // A non-`ViewGroup` view carrying this tag cannot hold children, so it is detached
                // from its parent before a fresh holder is made. A failure here is only logged,
                // and the new holder is still added.
                if (InnerSectionContainer != null) {
                    try {
                        ((ViewGroup) InnerSectionContainer.getParent()).removeView(InnerSectionContainer);
                    } catch (Exception ex) {
                        DebugHelper.PrintErrorMessage("PremiumMainFragment => getSectionPart : " + ex.getMessage());
                    }
                }
                // A new holder is always appended at the bottom of `mainContainer`, so sections
                // appear in the order of their first build.
                InnerSectionContainer = new RelativeLayout(context);
                InnerSectionContainer.setTag(Tag);
                InnerSectionContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                mainContainer.addView(InnerSectionContainer);
            }
            ViewGroup v;
            // Maps each section tag to its builder. Each builder returns null when its data field
            // is null.
            switch (Tag) {
                case PremiumMainFragmentBanner: {
                    v = getBanner(ScreenWidth);
                    break;
                }
                case PremiumMainFragmentChefList: {
                    v = getChefList(ScreenWidth);
                    break;
                }
                case PremiumMainFragmentRecipeList: {
                    v = getRecipeList(ScreenWidth);
                    break;
                }
                case PremiumMainFragmentTipsList: {
                    v = getTipsList(ScreenWidth);
                    break;
                }
                case PremiumMainFragmentCouponList: {
                    v = getCouponList(ScreenWidth);
                    break;
                }
                case PremiumMainFragmentPromotionList: {
                    v = getPromotionList(context, ScreenWidth);
                    break;
                }
                // An unknown tag builds nothing, but the empty holder made above stays in the
                // page.
                default: {
                    v = null;
                    break;
                }
            }
            // A null view leaves the holder empty. Failures in attaching the built view are logged
            // rather than thrown, so one broken section does not stop the others.
            if (v != null) {
                try {
                    v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    ((ViewGroup) InnerSectionContainer).addView(v);
                } catch (Exception ex) {
                    DebugHelper.PrintErrorMessage("PremiumMainFragment => getSectionPart : " + ex.getMessage());
                }
            }
        }
    }

    /**
     * The banner is built from the coupon listing, not from a separate banner listing: each page
     * shows one coupon's `getImage()` picture. It returns null when coupon data is absent.
     */
    private ViewGroup getBanner(final int ScreenWidth) {
        ViewGroup v = null;
        if (premium_coupon_listing_data != null) {
            // Subclass hooks: `setView` builds the page for one position and adds it to the given
            // container, and `getViewCount` gives the number of pages.
            AutoSwitchAdaptorBoundViewPager pager = new AutoSwitchAdaptorBoundViewPager(getActivity()) {
                @Override
                public View setView(Context context, final AdapterBoundPager adapterBoundPager, ViewGroup container,
                                    int position) {
                    final RelativeLayout photoHolder = new RelativeLayout(context);
                    photoHolder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    RelativeLayout.LayoutParams ImageViewLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    ImageViewLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                    ImageView image = new ImageView(context);
                    image.setLayoutParams(ImageViewLayoutParam);
                    image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    photoHolder.addView(image);
                    // The image loader fills the view asynchronously. The listener then resizes
                    // the whole pager, not just this page, to the loaded picture's proportions.
                    ImageLoader.getInstance().displayImage(premium_coupon_listing_data.getItem(position).getImage(), image, ComponentManager.GetGeneralImageLoaderDisplayOption(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            // The holder is hidden in `onLoadingStarted` and shown only here. A
                            // page whose load never completes therefore stays hidden.
                            photoHolder.setVisibility(View.VISIBLE);
                            if (loadedImage != null) {
                                ViewGroup.LayoutParams adapterBoundPagerLayoutParams = adapterBoundPager.getLayoutParams();
                                if (adapterBoundPagerLayoutParams != null) {
                                    // Scales the pager height so the picture spans the screen
                                    // width at its own aspect ratio. For example, with a width of
                                    // 1080 and a picture of 540×300, the ratio is 2.0 and the
                                    // height becomes floor(300×2.0) = 600.
                                    double ratio = 1.0 * ScreenWidth / loadedImage.getWidth();
                                    adapterBoundPagerLayoutParams.height = (int) Math.floor(loadedImage.getHeight() * ratio);
                                    adapterBoundPager.requestLayout();
                                }
                            }
                        }

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            super.onLoadingStarted(imageUri, view);
                            // Keeps an empty frame from showing while the picture downloads.
                            photoHolder.setVisibility(View.GONE);
                        }
                    });
                    container.addView(photoHolder);
                    return (photoHolder);
                }

                @Override
                public int getViewCount() {
                    // Reads the field at call time and returns 0 while it is null.
                    return premium_coupon_listing_data != null ? premium_coupon_listing_data.size() : 0;
                }
            };
            // A fixed 1000-pixel starting height, which the first completed image load replaces
            // with the scaled height.
            pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1000));
            pager.pageSwitcher(10);
            v = pager;
        }
        return v;
    }

    /**
     * One horizontal row with a translated "Master Chef" title and one avatar-and-name button per
     * chef. A tap on a button asks for that chef's details, and a tap on the row itself asks for
     * the full chef listings. It returns null when no chef data is present.
     */
    private ViewGroup getChefList(int ScreenWidth) {
        ViewGroup v = null;
        if (chef_listing_data != null) {
            final HorizontalListViewSelf hlv = new HorizontalListViewSelf(getActivity(), LanguageHelper.getInstance().getTranslatedWord("Master Chef"), ScreenWidth);
            for (final Object o : chef_listing_data) {
                // Only `Chef_Listing_Item` elements get a button. Any other object in the listing
                // is skipped silently.
                if (o instanceof Chef_Listing_Item) {
                    ButtonWithImageTopTextBottom bwittb = new ButtonWithImageTopTextBottom(getActivity(), ScreenWidth, ((Chef_Listing_Item) o).getAvatar(), ((Chef_Listing_Item) o).getChef_name(), ImageView.ScaleType.FIT_CENTER);
                    LinearLayout.LayoutParams bwittb_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Ten-pixel margins on every side keep adjacent buttons apart within the row.
                    bwittb_LayoutParams.setMargins(10, 10, 10, 10);
                    bwittb.setLayoutParams(bwittb_LayoutParams);
                    bwittb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each tap sends a fresh `SparseArray` holding one payload built from
                            // this item's chef id, under the integer key the listener receives.
                            SparseArray<Serializable> requests = new SparseArray<Serializable>();
                            premium_chef.Data Data = new premium_chef.Data(((Chef_Listing_Item) o).getChef_id());
                            requests.put(42, Data);
                            onFetchingDataNeededListener.OnFetchingDataNeeded(requests, false, null);
                        }
                    });
                    hlv.add_listing_item(bwittb);
                }
            }
            // The click listener is set on the row view itself, separate from the per-item button
            // listeners.
            hlv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the listener and the host activity must be present, otherwise the tap
                    // does nothing.
                    if (onFetchingDataNeededListener != null) {
                        if (getActivity() != null) {
                            SparseArray<Serializable> requests = new SparseArray<Serializable>();
                            //Premium Chef listing
                            premium_chef_listing.Data DataAll = new premium_chef_listing.Data(1, "", "chef_id", "desc");
                            requests.put(28, DataAll);
                            premium_chef_listing.Data DataFeatured = new premium_chef_listing.Data(1, "featured", "chef_id", "desc");
                            requests.put(39, DataFeatured);
                            premium_chef_listing.Data DataWhatshot = new premium_chef_listing.Data(1, "whatshot", "chef_id", "desc");
                            requests.put(40, DataWhatshot);
                            //District dropdown list
                            district.Data districtData = new district.Data();
                            requests.put(35, districtData);
                            onFetchingDataNeededListener.OnFetchingDataNeeded(requests, false, null);
                        }
                    }
                }
            });
            hlv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            v = hlv;
        }
        return v;
    }

    /**
     * Coupon row with a translated "Coupons" title. Each button shows a coupon's short image,
     * title and subtitle. It returns null when no coupon data is present.
     */
    private ViewGroup getCouponList(int ScreenWidth) {
        ViewGroup v = null;
        if (premium_coupon_listing_data != null) {
            final HorizontalListViewSelf hlv = new HorizontalListViewSelf(getActivity(), LanguageHelper.getInstance().getTranslatedWord("Coupons"), ScreenWidth);
            for (final Object o : premium_coupon_listing_data) {
                if (o instanceof Premium_Coupon_Listing_Item) {
                    ButtonWithImageTopTextBottom bwittb = new ButtonWithImageTopTextBottom(getActivity(), ScreenWidth, ((Premium_Coupon_Listing_Item) o).getShort_image(),((Premium_Coupon_Listing_Item) o).getTitle(),((Premium_Coupon_Listing_Item) o).getSubtitle(), ImageView.ScaleType.FIT_CENTER);
                    LinearLayout.LayoutParams bwittb_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    bwittb_LayoutParams.setMargins(10, 10, 10, 10);
                    bwittb.setLayoutParams(bwittb_LayoutParams);
                    bwittb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SparseArray<Serializable> requests = new SparseArray<Serializable>();
                            // The payload combines the tapped coupon's id with the username,
                            // password and mobile number stored by `UserInfoHelper` for the
                            // current activity.
                            premium_restaurant.Data premium_restaurant = new premium_restaurant.Data(((Premium_Coupon_Listing_Item)o).getCoupon_id(), UserInfoHelper.GetUsername(getActivity()), UserInfoHelper.GetPassword(getActivity()), UserInfoHelper.GetMobileNumber(getActivity()));
                            requests.put(47, premium_restaurant);
                            // This is the only tap handler in the page that passes `true` as the
                            // second argument. Every other handler passes `false`.
                            onFetchingDataNeededListener.OnFetchingDataNeeded(requests, true, null);
                        }
                    });
                    hlv.add_listing_item(bwittb);
                }
            }

            // A row tap sends three payloads in one call: the premium coupon listing, the
            // promotion listing filtered by "coupon", and the user's own coupons.
            hlv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SparseArray<Serializable> requests = new SparseArray<Serializable>();
                    premium_coupon_listing.Data premiumCouponList = new premium_coupon_listing.Data(1);
                    promotion_listing.Data promotionCouponList = new promotion_listing.Data(1, "coupon");
                    // This payload uses the stored user id together with the password, whereas the
                    // item tap above uses the username.
                    list_my_coupon.Data listMyCoupon = new list_my_coupon.Data(1, UserInfoHelper.GetUserID(getActivity()), UserInfoHelper.GetPassword(getActivity()));
                    requests.put(27, premiumCouponList);
                    requests.put(32, promotionCouponList);
                    requests.put(44, listMyCoupon);
                    onFetchingDataNeededListener.OnFetchingDataNeeded(requests, false, null);
                }
            });
            hlv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            v = hlv;
        }
        return v;
    }

    /**
     * Tips row with a translated "Cooking Tips" title, one button per tip path and title. It
     * returns null without tips data.
     */
    private ViewGroup getTipsList(int ScreenWidth) {
        ViewGroup v = null;
        if (tips_listing_data != null) {
            final HorizontalListViewSelf hlv = new HorizontalListViewSelf(getActivity(), LanguageHelper.getInstance().getTranslatedWord("Cooking Tips"), ScreenWidth);
            for (final Object o : tips_listing_data) {
                if (o instanceof Tips_Listing_Item) {
                    ButtonWithImageTopTextBottom bwittb = new ButtonWithImageTopTextBottom(getActivity(), ScreenWidth, ((Tips_Listing_Item) o).getPath(),((Tips_Listing_Item) o).getTitle(),ImageView.ScaleType.FIT_CENTER);
                    LinearLayout.LayoutParams bwittb_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    bwittb_LayoutParams.setMargins(10, 10, 10, 10);
                    bwittb.setLayoutParams(bwittb_LayoutParams);
                    bwittb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SparseArray<Serializable> requests = new SparseArray<Serializable>();
                            // A tip tap reuses the `recipe_details` payload type with the tip's id
                            // and the stored credentials, but under its own key, distinct from the
                            // recipe row's.
                            recipe_details.Data Data = new recipe_details.Data(((Tips_Listing_Item) o).getTips_id(),UserInfoHelper.GetUsername(getActivity()),UserInfoHelper.GetPassword(getActivity()));
                            requests.put(37, Data);
                            onFetchingDataNeededListener.OnFetchingDataNeeded(requests, false, null);
                        }
                    });
                    hlv.add_listing_item(bwittb);
                }
            }

            // A row tap sends a single, argument-free tips listing payload.
            hlv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SparseArray<Serializable> requests = new SparseArray<Serializable>();
                    premium_tips_listing.Data Data = new premium_tips_listing.Data();
                    requests.put(29, Data);
                    onFetchingDataNeededListener.OnFetchingDataNeeded(requests, false, null);
                }
            });

            hlv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            v = hlv;
        }
        return v;
    }

    /**
     * Recipe row with a translated "Quick Browse" title. It returns null without recipe data.
     */
    private ViewGroup getRecipeList(int ScreenWidth) {
        ViewGroup v = null;
        if (premium_recipe_listing_data != null) {
            final HorizontalListViewSelf hlv = new HorizontalListViewSelf(getActivity(), LanguageHelper.getInstance().getTranslatedWord("Quick Browse"), ScreenWidth);
            for (final Object o : premium_recipe_listing_data) {
                if (o instanceof Premium_Recipe_Listing_Item) {
                    // The button constructor needs the activity, so items are skipped once the
                    // fragment is detached and `getActivity()` returns null.
                    if (getActivity() == null) continue;
                    ButtonWithImageTopTextBottom bwittb = new ButtonWithImageTopTextBottom(getActivity(), ScreenWidth, ((Premium_Recipe_Listing_Item) o).getPath(),((Premium_Recipe_Listing_Item) o).getTitle(),ImageView.ScaleType.FIT_CENTER);
                    LinearLayout.LayoutParams bwittb_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    bwittb_LayoutParams.setMargins(10, 10, 10, 10);
                    bwittb.setLayoutParams(bwittb_LayoutParams);
                    bwittb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SparseArray<Serializable> requests = new SparseArray<Serializable>();
                            recipe_details.Data Data = new recipe_details.Data(((Premium_Recipe_Listing_Item) o).getPremium_recipe_id(),UserInfoHelper.GetUsername(getActivity()),UserInfoHelper.GetPassword(getActivity()));
                            requests.put(36, Data);
                            onFetchingDataNeededListener.OnFetchingDataNeeded(requests, false, null);
                        }
                    });
                    hlv.add_listing_item(bwittb);
                }
            }

            // Like the chef row: three recipe listing payloads differing only in their second
            // argument, plus a cuisine payload, all sent in one call.
            hlv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SparseArray<Serializable> requests = new SparseArray<Serializable>();
                    //Premium Recipe listing
                    premium_recipe_listing.Data DataAll = new premium_recipe_listing.Data(1, "", "premium_recipe_id", "desc");
                    requests.put(30, DataAll);
                    premium_recipe_listing.Data DataFeatured = new premium_recipe_listing.Data(1, "featured", "premium_recipe_id", "desc");
                    requests.put(33, DataFeatured);
                    premium_recipe_listing.Data DataWhatHot = new premium_recipe_listing.Data(1, "whatshot", "premium_recipe_id", "desc");
                    requests.put(34, DataWhatHot);
                    cuisine.Data cuisineData = new cuisine.Data();
                    requests.put(38, cuisineData);
                    onFetchingDataNeededListener.OnFetchingDataNeeded(requests, false, null);
                }
            });

            hlv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            v = hlv;
        }
        return v;
    }

    /**
     * Promotion section with a translated "Free iPad Apps" title. Unlike the other rows, it holds
     * a single auto-switching pager of promotion images instead of buttons. It returns null when
     * no promotion data is present.
     */
    private ViewGroup getPromotionList(Context context, int ScreenWidth) {
        ViewGroup v = null;
        if (promotion_listing_data != null) {
            final HorizontalListViewSelf hlv = new HorizontalListViewSelf(getActivity(), LanguageHelper.getInstance().getTranslatedWord("Free iPad Apps"), ScreenWidth);
            // The anonymous pager class can only capture final locals, so the width parameter is
            // copied into a final variable for the image listener.
            final int ScreenWidthStatic = ScreenWidth;
            AutoSwitchAdaptorBoundViewPager viewPager = new AutoSwitchAdaptorBoundViewPager(getActivity()) {
                @Override
                public View setView(Context context, final AdapterBoundPager adapterBoundPager, ViewGroup container, int position) {
                    // The item is looked up once per page and captured, so the click handler below
                    // uses the same item whose image was loaded.
                    final Promotion_Listing_Item promotion_listing_item = promotion_listing_data.getItem(position);
                    final RelativeLayout photoHolder = new RelativeLayout(context);
                    photoHolder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    RelativeLayout.LayoutParams ImageViewLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    ImageViewLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                    ImageView image = new ImageView(context);
                    image.setLayoutParams(ImageViewLayoutParam);
                    image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    photoHolder.addView(image);
                    ImageLoader.getInstance().displayImage(promotion_listing_item.getImage(), image, ComponentManager.GetGeneralImageLoaderDisplayOption(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            if (loadedImage != null) {
                                ViewGroup.LayoutParams adapterBoundPagerLayoutParams = adapterBoundPager.getLayoutParams();
                                if (adapterBoundPagerLayoutParams != null) {
                                    double ratio = 1.0 * ScreenWidthStatic / loadedImage.getWidth();
                                    adapterBoundPagerLayoutParams.height = (int) Math.floor(loadedImage.getHeight() * ratio);
                                    adapterBoundPager.requestLayout();
                                }
                            }
                        }
                    });
                    // A page tap asks for that promotion's details by id. Unlike most handlers, it
                    // checks that the listener is set first.
                    photoHolder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onFetchingDataNeededListener != null) {
                                promotion_detail.Data Data = new promotion_detail.Data(promotion_listing_item.getId());
                                SparseArray<Serializable> requests = new SparseArray<Serializable>();
                                requests.put(45, Data);
                                onFetchingDataNeededListener.OnFetchingDataNeeded(requests, false, null);
                            }
                        }
                    });
                    container.addView(photoHolder);
                    return (photoHolder);
                }

                @Override
                public int getViewCount() {
                    // This count reads the field directly, with no null check, unlike the banner's
                    // count.
                    return promotion_listing_data.size();
                }
            };
            // Same fixed 1000-pixel starting height as the banner, replaced once a picture has
            // loaded.
            viewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1000));
            // The pager is added directly to the row view rather than through `add_listing_item`
            // as the button rows do.
            hlv.addView(viewPager);

            // A row tap asks for the promotion listing filtered by "APP".
            hlv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    promotion_listing.Data Data = new promotion_listing.Data(1, "APP");
                    SparseArray<Serializable> requests = new SparseArray<Serializable>();
                    requests.put(31, Data);
                    onFetchingDataNeededListener.OnFetchingDataNeeded(requests, false, null);
                }
            });
            v = hlv;
        }
        return v;
    }


    /**
     * Creates the loader only for this fragment's id, showing a loading dialog first. For any
     * other id it returns null without showing a dialog.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        PremiumMainFragmentLoader loader = null;
        if (id == PremiumMainFragmentLoaderID) {
            // The dialog is shown before the loader is built, so it covers the whole fetch.
            requestLoadingDialog = new RequestLoadingDialog(getActivity());
            requestLoadingDialog.show();
            // The timeout may fire off the main thread, so the hide is posted to the UI thread.
            // When the fragment is detached, nothing runs.
            requestLoadingDialog.setOnTimeOutListener(new RequestLoadingDialog.OnTimeOutListener() {
                @Override
                public void OnTimeOut(final RequestLoadingDialog requestLoadingDialog) {
                    final Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                requestLoadingDialog.hide();
                            }
                        });
                    }
                }
            });
            // The loader is given the app domain from `Globals` for this activity.
            loader = new PremiumMainFragmentLoader(getActivity(), Globals.GetAppDomain(getActivity()));
        }
        return loader;
    }


    /**
     * Results are processed only while an activity is attached. The screen width is read once and
     * shared by every rebuild in this batch.
     */
    @Override
    public void onLoadFinished(Loader loader, final Object data) {
        final Activity activity = getActivity();
        if (activity != null) {
            final int ScreenWidth = DimensionHelper.ScreenWidth(activity);

            if (loader instanceof PremiumMainFragmentLoader) {
                // Only a `List` result is handled. Any other result leaves the sections unchanged
                // and the dialog open until its timeout.
                if (data != null && data instanceof List) {
                    // Views are changed only on the UI thread, so the whole batch, including
                    // hiding the dialog, is posted there.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Each recognised listing replaces its field and rebuilds only the
                            // sections that read it. Unrecognised elements are ignored, and a
                            // listing that appears twice leaves the last one in place.
                            for (Object object : (List) data) {
                                // Coupon data feeds two sections, so both the banner and the
                                // coupon row are rebuilt from it.
                                if (object instanceof Premium_Coupon_Listing_Data) {
                                    premium_coupon_listing_data = (Premium_Coupon_Listing_Data) object;
                                    getSectionPart(activity, ScreenWidth, PremiumMainFragmentBanner);
                                    getSectionPart(activity, ScreenWidth, PremiumMainFragmentCouponList);
                                } else if (object instanceof Tips_Listing_Data) {
                                    tips_listing_data = (Tips_Listing_Data) object;
                                    getSectionPart(activity, ScreenWidth, PremiumMainFragmentTipsList);
                                } else if (object instanceof Chef_Listing_Data) {
                                    chef_listing_data = (Chef_Listing_Data) object;
                                    getSectionPart(activity, ScreenWidth, PremiumMainFragmentChefList);
                                } else if (object instanceof Promotion_Listing_Data){
                                    promotion_listing_data = (Promotion_Listing_Data)object;
                                    getSectionPart(activity, ScreenWidth, PremiumMainFragmentPromotionList);
                                } else if (object instanceof Premium_Recipe_Listing_Data) {
                                    premium_recipe_listing_data = (Premium_Recipe_Listing_Data) object;
                                    getSectionPart(activity, ScreenWidth, PremiumMainFragmentRecipeList);
                                }
                            }
                            // After all rebuilds, a single invalidate and relayout lets the
                            // container pick up the new section heights. It is skipped if the view
                            // was already torn down.
                            if (mainContainer != null) {
                                mainContainer.invalidate();
                                mainContainer.requestLayout();
                            }
                            // The dialog is hidden only after every listing in the batch has been
                            // applied.
                            if (requestLoadingDialog != null) {
                                requestLoadingDialog.hide();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Nothing is cleared on reset, so the fields and views keep the last delivered data.
     */
    @Override
    public void onLoaderReset(Loader loader) {
    }
}
