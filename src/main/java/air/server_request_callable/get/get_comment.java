/*
 * Builds a GET query for the get_comment target and sends it through APIRequestManager_GET when
 * the returned Callable runs. A caller wraps an item id and item type in Data, passes it with a
 * domain to the constructor, then calls getCallable() and invokes call() to get the response map.
 * Data copies language, OS and app version from Globals when it is built, so those values are
 * fixed at that moment, not at request time.
 */
package air.server_request_callable.get;

import air.functional_class.APIRequestManager_GET;
import air.global_variable_set.AppInfo;
import air.global_variable_set.Globals;

import android.nfc.FormatException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class get_comment {

    // region Variables
    public final static String tag = "SERVER_REQUEST_GET_COMMENT";
    private String Domain;
    private Data para;
    // endregion

    // region Constructor
    public get_comment(String Domain ,Serializable data) throws FormatException {
        // Anything other than a get_comment.Data is rejected with FormatException before any field
        // is set, and that includes null because instanceof is false for null.
        if (!(data instanceof  Data)){
            throw new FormatException();
        }
        this.para = (Data) data;
        this.Domain = Domain;
    }
    // endregion

    // region Public Methods
    public Callable getCallable(){
        return new mCallable();
    }
    // endregion

    // region Callable
    private class mCallable implements Callable {
        /**
         * Each invocation creates its own manager for the stored domain and sends a fresh request.
         * For id 7 the query starts target=get_comment&id=7&type= followed by the enum constant's
         * name.
         */
        public Object call() throws Exception {
            final APIRequestManager_GET apiRequest_manager = new APIRequestManager_GET(Domain);
            String request_url_middle = "target=get_comment" +
                    "&id=".concat(String.valueOf(para.getId())) +
                    "&type=".concat(para.getType().name()) +
                    "&language=".concat(para.getLanguage()) +
                    "&os=".concat(para.getOs()) +
                    "&loading=true" +
                    "&app_version=".concat(para.getAppVersion());

            // The value from get() is assigned to a typed HashMap without a checked cast, which is
            // why the suppression is needed; the map becomes the result of call().
            @SuppressWarnings("unchecked")
            HashMap<String, Object> respond = apiRequest_manager.execute(request_url_middle).get();
            return respond;
        }
    }
    // endregion

    // region ParameterData
    public static class Data implements Serializable{
        // region Private Variables
        private int id;
        private AppInfo.ItemTypeOption type;
        private String language;
        private String os;
        private String appVersion;
        // endregion

        // region Constructor
        public Data(int id, AppInfo.ItemTypeOption type){
            // Language, OS and app version are copied from Globals once here, and no field has a
            // setter.
            this.id = id;
            this.type = type;
            this.language = Globals.GetGlobalLanguage();
            this.os = Globals.GetAppOS();
            this.appVersion = Globals.GetAppVersion();
        }
        // endregion

        // region Public Variables
        public int getId() {
            return id;
        }

        public AppInfo.ItemTypeOption getType() {
            return type;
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
        // endregion
    }
}
// endregion
