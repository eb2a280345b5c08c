/*
 * Builds share URLs for content items, but only for the content types listed in AcceptedType.
 */
package air.functional_class;

public class ShareLinkComposer
{
    public static class AcceptedType
    {
        public static String PREMIUM = "premium";
        public static String GALLERY = "gallery";
        public static String RECIPE = "recipe";
        public static String VIDEO = "video";
    }

    public static String GetShareLink(String Language,String Type,String ItemId,String Domain)
    {
        if(checkTypeAcceptable(Type))
        {
            // With Language "en", Type "recipe" and ItemId "42", the part after the domain is
            // /recipe/en/details/42/index.html. Type is inserted exactly as passed.
            return "http://"+ Domain + "/" + Type + "/" + Language + "/details/" + ItemId + "/index.html";
        }
        return "";
    }

    public static String GetShareLinkWithDefault(String Language,String Type,String ItemId,String Domain,String Default)
    {
        if(checkTypeAcceptable(Type))
        {
            return "http://"+ Domain + "/" + Type + "/" + Language + "/details/" + ItemId + "/index.html";
        }
        // Builds the same URL as GetShareLink. Only the result for a rejected type differs:
        // Default is returned instead of "".
        return Default;
    }

    private static boolean checkTypeAcceptable(String Type)
    {
        // A case-insensitive substring test, so "Recipe" or "recipe_list" also pass. A null Type
        // throws NullPointerException.
        return Type.toLowerCase().contains("premium") ||
               Type.toLowerCase().contains("gallery") ||
               Type.toLowerCase().contains("recipe") ||
               Type.toLowerCase().contains("video");
    }
}
