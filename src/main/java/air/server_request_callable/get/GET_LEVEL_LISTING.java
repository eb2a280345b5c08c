/*
 * Sends a GET query for the level listing that carries only language, OS and app version. The
 * constructor checks and stores a Data plus a domain. getCallable returns a fresh inner callable
 * whose call() builds the query from those stored fields and returns the request manager's result.
 */
package air.server_request_callable.get;

import air.functional_class.APIRequestManager_GET;
import air.global_variable_set.Globals;

import android.nfc.FormatException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class GET_LEVEL_LISTING
{
    public static class Data implements Serializable
    {
        /**
         * Captured from Globals when Data is constructed, so a Data built before a language change
         * still sends the old value.
         */
        private String language = Globals.GetGlobalLanguage();
        private String os = Globals.GetAppOS();
        private String appVersion = Globals.GetAppVersion();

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

    
    public final static String tag = "SERVER_REQUEST_GET_LEVEL_LISTING";

    private Data para;
    private String Domain;

    public GET_LEVEL_LISTING(String Domain, Serializable data) throws FormatException
    {
        // Rejects null, or a Data from another request class, with FormatException.
        if (!(data instanceof Data))
            throw new FormatException();
        para = (Data)data;
        this.Domain = Domain;
    }

    public Callable getCallable()
    {
        return new mCallable();
    }

    private class mCallable implements Callable
    {
        @Override
        public Object call() throws Exception
        {
            APIRequestManager_GET apiRequest_manager = new APIRequestManager_GET(Domain);
            
            // None of the values are URL encoded, so they are sent exactly as Globals returned
            // them.
            String request = "target=GET_LEVEL_LISTING" +
                    "&language=" + para.getLanguage() +
                    "&os=" + para.getOs() +
                    "&loading=true" +
                    "&app_version=" + para.getAppVersion();


            return apiRequest_manager.execute(request).get();
        }
    }  
}
