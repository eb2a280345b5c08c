/*
 * Requests a premium tip's details with the user's credentials. It reuses recipe_details for
 * construction and for its Domain and data fields. The overridden getCallable returns this class's
 * Callable, which sends the recipe id from data under item_id and logs the request when the recipe
 * details debug flag is on.
 */
package air.server_request_callable.get;

import air.functional_class.APIRequestManager_GET;
import air.functional_class.DebugHelper;
import air.global_variable_set.AppInfo;

import android.nfc.FormatException;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class premium_tips_details extends recipe_details {
    public final static String tag = "SERVER_REQUEST_PREMIUM_TIPS_DETAILS";
    private boolean isDebug = AppInfo.DebugMode.ServerRequestCallableRecipeDetails;
    

    public premium_tips_details(String Domain, Serializable data) throws FormatException {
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
            // The password is encoded once and kept, so the logging step below can find and
            // replace exactly the encoded text that appears in the query.
            final String encodedPassword = URLEncoder.encode(String.valueOf(data.getPassword()), "UTF-8");
            // Username goes through String.valueOf before encoding, so a null username is sent as
            // the text null rather than throwing.
            String request = "target="+ "premium_tips_details"
                    +"&item_id="+ String.valueOf(data.getRecipe_id())
                                +"&u="+ URLEncoder.encode(String.valueOf(data.getUsername()), "UTF-8")
                                +"&pw="+encodedPassword
                    +"&os="+ data.getOs()
                    + "&loading="+"true"
                    +"&language="+data.getLanguage()
                    +"&app_version="+ data.getAppVersion()

                    ;
            // the password is masked before the request is logged
            DebugHelper.PrintMessage("recipe_details - mCallable Request"
                    + request.replace("&pw=" + encodedPassword, "&pw=***"), isDebug);
            // The response map is returned as call's raw Object result, so callers cast it back to
            // HashMap<String, Object>.
            HashMap<String, Object> respond = apiRequest_manager.execute(request).get();


            return respond;
        }
    }
}
