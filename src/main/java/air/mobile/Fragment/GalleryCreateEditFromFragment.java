/*
 * A form for creating or editing one gallery photo. It reads a frame color and an optional
 * Recipe_Detail_Data from its arguments, fills the inflated layout with translated labels, and
 * passes the photo, save and delete taps to the host through OnButtonListener. When an item is
 * being edited, its present photo is loaded from the item's path without blocking, written to a
 * file, shown in the image view and handed to the host through OnLoad. The host reads the entered
 * title through getTitle and the edited item through getData. Every event is dropped when no
 * listener is set at the moment it fires.
 */
package air.mobile.Fragment;

import air.R;
import air.dispatcher.DataHolder.Recipe_Detail_Set_Data.Recipe_Detail_Data;
import air.functional_class.ComponentManager;
import air.functional_class.LanguageHelper;
import air.mobile.component.WarningPopUp;
import air.mobile.source_class.DataCallListeningFragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.Serializable;

/**
 * Display the form of a gallery photo
 * It contains the following fields
 * 1. Photo - PhotoImage (its file is kept by the activity)
 * 2. Title - TitleContent : String
 * 3. Footer :
 *      3.1 Save
 *      3.2 Delete (editing only)
 */
public class GalleryCreateEditFromFragment extends DataCallListeningFragment {

    //region "Static"
    public final static String ARGUMENTS_TAG_CONTAINER_VIEW_DATA = "GalleryCreateEditFromViewData";
    public final static String ARGUMENTS_TAG_CONTAINER_VIEW_COLOR = "GalleryCreateEditFromFragmentFrameColor";

    /**
     * @param detail_data : the gallery item to edit, null to create one
     */
    public static GalleryCreateEditFromFragment getInstance(Serializable detail_data, int FrameColor) {

        // detail_data may be null. onCreateView treats the form as an edit only when this value is
        // a Recipe_Detail_Data.
        GalleryCreateEditFromFragment galleryCreateEditFromFragment = new GalleryCreateEditFromFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA, detail_data);
        arguments.putInt(ARGUMENTS_TAG_CONTAINER_VIEW_COLOR, FrameColor);
        galleryCreateEditFromFragment.setArguments(arguments);

        return galleryCreateEditFromFragment;
    }
    //endregion

    //region "Attributes"
    private ViewGroup ContainerView = null;
    /**
     * Read from the arguments in onCreateView, defaulting to 0 when absent, and passed on to pick
     * the save button background.
     */
    private int FrameColor;
    /**
     * Stays null in create mode. It decides whether the title is prefilled, whether the delete
     * button shows and whether the present photo is loaded.
     */
    private Recipe_Detail_Data data = null;
    //endregion

    //region "Interface"

    /**
     * Interface to handle button clicked events
     */
    public interface OnButtonListener {
        /**
         * Called only after the save tap finds a non-empty title.
         */
        void OnSave(GalleryCreateEditFromFragment fragment);

        /**
         * The delete button is hidden in create mode, so this fires only while editing.
         */
        void OnDelete(GalleryCreateEditFromFragment fragment);

        /**
         * Fired by a tap on the photo header holder.
         */
        void OnPhoto(GalleryCreateEditFromFragment fragment);

        /**
         * Fired once the present photo has been saved to a file, so the host can keep that file as
         * the photo to send.
         */
        void OnLoad(GalleryCreateEditFromFragment fragment, File savedPhoto);
    }

    /**
     * Every call site checks this for null, so events before setOnButtonListener are lost.
     */
    protected OnButtonListener onButtonListener;

    public void setOnButtonListener(OnButtonListener onButtonListener) {
        this.onButtonListener = onButtonListener;
    }
    //endregion

    //region "Loading mechanism"

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {

        //@ Check Activity
        final Activity context = getActivity();
        // Without an activity the parent's view is returned and nothing is initialised.
        // ContainerView stays null, so getTitle returns "" and renewPhotoImage does nothing.
        if (context == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        //@ Get frame color
        FrameColor = getArguments().getInt(ARGUMENTS_TAG_CONTAINER_VIEW_COLOR, 0);

        //@ The item to edit, or none when creating
        Serializable serializableData = getArguments().getSerializable(ARGUMENTS_TAG_CONTAINER_VIEW_DATA);
        // Any other type, null included, leaves data null and the form in create mode.
        if (serializableData instanceof Recipe_Detail_Data) {
            data = (Recipe_Detail_Data) serializableData;
        }

        // attachToRoot is false because the returned view is attached by the fragment machinery,
        // not by this call.
        ContainerView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.gallery_create_edit_from_fragment,
                container, false);
        // data must already be set here, because initFieldData uses it to prefill the title and
        // hide the delete button.
        initFieldData(context, ContainerView);
        initFieldBehaviour(ContainerView);

        //@ Editing : the present photo becomes the photo file to send
        if (data != null) {
            // The load is asynchronous, so the callback may arrive after the fragment has lost its
            // activity; hence the getActivity check inside.
            ImageLoader.getInstance().loadImage(data.getPath(),
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);

                            //@ Check loaded photo and Activity
                            if (loadedImage != null && getActivity() != null) {

                                //@ Convert bitmap to file and update the photo view
                                File file = ComponentManager.BitmapToFile(getActivity(), loadedImage);
                                // A null file means the conversion failed; then nothing is shown
                                // and OnLoad is not fired.
                                if (file != null) {
                                    // The view shows the saved file rather than the original path,
                                    // so the preview matches the file reported to the host.
                                    renewPhotoImage(Uri.fromFile(file));
                                    if (onButtonListener != null) {
                                        onButtonListener.OnLoad(GalleryCreateEditFromFragment.this, file);
                                    }
                                }
                            }
                        }
                    });
        }

        return ContainerView;
    }
    //endregion

    //region "Field initialization"

    private void initFieldData(Activity activity, View view) {

        //@ Photo hint
        TextView upload_photo_title = (TextView) view.findViewById(R.id.upload_photo_title);
        // Each lookup is null-checked, so a layout without a given id simply skips that field.
        if (upload_photo_title != null) {
            upload_photo_title.setText(LanguageHelper.getInstance().getTranslatedWord("Upload Photo"));
        }

        //@ Title
        TextView title = (TextView) view.findViewById(R.id.title);
        if (title != null) {
            title.setText(LanguageHelper.getInstance().getTranslatedWord("Title"));
        }

        //@ Title content
        TextView TitleContent = (TextView) view.findViewById(R.id.TitleContent);
        if (TitleContent != null) {
            TitleContent.setHint(LanguageHelper.getInstance().getTranslatedWord("Please enter title"));
            if (data != null) {
                // In edit mode the text box starts with the item's title; the hint shows only when
                // it is empty.
                TitleContent.setText(data.getTitle());
            }
        }

        //@ Save
        Button save_button = (Button) view.findViewById(R.id.save_button);
        if (save_button != null) {
            // The background resource comes from the frame color read earlier, so FrameColor must
            // be set before this runs.
            save_button.setBackgroundResource(
                    ComponentManager.getButtonBackGroundWithFrameColor(activity, FrameColor));
            save_button.setText(LanguageHelper.getInstance().getTranslatedWord("Save"));
        }

        //@ Delete , only for a present item
        Button delete_button = (Button) view.findViewById(R.id.delete_button);
        if (delete_button != null) {
            delete_button.setText(LanguageHelper.getInstance().getTranslatedWord("Delete"));
            // Create mode has nothing to delete, so the button is removed from layout with GONE.
            if (data == null) {
                delete_button.setVisibility(View.GONE);
            }
        }
    }

    private void initFieldBehaviour(View view) {

        //@ Photo
        RelativeLayout HeaderImageHolder = (RelativeLayout) view.findViewById(R.id.HeaderImageHolder);
        if (HeaderImageHolder != null) {
            HeaderImageHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onButtonListener != null) {
                        onButtonListener.OnPhoto(GalleryCreateEditFromFragment.this);
                    }
                }
            });
        }

        //@ Save
        Button save_button = (Button) view.findViewById(R.id.save_button);
        if (save_button != null) {
            save_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //@ Check context
                    Context context = getActivity();
                    // A tap is ignored entirely when the activity or the listener is missing; no
                    // warning is shown either.
                    if (context != null && onButtonListener != null) {

                        //@ A title is needed
                        if (getTitle().length() <= 0) {
                            WarningPopUp warningPopUp = new WarningPopUp(context,
                                    LanguageHelper.getInstance().getTranslatedWord("Please enter title"));
                            warningPopUp.show();
                        } else {
                            onButtonListener.OnSave(GalleryCreateEditFromFragment.this);
                        }
                    }
                }
            });
        }

        //@ Delete
        Button delete_button = (Button) view.findViewById(R.id.delete_button);
        if (delete_button != null) {
            delete_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No confirmation is asked here; the host decides what OnDelete does.
                    if (getActivity() != null && onButtonListener != null) {
                        onButtonListener.OnDelete(GalleryCreateEditFromFragment.this);
                    }
                }
            });
        }
    }
    //endregion

    //region "Update view"

    /*
    * @ Update the photo image
    */
    private void renewPhotoImage(Uri uri) {
        // ContainerView is null before onCreateView has run, or when it returned early without an
        // activity.
        if (ContainerView != null) {
            ImageView imageView = (ImageView) ContainerView.findViewById(R.id.PhotoImage);
            if (imageView != null) {
                imageView.setImageURI(uri);
            }
        }
    }
    //endregion

    //region "getter"

    /**
     * @return the gallery item being edited, null when creating
     */
    public Recipe_Detail_Data getData() {
        // Returns the same object taken from the arguments; null means create mode.
        return data;
    }

    public String getTitle() {
        // The text is read at call time, so it reflects what the user has typed so far.
        if (ContainerView != null) {
            TextView TitleContent = (TextView) ContainerView.findViewById(R.id.TitleContent);
            if (TitleContent != null) {
                return TitleContent.getText().toString();
            }
        }
        // Returned when the view or the text field does not exist; the save check treats it as a
        // missing title.
        return "";
    }
    //endregion
}
