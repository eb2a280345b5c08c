/*
 * Modal dialog for entering or editing one recipe step: a title, a description and an image. These
 * three values live in static fields shared by every instance. Text watchers write into them,
 * show() copies them back into the widgets, and the confirm button reads them to build a
 * StepBoxData. Callers reset or seed the fields with init or initWithData, which also replace the
 * stored instance, then fetch it with getInstance and call show(boolean, int). The image arrives
 * only through setImageUri or initWithData.
 */
package air.mobile.component.RecipeCreateEditFrom;

import air.R;
import air.functional_class.ComponentManager;
import air.functional_class.DimensionHelper;
import air.functional_class.LanguageHelper;
import air.mobile.component.WarningPopUp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

public class StepBoxDetailRequestDialog extends Dialog {

    /**
     * Weak, so the static instance does not keep the context alive. The confirm handler and
     * onCreate return early once the context has been cleared.
     */
    private WeakReference<Context> contextWeakReference;
    private boolean isConfirmed = false;

    /**
     * The single stored instance: init and initWithData replace it, and getInstance creates it if
     * none exists.
     */
    private static StepBoxDetailRequestDialog instance;
    /**
     * Static, so the values survive dismissal and carry into the next instance until init resets
     * them.
     */
    private static String title = "";
    private static String description = "";
    private static Uri image_uri = null;

    /* Listeners */
    private OnImageClickedListener onImageClickedListener;
    private OnConfirmListener onConfirmListener;
    private OnDeleteListener onDeleteListener;

    public interface OnConfirmListener{
        public void OnConfirm(StepBoxData stepBoxData);
    }

    public interface OnImageClickedListener{
        public void OnImageClicked(StepBoxDetailRequestDialog dialog);
    }

    public interface OnDeleteListener {
        public void OnDelete();
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener){
        this.onConfirmListener = onConfirmListener;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener){
        this.onDeleteListener = onDeleteListener;
    }


    public void setOnImageClickedListener(OnImageClickedListener onImageClickedListener){
        this.onImageClickedListener = onImageClickedListener;
    }

    /**
     *
     * Constructor of this class. This dialog will get view and elements initialized and listeners
     * set automatically after this constructor, while all data is initialized via init.
     *
     *
     */
    private StepBoxDetailRequestDialog(Context context){
        super(context, R.style.DialogWithSlideAnim);
        // Back presses and outside taps cannot close the dialog; only the confirm, cancel or
        // delete buttons dismiss it.
        setCancelable(false);


        contextWeakReference = new WeakReference<Context>(context);

        setContentView(R.layout.recipe_step_box_dialog);


        EditText step_title_text = (EditText)this.findViewById(R.id.step_title_text);
        if (step_title_text != null){
            step_title_text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each edit writes straight into the static field, so getTitle and
                    // getDescription reflect the current text.
                    title = s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }


        EditText step_description_text = (EditText)this.findViewById(R.id.step_description_text);
        if (step_description_text != null){
            step_description_text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    description = s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }


        RelativeLayout imageView = (RelativeLayout) this.findViewById(R.id.ImageHolder);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onImageClickedListener != null){
                    onImageClickedListener.OnImageClicked(StepBoxDetailRequestDialog.this);
                }
            }
        });


        Button confirm_button = (Button) this.findViewById(R.id.confirm_button);
        if (confirm_button != null) {

            confirm_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (contextWeakReference == null || contextWeakReference.get() == null){
                        return;
                    }

                    // The title may be empty, but a non-empty description and an image URI with a
                    // non-empty path are both required. With no confirm listener, the dialog still
                    // dismisses without passing the data anywhere.
                    if (!description.isEmpty()
                            && image_uri != null
                            && !image_uri.getPath().isEmpty()) {
                        if (onConfirmListener != null) {

                            StepBoxData stepBoxData = new StepBoxData(
                                    image_uri, title, description);
                            onConfirmListener.OnConfirm(stepBoxData);
                        }
                        dismiss();
                    }else if (contextWeakReference != null
                            && contextWeakReference.get() != null){
                        Context context = contextWeakReference.get();
                        // Only one warning appears, and the description is checked first, so with
                        // both missing the user sees only the description warning.
                        if (description.isEmpty()) {
                            WarningPopUp warningPopUp =
                                    new WarningPopUp(context,
                                            LanguageHelper.getInstance().getTranslatedWord(
                                                    "Please fill in description !"));
                            warningPopUp.show();
                        }else if (image_uri == null
                                || image_uri.getPath().isEmpty()) {
                            WarningPopUp warningPopUp =
                                    new WarningPopUp(context,
                                            LanguageHelper.getInstance().getTranslatedWord(
                                                    "No Image found !"));
                            warningPopUp.show();
                        }
                    }
                }
            });
        }

        Button cancel_button = (Button) this.findViewById(R.id.cancel_button);
        if (cancel_button != null) {
            cancel_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

    }


    /**
     * (Re) Init the instance as a "New Instance", with new data with null components.
     *
     */
    public static void init(Context context){
        // Clears all three static fields before constructing, so the new instance's show()
        // displays empty fields and no image.
        title = "";
        description = "";
        image_uri = null;

        instance = new StepBoxDetailRequestDialog(context);
    }


    /**
     * (Re) Init the instance as a "Editing Instance", with data feeding in.
     *
     */
    public static void initWithData(Context context, Uri image_uri, String title, String description){
        StepBoxDetailRequestDialog.title = title;
        // An empty description falls back to the title; for example, title "Boil" with description
        // "" opens with "Boil" in both fields. description must not be null.
        if (description.isEmpty()) {
            StepBoxDetailRequestDialog.description = title;
        }else {
            StepBoxDetailRequestDialog.description = description;
        }
        StepBoxDetailRequestDialog.image_uri = image_uri;

        instance = new StepBoxDetailRequestDialog(context);
    }


    public static void setDescription (String description){
        StepBoxDetailRequestDialog.description = description;
    }

    public static void setImageUri (Uri uri){
        image_uri = uri;
    }

    public static void setTitle (String title){
        StepBoxDetailRequestDialog.title = title;
    }


    public static String getDescription(){
        return description;
    }

    public static Uri getImageUri(){
        return image_uri;
    }

    public static String getTitle(){
        return title;
    }


    /**
     * Get the Instance (Singleton for this class)
     */
    public static StepBoxDetailRequestDialog getInstance(Context context){
        // The context is used only when no instance exists yet; an existing instance keeps the
        // context it was built with.
        if (instance == null){
            instance = new StepBoxDetailRequestDialog(context);
        }
        return instance;
    }

    /**
     * Sets the confirm button's background from the frame colour. When deletable, the cancel
     * button becomes a red Delete that calls the delete listener before dismissing, replacing the
     * cancel handler set in the constructor.
     */
    public void show(boolean isDeletable, int FrameColor) {

        Button confirm_button = (Button) this.findViewById(R.id.confirm_button);
        if (confirm_button != null) {
            confirm_button.setBackgroundResource(
                    ComponentManager.getButtonBackGroundWithFrameColor(contextWeakReference.get(), FrameColor));
        }
        if (isDeletable) {
            Button cancel_button = (Button) this.findViewById(R.id.cancel_button);
            if (cancel_button != null) {
                cancel_button.setText(LanguageHelper.getInstance().getTranslatedWord("Delete"));
                cancel_button.setTextColor(Color.RED);
                cancel_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onDeleteListener != null){
                            onDeleteListener.OnDelete();
                        }
                        dismiss();
                    }
                });
            }
        }
        show();
    }

    @Override
    public void show() {

        // Setting the text fires the watchers, which write the same values back into the static
        // fields.
        EditText step_title_text = (EditText) this.findViewById(R.id.step_title_text);
        if (step_title_text != null){
            step_title_text.setText(title);
        }

        EditText step_description_text = (EditText) this.findViewById(R.id.step_description_text);
        if (step_description_text != null){
            step_description_text.setText(description);
        }

        ImageView PhotoImage = (ImageView) this.findViewById(R.id.PhotoImage);
        // With no image URI, the ImageView is left unchanged.
        if (PhotoImage != null
                && image_uri != null){
            PhotoImage.setImageURI(image_uri);
        }

        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // If the context is gone, the window keeps its default width.
        if (contextWeakReference.get() == null){
            return;
        }

        // Copies the current window attributes and overrides only the width, so the dialog spans
        // the screen width that DimensionHelper reports.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(this.getWindow().getAttributes());
        lp.width = DimensionHelper.ScreenWidth(contextWeakReference.get());
        this.getWindow().setAttributes(lp);
    }

}
