/*
 * Builds a dialog with two titled text fields and a button, and enables the button only while the
 * second field's text equals the first's. The constructor stores the three title keys and then
 * calls SetUpView. SetUpView creates the views, fills the input and button fields, and wires one
 * shared TextWatcher to both inputs. A click hands the dialog and the first field's text to the
 * abstract setButtonOnClickBehaviour, which each subclass supplies. The public setters restyle the
 * views that are already built, or resize the dialog window.
 */
package air.mobile.component;

import air.R;
import air.functional_class.LanguageHelper;
import air.mobile.source_class.BaseDialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.TransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * This component is to provide a instance of a dialog holding a action and 2 text boxes<br/>
 * 1st textbox is a pure input textbox, while 2nd is for confirm the input on 1st textbox.<br/>
 * Button is only enabled when 2 text are the same
 * 
 * 
 */
abstract public class Confirm_Require_Text_Request_Dialog extends BaseDialog {

	private Button button;
	private Context context;
	/**
	 * Holds the value returned by getText and passed to the click callback; its filters and
	 * transformation method are the ones the setters change.
	 */
	private EditText input1;
	/**
	 * Used only for comparison against input1; none of the setters touch it.
	 */
	private EditText input2;
	/**
	 * Title1, Title2 and ButtonTitle are untranslated keys; SetUpView passes each through
	 * LanguageHelper before showing it.
	 */
	private String Title1;
	private String Title2;
	private String ButtonTitle;
	private TextView remarkField;

	public Confirm_Require_Text_Request_Dialog(Context context, String Title1, String Title2, String ButtonTitle) {
		super(context);

		// Setting related
		this.context = context;
		// These fields must be set before SetUpView runs, because it reads them rather than taking
		// the titles as parameters.
		this.Title1 = Title1;
		this.Title2 = Title2;
		this.ButtonTitle = ButtonTitle;

		// Setup the layout for this dialog
		this.setContentView(SetUpView(context));
	}

	/**
	 * Returns the first field only, whether or not it currently matches the second.
	 */
	public String getText() {
		return input1.getText().toString();
	}

	public ViewGroup SetUpView(Context context) {

		// Initialization
		LinearLayout container = new LinearLayout(context);
		TextView title1 = new TextView(context);
		input1 = new EditText(context);
		TextView title2 = new TextView(context);
		input2 = new EditText(context);
		button = new Button(context);

		// Assign the layout color for the dialog box
		container.setPadding(50, 50, 50, 50);
		container.setBackgroundResource(R.drawable.zg_setting_dialog_rounded_background);

		// Main layout, Vertical arrangement
		container.setOrientation(LinearLayout.VERTICAL);

		// 1st title
		title1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		title1.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Medium);
		title1.setText(LanguageHelper.getInstance().getTranslatedWord(Title1));

		input1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		input1.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Medium);
		input1.setPadding(20, 20, 20, 20);
		input1.setBackgroundResource(R.drawable.zg_setting_common_text_box);

		// 2nd title
		title2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		title2.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Medium);
		title2.setText(LanguageHelper.getInstance().getTranslatedWord(Title2));
		title2.setPadding(0, 20, 0, 0);

		input2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		input2.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Medium);
		input2.setPadding(20, 20, 20, 20);
		input2.setBackgroundResource(R.drawable.zg_setting_common_text_box);
		input2.setTextColor(Color.RED);
		// One watcher serves both fields, so an edit to either re-runs the comparison. Two empty
		// fields count as equal, so clearing both after typing enables the button again.
		TextWatcher matchWatcher = new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				if (input1.getText().toString().equals(input2.getText().toString())) {
					input2.setTextColor(Color.GREEN);
					button.setEnabled(true);
				} else {
					input2.setTextColor(Color.RED);
					button.setEnabled(false);
				}
			}
		};
		input1.addTextChangedListener(matchWatcher);
		input2.addTextChangedListener(matchWatcher);

		// Lastly, the button
		LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		buttonLayoutParams.setMargins(0, 20, 0, 0);// left top right bottom
		button.setLayoutParams(buttonLayoutParams);

		button.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Medium);
		button.setText(LanguageHelper.getInstance().getTranslatedWord(ButtonTitle));
		button.setBackgroundResource(R.drawable.zg_setting_common_button_layout_recipe);
		button.setTextColor(Color.WHITE);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing here dismisses the dialog; it is passed in so the implementation can act
				// on it.
				setButtonOnClickBehaviour(Confirm_Require_Text_Request_Dialog.this, input1.getText().toString());
			}
		});
		// The watcher runs only after an edit, so the button starts disabled and input2 starts red
		// until the first change.
		button.setEnabled(false);

		container.addView(title1);
		container.addView(input1);
		container.addView(title2);
		container.addView(input2);
		container.addView(button);

		return container;
	}

	/* Abstract */
	/**
	 * This method const how to response if user click the button<br/>
	 * The 1st textbox's content will be past for the user as the latest data extracted from the text box
	 * 
	 */
	abstract public void setButtonOnClickBehaviour(Confirm_Require_Text_Request_Dialog dialog, String text1Content);

	/* General function */

	public void setButtonResource(int resId) {
		if (button != null) {
			button.setBackgroundResource(resId);
		}
	}

	/**
	 * Applies to input1 only, so a password mask, for example, hides the first entry while the
	 * confirmation stays visible.
	 */
	public void setTransformationMethod(TransformationMethod method) {
		if (input1 != null) {
			input1.setTransformationMethod(method);
		}
	}

	public void setWidth(int width) {
		if (this.context != null) {
			// Copying the current attributes keeps every other window setting and changes just the
			// width; setHeight works the same way for the height.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(getWindow().getAttributes());
			lp.width = width;
			getWindow().setAttributes(lp);
		}
	}

	public void setHeight(int height) {
		if (this.context != null) {
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(getWindow().getAttributes());
			lp.height = height;
			getWindow().setAttributes(lp);
		}
	}

	/**
	 * Appends a length limit instead of replacing the filters, so earlier filters stay; with one
	 * existing filter the new array has two entries. Repeated calls stack limits, so the smallest
	 * one applies, and input2 gets no limit at all.
	 */
	public void setMaxChar(int maxChar) {
		if (input1 != null) {
			InputFilter[] fArray = input1.getFilters();
			InputFilter[] newFArray = new InputFilter[fArray.length + 1];
			for (int i = 0; i < fArray.length; i++) {
				newFArray[i] = fArray[i];
			}
			newFArray[fArray.length] = new InputFilter.LengthFilter(maxChar);
			input1.setFilters(newFArray);
		}
	}
}
