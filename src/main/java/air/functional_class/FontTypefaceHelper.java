/*
 * Maps font names to asset paths and turns such a path into a Typeface. FontStyle only holds path
 * strings relative to the app's assets folder. Callers pass one of them, or any other asset path,
 * to getTypeface, which loads it through the Context's AssetManager. No cache is kept in this
 * class.
 */
package air.functional_class;

import android.content.Context;
import android.graphics.Typeface;

public class FontTypefaceHelper
{
	/**
	 * Values are paths relative to the assets root, with .otf and .ttf files mixed. They are
	 * public and not final, so changing one at runtime changes what later getTypeface calls load.
	 */
	public static class FontStyle
    {
        public static String MemphisLTStd_Bold_0 = "fonts/MemphisLTStd-Bold_0.otf";
        public static String MemphisLTStd_BoldItalic_0 = "fonts/MemphisLTStd-BoldItalic_0.otf";
        public static String MemphisLTStd_ExtraBold_0 = "fonts/MemphisLTStd-ExtraBold_0.otf";
        public static String MemphisLTStd_Light_0 = "fonts/MemphisLTStd-Light_0.otf";
        public static String MemphisLTStd_LightItalic_0 = "fonts/MemphisLTStd-LightItalic_0.otf";
        public static String MemphisLTStd_Medium_0 = "fonts/MemphisLTStd-Medium_0.otf";
        public static String MemphisLTStd_MediumItalic_0 = "fonts/MemphisLTStd-MediumItalic_0.otf";
        public static String ProximaNovaCond_Light_0 = "fonts/ProximaNovaCond-Light_0.otf";
        public static String ProximaNovaCond_Regular_0 = "fonts/ProximaNovaCond-Regular_0.otf";
        public static String ProximaNova_Extrabold_0 = "fonts/ProximaNova-Extrabold_0.otf";
        public static String ProximaNova_Light_0 = "fonts/ProximaNova-Light_0.otf";
        public static String ProximaNova_LightItalic_0 = "fonts/ProximaNova-LightItalic_0.otf";
        public static String ProximaNova_Regular_0 = "fonts/ProximaNova-Regular_0.otf";
        public static String ProximaNova_Semibold_0 = "fonts/ProximaNova-Semibold_0.otf";
        public static String RobotoSlab_Bold = "fonts/RobotoSlab-Bold.ttf";
        public static String RobotoSlab_Light = "fonts/RobotoSlab-Light.ttf";
        public static String RobotoSlab_Regular = "fonts/RobotoSlab-Regular.ttf";
        public static String RobotoSlab_Thin = "fonts/RobotoSlab-Thin.ttf";
    }

    public static Typeface getTypeface(Context context, String style)
    {
    	Typeface tf;
		try
		{
			// A missing or unreadable asset throws here. The catch below logs the path and falls
			// back to Typeface.DEFAULT, so a bad path still yields a usable typeface instead of an
			// exception.
			tf = Typeface.createFromAsset(context.getAssets(),style);		
		}
		catch (Exception e)
		{
			DebugHelper.PrintErrorMessage(
					"FontTypefaceHelper - getTypeface (" + style + ") : " + e.toString());
			tf = Typeface.DEFAULT;
		}
		return tf;
	}
}
