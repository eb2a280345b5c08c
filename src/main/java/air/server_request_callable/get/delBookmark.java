/*
 * Sends a delete-bookmark GET request: the constructor accepts only a delBookmark.Data,
 * getCallable returns a Callable, and call() builds target=delBookmark with encoded credentials,
 * the item type and id, and client details, returning the response map from APIRequestManager_GET.
 * Its query has the same shape as the addBookmark request but carries no title.
 */
package air.server_request_callable.get;

import air.functional_class.APIRequestManager_GET;
import air.global_variable_set.Globals;

import android.nfc.FormatException;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class delBookmark {

    public static final String tag = "SERVER_REQUEST_DELETE_BOOKMARK" ;

    /**
     * Public static and not final, so these strings can be reassigned at runtime; item is sent
     * exactly as it was given to Data.
     */
    public static String BOOKMARK_TYPE_RECIPE = "recipe"  ;
    public static String BOOKMARK_TYPE_PREMIUM_RECIPE = "premium_recipe"  ;
    public static String BOOKMARK_TYPE_MEMBER_RECIPE = "member_recipe" ;
    public static String BOOKMARK_TYPE_VIDEO = "video"  ;
    public static String BOOKMARK_TYPE_GALLERY = "gallery"  ;
    public static String BOOKMARK_TYPE_TIPS = "premium_cooking_tips"  ;

    private String Domain ;
    private Data para;

    /**
     * A payload that is not a Data, or null, throws FormatException.
     */
    public delBookmark(String Domain ,Serializable data)throws FormatException {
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

            // Username and password are URL-encoded, so a password of "p&q" is sent as pw=p%26q;
            // item and item_id go out as given and must already be query-safe, and a null in any
            // of these makes the call throw NullPointerException.
            String Request = "target=delBookmark"+
                    "&u=".concat(URLEncoder.encode(para.getUsername(), "UTF-8"))+
                    "&pw=".concat(URLEncoder.encode(para.getPassword(), "UTF-8")) +
                    "&item=".concat(para.getItem())+
                    "&item_id=".concat(para.getItem_id())+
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

        private String username ;
        private String password;
        private String item;
        private String item_id ;
        private String language ;
        private String os ;
        private String appVersion ;

        /**
         * type is stored under item; the Globals values are read now, so the Data keeps the
         * language, OS and version current at construction.
         */
        public Data (String username ,String password ,String type ,String item_id){

            this.username = username ;
            this.password = password ;
            this.item = type ;
            this.item_id = item_id ;

            this.language = Globals.GetGlobalLanguage() ;
            this.os = Globals.GetAppOS() ;
            this.appVersion = Globals.GetAppVersion() ;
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

        public String getItem() {
            return item;
        }

        public String getItem_id() {
            return item_id;
        }

        public String getPassword() {
            return password;
        }

        public String getUsername() {
            return username;
        }
    }

}
