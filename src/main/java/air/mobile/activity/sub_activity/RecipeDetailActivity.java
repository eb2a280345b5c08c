/*
 * Shows one detail item passed in the launching intent, choosing a detail fragment and an
 * action-bar button from two string extras. Bookmark toggles, comment fetches and comment posts go
 * out through CallDataDownloadService with numeric request codes. OnDataReceive matches each reply
 * by its type string and that same code, then updates the bookmark button or the comment dialog.
 * Comments are first fetched once the data service connects, and the floating bubble service then
 * toggles a single reusable comment dialog. The detail data, the action-bar button, the fetched
 * comments and the dialog are fields shared across these callbacks.
 */
package air.mobile.activity.sub_activity;

import air.R;
import air.background_service.AlwaysTopFloatingBubbleService;
import air.database.UserInfoHelper;
import air.dispatcher.APIRespondDataDispatcher;
import air.dispatcher.DataHolder.Bookmark_Data;
import air.dispatcher.DataHolder.Comment_Data_Set.Comment_Listing_Data;
import air.dispatcher.DataHolder.Login_Data;
import air.dispatcher.DataHolder.Post_Comment_Return_Data;
import air.dispatcher.DataHolder.Recipe_Detail_Set_Data.Recipe_Detail_Data;
import air.functional_class.LanguageHelper;
import air.mobile.GeneralHelper.ActionBarHelper;
import air.mobile.GeneralHelper.ActivityHelper;
import air.mobile.GeneralHelper.FragmentHelper;
import air.mobile.component.ActionBarButton.ActionBarBookMarkButton;
import air.mobile.component.ActionBarButton.ActionBarCreateGalleryButton;
import air.mobile.component.ActionBarButton.ActionBarCreateRecipeButton;
import air.mobile.component.CommentDialog;
import air.mobile.source_class.ActionBarButton;
import air.mobile.source_class.ServiceBoundActivityWithOnTopBubble;
import air.server_request_callable.get.addBookmark;
import air.server_request_callable.get.delBookmark;
import air.server_request_callable.get.get_comment;
import air.server_request_callable.get.post_comment;

import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;

import java.io.Serializable;
import java.util.HashMap;

public class RecipeDetailActivity extends ServiceBoundActivityWithOnTopBubble {

    public static final String Tag = "RecipeDetailActivity";

    public static final String ContainerFragmentTag = "RecipeDetailFragment";

    /**
     * Intent extra keys read in onCreate: the serialized detail data, the frame color, the
     * fragment-type string and the action-bar-type string.
     */
    public static final String ARGUMENTS_TAG_CONTAINER_VIEW_DATA = "RecipeDetailView";
    public static final String ARGUMENTS_TAG_CONTAINER_VIEW_COLOR = "RecipeDetailViewFrameColor";
    public static final String ARGUMENTS_TAG_CONTAINER_VIEW_TYPE = "RecipeDetailType";
    public static final String ARGUMENTS_TAG_ACTIONBAR_VIEW_TYPE = "RecipeDetailActionType";

    /**
     * Values for the fragment-type extra, matched in getFragment; any other value falls to the
     * default fragment.
     */
    public static final String RecipeDetailGeneral = "RecipeDetailFragment_newInstance";
    public static final String RecipeDetailWithoutTechniqueBar = "RecipeDetailFragment_newInstanceWithoutTechniqueBar";
    public static final String RecipeDetailWithoutTechniqueBarWithoutUserInfo = "RecipeDetailFragment_newInstanceWithoutTechniqueBarWithoutUserInfoOverlayer";
    public static final String RecipeDetailWithUserInfo = "RecipeDetailFragment_newInstanceWithUserInfoOverlayer";
    public static final String PremiumRecipeDetailGeneral = "PremiumRecipeDetailFragment_newInstance";
    public static final String PremiumTipsDetailGeneral = "PremiumTipsDetailFragment_newInstance";

    /**
     * Values for the action-bar-type extra, matched in getActionBarBookMarkButton; the premium
     * value has no case there, so it yields no button.
     */
    public static final String RecipeDetailActionbarTypeGeneral = "ActionbarType_G";
    public static final String PremiumRecipeDetailActionbarTypeGeneral = "ActionbarType_Premium_G";
    public static final String RecipeDetailActionbarTypeVideo = "ActionbarType_V";
    public static final String RecipeDetailActionbarTypeMemberGallery = "ActionbarType_MG";
    public static final String RecipeDetailActionbarTypeMemberGalleryWithEdit = "ActionbarType_MG_E";
    public static final String RecipeDetailActionbarTypeMemberRecipe = "ActionbarType_MR";
    public static final String RecipeDetailActionbarTypeMemberRecipeWithEdit = "ActionbarType_MR_E";

    public static final String RecipeDetailActivityShowComment = Tag + "ShowComment";

    /**
     * Detail data taken from the intent; it also supplies the id and type for comment requests and
     * the bookmarked flag for the action-bar button.
     */
    private Recipe_Detail_Data data;

    /**
     * Starts at -1, but onCreate overwrites it with the color extra or 0, and SetMainFrameColor
     * maps a stored -1 to 0.
     */
    private int MainFrameColor = -1;

    /**
     * Either a bookmark button, a create-gallery or create-recipe button, or null; OnDataReceive
     * and OnAuthInfoReceive only act on it when it is a bookmark button.
     */
    private ActionBarButton actionBarButton = null;

    /**
     * Latest comment listing from a fetch reply; handed to the comment dialog when the dialog is
     * first built.
     */
    private Comment_Listing_Data comment_data;

    /**
     * Created on the first bubble click and kept for reuse, so later fetch replies update the same
     * dialog.
     */
    private air.mobile.component.CommentDialog commentDialog = null;

    @Override
    public void onDestroy() {
        data = null;
        actionBarButton = null;
        comment_data = null;
        // A showing dialog is dismissed before the activity goes away, because Android reports a
        // leaked window for a dialog still attached to a destroyed activity.
        if ((commentDialog != null) && (commentDialog.isShowing())) {
            commentDialog.dismiss();
            commentDialog = null;
        }
        super.onDestroy();
        System.gc();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // finish() does not leave onCreate, so the instanceof test below is what stops the rest of
        // setup when the data extra is absent or of another type.
        Serializable temp = null;
        try {
            temp = getIntent().getExtras().getSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA);
        } catch (Exception e) {
            finish();
        }

        //If Frame Color is not set in bundle, use default color
        MainFrameColor = getIntent().getExtras().getInt(ARGUMENTS_TAG_CONTAINER_VIEW_COLOR, 0);

        String fragmentType = null;
        try {
            fragmentType = getIntent().getExtras().getString(ARGUMENTS_TAG_CONTAINER_VIEW_TYPE);
        } catch (Exception e) {
            finish();
        }

        // Keeps the general action-bar type if reading the extra throws.
        String actionbarType = RecipeDetailActivity.RecipeDetailActionbarTypeGeneral;
        try {
            actionbarType = getIntent().getExtras().getString(ARGUMENTS_TAG_ACTIONBAR_VIEW_TYPE);
        } catch (Exception e) {
        }

        if (temp instanceof Recipe_Detail_Data) {
            data = (Recipe_Detail_Data) temp;

            // The flag arrives as text and is compared case-insensitively, so "TRUE" gives true
            // and anything else, such as "yes", gives false.
            boolean isBookmarked = data.getBookmarked().toLowerCase().equals("true") ? true : false;
            // The button has to exist before the action bar is built, because it is passed into
            // the helper that lays out the bar.
            actionBarButton = getActionBarBookMarkButton(actionbarType, data, isBookmarked);
            ActionBarHelper.getRecipeDetailActionBar(this, MainFrameColor, data.getTitle(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecipeDetailActivity.this.onBackPressed();
                }
            }, actionBarButton);

            // A null fragment ends the activity instead of leaving an empty container.
            Fragment mainFragment = getFragment(fragmentType, data);

            if (mainFragment == null) {
                finish();
            } else {
                TransitToFragment(mainFragment, ContainerFragmentTag);
            }
        } else {
            finish();
        }
    }

    /**
     * Builds the right-hand action-bar button for the given type. The general, video,
     * member-gallery and member-recipe types fill an add and a delete bookmark payload with the
     * stored credentials, the item id and a matching bookmark kind, and a bookmark button captures
     * both, sending request 20 to add or 21 to delete. The two with-edit types instead return a
     * button that opens the gallery or recipe editor on this data. Any other type, including the
     * premium one, returns null.
     */
    public ActionBarButton getActionBarBookMarkButton(String actionbarType, Recipe_Detail_Data data, boolean isBookmarked) {

        // Local, shadowing the field; onCreate stores the returned value into the field.
        ActionBarButton actionBarButton = null;

        addBookmark.Data tempAdd = null;
        delBookmark.Data tempDel = null;

        switch (actionbarType) {
            case RecipeDetailActivity.RecipeDetailActionbarTypeGeneral: {
                tempAdd = new addBookmark.Data(UserInfoHelper.GetUsername(RecipeDetailActivity.this),
                        UserInfoHelper.GetPassword(RecipeDetailActivity.this), addBookmark.BOOKMARK_TYPE_RECIPE, String.valueOf(data.getRecipe_id()), "");
                tempDel = new delBookmark.Data(UserInfoHelper.GetUsername(RecipeDetailActivity.this),
                        UserInfoHelper.GetPassword(RecipeDetailActivity.this), addBookmark.BOOKMARK_TYPE_RECIPE, String.valueOf(data.getRecipe_id()));
                break;
            }
            case RecipeDetailActivity.RecipeDetailActionbarTypeVideo: {
                tempAdd = new addBookmark.Data(UserInfoHelper.GetUsername(RecipeDetailActivity.this),
                        UserInfoHelper.GetPassword(RecipeDetailActivity.this), addBookmark.BOOKMARK_TYPE_VIDEO, String.valueOf(data.getRecipe_id()), "");
                tempDel = new delBookmark.Data(UserInfoHelper.GetUsername(RecipeDetailActivity.this),
                        UserInfoHelper.GetPassword(RecipeDetailActivity.this), addBookmark.BOOKMARK_TYPE_VIDEO, String.valueOf(data.getRecipe_id()));
                break;
            }
            case RecipeDetailActivity.RecipeDetailActionbarTypeMemberGallery: {
                tempAdd = new addBookmark.Data(UserInfoHelper.GetUsername(RecipeDetailActivity.this),
                        UserInfoHelper.GetPassword(RecipeDetailActivity.this), addBookmark.BOOKMARK_TYPE_GALLERY, String.valueOf(data.getRecipe_id()), "");
                tempDel = new delBookmark.Data(UserInfoHelper.GetUsername(RecipeDetailActivity.this),
                        UserInfoHelper.GetPassword(RecipeDetailActivity.this), addBookmark.BOOKMARK_TYPE_GALLERY, String.valueOf(data.getRecipe_id()));
                break;
            }
            case RecipeDetailActivity.RecipeDetailActionbarTypeMemberGalleryWithEdit: {
                ActionBarCreateGalleryButton actionBarCreateGalleryButton = new ActionBarCreateGalleryButton(this);
                actionBarCreateGalleryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityHelper.StartCreateGalleryActivity(RecipeDetailActivity.this, SetMainFrameColor(), data);
                    }
                });
                actionBarButton = actionBarCreateGalleryButton;
                break;
            }
            case RecipeDetailActivity.RecipeDetailActionbarTypeMemberRecipeWithEdit: {
                ActionBarCreateRecipeButton actionBarCreateRecipeButton = new ActionBarCreateRecipeButton(this);
                actionBarCreateRecipeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityHelper.StartCreateRecipeActivity(RecipeDetailActivity.this, SetMainFrameColor(), data);
                    }
                });
                actionBarButton = actionBarCreateRecipeButton;
                break;
            }
            case RecipeDetailActivity.RecipeDetailActionbarTypeMemberRecipe: {
                tempAdd = new addBookmark.Data(UserInfoHelper.GetUsername(RecipeDetailActivity.this),
                        UserInfoHelper.GetPassword(RecipeDetailActivity.this), addBookmark.BOOKMARK_TYPE_MEMBER_RECIPE, String.valueOf(data.getRecipe_id()), "");
                tempDel = new delBookmark.Data(UserInfoHelper.GetUsername(RecipeDetailActivity.this),
                        UserInfoHelper.GetPassword(RecipeDetailActivity.this), addBookmark.BOOKMARK_TYPE_MEMBER_RECIPE, String.valueOf(data.getRecipe_id()));
                break;
            }
        }

        // Only the bookmarking cases set both payloads; the edit cases leave them null and keep
        // the button built above.
        if ((tempAdd != null) && (tempDel != null)) {
            // Copied into final locals so the anonymous button can capture them.
            final addBookmark.Data addBookmarkData = tempAdd;
            final delBookmark.Data delBookmarkData = tempDel;
            // Starts from the current login state and the passed bookmarked flag; server replies
            // later switch it through SetBookmarkButtonState.
            actionBarButton = new ActionBarBookMarkButton(this, isLoggedIn(), isBookmarked) {
                @Override
                public void addBookmarked() {
                    RecipeDetailActivity.this.CallDataDownloadService(20, addBookmarkData);
                }

                @Override
                public void delBookmark() {
                    RecipeDetailActivity.this.CallDataDownloadService(21, delBookmarkData);
                }
            };
        }
        return actionBarButton;
    }

    /**
     * Maps the fragment-type extra to a detail fragment tinted with SetMainFrameColor(). The
     * premium recipe type also calls DisableCommunityPanel() and then reuses the with-user-info
     * fragment, premium tips reuse the fragment without technique bar and user info, and the
     * general type and any unknown string get the plain detail fragment.
     */
    public Fragment getFragment(String fragmentType, Recipe_Detail_Data data) {

        Fragment mainFragment = null;
        switch (fragmentType) {
            case RecipeDetailWithoutTechniqueBar: {
                mainFragment = FragmentHelper.GetRecipeDetailFragmentWithoutTechniqueBar(data, SetMainFrameColor());
                break;
            }
            case RecipeDetailWithoutTechniqueBarWithoutUserInfo: {
                mainFragment = FragmentHelper.GetRecipeDetailFragmentWithoutTechniqueBarWithoutUserInfoOverlayer(data, SetMainFrameColor());
                break;
            }
            case RecipeDetailWithUserInfo: {
                mainFragment = FragmentHelper.GetRecipeDetailFragmentWithUserInfo(data, SetMainFrameColor());
                break;
            }
            case PremiumRecipeDetailGeneral: {
                DisableCommunityPanel();
                mainFragment = FragmentHelper.GetRecipeDetailFragmentWithUserInfo(data, SetMainFrameColor());
                break;
            }
            case PremiumTipsDetailGeneral: {
                mainFragment = FragmentHelper.GetRecipeDetailFragmentWithoutTechniqueBarWithoutUserInfoOverlayer(data, SetMainFrameColor());
                break;
            }
            case RecipeDetailGeneral: {
                mainFragment = FragmentHelper.GetRecipeDetailFragment(data, SetMainFrameColor());
                break;
            }
            default: {
                mainFragment = FragmentHelper.GetRecipeDetailFragment(data, SetMainFrameColor());
                break;
            }
        }

        return mainFragment;
    }

    /**
     * Returns null; this activity's requests go out from OnServiceConnected, the bookmark button
     * and the comment dialog instead.
     */
    @Override
    public SparseArray<Serializable> PrepareAPICall() {
        return null;
    }

    /**
     * Matches each reply by both its type string and the request code it was sent with. A bookmark
     * reply changes the button only when its status reads "complete" in any letter case. A comment
     * listing is stored and pushed into the dialog if the dialog exists, and a successful post
     * triggers a new fetch with code 68 so the dialog shows the new comment. Every path returns
     * true.
     */
    @Override
    public boolean OnDataReceive(HashMap serverFeedBack, String type, int requestType) {

        if (type.equals("SERVER_REQUEST_ADD_BOOKMARK") && (requestType == 20)) {
            Object bookmark_data = APIRespondDataDispatcher.DataDispatchOnTread("SERVER_REQUEST_ADD_BOOKMARK", serverFeedBack);
            if ((bookmark_data instanceof Bookmark_Data) && ((Bookmark_Data) bookmark_data).getStatus().toLowerCase().equals("complete")) {
                if (actionBarButton instanceof ActionBarBookMarkButton) {
                    ((ActionBarBookMarkButton) actionBarButton).SetBookmarkButtonState(isLoggedIn(), true);
                }
                return true;
            }
        }

        if (type.equals("SERVER_REQUEST_DELETE_BOOKMARK") && (requestType == 21)) {
            Object bookmark_data = APIRespondDataDispatcher.DataDispatchOnTread("SERVER_REQUEST_DELETE_BOOKMARK", serverFeedBack);
            if ((bookmark_data instanceof Bookmark_Data) && ((Bookmark_Data) bookmark_data).getStatus().toLowerCase().equals("complete")) {
                if (actionBarButton instanceof ActionBarBookMarkButton) {
                    ((ActionBarBookMarkButton) actionBarButton).SetBookmarkButtonState(isLoggedIn(), false);
                }
                return true;
            }
        }

        if (type.equals("SERVER_REQUEST_GET_COMMENT") && (requestType == 68)) {
            Object commentItem = APIRespondDataDispatcher.DataDispatchOnTread("SERVER_REQUEST_GET_COMMENT", serverFeedBack);
            if (commentItem instanceof Comment_Listing_Data) {
                comment_data = (Comment_Listing_Data) commentItem;
                if (commentDialog != null) {
                    commentDialog.updateCommentSet(comment_data);
                }
            }
        }

        if (type.equals("SERVER_REQUEST_POST_COMMENT") && (requestType == 69)) {
            Object commentItem = APIRespondDataDispatcher.DataDispatchOnTread("SERVER_REQUEST_POST_COMMENT", serverFeedBack);
            if (commentItem instanceof Post_Comment_Return_Data) {
                Post_Comment_Return_Data reuturnValue = (Post_Comment_Return_Data) commentItem;
                // data is checked because onDestroy clears it and the refetch needs its id and
                // type.
                if (reuturnValue.isSuccess() && (data != null)) {
                    CallDataDownloadService(68, new get_comment.Data(data.getRecipe_id(), data.getType()));
                }
            }
        }

        return true;
    }

    @Override
    public void OnBottomBarLayoutChanged(View v, int left, int top,
                                         int right, int bottom, int oldLeft, int oldTop,
                                         int oldRight, int oldBottom) {
    }

    /**
     * Example: a missing color extra gives 0, an extra of -1 is also turned into 0, and an extra
     * of 5 passes through as 5.
     */
    @Override
    public int SetMainFrameColor() {
        return MainFrameColor != -1 ? MainFrameColor : 0;
    }

    /**
     * Ignores the requested animations and always substitutes R.anim.zoon_in and R.anim.zoon_out.
     */
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {

        super.overridePendingTransition(R.anim.zoon_in, R.anim.zoon_out);
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    /**
     * Re-applies the new login state together with the bookmarked flag read again from the detail
     * data, using the same case-insensitive "true" test as onCreate.
     */
    @Override
    public void OnAuthInfoReceive(Login_Data login_data, boolean isLoginActive, String PremiumType, boolean isPremiumActive) {
        if ((actionBarButton instanceof ActionBarBookMarkButton) && (data != null)) {
            boolean isBookmarked = data.getBookmarked().toLowerCase().equals("true") ? true : false;
            ((ActionBarBookMarkButton) actionBarButton).SetBookmarkButtonState(isLoginActive, isBookmarked);
        }
    }

    @Override
    public void OnDataServiceDestroy() {
    }

    @Override
    public void OnBannerAdLoadCompleted() {
    }

    /**
     * Comments are fetched once the data service connects; the reply comes back through
     * OnDataReceive under code 68.
     */
    @Override
    public void OnServiceConnected() {
        if (data != null) {
            CallDataDownloadService(68, new get_comment.Data(data.getRecipe_id(), data.getType()));
        }
    }

    /**
     * Sets the floating bubble's icon to the comment drawable as soon as the bubble service binds.
     */
    @Override
    public void onBubbleServiceConnected() {
        Bundle bundle = new Bundle();
        bundle.putInt(AlwaysTopFloatingBubbleService.MSG_LOGO_TO_BUBBLE_TAG, R.drawable.icon_comment_float);
        sendMessageToTopBubbleService(bundle, AlwaysTopFloatingBubbleService.MSG_LOGO_TO_BUBBLE);
    }

    /**
     * A bubble click toggles the comment dialog: it is shown if hidden and dismissed if showing.
     */
    @Override
    public void handleMessageFromBubble(Message message) {
        switch (message.what) {
            case AlwaysTopFloatingBubbleService.MSG_BUBBLE_BEING_CLICKED: {
                // An empty listing is used when no fetch reply has arrived yet, so the dialog can
                // be built before comments load.
                if (comment_data == null) {
                    comment_data = new Comment_Listing_Data();
                }

                //To prevent keep creating dialog
                if (commentDialog == null) {
                    // Posting sends request 69 with this item's id and type, the typed message and
                    // the stored credentials; OnDataReceive then refetches the list.
                    commentDialog = new air.mobile.component.CommentDialog(this, SetMainFrameColor(), comment_data) {
                        @Override
                        public void onConfirmButtonClick(String message) {
                            RecipeDetailActivity.this.CallDataDownloadService(69,
                                    new post_comment.Data(RecipeDetailActivity.this.data.getRecipe_id(), RecipeDetailActivity.this.data.getType(), message, UserInfoHelper.GetUsername(RecipeDetailActivity.this),
                                            UserInfoHelper.GetPassword(RecipeDetailActivity.this)));
                        }
                    };
                }

                // Set again on every click so each showing rechecks login: logged-in users get the
                // input block, others only a translated prompt in the title.
                commentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        if (isLoggedIn()) {
                            commentDialog.showCommentBlock();
                        } else {
                            commentDialog.setTitleTextViewText(LanguageHelper.getInstance().getTranslatedWord("Please Log in first !"));
                        }
                    }
                });

                if (commentDialog.isShowing()) {
                    commentDialog.dismiss();
                } else {
                    commentDialog.show();
                }
                break;
            }
        }
    }
}
