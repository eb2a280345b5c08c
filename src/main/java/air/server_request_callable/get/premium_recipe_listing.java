/*
 * Fetches one page of premium recipes, sorted and optionally filtered by a search key. Callers
 * build Data from page, search key, order field and order type, give it with a domain to the
 * constructor, and submit the Callable from getCallable. Call builds the GET query and returns
 * APIRequestManager_GET's response map. Data snapshots language, OS and app version from Globals
 * at construction, and its public constants are the values callers pass for the sort and search
 * fields.
 */
package air.server_request_callable.get;

import air.functional_class.APIRequestManager_GET;
import air.global_variable_set.Globals;

import android.nfc.FormatException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class premium_recipe_listing {
    public final static String tag = "SERVER_PREMIUM_RECIPE_LISTING";
    private String domain;
    private Data data;

    public premium_recipe_listing(String domain, Serializable data) throws Exception {
        if(!(data instanceof  Data))
            throw new FormatException();
        this.domain = domain;
        this.data = (Data)data;
    }

    public  Callable getCallable() {
        return new mCallable();
    }

    private class mCallable implements Callable {

        @Override
        public Object call() throws Exception {
            APIRequestManager_GET apiRequest_manager = new APIRequestManager_GET(domain);
            // Unlike in the chef listing, the search key is appended as given, with no space
            // replacement or encoding; a null in any of the string fields is concatenated as the
            // text null.
            String request =  "target="+"premium_recipe_listing"
                    +"&page="+ String.valueOf(data.getPage())

                    + "&loading="+"true"
                    +"&os="+data.getOs()
                    +"&language="+data.getLanguage()
                    +"&app_version="+data.getAppVersion()

                    +"&order_type="+data.getOrder_type()
                    +"&order_by="+data.getOrder_by()

                    +"&search_key="+ data.getSearch_key();

            HashMap<String, Object> respond = apiRequest_manager.execute(request).get();

            return respond;
        }
    }

    public  static  class Data implements Serializable {

        public static final String ORDER_BY_PREMIUM_RECIPE_ID = "premium_recipe_id";
        /**
         * The constructor always overwrites this default and order_type's, so they hold only until
         * it assigns its arguments.
         */
        private String order_by = ORDER_BY_PREMIUM_RECIPE_ID;

        public static final String ORDER_TYPE_ASC = "asc";
        public static final String ORDER_TYPE_DESC = "desc";
        private String order_type = ORDER_TYPE_DESC;

        public static final String SEARCH_KEY_NONE = "";
        public static final String SEARCH_KEY_FEATURED = "featured";
        public static final String SEARCH_KEY_WHATSHOT = "whatshot";
        private String search_key;

        private int page;

        private String language = Globals.GetGlobalLanguage();
        private String os = Globals.GetAppOS();
        private String appVersion = Globals.GetAppVersion();

        /**
         * Argument order is page, search key, order field, order type, while the query sends
         * order_type before order_by.
         */
        public Data(int page, String search_key, String order_by, String order_type) {this.page =page; this.order_by = order_by; this.order_type = order_type; this.search_key = search_key;}

        public String getAppVersion() {
            return appVersion;
        }

        public String getOs() {
            return os;
        }

        public String getLanguage() {
            return language;
        }

        public String getOrder_type() {
            return order_type;
        }

        public String getOrder_by() {
            return order_by;
        }

        public int getPage() {
            return page;
        }

        public String getSearch_key() {
            return search_key;
        }
    }
}
