/*
 * Hosts the profile form for the User_Profile_Data passed in the intent. It closes at once when
 * that extra is missing or of another type, or when the helper does not return a ProfileFragment.
 * Requests from the form go through CallData, which starts a batch only when the token is free.
 * OnDataReceive hands each reply to the form by its request key and releases the token once the
 * batch ends. A picked image is kept in PickedAvatar and uploaded under key 73, either straight
 * away when the activity is resumed or when the service connects.
 */
package air.mobile.activity.sub_activity;

import air.database.UserInfoHelper;
import air.dispatcher.APIRespondDataDispatcher;
import air.dispatcher.DataHolder.Edit_Profile_Return_Data;
import air.dispatcher.DataHolder.Get_3HK_SMScode_Verify_Return_Data;
import air.dispatcher.DataHolder.Login_Data;
import air.dispatcher.DataHolder.Request_Email_Change_Return_Data;
import air.dispatcher.DataHolder.Update_Profile_Avatar_CallBack_Data;
import air.dispatcher.DataHolder.User_Cellphone_Bind_Return_Data;
import air.dispatcher.DataHolder.User_Cellphone_Unbind_Return_Data;
import air.dispatcher.DataHolder.User_Profile_Data_Set.User_Profile_Data;
import air.functional_class.LanguageHelper;
import air.mobile.Fragment.ProfileFragment;
import air.mobile.GeneralHelper.ActionBarHelper;
import air.mobile.GeneralHelper.FragmentHelper;
import air.mobile.component.WarningPopUp;
import air.mobile.source_class.DataCallListeningFragment;
import air.mobile.source_class.ServiceBoundActivityWithCameraGalleryHandling;
import air.server_request_callable.get.edit_profile;
import air.server_request_callable.post.UPDATE_PROFILE_AVATAR;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

/**
 * Hosts the profile form and routes its server replies back to it; a tap on the header picks a new avatar
 */
public class ProfileActivity extends ServiceBoundActivityWithCameraGalleryHandling {
    public static final String ARGUMENTS_TAG_CONTAINER_VIEW_DATA = "ProfileActivityViewData";
    public static final String ARGUMENTS_TAG_CONTAINER_VIEW_COLOR = "ProfileActivityFrameColor";
    /**
     * Result extra holding the server path of the uploaded avatar; it is set only after a
     * successful upload.
     */
    public static final String RESULT_TAG_UPDATED_AVATAR = "ResultTagUpdatedAvatar";
    private int FrameColor = 0;
    /**
     * Replies still awaited in the current batch. CallData sets it and each reply lowers it.
     */
    private int initAPICount = 0;
    /**
     * Holds the key-63 profile-edit request until its reply arrives, so the new password can be
     * read then.
     */
    private Object RequestTempStorage = null;
    /**
     * A picked image not yet uploaded. It is set to null when sent, so each pick is sent once.
     */
    private Uri PickedAvatar = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable data = getIntent().getSerializableExtra(ARGUMENTS_TAG_CONTAINER_VIEW_DATA);
        // finish does not end onCreate, so the rest of the setup sits in the else branch.
        if (!(data instanceof User_Profile_Data)) {
            finish();
        } else {
            FrameColor = getIntent().getIntExtra(ARGUMENTS_TAG_CONTAINER_VIEW_COLOR, 0);
            ActionBarHelper.getGeneralInnerPageActionBar(this, FrameColor, LanguageHelper.getInstance().getTranslatedWord("Profile"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            Fragment fragment = FragmentHelper.GetProfileFragment(FrameColor, (User_Profile_Data) data, new DataCallListeningFragment.OnFetchingDataNeededListener() {
                @Override
                public void OnFetchingDataNeeded(SparseArray<Serializable> RequestSet, boolean isLoading, Object ExtraInfo) {
                    //the profile edit is kept, its new password becomes the stored one once the server takes it
                    if (RequestSet.get(63) != null) {
                        RequestTempStorage = RequestSet.get(63);
                    }
                    // When the token is taken, CallData does nothing and this request set is not
                    // sent.
                    CallData(RequestSet);
                }
            });
            // Any other fragment type closes the screen, because replies can only be routed to a
            // ProfileFragment.
            if (fragment instanceof ProfileFragment) {
                ((ProfileFragment) fragment).setOnHeaderViewClickedListener(new ProfileFragment.OnHeaderViewClickedListener() {
                    @Override
                    public void OnHeaderViewClicked() {
                        showPhotoPickChoiceDialog();
                    }
                });
                TransitToFragment(fragment, "");
            } else {
                finish();
            }
        }
    }

    private void CallData(SparseArray<Serializable> RequestSet) {
        if (HasToken()) {
            // The count is set before the call starts, so the replies of this set are counted down
            // against it.
            initAPICount = RequestSet.size();
            GainToken(this);
            MultiCallDataDownloadService(RequestSet);
        }
    }

    @Override
    public boolean OnDataReceive(HashMap serverFeedBack, String command, int requestType) {
        super.OnDataReceive(serverFeedBack, command, requestType);
        // Counted even when the reply is not routed, so the token is still released at the end.
        initAPICount--;
        Object object = APIRespondDataDispatcher.DataDispatchOnTread(command, serverFeedBack);
        Fragment fragment = GetCurrentFragment();
        // When another fragment is on screen, replies are only counted and dropped.
        if (fragment instanceof ProfileFragment) {
            ProfileFragment profileFragment = (ProfileFragment) fragment;
            if (requestType == 60 && object instanceof User_Cellphone_Unbind_Return_Data) {
                profileFragment.handleUnbindCallBack((User_Cellphone_Unbind_Return_Data) object);
            } else if (requestType == 61 && object instanceof User_Cellphone_Bind_Return_Data) {
                profileFragment.handleBindingCallBack((User_Cellphone_Bind_Return_Data) object);
            } else if (requestType == 62 && object instanceof Get_3HK_SMScode_Verify_Return_Data) {
                profileFragment.handle3HKSMSCallBack((Get_3HK_SMScode_Verify_Return_Data) object);
            } else if (requestType == 63 && object instanceof Edit_Profile_Return_Data) {
                // The local password changes only on success, when the kept request is an
                // edit_profile.Data with a non-empty new password. The user ID, username and
                // mobile number are re-read so only the password changes.
                if (((Edit_Profile_Return_Data) object).isSuccess() && RequestTempStorage instanceof edit_profile.Data) {
                    String newPassword = ((edit_profile.Data) RequestTempStorage).getNew_password();
                    if (newPassword != null && !newPassword.isEmpty()) {
                        UserInfoHelper.RenewUserRecord(this, UserInfoHelper.GetUserID(this), UserInfoHelper.GetUsername(this),
                                newPassword, UserInfoHelper.GetMobileNumber(this));
                    }
                }
                // Cleared whether or not the edit succeeded, so a later reply cannot reuse an old
                // request.
                RequestTempStorage = null;
                profileFragment.handleEditProfile((Edit_Profile_Return_Data) object);
            } else if (requestType == 67) {
                // Used when the reply is not a Request_Email_Change_Return_Data. Otherwise the
                // message is the confirm prompt on success or the server's error text. Each
                // message passes through translation.
                String msg = "Error : Server connection error !";
                if (object instanceof Request_Email_Change_Return_Data) {
                    msg = ((Request_Email_Change_Return_Data) object).isChangeSuccess()
                            ? "Please check your email to confirm the change"
                            : ((Request_Email_Change_Return_Data) object).getError();
                }
                new WarningPopUp(this, LanguageHelper.getInstance().getTranslatedWord(msg)).show();
            } else if (requestType == 73 && object instanceof Update_Profile_Avatar_CallBack_Data) {
                profileFragment.UpdateProfileAvatar((Update_Profile_Avatar_CallBack_Data) object);
                // On success the result carries the new path back to the caller; the activity
                // stays open until the user leaves.
                if (((Update_Profile_Avatar_CallBack_Data) object).isSuccess()) {
                    //the account tab shows the new avatar
                    Intent result = new Intent();
                    result.putExtra(RESULT_TAG_UPDATED_AVATAR, ((Update_Profile_Avatar_CallBack_Data) object).getReturn_path());
                    setResult(RESULT_OK, result);
                }
            }
        }
        // A batch of two requests releases the token after the second reply; a single request
        // releases it after its only reply.
        if (initAPICount <= 0) {
            ReleaseToken(this);
        }
        // Always true, whatever the reply.
        return true;
    }

    @Override
    public void OnImageFileCreatedSuccess(Uri Data) {
        //a photo from another screen (the gallery, the camera) comes back while the data service is bound anew: it goes once connected
        PickedAvatar = Data;
        if (isResumed()) SendPickedAvatar();
    }

    private void SendPickedAvatar() {
        if (PickedAvatar != null) {
            SparseArray<Serializable> request = new SparseArray<Serializable>();
            // The upload uses the stored user ID and password and a File built from the Uri's
            // path.
            request.put(73, new UPDATE_PROFILE_AVATAR.Data(UserInfoHelper.GetUserID(this), UserInfoHelper.GetPassword(this), new File(PickedAvatar.getPath())));
            // Cleared before the call, so a later OnServiceConnected will not send the same image
            // again.
            PickedAvatar = null;
            CallData(request);
        }
    }

    @Override
    public void OnImageFileCreatedFail() {

    }

    @Override
    public void OnServiceConnected() {
        // Sends the image kept while the activity was not resumed, if there is one.
        SendPickedAvatar();
    }

    @Override
    public void OnAuthInfoReceive(Login_Data logindata, boolean isLoginActive, String PremiumType, boolean isPremiumActive) {

    }

    @Override
    public SparseArray<Serializable> PrepareAPICall() {
        // No request is made when this screen opens.
        return null;
    }

    @Override
    public void OnDataServiceDestroy() {

    }

    @Override
    public int SetMainFrameColor() {
        // The color read from the intent, or 0 when none was passed.
        return FrameColor;
    }

    @Override
    public void OnBottomBarLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

    }

    @Override
    public void OnBannerAdLoadCompleted() {

    }
}
