/*
 * An abstract dialog that asks for a line of text. It stacks a translated title, an input box and
 * a translated button inside a rounded, padded container. The constructor stores both titles and
 * then calls SetUpView, which fills the input and button fields that every other method uses. A
 * button click passes the dialog to the subclass's setButtonOnClickBehaviour, which can read the
 * entry with getText. The setters change masking, length limit, button look and window size after
 * construction.
 */
package air.mobile.component;

import air.R;
import air.functional_class.ComponentManager;
import air.functional_class.LanguageHelper;
import air.mobile.source_class.BaseDialog;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class General_Text_Request_Dialog extends BaseDialog {
	private String Title;
	private String ButtonTitle;
	private EditText bookmarkedInput;
	private Context context;
	private Button button;
	public General_Text_Request_Dialog(Context context, String Title,String ButtonTitle,int FrameColor) {
		super(context);
		this.context=context;
		// Title and ButtonTitle must be stored before SetUpView runs, because it translates both.
		this.Title=Title;
		this.ButtonTitle=ButtonTitle;
		setContentView(SetUpView(context,FrameColor));
	}
	/**
	 * The input always exists here, because the constructor builds it before any caller can get
	 * the dialog.
	 */
	public String getText(){
		return (bookmarkedInput.getText().toString());		
	}
	
	public ViewGroup SetUpView(Context context, int FrameColor){
		LinearLayout container=new LinearLayout(context);
		container.setPadding(50, 50, 50, 50);
		container.setBackgroundResource(R.drawable.zg_setting_dialog_rounded_background);
		container.setOrientation(LinearLayout.VERTICAL);
		
		TextView title=new TextView(context);
		title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		title.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Medium);
		// The stored title is a key that LanguageHelper translates, not the text that is shown.
		title.setText(LanguageHelper.getInstance().getTranslatedWord(Title));
		
		bookmarkedInput=new EditText(context);
		bookmarkedInput.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		bookmarkedInput.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Medium);
		bookmarkedInput.setPadding(20,20,20,20);
		bookmarkedInput.setBackgroundResource(R.drawable.zg_setting_common_text_box);
		
		//setup button
		button=new Button(context);
		LinearLayout.LayoutParams buttonLayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		buttonLayoutParams.setMargins(0, 20, 0, 0);
		button.setLayoutParams(buttonLayoutParams);
		button.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Medium);
		button.setText(LanguageHelper.getInstance().getTranslatedWord(ButtonTitle));
		// The frame colour chooses the button background through ComponentManager;
		// setButtonResource can replace it later.
		button.setBackgroundResource(ComponentManager.getButtonBackGroundWithFrameColor(context, FrameColor));
		button.setTextColor(Color.WHITE);
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hands over this dialog so the subclass can read getText and close the dialog
				// itself.
				setButtonOnClickBehaviour(General_Text_Request_Dialog.this);
			}
		});
		container.addView(title);
		container.addView(bookmarkedInput);
		container.addView(button);
		return container;		
	}
	
	public void setButtonResource(int resource){
		if(button!=null){
			button.setBackgroundResource(resource);
		}
	}
	
	public void setTransformationMethod(TransformationMethod transformationMethod){
		if(bookmarkedInput!=null){
			bookmarkedInput.setTransformationMethod(transformationMethod);
		}
	}
	
	/**
	 * Copies the current window attributes so that only the width changes; the other attributes
	 * stay as they were.
	 */
	public void setWidth(int width){
		if(context!=null){
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
	        lp.copyFrom(getWindow().getAttributes());	       
	        lp.width=width;	        
	        getWindow().setAttributes(lp);
		}
	}
	public void setHeight(int height){
		if(context!=null){
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
	        lp.copyFrom(getWindow().getAttributes());	
	        lp.height=height;
	        getWindow().setAttributes(lp);
		}
	}
	
	
	/**
	 * Adds a LengthFilter after the existing filters instead of replacing them. If called twice,
	 * both limits apply and the stricter wins, e.g. 20 then 10 caps input at 10.
	 */
	public void setMaxChar(int max){
		if(bookmarkedInput!=null){
			InputFilter[] fArray = bookmarkedInput.getFilters();   
	        InputFilter[] newArray = new InputFilter[fArray.length+1];
	        for(int i=0;i<fArray.length;i++){
	            newArray[i]=fArray[i];
	        }
	        newArray[fArray.length]=new InputFilter.LengthFilter(max);
	        bookmarkedInput.setFilters(newArray);	        
		}
	}
	
	/**
	 * Called on every button click; the dialog does not close itself.
	 */
	public abstract void setButtonOnClickBehaviour(General_Text_Request_Dialog obj);
}
