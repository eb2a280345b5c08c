/*
 * Builds the GET request for a preset meal planner result and wraps it in a Callable, so nothing
 * is sent until the callable runs. The constructor keeps the domain and a Data value, which
 * records language, OS and app version from Globals when Data is built. getCallable returns a
 * fresh mCallable that turns that Data into a query string, passes it to APIRequestManager_GET for
 * the stored domain and returns the response map.
 */
package air.server_request_callable.get;

import air.functional_class.APIRequestManager_GET;
import air.global_variable_set.Globals;

import android.nfc.FormatException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class preset_meal_planner_result
{
    private Data data;
    private String Domain;
    public static final String tag = "SERVER_REQUEST_PRESET_MEAL_PLANNER_RESULT";


    public preset_meal_planner_result(String Domain, Serializable data) throws FormatException
    {
        // null also fails instanceof, so a null argument and any other Serializable type both end
        // in FormatException.
        if(data instanceof Data)
        {
            this.data = (Data)data;
            this.Domain = Domain;
        }
        else
        {
            throw new FormatException();
        }
    }

    public Callable getCallable()
    {
        return new mCallable();
    }



    //function
    private String prepareAllItemID(ArrayList<String> allIDList)
    {
        String returnString = String.valueOf(allIDList.size() * 10);
        for (String eachID : allIDList)
            returnString += "&".concat(String.valueOf(eachID));

        return returnString;
    }


    //private class
    private class mCallable implements Callable
    {
        @Override
        public Object call() throws Exception
        {
            APIRequestManager_GET apiRequest_manager = new APIRequestManager_GET(Domain);
            // The preset id is added as given, with no URL encoding. A null id makes concat throw
            // NullPointerException here rather than in the constructor. For id "12" the string
            // starts target=preset_meal_planner_result&meal_planner_preset_id=12&language=...
            final String param = "target=preset_meal_planner_result"
                    + "&meal_planner_preset_id=".concat(data.getMeal_planner_preset_id())
                    + "&language=".concat(data.getLanguage())
                    + "&os=".concat(data.getOs())
                    + "&loading=true"
                    + "&app_version=".concat(data.getAppVersion());

            // The cast lets null through but throws ClassCastException if get() yields any type
            // other than HashMap.
            HashMap<String, Object> respond = (HashMap) apiRequest_manager.execute(param).get();
            return respond;
        }
    }


    public static class Data implements Serializable
    {
        /**
         * These three are set when Data is constructed, so a later change in Globals does not
         * reach a request built from an existing Data.
         */
        private String language = Globals.GetGlobalLanguage();
        private String os = Globals.GetAppOS();
        private String appVersion = Globals.GetAppVersion();
        /**
         * Only this field comes from the caller; the rest are read from Globals.
         */
        private String meal_planner_preset_id;


        public Data(String meal_planner_preset_id)
        {
            this.meal_planner_preset_id = meal_planner_preset_id;
        }


        //getter
        public String getMeal_planner_preset_id()
        {
            return meal_planner_preset_id;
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
}
