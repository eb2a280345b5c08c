/*
 * Requests the best-of-week listing over GET: the constructor accepts only a bestofweek.Data, and
 * the Callable from getCallable sends target=bestofweek with the language, OS and app version that
 * Data read from Globals, returning the response map from APIRequestManager_GET.
 */
package air.server_request_callable.get;

import air.functional_class.APIRequestManager_GET;
import air.global_variable_set.Globals;

import android.nfc.FormatException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class bestofweek {

    public final static String tag = "SERVER_REQUEST_BEST_OF_WEEK" ;

    private String Domain ;
    private Data para;

    /**
     * Passing anything but a Data, or null, throws FormatException.
     */
    public bestofweek(String Domain ,Serializable data)throws FormatException {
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

            // With no user input, the query is fixed apart from three Globals values; if any of
            // them is null, concat throws NullPointerException when call() runs.
            String Request = "target=bestofweek"+
                    "&language=".concat(para.getLanguage())+
                    "&os=".concat(para.getOs())+
                    "&loading=true&app_version=".concat(
                    para.getAppVersion())
                    ;

            HashMap<String, Object> Respond = apiRequest_manager.execute(Request).get();

            return Respond;

        }

    }

    public static class Data implements Serializable {

        /**
         * Field initializers run on each new Data(), so these hold the Globals values from
         * construction time.
         */
        private String language = Globals.GetGlobalLanguage() ;
        private String os = Globals.GetAppOS() ;
        private String appVersion = Globals.GetAppVersion() ;

        public Data (){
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
