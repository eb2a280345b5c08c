/*
 * Fetches a page of the user's bookmarks over GET: the constructor accepts only a bookmark.Data,
 * getCallable returns a Callable, and call() encodes username and password, adds the item type and
 * page number, and returns the map from APIRequestManager_GET for the stored domain. Several tag
 * constants are declared for different bookmark kinds, while the request itself carries the kind
 * only through the type parameter.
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

public class bookmark {

    public static final String tag = "SERVER_REQUEST_BOOKMARK" ;
    public static final String tag_recipe = "SERVER_REQUEST_RECIPE_BOOKMARK" ;
    public static final String tag_member_recipe = "SERVER_REQUEST_MEMBER_RECIPE_BOOKMARK" ;
    public static final String tag_gallery = "SERVER_REQUEST_GALLERY_BOOKMARK" ;
    public static final String tag_video = "SERVER_REQUEST_VIDEO_BOOKMARK" ;

    private String domain ;
    private Data para;

    /**
     * Stores Domain in the lowercase domain field; a null or non-Data payload throws
     * FormatException.
     */
    public bookmark(String Domain ,Serializable data)throws FormatException {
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

            // The type is sent as the enum constant's name(), so renaming a constant of
            // AppInfo.ItemTypeOption changes the value the server receives, and a null type throws
            // NullPointerException; page is sent as its decimal string, for example page 2 gives
            // &page=2.
            String Request = "target=bookmark"+
                    "&u=".concat(URLEncoder.encode(para.getUsername(), "UTF-8"))+
                    "&pw=".concat(URLEncoder.encode(para.getPassword(), "UTF-8")) +
                    "&type="+para.getType().name()+
                    "&page="+String.valueOf(para.getPage())+
                    "&os=".concat(para.getOs())+ "&language=".concat(para.getLanguage())+
                    "&loading=true&app_version=".concat(
                    para.getAppVersion())
                    ;

            HashMap<String, Object> Respond = apiRequest_manager.execute(Request).get();

            return Respond;

        }

    }

    public static class Data implements Serializable {

        /**
         * These three come from Globals when the Data is created, not when the request is sent.
         */
        private String language = Globals.GetGlobalLanguage() ;
        private String os = Globals.GetAppOS() ;
        private String appVersion = Globals.GetAppVersion() ;

        private String username ;
        private String password;
        private AppInfo.ItemTypeOption type;
        private int page ;

        /**
         * Nothing is validated here: page and type are stored as given.
         */
        public Data (String username ,String password, AppInfo.ItemTypeOption TAG_TYPE , int page){
            this.username = username ;
            this.password = password ;
            this.type = TAG_TYPE ;
            this.page = page ;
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

        public AppInfo.ItemTypeOption getType(){
            return type ;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public int getPage() {
            return page;
        }
    }

}
