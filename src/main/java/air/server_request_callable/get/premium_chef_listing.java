/*
 * Fetches one page of premium chefs from the server, with a sort field, a sort direction and a
 * search key. Callers build a Data from page, search key, order field and order type, pass it with
 * a domain to the constructor, and submit the Callable from getCallable. Call concatenates the
 * query and returns the response map. Data's public constants are the values callers pass for
 * order, order type and search key.
 */
package air.server_request_callable.get;

import air.functional_class.APIRequestManager_GET;
import air.global_variable_set.Globals;

import android.nfc.FormatException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class premium_chef_listing {
    public final static String tag = "SERVER_PREMIUM_CHEF_LISTING";
    private String domain;
    private Data data;

    public premium_chef_listing(String domain, Serializable data) throws Exception {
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
            // Spaces in the search key become underscores before sending, so whats hot goes out as
            // whats_hot. A null search key makes replace throw NullPointerException, while null
            // order values are concatenated as the text null.
            String request =  "target="+"premium_chef_listing"
                    +"&page="+ String.valueOf(data.getPage())
                    +"&order="+data.getOrder()
                    +"&order_type="+data.getOrder_type()

                    +"&os="+data.getOs()
                    +"&language="+data.getLanguage()

                    +"&loading="+ "true"
                    +"&app_version="+data.getAppVersion()

                    +"&search_key="+ data.getSearchKey().replace(" ", "_");

            HashMap<String, Object> respond = apiRequest_manager.execute(request).get();

            return respond;
        }
    }

    public  static  class Data implements Serializable {

        public static final String ORDER_BY_CHEF_ID = "chef_id";
        /**
         * The default assigned here is always replaced, because the only constructor sets order,
         * order_type and searchKey from its arguments.
         */
        private String order = ORDER_BY_CHEF_ID;

        public static final String ORDER_TYPE_ASC = "asc";
        public static final String ORDER_TYPE_DESC = "desc";
        private String order_type = ORDER_TYPE_DESC;

        public static final String SEARCH_KEY_NONE = "";
        public static final String SEARCH_KEY_FEATURED = "featured";
        public static final String SEARCH_KEY_WHATSHOT = "whatshot";
        private String searchKey;

        private int page;

        private String language = Globals.GetGlobalLanguage();
        private String os = Globals.GetAppOS();
        private String appVersion = Globals.GetAppVersion();

        /**
         * Arguments come as page, search key, order field, order type, which is not the order in
         * which these fields appear in the query.
         */
        public Data(int page, String searchKey, String order_by, String order_type) {this.page =page; this.order = order_by; this.order_type = order_type; this.searchKey = searchKey;}

        public int getPage() {
            return page;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getOs() {
            return os;
        }

        public String getLanguage() {
            return language;
        }

        public String getOrder() {
            return order;
        }

        public String getOrder_type() {
            return order_type;
        }

        public String getSearchKey() {
            return searchKey;
        }
    }
}
