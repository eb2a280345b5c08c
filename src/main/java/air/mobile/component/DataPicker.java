package air.mobile.component;

import air.functional_class.FontTypefaceHelper;
import air.functional_class.LanguageHelper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Common Tag DataPicker<br/>
 * It give you a textbox and single spinner for you to display the result<br/>
 * You only need to provide a String[] for preset values you want to show<br/>
 * It take care almost all of the detail
 * 
 * 
 */
public class DataPicker extends LinearLayout {

	private NumberPicker numberPicker;
	private Context context;
	private TextView textViewTag;
	private TextView textView;
	private AlertDialog alertDialog;
	private String text_of_confirm;
	private String mValue;

	public DataPicker(Context context, String tagContent, String[] pickerData, String presetValue) {
		super(context);

		// Order matters here. applyStylingInformation sets context and text_of_confirm, which
		// constructPicker uses, and setValue needs numberPicker and textView to exist.
		applyStylingInformation(context, tagContent);
		constructPicker(pickerData);
		setValue(pickerData, presetValue);
		bindListener();
	}

	/**
	 * Selects the entry of pickerData matching presetData and shows its translation<br>
	 * 
	 * 
	 * @param pickerData
	 *            The content for NumberPicker to display
	 * @param presetData
	 *            Null means nothing is pre-assigned value<br/>
	 *            Otherwise it will try its best to match in pickerData and it will just ignore if no match
	 */
	private void setValue(String[] pickerData, String presetData) {
		// Selects the first equal entry only. A null or unmatched preset leaves the picker at
		// index 0, with mValue null and the text empty.
		for (int i = 0; i < pickerData.length; i++) {
			if (pickerData[i].equals(presetData)) {

				// Pre-assigned given
				numberPicker.setValue(i);
				mValue = pickerData[i];
				textView.setText(LanguageHelper.getInstance().getTranslatedWord(presetData));

				// Stopped loop
				break;
			}
		}
	}

	private void constructPicker(String[] pickerData) {

		numberPicker = new NumberPicker(context);
		// Indices run from 0 to length - 1, so pickerData needs at least one entry. The displayed
		// values come from LocalizingWording, which keeps the same length.
		numberPicker.setMaxValue(pickerData.length - 1);
		numberPicker.setMinValue(0);

		numberPicker.setDisplayedValues(LocalizingWording(pickerData));

		numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// The choice is applied as the wheel turns. The Confirm button only has to
				// dismiss, and closing the dialog any other way keeps the last value.
				mValue = pickerData[newVal];
				textView.setText(LanguageHelper.getInstance().getTranslatedWord(pickerData[newVal]));
			}
		});
		numberPicker.setGravity(Gravity.CENTER);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(numberPicker);
		builder.setPositiveButton(text_of_confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertDialog = builder.create();
		// The positive button exists only once the dialog is shown, so its styling is done here.
		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				if (alertDialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) {

					alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Medium);
				}
			}
		});
	}

	/**
	 * This method give you a change to see wording to be use to display on the target view<br/>
	 * This if for language support
	 * 
	 * @param inputWording
	 *            Base line
	 * @return Line with Translation
	 */
	public String[] LocalizingWording(String[] inputWording) {
		String[] returnWording = new String[inputWording.length];
		for (int i = 0; i < returnWording.length; i++) {
			returnWording[i] = LanguageHelper.getInstance().getTranslatedWord(inputWording[i]);
		}
		return returnWording;
	}

	private void applyStylingInformation(Context context, String tagContent) {

		// Instance Variable Setting
		this.context = context;

		// Setting for main linear layout
		setBackgroundColor(Color.WHITE);
		setOrientation(HORIZONTAL);

		ViewGroup.LayoutParams mainLayout_LayoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); // width // height
		setLayoutParams(mainLayout_LayoutParams);
		// The tag takes 5 of the 14 weight units and the value text takes the other 9.
		setWeightSum(14);
		setPadding(10, 10, 10, 10);

		// Setting for textViewTag
		textViewTag = new TextView(context);

		LayoutParams textViewTag_LayoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT); // width // height
		textViewTag_LayoutParams.weight = 5;
		textViewTag.setLayoutParams(textViewTag_LayoutParams);
		textViewTag.setText(tagContent);
		textViewTag.setTextAppearance(context, android.R.style.TextAppearance_Small);
		textViewTag.setTypeface(FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.ProximaNova_Semibold_0));
		textViewTag.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

		// Setting for textView
		textView = new TextView(context);

		LayoutParams textView_LayoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT); // width // height
		textView_LayoutParams.weight = 9;
		textView.setTextAppearance(context, android.R.style.TextAppearance_Small);
		textView.setTypeface(FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.ProximaNova_Semibold_0));
		textView.setLayoutParams(textView_LayoutParams);
		textView.setGravity(Gravity.CENTER);

		addView(textViewTag);
		addView(textView);

		text_of_confirm = LanguageHelper.getInstance().getTranslatedWord("Confirm");
	}

	/**
	 * On click anywhere on this layout, your set picker will show
	 * 
	 */
	private void bindListener() {
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.show();
			}
		});
	}

	/* Function specific for DataPicker */
	public String getmValue() {
		return mValue;
	}

	/**
	 * paraName is empty, so the result is "=" followed by the value. For example, mValue "Small"
	 * gives "=Small", and just "=" is returned when nothing is selected.
	 */
	public String getParam() {
		String para = "";
		String paraName = "";

		para = paraName.concat("=").concat(mValue == null ? "" : mValue);
		return para;
	}
}
