/*
 * Shows a slide-animated dialog with a title, a text field and Cancel and Confirm buttons, with
 * labels from LanguageHelper. Subclasses supply onConfirmPressed, which receives the dialog and
 * the entered text. Confirm does not dismiss the dialog, so each subclass decides when to close
 * it. The dialog is stretched to the screen width.
 */
package air.mobile.component;

import air.R;
import air.functional_class.DimensionHelper;
import air.functional_class.LanguageHelper;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public abstract class TextRequestDialog extends Dialog
{
    public TextRequestDialog(Context context, String title, int buttonFrame)
    {
        super(context, R.style.DialogWithSlideAnim);
        setContentView(R.layout.big_text_request_dialog);

        TextView titleContainer = (TextView)findViewById(R.id.title);
        if(titleContainer!=null)
        {
            titleContainer.setText(title);
        }

        Button cancelButton = (Button)findViewById(R.id.cancel_button);
        if(cancelButton!=null)
        {
            cancelButton.setText(LanguageHelper.getInstance().getTranslatedWord("Cancel"));
            cancelButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(isShowing())
                    {
                        TextRequestDialog.this.dismiss();
                    }
                }
            });
        }

        Button confirmButton = (Button)findViewById(R.id.confirm_button);
        if(confirmButton!=null)
        {
            confirmButton.setText(LanguageHelper.getInstance().getTranslatedWord("Confirm"));
            // buttonFrame is a drawable resource ID used as the confirm button's background.
            confirmButton.setBackgroundResource(buttonFrame);
            confirmButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    View view = findViewById(R.id.content);
                    // The text is delivered only when the content view exists and is an EditText;
                    // otherwise the click does nothing.
                    if(view!=null && view instanceof EditText)
                    {
                        onConfirmPressed(TextRequestDialog.this, ((EditText)view).getText().toString());
                    }
                }
            });
        }

        // Resize mode shrinks the window when the keyboard opens, instead of covering the text
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setWidth(DimensionHelper.ScreenWidth(context));
    }

    public void setPresetContent(String content)
    {
        EditText content_container = (EditText)findViewById(R.id.content);
        if(content_container!=null)
        {
            content_container.setText(content);
        }
    }

    /**
     * Copies the current window attributes first so that only the width changes; setHeight follows
     * the same pattern.
     */
    public void setWidth(int width)
    {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = width;
        getWindow().setAttributes(lp);
    }

    public void setHeight(int height)
    {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.height = height;
        getWindow().setAttributes(lp);
    }

    public abstract void onConfirmPressed(TextRequestDialog dialog, String content);
}
