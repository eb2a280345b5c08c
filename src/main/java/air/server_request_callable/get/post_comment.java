/*
 * Sends a user's comment on an item to the server as a GET query through APIRequestManager_GET.
 * The constructor checks that the payload is this class's Data, getCallable hands out a fresh
 * Callable, and call assembles the query from Data and returns the server's response map. Data
 * carries the item id and type, the comment text and the user's credentials. It also holds
 * language, OS and app version, captured from Globals when Data is constructed.
 */
package air.server_request_callable.get;

import air.functional_class.APIRequestManager_GET;
import air.global_variable_set.AppInfo;
import air.global_variable_set.Globals;

import android.nfc.FormatException;
import android.text.TextUtils;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class post_comment {
    public final static String tag = "SERVER_REQUEST_POST_COMMENT";
    private String Domain;
    private Data para;

    /**
     * Only this class's Data is accepted; anything else, including null, raises FormatException
     * before a Callable can be made.
     */
    public post_comment(String Domain, Serializable data) throws FormatException {

        if(!(data instanceof Data))
            throw new FormatException();

        para = (Data) data;
        this.Domain = Domain;
    }

    public  Callable getCallable() {
        return new mCallable();
    }

    private class mCallable implements Callable {
        @Override
        public Object call() throws Exception {
            APIRequestManager_GET apiRequest_manager = new APIRequestManager_GET(Domain);
            // The comment is HTML-escaped first and then URL-encoded as UTF-8, so a&b becomes
            // a&amp;b and then a%26amp%3Bb. Page carries the item type's enum name, and username
            // and password go through URLEncoder, which throws NullPointerException on null.
            String request = "target="+ "post_comment"
                    +"&id="+ String.valueOf(para.getId())
                    +"&rating="+ String.valueOf(para.getRating())
                    +"&comment="+ URLEncoder.encode(TextUtils.htmlEncode(para.getComment()), "utf-8")
                    +"&page="+ para.getType().name()
                    +"&u="+ URLEncoder.encode(para.getUsername(), "utf-8")
                    +"&pw="+ URLEncoder.encode(para.getPassword(), "utf-8")
                    +"&language="+ para.getLanguage()
                    +"&os="+ para.getOs()
                    + "&loading="+"true"
                    +"&app_version="+ para.getAppVersion();

            HashMap<String, Object> respond = apiRequest_manager.execute(request).get();

            return respond;
        }
    }

    public static  class Data implements Serializable {
        /**
         * Nothing in Data assigns rating after this initializer, so every request built from it
         * carries rating=0.
         */
        private int rating=0;

        private String language;
        private String os;
        private String appVersion;
        private String comment;
        private String username;
        private String password;
        private int id;
        private AppInfo.ItemTypeOption type;

        /**
         * Rating is not a constructor argument; the three environment fields are read from Globals
         * at construction time, so later changes to them are not sent.
         */
        public Data(int Id,AppInfo.ItemTypeOption Type, String comment, String Username, String Password) {
            this.comment = comment;
            this.id = Id;
            this.type = Type;

            this.username = Username;
            this.password = Password;
            this.language = Globals.GetGlobalLanguage();
            this.os = Globals.GetAppOS();
            this.appVersion = Globals.GetAppVersion();
        }

        public String getComment() {
            return comment;
        }

        public int getRating() {
            return rating;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public int getId() {
            return id;
        }
        public AppInfo.ItemTypeOption getType() {
            return type;
        }

        public String getLanguage() {
            return language;
        }

        public String getOs() {
            return os;
        }

        public String getAppVersion() {
            return appVersion;
        }
    }
}
