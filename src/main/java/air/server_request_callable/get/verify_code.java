/*
 * Sends a verification code check to the server as a GET request, together with a coupon id, user
 * id and password. The nested Data bundles these with the language, OS and app version read from
 * Globals at construction. The inner Callable builds the query, passes verify_code and password
 * through encodeValue and returns the map from APIRequestManager_GET. getCallable may be called
 * repeatedly, and every Callable it returns reads the same Data.
 */
package air.server_request_callable.get;

import air.functional_class.APIRequestManager_GET;
import air.global_variable_set.Globals;

import android.nfc.FormatException;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class verify_code
{
    public static final String tag = "SERVER_REQUEST_VERIFY_CODE";

    private Data data;
    private String Domain;

    public verify_code(String Domain, Serializable data) throws FormatException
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
        /**
         * password starts as "" but the constructor always overwrites it, so a null argument
         * leaves it null.
         */
        private String verify_code, password = "";

        private int coupon_id, user_id;

        private String language, os, appVersion;

        public Data(String verify_code, int coupon_id, int user_id, String password)
        {
            this.language = Globals.GetGlobalLanguage();
            this.os = Globals.GetAppOS();
            this.appVersion = Globals.GetAppVersion();
            this.verify_code = verify_code;
            this.coupon_id = coupon_id;
            this.user_id = user_id;
            this.password = password;
        }

        public int getCoupon_id()
        {
            return coupon_id;
        }

        public int getUser_id()
        {
            return user_id;
        }

        public String getVerify_code()
        {
            return verify_code;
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
    }

    private class mCallable implements Callable
    {
        @Override
        public Object call() throws Exception
        {
            APIRequestManager_GET apiRequest_manager = new APIRequestManager_GET(Domain);

            // Only verify_code and password are URL-encoded; the two ints are stringified and the
            // remaining values are inserted as returned. Here os comes before loading and language
            // sits near the end.
            String request = "target=verify_code" +
                    "&verify_code=" + encodeValue(data.getVerify_code()) +
                    "&coupon_id=" + String.valueOf(data.getCoupon_id()) +
                    "&user_id=" + String.valueOf(data.getUser_id()) +
                    "&password=" + encodeValue(data.getPassword()) +
                    "&os=" + data.getOs() +
                    "&loading=true" +
                    "&language=" + data.getLanguage() +
                    "&app_version=" + data.getAppVersion();

            HashMap<String, Object> respond = (HashMap) apiRequest_manager.execute(request).get();
            return respond;
        }
    }
    //</editor-fold>

    private static String encodeValue(String value) throws UnsupportedEncodingException
    {
        // String.valueOf turns null into "null", which is then sent literally; URLEncoder encodes
        // a space as '+', so "a b" becomes "a+b".
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }
}
