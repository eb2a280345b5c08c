/*
 * Runs an authenticated HTTP GET against a fixed JSON path on the constructor's domain, off the UI
 * thread, and returns the decoded top-level JSON object as a map. doInBackground passes its first
 * argument, a query string, through process to executeGetQuery. executeGetQuery appends the query
 * after '?', sends a Basic authorization header, reads a 200 body, checks that it parses as JSON,
 * and converts Gson's tree into LinkedHashMap and ArrayList values through toHashMaps. Failures
 * are logged rather than thrown, so an error usually shows up as an empty map.
 */
package air.functional_class;

import air.global_variable_set.AppInfo;

import android.os.AsyncTask;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APIRequestManager_GET extends AsyncTask<Object, Object, java.util.HashMap<String, Object>>{

    /**
     * Read once at class load from the app's debug settings; it gates the request and response log
     * lines here.
     */
    public static boolean DebugMode_2 = AppInfo.DebugMode.APIRequestManager;
    private String domain = "";

    public APIRequestManager_GET(String Domain){
        domain = "http://" + Domain + "/api/v/.json";
    }

    /**
     * Accepts text that parses as either a JSON object or a JSON array; it is invalid only when
     * both org.json parsers throw.
     */
    private static boolean isJSONValid(String testString) {
        try {
            new JSONObject(testString);
        } catch(JSONException ex) {
            try {
                new JSONArray(testString);
            } catch(JSONException ex1) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected HashMap<String, Object> doInBackground(Object... params) {
        // Only params[0] is used. A call with no arguments throws here, outside the catch in
        // process.
        return process(params[0]);
    }

    private HashMap<String, Object> process(Object param){
        HashMap<String, Object> map = new HashMap<>();
        try {
            // A non-String parameter makes this cast throw; the exception is swallowed and the
            // empty map created above is returned.
            map = executeGetQuery((String) param);
        }catch (Exception ex){
        }
        return map;
    }

    @Override
    protected void onPostExecute(HashMap<String, Object> s) {
        // Adds nothing to the base behaviour, so the result reaches callers only through
        // AsyncTask.get() or an overriding subclass.
        super.onPostExecute(s);
    }

    private HashMap<String, Object> executeGetQuery(String inputQuery){

        // inputQuery is appended unchanged, so the caller must pass it already URL-encoded, e.g.
        // "a=1&b=2".
        String requestString = domain + "?" + inputQuery;

        DebugHelper .PrintMessage(requestString, DebugMode_2);

        // LinkedHashMap keeps the top-level keys in the order Gson yields them.
        java.util.HashMap<String, Object> returnObject = new LinkedHashMap<String, Object>();

        try{
            URL url = new URL(requestString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("Authorization", getB64Auth("API_USERNAME", "API_PASSWORD"));
            conn.setRequestMethod("GET");
            // optional request header
            conn.setRequestProperty("User-Agent", "Mozilla/5.0");

            // HttpURLConnection's getInputStream throws for status codes of 400 and above, so
            // those go straight to the catch block. Only other non-200 codes reach the else branch
            // below.
            InputStream inputStream = conn.getInputStream();
            int response = conn.getResponseCode();

            if (response == 200){

                // handling output from http response
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // Each line gets a trailing newline, which the JSON parsers treat as
                    // whitespace.
                    sb.append(line).append("\n");
                }

                inputStream.close();
                String httpResult = sb.toString();

                // validate result
                if (!isJSONValid(httpResult)){
                    // An invalid body leaves returnObject empty.
                    DebugHelper.PrintMessage("APIRequestManager_GET -> executeGetQuery : isJSONValid false ! ", DebugMode_2);
                }else {
                    // return output from http request
                    Gson mGson = new Gson();
                    Type type = new TypeToken<Map<String, Object>>() {
                    }.getType();
                    // The Map type token makes Gson expect an object at the top level. A JSON
                    // array passes isJSONValid but throws here, leaving the result empty.
                    LinkedTreeMap<String, Object> map = mGson.fromJson(httpResult, type);
                    for (Map.Entry<String, Object> e : map.entrySet()) {
                        // Each value is copied through toHashMaps so that nested objects become
                        // LinkedHashMap; untyped JSON numbers stay as the Doubles Gson produces.
                        returnObject.put(e.getKey(), toHashMaps(e.getValue()));
                    }
                }

            }else {
                DebugHelper.PrintMessage("APIRequestManager_GET -> Response Code : " + String.valueOf(response), DebugMode_2);
            }
            // Skipped when an earlier step throws.
            conn.disconnect();

        }catch(Exception e){
            DebugHelper.PrintErrorMessage("log_tag : " + e.toString());
        }
        DebugHelper.PrintMessage("API returnObject : " + returnObject.toString(), DebugMode_2);
        return returnObject;
    }

    // Gson reads nested objects as LinkedTreeMap; the parsers expect HashMap
    static Object toHashMaps(Object value) {
        // Recurses through Maps and Lists, leaving scalars and null unchanged; e.g.
        // {"a":[{"b":1}]} becomes LinkedHashMap{a=ArrayList[LinkedHashMap{b=1.0}]}.
        if (value instanceof Map) {
            HashMap<String, Object> map = new LinkedHashMap<String, Object>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet())
                map.put(e.getKey(), toHashMaps(e.getValue()));
            return map;
        } else if (value instanceof java.util.List) {
            java.util.ArrayList<Object> list = new java.util.ArrayList<Object>();
            for (Object item : (java.util.List) value)
                list.add(toHashMaps(item));
            return list;
        }
        return value;
    }

    private String getB64Auth(String username, String password) {
        String source=username+":"+password;
        // Builds the Basic header value from "username:password" in Base64; NO_WRAP keeps the
        // encoding on one line with no trailing newline inside the header.
        String ret="Basic "+ Base64.encodeToString(source.getBytes(), Base64.NO_WRAP );
        return ret;
    }
}
