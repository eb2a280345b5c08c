/*
 * Sends a multipart POST to a fixed JSON path on the given domain, off the UI thread, and returns
 * the map produced by MultipartUtility.finish. The first task parameter must be a HashMap. For
 * each String key, a File value becomes a file part and any other value becomes a text form field.
 * Any other parameter type, or any failure, is logged and yields an empty map.
 */
package air.functional_class;

import air.global_variable_set.AppInfo;

import android.os.AsyncTask;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class APIRequestManager_POST extends AsyncTask<Object, Object, java.util.HashMap<String, Object>> {

    public static boolean DebugMode_2 = AppInfo.DebugMode.APIRequestManager;
    private String domain = "";

    public APIRequestManager_POST(String Domain) {
        // The domain is stored bare; the scheme and path are added when the request URL is built.
        domain = Domain;
    }

    @Override
    protected HashMap<String, Object> doInBackground(Object... params) {
        return process(params[0]);
    }

    private HashMap<String, Object> process(Object param) {
        try {
            if (param instanceof HashMap)
                return executePostQuery((HashMap) param);
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APIRequestManager_POST error : " + ex.getMessage());
        }
        return new HashMap<String, Object>();
    }

    @Override
    protected void onPostExecute(HashMap<String, Object> s) {
        super.onPostExecute(s);
    }

    private HashMap<String, Object> executePostQuery(HashMap inputQuery) {

        DebugHelper.PrintMessage(inputQuery, DebugMode_2);

        // Stays empty unless finish() returns normally.
        HashMap<String, Object> returnObject = new java.util.LinkedHashMap<String, Object>();

        try {
            String charset = "UTF-8";
            String requestURL = "http://" + domain + "/api/v/.json";
            String username = "API_USERNAME";
            String password = "API_PASSWORD";

            MultipartUtility multipart = new MultipartUtility(requestURL, charset, username, password);

            multipart.addHeaderField("User-Agent", "CodeJava");
            multipart.addHeaderField("Test-Header", "Header-Value");

            Iterator it = inputQuery.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                // Entries whose key is not a String are skipped. A null value is sent as the text
                // "null" through String.valueOf.
                if (pair.getKey() instanceof String && pair.getValue() instanceof File)
                    multipart.addFilePart((String) pair.getKey(), (File) pair.getValue());
                else if (pair.getKey() instanceof String)
                    multipart.addFormField((String) pair.getKey(), String.valueOf(pair.getValue()));
            }

            // Its return value replaces the empty default; an exception from finish leaves the
            // default in place.
            returnObject = multipart.finish();
        } catch (Exception e) {
            DebugHelper.PrintErrorMessage("APIRequestManager_POST log_tag : " + e.toString());
        }

        DebugHelper.PrintMessage("API returnObject : " + returnObject.toString(), DebugMode_2);

        return returnObject;
    }
}
