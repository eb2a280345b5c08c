/*
 * Keeps one loading ProgressDialog per Context, looked up by identity hash in a static map;
 * getInstance creates or returns it and returnInstance dismisses, clears and removes it. A
 * suppress flag governs show: 0 shows normally, a positive count swallows that many calls, and -1
 * blocks every call. Each real show schedules a timer task that dismisses the dialog after a
 * timeout, and an optional listener may be told about dismissals. The dialog cannot be cancelled
 * by touch or the back key, so only code dismisses it.
 */
package air.mobile.component;

import air.R;

import android.app.ProgressDialog;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityStartUpLoadingDialog extends ProgressDialog{

	/**
	 * The timeout works out to 180 * 1000 = 180000 ms of delay per shown dialog.
	 */
	private static final int TimeOutInSecond = 180;//3 minutes
	private Timer timer;
	
	/**
	 * Static, so entries outlive any one activity until returnInstance removes them; keys are
	 * identity hashes, not equals-based.
	 */
	private static LinkedHashMap<Integer,ActivityStartUpLoadingDialog> loadingDialogs = new LinkedHashMap<Integer,ActivityStartUpLoadingDialog>();
	private WeakReference<Context> contextWeakReference;
	private int suppressFlag = 0;
	public interface OnLoadingDialogDismissListener{
		void OnLoadingDialogDismiss(ActivityStartUpLoadingDialog dialog);
	}

	private OnLoadingDialogDismissListener onLoadingDialogDismissListener;
	
	public static void returnInstance(Context context){
		// Keys on object identity, so two Context objects that compare equal still get separate
		// dialogs.
		int contextID = System.identityHashCode(context);
		if(loadingDialogs.containsKey(contextID)){
			loadingDialogs.get(contextID).Destroy();
			loadingDialogs.remove(contextID);
		}
	}
	
	private void Destroy(){
		if(this.isShowing()){
			this.dismiss();
		}
		cancelAllTask();
		contextWeakReference = null;
		suppressFlag = 0;
	}
	
	private ActivityStartUpLoadingDialog(Context context) {
		super(context,R.style.LoadingDialogTheme);
		reInit(context);
	    this.setCanceledOnTouchOutside(false);
	    this.setCancelable(false);
	}
	
	private void reInit(Context context){
		suppressFlag = 0;
		if(timer!=null){
			this.cancelAllTask();
		}
		timer = new Timer();
		contextWeakReference = new WeakReference<Context>(context);
	}
	
	public static ActivityStartUpLoadingDialog getInstance(Context context){
		int contextID = System.identityHashCode(context);
		if(loadingDialogs.containsKey(contextID)){
			// A null value under an existing key is replaced with a fresh dialog.
			if(loadingDialogs.get(contextID)==null){
				loadingDialogs.remove(contextID);
				loadingDialogs.put(contextID, new ActivityStartUpLoadingDialog(context));
			}
		}else{
			loadingDialogs.put(contextID, new ActivityStartUpLoadingDialog(context));
		}
		
		return loadingDialogs.get(contextID);
	}
	
	/**
	 * Flag 1 makes the next show call decrement it to 0 without displaying; the call after that
	 * shows normally.
	 */
	public void suppressOnce(){
		suppressFlag = 1;
		if(this.isShowing()){
			this.dismiss();
		}
		
		if(timer!=null){
			this.cancelAllTask();
		}
	}
	
	/**
	 * Flag -1 fails both checks in show, so nothing is displayed until Destroy or reInit sets it
	 * back to 0.
	 */
	public void suppress(){
		suppressFlag = -1;
		if(this.isShowing()){
			this.dismiss();
		}

		if(timer!=null){
			this.cancelAllTask();
		}
	}
	
	@Override
	public void show() {
		if(suppressFlag>0){
			suppressFlag=suppressFlag-1;
		}
		else{
			if(suppressFlag==0){
				super.show();
				// The auto-dismiss task is scheduled only while the context is still strongly held
				// elsewhere.
				if(contextWeakReference.get()!=null){
					if(timer == null){
						timer = new Timer();
					}
					
					long delay = TimeOutInSecond*1000;
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							dismiss();
						}
					}, delay);
				}
			}
		}
	}
	
	public void cancelAllTask(){
		if(timer!=null){
			timer.cancel();
			timer.purge();
		}
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		if(this.isShowing()){
			if(onLoadingDialogDismissListener!=null){
				onLoadingDialogDismissListener.OnLoadingDialogDismiss(this);
			}
			suppressFlag = 0;
		}
		
	}
	
	public void setOnLoadingDialogDismissListener(
			OnLoadingDialogDismissListener onLoadingDialogDismissListener) {
		this.onLoadingDialogDismissListener = onLoadingDialogDismissListener;
	}
	
	public boolean isSuppressing(){
		return suppressFlag>1;
	}
}
