/*
 * Sends one GET query asking the server to change a user's e-mail address, authenticated by user
 * id and password. Data is built with the new address and the credentials and handed with a domain
 * to the constructor. The callable from getCallable builds the query from it and returns the
 * request manager's result.
 */
package air.server_request_callable.get;

import air.functional_class.APIRequestManager_GET;
import air.global_variable_set.Globals;

import android.nfc.FormatException;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class REQUEST_EMAIL_CHANGE
{
    public static class Data implements Serializable
    {

        /**
         * The empty default never reaches the query: the initializer runs first and the
         * constructor always overwrites it, with null if null is passed.
         */
        private String password = "";
        private String language = Globals.GetGlobalLanguage();
        private String os = Globals.GetAppOS();
        private String appVersion = Globals.GetAppVersion();
        private String e_mail ;
        private int user_id;

        public Data(String e_mail, int user_id, String password)
        {
            this.e_mail = e_mail;
            this.user_id = user_id;
            this.password = password;
        }

        public String getE_mail()
        {
            return e_mail;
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

    private class mCallable implements Callable
    {
        @Override
        public Object call() throws Exception
        {
            APIRequestManager_GET apiRequest_manager = new APIRequestManager_GET(Domain);

            // E-mail and password are URL encoded, so a plus sign in the address is sent as %2B;
            // no loading parameter is added.
            String request = "target=REQUEST_EMAIL_CHANGE" +
                    "&E_MAIL=" + URLEncoder.encode(String.valueOf(data.getE_mail()), "utf-8") +
                    "&USER_ID=" + String.valueOf(data.getUser_id()) +
                    "&PASSWORD=" + URLEncoder.encode(String.valueOf(data.getPassword()), "utf-8") +
                    "&language=" + data.getLanguage() +
                    "&app_version=" + data.getAppVersion() +
                    "&os=" + data.getOs();

            return apiRequest_manager.execute(request).get();
        }
    }

    public final static String tag = "SERVER_REQUEST_REQUEST_EMAIL_CHANGE";

    /**
     * Protected rather than private, so subclasses can read the stored Data and the domain that
     * call() uses.
     */
    protected Data data;
    protected String Domain;

    public REQUEST_EMAIL_CHANGE(String Domain, Serializable data) throws FormatException
    {
        if (!(data instanceof Data))
            throw new FormatException();
        this.data = (Data)data;
        this.Domain = Domain;
    }

    public Callable getCallable()
    {
        return new mCallable();
    }

}
