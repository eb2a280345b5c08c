/*
 * Fetches a member recipe's details by id, authenticating with a username and password. Data holds
 * the recipe id and credentials, plus language, OS and app version from Globals. The constructor
 * checks the type, and getCallable() returns a Callable that encodes the credentials and passes a
 * masked copy of the query to DebugHelper.PrintMessage, then sends the real query and returns the
 * response map.
 */
package air.server_request_callable.get;

import air.functional_class.APIRequestManager_GET;
import air.functional_class.DebugHelper;
import air.global_variable_set.AppInfo;
import air.global_variable_set.Globals;

import android.nfc.FormatException;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class member_recipe_details {

    // region Variables
    public final static String tag = "SERVER_REQUEST_MEMBER_RECIPE_DETAILS";
    /**
     * Read from AppInfo.DebugMode once per instance and used as the flag argument of the masked
     * debug print.
     */
    private boolean isDebug = AppInfo.DebugMode.ServerRequestCallableMemberRecipeDetails;
    private String Domain;
    private Data data;
    // endregion

    // region Constructors
    public member_recipe_details(String Domain, Serializable data) throws FormatException{
        // Null or a foreign Serializable is rejected with FormatException.
        if(!(data instanceof Data)){
            throw new FormatException();
        }
        this.data = (Data) data;
        this.Domain = Domain;
    }
    // endregion

    // region Public Methods
    public Callable getCallable(){
        return new mCallable();
    }
    // endregion

    // region Callable
    private class mCallable implements Callable{
        // region Callable Methods
        public Object call() throws Exception {
            final APIRequestManager_GET apiRequest_manager = new APIRequestManager_GET(Domain);
            // The encoded password is kept in a local so the same text can be found and replaced
            // in the logged copy. Searching for the raw password would miss whenever encoding
            // changes it; for example, "a&b" appears in the query as a%26b.
            final String encodedPassword = URLEncoder.encode(data.getPassword(), "UTF-8");
            // The parameters are sent in the order recipe_id, u, pw, os, loading, language and
            // app_version, and only u and pw are URL-encoded.
            String request_url_middle = "target=member_recipe_details" +
                    "&recipe_id=".concat(String.valueOf(data.getRecipe_id())) +
                    "&u=".concat(URLEncoder.encode(data.getUsername(), "UTF-8")) +
                    "&pw=".concat(encodedPassword) +
                    "&os=".concat(data.getOs()) +
                    "&loading=true" +
                    "&language=".concat(data.getLanguage()) +
                    "&app_version=".concat(data.getAppVersion());
            // the password is masked in the logged request
            DebugHelper.PrintMessage("recipe_details - mCallable Request" + request_url_middle.replace("&pw=".concat(encodedPassword), "&pw=***"),isDebug);
            // The unmasked query is the one actually sent. The result of get() is assigned to
            // HashMap<String,Object> without a checked cast.
            @SuppressWarnings("unchecked")
            HashMap<String, Object> respond = apiRequest_manager.execute(request_url_middle).get();
            return respond;
        }

        // endregion
    }
    // endregion

    // region ParameterData
    public static class Data implements Serializable{
        // region Private Variables
        private String username = "";
        /**
         * The sole constructor always replaces these empty-string initializers, so a null argument
         * still reaches URLEncoder.encode in call().
         */
        private String password = "";
        private int recipe_id;
        private String language;
        private String os;
        private String appVersion;
        // endregion

        // region Constructors
        public Data(int recipe_id, String username, String password){
            // The id and credentials are stored as given; the password is encoded only inside
            // call().
            this.recipe_id = recipe_id;
            this.username = username;
            this.password = password;
            this.language = Globals.GetGlobalLanguage();
            this.os = Globals.GetAppOS();
            this.appVersion = Globals.GetAppVersion();
        }
        // endregion

        // region Public Methods
        public int getRecipe_id() {
            return recipe_id;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getLanguage() {
            return language;
        }

        public String getOs() {
            return os;
        }

        public String getPassword() {
            return password;
        }

        public String getUsername() {
            return username;
        }
        // endregion
    }
    // endregion

}
