/*
 * Requests the details of one gallery item over GET: the constructor accepts only a
 * gallery_details.Data, and the Callable from getCallable builds a query with the gallery id,
 * URL-encoded credentials and client details, logs a short form of it through DebugHelper, and
 * returns the response map from APIRequestManager_GET.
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

/**
 * This class get report from http get
 * 1.) This class need "String" business domain
 * 2.) This class need gallery_details.Data and this data will pass to request parameters
 */

public class gallery_details {

    public static final String tag = "SERVER_REQUEST_GALLERY_DETAILS"    ;
    /**
     * Read from AppInfo.DebugMode once per instance and passed along with each log message to
     * DebugHelper.PrintMessage.
     */
    private boolean isDebug = AppInfo.DebugMode.ServerRequestCallableGalleryDetails;

    private String Domain ;
    private Data data;

    /**
     * A null or non-Data payload throws FormatException.
     */
    public gallery_details(String Domain ,Serializable data)throws FormatException {
        if(data instanceof Data){
            this.data = (Data)data;
            this.Domain = Domain ;
        }else{
            throw new FormatException() ;
        }
    }

    public Callable getCallable(){
        return new mCallable() ;
    }

    private class mCallable implements Callable {

        @Override
        public Object call() throws Exception {
            APIRequestManager_GET apiRequest_manager = new APIRequestManager_GET(Domain);

            // String.valueOf wraps the id and all later parameters, but since int plus String is
            // already string concatenation the result is the same as appending them in order; for
            // example id 7 and user "ann" start gallery_id=7&u=ann.
            String Request = "target=gallery_details"+
                    "&gallery_id=" +
                    String.valueOf(data.getRecipe_id() +
                            "&u=".concat(URLEncoder.encode(data.getUsername(), "UTF-8"))+
                            "&pw=".concat(URLEncoder.encode(data.getPassword(), "UTF-8")) +
                            "&os=".concat(data.getOs())+
                            "&loading=true&language=".concat(data.getLanguage())+
                            "&app_version=".concat(data.getAppVersion()))
                    ;
            // the request holds the password, so only the gallery id is logged
            DebugHelper.PrintMessage( "recipe_details - mCallable Request" + "&gallery_id=" + data.getRecipe_id() , isDebug);

            HashMap<String, Object> Respond = apiRequest_manager.execute(Request).get();

            return Respond;
        }
    }

    public static class Data implements Serializable {

        /**
         * The constructor always overwrites these empty defaults, even with null, and a null then
         * makes URLEncoder throw NullPointerException in call().
         */
        private String username = "" ;
        private String password  = "" ;
        private String language = Globals.GetGlobalLanguage() ;
        private String os = Globals.GetAppOS() ;
        private String appVersion = Globals.GetAppVersion() ;

        /**
         * Sent as gallery_id in the query.
         */
        private int recipe_id  ;

        public Data (int recipe_id ,String username ,String password){
            this.recipe_id = recipe_id ;
            this.username = username ;
            this.password = password ;
        }

        public int getRecipe_id() {
            return recipe_id;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getLanguage() {
            return language;
        }

        public String getOs() {
            return os;
        }

        public String getPassword() {
            return password;
        }

        public String getUsername() {
            return username;
        }
    }

}
