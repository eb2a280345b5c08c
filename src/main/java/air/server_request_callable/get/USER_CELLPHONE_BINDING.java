/*
 * Sends one GET query that binds a phone number to a user account identified by user id and
 * password. Data carries those three values plus language, OS and app version captured from
 * Globals on construction. The constructor validates and stores it with a domain, and the callable
 * from getCallable builds the query and returns the request manager's result.
 */
package air.server_request_callable.get;

import air.functional_class.APIRequestManager_GET;
import air.global_variable_set.Globals;

import android.nfc.FormatException;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class USER_CELLPHONE_BINDING
{
    public static class Data implements Serializable
    {

        private String language = Globals.GetGlobalLanguage();
        private String os = Globals.GetAppOS();
        private String appVersion = Globals.GetAppVersion();
        private int user_id;
        private String password;
        private String phone_number;


        public Data(int user_id, String password, String phone_number){
            this.user_id = user_id;
            this.password = password;
            this.phone_number = phone_number;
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

        public int getUser_id(){
            return user_id;
        }

        public String getPassword(){
            return password;
        }

        public String getPhone_number(){
            return phone_number;
        }
    }

    /**
     * Inner class that reads the outer Domain and para each time call() runs.
     */
    private class mCallable implements Callable
    {

        @Override
        public Object call()  throws Exception
        {
            APIRequestManager_GET apiRequest_manager = new APIRequestManager_GET(Domain);
            // Phone number and password pass through String.valueOf then UTF-8 URL encoding, so
            // +12 345 becomes %2B12+345; app version is read from the field directly instead of
            // through its getter, which returns the same value.
            String requestString = "target=USER_CELLPHONE_BINDING"
                    + "&PHONE_NUMBER=" + URLEncoder.encode(String.valueOf(para.getPhone_number()), "utf-8")
                    + "&USER_ID=" + String.valueOf(para.getUser_id())
                    + "&PASSWORD=" + URLEncoder.encode(String.valueOf(para.getPassword()), "utf-8")
                    + "&os=" + para.getOs()
                    + "&loading=true"
                    + "&language=" + para.getLanguage()
                    + "&app_version=" + para.appVersion;
            return  apiRequest_manager.execute(requestString).get();
        }
    }


    public final static String tag = "SERVER_REQUEST_USER_CELLPHONE_BINDING";

    private Data para;
    private String Domain;

    public USER_CELLPHONE_BINDING(String Domain, Serializable data ) throws FormatException
    {
        // Rejects null and other types with FormatException before either field is assigned.
        if(!(data instanceof Data))
            throw new FormatException();
        this.Domain = Domain;
        para = (Data)data;
    }

    public Callable getCallable()
    {
        return new mCallable();
    }
}
