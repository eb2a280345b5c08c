/*
 * Fetches a recipe option list from the server by building a GET query string and running it
 * through APIRequestManager_GET. Callers construct the class with a domain and a Data built for
 * one Item, then call getCallable and submit the returned Callable. The query is built and sent
 * only when call runs. Data snapshots language, OS and app version from Globals when it is
 * created, and Item converts to the lowercase value the query sends.
 */
package air.server_request_callable.get;

import air.functional_class.APIRequestManager_GET;
import air.functional_class.DebugHelper;
import air.global_variable_set.AppInfo;
import air.global_variable_set.Globals;

import android.nfc.FormatException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class member_recipe_option_list {
    public final static String tag = "SERVER_REQUEST_MEMBER_RECIPE_OPTION_LIST";
    private boolean isDebug = AppInfo.DebugMode.ServerRequestCallableMemberRecipeOptionList;
    private Data data;
    private String Domain;

    /**
     * Rejects any Serializable that is not this class's Data with FormatException, so call can
     * read data without further checks; a null argument fails the instanceof test and is rejected
     * too.
     */
    public member_recipe_option_list(String Domain, Serializable data) throws FormatException {
        if (!(data instanceof Data))
            throw new FormatException();
        this.data = (Data)data;
        this.Domain = Domain;
    }

    /**
     * Each call returns a new Callable, but all of them read the same Data and Domain held by this
     * instance.
     */
    public  Callable getCallable() {
        return new mCallable();
    }

    private class mCallable implements Callable {
        @Override
        public Object call() throws Exception {
            APIRequestManager_GET apiRequest_manager = new APIRequestManager_GET(Domain);
            // Item's toString supplies the item value, so taste gives &item=taste; loading is
            // always sent as true.
            String request = "target="+ "member_recipe_option_list"
                    +"&item="+ data.getItem().toString()
                    +"&os="+ data.getOs()
                    + "&loading="+"true"
                    +"&language="+ data.getLanguage()
                    +"&app_version="+ data.getAppVersion();

            DebugHelper.PrintMessage("recipe_details - mCallable Request" + request, isDebug);
            // The map produced by get() is returned unchanged, so callers must cast the raw Object
            // result to HashMap<String, Object>.
            HashMap<String, Object> respond = apiRequest_manager.execute(request).get();


            return respond;
        }
    }

    public static  class Data implements Serializable {
        private Item item;

        private String os;
        private String language;
        private String appVersion;

        /**
         * Language, OS and app version are read once, here, so a request sent later still carries
         * the values that were current when Data was built.
         */
        public Data(Item item) {
            this.item = item;
            this.language = Globals.GetGlobalLanguage();
            this.os = Globals.GetAppOS();
            this.appVersion = Globals.GetAppVersion();
        }

        public String getOs(){
            return os;
        }
        public String getLanguage() {
            return language;
        }
        public String getAppVersion() {
            return appVersion;
        }
        public Item getItem() {
            return item;
        }
    }

    public enum Item {
        difficulty(0),taste(1),technique(2),hour(3),min(4),time_required(5)
        ;

        private int value;
        Item(int Value) {
            value = Value;
        }

        @Override
        public String toString() {
            // Each constant's value maps back to its own name, so time_required(5) gives
            // time_required and the result matches name(); none of the six declared constants
            // reaches the empty default.
            String result = "";
            switch (value) {
                case 0: result = "difficulty"; break;
                case 1: result = "taste"; break;
                case 2: result = "technique"; break;
                case 3: result = "hour"; break;
                case 4: result = "min"; break;
                case 5: result = "time_required"; break;
            }
            return  result;
        }
    }
}
