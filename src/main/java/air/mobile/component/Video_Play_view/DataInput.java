/*
 * Builds one horizontal form row with a title label, a single-line text field and a hidden image
 * slot, splitting the width by layout weights out of a sum of 14. The constructor picks the field
 * type from the editable flag, and every later setter acts on that one field. getParam turns the
 * row into a "name=value" fragment from param and the field text.
 */
package air.mobile.component.Video_Play_view;

import air.functional_class.FontTypefaceHelper;
import air.mobile.source_class.BaseEditTextB;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.method.TransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DataInput extends LinearLayout{
	
	private TextView textView;
	private EditText editText;
	private ImageView imageView;
	private String param;
	
	public DataInput(Context context,int FrameColor, String title, String Hint , String preSetValue , boolean editable) {
		 super(context);
		 
		 this.setBackgroundColor(Color.WHITE);
		 this.setOrientation(LinearLayout.HORIZONTAL);
		 this.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		 // Weights 5 for the title and 9 for the field fill the sum of 14. The image has weight 0
		 // and width 0, so it takes no space.
		 this.setWeightSum(14);
		 this.setPadding(10, 10, 10, 10);
		 
		 textView = new TextView(context);
		 textView.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT, 5));
		 LinearLayout.LayoutParams textView_LayoutParams = (LinearLayout.LayoutParams)textView.getLayoutParams();
		 textView_LayoutParams.gravity = android.view.Gravity.START | android.view.Gravity.CENTER_VERTICAL;
		 textView.setLayoutParams(textView_LayoutParams);
		 textView.setText(title);
		 textView.setTextAppearance(context, android.R.style.TextAppearance_Small);
		 textView.setTypeface(FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.ProximaNova_Semibold_0));
		 textView.setGravity(android.view.Gravity.START | android.view.Gravity.CENTER_VERTICAL);
		 
		 
		 // Editable rows use BaseEditTextB. Read-only rows use a plain EditText, centred and with
		 // a transparent background, so it reads as a value rather than an input box.
		 if(editable){
			 editText = new BaseEditTextB(context);
		 }
		 else{
			editText = new EditText(context);
			editText.setGravity(android.view.Gravity.CENTER);
			editText.setBackgroundColor(Color.TRANSPARENT);
		 }
		 editText.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,9));
		 // The hint is wrapped in small markup so it renders smaller than entered text; setHintNor
		 // later takes that size away again.
		 editText.setHint(Html.fromHtml("<small>"+Hint +"</small>"));
		 editText.setTextAppearance(context, android.R.style.TextAppearance_Small);
		 editText.setTypeface(FontTypefaceHelper.getTypeface(context, FontTypefaceHelper.FontStyle.ProximaNova_Semibold_0));
		 editText.setHintTextColor(0x11CCCECC);
		 // Read-only fields start disabled here; setOnClickListener enables them again so they can
		 // take taps.
		 editText.setEnabled(editable);
		 editText.setSingleLine(true);
		 
		 // A null preset leaves the field empty, so only the hint shows.
		 if(preSetValue!=null){
			 editText.setText(preSetValue);
		 }
		 
		 
		 imageView = new ImageView(context);
		 imageView.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,0  ));
		 imageView.setVisibility(INVISIBLE);
		 
		 this.addView(textView);
		 this.addView(editText);
		 this.addView(imageView);
		 
	 }



	/**
	 * Clicks go to the field as well as the row. The field is enabled and clickable but not
	 * focusable, so a tap fires the listener without the field taking focus for typing, even on a
	 * read-only row.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		
		editText.setEnabled(true);
		editText.setOnClickListener(l);
		editText.setClickable(true);
		editText.setFocusable(false);

		
		super.setOnClickListener(l);
		
	}



	/**
	 * Returns "" when param is null or empty or the field is empty; otherwise joins them, e.g.
	 * param "age" and text "30" give "age=30".
	 */
	public String getParam() {
		
		String temp = editText.getText().toString();
		
		if(param==null || param.equals("") || temp.equals("")){
			return "";
		}
		else{
			
			return param.concat("=").concat(editText.getText().toString());
				
		}
		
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
	 * Returns null only when there is no field; otherwise the current text, which may be empty.
	 */
	public String getInput(){
		if(editText!=null){
			return editText.getText().toString();
		}
		return null;
	}
	
	/**
	 * Changes only focus and clickability; the enabled state set in the constructor is left
	 * unchanged.
	 */
	public void setEditable(boolean enable){
		if(editText!=null){
			 editText.setFocusable(enable);
			 editText.setClickable(enable);
		}
	}
	
	public void setEditTextColor(int Color){
		if(editText!=null){
			editText.setTextColor(Color);
		}
	}
	
	/**
	 * Reading the hint with toString drops the small span added in the constructor, so parsing
	 * that plain text again through Html.fromHtml shows the hint at normal size.
	 */
	public void setHintNor(){
		if(editText!=null){
			String Hint = editText.getHint().toString();
			editText.setHint(Html.fromHtml(Hint));
		}
	}
	public void setEditTextHintColor(int color){
		if(editText!=null){
			editText.setHintTextColor(color);
			
		}
	}


	public void setTitlePosition(int Gravity){
		textView.setGravity(android.view.Gravity.CENTER);
	}
	
}
