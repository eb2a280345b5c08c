/*
 * A single-line input row, sized by weight, with a translated label, an input and a clear icon.
 * The icon shows and becomes clickable only while the input has focus, and clicking it empties the
 * input. The public methods read or set the input's text, type, masking and enabled state.
 */
package air.mobile.component;

import air.R;
import air.functional_class.LanguageHelper;
import air.mobile.source_class.BaseEditTextB;

import android.content.Context;
import android.text.method.TransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HorizontalEditTextBox extends LinearLayout{
	private TextView textView;
	private BaseEditTextB editText;
	/**
	 * 
	 * @param context
	 * @param Color: text colour of the label and the input
	 * @param Keyword: translated and displayed at the left hand side of the row 
	 * @param hint: hint of the input
	 */
	public HorizontalEditTextBox(Context context, int Color, String Keyword, String hint) {
		super(context);
		this.setOrientation(HORIZONTAL);
		// The weights 5 + 14 + 1 add up to this sum. The label gets 25% of the row, the input 70%
		// and the icon 5%.
		this.setWeightSum((float)20);
		LinearLayout.LayoutParams layoutParamsTextView=new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsTextView.weight=5;
		layoutParamsTextView.gravity=Gravity.CENTER;
		textView=new TextView(context);
		// Keyword is a key for LanguageHelper; the hint is set without translation.
		textView.setText(LanguageHelper.getInstance().getTranslatedWord(Keyword));
		textView.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
		
		textView.setLayoutParams(layoutParamsTextView);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color);
		
		
		LinearLayout.LayoutParams layoutParamsEditText=new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsEditText.weight=14;
		layoutParamsEditText.gravity=Gravity.CENTER;
		editText=new BaseEditTextB(context);		
		editText.setFocusableInTouchMode(true);
		// The keyboard shows a Done action instead of Enter, which suits a one-line field.
		editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		editText.setHint(hint);
		
		editText.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
		editText.setLayoutParams(layoutParamsEditText);
		editText.setGravity(Gravity.CENTER);
		editText.setTextColor(Color);
		editText.setMaxLines(1);
		editText.setLines(1);
		
		
		LinearLayout.LayoutParams layoutParamsImageView=new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsImageView.weight=1;
		layoutParamsImageView.gravity=Gravity.CENTER;
		ImageView imageView=new ImageView(context);
		imageView.setImageResource(R.drawable.icon_cancel);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setBaselineAlignBottom(true);
		// Starts hidden and not clickable; only the focus listener below changes that.
		imageView.setVisibility(View.INVISIBLE);
		imageView.setClickable(false);
		
		// Clearing leaves focus on the input, so the icon stays visible.
		imageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				editText.setText("");
			}
		});
		// Switches the clear icon's visibility and clickability together with focus, so a hidden
		// icon never takes taps.
		editText.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					imageView.setVisibility(View.VISIBLE);
					imageView.setClickable(true);
				}else{
					imageView.setVisibility(View.INVISIBLE);
					imageView.setClickable(false);
				}
				
			}
		});
		this.addView(textView);
		this.addView(editText);
		this.addView(imageView);
	}
	
	/**
	 * Returns "" instead of failing if the input is missing.
	 */
	public String getInput(){
		return (editText!=null? editText.getText().toString() : "");
	}

	public void setInputType(int InputType){
		if(editText!=null){
			editText.setInputType(InputType);
		}
	}
	
	public void setTransformationMethod(TransformationMethod transformationMethod){
		if(editText!=null){
			editText.setTransformationMethod(transformationMethod);
		}
	}
	
	public void setInput(String input){
		if(editText!=null){
			editText.setText(input);
		}
	}
	/**
	 * Disabling stops editing; the label and icon state are not changed.
	 */
	public void setEditable(boolean enable){
		if(editText!=null){
			editText.setEnabled(enable);
		}
	}
}
