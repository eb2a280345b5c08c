/*
 * Registers a device's messaging token with the server through one GET query that also carries
 * user id, password, device id and device model. The caller builds Data, may set the token, then
 * passes Data and a domain to the constructor and runs the callable from getCallable. call() reads
 * the stored Data when it runs, so setToken takes effect only if it is made before call() runs.
 * The query carries no loading parameter.
 */
package air.server_request_callable.get;

import air.functional_class.APIRequestManager_GET;
import air.global_variable_set.Globals;

import android.nfc.FormatException;
import android.text.TextUtils;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class REG_GCM_INFO
{
    public static class Data implements Serializable {
        
        /**
         * Starts empty, so without setToken the query sends GCM_TOKEN with an empty value.
         */
        private String token = "";
        private String language = Globals.GetGlobalLanguage();
        private String os = Globals.GetAppOS();
        private String appVersion = Globals.GetAppVersion();
        private String device_id ;
        private String device_model ;
        private String password ;
        private int user_id;
        
        public Data(String device_id, String device_model, int user_id, String password) { 
            this.device_id = device_id;
            this.device_model = device_model;
            this.password = password;
            this.user_id = user_id;
        }
        /**
         * The only setter; it changes the Data the request already holds, since the constructor
         * keeps the same reference through a cast rather than a copy.
         */
        public void setToken(String token) { 
            this.token = token;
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
        
        public String getDevice_id()
        {
            return device_id;
        }
        public String getDevice_model()
        {
            return device_model;
        }
        
        public String getToken()
        {
            return token;
        }
    }

    private class mCallable implements Callable
    {
        @Override
        public Object call() throws Exception
        {
            APIRequestManager_GET apiRequest_manager = new APIRequestManager_GET(Domain);
                        
            // Device model is HTML-escaped with TextUtils.htmlEncode and then URL encoded, so a
            // model A&B becomes A&amp;B and then A%26amp%3BB; the other strings use String.valueOf
            // then URL encoding, and language, app version and os are appended as they are.
            String request = "target=REG_GCM_INFO" +
                            "&USER_ID=" + String.valueOf(data.getUser_id()) + 
                            "&PASSWORD=" + URLEncoder.encode(String.valueOf(data.getPassword()), "utf-8") +
                            "&DEVICE_ID=" + URLEncoder.encode(String.valueOf(data.getDevice_id()), "utf-8") +
                            "&GCM_TOKEN=" + URLEncoder.encode(String.valueOf(data.getToken()), "utf-8") +
                            "&DEVICE_MODEL=" + URLEncoder.encode(TextUtils.htmlEncode(data.getDevice_model()),"utf-8") +
                            "&language=" + data.getLanguage() +
                            "&app_version=" + data.getAppVersion() +
                            "&os=" + data.getOs();

            return apiRequest_manager.execute(request).get();
        }
    }  
    
    public final static String tag = "SERVER_REQUEST_REG_GCM_INFO";

    protected Data data;
    protected String Domain;

    public REG_GCM_INFO(String Domain, Serializable data) throws FormatException
    {
        // Null or a wrong type raises FormatException.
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
