/*
 * Builds the GET request for one content section, chosen either by a section type or by a numeric
 * section id. Data normalises its inputs in StartUpSetting, so a type paired with a real id
 * becomes other. The callable then sends section_id when the type is other and section_type
 * otherwise. The constructor accepts only a section.Data and throws FormatException for anything
 * else. getCallable returns a new mCallable that runs the query through APIRequestManager_GET on
 * the stored domain.
 */
package air.server_request_callable.get;

import air.functional_class.APIRequestManager_GET;
import air.functional_class.DebugHelper;
import air.global_variable_set.AppInfo.ItemSectionOption;
import air.global_variable_set.Globals;

import android.nfc.FormatException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class section
{
    //data
    private Data data;
    private String Domain;

    //tag
    public static final String tag = "SERVER_REQUEST_SECTION";


    //constructor
    public section(String Domain, Serializable data) throws Exception
    {
        if(data instanceof Data)
        {
            this.Domain = Domain;
            this.data = (Data)data;
        }
        else
        {
            throw new FormatException();
        }
    }

    //getter
    public Callable getCallable()
    {
        return new mCallable();
    }


    //private class
    private class mCallable implements Callable
    {

        @Override
        public Object call() throws Exception
        {
            APIRequestManager_GET apiRequest_manager = new APIRequestManager_GET(Domain);
            String param = "target=section"
                     + "&language=".concat(data.getLanguage())
                     + "&os=".concat(data.getOs())
                     + "&loading=true"
                     + "&app_version=".concat(data.getAppVersion());

            // Exactly one of the two selectors is added. For (other, "15") this appends
            // &section_id=15; for (recipe, "0") it appends &section_type=recipe, since name()
            // returns the enum constant's declared name.
            if(data.getSectionType().equals(ItemSectionOption.other))
                param += "&section_id=".concat(data.getSectionID());
            else
                param += "&section_type=".concat(data.getSectionType().name());

            // The cast throws ClassCastException if the result is not a HashMap.
            HashMap<String, Object> respond = (HashMap) apiRequest_manager.execute(param).get();
            return respond;
        }
    }


    //static class
    public static class Data implements Serializable
    {
        /**
         * The default is always replaced, because both constructors go through StartUpSetting.
         */
        private ItemSectionOption sectionType = ItemSectionOption.other;
        private String SectionID;
        private String language;
        private String os;
        private String appVersion;


        //constructor
        public Data(ItemSectionOption  sectionType)
        {
            // Passing "0" as the id keeps a type such as recipe unchanged. Data(other) ends up
            // with section_id 0.
            StartUpSetting(Globals.GetGlobalLanguage(), Globals.GetAppOS(), Globals.GetAppVersion(), sectionType, "0");
        }

        public Data(ItemSectionOption sectionType, String ID)
        {
            StartUpSetting(Globals.GetGlobalLanguage(), Globals.GetAppOS(), Globals.GetAppVersion(), sectionType, ID);
        }

        // a typed section given a non-zero id is treated as 'other'; an invalid id falls back to "0"
        private void StartUpSetting(String language, String os, String appVersion, ItemSectionOption type, String ID)
        {
            switch (type)
            {
                case other:
                    // An empty id for other is replaced by "0" and the numeric check below is
                    // skipped by the break.
                    if(ID.isEmpty())
                    {
                        DebugHelper.PrintErrorMessage("section constructor => Error : If type is 'OTHER', section_id must be provided! - section_id is set to 0 as default!");
                        ID = "0";
                        break;
                    }

                    try
                    {
                        // Used only as a check: Integer.valueOf throws NumberFormatException for
                        // text such as "abc", which sends the id to "0". "15" passes and is kept
                        // as the original string.
                        Integer.valueOf(ID);
                    }
                    catch (Exception ex)
                    {
                        DebugHelper.PrintErrorMessage("section constructor => Error : Invalid section_id format! - section_id is set to 0 as default! > " + ex.toString());
                        ID = "0";
                    }
                    break;

                case recipe:
                case video:
                case gallery:
                case howto:
                    // Any id other than "" or "0" switches the type to other, and the id is kept
                    // without the numeric check. For example, (video, "8") is sent as
                    // section_id=8.
                    if(!ID.isEmpty() && !ID.equals("0"))
                        type = ItemSectionOption.other;

                    break;

                // Reached by ItemSectionOption constants not listed above. The type becomes other
                // and the id is kept without a numeric check, so the request is sent by
                // section_id.
                default:
                    DebugHelper.PrintErrorMessage("section constructor => Error : Invalid Type! - Type is set to 'Recipe' as default!");
                    type = ItemSectionOption.other;
                    break;
            }

            // Fields are assigned only after the switch, so they hold the adjusted type and id,
            // never the raw arguments.
            this.language = language;
            this.os = os;
            this.appVersion = appVersion;
            this.sectionType = type;
            this.SectionID = ID;
        }

        //getter
        public ItemSectionOption getSectionType()
        {
            return sectionType;
        }

        public String getSectionID()
        {
            return SectionID;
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
    }
}
