/*
 * Builds and runs a GET request with target thehottest that carries only the language, OS and app
 * version captured when Data was built. The constructor checks the payload type and stores it with
 * Domain. getCallable returns a fresh inner Callable whose call() builds the query, runs it
 * through APIRequestManager_GET and returns the resulting map.
 */
package air.server_request_callable.get;

import air.functional_class.APIRequestManager_GET;
import air.global_variable_set.Globals;

import android.nfc.FormatException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class thehottest
{
    public static final String tag = "SERVER_REQUEST_THE_HOTTEST";

    private Data para;
    private String Domain;

    public thehottest(String Domain, Serializable data) throws FormatException
    {
        if(data instanceof Data)
            this.para = (Data) data;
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
        private String language, os, appVersion;

        /**
         * Values are read from Globals once here, so a language change after construction does not
         * reach the request.
         */
        public Data()
        {
            this.language = Globals.GetGlobalLanguage();
            this.os = Globals.GetAppOS();
            this.appVersion = Globals.GetAppVersion();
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

            String request = "target=thehottest" +
                    "&language=" + para.getLanguage() +
                    "&os=" + para.getOs() +
                    "&loading=true" +
                    "&app_version=" + para.getAppVersion();

            // This is a raw cast, so a non-HashMap result from get() throws ClassCastException.
            HashMap<String, Object> respond = (HashMap) apiRequest_manager.execute(request).get();
            return respond;
        }
    }
    //</editor-fold>
}
