/*
 * Requests one page of a user's own items of a given kind, sending the user id and password in the
 * query. The kind is a plain string, and Data defines Type_Gallery and Type_recipe as its two
 * named values. Construct with a domain and a Data, call getCallable(), then call() to send the
 * query through a new APIRequestManager_GET and receive the response map.
 */
package air.server_request_callable.get;

import air.functional_class.APIRequestManager_GET;
import air.global_variable_set.Globals;

import android.nfc.FormatException;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class list_my_stuffs {
    // region Variables
    public final static String tag = "SERVER_LIST_MY_STUFFS";
    private String domain;
    private Data data;
    // endregion

    // region Constructor
    public list_my_stuffs(String domain , Serializable data) throws FormatException{
        // A null argument or any other Serializable is refused with FormatException.
        if(!(data instanceof Data)){
            throw new FormatException();
        }
        this.domain = domain;
        this.data = (Data) data;

    }
    // endregion

    // region Public Methods
    public Callable getCallable(){
        return new mCallable();
    }
    // endregion

    // region Callable
    public class mCallable implements Callable{

        @Override
        public Object call() throws Exception {
            final APIRequestManager_GET apiRequest_manager = new APIRequestManager_GET(domain);
            // The parameter order is type, user_id, password, page, os, language, loading and
            // app_version, and only the password passes through URLEncoder. With Type_Gallery,
            // user 42 and page 1, the query starts
            // target=list_my_stuffs&type=gallery&user_id=42&password= followed by the encoded
            // password.
            String request_url_middle = "target=list_my_stuffs" +
                    "&type=".concat(data.getType()) +
                    "&user_id=".concat(String.valueOf(data.getUserId())) +
                    "&password=".concat(URLEncoder.encode(data.getPassword(), "UTF-8")) +
                    "&page=".concat(String.valueOf(data.getPage())) +
                    "&os=".concat(data.getOs()) +
                    "&language=".concat(data.getLanguage()) +
                    "&loading=".concat("true") +
                    "&app_version=".concat(data.getAppVersion());
            // The raw result of get() is stored in HashMap<String,Object> without a checked cast
            // and returned as the result of call().
            @SuppressWarnings("unchecked")
            HashMap<String,Object> respond = apiRequest_manager.execute(request_url_middle).get();
            return respond;
        }
    }
    // endregion

    // region ParameterData
    public static class Data implements Serializable{
        // region Private Variables
        private String type = Type_recipe;
        private String language;
        private String os;
        private String appVersion;
        private int userId;
        private String password;
        private int page;
        /**
         * These are the two type strings this class names, but the constructor accepts any string.
         */
        public static final String Type_Gallery = "gallery";
        public static final String Type_recipe = "recipe_blogger";
        // endregion

        // region Constructor
        public Data(String Type ,int user_id, String password, int page){
            // The sole constructor always overwrites the Type_recipe initializer. A null Type
            // therefore leaves type null, and concat in call() then throws NullPointerException.
            this.type = Type;
            this.language = Globals.GetGlobalLanguage();
            this.os = Globals.GetAppOS();
            this.appVersion = Globals.GetAppVersion();
            this.userId = user_id;
            // The password is kept raw; URL encoding is applied in call().
            this.password = password;
            this.page = page;
        }
        // endregion

        // region Public Methods
        public String getType(){
            return type;
        }
        public String getAppVersion(){
            return  appVersion;
        }
        public int getUserId(){
            return userId;
        }
        public String getLanguage() {
            return language;
        }
        public String getOs() {
            return os;
        }
        public String getPassword(){
            return password;
        }
        public int getPage(){
            return page;
        }
        // endregion

    }
    // endregion




}
