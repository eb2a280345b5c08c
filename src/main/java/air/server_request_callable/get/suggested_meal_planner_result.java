/*
 * Builds and runs a GET request asking the server for a suggested meal planner result from a list
 * of item ids. The constructor accepts only the nested Data, which captures the current language,
 * OS and app version from Globals when it is built. getCallable hands out an inner Callable that
 * reads Data and Domain only when call() runs, formats the ids with prepareAllItemID and returns
 * the map from APIRequestManager_GET.
 */
package air.server_request_callable.get;

import air.functional_class.APIRequestManager_GET;
import air.global_variable_set.Globals;

import android.nfc.FormatException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class suggested_meal_planner_result
{
    public static final String tag = "SERVER_REQUEST_SUGGESTED_MEAL_PLANNER_RESULT";

    private Data data;
    private String Domain;

    /**
     * Rejects any payload that is not this class's Data, including null because instanceof is
     * false for null, and throws FormatException before Domain is set.
     */
    public suggested_meal_planner_result(String Domain, Serializable data) throws FormatException
    {
        if(data instanceof Data)
            this.data = (Data) data;
        else
            throw new FormatException();

        this.Domain = Domain;
    }

    public Callable getCallable()
    {
        return new mCallable();
    }

    //<editor-fold desc="Internal Class">
    public static class Data implements Serializable
    {
        private ArrayList<String> RequestString;

        private String language, os, appVersion;

        public Data(ArrayList<String> RequestString)
        {
            this.language = Globals.GetGlobalLanguage();
            this.os = Globals.GetAppOS();
            this.appVersion = Globals.GetAppVersion();
            this.RequestString = RequestString;
        }

        public ArrayList<String> getRequestString()
        {
            return RequestString;
        }

        public String getLanguage()
        {
            return language;
        }

        public String getOs()
        {
            return os;
        }

        public String getAppVersion()
        {
            return appVersion;
        }
    }

    private class mCallable implements Callable
    {
        @Override
        public Object call() throws Exception
        {
            APIRequestManager_GET apiRequest_manager = new APIRequestManager_GET(Domain);

            String request = "target=suggested_meal_planner_result" +
                    "&quota=" + prepareAllItemID(data.getRequestString()) +
                    "&language=" + data.getLanguage() +
                    "&os=" + data.getOs() +
                    "&loading=true" +
                    "&app_version=" + data.getAppVersion();

            // The cast is unchecked, so if get() yields anything other than a HashMap a
            // ClassCastException is thrown here.
            HashMap<String, Object> respond = (HashMap) apiRequest_manager.execute(request).get();
            return respond;
        }
    }
    //</editor-fold>

    // The list size times ten, followed by each id joined with '&'
    private String prepareAllItemID(ArrayList<String> allIDList)
    {
        // Example: ["5","9"] gives "20&5&9", so the quota value and the ids become separate
        // '&'-delimited tokens in the query; an empty list gives just "0".
        String returnString = String.valueOf(allIDList.size() * 10);

        for(String eachID: allIDList)
            returnString += "&".concat(String.valueOf(eachID));

        return returnString;
    }
}
