/*
 * Builds the GET request for one recipe's details, sending the user's name and password with the
 * recipe id. The constructor accepts only a recipe_details.Data and throws FormatException for
 * anything else. getCallable returns a new mCallable, which URL-encodes the credentials, builds
 * the query, logs it with the password replaced when the debug flag is on, and runs it through
 * APIRequestManager_GET for the stored domain. The fields are protected, so subclasses and classes
 * in this package can reach them.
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

public class recipe_details
{
    /**
     * Read once per instance from AppInfo.DebugMode; it controls whether DebugHelper prints the
     * request line.
     */
    private boolean isDebug = AppInfo.DebugMode.ServerRequestCallableRecipeDetails;
    protected Data data;
    protected String Domain;
    public static final String tag = "SERVER_REQUEST_RECIPE_DETAILS";


    public recipe_details(String Domain, Serializable data) throws FormatException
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
        private int recipe_id;
        /**
         * These empty defaults are always overwritten by the constructor, so a null argument is
         * stored as null and then makes URLEncoder.encode throw NullPointerException in call.
         */
        private String username = "";
        private String password = "";
        private String language = Globals.GetGlobalLanguage();
        private String os = Globals.GetAppOS();
        private String appVersion = Globals.GetAppVersion();


        public Data(int recipe_id, String username, String password)
        {
            this.recipe_id = recipe_id;
            this.username = username;
            this.password = password;
        }

        //getter
        public int getRecipe_id()
        {
            return recipe_id;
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


    //private class
    private class mCallable implements Callable
    {

        @Override
        public Object call() throws Exception
        {
            APIRequestManager_GET apiRequest_manager = new APIRequestManager_GET(Domain);
            // The encoded password is kept in its own variable so the masking replace below
            // searches for exactly the text placed after &pw= in param. For password "a b" this is
            // "a+b".
            final String encodedPassword = URLEncoder.encode(data.getPassword(), "UTF-8");
            // Username and password are URL-encoded as UTF-8; the recipe id, OS, language and app
            // version are added as they are.
            final String param = "target=recipe_details"
                     + "&recipe_id=".concat(String.valueOf(data.getRecipe_id()))
                     + "&u=".concat(URLEncoder.encode(data.getUsername(), "UTF-8"))
                     + "&pw=".concat(encodedPassword)
                     + "&os=".concat(data.getOs())
                     + "&loading=true"
                     + "&language=".concat(data.getLanguage())
                     + "&app_version=".concat(data.getAppVersion());

            // the password is masked before logging
            DebugHelper.PrintMessage("recipe_details - mCallable Request" + param.replace("&pw=".concat(encodedPassword), "&pw=***"), isDebug);
            // A non-HashMap result throws ClassCastException at this cast.
            HashMap<String, Object> respond = (HashMap) apiRequest_manager.execute(param).get();
            return respond;
        }
    }
}
