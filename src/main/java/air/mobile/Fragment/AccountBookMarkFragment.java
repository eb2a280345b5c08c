/*
 * A tabbed account screen with three tabs: a bookmarks summary, the user's own recipes and the
 * user's own gallery. The static factory packs a frame color, login data, four bookmark category
 * listings and two "my stuff" listings into the fragment's argument Bundle. SetData reads them
 * back and groups them under tab keys. SetTabName and CreateSpecifiedTabViewFromData then turn
 * each key into a label and a content view. Clicks on the header, on listing cards and on bookmark
 * blocks do not navigate themselves; they build a SparseArray of request objects and hand it to
 * onFetchingDataNeededListener, and the screen does nothing when that listener is null.
 */
package air.mobile.Fragment;

import air.R;
import air.database.UserInfoHelper;
import air.dispatcher.DataHolder.API_Listing_Data.API_Listing_Item;
import air.dispatcher.DataHolder.Bookmark_Listing_Data.Bookmark_Listing_Data;
import air.dispatcher.DataHolder.List_My_Stuff_Data.List_My_Stuff_Data;
import air.dispatcher.DataHolder.Login_Data;
import air.functional_class.DebugHelper;
import air.functional_class.DimensionHelper;
import air.functional_class.LanguageHelper;
import air.global_variable_set.AppInfo;
import air.mobile.GeneralHelper.ActivityHelper;
import air.mobile.Main_View.Account.AccountHeader;
import air.mobile.Main_View.Account.BookmarkSubcatBlock;
import air.mobile.component.ListingBlock.API_Listing_Item_View_HalfWidth;
import air.mobile.source_class.AdepterBoundListView;
import air.mobile.source_class.AdepterBoundStaggeredGridView;
import air.mobile.source_class.TabFragment;
import air.server_request_callable.get.USER_PROFILE;
import air.server_request_callable.get.bookmark;
import air.server_request_callable.get.gallery_details;
import air.server_request_callable.get.member_recipe_details;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class AccountBookMarkFragment extends TabFragment {
    /**
     * Tab keys used as the keys of the map built by SetData and matched by the switches in
     * SetTabName and CreateSpecifiedTabViewFromData, so a key renamed here must stay consistent
     * across all three.
     */
    private static final String Tag_Name_Recipe = "my_recipes";
    private static final String Tag_Name_Bookmark = "my_bookmarks";
    /**
     * Debug flag passed to DebugHelper.PrintMessage so the "data not found" messages from SetData
     * follow the per-class debug setting in AppInfo.
     */
    private static boolean isDug = AppInfo.DebugMode.AccountBookMarkFragment;
    private static final String Tag_Name_Gallery = "my_gallery";
    /**
     * Bundle keys shared by newInstance (writer) and SetData, setHeaderView and the view builders
     * (readers); the frame color key is read with a default of 0 whenever it is absent.
     */
    public static String ARGUMENTS_TAG_CONTAINER_VIEW_DATA_LOGIN = "AccountBookMarkFragmentViewDataLogin";
    public static String ARGUMENTS_TAG_CONTAINER_VIEW_DATA_BOOKMARK_RECIPE = "AccountBookMarkFragmentViewDataBookmarkRecipe";
    public static String ARGUMENTS_TAG_CONTAINER_VIEW_DATA_BOOKMARK_VIDEO = "AccountBookMarkFragmentViewDataBookmarkVideo";
    public static String ARGUMENTS_TAG_CONTAINER_VIEW_DATA_BOOKMARK_GALLERY = "AccountBookMarkFragmentViewDataBookmarkGallery";
    public static String ARGUMENTS_TAG_CONTAINER_VIEW_DATA_BOOKMARK_MEMBER_RECIPE = "AccountBookMarkFragmentViewDataBookmarkRecipeMember";
    public static String ARGUMENTS_TAG_CONTAINER_VIEW_DATA_LIST_MY_ITEMS_RECIPE = "AccountBookMarkFragmentViewDataListMyItemsRecipe";
    public static String ARGUMENTS_TAG_CONTAINER_VIEW_DATA_LIST_MY_ITEMS_GALLERY = "AccountBookMarkFragmentViewDataListMyItemsGallery";
    public static String ARGUMENTS_TAG_CONTAINER_VIEW_FRAME_COLOR = "AccountBookMarkFragmentViewFrameColor";
    /**
     * Created only by setHeaderView when login data is present; UpdateAvatar and onDestroy both
     * tolerate it being null.
     */
    private AccountHeader accountHeader;
    /**
     * Assigned from the tab data when a non-empty listing view is built, and read lazily by that
     * grid's adapter callbacks.
     */
    private List_My_Stuff_Data list_my_stuff_data_recipe;
    private List_My_Stuff_Data list_my_stuff_data_gallery;
    /**
     * Start as empty listings so the bookmarks tab has a non-null object for every category even
     * when SetData found no argument for it; getBookmarkTagContentView overwrites them with
     * whatever listings arrive in the tab data.
     */
    private Bookmark_Listing_Data recipe_bookmark_data = new Bookmark_Listing_Data(0, 0);
    private Bookmark_Listing_Data video_bookmark_data = new Bookmark_Listing_Data(0, 0);
    private Bookmark_Listing_Data gallery_bookmark_data = new Bookmark_Listing_Data(0, 0);
    private Bookmark_Listing_Data member_recipe_bookmark_data = new Bookmark_Listing_Data(0, 0);
    /**
     * Subtracted from the frame color to derive the background color of the header, the bookmarks
     * list and each bookmark block, while titles use the unmodified frame color; int subtraction
     * wraps silently on overflow.
     */
    private int ColorOffset = -1157627904;

    @Override
    public void onDestroy() {
        recipe_bookmark_data = null;
        video_bookmark_data = null;
        gallery_bookmark_data = null;
        member_recipe_bookmark_data = null;
        list_my_stuff_data_recipe = null;
        list_my_stuff_data_gallery = null;
        try {
            if (accountHeader != null) {
                accountHeader.removeAllViews();
            }
        }catch (Exception ex){
            DebugHelper.PrintErrorMessage(getClass().getName()+" => onDestroy : "+ex.getMessage());
        }
        accountHeader = null;
        super.onDestroy();
    }

    @Override
    public void onFragmentTabChanged(View newTabView) {

    }

    @Override
    public int SetIndicatorResource() {
        return R.drawable.zg_setting_ddc_account_controller_tabhost;
    }

    /**
     * The only builder that fills the argument Bundle; every value goes in as a Serializable, so
     * null arguments are stored as absent entries and later skipped by the instanceof checks in
     * SetData.
     */
    public static AccountBookMarkFragment newInstance(int FrameColor, Login_Data login_data, Bookmark_Listing_Data recipe_bookmark_data,
                                                      Bookmark_Listing_Data video_bookmark_data, Bookmark_Listing_Data gallery_bookmark_data,
                                                      Bookmark_Listing_Data member_recipe_bookmark_data, List_My_Stuff_Data list_my_stuff_data_recipe,
                                                      List_My_Stuff_Data list_my_stuff_data_gallery) {

        AccountBookMarkFragment AccountBookMarkFragment = new AccountBookMarkFragment();
        Bundle args = new Bundle();
        args.putInt(ARGUMENTS_TAG_CONTAINER_VIEW_FRAME_COLOR, FrameColor);
        args.putSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA_LOGIN, login_data);
        args.putSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA_BOOKMARK_RECIPE, recipe_bookmark_data);
        args.putSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA_BOOKMARK_VIDEO, video_bookmark_data);
        args.putSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA_BOOKMARK_GALLERY, gallery_bookmark_data);
        args.putSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA_BOOKMARK_MEMBER_RECIPE, member_recipe_bookmark_data);
        args.putSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA_LIST_MY_ITEMS_RECIPE, list_my_stuff_data_recipe);
        args.putSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA_LIST_MY_ITEMS_GALLERY, list_my_stuff_data_gallery);
        AccountBookMarkFragment.setArguments(args);
        return AccountBookMarkFragment;
    }

    @Override
    public boolean SetTabOnTouchListener(View clicked, int pressed) {
        return false;
    }

    @Override
    public ViewGroup CreateSpecifiedTabViewFromData(int Position, String Type, ArrayList<Object> Data) {
        switch (Type) {
            case Tag_Name_Bookmark:
                return getBookmarkTagContentView(Data);
            case Tag_Name_Recipe:
                return getMyRecipeListingView(Data);
            case Tag_Name_Gallery:
                return getMyGalleryListingView(Data);
            default:
                return null;
        }
    }

    @Override
    public LinkedHashMap<String, ArrayList<Object>> SetData() {
        LinkedHashMap<String, ArrayList<Object>> returnData = new LinkedHashMap<>();
        ArrayList<Object> myBookmarkItem = new ArrayList<>();
        //recipe
        try {
            Object recipe_data = null;
            recipe_data = getArguments().getSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA_BOOKMARK_RECIPE);
            if (recipe_data != null && recipe_data instanceof Bookmark_Listing_Data) {
                ((Bookmark_Listing_Data) recipe_data).setItemType(AppInfo.ItemTypeOption.recipe);
                myBookmarkItem.add(recipe_data);
            }
        } catch (Exception ex) {
            DebugHelper.PrintMessage("AccountBookMarkFragment -> SetData : Recipe data not found", isDug);
        }

        //video
        try {
            Object video_data = null;
            video_data = getArguments().getSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA_BOOKMARK_VIDEO);
            if (video_data != null && video_data instanceof Bookmark_Listing_Data) {
                ((Bookmark_Listing_Data) video_data).setItemType(AppInfo.ItemTypeOption.video);
                myBookmarkItem.add(video_data);
            }
        } catch (Exception ex) {
            DebugHelper.PrintMessage("AccountBookMarkFragment -> SetData : Video data not found", isDug);
        }

        //gallery
        try {
            Object gallery_data = null;
            gallery_data = getArguments().getSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA_BOOKMARK_GALLERY);
            if (gallery_data != null && gallery_data instanceof Bookmark_Listing_Data) {
                ((Bookmark_Listing_Data) gallery_data).setItemType(AppInfo.ItemTypeOption.gallery);
                myBookmarkItem.add(gallery_data);
            }
        } catch (Exception ex) {
            DebugHelper.PrintMessage("AccountBookMarkFragment -> SetData : Gallery data not found", isDug);
        }

        //member recipe
        try {
            Object member_recipe_data = null;
            member_recipe_data = getArguments().getSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA_BOOKMARK_MEMBER_RECIPE);
            if (member_recipe_data != null && member_recipe_data instanceof Bookmark_Listing_Data) {
                ((Bookmark_Listing_Data) member_recipe_data).setItemType(AppInfo.ItemTypeOption.member_recipe);
                myBookmarkItem.add(member_recipe_data);
            }
        } catch (Exception ex) {
            DebugHelper.PrintMessage("AccountBookMarkFragment -> SetData : Member recipe data data not found", isDug);
        }

        // Put unconditionally, so the bookmarks tab appears even when none of the four categories
        // was supplied; its blocks then fall back to the empty default listings.
        returnData.put(Tag_Name_Bookmark, myBookmarkItem);

        //Recipe
        try {
            Object my_recipe_data = null;
            my_recipe_data = getArguments().getSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA_LIST_MY_ITEMS_RECIPE);
            if (my_recipe_data != null && my_recipe_data instanceof List_My_Stuff_Data) {
                // Wrapped in a one-element list because every tab's data is an ArrayList, and
                // getMyRecipeListingView reads exactly element 0.
                ArrayList<Object> arrayList = new ArrayList<>();
                arrayList.add(my_recipe_data);
                returnData.put(Tag_Name_Recipe, arrayList);
            }
        } catch (Exception ex) {
            DebugHelper.PrintMessage("AccountBookMarkFragment -> SetData : My recipe data not found", isDug);
        }

        //Gallery
        try {
            Object my_gallery_data = null;
            my_gallery_data = getArguments().getSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA_LIST_MY_ITEMS_GALLERY);
            if (my_gallery_data != null && my_gallery_data instanceof List_My_Stuff_Data) {
                // Same single-element wrapping as the recipe tab; getMyGalleryListingView expects
                // the List_My_Stuff_Data at index 0.
                ArrayList<Object> arrayList = new ArrayList<>();
                arrayList.add(my_gallery_data);
                returnData.put(Tag_Name_Gallery, arrayList);
            }
        } catch (Exception ex) {
            DebugHelper.PrintMessage("AccountBookMarkFragment -> SetData : My gallery data not found", isDug);
        }

        return returnData;
    }

    @Override
    public String SetTabName(String TabTargetName) {
        switch (TabTargetName) {
            case Tag_Name_Bookmark:
                return LanguageHelper.getInstance().getTranslatedWord("My Bookmarks");
            case Tag_Name_Recipe:
                return LanguageHelper.getInstance().getTranslatedWord("My Recipe");
            case Tag_Name_Gallery:
                return LanguageHelper.getInstance().getTranslatedWord("My Gallery");
            default:
                return null;
        }
    }

    @Override
    public View setHeaderView() {
        Serializable login_data = getArguments().getSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA_LOGIN);
        if (login_data != null && login_data instanceof Login_Data) {
            accountHeader = new AccountHeader(getActivity(), DimensionHelper.ScreenWidth(getActivity()), ((Login_Data) login_data).getImage(), ((Login_Data) login_data).getUsername(), LanguageHelper.getInstance().getTranslatedWord("Profile")) {
                @Override
                public void setOnClickBehavior(View view) {
                    if (onFetchingDataNeededListener != null) {
                        SparseArray<Serializable> Requests = new SparseArray<>();
                        // The request is keyed by 53; the listener receives the whole SparseArray,
                        // so this key must match what the listener expects for a profile request.
                        Requests.put(53, new USER_PROFILE.Data(UserInfoHelper.GetUserID(getActivity()),UserInfoHelper.GetPassword(getActivity())));
                        onFetchingDataNeededListener.OnFetchingDataNeeded(Requests, false,"");
                    }
                }
            };
            // Padding is in raw pixels, and the header is centered in a RelativeLayout parent at
            // full width.
            accountHeader.setPadding(10, 10, 10, 10);
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            accountHeader.setLayoutParams(layoutParam);
            accountHeader.setBackgroundColor(getArguments().getInt(ARGUMENTS_TAG_CONTAINER_VIEW_FRAME_COLOR, 0) - ColorOffset);
            return accountHeader;
        } else {
            return null;
        }
    }

    /**
     * Builds the gallery tab from the List_My_Stuff_Data expected at Data index 0, so Data must
     * hold at least one element. When the fragment is detached (no activity) or the element has
     * another type, it returns null.
     */
    public ViewGroup getMyGalleryListingView(ArrayList<Object> Data) {
        Context context = getActivity();
        if (Data.get(0) instanceof List_My_Stuff_Data && context != null) {
            // An empty gallery (size 0 or less) shows the first-time prompt layout instead of a
            // grid; each child view is set only if found with the expected type, so a layout
            // missing one of them still renders.
            if (((List_My_Stuff_Data) Data.get(0)).size() <= 0) {
                RelativeLayout relativeLayout = new RelativeLayout(context);
                relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                LayoutInflater.from(context).inflate(R.layout.account_frist_time_creation, relativeLayout);
                if (relativeLayout.findViewById(R.id.image_holder) instanceof ImageView) {
                    ((ImageView) relativeLayout.findViewById(R.id.image_holder)).setImageResource(R.drawable.start_my_gallery);
                }
                if (relativeLayout.findViewById(R.id.button) instanceof Button) {
                    ((Button) relativeLayout.findViewById(R.id.button)).setText(LanguageHelper.getInstance().getTranslatedWord("Upload Photo"));
                    ((Button) relativeLayout.findViewById(R.id.button)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Context context = getActivity();
                            // The activity is checked again at click time because the fragment may
                            // have been detached since the view was built.
                            if (context != null) {
                                // Passes the frame color so the creation screen matches this tab's
                                // color; it falls back to 0 when the argument is missing.
                                ActivityHelper.StartCreateGalleryActivity(getActivity(), getArguments().getInt(ARGUMENTS_TAG_CONTAINER_VIEW_FRAME_COLOR, 0), null);
                            }
                        }
                    });
                }
                if (relativeLayout.findViewById(R.id.main_title) instanceof TextView) {
                    ((TextView) relativeLayout.findViewById(R.id.main_title)).setText(LanguageHelper.getInstance().getTranslatedWord("Post your Delicious Dishes"));
                }
                if (relativeLayout.findViewById(R.id.decription_text) instanceof TextView) {
                    ((TextView) relativeLayout.findViewById(R.id.decription_text)).setText(LanguageHelper.getInstance().getTranslatedWord("Share your beautiful cooking photos to others"));
                }
                return relativeLayout;
            } else {
                // Kept in a field because the anonymous adapter reads it on every count and item
                // request rather than capturing a copy.
                list_my_stuff_data_gallery = ((List_My_Stuff_Data) Data.get(0));
                AdepterBoundStaggeredGridView adepterBoundStaggeredGridView = new AdepterBoundStaggeredGridView(getActivity()) {
                    @Override
                    public ViewGroup SetHeaderViews() {
                        return null;
                    }

                    @Override
                    public int GetListingItemID(int position) {
                        return 0;
                    }

                    @Override
                    public ViewGroup SetMiddleViews() {
                        return null;
                    }

                    @Override
                    public ViewGroup GetListingItem(int position, View convertView, ViewGroup parent) {
                        // Each card is rebuilt from the listing entry at this position;
                        // convertView is not reused, so each call creates a new half-width item
                        // view sized from the screen width.
                        final API_Listing_Item api_listing_item = list_my_stuff_data_gallery.get(position).ConvertToAPIListingItem();
                        API_Listing_Item_View_HalfWidth returnView = new API_Listing_Item_View_HalfWidth(getActivity(), position, api_listing_item.getPath(), api_listing_item.getTitle(),
                                api_listing_item.getView_times().doubleValue(), api_listing_item.getBookmark_num().doubleValue(), DimensionHelper.ScreenWidth(getActivity()));
                        returnView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onFetchingDataNeededListener != null) {
                                    SparseArray<Serializable> request = new SparseArray<Serializable>();
                                    // Opening a gallery item sends request key 15 carrying the
                                    // item's ID plus the stored username and password; the last
                                    // argument to the listener is null here, while the header
                                    // passes an empty string.
                                    request.put(15, new gallery_details.Data(api_listing_item.getItem_id(), UserInfoHelper.GetUsername(getActivity()), UserInfoHelper.GetPassword(getActivity())));
                                    onFetchingDataNeededListener.OnFetchingDataNeeded(request, false, null);
                                }
                            }
                        });
                        return returnView;
                    }

                    protected void setSelectionInt(int position) {
                        throw new AbstractMethodError();
                    }

                    @Override
                    public int GetListingItemCount() {
                        // Falls back to 0 once onDestroy has nulled the listing, so a late layout
                        // pass sees an empty grid.
                        return list_my_stuff_data_gallery != null ? list_my_stuff_data_gallery.size() : 0;
                    }

                    @Override
                    public void OnFlushCap() {

                    }

                };
                // Registered with an empty body, so reaching the end of the grid loads no further
                // pages.
                adepterBoundStaggeredGridView.setOnBottomReachedListener(new AdepterBoundStaggeredGridView.OnBottomReachedListener() {
                    @Override
                    public void onBottomReached() {

                    }
                });
                return adepterBoundStaggeredGridView;
            }
        }
        return null;
    }

    /**
     * Mirrors the gallery tab for the user's recipes: Data index 0 must be a List_My_Stuff_Data
     * and the fragment must be attached. Otherwise the result is null.
     */
    public ViewGroup getMyRecipeListingView(ArrayList<Object> Data) {
        Context context = getActivity();
        if (Data.get(0) instanceof List_My_Stuff_Data && context != null) {
            // No recipes yet shows the first-time prompt with a button that opens recipe creation
            // in the frame color.
            if (((List_My_Stuff_Data) Data.get(0)).size() <= 0) {
                RelativeLayout relativeLayout = new RelativeLayout(context);
                relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                LayoutInflater.from(context).inflate(R.layout.account_frist_time_creation, relativeLayout);
                if (relativeLayout.findViewById(R.id.image_holder) instanceof ImageView) {
                    ((ImageView) relativeLayout.findViewById(R.id.image_holder)).setImageResource(R.drawable.start_my_recipes);
                }
                if (relativeLayout.findViewById(R.id.button) instanceof Button) {
                    ((Button) relativeLayout.findViewById(R.id.button)).setText(LanguageHelper.getInstance().getTranslatedWord("Create Recipe"));
                    ((Button) relativeLayout.findViewById(R.id.button)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Context context = getActivity();
                            if (context != null) {
                                ActivityHelper.StartCreateRecipeActivity(getActivity(), getArguments().getInt(ARGUMENTS_TAG_CONTAINER_VIEW_FRAME_COLOR, 0), null);
                            }
                        }
                    });
                }
                if (relativeLayout.findViewById(R.id.main_title) instanceof TextView) {
                    ((TextView) relativeLayout.findViewById(R.id.main_title)).setText(LanguageHelper.getInstance().getTranslatedWord("Create New Recipes"));
                }
                if (relativeLayout.findViewById(R.id.decription_text) instanceof TextView) {
                    ((TextView) relativeLayout.findViewById(R.id.decription_text)).setText(LanguageHelper.getInstance().getTranslatedWord("Share your new recipes with other members"));
                }
                return relativeLayout;
            } else {
                // Stored in a field read by the adapter below; onDestroy later nulls it.
                list_my_stuff_data_recipe = ((List_My_Stuff_Data) Data.get(0));
                AdepterBoundStaggeredGridView adepterBoundStaggeredGridView = new AdepterBoundStaggeredGridView(getActivity()) {
                    @Override
                    public ViewGroup SetHeaderViews() {
                        return null;
                    }

                    @Override
                    public int GetListingItemID(int position) {
                        return 0;
                    }

                    @Override
                    public ViewGroup SetMiddleViews() {
                        return null;
                    }

                    @Override
                    public ViewGroup GetListingItem(int position, View convertView, ViewGroup parent) {
                        // Each card is converted to an API_Listing_Item to pull its image path,
                        // title, view count and bookmark count for the half-width card.
                        final API_Listing_Item api_listing_item = list_my_stuff_data_recipe.get(position).ConvertToAPIListingItem();
                        API_Listing_Item_View_HalfWidth returnView = new API_Listing_Item_View_HalfWidth(getActivity(), position, api_listing_item.getPath(), api_listing_item.getTitle(),
                                api_listing_item.getView_times().doubleValue(), api_listing_item.getBookmark_num().doubleValue(), DimensionHelper.ScreenWidth(getActivity()));
                        returnView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onFetchingDataNeededListener != null) {
                                    SparseArray<Serializable> request = new SparseArray<Serializable>();
                                    // Opening one of the user's recipes sends request key 14 with
                                    // the item ID and the stored credentials.
                                    request.put(14, new member_recipe_details.Data(api_listing_item.getItem_id(), UserInfoHelper.GetUsername(getActivity()), UserInfoHelper.GetPassword(getActivity())));
                                    onFetchingDataNeededListener.OnFetchingDataNeeded(request, false, null);
                                }
                            }
                        });
                        return returnView;
                    }

                    protected void setSelectionInt(int position) {
                        throw new AbstractMethodError();
                    }

                    @Override
                    public int GetListingItemCount() {
                        // Reads the field directly, so it depends on list_my_stuff_data_recipe
                        // still being set when the grid asks for its count.
                        return list_my_stuff_data_recipe.size() ;
                    }

                    @Override
                    public void OnFlushCap() {

                    }
                };
                return adepterBoundStaggeredGridView;
            }
        }
        return null;
    }

    /**
     * Builds the bookmarks tab as a fixed four-row list. It first sorts the incoming listings into
     * the four category fields by item type. If a type appears twice, the later item wins; a
     * missing type keeps the previous value, which is the empty default unless onDestroy has run.
     */
    public ViewGroup getBookmarkTagContentView(ArrayList<Object> Data) {
        for (Object item : Data) {
            if (item instanceof Bookmark_Listing_Data) {
                switch (((Bookmark_Listing_Data) item).getItemType()) {
                    case video:
                        video_bookmark_data = (Bookmark_Listing_Data) item;
                        break;
                    case recipe:
                        recipe_bookmark_data = (Bookmark_Listing_Data) item;
                        break;
                    case gallery:
                        gallery_bookmark_data = (Bookmark_Listing_Data) item;
                        break;
                    case member_recipe:
                        member_recipe_bookmark_data = (Bookmark_Listing_Data) item;
                        break;
                    default:
                        break;
                }
            }
        }
        // The adapter reads the category fields when each row is requested, not when it is
        // created, so later assignments to those fields show on the next rebind.
        AdepterBoundListView adepterBoundListView = new AdepterBoundListView(getActivity()) {
            @Override
            public View SetHeaderViews(Context context) {
                return null;
            }

            @Override
            public View SetMiddleViews(Context context) {
                return null;
            }

            @Override
            public View SetFooterViews(Context context) {
                return null;
            }

            @Override
            public View GetListingItem(int position, View convertView, ViewGroup parent) {
                // Row order is fixed: 0 recipe, 1 video, 2 gallery, 3 member recipe. Each row
                // requests the matching bookmark page for its type through a distinct request key,
                // 54 to 57.
                switch (position) {
                    case 0:
                        View getBookmarkBlock = getBookmarkBlock(recipe_bookmark_data, LanguageHelper.getInstance().getTranslatedWord("My Recipe"));
                        getBookmarkBlock.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onFetchingDataNeededListener != null) {
                                    SparseArray<Serializable> linkedHashMap = new SparseArray<Serializable>();
                                    // The bookmark request carries the stored username and
                                    // password, the item type and a constant 1 as its last
                                    // argument.
                                    linkedHashMap.put(54, new bookmark.Data(UserInfoHelper.GetUsername(getActivity()), UserInfoHelper.GetPassword(getActivity()), AppInfo.ItemTypeOption.recipe, 1));
                                    onFetchingDataNeededListener.OnFetchingDataNeeded(linkedHashMap, false, null);
                                }
                            }
                        });
                        return getBookmarkBlock;
                    case 1:
                        View video = getBookmarkBlock(video_bookmark_data, LanguageHelper.getInstance().getTranslatedWord("My Video"));
                        video.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onFetchingDataNeededListener != null) {
                                    SparseArray<Serializable> linkedHashMap = new SparseArray<Serializable>();
                                    linkedHashMap.put(55, new bookmark.Data(UserInfoHelper.GetUsername(getActivity()), UserInfoHelper.GetPassword(getActivity()), AppInfo.ItemTypeOption.video, 1));
                                    onFetchingDataNeededListener.OnFetchingDataNeeded(linkedHashMap, false, null);
                                }
                            }
                        });
                        return video;
                    case 2:
                        View gallery = getBookmarkBlock(gallery_bookmark_data, LanguageHelper.getInstance().getTranslatedWord("My Gallery"));
                        gallery.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onFetchingDataNeededListener != null) {
                                    SparseArray<Serializable> linkedHashMap = new SparseArray<Serializable>();
                                    linkedHashMap.put(56, new bookmark.Data(UserInfoHelper.GetUsername(getActivity()), UserInfoHelper.GetPassword(getActivity()), AppInfo.ItemTypeOption.gallery, 1));
                                    onFetchingDataNeededListener.OnFetchingDataNeeded(linkedHashMap, false, null);
                                }
                            }
                        });
                        return gallery;
                    case 3:
                        View member_recipe = getBookmarkBlock(member_recipe_bookmark_data, LanguageHelper.getInstance().getTranslatedWord("My Member Recipe"));
                        member_recipe.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onFetchingDataNeededListener != null) {
                                    SparseArray<Serializable> linkedHashMap = new SparseArray<Serializable>();
                                    linkedHashMap.put(57, new bookmark.Data(UserInfoHelper.GetUsername(getActivity()), UserInfoHelper.GetPassword(getActivity()), AppInfo.ItemTypeOption.member_recipe, 1));
                                    onFetchingDataNeededListener.OnFetchingDataNeeded(linkedHashMap, false, null);
                                }
                            }
                        });
                        return member_recipe;
                    default:
                        return null;
                }
            }

            @Override
            public int GetListingItemCount() {
                // Always four rows, matching the four cases above; any other position would return
                // null.
                return 4;
            }

            @Override
            public void OnFlushCap() {

            }
        };
        // Removing the divider lets the blocks sit flush, with the list and the blocks sharing the
        // same offset background color.
        adepterBoundListView.setDivider(null);
        // Uses the same derived color as the header. Example: with no frame color argument, the
        // color is 0 - ColorOffset, which is 1157627904.
        adepterBoundListView.setBackgroundColor(getArguments().getInt(ARGUMENTS_TAG_CONTAINER_VIEW_FRAME_COLOR, 0) - ColorOffset);
        return adepterBoundListView;
    }

    /**
     * Wraps one bookmark category in a BookmarkSubcatBlock sized to the screen width, using the
     * item type's enum name and a fixed 4 as constructor arguments. It returns null when the
     * category listing is null.
     */
    private ViewGroup getBookmarkBlock(Bookmark_Listing_Data data, String title) {
        if (data != null) {
            BookmarkSubcatBlock bookmarkSubcatBlock = new BookmarkSubcatBlock(getActivity(), DimensionHelper.ScreenWidth(getActivity()), data.getItemType().name(), title, 4, data);
            // The block background uses the offset color like the list around it, but the title at
            // the next step takes the raw frame color, so the title stands out against its
            // background.
            bookmarkSubcatBlock.setBackgroundColor(getArguments().getInt(ARGUMENTS_TAG_CONTAINER_VIEW_FRAME_COLOR, 0) - ColorOffset);
            bookmarkSubcatBlock.setTitleColor(getArguments().getInt(ARGUMENTS_TAG_CONTAINER_VIEW_FRAME_COLOR, 0));
            return bookmarkSubcatBlock;
        } else {
            return null;
        }
    }

    /**
     * Lets the owner refresh the header image after a profile change; it does nothing when no
     * header was built or after onDestroy has cleared it.
     */
    public void UpdateAvatar(String avatar_path) {
        if (accountHeader != null) {
            accountHeader.updateAvatar(avatar_path);
        }
    }
}
