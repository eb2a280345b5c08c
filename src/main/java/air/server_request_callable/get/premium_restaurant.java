/*
 * Sends a premium coupon request for a restaurant, identified by coupon id and sent with the
 * user's name, password and mobile number. The constructor accepts only premium_restaurant.Data,
 * whose environment fields are read from Globals when Data is built. The Callable from getCallable
 * builds the GET query and returns the response map from APIRequestManager_GET.
 */
package air.server_request_callable.get;

import air.functional_class.APIRequestManager_GET;
import air.global_variable_set.Globals;

import android.nfc.FormatException;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class premium_restaurant {
    public final static String tag = "SERVER_PREMIUM_RESTAURANT";
    private String domain;
    private Data data;

    public premium_restaurant(String domain, Serializable data) throws Exception {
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
            // Each user-supplied string is passed through String.valueOf and URL-encoded as UTF-8,
            // so null becomes the text null and a mobile number such as +1 234 goes out as
            // %2B1+234.
            String request =  "target="+"premium_restaurant"
                    +"&coupon_id="+ String.valueOf(data.getCoupon_id())
                    +"&u="+URLEncoder.encode(String.valueOf(data.getUser_name()), "UTF-8")
                    +"&mobile="+URLEncoder.encode(String.valueOf(data.getMobile_number()), "UTF-8")
                    +"&pw="+URLEncoder.encode(String.valueOf(data.getPassword()), "UTF-8")

                    +"&loading="+ "true"

                    +"&os="+data.getOs()
                    +"&language="+data.getLanguage()
                    +"&app_version="+data.getAppVersion()
                            ;

            HashMap<String, Object> respond = apiRequest_manager.execute(request).get();

            return respond;
        }
    }

    public  static  class Data implements Serializable {
        private int coupon_id;
        private String user_name;
        private String password;
        private String mobile_number;

        private String language = Globals.GetGlobalLanguage();
        private String os = Globals.GetAppOS();
        private String appVersion = Globals.GetAppVersion();

        /**
         * Arguments come as coupon id, user name, password, mobile number, while the query sends
         * u, mobile, pw; callers must follow the constructor's order, not the query's.
         */
        public Data(int coupon_id, String user_name, String password, String mobile_number) {this.coupon_id =coupon_id; this.user_name = user_name; this.password = password; this.mobile_number = mobile_number;}

        public String getAppVersion() {
            return appVersion;
        }

        public String getOs() {
            return os;
        }

        public String getLanguage() {
            return language;
        }

        public int getCoupon_id() {
            return coupon_id;
        }

        public String getMobile_number() {
            return mobile_number;
        }

        public String getPassword() {
            return password;
        }

        public String getUser_name() {
            return user_name;
        }
    }
}
