/*
 * Builds the GET request that saves a coupon to a user's list, identified by coupon id, user id
 * and password. The constructor accepts only a save_my_coupon.Data and throws FormatException
 * otherwise. getCallable returns a new mCallable, which writes both ids with String.valueOf,
 * URL-encodes the password as UTF-8, adds language, app version and OS taken from Globals when
 * Data was built, and sends the query through APIRequestManager_GET for the stored domain. It
 * mirrors remove_my_coupon except for the target value.
 */
package air.server_request_callable.get;

import air.functional_class.APIRequestManager_GET;
import air.global_variable_set.Globals;

import android.nfc.FormatException;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class save_my_coupon
{
    protected Data data;
    protected String Domain;
    public static final String tag = "SERVER_REQUEST_SAVE_MY_COUPON";


    public save_my_coupon(String Domain, Serializable data) throws FormatException
    {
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


    //static class
    public static class Data implements Serializable
    {
        private int coupon_id;
        private int user_id;
        /**
         * The constructor always overwrites this default; a null password makes URLEncoder.encode
         * throw NullPointerException when call runs.
         */
        private String password = "";
        private String language = Globals.GetGlobalLanguage();
        private String os = Globals.GetAppOS();
        private String appVersion = Globals.GetAppVersion();


        public Data(int coupon_id, int user_id, String password)
        {
            this.coupon_id = coupon_id;
            this.user_id = user_id;
            this.password = password;
        }

        //getter
        public int getCoupon_id()
        {
            return coupon_id;
        }

        public String getAppVersion()
        {
            return appVersion;
        }

        public String getLanguage()
        {
            return language;
        }

        public String getOs()
        {
            return os;
        }

        public String getPassword()
        {
            return password;
        }

        public int getUser_id()
        {
            return user_id;
        }
    }


    //private class
    private class mCallable implements Callable
    {

        @Override
        public Object call() throws Exception
        {
            APIRequestManager_GET apiRequest_manager = new APIRequestManager_GET(Domain);
            // Data(3, 42, "p&w") gives
            // target=save_my_coupon&coupon_id=3&user_id=42&password=p%26w&language=..., so an
            // ampersand in the password cannot split the query.
            final String param = "target=save_my_coupon"
                     + "&coupon_id=".concat(String.valueOf(data.getCoupon_id()))
                     + "&user_id=".concat(String.valueOf(data.getUser_id()))
                     + "&password=".concat(URLEncoder.encode(data.getPassword(), "UTF-8"))
                     + "&language=".concat(data.getLanguage())
                     + "&app_version=".concat(data.getAppVersion())
                     + "&os=".concat(data.getOs());

            // The cast throws ClassCastException for a non-HashMap result.
            HashMap<String, Object> respond = (HashMap) apiRequest_manager.execute(param).get();
            return respond;
        }
    }
}
