/*
 * Requests a premium recipe's details with the user's credentials. It reuses recipe_details for
 * construction and for its Domain and data fields, but sends a different target. getCallable is
 * overridden to return this class's own Callable, so the premium query is sent in place of the
 * parent's.
 */
package air.server_request_callable.get;

import air.functional_class.APIRequestManager_GET;

import android.nfc.FormatException;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class premium_recipe_details extends recipe_details{
    public static final String tag = "SERVER_REQUEST_PREMIUM_RECIPE_DETAILS";


    /**
     * Both arguments go straight to the recipe_details constructor; no checks are added here.
     */
    public premium_recipe_details(String Domain, Serializable data) throws FormatException {
        super(Domain, data);
    }

    @Override
    public  Callable getCallable() {
        return new mCallable();
    }

    private class mCallable implements Callable {
        @Override
        public Object call() throws Exception {
            APIRequestManager_GET apiRequest_manager = new APIRequestManager_GET(Domain);
            // String.valueOf turns a null username or password into the text null before
            // URL-encoding, so URLEncoder is never handed null here.
            String request = "target="+ "premium_recipe_details"
                    +"&premium_recipe_id="+ String.valueOf(data.getRecipe_id())
                                +"&u="+ URLEncoder.encode(String.valueOf(data.getUsername()), "UTF-8")
                                +"&pw="+URLEncoder.encode(String.valueOf(data.getPassword()), "UTF-8")
                    +"&os="+ data.getOs()
                    + "&loading="+"true"
                    +"&language="+data.getLanguage()
                    +"&app_version="+ data.getAppVersion()

                    ;

            HashMap<String, Object> respond = apiRequest_manager.execute(request).get();

            return respond;
        }
    }
}
