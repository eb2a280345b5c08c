/*
 * Builds and sends one GET query that submits a phone number and an SMS code together with user
 * credentials. A caller wraps the values in the nested Data and passes it with a domain to the
 * constructor. It then runs the object returned by getCallable, whose call() reads the outer
 * fields, encodes them into a query string and returns the request manager's result. Data takes
 * language, OS and app version from Globals when it is built, not when the request is sent.
 */
package air.server_request_callable.get;

import air.functional_class.APIRequestManager_GET;
import air.global_variable_set.Globals;

import android.nfc.FormatException;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class GET_3HK_SMS_CODE_VERIFY
{
    public static class Data implements Serializable
    {
        /**
         * Field initializers run on construction, so these three values are fixed when Data is
         * created; a later change in Globals does not reach an existing instance.
         */
        private String language = Globals.GetGlobalLanguage();
        private String os = Globals.GetAppOS();
        private String appVersion = Globals.GetAppVersion();
        private int user_id;
        private String password;
        private String phone_number;
        private String SMS_CODE;

        public Data(int user_id, String password, String phone_number, String SMS_CODE){
            this.user_id = user_id;
            this.password = password;
            this.phone_number = phone_number;
            this.SMS_CODE=SMS_CODE;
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

        public int getUser_id() { return user_id;}

        public String getPassword() { return password;}

        public String getPhone_number() { return phone_number;}

        public String getSMS_CODE() { return SMS_CODE;}
    }

    private class mCallable implements Callable
    {

        @Override
        public Object call()  throws Exception
        {
            APIRequestManager_GET apiRequest_manager = new APIRequestManager_GET(Domain);
            // Phone number, SMS code and password pass through String.valueOf, so a null becomes
            // the text null, then UTF-8 URL encoding; user id is a plain int, while os, language
            // and app version are appended without encoding.
            String requestString = "target=GET_3HK_SMS_CODE_VERIFY"
                    + "&PHONE_NUMBER=" + URLEncoder.encode(String.valueOf(data.getPhone_number()), "utf-8")
                    + "&SMS_CODE=" + URLEncoder.encode(String.valueOf(data.getSMS_CODE()), "utf-8")
                    + "&USER_ID=" + String.valueOf(data.getUser_id())
                    + "&PASSWORD=" + URLEncoder.encode(String.valueOf(data.getPassword()), "utf-8")
                    + "&os=" + data.getOs()
                    + "&loading=true"
                    + "&language=" + data.getLanguage()
                    + "&app_version=" + data.appVersion;
            return  apiRequest_manager.execute(requestString).get();
        }
    }

   
    public final static String tag = "SERVER_GET_3HK_SMS_CODE_VERIFY";

    private Data data;
    private String Domain;

    public GET_3HK_SMS_CODE_VERIFY(String Domain, Serializable data ) throws Exception
    {
        // Any other Serializable, including null, fails instanceof and raises FormatException
        // before either field is set.
        if(!(data instanceof Data))
            throw new FormatException();
        this.Domain = Domain;
        this.data = (Data)data;
    }

    public Callable getCallable()
    {
        return new mCallable();
    }
}
