/*
 * Builds the GET request for a keyword search within one content type. The constructor accepts
 * only a searching.Data and throws FormatException for anything else. getCallable returns a new
 * mCallable, which URL-encodes the keyword, adds the type and the language, OS and app version
 * from Data, and runs the query through APIRequestManager_GET on the stored domain. Data reads
 * language, OS and app version from Globals when it is constructed.
 */
package air.server_request_callable.get;

import air.functional_class.APIRequestManager_GET;
import air.global_variable_set.Globals;

import android.nfc.FormatException;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class searching
{
    //data
    private String Domain;
    private Data data;

    //tag
    public static final String tag = "SERVER_SEARCHING";


    //contructor
    public searching(String Domain, Serializable data) throws Exception
    {
        if(data instanceof Data)
        {
            this.Domain = Domain;
            this.data = (Data)data;
        }
        else
        {
            throw new FormatException();
        }
    }


    //static class
    public static class Data implements Serializable
    {
        /**
         * The constructor always assigns type, so this default never survives; a null type is
         * stored and makes concat throw NullPointerException in call.
         */
        private String type = Type.Recipe;
        private String keyword;
        private String language = Globals.GetGlobalLanguage();
        private String os = Globals.GetAppOS();
        private String appVersion = Globals.GetAppVersion();


        //constructor
        public Data(String type, String keyword)
        {
            this.type = type;
            this.keyword = keyword;
        }

        //getter
        public String getAppVersion()
        {
            return appVersion;
        }

        public String getKeyword()
        {
            return keyword;
        }

        public String getLanguage()
        {
            return language;
        }

        public String getOs()
        {
            return os;
        }

        public String getType()
        {
            return type;
        }


        //static class
        public static class Type
        {
            /**
             * The three type values to pass to Data. The fields are static but not final, so any
             * code can reassign them, and a new value affects later Data objects and any check
             * against these fields.
             */
            public static String Recipe = "recipe";
            public static String Video = "video";
            public static String Gallery = "gallery";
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
            APIRequestManager_GET apiRequest_manager = new APIRequestManager_GET(Domain);
            // Only the keyword is URL-encoded; the type is sent raw. For keyword "chicken soup"
            // the query holds keyword=chicken+soup.
            final String param = "target=searching"
                     + "&type=".concat(data.getType())
                     + "&keyword=".concat(URLEncoder.encode(data.getKeyword(), "UTF-8"))
                     + "&language=".concat(data.getLanguage())
                     + "&os=".concat(data.getOs())
                     + "&loading=true"
                     + "&app_version=".concat(data.getAppVersion());

            // A result that is not a HashMap throws ClassCastException here.
            HashMap<String, Object> respond = (HashMap) apiRequest_manager.execute(param).get();
            return respond;
        }
    }
}
