/*
 * Requests meal-planner data, sending only locale and app identification as parameters. Data reads
 * language, OS and app version from Globals at construction. The constructor accepts only that
 * Data, and getCallable() returns a Callable whose call() builds the query, sends it through a new
 * APIRequestManager_GET and returns the response map.
 */
package air.server_request_callable.get;

import air.functional_class.APIRequestManager_GET;
import air.global_variable_set.Globals;

import android.nfc.FormatException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class meal_planner {

    // region Variables
    public final static String tag = "SERVER_REQUEST_MEAL_PLANNER";
    private String Domain;
    private Data data;
    // endregion

    // region Constructor
    public meal_planner(String Domain, Serializable data) throws FormatException {
        // FormatException is thrown for null or any other Serializable type.
        if(!(data instanceof Data)){
            throw new FormatException();
        }
        this.data = (Data) data;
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
        public Object call() throws Exception {
            final APIRequestManager_GET apiRequest_manager = new APIRequestManager_GET(Domain);
            // The resulting query is
            // target=meal_planner&language=<lang>&os=<os>&loading=true&app_version=<version>, with
            // each value inserted unencoded.
            String request_url_middle = "target=meal_planner" +
                    "&language=".concat(data.getLanguage()) +
                    "&os=".concat(data.getOs()) +
                    "&loading=true" +
                    "&app_version=".concat(data.getAppVersion());
            // The value from get() is placed in a typed HashMap without a checked cast and
            // returned.
            @SuppressWarnings("unchecked")
            HashMap<String, Object> respond = apiRequest_manager.execute(request_url_middle).get();
            return respond;
        }
    }
    // endregion

    // region ParameterData
    public static class Data implements Serializable{
        // region Private Variables
        private String language;
        private String os;
        private String appVersion;
        // endregion

        // region Constructor
        public Data(){
            // These values are read from Globals once, so a Data kept for later reuse sends the
            // settings from its creation time.
            this.language = Globals.GetGlobalLanguage();
            this.os = Globals.GetAppOS();
            this.appVersion = Globals.GetAppVersion();
        }
        // endregion

        // region Public Variables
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
