/*
 * Asks the server to handle a forgotten password over GET: the constructor accepts only a
 * forgot_password.Data, and the Callable from getCallable sends the URL-encoded username and email
 * with language, OS and app version, returning the response map from APIRequestManager_GET.
 */
package air.server_request_callable.get;

import air.functional_class.APIRequestManager_GET;
import air.global_variable_set.Globals;

import android.nfc.FormatException;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class forgot_password {

    public static final String tag = "SERVER_REQUEST_FORGOT_PASSWORD";

    private String domain  ;
    private Data para;

    /**
     * A non-Data payload, null included, throws FormatException.
     */
    public forgot_password(String Domain ,Serializable data)throws FormatException {
        if(data instanceof Data){
            this.para = (Data)data;
            this.domain = Domain ;
        }else{
            throw new FormatException() ;
        }
    }

    public Callable getCallable(){
        return new mCallable() ;
    }

    private class mCallable implements Callable{

        @Override
        public Object call()throws Exception {
            // Each call() builds its own APIRequestManager_GET, so invoking the same Callable
            // twice sends two requests with the same data.
            APIRequestManager_GET apiRequest_manager = new APIRequestManager_GET(domain);

            String Request = "target=forgot_password"+
                    "&username=".concat(URLEncoder.encode(para.getUsername(), "UTF-8"))+
                    "&email=".concat(URLEncoder.encode(para.getEmail(), "UTF-8")) +
                    "&os=".concat(para.getOs())+
                    "&language=".concat(para.getLanguage())+
                    "&loading=true&app_version=".concat(
                    para.getAppVersion())
                    ;

            HashMap<String, Object> Respond = apiRequest_manager.execute(Request).get();

            return Respond;
        }

    }

    public static class Data implements Serializable{

        private String username ;
        private String email ;
        private String language   ;
        private String os ;
        private String appVersion ;

        /**
         * Neither argument is checked here; the Globals values are read in the constructor, so
         * they match the moment the Data is built.
         */
        public Data (String username ,String email) {
            this.username = username ;
            this.email = email ;

            this.language = Globals.GetGlobalLanguage() ;
            this.os = Globals.GetAppOS() ;
            this.appVersion = Globals.GetAppVersion() ;
        }

        public String getUsername() {
            return username;
        }

        public String getEmail() {
            return email;
        }

        public String getLanguage() {
            return language;
        }

        public String getOs() {
            return os;
        }

        public String getAppVersion() {
            return appVersion;
        }
    }
}
