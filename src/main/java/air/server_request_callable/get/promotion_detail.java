/*
 * Builds the GET request for the details of one promotion, given its numeric id. The constructor
 * accepts only a promotion_detail.Data and throws FormatException for anything else, including
 * null. getCallable hands out a new mCallable that reads the stored Data, assembles the query and
 * runs it through APIRequestManager_GET against the stored domain. Language, OS and app version
 * are captured from Globals when the Data is built.
 */
package air.server_request_callable.get;

import air.functional_class.APIRequestManager_GET;
import air.global_variable_set.Globals;

import android.nfc.FormatException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class promotion_detail
{
    //data
    private String domain;
    private Data data;

    //tag
    public static final String tag_coupon = "SERVER_PROMOTION_DETAIL_CASH_COUPON";
    /**
     * Two tags, one for each promotion kind; nothing in this class reads either one.
     */
    public static final String tag_app = "SERVER_PROMOTION_DETAIL_FREE_APP";


    //constructor
    public promotion_detail(String domain, Serializable data) throws Exception
    {
        if(data instanceof Data)
        {
            this.domain = domain;
            this.data = (Data)data;
        }
        else
        {
            throw new FormatException();
        }
    }

    //getter
    public Callable getCallable()
    {
        return new mCallable();
    }


    //private class
    private class mCallable implements Callable
    {

        @Override
        public Object call() throws Exception
        {
            APIRequestManager_GET apiRequest_manager = new APIRequestManager_GET(domain);
            // The int id is turned into text with String.valueOf. For id 5 this yields
            // target=promotion_detail&promotion_id=5&loading=true&os=...
            final String param = "target=promotion_detail"
                    + "&promotion_id=".concat(String.valueOf(data.getPromotion_id()))
                    + "&loading=true"
                    + "&os=".concat(data.getOs())
                    + "&language=".concat(data.getLanguage())
                    + "&app_version=".concat(data.getAppVersion());

            // A response that is not a HashMap throws ClassCastException here; a null response is
            // returned as null.
            HashMap<String, Object> respond = (HashMap) apiRequest_manager.execute(param).get();
            return respond;
        }
    }


    //static class
    public static class Data implements Serializable
    {
        private int promotion_id;
        /**
         * Read from Globals when Data is constructed, not when call runs.
         */
        private String language = Globals.GetGlobalLanguage();
        private String os = Globals.GetAppOS();
        private String appVersion = Globals.GetAppVersion();


        //constructor
        public Data(int promotion_id)
        {
            this.promotion_id = promotion_id;
        }

        //getter
        public String getAppVersion()
        {
            return appVersion;
        }

        public String getOs()
        {
            return os;
        }

        public String getLanguage()
        {
            return language;
        }

        public int getPromotion_id()
        {
            return promotion_id;
        }
    }
}
