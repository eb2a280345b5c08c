/*
 * Receives the tab-pressed back-to-top broadcast and calls the registered SignalReceivedListener,
 * reading nothing from the intent.
 */
package air.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 用於繼承BroadcastReceiver並接收點擊tab 回top的訊號
 */
public class TabPressedSignalHandler extends BroadcastReceiver {

    private SignalReceivedListener signalReceivedListener ;

    /**
     * 設定點擊tab 回top的訊號接受後的動作
     * @param signalReceivedListener
     */
    public void setSignalReceivedListener(SignalReceivedListener signalReceivedListener) {
        this.signalReceivedListener = signalReceivedListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts arriving before a listener is set are dropped.
        if (signalReceivedListener != null){
            signalReceivedListener.onSignalReceived();
        }
    }

    public interface SignalReceivedListener{
        void onSignalReceived();
    }

}
