/*
 * Fetches an item's video details over GET and sends the user's credentials with the item id. The
 * nested Data captures the item id, username and password plus the Globals language, OS and app
 * version. The inner Callable encodes the credentials and passes the query, with the password
 * hidden, to DebugHelper together with the isDebug flag. It then executes the real query with
 * APIRequestManager_GET and returns the resulting map.
 */
package air.server_request_callable.get;

import air.functional_class.APIRequestManager_GET;
import air.functional_class.DebugHelper;
import air.global_variable_set.AppInfo;
import air.global_variable_set.Globals;

import android.nfc.FormatException;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class video_details
{
    public static final String tag = "SERVER_REQUEST_VIDEO_DETAILS";
    /**
     * Read from AppInfo.DebugMode when each instance is created and handed to
     * DebugHelper.PrintMessage along with the log message.
     */
    private boolean isDebug = AppInfo.DebugMode.ServerRequestCallableVideoDetails;

    private Data data;
    private String Domain;

    public video_details(String Domain, Serializable data) throws FormatException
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
        private int item_id;

        private String username = "", password = "";

        private String language, os, appVersion;

        /**
         * The recipe_id argument is stored as item_id and sent under the item_id key; the ""
         * defaults of username and password are always replaced, even by null.
         */
        public Data(int recipe_id, String user, String password)
        {
            this.language = Globals.GetGlobalLanguage();
            this.os = Globals.GetAppOS();
            this.appVersion = Globals.GetAppVersion();
            this.item_id = recipe_id;
            this.username = user;
            this.password = password;
        }

        public int getItem_id()
        {
            return item_id;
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

        public String getUsername()
        {
            return username;
        }
    }

    private class mCallable implements Callable
    {
        @Override
        public Object call() throws Exception
        {
            APIRequestManager_GET apiRequest_manager = new APIRequestManager_GET(Domain);

            // Encoded once and kept, so the log masking below searches for exactly the text that
            // appears in the request.
            String encodedPassword = encodeValue(data.getPassword());

            // Example: password "a b" is encoded as "a+b", so the request holds "&pw=a+b" and the
            // logged copy shows "&pw=***", while the request actually sent keeps the real value.
            String request = "target=video_details" +
                    "&u=" + encodeValue(data.getUsername()) +
                    "&pw=" + encodedPassword +
                    "&item_id=" + String.valueOf(data.getItem_id()) +
                    "&os=" + data.getOs() +
                    "&loading=true" +
                    "&language=" + data.getLanguage() +
                    "&app_version=" + data.getAppVersion();

            // The password is masked before logging
            DebugHelper.PrintMessage("recipe_details - mCallable Request"
                    + request.replace("&pw=" + encodedPassword, "&pw=***"), isDebug);

            HashMap<String, Object> respond = (HashMap) apiRequest_manager.execute(request).get();
            return respond;
        }
    }
    //</editor-fold>

    private static String encodeValue(String value) throws UnsupportedEncodingException
    {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }
}
