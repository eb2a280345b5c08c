/*
 * Requests a page of listed items of one item type, optionally narrowed to a section. Data gathers
 * the item type, page, page count and section selectors, plus language, OS and app version from
 * Globals. getCallable() inspects the section fields and returns either a NonSectionCallable or a
 * SectionCallable holding the chosen section value. Both build the same base query, and
 * SectionCallable appends one section parameter before sending it.
 */
package air.server_request_callable.get;

import air.functional_class.APIRequestManager_GET;
import air.functional_class.DebugHelper;
import air.global_variable_set.AppInfo;
import air.global_variable_set.Globals;

import android.nfc.FormatException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class listing {
    // region Variables
    public final static String tag_member_recipe = "SERVER_REQUEST_LISTING_MEMBER_RECIPE";
    public final static String tag_recipe = "SERVER_REQUEST_LISTING_RECIPE";
    public final static String tag_video = "SERVER_REQUEST_LISTING_VIDEO";
    public final static String tag_gallery = "SERVER_REQUEST_LISTING_GALLERY";
    /**
     * Read once per instance from AppInfo.DebugMode and passed as the flag argument of
     * DebugHelper.PrintMessage in NonSectionCallable.
     */
    private boolean isDebug = AppInfo.DebugMode.ServerRequestCallableListing;
    private String Domain;
    private Data APIRequestData;
    // endregion

    // region Constructors
    public listing(String Domain, Serializable data) throws FormatException {
        // Rejects null or any Serializable that is not listing.Data with FormatException.
        if (!(data instanceof Data)){
            throw new FormatException();
        }
        this.APIRequestData = (Data) data;
        this.Domain = Domain;
    }
    // endregion

    // region Public Methods
    public Callable getCallable(){
        if(this.APIRequestData.getSection_id().equals("") &&
                this.APIRequestData.getSection_type().equals("")){
            return new NonSectionCallable();
        }else{
            // When section_id is empty, the section_type enum itself is handed to SectionCallable
            // and sent as section_type=<name>. Otherwise the id string is sent as section_id, so a
            // non-empty id takes precedence over the type.
            if(this.APIRequestData.getSection_id().equals("")){
                return new SectionCallable(this.APIRequestData.getSection_type());
            }else{
                // For example, a Data whose section_id is "12" yields a query ending
                // &section_id=12, whatever section_type holds.
                return new SectionCallable(this.APIRequestData.getSection_id());
            }
        }
    }
    // endregion

    // region Callable
    private class SectionCallable implements Callable{
        // region Private Variables
        private Object section;
        // endregion

        // region Constructors
        public SectionCallable(Object section){
            // section is either an AppInfo.ItemSectionOption or a String, and call() tells the two
            // apart with instanceof.
            this.section = section;
        }
        // endregion

        // region Callable Methods
        public Object call() throws Exception {
            final APIRequestManager_GET apiRequest_manager = new APIRequestManager_GET(Domain);
            // The parenthesis after the page value wraps the rest of the parameters, but since
            // concat only joins strings the result is the same flat sequence:
            // target=listing&listing_type=<name>&page=<n>&os=...&loading=true&language=...&app_version=....
            String request_url_middle = "target=listing" +
                    "&listing_type=".concat(APIRequestData.getItem_type().name()) +
                    "&page=".concat(String.valueOf(APIRequestData.getPage())+
                            "&os=".concat(APIRequestData.getOs()) +
                            "&loading=true" +
                            "&language=".concat(APIRequestData.getLanguage()) +
                            "&app_version=".concat(APIRequestData.getAppVersion()));

            // If appending the section throws, the message is printed through
            // DebugHelper.PrintErrorMessage. The request still goes out, with the base query
            // unchanged and no section parameter.
            try{
                // An enum value is sent by constant name as section_type; any other value is sent
                // through String.valueOf as section_id.
                if(section instanceof AppInfo.ItemSectionOption){
                    request_url_middle = request_url_middle.concat("&section_type=".concat(((AppInfo.ItemSectionOption)section).name()));
                }else{
                    request_url_middle = request_url_middle.concat("&section_id=".concat(String.valueOf(section)));
                }
            }catch (Exception e){
                DebugHelper.PrintErrorMessage("listing - SectionCallable Request : ".concat(e.getMessage()));
            }

            // The value from get() is assigned to HashMap<String,Object> without a checked cast
            // and returned.
            @SuppressWarnings("unchecked")
            HashMap<String,Object> respond = apiRequest_manager.execute(request_url_middle).get();
            return respond;
        }
        // endregion
    }
    /**
     * Sends the base query with no section parameter. Unlike SectionCallable, it first passes the
     * query to DebugHelper.PrintMessage together with the isDebug flag.
     */
    private class NonSectionCallable implements Callable{
        // region Callable Methods
        public Object call() throws Exception {
            final APIRequestManager_GET apiRequest_manager = new APIRequestManager_GET(Domain);
            String request_url_middle = "target=listing" +
                    "&listing_type=".concat(APIRequestData.getItem_type().name()) +
                    "&page=".concat(String.valueOf(APIRequestData.getPage())+
                            "&os=".concat(APIRequestData.getOs()) +
                            "&loading=true" +
                            "&language=".concat(APIRequestData.getLanguage()) +
                            "&app_version=".concat(APIRequestData.getAppVersion()));
            DebugHelper.PrintMessage("listing - NonSectionCallable Request" + request_url_middle,isDebug);
            @SuppressWarnings("unchecked")
            HashMap<String,Object> respond = apiRequest_manager.execute(request_url_middle).get();
            return respond;
        }
        // endregion
    }
    // endregion

    // region ParameterData
    public static class Data implements Serializable {
        // region Private Variables
        private AppInfo.ItemTypeOption item_type = AppInfo.ItemTypeOption.other;
        private int page;
        /**
         * Set to 1 by the two-argument constructor and taken from the caller in the other two.
         */
        private int num_pages;
        private String language;
        private String os;
        private String appVersion;
        private String section_id;
        private AppInfo.ItemSectionOption section_type;
        // endregion

        // region Constructors
        public Data(AppInfo.ItemTypeOption item_type, int page){
            // Every constructor assigns item_type, so the field initializer other is always
            // replaced. A null item_type makes name() throw NullPointerException in call().
            this.item_type = item_type;
            this.page = page;
            this.num_pages = 1;
            this.language = Globals.GetGlobalLanguage();
            this.os = Globals.GetAppOS();
            this.appVersion = Globals.GetAppVersion();
            // An empty section_id together with section_type other are the no-section defaults of
            // the two shorter constructors.
            this.section_id = "";
            this.section_type = AppInfo.ItemSectionOption.other;
        }
        public Data(AppInfo.ItemTypeOption item_type, int page, int num_pages){
            this.item_type = item_type;
            this.page = page;
            this.num_pages = num_pages;
            this.language = Globals.GetGlobalLanguage();
            this.os = Globals.GetAppOS();
            this.appVersion = Globals.GetAppVersion();
            this.section_id = "";
            this.section_type = AppInfo.ItemSectionOption.other;
        }
        /**
         * This is the only constructor that sets section values. Passing "" as section_id makes
         * getCallable() send section_type instead of an id.
         */
        public Data(AppInfo.ItemTypeOption item_type, int page, int num_pages, String section_id, AppInfo.ItemSectionOption section_type){
            this.item_type = item_type;
            this.page = page;
            this.num_pages = num_pages;
            this.section_id = section_id;
            this.section_type = section_type;
            this.language = Globals.GetGlobalLanguage();
            this.os = Globals.GetAppOS();
            this.appVersion = Globals.GetAppVersion();
        }
        // endregion

        // region Public Methods
        public int getNum_pages() {
            return num_pages;
        }
        public String getSection_id() {
            return section_id;
        }
        public int getPage() {
            return page;
        }
        public AppInfo.ItemSectionOption getSection_type() {
            return section_type;
        }
        public AppInfo.ItemTypeOption getItem_type() {
            return item_type;
        }
        public String getAppVersion() {
            return appVersion;
        }
        public String getLanguage() {
            return language;
        }
        public String getOs() {
            return os;
        }
        // endregion
    }
    // endregion
}
