/*
 * Runs a form screen that creates, edits or deletes one gallery photo entry on the server. The
 * mode is chosen in onCreate: edit when the intent carries a Recipe_Detail_Data, create otherwise,
 * and that data is handed to the GalleryCreateEditFromFragment, which reports its button presses
 * back through OnSave, OnDelete, OnPhoto and OnLoad. A photo picked through the inherited
 * camera/gallery handling, or supplied by the fragment, is kept in tempFileStorage until OnSave
 * uploads it with the title. Every request goes out under tag 75, and OnDataReceive turns the
 * reply into a success or error popup. Auth info enables the save button or forces a login dialog.
 */
package air.mobile.activity.sub_activity;

import air.R;
import air.database.UserInfoHelper;
import air.dispatcher.DataHolder.Login_Data;
import air.dispatcher.DataHolder.Recipe_Detail_Set_Data.Recipe_Detail_Data;
import air.functional_class.DebugHelper;
import air.functional_class.LanguageHelper;
import air.mobile.Fragment.GalleryCreateEditFromFragment;
import air.mobile.GeneralHelper.ActionBarHelper;
import air.mobile.GeneralHelper.ActivityHelper;
import air.mobile.GeneralHelper.FragmentHelper;
import air.mobile.component.CompulsoryDialog;
import air.mobile.component.WarningPopUp;
import air.mobile.source_class.DataCallListeningFragment;
import air.mobile.source_class.ServiceBoundActivityWithCameraGalleryHandling;
import air.server_request_callable.post.handle_gallery;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

public class GalleryCreateEditFromActivity extends ServiceBoundActivityWithCameraGalleryHandling implements DataCallListeningFragment.OnFetchingDataNeededListener , GalleryCreateEditFromFragment.OnButtonListener{
    /**
     * Mode strings matched by the switch in onCreate to pick the action bar title.
     */
    private static class ThisType{
        public static final String CreateType = "create_gallery";
        public static final String EditType = "edit_gallery";
    }
    private String type;
    private int FrameColor;
    /**
     * Photo to upload; null until a picture is created or the fragment reports one, and OnSave
     * sends nothing while it is null.
     */
    private File tempFileStorage = null;

    private void setTempFileStorage(File tempFileStorage){
        this.tempFileStorage = tempFileStorage;
    }

    public static final String ARGUMENTS_TAG_CONTAINER_VIEW_DATA = "GalleryCreateEditFromViewData";
    public static final String ARGUMENTS_TAG_CONTAINER_VIEW_COLOR = "GalleryCreateEditFromActivityFrameColor";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The extra may be missing or of any Serializable type; only Recipe_Detail_Data selects
        // edit mode, so a missing extra means create. The same value goes to the fragment in both
        // modes.
        Serializable Data = getIntent().getSerializableExtra(ARGUMENTS_TAG_CONTAINER_VIEW_DATA);
        if(Data instanceof Recipe_Detail_Data){
            type = ThisType.EditType;
        }else{
            type = ThisType.CreateType;
        }

        // Falls back to 0 when the extra is absent; SetMainFrameColor returns this value.
        FrameColor = getIntent().getIntExtra(ARGUMENTS_TAG_CONTAINER_VIEW_COLOR,0);

        switch (type){
            case ThisType.CreateType:
                ActionBarHelper.getGeneralInnerPageActionBar(this,FrameColor, LanguageHelper.getInstance().getTranslatedWord("Create Gallery"), new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                break;
            case ThisType.EditType:
                ActionBarHelper.getGeneralInnerPageActionBar(this,FrameColor, LanguageHelper.getInstance().getTranslatedWord("Edit Gallery"), new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                break;
            default:
                finish();
                break;
        }

        // This activity serves as both the data-fetching listener and the button listener of the
        // form.
        Fragment fragment = FragmentHelper.GetGalleryCreateEditFromFragment(FrameColor,Data,this,this);
        if(fragment == null){
            finish();
        }
        TransitToFragment(fragment,null);
    }

    @Override
    public SparseArray<Serializable> PrepareAPICall() {
        return null;
    }

    @Override
    public boolean OnDataReceive(HashMap respond, String ResponseURLTag, int UpdateScannerTag) {
        // The base class handles the response before the tag-specific popup logic runs.
        super.OnDataReceive(respond, ResponseURLTag, UpdateScannerTag);
        switch (UpdateScannerTag){
            // OnSave and OnDelete both send tag 75, so create, edit and delete replies all land
            // here.
            case 75:
                try{
                    // Success needs a "data" map whose "status" is the string "OK"; for example
                    // {"data":{"status":"OK"}} shows the upload message, and the break then leaves
                    // the switch before the error popup. Any other shape falls through to the
                    // server error popup.
                    if(respond.containsKey("data") && respond.get("data") instanceof HashMap){
                        HashMap hashMap = (HashMap)respond.get("data");
                        if(hashMap.containsKey("status") && hashMap.get("status") instanceof String && ((String)hashMap.get("status")).equals("OK")){
                            WarningPopUp warningPopUp = new WarningPopUp(this, LanguageHelper.getInstance().getTranslatedWord("Your photo has been uploaded !"));
                            warningPopUp.show();
                            break;
                        }
                    }
                    WarningPopUp warningPopUp = new WarningPopUp(this, LanguageHelper.getInstance().getTranslatedWord("Error : Server connection error !"));
                    warningPopUp.show();
                }catch (Exception ex){
                    DebugHelper.PrintErrorMessage("GalleryCreateEditFromActivity => OnDataReceive : " + ex.getMessage());
                    WarningPopUp warningPopUp = new WarningPopUp(this, LanguageHelper.getInstance().getTranslatedWord("Error found during file upload"));
                    warningPopUp.show();
                }
                break;
            default:
                break;
        }
        // The result is false whatever the reply held.
        return false;
    }

    @Override
    public void OnBottomBarLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

    }

    @Override
    public int SetMainFrameColor() {
        return FrameColor;
    }

    @Override
    public void OnAuthInfoReceive(Login_Data result, boolean IsLoginActive, String PremiumType, boolean HasAccessToPremiumFeature) {
        // The button is looked up in the current layout and may be missing, hence the null check;
        // with login active but no button, nothing changes.
        Button save_button = (Button)findViewById(R.id.save_button);
        if(IsLoginActive && save_button != null){
            save_button.setEnabled(true);
        }else if(!IsLoginActive){
            // The dialog's confirm button dismisses it and opens the account screen.
            ShowCompulsoryDialog("Login_in_request" , LanguageHelper.getInstance().getTranslatedWord("Please login first !") , LanguageHelper.getInstance().getTranslatedWord("Confirm") , new CompulsoryDialog.OnButtonClickListener() {
                @Override
                public void onButtonClick(CompulsoryDialog dialog) {
                    dialog.dismiss();
                    ActivityHelper.StartControllerAccount(GalleryCreateEditFromActivity.this);
                }
            });
        }
    }

    @Override
    public void OnFetchingDataNeeded(SparseArray<Serializable> prepare_package, boolean CallViaBackgroundScannerThread, Object ExtraInfo) {

    }

    @Override
    public void OnDataServiceDestroy() {

    }

    @Override
    public void OnBannerAdLoadCompleted() {

    }

    @Override
    public void OnServiceConnected() {

    }

    @Override
    public void OnImageFileCreatedSuccess(Uri Data) {
        // The Uri's path becomes the upload file, and the same Uri is shown in PhotoImage when
        // that view exists.
        setTempFileStorage(new File(Data.getPath()));
        ImageView PhotoImage = (ImageView)findViewById(R.id.PhotoImage);
        if(PhotoImage != null){
            PhotoImage.setImageURI(Data);
        }
    }

    @Override
    public void OnImageFileCreatedFail() {

    }

    @Override
    public void OnSave(GalleryCreateEditFromFragment bundle) {
        if(tempFileStorage != null){
            Recipe_Detail_Data data = bundle.getData();
            // No existing data means create, with id -1; otherwise it is an edit of that entry's
            // recipe id. User id, password, title and the photo file travel in the same request.
            CallDataDownloadService( 75 , new handle_gallery.Data(data == null ? handle_gallery.Type.create : handle_gallery.Type.edit , "" , bundle.getTitle() , (data == null ? -1 : data.getRecipe_id()) , UserInfoHelper.GetUserID(this) , UserInfoHelper.GetPassword(this) , tempFileStorage));
        }else{
            WarningPopUp warningPopUp = new WarningPopUp(this, LanguageHelper.getInstance().getTranslatedWord("Please choose your photo"));
            warningPopUp.show();
        }
    }

    @Override
    public void OnDelete(GalleryCreateEditFromFragment bundle) {
        Recipe_Detail_Data data = bundle.getData();
        // Only edit mode has a server entry to delete, and it is sent with no file; in create mode
        // the screen simply closes.
        if(data != null){
            CallDataDownloadService( 75 , new handle_gallery.Data(handle_gallery.Type.delete , "" , "" , data.getRecipe_id() , UserInfoHelper.GetUserID(this) , UserInfoHelper.GetPassword(this) , null));
        }else{
            finish();
        }
    }

    @Override
    public void OnPhoto(GalleryCreateEditFromFragment bundle) {
        // The picker's result comes back through OnImageFileCreatedSuccess or
        // OnImageFileCreatedFail.
        showPhotoPickChoiceDialog();
    }

    @Override
    public void OnLoad(GalleryCreateEditFromFragment bundle , File savedPhoto) {
        // A photo supplied by the fragment lets OnSave proceed without a new pick.
        setTempFileStorage(savedPhoto);
    }


}
