/*
 * Builds the GET request sent at splash time, which carries only the app's language, OS and app
 * version. The constructor accepts only a splash.Data and throws FormatException for anything
 * else. getCallable returns a new mCallable that builds the query from the stored Data and runs it
 * through APIRequestManager_GET for the stored domain, returning the response map. Data has no
 * arguments and reads all three values from Globals when it is created.
 */
package air.server_request_callable.get;

import air.functional_class.APIRequestManager_GET;
import air.global_variable_set.Globals;

import android.nfc.FormatException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class splash
{
    /**
     * Holds the request values; call reads this field.
     */
    private Data para;
    private String Domain;
    public static final String tag = "SERVER_REQUEST_SPLASH";


    public splash(String Domain, Serializable data) throws FormatException
    {
        if(data instanceof Data)
        {
            this.para = (Data)data;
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



    //private class
    private class mCallable implements Callable
    {
        @Override
        public Object call() throws Exception
        {
            APIRequestManager_GET apiRequest_manager = new APIRequestManager_GET(Domain);
            // The fixed part is target=splash, and &loading=true is placed between the OS and the
            // app version. None of the values is URL-encoded.
            final String param = "target=splash"
                     + "&language=".concat(para.getLanguage())
                     + "&os=".concat(para.getOs())
                     + "&loading=true"
                     + "&app_version=".concat(para.getAppVersion());

            // The cast throws ClassCastException if get() returns something other than a HashMap.
            HashMap<String, Object> respond = (HashMap) apiRequest_manager.execute(param).get();
            return respond;
        }
    }


    //static class
    public static class Data implements Serializable
    {
        /**
         * Taken from Globals when Data is constructed, so a splash.Data built earlier keeps the
         * old values after a language change.
         */
        private String language = Globals.GetGlobalLanguage();
        private String os = Globals.GetAppOS();
        private String appVersion = Globals.GetAppVersion();


        //getter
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
