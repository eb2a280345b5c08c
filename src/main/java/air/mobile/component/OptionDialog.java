/*
 * Shows a dialog with one full-width button for each given text, plus an optional cancel button,
 * all taken from a layout resource. A tap on any option calls the subclass's OnButtonClicked with
 * the button's text and the dialog, so the subclass decides what happens and whether to dismiss.
 * If the layout lacks the cancel button or the button container, that part is skipped. setWidth
 * can resize the window after construction.
 */
package air.mobile.component;

import air.R;
import air.functional_class.ComponentManager;
import air.functional_class.LanguageHelper;
import air.mobile.source_class.BaseDialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

public abstract class OptionDialog extends BaseDialog{

	public abstract void OnButtonClicked(String text, OptionDialog buttonPopUp);

	public OptionDialog(final Context context, ArrayList<String> buttonTexts, int frameColor, boolean readOnly) {

		super(context);
		setContentView(R.layout.option_dialog_layout);
		// When readOnly is true, the dialog can be cancelled by the system (back button, for
		// example), but the cancel button is hidden. When readOnly is false, the cancel button is
		// the way to close it.
		setCancelable(readOnly);
		Button cancel_button = (Button)findViewById(R.id.cancel_button);
		if (cancel_button != null){
			cancel_button.setText(LanguageHelper.getInstance().getTranslatedWord("Cancel"));
			if (readOnly){
				cancel_button.setVisibility(View.GONE);
			}
            else {
                cancel_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
						dismiss();
                    }
                });
            }
		}
		LinearLayout button_container =(LinearLayout)findViewById(R.id.button_container);
		if (button_container != null){
			for (final String eachButtonText : buttonTexts){
				Button button = new Button(context);
				button.setText(eachButtonText);
				button.setTextColor(Color.WHITE);
				// The button background is chosen from frameColor through ComponentManager.
				button.setBackgroundResource(ComponentManager.getButtonBackGroundWithFrameColor(context, frameColor));
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v instanceof Button){
							// Options are identified by their text, so two buttons with the same
							// text cannot be told apart.
							OnButtonClicked(((Button) v).getText().toString(), OptionDialog.this);
						}
					}
				});
				LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				buttonParams.setMargins(5,5,5,5);
				button.setLayoutParams(buttonParams);
				button_container.addView(button);
			}
		}
	}

	/**
	 * Copies the current window attributes first so that only the width changes and the other
	 * settings stay as they are.
	 */
	public void setWidth(int width){
		final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

		lp.copyFrom(getWindow().getAttributes());
		lp.width = width;
		getWindow().setAttributes(lp);
	}

}
