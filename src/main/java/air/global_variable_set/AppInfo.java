/*
 * Groups the app's shared enums and its logging switches. As the existing comments say, constant
 * names are exchanged with the server or matched as they stand, so renaming a constant changes
 * what is sent or recognised. Every DebugMode switch starts from the build's is_debug flag, and
 * since none is final, each can be changed at run time.
 */
package air.global_variable_set;

import air.BuildConfig;

// Types and switches shared by the whole app
public class AppInfo {

    // Kinds of items the server lists and details; the names are sent and read as they are
    public enum ItemTypeOption {
        /**
         * A name read from the server that matches no constant makes valueOf throw
         * IllegalArgumentException.
         */
        recipe, video, gallery, member_recipe, premium_recipe, premium_cooking_tips, section, other
    }

    // Kinds of sections; ItemListingTypes' names are also section names
    public enum ItemSectionOption {
        /**
         * All three ItemListingTypes names (recipe, video, other) appear here too, so a listing
         * name can be turned into a section with valueOf.
         */
        recipe, video, gallery, howto, other
    }

    public enum ItemListingTypes {
        recipe, video, other
    }

    // Sent as SHARE_TYPE when a share succeeds
    public enum ShareType {
        /**
         * Each constant's name is the value sent, so a rename changes what the server receives.
         */
        share_recipe, share_video, share_other
    }

    // Video hosts, matched by name inside an embed code
    public enum VideoSupportTypeOption {
        /**
         * The lower-case constant names are the text searched for in an embed code.
         */
        youtube, youku, tudou, daydaycook, other
    }

    // Log switches of each part
    public static class DebugMode {
        /**
         * Set from BuildConfig.is_debug when the class loads; each part checks its own switch, so
         * one part's logging can be turned on or off without touching the others.
         */
        public static boolean App = BuildConfig.is_debug;
        public static boolean AdsCallHelper = BuildConfig.is_debug;
        public static boolean APIRequestManager = BuildConfig.is_debug;
        public static boolean DataDownloadHelper = BuildConfig.is_debug;
        public static boolean ServerRespondHandler = BuildConfig.is_debug;
        public static boolean ActivityStatusHandler = BuildConfig.is_debug;
        public static boolean APIRespondDataDispatcher = BuildConfig.is_debug;
        public static boolean Category = BuildConfig.is_debug;
        public static boolean ServerRequestCallableRecipeDetails = BuildConfig.is_debug;
        public static boolean ServerRequestCallableMemberRecipeOptionList = BuildConfig.is_debug;
        public static boolean ServerRequestCallableVideoDetails = BuildConfig.is_debug;
        public static boolean ServerRequestCallableMemberRecipeDetails = BuildConfig.is_debug;
        public static boolean ServerRequestCallableListing = BuildConfig.is_debug;
        public static boolean ServerRequestCallableGalleryDetails = BuildConfig.is_debug;
        public static boolean FacebookShareButton = BuildConfig.is_debug;
        public static boolean RegistrationIntentService = BuildConfig.is_debug;
        public static boolean ControllerRecipe = BuildConfig.is_debug;
        public static boolean controller_home = BuildConfig.is_debug;
        public static boolean controller_account = BuildConfig.is_debug;
        public static boolean ServiceBoundActivity = BuildConfig.is_debug;
        public static boolean AutoSwitchAdaptorBoundViewPager = BuildConfig.is_debug;
        public static boolean RecipeTabFragment = BuildConfig.is_debug;
        public static boolean RecipeDetailFragment = BuildConfig.is_debug;
        public static boolean PremiumChefListTabFragment = BuildConfig.is_debug;
        public static boolean HomeTabFragment = BuildConfig.is_debug;
        public static boolean SectionFragment = BuildConfig.is_debug;
        public static boolean AccountBookMarkFragment = BuildConfig.is_debug;
        public static boolean IframeVideoWebView = BuildConfig.is_debug;
        public static boolean IframeChormeClient = BuildConfig.is_debug;
        public static boolean Camera14Dialog = BuildConfig.is_debug;
        public static boolean WeiXinShareButton = BuildConfig.is_debug;
        public static boolean PinterestShareButton = BuildConfig.is_debug;
        public static boolean TabBar = BuildConfig.is_debug;
        public static boolean ActivityHelper = BuildConfig.is_debug;
    }
}
