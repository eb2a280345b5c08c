/*
 * Shows a message and one confirm button in a dialog that does not close on outside touches.
 * Pressing the button calls the optional listener with this dialog, then dismisses it. An optional
 * tag string lets a shared listener tell dialogs apart. show is skipped once the weakly held
 * context has been garbage collected.
 */
package air.mobile.component;

import air.R;
import air.functional_class.LanguageHelper;
import air.mobile.source_class.BaseButton;
import air.mobile.source_class.BaseDialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class CompulsoryDialog extends BaseDialog{

	public static interface OnButtonClickListener{
		public void onButtonClick(CompulsoryDialog compulsoryDialog);
	}
	/**
	 * Stays empty when the two-argument constructor is used, since it passes an empty tag to init.
	 */
	private String tag = "";
	private BaseButton baseButton ;
	private OnButtonClickListener onButtonClickListener;
	/**
	 * Holds the context weakly; show only checks whether it is still reachable before displaying.
	 */
	private WeakReference<Context> weakReference;


	public CompulsoryDialog(Context context, String Message){
		super(context);
		init(context,Message,"");
	}

	public CompulsoryDialog(Context context, String Message,String tag){
		super(context);
		init(context,Message,tag);
	}

	public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener){
		this.onButtonClickListener = onButtonClickListener;
	}

	public void init(Context context, String Message,String tag) {
		this.weakReference = new WeakReference<Context>(context);
		this.tag = tag;
		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setBackgroundResource(R.drawable.zg_setting_warning_pop_up_background);
		container.setPadding(30, 30, 30, 30);
		// Only outside touches are blocked here; the back key is left to the dialog's default
		// behaviour.
		this.setCanceledOnTouchOutside(false);

		TextView MsgView = new TextView(context);
		MsgView.setGravity(Gravity.CENTER);
		MsgView.setText(Message);
		MsgView.setTextAppearance(context,android.R.style.TextAppearance_DeviceDefault_Medium);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ll.setMargins(0, 0, 0, 20);
		ll.gravity = Gravity.CENTER;
		MsgView.setLayoutParams(ll);
		container.addView(MsgView);

		this.baseButton = new BaseButton(context){
			@Override
			public int setBackgroundResource() {
				return R.drawable.zg_setting_common_button_layout_alert;
			}
			@Override
			public void setOnClickBehavior(View view) {
				// The listener is optional, and the dialog is dismissed whether or not one is set,
				// after the listener returns.
				if(CompulsoryDialog.this.onButtonClickListener != null){
					CompulsoryDialog.this.onButtonClickListener.onButtonClick(CompulsoryDialog.this);
				}
				CompulsoryDialog.this.dismiss();
			}
		};

		this.baseButton.setTextColor(Color.WHITE);
		// This second call replaces the white set just above, so the button text ends up as
		// 0xffd40e00.
		this.baseButton.setTextColor(0xffd40e00);
		this.baseButton.setText(LanguageHelper.getInstance().getTranslatedWord("Confirm"));
		container.addView(this.baseButton);
		this.setContentView(container);
	}

	/**
	 * Copies the current attributes so only the width changes and the rest of the window layout is
	 * kept.
	 */
	public void setWidth(int width){
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(this.getWindow().getAttributes());
		lp.width = width;
		this.getWindow().setAttributes(lp);
	}
	public void setButtonText(String text){
		if(this.baseButton != null){
			this.baseButton.setText(text);
		}
	}
	public String getTag(){
		return this.tag;
	}
	@Override
	public void show() {
		// If the context has been collected, nothing is shown and no error is raised.
		if(weakReference.get() != null){
			super.show();
		}
	}
}
