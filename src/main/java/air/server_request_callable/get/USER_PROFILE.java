/*
 * Builds and sends the user-profile GET request: the constructor accepts only a USER_PROFILE.Data
 * payload, and getCallable returns a Callable whose call() assembles the query string from that
 * payload and returns the map produced by APIRequestManager_GET for the stored domain. The Data
 * object reads language, OS and app version from Globals when it is built, so a Data kept for
 * later still reports the values from that moment.
 */
package air.server_request_callable.get;

import air.functional_class.APIRequestManager_GET;
import air.global_variable_set.Globals;

import android.nfc.FormatException;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * This class get report from http get
 * 1.) This class need "String" business domain
 * 2.) This class need USER_PROFILE.Data and this data will pass to request parameters
 */

public class USER_PROFILE {

    public static final String tag = "SERVER_REQUEST_USER_PROFILE";

    private String Domain  ;
    private Data para;

    /**
     * Any payload that is not a Data throws FormatException, and so does null because instanceof
     * is false for null, so para is never null once an instance exists.
     */
    public USER_PROFILE(String Domain ,Serializable data)throws FormatException {
        if(data instanceof Data){
            this.para = (Data)data;
            this.Domain = Domain ;
        }else{
            throw new FormatException() ;
        }
    }

    public Callable getCallable(){
        return new mCallable() ;
    }

    private class mCallable implements Callable{

        @Override
        public Object call() throws Exception {

            APIRequestManager_GET apiRequest_manager = new APIRequestManager_GET(Domain);

            // Only the password goes through URLEncoder; for example user id 42 and password "a
            // b&c" give USER_ID=42&PASSWORD=a+b%26c, and a null password throws
            // NullPointerException here.
            String Request = "target=USER_PROFILE"+
                             "&USER_ID="+String.valueOf(para.getUser_id())+
                             "&PASSWORD=".concat(URLEncoder.encode(para.getPassword(), "UTF-8")) +
                             "&language=".concat(para.getLanguage())+
                             "&os=".concat(para.getOs())+"&loading=true&" +
                             "app_version=".concat(para.getAppVersion());

            HashMap<String, Object> Respond = apiRequest_manager.execute(Request).get();

            return Respond;

        }

    }

    public static class Data implements Serializable {

        private String language = Globals.GetGlobalLanguage() ;
        private String os = Globals.GetAppOS() ;
        private String appVersion = Globals.GetAppVersion() ;

        private int user_id ;
        private String password ;

        public Data (int user_id ,String password){
            this.user_id = user_id ;
            this.password = password ;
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

        public int getUser_id() {
            return user_id;
        }

        public String getPassword() {
            return password;
        }

    }

}
