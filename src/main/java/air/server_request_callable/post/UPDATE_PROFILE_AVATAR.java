/*
 * Uploads a new profile avatar file for a user through a POST request. The nested Data holds the
 * user id, password and avatar File, plus language, OS and app version taken from Globals at
 * construction. The inner Callable puts these into an ordered parameter map, passes it to
 * APIRequestManager_POST and returns the map that comes back. The constructor accepts only that
 * Data, so getCallable always works on a checked payload.
 */
package air.server_request_callable.post;

import air.functional_class.APIRequestManager_POST;
import air.global_variable_set.Globals;

import android.nfc.FormatException;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.Callable;

public class UPDATE_PROFILE_AVATAR
{
    public static final String tag = "SERVER_REQUEST_UPDATE_PROFILE_AVATAR";

    private Data para;
    private String Domain;

    public UPDATE_PROFILE_AVATAR(String Domain, Serializable data) throws FormatException
    {
        if(data instanceof Data)
            this.para = (Data) data;
        else
            throw new FormatException();

        this.Domain = Domain;
    }

    public Callable getCallable()
    {
        return new mCallable();
    }

    //<editor-fold desc="Internal Class">
    public static class Data implements Serializable
    {
        private String password;
        /**
         * The avatar is kept as a File reference; because Data is Serializable, serializing it
         * stores the path and not the image bytes.
         */
        private File file;
        private int user_id;

        private String language, os, appVersion;

        public Data(int user_id, String password, File file)
        {
            this.user_id = user_id;
            this.password = password;
            this.file = file;

            this.language = Globals.GetGlobalLanguage();
            this.os = Globals.GetAppOS();
            this.appVersion = Globals.GetAppVersion();
        }

        public String getLanguage()
        {
            return language;
        }

        public String getOs()
        {
            return os;
        }

        public String getAppVersion()
        {
            return appVersion;
        }

        public String getPassword()
        {
            return password;
        }

        public int getUser_id()
        {
            return user_id;
        }

        public File getFile()
        {
            return file;
        }
    }

    private class mCallable implements Callable
    {
        @Override
        public Object call() throws Exception
        {
            APIRequestManager_POST apiRequest_manager = new APIRequestManager_POST(Domain);

            // A LinkedHashMap keeps the parameters in insertion order, so they reach the POST
            // manager in the order they are put here.
            HashMap<String, Object> request_parameters = new LinkedHashMap<>();
            request_parameters.put("target", "UPDATE_PROFILE_AVATAR");

            // These three keys are uppercase while the shared language, os, loading and
            // app_version keys below stay lowercase; the File object itself, not its contents,
            // goes in as the AVATAR value.
            request_parameters.put("USER_ID", String.valueOf(para.getUser_id()));
            request_parameters.put("PASSWORD", para.getPassword());
            request_parameters.put("AVATAR", para.getFile());

            request_parameters.put("language", para.getLanguage());
            request_parameters.put("os", para.getOs());
            request_parameters.put("loading", "true");
            request_parameters.put("app_version", para.getAppVersion());

            HashMap<String, Object> respond = (HashMap) apiRequest_manager.execute(request_parameters).get();
            return respond;
        }
    }
    //</editor-fold>
}
