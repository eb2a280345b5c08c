/*
 * Reports a successful share to the server in one GET query carrying the share type and user
 * credentials. Data records user id, password and an AppInfo.ShareType, and reads language, OS and
 * app version from Globals in its constructor. The constructor checks and stores Data with a
 * domain. The callable from getCallable turns it into the query and returns the request manager's
 * result.
 */
package air.server_request_callable.get;

import air.functional_class.APIRequestManager_GET;
import air.global_variable_set.AppInfo;
import air.global_variable_set.Globals;

import android.nfc.FormatException;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class SHARING_SUCCESS_CALLBACK
{
    public static class Data implements Serializable
    {
        private String language;
        private String os;
        private String appVersion;
        private int user_id;
        private String password;
        private AppInfo.ShareType shareType;

        public int getUser_id()
        {
            return user_id;
        }

        public String getPassword()
        {
            return password;
        }

        public AppInfo.ShareType getShareType()
        {
            return shareType;
        }

        public Data(int user_id, String password, AppInfo.ShareType shareType){
            this.user_id = user_id;
            this.password = password;
            this.shareType = shareType;
            // Assigned in the constructor after the caller's values, with the same effect as field
            // initializers: the values are fixed when Data is built.
            language = Globals.GetGlobalLanguage();
            os = Globals.GetAppOS();
            appVersion = Globals.GetAppVersion();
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
    }

    private class mCallable implements Callable
    {
        @Override
        public Object call() throws Exception
        {
            APIRequestManager_GET apiRequest_manager = new APIRequestManager_GET(Domain);
            // SHARE_TYPE is the enum constant's name() and is not URL encoded; a null shareType
            // makes call() throw NullPointerException while the string is built, before execute is
            // reached.
            String request = "target=SHARING_SUCCESS_CALLBACK" +
                    "&SHARE_TYPE=" + para.getShareType().name() +
                    "&USER_ID=" + String.valueOf(para.getUser_id()) +
                    "&PASSWORD=" + URLEncoder.encode(String.valueOf(para.getPassword()), "utf-8") +
                    "&language=" + para.getLanguage() +
                    "&os=" + para.getOs() +
                    "&loading=true" +
                    "&app_version=" + para.getAppVersion();
            return apiRequest_manager.execute(request).get();
        }
    }
    public final static String tag = "SERVER_REQUEST_SHARING_SUCCESS_CALLBACK";

    private Data para;
    private String Domain;

    public SHARING_SUCCESS_CALLBACK(String Domain, Serializable data) throws FormatException
    {
        // Null, or another request's Data, fails with FormatException.
        if(!(data instanceof Data))
            throw new FormatException();
        para = (Data)data;
        this.Domain = Domain;
    }

    public Callable getCallable()
    {
        return new mCallable();
    }

}
