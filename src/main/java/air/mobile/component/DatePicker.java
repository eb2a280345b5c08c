/*
 * Row view with a label and a value text that opens a DatePickerDialog when tapped, and keeps the
 * chosen year, month and day as fields. The constructor styles the row and binds the tap listener.
 * It then parses the three preset strings and builds the dialog, falling back to today's date when
 * parsing fails. Choosing a date updates the fields, mValue and the shown text; the getters and
 * getParam read those fields.
 */
package air.mobile.component;

import air.functional_class.DebugHelper;
import air.functional_class.FontTypefaceHelper;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Common Tag DatePicker<br/>
 * Use TextView as the based, so it can blend into the group
 * 
 * 
 */
public class DatePicker extends LinearLayout {

	private TextView textViewTag;
	private TextView textView;
	private DatePickerDialog alertDialog;
	private Context context;
	/**
	 * Stays null until the user sets a date in the dialog, even when presets were given.
	 */
	private String mValue;
	private int year;
	/**
	 * Month is 1-based here, unlike the 0-based month the dialog uses.
	 */
	private int month;
	private int day;

	public DatePicker(Context context, String tagContent, String yearPreset, String monthPreset, String dayPreset) {
		super(context);

		// Must run first: it sets context and creates textView, which constructPicker and the
		// preset text below use.
		applyStylingInformation(context, tagContent);
		// The listener reads alertDialog only at click time, so binding it before the dialog is
		// built works.
		bindListener();

		// Any parse failure, including a null or non-numeric preset, lands in the catch, which
		// builds the dialog on today's date and leaves the value text empty.
		try {
			// Setting Default Date
			int yearValue = Integer.parseInt(yearPreset);
			int monthValue = Integer.parseInt(monthPreset);
			int dayValue = Integer.parseInt(dayPreset);
			constructPicker(yearValue, monthValue, dayValue);
			// Shows the presets exactly as given, without padding, so "3" stays "3" here while a
			// picked date is shown zero-padded.
			textView.setText(yearPreset.concat("-").concat(monthPreset).concat("-")
					.concat(dayPreset));
		} catch (Exception e) {
			DebugHelper.PrintErrorMessage("mDatePickerBox integer parse int error" + e.toString());
			constructPicker(-1, -1, -1);

		}
	}

	/**
	 * Builds the date dialog<br/>
	 * Any negative value is replaced by the matching field of the current date
	 * 
	 * @param yearPreset
	 * @param monthPreset
	 * @param dayPreset
	 */
	private void constructPicker(int yearPreset, int monthPreset, int dayPreset) {

		Calendar c = Calendar.getInstance();
		// Each negative value is replaced on its own, so a valid year with a -1 month keeps the
		// year; zero is not negative and is kept.
		if (yearPreset < 0) {
			yearPreset = c.get(Calendar.YEAR);
		}
		if (monthPreset < 0) {
			// Calendar.MONTH counts from 0, so +1 keeps monthPreset 1-based; the dialog below gets
			// monthPreset - 1 back, e.g. 3 becomes 2.
			monthPreset = c.get(Calendar.MONTH) + 1;
		}
		if (dayPreset < 0) {
			dayPreset = c.get(Calendar.DAY_OF_MONTH);
		}
		alertDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

			public void onDateSet(android.widget.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				GregorianCalendar gdate = new GregorianCalendar(year, monthOfYear, dayOfMonth);

				// Date.toString text, formatted in the default time zone.
				mValue = gdate.getTime().toString();

				// To set
				DatePicker.this.year = year;
				DatePicker.this.month = monthOfYear + 1;
				DatePicker.this.day = dayOfMonth;
				// monthOfYear 8 becomes 9 and is shown as "09"; dayOfMonth 15 is shown as "15".
				textView.setText(String.valueOf(year)// Year
						.concat(" - ")// Custom standard
						.concat(monthOfYear + 1 < 10 ? "0".concat(String.valueOf(monthOfYear + 1)) : String.valueOf(monthOfYear + 1))// Month
						.concat(" - ")
						.concat(dayOfMonth < 10 ? "0".concat(String.valueOf(dayOfMonth)) : String.valueOf(dayOfMonth)));// Day
			}
		}, yearPreset, monthPreset - 1, dayPreset);
		alertDialog.setCancelable(false);
		// Until a date is picked, the getters return these presets or today's values.
		this.year = yearPreset;
		this.month = monthPreset;
		this.day = dayPreset;
	}

	/**
	 * Setting for UI on where this is applied
	 * 
	 * @param context
	 * @param tagContent
	 */
	private void applyStylingInformation(Context context, String tagContent) {

		// Instance Variable Setting
		this.context = context;

		// Setting for main linear layout
		setBackgroundColor(Color.WHITE);
		setOrientation(HORIZONTAL);

		ViewGroup.LayoutParams mainLayout_LayoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT); // width // height
		setLayoutParams(mainLayout_LayoutParams);
		// Weights 5 and 9 out of 14 give the label 5/14 of the width and the value text 9/14.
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
		textView.setLayoutParams(textView_LayoutParams);
		textView.setTextAppearance(context, android.R.style.TextAppearance_Small);
		textView.setTypeface(FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.ProximaNova_Semibold_0));
		textView.setGravity(Gravity.CENTER);

		addView(textViewTag);
		addView(textView);
	}

	private void bindListener() {
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.show();
			}
		});
	}

	/* Function specific for DatePicker */
	public String getmValue() {
		return mValue;
	}

	public String getYear() {
		return String.valueOf(year);
	}

	public String getMonth() {
		return String.valueOf(month);
	}

	public String getDay() {
		return String.valueOf(day);
	}

	/**
	 * Builds an unpadded query string such as year=Y&month=3&day=5 from the fields.
	 */
	public String getParam() {
		String para = "";

		para = para.concat("year=").concat(String.valueOf(year))
				+ "&" + "month=".concat(String.valueOf(month))
				+ "&" + "day=".concat(String.valueOf(day));
		return para;
	}
}
