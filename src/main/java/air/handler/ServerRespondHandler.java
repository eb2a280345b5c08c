/*
 * Receives a broadcast whose extras hold a Bundle carrying a response map, a response tag and a
 * request type, and forwards them to the DataReceivedListener set by the owner. Missing or
 * malformed data does not suppress the callback. Whenever a listener is set, it is invoked with
 * whatever was read, falling back to an empty map, an empty tag and request type -1.
 */
package air.handler;

import air.functional_class.DebugHelper;
import air.global_variable_set.AppInfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.internal.LinkedTreeMap;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 用於繼承BroadcastReceiver並接收聯網後的response
 */
public class ServerRespondHandler extends BroadcastReceiver {

    public static boolean DebugMode_2 = AppInfo.DebugMode.ServerRespondHandler;
    private DataReceivedListener dataReceivedListener ;
    private LinkedTreeMap respond = new LinkedTreeMap();

    /**
     * 設定接收到訊息後的callback
     * @param dataReceivedListener
     */
    public void setDataReceivedListener(DataReceivedListener dataReceivedListener) {
        this.dataReceivedListener = dataReceivedListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Defaults passed on when the bundle is absent, the response is not a HashMap, or reading
        // throws.
        HashMap responds = new LinkedHashMap();
        String TargetTag = "";
        int RequestType = -1 ;
        try {
            Bundle dataPassed = intent.getBundleExtra("DAYDAYCOOK_DATADOWNLOADHELPER_BROADCAST_TAG");
            if (dataPassed != null) {
                //receive respond
                Serializable object = dataPassed.getSerializable("SERVER_RESPOND");
                // A value that is not a HashMap is only logged, and the empty map default is kept.
                if (object != null && object instanceof HashMap){

                    responds = (HashMap) dataPassed.getSerializable("SERVER_RESPOND");
                }else{
                    DebugHelper.PrintMessage("ServerRespondHandler -> onReceive (Type Error) : " + object,DebugMode_2);

                }
                // Bundle.getString returns null for a missing key, so the tag can reach the
                // listener as null rather than "".
                TargetTag = dataPassed.getString("RESPOND_TYPE");
                RequestType = dataPassed.getInt("REQUEST_TYPE" ,-1);

                //先得獲得資訊才執行ui 刷新
            }
        }catch (Exception exception){
            DebugHelper.PrintErrorMessage("ServerRespondHandler "+exception.toString());

        }finally {
            // Runs in finally, so the listener hears about every broadcast, including ones whose
            // parsing failed.
            if (dataReceivedListener != null){
                dataReceivedListener.onDataReceived(responds,TargetTag,RequestType);
            }
        }

    }

    public interface DataReceivedListener {
        void onDataReceived(HashMap response , String TargetTag , int RequestType);
    }

}
