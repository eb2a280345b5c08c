/*
 * Sends a login query with a username and password and returns the server's response map. The
 * caller wraps the credentials in Data, which also records language, OS and app version from
 * Globals. The constructor checks the Data type, and the Callable from getCallable() encodes the
 * credentials and performs a new request each time call() runs.
 */
package air.server_request_callable.get;

import air.functional_class.APIRequestManager_GET;
import air.global_variable_set.Globals;

import android.nfc.FormatException;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class login {
    // region Variables
    public final static String tag = "SERVER_REQUEST_LOGIN";
    public final static String tag_auto = "SERVER_REQUEST_LOGIN_AUTO";
    private String Domain;
    private Data para;
    // endregion

    // region Constructor
    public login(String Domain, Serializable data) throws FormatException{
        // The constructor throws FormatException when the argument is null or not login.Data, so
        // para is always a Data afterwards.
        if (!(data instanceof  Data)){
            throw new FormatException();
        }
        this.para = (Data) data;
        this.Domain = Domain;
    }
    // endregion

    // region Public Methods
    public Callable getCallable(){
        return new mCallable();
    }
    // endregion

    // region Callable
    private class mCallable implements Callable {
        public Object call() throws Exception {
            final APIRequestManager_GET apiRequest_manager = new APIRequestManager_GET(Domain);
            // The username goes as u and the password as pw, both URL-encoded with UTF-8 so that
            // &, = or a space cannot break the query; user "a b" becomes u=a+b. A null username or
            // password makes encode throw NullPointerException.
            String request_url_middle = "target=login" +
                    "&u=".concat(URLEncoder.encode(para.getUsername(), "UTF-8")) +
                    "&pw=".concat(URLEncoder.encode(para.getPassword(), "UTF-8")) +
                    "&language=".concat(para.getLanguage()) +
                    "&os=".concat(para.getOs()) +
                    "&loading=true" +
                    "&app_version=".concat(para.getAppVersion());
            // The result of get() is assigned to HashMap<String,Object> without a checked cast and
            // returned from call().
            @SuppressWarnings("unchecked")
            HashMap<String,Object> respond = apiRequest_manager.execute(request_url_middle).get();
            return respond;
        }
    }
    // endregion

    // region ParameterData
    public static class Data implements Serializable{
        // region Private Variables
        private String username;
        private String password;
        private String language;
        private String os;
        private String appVersion;
        // endregion

        // region Constructors
        public Data(String username, String password){
            // Credentials are stored exactly as given, and encoding is deferred to call().
            this.username = username;
            this.password = password;
            // Locale and app identification are captured from Globals once, here.
            this.language = Globals.GetGlobalLanguage();
            this.os = Globals.GetAppOS();
            this.appVersion = Globals.GetAppVersion();
        }
        // endregion

        // region Public Methods
        public String getLanguage() {
            return language;
        }

        public String getOs() {
            return os;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }
        // endregion
    }
    // endregion
}
