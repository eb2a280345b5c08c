/*
 * Sends a GET query asking for a user's level, identified by user id and password. A caller builds
 * Data, passes it with a domain to the constructor, and runs the callable from getCallable. call()
 * reads the stored Data, builds the query and returns the request manager's result. Language, OS
 * and app version are taken from Globals when Data is constructed.
 */
package air.server_request_callable.get;

import air.functional_class.APIRequestManager_GET;
import air.global_variable_set.Globals;

import android.nfc.FormatException;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class GET_USER_LEVEL
{
    public static class Data implements Serializable
    {
        private String language = Globals.GetGlobalLanguage();
        private String os = Globals.GetAppOS();
        private String appVersion = Globals.GetAppVersion();
        private int user_id;
        private String password;
       

        public Data(int user_id, String password){
            this.user_id = user_id;
            this.password = password;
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

        public int getUser_id(){
            return user_id;
        }

        public String getPassword(){
            return password;
        }
    }

    /**
     * Non-static inner class, so each call() reads the enclosing object's current Domain and para,
     * not copies taken when the callable was created.
     */
    private class mCallable implements Callable
    {
        @Override
        public Object call() throws Exception
        {
            APIRequestManager_GET apiRequest_manager = new APIRequestManager_GET(Domain);

            // Only the password is URL encoded, after String.valueOf, so null becomes the text
            // null; user id is printed as a decimal int, e.g. 42 gives USER_ID=42.
            String request = "target=GET_USER_LEVEL" +
                            "&USER_ID=" + String.valueOf(para.getUser_id()) +
                            "&PASSWORD=" + URLEncoder.encode(String.valueOf(para.getPassword()), "utf-8") +
                            "&language=" + para.getLanguage() +
                            "&os=" + para.getOs() +
                            "&loading=true" +
                            "&app_version=" + para.getAppVersion();


            return apiRequest_manager.execute(request).get();
        }
    }

    
    public final static String tag = "SERVER_REQUEST_GET_USER_LEVEL";

    private Data para;
    private String Domain;

    public GET_USER_LEVEL(String Domain, Serializable data) throws FormatException
    {
        if (!(data instanceof Data))
            throw new FormatException();
        para = (Data)data;
        this.Domain = Domain;
    }

    public Callable getCallable()
    {
        return new mCallable();
    }
}
