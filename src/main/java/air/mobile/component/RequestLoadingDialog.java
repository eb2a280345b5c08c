/*
 * Shows a loading dialog with a translated message and an animated logo anchored at the bottom
 * left, and raises a timeout callback 60 seconds after the latest show(). The show listener starts
 * an endlessly repeating animator on the logo, and the dismiss listener cancels it. Each show()
 * call restarts the timer, even when the dialog is already visible, so repeated calls push the
 * timeout back. The context is held weakly; once it has been collected, show() does not display
 * the window and the timeout callback is not delivered.
 */
package air.mobile.component;

import air.R;
import air.functional_class.DimensionHelper;
import air.functional_class.LanguageHelper;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class RequestLoadingDialog extends Dialog {
	/**
	 * Replaced in the constructor by the translated text before anything is displayed.
	 */
	private String msg = "Loading";
	/**
	 * Recreated on every show(), because a cancelled Timer cannot schedule again.
	 */
	private Timer timer = new Timer();
	private OnTimeOutListener onTimeOutListener;
	/**
	 * Kept so that dismissal can cancel the running animator; it is cleared afterwards so the next
	 * show creates a fresh one.
	 */
	private ObjectAnimator logoAnimator;

	public void setOnTimeOutListener(OnTimeOutListener onTimeOutListener) {
		this.onTimeOutListener = onTimeOutListener;
	}

	private WeakReference<Context> contextWeakReference;

	public RequestLoadingDialog(Context context) {
		super(context, R.style.RequestLoadingDialog);
		this.contextWeakReference = new WeakReference<Context>(context);
		setContentView(LayoutInflater.from(context).inflate(R.layout.service_data_loading_dialog_layout, null));

		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				ImageView ddc_logo = (ImageView) findViewById(R.id.ddc_logo);
				if (ddc_logo != null) {
					if (ddc_logo.getAnimation() != null) {
						ddc_logo.getAnimation().cancel();
					}
				}
				if (logoAnimator != null) {
					logoAnimator.cancel();
					logoAnimator = null;
				}
			}
		});

		setOnShowListener(new OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				ImageView ddc_logo = (ImageView) findViewById(R.id.ddc_logo);
				if (ddc_logo != null) {
					ObjectAnimator anim = (ObjectAnimator) AnimatorInflater.loadAnimator(contextWeakReference.get(), R.animator.rotation_with_y);
					anim.setTarget(ddc_logo);
					anim.setDuration(3600);
					anim.setRepeatCount(ObjectAnimator.INFINITE);
					anim.start();
					logoAnimator = anim;
				}
			}
		});

		TextView msgField = (TextView) findViewById(R.id.loading_msg);
		msgField.setTextColor(Color.WHITE);
		msg = LanguageHelper.getInstance().getTranslatedWord("Loading Data ") + "  ...";
		msgField.setText(msg);
	}

	@Override
	public void show() {
		// Window attributes and super.show() run only when the dialog is not yet visible and the
		// context is still reachable.
		if (this.isShowing() == false) {
			if (contextWeakReference != null && contextWeakReference.get() != null) {
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				lp.copyFrom(getWindow().getAttributes());
				lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
				// The height is one sixth of the screen width, so a screen 1080 pixels wide gives
				// a dialog 180 pixels tall.
				lp.height = (int) Math.floor((double) DimensionHelper.ScreenWidth(contextWeakReference.get()) / 6);
				getWindow().setAttributes(lp);
				super.show();
			}
		}

		// Cancelling and purging drops any pending timeout from an earlier show before a new one
		// is scheduled.
		timer.cancel();
		timer.purge();
		timer = new Timer();
		TimerTask countDown = new TimerTask() {

			@Override
			public void run() {
				if (contextWeakReference != null && contextWeakReference.get() != null) {
					if (onTimeOutListener != null) {
						onTimeOutListener.OnTimeOut(RequestLoadingDialog.this);
					}
				}
			}
		};
		// Fires once, 60,000 ms after this call; dismissing the dialog does not cancel it.
		timer.schedule(countDown, 60 * 1000);
	}

	public interface OnTimeOutListener {
		void OnTimeOut(RequestLoadingDialog requestLoadingDialog);
	}
}
