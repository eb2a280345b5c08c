/*
 * Shows a label next to a counter made of a minus button, a number box and a plus button. The
 * counter is built by the inner PackerContainer. The value starts at 0, changes only through the
 * two buttons, and is held between 0 and 10. An optional string id is parsed to an int, and
 * getRequestString pairs it with the value as "id=value".
 */
package air.mobile.component;

import air.R;
import air.functional_class.DebugHelper;
import air.functional_class.FontTypefaceHelper;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class NumberPickerA extends LinearLayout {
	private TextView textView;
	private PackerContainer packer;
	private Context context;
	/**
	 * -1 means no id was given or the given one could not be parsed.
	 */
	private int id = -1;


	public NumberPickerA(Context context, String text, int screenWidth ) {
		super(context);
		this.context = context;
		basicBuild(text, screenWidth);
	}
	public NumberPickerA(Context context, String text, String id, int screenWidth) {
		super(context);
		this.context = context;
		setID(id);
		basicBuild(text, screenWidth);
	}
	public void basicBuild(String text, final int screenWidth) {
		setOrientation(LinearLayout.HORIZONTAL);
		// The label takes weight 2 and the counter weight 3 out of 5, so the split is 40% and 60%
		// of the width.
		setWeightSum(5);
		setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		{

			textView = new TextView(context);
			LinearLayout.LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
			layoutParams.weight = 2;
			textView.setLayoutParams(layoutParams);
			textView.setText(text);
			textView.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
            textView.setTypeface(FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.ProximaNova_Regular_0));
			textView.setGravity(Gravity.CENTER);
		}
		{
			packer = new PackerContainer(context, screenWidth);
			LinearLayout.LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
			layoutParams.weight = 3;
			packer.setLayoutParams(layoutParams);
			packer.setGravity(Gravity.CENTER);
		}
		addView(textView);
		addView(packer);
	}

	public int getValue(){
		return packer.getValue();
	}


	public String getRequestString(){
		// With id 12 and value 3 this gives "12=3". Without a valid id it gives "-1=3".
		return String.valueOf(getID()).concat("=").concat(String.valueOf(packer.getValue()));
	}

	public void setID(String id){
		try {
			// parseInt throws on null, empty or non-numeric text. The catch logs the error and
			// falls back to -1.
			this.id = Integer.parseInt(id);
		}catch (Exception ex){
			DebugHelper.PrintErrorMessage("NumberPickerA => setID : " + ex.toString());
			this.id = -1;
		}
	}

	public int getID(){
		return id;
	}


	private class PackerContainer extends LinearLayout{
		private RelativeLayout minHolder;
		private RelativeLayout plusHolder;
		private EditText numberPicker;
		/**
		 * The stored value that getValue returns. The text box only displays it.
		 */
		private int valueHolder = 0;

		public int getValue(){
			return valueHolder;
		}

		public PackerContainer(Context context, final int screenWidth) {
			super(context);
			numberPicker = new EditText(context);
			ImageView min = new ImageView(context);
			minHolder = new RelativeLayout(context);
			ImageView plus = new ImageView(context);
			plusHolder = new RelativeLayout(context);
			// Not focusable, so the number cannot be typed. The value changes only through the
			// buttons.
			numberPicker.setFocusable(false);
			setOrientation(HORIZONTAL);
			// Sizes are based on a sixth of the screen width. With 1080 px, unit is 180: each
			// button is 90x90 with 45 px margins on both sides, and the box is 180x180, for a
			// total of 540 px.
			final int unit = screenWidth / 6;
			// The same params object is given to both the minus and plus holders, so any change to
			// it affects both.
			LinearLayout.LayoutParams buttonLayout = new LayoutParams(unit / 2, unit / 2);
			LinearLayout.LayoutParams textBoxLayout = new LayoutParams(unit, unit);
			buttonLayout.gravity = Gravity.CENTER;
			buttonLayout.setMargins(unit / 4, 0, unit/ 4, 0);
			RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			// Centres each icon inside its round holder.
			imageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			buttonLayout.gravity = Gravity.CENTER;
			//min button
			minHolder.setLayoutParams(buttonLayout);

            //number picker
			numberPicker.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
			numberPicker.setLayoutParams(textBoxLayout);

			//plus button
			plusHolder.setLayoutParams(buttonLayout);


			minHolder.setBackgroundResource(R.drawable.zg_setting_circle_button_green);

			numberPicker.setBackgroundResource(R.drawable.zg_setting_common_text_box);

			plusHolder.setBackgroundResource(R.drawable.zg_setting_circle_button_green);

			numberPicker.setText(String.valueOf(valueHolder));
			numberPicker.setGravity(Gravity.CENTER);

			minHolder.addView(min);

			minHolder.setPadding(10, 10, 10, 10);
			min.setImageResource(R.drawable.icon_minize);
			min.setScaleType(ImageView.ScaleType.FIT_CENTER);
			min.setLayoutParams(imageLayoutParams);

			plusHolder.addView(plus);
			plusHolder.setPadding(10, 10, 10, 10);

			plus.setImageResource(R.drawable.icon_add);
			plus.setScaleType(ImageView.ScaleType.FIT_CENTER);
			plus.setLayoutParams(imageLayoutParams);

			minHolder.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Decrements and then clamps, so pressing minus at 0 keeps the value at 0.
					valueHolder--;
					if (valueHolder < 0)
						valueHolder = 0;
					numberPicker.setText(String.valueOf(valueHolder));
				}
			});

            plusHolder.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					valueHolder++;
					// Increments and then clamps, so pressing plus at 10 keeps the value at 10.
					if (valueHolder > 10)
						valueHolder = 10;
					numberPicker.setText(String.valueOf(valueHolder));
				}
			});

			// Order of addition sets the left-to-right order: minus, number, plus.
			addView(minHolder);

			addView(numberPicker);
			addView(plusHolder);
		}


	}
}
