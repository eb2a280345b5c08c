/*
 * Retrieves the cuisine listing over GET: the constructor accepts only a cuisine.Data, and the
 * Callable from getCallable sends target=cuisine with language, OS and app version and returns the
 * response map from APIRequestManager_GET.
 */
package air.server_request_callable.get;

import air.functional_class.APIRequestManager_GET;
import air.global_variable_set.Globals;

import android.nfc.FormatException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * This class get report from http get
 * 1.) This class need "String" business domain
 */

public class cuisine {

    public static final String tag = "SERVER_REQUEST_CUISINE";

    private String domain  ;
    private Data para;

    /**
     * Any argument that is not a Data, null included, throws FormatException, so call() can rely
     * on para being set.
     */
    public cuisine(String Domain ,Serializable data)throws FormatException {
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
        public Object call() throws Exception {

            APIRequestManager_GET apiRequest_manager = new APIRequestManager_GET(domain);

            // Only Globals-derived values appear here, so two Data objects built under the same
            // language, OS and version produce identical queries.
            String Request = "target=cuisine"+
                             "&language=".concat(para.getLanguage())+
                             "&os=".concat(para.getOs())+
                             "&loading=true&" +
                             "app_version=".concat(para.getAppVersion());

            HashMap<String, Object> Respond = apiRequest_manager.execute(Request).get();

            return Respond;

        }

    }

    public static class Data implements Serializable {

        /**
         * Read once per Data instance by the field initializers; a later language change in
         * Globals needs a new Data.
         */
        private String language = Globals.GetGlobalLanguage() ;
        private String os = Globals.GetAppOS() ;
        private String appVersion = Globals.GetAppVersion() ;

        public Data (){}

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
