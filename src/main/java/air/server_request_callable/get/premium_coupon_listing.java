/*
 * Requests one page of premium coupons from the server. The constructor accepts only
 * premium_coupon_listing.Data, which holds the page number plus language, OS and app version read
 * from Globals when Data is created. The Callable from getCallable turns these into a GET query
 * and returns the response map from APIRequestManager_GET.
 */
package air.server_request_callable.get;

import air.functional_class.APIRequestManager_GET;
import air.global_variable_set.Globals;

import android.nfc.FormatException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class premium_coupon_listing {
    public final static String tag = "SERVER_PREMIUM_COUPON_LISTING";
    private String domain;
    private Data data;

    public premium_coupon_listing(String domain, Serializable data) throws Exception {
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
            // Only the page and the environment fields are sent; page is an int, so for page 2 the
            // query starts target=premium_coupon_listing&page=2.
            String request =  "target="+"premium_coupon_listing"
                    +"&page="+ String.valueOf(data.getPage())
                    +"&os="+data.getOs()
                    +"&language="+data.getLanguage()

                    +"&loading="+ "true"
                    +"&app_version="+data.getAppVersion()
                    ;

            HashMap<String, Object> respond = apiRequest_manager.execute(request).get();

            return respond;
        }
    }

    public  static  class Data implements Serializable {
        private int page;

        private String language = Globals.GetGlobalLanguage();
        private String os = Globals.GetAppOS();
        private String appVersion = Globals.GetAppVersion();

        /**
         * Creating Data captures the current language, OS and app version, so values changed
         * afterwards are not sent.
         */
        public Data(int page) {this.page =page;}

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
    }
}
