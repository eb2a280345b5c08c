/*
 * Builds the GET request that registers a new account from a user name, password and email. The
 * constructor accepts only a register.Data and throws FormatException for anything else, including
 * null. getCallable returns a new mCallable, which URL-encodes the three user values, adds OS, app
 * version and language from Data, and runs the query through APIRequestManager_GET for the stored
 * domain. Data reads those last three from Globals when it is constructed.
 */
package air.server_request_callable.get;

import air.functional_class.APIRequestManager_GET;
import air.global_variable_set.Globals;

import android.nfc.FormatException;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class register
{
    protected Data data;
    protected String Domain;
    public static final String tag = "SERVER_REQUEST_REGISTER";


    public register(String Domain, Serializable data) throws FormatException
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
        private String username;
        private String email;
        private String password;
        private String language = Globals.GetGlobalLanguage();
        private String os = Globals.GetAppOS();
        private String appVersion = Globals.GetAppVersion();


        /**
         * The arguments come in the order name, password, email, which differs from the order the
         * fields are declared in; swapping them compiles without error because all three are
         * Strings.
         */
        public Data(String user_name, String password, String email)
        {
            this.username = user_name;
            this.email = email;
            this.password = password;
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

        public String getEmail()
        {
            return email;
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
            // All three user values are URL-encoded as UTF-8, so an email "a+b@x" is sent as
            // a%2Bb%40x. This request sends no loading parameter.
            final String param = "&target=".concat("register")
                     + "&u=".concat(URLEncoder.encode(data.getUsername(), "UTF-8"))
                     + "&pw=".concat(URLEncoder.encode(data.getPassword(), "UTF-8"))
                     + "&email=".concat(URLEncoder.encode(data.getEmail(), "UTF-8"))
                     + "&os=".concat(data.getOs())
                     + "&app_version=".concat(data.getAppVersion())
                     + "&language=".concat(data.getLanguage());

            // The cast throws ClassCastException when the result is not a HashMap.
            HashMap<String, Object> respond = (HashMap) apiRequest_manager.execute(param).get();
            return respond;
        }
    }
}
