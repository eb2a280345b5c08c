/*
 * Shows and edits a user's profile as a fixed list of rows. newInstance packs a frame color and a
 * User_Profile_Data into the arguments, onCreateView reads them back, and prepareView builds
 * sixteen row views into a ViewHolder under keys 0 to 15, which GetListingItemCount and
 * GetListingItem then serve to the list. The e-mail, blogger name, password, phone and address
 * rows open dialogs whose results either go back into the row widgets or are sent at once as a
 * request through the inherited onFetchingDataNeededListener, while the Save button gathers the
 * row values into one edit_profile request. Server replies come back through the public handle
 * methods and UpdateProfileAvatar. Those read the shared fields PhoneNumberTextView,
 * CellphoneBindingAndUnbindingDialog and phoneToBind, so prepareView and the matching popup must
 * have run before a reply arrives.
 */
package air.mobile.Fragment;

import air.R;
import air.database.UserInfoHelper;
import air.dispatcher.DataHolder.Children_Option_Data;
import air.dispatcher.DataHolder.Country_Option_Data;
import air.dispatcher.DataHolder.Edit_Profile_Return_Data;
import air.dispatcher.DataHolder.Gender_Option_Data;
import air.dispatcher.DataHolder.Get_3HK_SMScode_Verify_Return_Data;
import air.dispatcher.DataHolder.Income_Option_Data;
import air.dispatcher.DataHolder.Update_Profile_Avatar_CallBack_Data;
import air.dispatcher.DataHolder.User_Cellphone_Bind_Return_Data;
import air.dispatcher.DataHolder.User_Cellphone_Unbind_Return_Data;
import air.dispatcher.DataHolder.User_Profile_Data_Set.User_Profile_Data;
import air.functional_class.DebugHelper;
import air.functional_class.DimensionHelper;
import air.functional_class.FontTypefaceHelper;
import air.functional_class.LanguageHelper;
import air.functional_class.MD5Conversion;
import air.mobile.Main_View.Account.AccountHeader2;
import air.mobile.SourceManage.ViewHolder;
import air.mobile.component.CameraView.API14.Camera14Dialog;
import air.mobile.component.Confirm_Require_Text_Request_Dialog;
import air.mobile.component.DataPicker;
import air.mobile.component.DatePicker;
import air.mobile.component.General_Text_Request_Dialog;
import air.mobile.component.MultiEntryEditText;
import air.mobile.component.SpaceView;
import air.mobile.component.Video_Play_view.DataInput;
import air.mobile.component.WarningPopUp;
import air.mobile.source_class.AdapterBoundListingFragment;
import air.mobile.source_class.BaseButton;
import air.server_request_callable.get.GET_3HK_SMS_CODE_VERIFY;
import air.server_request_callable.get.REQUEST_EMAIL_CHANGE;
import air.server_request_callable.get.USER_CELLPHONE_BINDING;
import air.server_request_callable.get.USER_CELLPHONE_UNBINDING;
import air.server_request_callable.get.edit_profile;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.Serializable;

import org.apache.commons.validator.routines.EmailValidator;

/**
 * A list fragment whose rows are fixed profile widgets rather than adapter data. The row order is
 * set once by the keys used in prepareView. The bind, unbind, SMS and avatar handlers below read
 * views that prepareView creates, so they depend on it having run and on onDestroy not having run
 * yet.
 */
public class ProfileFragment extends AdapterBoundListingFragment {

    /**
     * Bundle key for the frame color int. newInstance writes it, and onCreateView reads it with 0
     * as the fallback.
     */
    private static final String ARGUMENTS_TAG_CONTAINER_VIEW_COLOR = "Profile_Fragment_Color";


    /**
     * Bundle key for the serialized User_Profile_Data. prepareView calls getters on the value
     * without a null check, so a fragment whose arguments lack it fails while building its rows.
     */
    private static final String ARGUMENTS_TAG_CONTAINER_VIEW_DATA = "Profile_Fragment_Data";

    /**
     * Callback fired when the header row at key 0 is tapped. It carries no arguments.
     */
    public interface OnHeaderViewClickedListener {
        void OnHeaderViewClicked();
    }
    /**
     * Null until setOnHeaderViewClickedListener is called. The header click handler checks for
     * null, so taps before then do nothing.
     */
    private OnHeaderViewClickedListener onHeaderViewClickedListener;

    public void setOnHeaderViewClickedListener(OnHeaderViewClickedListener onHeaderViewClickedListener) {
        this.onHeaderViewClickedListener = onHeaderViewClickedListener;
    }

    /**
     * Android re-creates fragments through a public no-argument constructor, so the color and
     * profile must come from the arguments Bundle that newInstance sets, not from constructor
     * parameters.
     */
    public ProfileFragment() {
        super();
    }

    /**
     * Base ARGB color of the screen, read from the arguments in onCreateView. Backgrounds are
     * formed by adding an alpha value to it, for example 0x00336699 + 0xBB000000 = 0xBB336699. The
     * sum sets the alpha cleanly only when FrameColor's own alpha byte is 0; otherwise the bytes
     * add together.
     */
    private int FrameColor = 0;

    /**
     * Alpha added to FrameColor for the header background in prepareView. The header text uses
     * FrameColor without it.
     */
    private static final int ColorOffset = 0xBB000000;


    /*ViewHolder*/
    private ViewHolder viewHolder;

    /**
     * Temporary file reference. UpdateProfileAvatar and onDestroy call File.deleteOnExit on it and
     * then drop the reference, so the file itself lasts until the JVM exits.
     */
    private File tempFileStorage;


    /**
     * Held as a plain Object. onDestroy releases it only when it is an android.hardware.Camera.
     */
    private Object cameraObject = null;

    /**
     * Profile read from the arguments. Its getters seed every row in prepareView; after that the
     * rows, not this object, hold the edited values.
     */
    private User_Profile_Data user_profile_data;

    /**
     * Kept as fields, unlike the username and e-mail rows, because the Save button and the dialog
     * callbacks read or write them after prepareView returns. onDestroy clears each of them.
     */
    private DataInput BlogNameEditText , PasswordEditText;

    private DataPicker GenderPicker , CountryPicker , IncomePicker , ChildrenPicker;

    private DatePicker BirthdayPicker;

    private MultiEntryEditText AddressEditText;

    /**
     * Text of the phone row and the only local record of the bound number. The row tap picks bind
     * or unbind from it, Save sends it, and the bind, unbind and SMS handlers rewrite it.
     */
    private TextView PhoneNumberTextView;

    /**
     * The popup last opened by cellPhoneNumberBindingPopup. The bind and unbind handlers call
     * isShowing and dismiss on it, so they rely on a popup having been opened first.
     */
    private Dialog CellphoneBindingAndUnbindingDialog;

    private Camera14Dialog camera14Dialog;


    /**
     * Number typed in the bind form, stored when the bind request is sent. handleBindingCallBack
     * and handle3HKSMSCallBack read it to know which number to show or verify, and each new bind
     * tap overwrites it.
     */
    private String phoneToBind;


    /**
     * Use this instead of the constructor. The color and profile go into the arguments Bundle,
     * which Android keeps when it re-creates the fragment, and onCreateView reads both back under
     * the same keys.
     */
    public static ProfileFragment newInstance(int FrameColor , User_Profile_Data user_profile_data) {

        ProfileFragment profileFragment = new ProfileFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENTS_TAG_CONTAINER_VIEW_COLOR, FrameColor);
        arguments.putSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA, user_profile_data);
        profileFragment.setArguments(arguments);
        return profileFragment;

    }


    /**
     * Reads the arguments before prepareView, because prepareView uses FrameColor and
     * user_profile_data for nearly every row. getArguments() is null for a fragment made with the
     * bare constructor, which would throw here.
     */
    @Override
    public void onCreateView() {
        FrameColor = getArguments().getInt(ARGUMENTS_TAG_CONTAINER_VIEW_COLOR , 0);

        user_profile_data = (User_Profile_Data)getArguments().getSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA);

        prepareView();
    }

    @Override
    public void OnFlushCap() {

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
     * The count comes from the ViewHolder filled by prepareView. After onDestroy sets viewHolder
     * to null this call would throw.
     */
    @Override
    public int GetListingItemCount() {
        return viewHolder.Count();
    }

    /**
     * Ignores convertView and wraps the stored row in a fresh RelativeLayout on each call. The
     * same row view is therefore moved from one wrapper to the next as the list scrolls, which is
     * why it is first detached below.
     */
    @Override
    public ViewGroup GetListingItem(int position, View convertView, ViewGroup parent) {


        ViewGroup container =  new RelativeLayout(getActivity());
        container.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View holder = null;

        try {
            holder = viewHolder.getView(position);
            // The minimum height is a twentieth of the screen height. For example, 1920 / 20 = 96
            // pixels.
            holder.setMinimumHeight(DimensionHelper.ScreenHeight(getActivity()) / 20);

            // A view can have only one parent, and addView throws IllegalStateException otherwise.
            // The row may still sit in the wrapper made by an earlier call for the same position.
            if (holder.getParent() !=null)
                ((ViewGroup) holder.getParent()).removeView(holder);
            container.addView(holder);

            // Section titles and the header get a tinted frame color: alpha 0x34 added to
            // FrameColor. For example, 0x00336699 becomes 0x34336699, and both the row and its
            // wrapper are painted so the tint fills the full cell.
            if (holder instanceof SpaceView ||
                    holder instanceof AccountHeader2){
                holder.setBackgroundColor(FrameColor + 0x34000000);
                container.setBackgroundColor(FrameColor + 0x34000000);
            }else{
                // every second row gets a light stripe
                if (position % 2 == 0) {
                    // Alpha 0x11 over a light grey. Only rows that are not titles or the header
                    // reach this branch, so position 0, where the header sits, never gets the
                    // stripe.
                    holder.setBackgroundColor(0x11CCCCCC);
                    container.setBackgroundColor(0x11CCCCCC);
                }
            }
        } catch (Exception ex) {
            // Any exception while fetching, sizing or attaching the row is logged, and an empty
            // LinearLayout is returned so the list still receives a view for this position.
            DebugHelper.PrintErrorMessage("ProfileFragment => " +
                    "GetListingItem" +
                    " : " +
                    ex.getMessage());
            container = new LinearLayout(getActivity());

        }
        return container;
    }

    @Override
    public boolean IsDividerVisible() {
        return false;
    }


    @Override
    public void OnListReachButton() {

    }
    /**
     * Cleans up in a set order: the row store first, then the camera and temp file, then each
     * widget field, with super.onDestroy last. Each removeAllViews call is in its own try, so a
     * failure on one widget does not skip the rest.
     */
    @Override
    public void onDestroy() {

        if (viewHolder != null)
            viewHolder.clear();

        viewHolder = null;

        // cameraObject is typed Object, so the instanceof check guards the cast. A value that is
        // not a Camera keeps its reference here.
        if (cameraObject != null) {
            if (cameraObject instanceof Camera) {
                // release the camera
                ((Camera) cameraObject).release();
                cameraObject = null;
            }
        }

        // deleteOnExit only schedules removal for when the JVM shuts down. The file stays on disk
        // until then, and only the reference is cleared now.
        if (tempFileStorage != null)
            tempFileStorage.deleteOnExit();

        tempFileStorage = null;


        try{
            if (BlogNameEditText != null)
                BlogNameEditText.removeAllViews();
        }catch (Exception ex) {
            DebugHelper.PrintErrorMessage(getClass().getName() + " => " +
                    "onDestroy" +
                    " : " +
                    ex.getMessage());
        }
        BlogNameEditText = null;

        try{
            if (PasswordEditText != null)
                PasswordEditText.removeAllViews();
        }catch (Exception ex) {
            DebugHelper.PrintErrorMessage(getClass().getName() + " => " +
                    "onDestroy" +
                    " : " +
                    ex.getMessage());
        }
        PasswordEditText = null;


        try{
            if (GenderPicker != null)
                GenderPicker.removeAllViews();
        }catch (Exception ex) {
            DebugHelper.PrintErrorMessage(getClass().getName() + " => " +
                    "onDestroy" +
                    " : " +
                    ex.getMessage());
        }
        GenderPicker = null;



        try{
            if (BirthdayPicker != null)
                BirthdayPicker.removeAllViews();
        }catch (Exception ex) {
            DebugHelper.PrintErrorMessage(getClass().getName() + " => " +
                    "onDestroy" +
                    " : " +
                    ex.getMessage());
        }
        BirthdayPicker = null;


        try{
            if (CountryPicker != null)
                CountryPicker.removeAllViews();
        }catch (Exception ex) {
            DebugHelper.PrintErrorMessage(getClass().getName() + " => " +
                    "onDestroy" +
                    " : " +
                    ex.getMessage());
        }
        CountryPicker = null;




        try{
            if (IncomePicker != null)
                IncomePicker.removeAllViews();
        }catch (Exception ex) {
            DebugHelper.PrintErrorMessage(getClass().getName() + " => " +
                    "onDestroy" +
                    " : " +
                    ex.getMessage());
        }
        IncomePicker = null;

        try{
            if (ChildrenPicker != null)
                ChildrenPicker.removeAllViews();
        }catch (Exception ex) {
            DebugHelper.PrintErrorMessage(getClass().getName() + " => " +
                    "onDestroy" +
                    " : " +
                    ex.getMessage());
        }
        ChildrenPicker = null;



        try{
            if (AddressEditText != null)
                AddressEditText.removeAllViews();
        }catch (Exception ex) {
            DebugHelper.PrintErrorMessage(getClass().getName() + " => " +
                    "onDestroy" +
                    " : " +
                    ex.getMessage());
        }
        AddressEditText = null;






        /*Profile_Data*/
        user_profile_data = null;
        // The reply handlers and the Save button read these fields, so they must not run after
        // this point.
        PhoneNumberTextView = null;

        CellphoneBindingAndUnbindingDialog = null;

        camera14Dialog = null;


        super.onDestroy();
    }




    /**
     * Builds all sixteen rows in display order and stores them in viewHolder under keys 0 to 15.
     * GetListingItem serves position n from key n, so these keys fix what appears where on screen.
     * Rows that Save or a dialog needs later are also kept in fields.
     */
    private void prepareView(){
        // Creates the holder only once per fragment instance, so a second call adds to the same
        // holder.
        if (viewHolder == null){
            viewHolder = new ViewHolder();
        }


        // The header row shows the avatar, credit and creation date from the profile.
        // UpdateProfileAvatar later finds it again at key 0.
        AccountHeader2 header2 = new AccountHeader2(getActivity(),
                DimensionHelper.ScreenWidth(getActivity()),
                user_profile_data.getAvater(),
                user_profile_data.getCredit() ,
                user_profile_data.getCreatedDate());

        header2.setPadding(10,10,10,10);
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        headerParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        header2.setLayoutParams(headerParams);
        // The background is FrameColor plus the 0xBB alpha, for example 0x00336699 becomes
        // 0xBB336699, while the text uses FrameColor unchanged.
        header2.setBackgroundColor(FrameColor + ColorOffset);
        header2.setTextColor(FrameColor);
        header2.setTextStyle(FontTypefaceHelper.getTypeface(getActivity(), FontTypefaceHelper.FontStyle.MemphisLTStd_Bold_0));

        // Passes header taps to the outside listener. The fragment opens nothing itself on a
        // header tap.
        header2.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHeaderViewClickedListener != null) {
                    onHeaderViewClickedListener.OnHeaderViewClicked();
                }
            }
        });

        viewHolder.addView(0, header2);


        // The username gets no click listener and is not kept as a field, so it cannot be edited
        // here and Save does not send it.
        DataInput UserNameEditText = new DataInput(getActivity(), FrameColor,
                LanguageHelper.getInstance().getTranslatedWord("Username"),
                LanguageHelper.getInstance().getTranslatedWord("Username"),
                user_profile_data.getUsername(),
                false);



        UserNameEditText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        UserNameEditText.setEditTextHintColor(Color.RED);
        viewHolder.addView(1, UserNameEditText);

        // The e-mail row is not part of Save. A change goes out as its own request from the dialog
        // below, and the row text is left as it was.
        DataInput EmailEditText = new DataInput(getActivity(), FrameColor,
                LanguageHelper.getInstance().getTranslatedWord("E-mail"), "",
                user_profile_data.getEmail(),
                false);



        EmailEditText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        EmailEditText.setEditTextHintColor(Color.RED);


        EmailEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Confirm_Require_Text_Request_Dialog confirm_require_text_request_dialog = new Confirm_Require_Text_Request_Dialog(getActivity(),
                        LanguageHelper.getInstance().getTranslatedWord("Enter new e-mail"),
                        LanguageHelper.getInstance().getTranslatedWord("Retype your new e-mail"),
                        LanguageHelper.getInstance().getTranslatedWord("Confirm")) {
                    // Runs on the dialog's button, where value is the entry the dialog hands over.
                    // A valid address is sent under key 67 together with the stored user id and
                    // password, and value is also passed as the third argument of
                    // OnFetchingDataNeeded.
                    @Override
                    public void setButtonOnClickBehaviour(Confirm_Require_Text_Request_Dialog dialog , String value){
                        if (EmailValidator.getInstance().isValid(value)){
                            // With no listener attached, nothing is sent and the dialog stays
                            // open.
                            if (onFetchingDataNeededListener != null){
                                SparseArray<Serializable> request = new SparseArray<>();

                                request.put(
                                        67,
                                        new REQUEST_EMAIL_CHANGE.Data(
                                                value,
                                                UserInfoHelper.GetUserID(getActivity()) ,
                                                UserInfoHelper.GetPassword(getActivity())
                                                )
                                );

                                onFetchingDataNeededListener.OnFetchingDataNeeded(request , false , value);

                                dialog.dismiss();
                            }
                        }else{
                            // An invalid address shows a warning and leaves the dialog open, so
                            // the user can correct the entry.
                            WarningPopUp warningPopUp = new WarningPopUp(getActivity() ,
                                    LanguageHelper.getInstance().getTranslatedWord("Invalid Email"));

                            warningPopUp.show();
                        }
                    }
                };
                confirm_require_text_request_dialog.setWidth(DimensionHelper.ScreenWidth(getActivity()));
                confirm_require_text_request_dialog.setButtonResource(R.drawable.zg_setting_common_button_layout_account);
                confirm_require_text_request_dialog.show();
            }
        });
        viewHolder.addView(2, EmailEditText);




        // Section title row. GetListingItem recognises SpaceView and gives it the tinted
        // background instead of the stripe.
        SpaceView GeneralTitle = new SpaceView(getActivity(),
                LanguageHelper.getInstance().getTranslatedWord("General"),
                android.R.style.TextAppearance_DeviceDefault_Small,
                100);
        GeneralTitle.setPadding(20, 20, 20, 5);
        GeneralTitle.setFontTypeface(FontTypefaceHelper.getTypeface(getActivity() , FontTypefaceHelper.FontStyle.ProximaNova_Semibold_0));
        viewHolder.addView(3, GeneralTitle);


        // The blogger name is changed only locally by the dialog below. It reaches the server when
        // Save is pressed, after HTML encoding.
        BlogNameEditText = new DataInput(getActivity(), FrameColor,
                LanguageHelper.getInstance().getTranslatedWord("Blogger Name"),
                LanguageHelper.getInstance().getTranslatedWord("Blogger Name"),
                user_profile_data.getBlogger_name(),
                false);

        BlogNameEditText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        BlogNameEditText.setHintNor();

        BlogNameEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                General_Text_Request_Dialog general_text_request_dialog = new General_Text_Request_Dialog(getActivity(),
                        LanguageHelper.getInstance().getTranslatedWord("Blogger Name"),
                        LanguageHelper.getInstance().getTranslatedWord("Confirm") , FrameColor
                ) {
                    @Override
                    public void setButtonOnClickBehaviour(General_Text_Request_Dialog dialog) {

                        // Writes the typed text into the row. Nothing is sent until Save.
                        BlogNameEditText.setInput(dialog.getText());

                        dialog.dismiss();
                    }
                };
                general_text_request_dialog.setWidth(DimensionHelper.ScreenWidth(getActivity()));
                general_text_request_dialog.setButtonResource(R.drawable.zg_setting_common_button_layout_account);

                general_text_request_dialog.show();
            }
        });

        viewHolder.addView(4, BlogNameEditText);

        // Seeded with the stored password from UserInfoHelper and masked. If the user never
        // changes it, Save sends that stored value as the new password.
        PasswordEditText = new DataInput(getActivity(), FrameColor,
                LanguageHelper.getInstance().getTranslatedWord("Password"),
                LanguageHelper.getInstance().getTranslatedWord("Password"),
                UserInfoHelper.GetPassword(getActivity()) ,
                false);


        PasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

        PasswordEditText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        PasswordEditText.setHintNor();
        PasswordEditText.setInput(UserInfoHelper.GetPassword(getActivity()));


        PasswordEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                General_Text_Request_Dialog general_text_request_dialog = new General_Text_Request_Dialog(getActivity(),
                        LanguageHelper.getInstance().getTranslatedWord("Password"),
                        LanguageHelper.getInstance().getTranslatedWord("Confirm") , FrameColor
                ) {
                    @Override
                    public void setButtonOnClickBehaviour(General_Text_Request_Dialog dialog) {


                        // Two-step entry. This first dialog requires more than 3 characters:
                        // "abcd" passes and "abc" does not. On a pass it opens a retype dialog and
                        // closes itself; otherwise it stays open behind a warning.
                        String passwordEntry = dialog.getText();

                        if (passwordEntry.length()>3){

                            General_Text_Request_Dialog general_text_request_dialog = new General_Text_Request_Dialog(getActivity(),
                                    "Retype Password",
                                    "Confirm" , FrameColor
                            ) {
                                @Override
                                public void setButtonOnClickBehaviour(General_Text_Request_Dialog dialog) {

                                    String passwordEntry2 = dialog.getText();

                                    // The first entry is captured from the outer dialog, and only
                                    // a match writes anything. The row then holds the MD5 of the
                                    // entry, not the plain text, and Save sends that value.
                                    if (passwordEntry.equals(passwordEntry2)){
                                        PasswordEditText.setInput(MD5Conversion.getMD5FromString(dialog.getText()));
                                        dialog.dismiss();
                                    }else{
                                        // On a mismatch the retype dialog closes. The first dialog
                                        // is already dismissed, so the user starts again from the
                                        // row tap.
                                        dialog.dismiss();

                                        WarningPopUp warningPopUp = new WarningPopUp(getActivity() ,
                                                LanguageHelper.getInstance().getTranslatedWord("Retyped password not matched !")
                                                );

                                        warningPopUp.show();
                                    }
                                }
                            };
                            general_text_request_dialog.setWidth(DimensionHelper.ScreenWidth(getActivity()));
                            general_text_request_dialog.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            general_text_request_dialog.setButtonResource(R.drawable.zg_setting_common_button_layout_account);

                            general_text_request_dialog.show();
                            dialog.dismiss();


                        }else{

                            WarningPopUp warningPopUp = new WarningPopUp(getActivity() ,
                                    LanguageHelper.getInstance().getTranslatedWord("Should more than 5 chars !"));

                            warningPopUp.show();
                        }

                    }
                };
                general_text_request_dialog.setWidth(DimensionHelper.ScreenWidth(getActivity()));
                general_text_request_dialog.setTransformationMethod(PasswordTransformationMethod.getInstance());
                general_text_request_dialog.setButtonResource(R.drawable.zg_setting_common_button_layout_account);

                general_text_request_dialog.show();
            }
        });

        viewHolder.addView(5, PasswordEditText);




        SpaceView PhoneTitle = new SpaceView(getActivity(),
                LanguageHelper.getInstance().getTranslatedWord("Phone Number"),
                android.R.style.TextAppearance_DeviceDefault_Small,
                100);
        PhoneTitle.setPadding(20, 20, 20, 5);
        PhoneTitle.setFontTypeface(FontTypefaceHelper.getTypeface(getActivity() , FontTypefaceHelper.FontStyle.ProximaNova_Semibold_0));
        viewHolder.addView(6, PhoneTitle);


        // Building this row assigns the PhoneNumberTextView field, which is shared with Save and
        // the bind, unbind and SMS handlers.
        LinearLayout PhoneNumberBindingView = constructPhoneNumberBindingView(user_profile_data.getTelephone());

        PhoneNumberBindingView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        viewHolder.addView(7, PhoneNumberBindingView);




        SpaceView InformationTitle = new SpaceView(getActivity(),
                LanguageHelper.getInstance().getTranslatedWord("Personal Information"),
                android.R.style.TextAppearance_DeviceDefault_Small,
                100);
        InformationTitle.setPadding(20, 20, 20, 5);
        InformationTitle.setFontTypeface(FontTypefaceHelper.getTypeface(getActivity() , FontTypefaceHelper.FontStyle.ProximaNova_Semibold_0));
        viewHolder.addView(8, InformationTitle);


        // Pickers work with display strings. The option-data objects map the stored profile value
        // to its display form here, and Save maps the picked display value back with getValue.
        final Gender_Option_Data gender_option_data = new Gender_Option_Data();
        GenderPicker = new DataPicker(getActivity(),
                LanguageHelper.getInstance().getTranslatedWord("Gender") ,
                gender_option_data.getOptionDisplayList(),
                gender_option_data.get(user_profile_data.getGender()));
        GenderPicker.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        GenderPicker.setPadding(5, 5, 5, 5);
        viewHolder.addView(9, GenderPicker);

        // Starts from the stored year, month and day. Save reads each part back as a string.
        BirthdayPicker = new DatePicker(getActivity(),
                LanguageHelper.getInstance().getTranslatedWord("Birthday") ,
                user_profile_data.getBirthday_Year() ,
                user_profile_data.getBirthday_Month(),
                user_profile_data.getBirthday_Day());

        BirthdayPicker.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        BirthdayPicker.setPadding(5, 5, 5, 5);
        viewHolder.addView(10, BirthdayPicker);


        final Country_Option_Data country_option_data = new Country_Option_Data();
        // The country is handed to the picker as stored, without the get mapping used for gender,
        // income and children. Save still converts the picked value through getValue, which yields
        // an int here.
        CountryPicker = new DataPicker(getActivity(),
                LanguageHelper.getInstance().getTranslatedWord("Country") ,
                country_option_data.getOptionDisplayList(),
                user_profile_data.getCountry());
        CountryPicker.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        CountryPicker.setPadding(5, 5, 5, 5);
        viewHolder.addView(11, CountryPicker);



        Income_Option_Data income_option_data = new Income_Option_Data();
        IncomePicker = new DataPicker(getActivity(),
                LanguageHelper.getInstance().getTranslatedWord("Income") ,
                income_option_data.getOptionDisplayList(),
                income_option_data.get(user_profile_data.getIncome()));
        IncomePicker.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        IncomePicker.setPadding(5, 5, 5, 5);
        viewHolder.addView(12, IncomePicker);



        Children_Option_Data children_option_data = new Children_Option_Data();
        ChildrenPicker = new DataPicker(getActivity(),
                LanguageHelper.getInstance().getTranslatedWord("Children") ,
                children_option_data.getOptionDisplayList(),
                children_option_data.get(user_profile_data.getChildren()));
        ChildrenPicker.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        ChildrenPicker.setPadding(5, 5, 5, 5);
        viewHolder.addView(13, ChildrenPicker);


        AddressEditText = new MultiEntryEditText(getActivity() ,
                FrameColor,
                LanguageHelper.getInstance().getTranslatedWord("Address") ,
                LanguageHelper.getInstance().getTranslatedWord("Address line 1") ,
                LanguageHelper.getInstance().getTranslatedWord("Address line 2") ,
                LanguageHelper.getInstance().getTranslatedWord("Address line 3") ,
                LanguageHelper.getInstance().getTranslatedWord("Address line 4") ,
                user_profile_data.getAddress1() ,
                user_profile_data.getAddress2() ,
                user_profile_data.getAddress3() ,
                user_profile_data.getAddress4() ,
                false

        );


        AddressEditText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));


        AddressEditText.setHintNor();

        // Each listener opens an address dialog limited to 45 characters and writes its result
        // into its own line through setInput1 to setInput4. The other lines are left untouched.
        AddressEditText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            General_Text_Request_Dialog general_text_request_dialog = new General_Text_Request_Dialog(getActivity(),
                                                    LanguageHelper.getInstance().getTranslatedWord("Address"),
                                                    LanguageHelper.getInstance().getTranslatedWord("Confirm") , FrameColor
                                            ) {
                                                @Override
                                                public void setButtonOnClickBehaviour(General_Text_Request_Dialog dialog) {

                                                    AddressEditText.setInput1(dialog.getText());

                                                    dialog.dismiss();
                                                }
                                            };
                                            general_text_request_dialog.setMaxChar(45);
                                            general_text_request_dialog.setWidth(DimensionHelper.ScreenWidth(getActivity()));
                                            general_text_request_dialog.setButtonResource(R.drawable.zg_setting_common_button_layout_account);
                                            general_text_request_dialog.show();
                                        }
                                    },
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    General_Text_Request_Dialog general_text_request_dialog = new General_Text_Request_Dialog(getActivity(),
                            LanguageHelper.getInstance().getTranslatedWord("Address"),
                            LanguageHelper.getInstance().getTranslatedWord("Confirm") , FrameColor
                    ) {
                        @Override
                        public void setButtonOnClickBehaviour(General_Text_Request_Dialog dialog) {


                            AddressEditText.setInput2(dialog.getText());

                            dialog.dismiss();
                        }
                    };
                    general_text_request_dialog.setMaxChar(45);
                    general_text_request_dialog.setWidth(DimensionHelper.ScreenWidth(getActivity()));
                    general_text_request_dialog.setButtonResource(R.drawable.zg_setting_common_button_layout_account);

                    general_text_request_dialog.show();
                }
            },
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    General_Text_Request_Dialog general_text_request_dialog = new General_Text_Request_Dialog(getActivity(),
                            LanguageHelper.getInstance().getTranslatedWord("Address"),
                            LanguageHelper.getInstance().getTranslatedWord("Confirm") , FrameColor
                    ) {
                        @Override
                        public void setButtonOnClickBehaviour(General_Text_Request_Dialog dialog) {


                            AddressEditText.setInput3(dialog.getText());

                            dialog.dismiss();
                        }
                    };
                    general_text_request_dialog.setMaxChar(45);
                    general_text_request_dialog.setWidth(DimensionHelper.ScreenWidth(getActivity()));
                    general_text_request_dialog.setButtonResource(R.drawable.zg_setting_common_button_layout_account);

                    general_text_request_dialog.show();
                }
            },
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    General_Text_Request_Dialog general_text_request_dialog = new General_Text_Request_Dialog(getActivity(),
                            LanguageHelper.getInstance().getTranslatedWord("Address"),
                            LanguageHelper.getInstance().getTranslatedWord("Confirm") , FrameColor
                            ) {
                        @Override
                        public void setButtonOnClickBehaviour(General_Text_Request_Dialog dialog) {


                            AddressEditText.setInput4(dialog.getText());

                            dialog.dismiss();
                        }
                    };
                    general_text_request_dialog.setMaxChar(45);
                    general_text_request_dialog.setWidth(DimensionHelper.ScreenWidth(getActivity()));
                    general_text_request_dialog.setButtonResource(R.drawable.zg_setting_common_button_layout_account);

                    general_text_request_dialog.show();
                }
            }
            );
        // The row's own limit matches the 45 set on each address dialog.
        AddressEditText.setMaxChar(45);
        viewHolder.addView(14, AddressEditText);


        // Collects every editable row into one edit_profile request under key 63. The phone value
        // is whatever the bound-number text shows at the moment of the tap, and the e-mail is not
        // included.
        BaseButton SaveButton = new BaseButton(getActivity()) {
            @Override
            public int setBackgroundResource() {
                return R.drawable.zg_setting_common_button_layout_account;
            }

            @Override
            public void setOnClickBehavior(View view) {

                if (onFetchingDataNeededListener != null){
                    SparseArray<Serializable> requestHolder = new SparseArray<>();





                    Gender_Option_Data genderOptionData = new Gender_Option_Data();
                    // Converts the picker's display value back to its stored form; income and
                    // children below follow the same pattern.
                    String gender = genderOptionData.getValue(GenderPicker.getmValue());


                    String BDay = BirthdayPicker.getDay();
                    String BMonth = BirthdayPicker.getMonth();
                    String BYear = BirthdayPicker.getYear();



                    Country_Option_Data country_option_data = new Country_Option_Data();
                    int country = country_option_data.getValue(CountryPicker.getmValue());

                    Income_Option_Data income_option_data = new Income_Option_Data();
                    String income = income_option_data.getValue(IncomePicker.getmValue());

                    Children_Option_Data children_option_data = new Children_Option_Data();
                    String children = children_option_data.getValue(ChildrenPicker.getmValue());

                    // htmlEncode escapes <, >, &, and quotes, so an entry like A&B is sent as
                    // A&amp;B. The blogger name gets the same treatment; the password does not.
                    String address1 = TextUtils.htmlEncode(AddressEditText.getInput1());
                    String address2 = TextUtils.htmlEncode(AddressEditText.getInput2());
                    String address3 = TextUtils.htmlEncode(AddressEditText.getInput3());
                    String address4 = TextUtils.htmlEncode(AddressEditText.getInput4());

                    String phone = PhoneNumberTextView.getText().toString();


                    // Holds either the stored password or an MD5 set by the password dialog. The
                    // same value fills both new-password slots, and the stored password is sent as
                    // the current one.
                    String newPassword = PasswordEditText.getInput();
                    String blogName = TextUtils.htmlEncode(BlogNameEditText.getInput());

                    requestHolder.put(
                            63 ,
                            new edit_profile.Data(
                                    "",
                                    gender ,
                                    BDay ,
                                    BMonth,
                                    BYear,
                                    country,
                                    income,
                                    children,
                                    address1,
                                    address2,
                                    address3,
                                    address4,
                                    phone,
                                    UserInfoHelper.GetUserID(getActivity()),
                                    UserInfoHelper.GetPassword(getActivity()),
                                    newPassword,
                                    newPassword,
                                    blogName
                                    )
                    );

                    onFetchingDataNeededListener.OnFetchingDataNeeded(requestHolder , false  , "");
                }
            }
        };
        SaveButton.setText(LanguageHelper.getInstance().getTranslatedWord("Save"));
        SaveButton.setTextColor(Color.WHITE);
        SaveButton.setPadding(10,10,10,10);
        viewHolder.addView(15, SaveButton);

    }

    /**
     * Builds the tappable phone row and assigns PhoneNumberTextView as a side effect. Calling it
     * again points that field at the new text view, and the older row stops being updated.
     */
    public LinearLayout constructPhoneNumberBindingView(String tel) {
        LinearLayout container = new LinearLayout(getActivity());
        container.setBackgroundColor(Color.WHITE);

        PhoneNumberTextView = new TextView(getActivity());
        LinearLayout.LayoutParams textViewLayOut = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        textViewLayOut.gravity = Gravity.CENTER;
        PhoneNumberTextView.setLayoutParams(textViewLayOut);
        PhoneNumberTextView.setText(tel);
        PhoneNumberTextView.setPadding(10, 10, 10, 10);
        PhoneNumberTextView.setTypeface(FontTypefaceHelper.getTypeface(getActivity(), FontTypefaceHelper.FontStyle.ProximaNova_Extrabold_0));
        PhoneNumberTextView.setGravity(Gravity.CENTER);
        container.addView(PhoneNumberTextView);

        // The popup gets the number currently shown, not the tel passed in. After a bind or
        // unbind, the next tap therefore opens the form that matches the new state.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cellPhoneNumberBindingPopup(getActivity(), PhoneNumberTextView.getText().toString());
            }
        });

        return container;
    }

    /**
     * Opens a popup in one of two forms. A non-empty phoneNumber is shown with an Unbind button; a
     * null or empty one gets an entry field with a Bind button. The dialog is stored in the field
     * so the reply handlers can dismiss it, and each call replaces the previous reference.
     */
    private void cellPhoneNumberBindingPopup(Context context, String phoneNumber){
        CellphoneBindingAndUnbindingDialog = new Dialog(context, R.style.ProFilePicSlideAnim);

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(50, 50, 50, 50);

        container.setBackgroundResource(R.drawable.zg_setting_rounded_padding);


        if (phoneNumber != null && !phoneNumber.isEmpty()) {
            TextView textView = new TextView(context);

            textView.setText(phoneNumber);
            LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            textViewLayoutParams.bottomMargin = 20;
            textView.setLayoutParams(textViewLayoutParams);
            textView.setTextAppearance(context, android.R.style.TextAppearance_Holo_Medium);
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            textView.setBackgroundColor(Color.WHITE);
            Button button = new Button(context);
            button.setText(LanguageHelper.getInstance().getTranslatedWord("Unbind"));
            button.setBackgroundResource(R.drawable.zg_setting_common_button_layout_account);
            button.setTextAppearance(context, android.R.style.TextAppearance_Holo_Small);
            button.setTextColor(Color.WHITE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unbind sends the shown number under key 60 with the stored id and password.
                    // The popup stays open until handleUnbindCallBack reports success.
                    if (onFetchingDataNeededListener != null){


                        SparseArray<Serializable> Request = new SparseArray<>();



                        USER_CELLPHONE_UNBINDING.Data USER_CELLPHONE_UNBINDING1 = new USER_CELLPHONE_UNBINDING.Data(
                                UserInfoHelper.GetUserID(getActivity()),
                                UserInfoHelper.GetPassword(getActivity()),
                                phoneNumber
                        );


                        Request.put(
                                60,
                                USER_CELLPHONE_UNBINDING1
                        );

                        onFetchingDataNeededListener.OnFetchingDataNeeded(Request , false , "");
                    }
                }
            });
            container.addView(textView);
            container.addView(button);
        } else {
            TextView HintsView = new TextView(context);
            HintsView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            HintsView.setText(LanguageHelper.getInstance().getTranslatedWord("Please Enter Your Phone Number !"));
            HintsView.setBackgroundColor(Color.WHITE);
            final EditText editText = new EditText(context);
            LinearLayout.LayoutParams editTextLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            editTextLayoutParams.bottomMargin = 20;
            editText.setLayoutParams(editTextLayoutParams);
            editText.setTextAppearance(context, android.R.style.TextAppearance_Holo_Medium);
            editText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            editText.setBackgroundColor(Color.WHITE);
            Button button = new Button(context);
            button.setText(LanguageHelper.getInstance().getTranslatedWord("Bind"));
            button.setTextAppearance(context, android.R.style.TextAppearance_Holo_Small);
            button.setTextColor(Color.WHITE);

            button.setBackgroundResource(R.drawable.zg_setting_common_button_layout_account);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onFetchingDataNeededListener != null){

                        SparseArray<Serializable> Request = new SparseArray<>();

                        // Saved before sending so the bind and SMS reply handlers can show this
                        // number. The same text goes out under key 61 with the stored id and
                        // password.
                        phoneToBind = editText.getText().toString();

                        USER_CELLPHONE_BINDING.Data USER_CELLPHONE_BINDING1 = new USER_CELLPHONE_BINDING.Data(
                                UserInfoHelper.GetUserID(getActivity()),
                                UserInfoHelper.GetPassword(getActivity()),
                                editText.getText().toString()
                        );


                        Request.put(
                                61,
                                USER_CELLPHONE_BINDING1
                        );

                        onFetchingDataNeededListener.OnFetchingDataNeeded(Request , false , "");
                    }
                }
            });

            container.addView(HintsView);
            container.addView(editText);
            container.addView(button);


        }

        // The content is set before show, so the dialog opens with the built form.
        CellphoneBindingAndUnbindingDialog.setContentView(container);
        CellphoneBindingAndUnbindingDialog.show();
    }

    /**
     * On success, closes the popup and clears the shown number, so the next tap on the row opens
     * the bind form. On failure the popup stays open and a warning is shown on top of it.
     */
    public void handleUnbindCallBack(User_Cellphone_Unbind_Return_Data data){
        if (data.isSuccess()){
            if (CellphoneBindingAndUnbindingDialog.isShowing())
                CellphoneBindingAndUnbindingDialog.dismiss();

            PhoneNumberTextView.setText("");
        }else{

            WarningPopUp warningPopUp = new WarningPopUp(getActivity() , LanguageHelper.getInstance().getTranslatedWord("Unbind fails !"));
            warningPopUp.show();
        }

    }

    /**
     * On success the popup is dismissed, and the next step depends on phoneToBind and
     * data.isThreeP(). With a number and isThreeP true, a dialog asks for the SMS code. With a
     * number and false, the number is shown at once. Without a number, a warning is shown.
     */
    public void handleBindingCallBack(User_Cellphone_Bind_Return_Data data){
        if (data.isSuccess()){
            if (CellphoneBindingAndUnbindingDialog.isShowing())
                CellphoneBindingAndUnbindingDialog.dismiss();



            if (phoneToBind !=null && !phoneToBind.isEmpty()){

                if (data.isThreeP()){
                    // the number still needs SMS code verification
                    General_Text_Request_Dialog general_text_request_dialog = new General_Text_Request_Dialog(getActivity(),
                            "Please Enter the SMS code to Verify!",
                            "Confirm" , FrameColor
                    ) {
                        @Override
                        public void setButtonOnClickBehaviour(General_Text_Request_Dialog dialog) {

                            if (onFetchingDataNeededListener != null){

                                SparseArray<Serializable> Request = new SparseArray<>();



                                // Sends the saved phoneToBind and the typed code under key 62.
                                // handle3HKSMSCallBack shows the number only when that reply
                                // reports success.
                                GET_3HK_SMS_CODE_VERIFY.Data GET_3HK_SMS_CODE_VERIFY1 = new GET_3HK_SMS_CODE_VERIFY.Data(
                                        UserInfoHelper.GetUserID(getActivity()),
                                        UserInfoHelper.GetPassword(getActivity()),
                                        phoneToBind,
                                        dialog.getText()

                                );


                                Request.put(
                                        62,
                                        GET_3HK_SMS_CODE_VERIFY1
                                );

                                onFetchingDataNeededListener.OnFetchingDataNeeded(Request , false , "");
                            }

                            // The code dialog closes even when no listener is attached and nothing
                            // was sent.
                            dialog.dismiss();
                        }
                    };
                    general_text_request_dialog.setMaxChar(45);
                    general_text_request_dialog.setWidth(DimensionHelper.ScreenWidth(getActivity()));
                    general_text_request_dialog.setButtonResource(R.drawable.zg_setting_common_button_layout_account);
                    general_text_request_dialog.show();
                }else{
                    //Directly Set the tV

                    PhoneNumberTextView.setText(phoneToBind);
                }
            }else{

                WarningPopUp warningPopUp = new WarningPopUp(getActivity() , LanguageHelper.getInstance().getTranslatedWord("Server fail return data !"));
                warningPopUp.show();
            }

        }else{

            WarningPopUp warningPopUp = new WarningPopUp(getActivity() , LanguageHelper.getInstance().getTranslatedWord("Bind fails !"));
            warningPopUp.show();

        }
    }

    /**
     * Final step of the SMS path. On success the saved phoneToBind becomes the shown number; on
     * failure, or when no number was saved, the row keeps its old text and a warning is shown.
     */
    public void handle3HKSMSCallBack(Get_3HK_SMScode_Verify_Return_Data data){
        if (data.isSuccess()) {
            if (phoneToBind !=null && !phoneToBind.isEmpty()){
                PhoneNumberTextView.setText(phoneToBind);
            }else{
                WarningPopUp warningPopUp = new WarningPopUp(getActivity() , LanguageHelper.getInstance().getTranslatedWord("Server fail return data , please retry"));
                warningPopUp.show();
            }
        }else{
            WarningPopUp warningPopUp = new WarningPopUp(getActivity() , LanguageHelper.getInstance().getTranslatedWord("Bind fails !"));
            warningPopUp.show();

        }
    }

    /**
     * Success closes the whole host activity through getActivity().finish(). Failure keeps the
     * screen, with its edits, and shows a warning.
     */
    public void handleEditProfile(Edit_Profile_Return_Data edit_profile_return_data){
        if (edit_profile_return_data.isSuccess()){

            getActivity().finish();

        }else{
            WarningPopUp warningPopUp = new WarningPopUp(getActivity() ,  LanguageHelper.getInstance().getTranslatedWord("Profile update fails !"));
            warningPopUp.show();
        }
    }





    /**
     * Drops the temp file before checking the result, so it is cleared on failure too. On success
     * the view at key 0 is checked and, when it is the header, given the returned path; if key 0
     * holds anything else, nothing changes.
     */
    public void UpdateProfileAvatar(Update_Profile_Avatar_CallBack_Data update_profile_avatar_callBack_data){
        if(tempFileStorage != null) {
            tempFileStorage.deleteOnExit();
            tempFileStorage = null;
        }

        if (update_profile_avatar_callBack_data.isSuccess()){
            //The Avatar in the listing is the #0 position
            View view = viewHolder.getView(0);
            if (view instanceof AccountHeader2){

                AccountHeader2 header2 = (AccountHeader2)view;
                header2.updateAvatar(update_profile_avatar_callBack_data.getReturn_path());

            }
        }


    }

}
