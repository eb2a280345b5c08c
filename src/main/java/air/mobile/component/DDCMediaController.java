/*
 * Media controller that holds its context only weakly and shows itself only while that context is
 * still reachable.
 */
package air.mobile.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.MediaController;

import java.lang.ref.WeakReference;

/**
 * If this class is not in good state, the show() is not invoke
 * 
 * 
 */
public class DDCMediaController extends MediaController {

	/**
	 * Weak, so the controller does not keep the context alive.
	 */
	private WeakReference<Context> contextWeakReference;

	public DDCMediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DDCMediaController(Context context, boolean useFastForward) {
		super(context, useFastForward);
		init(context);
	}

	public DDCMediaController(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.contextWeakReference = new WeakReference<Context>(context);
		this.setVisibility(View.VISIBLE);
	}

	@Override
	public void show(int timeout) {
		// Once the context has been collected the call is skipped silently, so the controller is
		// never shown.
		if (this.contextWeakReference != null && this.contextWeakReference.get() != null) {
			super.show(timeout);
		}
	}

}
