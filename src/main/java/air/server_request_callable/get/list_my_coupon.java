/*
 * Requests one page of a user's coupons, authenticating with a user id and password placed in the
 * query. Data carries the page, user id and password from the caller, plus language, OS and app
 * version from Globals. The constructor checks the argument type, and getCallable() returns a
 * Callable that builds the query, sends it through a new APIRequestManager_GET and returns the
 * response map.
 */
package air.server_request_callable.get;

import air.functional_class.APIRequestManager_GET;
import air.global_variable_set.Globals;

import android.nfc.FormatException;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class list_my_coupon {

    // region Variables
    public final static String tag = "SERVER_PREMIUM_LISTING_MY_COUPON";
    private String domain;
    private Data data;
    // endregion

    // region Constructor
    public list_my_coupon (String domain ,Serializable data) throws Exception{
        // Declared to throw Exception, but the only throw here is FormatException, raised when the
        // argument is null or not this Data.
        if (!(data instanceof Data)){
            throw new FormatException();
        }
        this.domain = domain;
        this.data = (Data) data;
    }
    // endregion

    // region Public Methods
    public Callable getCallable(){
        return new mCallable();
    }
    // endregion

    // region Callable
    private class mCallable implements Callable {
        @Override
        public Object call () throws Exception{
            final APIRequestManager_GET apiRequest_manager = new APIRequestManager_GET(domain);
            // Only the password goes through URLEncoder with UTF-8, so characters such as a space
            // or & cannot split the query: "p w&1" becomes "p+w%261". The page and user id are
            // ints and need no encoding. The parameter order is page, user_id, password, os,
            // language, loading and app_version.
            String request_url_middle = "target=list_my_coupon" +
                    "&page=".concat(String.valueOf(data.getPage())) +
                    "&user_id=".concat(String.valueOf(data.getUser_id())) +
                    "&password=".concat(URLEncoder.encode(data.getPassword(), "UTF-8")) +
                    "&os=".concat(data.getOs()) +
                    "&language=".concat(data.getLanguage()) +
                    "&loading=".concat("true") +
                    "&app_version=".concat(data.getAppVersion());
            // The value from get() is assigned to a typed HashMap without a checked cast and then
            // returned.
            @SuppressWarnings("unchecked")
            HashMap<String, Object> respond = apiRequest_manager.execute(request_url_middle).get();
            return respond;
        }
    }
    // endregion

    // region ParameterData
    public static class Data implements Serializable{
        // region Private Variables
        private int page;
        private int user_id;
        private String password;
        private String language;
        private String os;
        private String appVersion;
        // endregion

        // region Constructor
        public Data(int page, int user_id, String password){
            // The password is kept exactly as given; encoding happens only when call() builds the
            // query.
            this.page = page;
            this.user_id = user_id;
            this.password = password;
            // Locale and app identification come from Globals at construction and stay fixed for
            // this Data.
            this.language = Globals.GetGlobalLanguage();
            this.os = Globals.GetAppOS();
            this.appVersion = Globals.GetAppVersion();
        }
        // endregion

        // region Public Methods
        public int getPage() {
            return page;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getOs() {
            return os;
        }

        public String getLanguage() {
            return language;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getPassword() {
            return password;
        }
        // endregion

    }
    // endregion

}
