/*
 * Creates, edits or deletes a gallery entry through a POST request. The nested Data carries the
 * action Type, title, brief, gallery id, user credentials and an optional image File, together
 * with the language, OS and app version read from Globals when it is built. The inner Callable
 * copies these into an insertion-ordered map, with the Type's toString giving the wire value for
 * the type parameter. It returns whatever map APIRequestManager_POST yields.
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

public class handle_gallery
{
    public static final String tag = "SERVER_REQUEST_HANDLE_GALLERY";

    private Data para;
    private String Domain;

    public handle_gallery(String Domain, Serializable data) throws FormatException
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
        private Type type;
        private int gallery_id, user_id;
        private String brief, password, title;
        private File file;

        private String language, os, appVersion;

        /**
         * gallery_image_file may be null; in that case the request leaves out the gallery_image
         * key entirely rather than sending a null value.
         */
        public Data(Type type, String brief, String title, int gallery_id, int user_id, String password,
                    File gallery_image_file)
        {
            this.type = type;
            this.brief = brief;
            this.title = title;
            this.gallery_id = gallery_id;
            this.user_id = user_id;
            this.password = password;
            this.file = gallery_image_file;

            this.language = Globals.GetGlobalLanguage();
            this.os = Globals.GetAppOS();
            this.appVersion = Globals.GetAppVersion();
        }

        public int getGallery_id()
        {
            return gallery_id;
        }

        public int getUser_id()
        {
            return user_id;
        }

        public String getBrief()
        {
            return brief;
        }

        public String getPassword()
        {
            return password;
        }

        public String getTitle()
        {
            return title;
        }

        public File getFile()
        {
            return file;
        }

        public String getAppVersion()
        {
            return appVersion;
        }

        public String getLanguage()
        {
            return language;
        }

        public String getOs()
        {
            return os;
        }

        public Type getType()
        {
            return type;
        }
    }

    private class mCallable implements Callable
    {
        @Override
        public Object call() throws Exception
        {
            APIRequestManager_POST apiRequest_manager = new APIRequestManager_POST(Domain);

            HashMap<String, Object> request_parameters = new LinkedHashMap<>();
            request_parameters.put("target", "handle_gallery");
            // toString is called with no null check, so a null Type throws NullPointerException
            // here.
            request_parameters.put("type", para.getType().toString());
            // user_id is sent as a String, but gallery_id on the lines below goes in as a boxed
            // Integer; how each one is written out depends on APIRequestManager_POST.
            request_parameters.put("user_id", String.valueOf(para.getUser_id()));
            request_parameters.put("password", para.getPassword());
            request_parameters.put("gallery_id", para.getGallery_id());
            request_parameters.put("title", para.getTitle());
            request_parameters.put("brief", para.getBrief());

            // Added only when a file was supplied, so a request without a new image sends no
            // gallery_image parameter at all.
            if(para.getFile() != null)
                request_parameters.put("gallery_image", para.getFile());

            request_parameters.put("language", para.getLanguage());
            request_parameters.put("os", para.getOs());
            request_parameters.put("loading", "true");
            request_parameters.put("app_version", para.getAppVersion());

            HashMap<String, Object> respond = (HashMap) apiRequest_manager.execute(request_parameters).get();
            return respond;
        }
    }
    //</editor-fold>

    //<editor-fold desc="Enum">
    public enum Type
    {
        /**
         * Each constant's int value selects its string in toString: 0 gives "create", 1 gives
         * "edit" and 2 gives "delete".
         */
        create(0),
        edit(1),
        delete(2);

        private int value;

        private Type(int Value)
        {
            this.value = Value;
        }

        @Override
        public String toString()
        {
            // The switch maps the constant's value; the default branch falls back to "create",
            // while the three constants use only 0, 1 and 2.
            String returnValue = "";

            switch (value)
            {
                case 0:
                    returnValue = "create";
                    break;
                case 1:
                    returnValue = "edit";
                    break;
                case 2:
                    returnValue = "delete";
                    break;
                default:
                    returnValue = "create";
            }

            return returnValue;
        }
    }
    //</editor-fold>
}
