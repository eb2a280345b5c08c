/*
 * Lenient conversions of arbitrary objects to numbers, strings, booleans and dates. The number,
 * string and boolean conversions fall back to 0, "" or false instead of throwing, and the date
 * conversion gives null. Integer and boolean conversion build on ObjectToDouble, so they share its
 * parsing of the object's string form.
 */
package air.functional_class;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TypeConversion
{
	public static double ObjectToDouble(Object object)
	{
		// null becomes the text "null", which fails to parse and leaves 0.0.
		String string = String.valueOf(object);
		double mdouble = 0.0;
		try
		{
			mdouble = Double.valueOf(string);
		}catch (Exception e)
		{}
		return mdouble;
	}
	
	public static String ObjectToString(Object object)
	{
		String string = "";
		try
		{
			if(object == null)
				string = "";
			else
				string = String.valueOf(object);
		}catch (Exception e)
		{}
		return string;
	}
	
	public static int ObjectToInteger(Object object)
	{
		int integer = 0;
		try
		{
			double mdouble = ObjectToDouble(object);
			// Math.round rounds halves upward: 2.5 gives 3 and -2.5 gives -2.
			integer = (int) Math.round(mdouble);
		}catch (Exception e)
		{}
		return integer;
	}

	public static boolean ObjectToBoolean(Object object)
	{
		boolean boolvalue = false;
		try
		{
			// A non-empty string is true only when it equals "true" in any case. Any other text,
			// including "1" or "yes", gives false.
			if(object instanceof java.lang.String && !((String)object).isEmpty())
			{
				if(((String) object).toLowerCase().equals("true"))
					boolvalue = true;
				else
				if(((String) object).toLowerCase().equals("false"))
					boolvalue = false;
				else
					boolvalue = Boolean.valueOf((String) object);
			}
			else
			if(  ObjectToInteger(object) != 0  )
				boolvalue = true;
		} catch (Exception e) {
			DebugHelper.PrintErrorMessage("ObjectToBoolean : " + e.getMessage());
		}

		return boolvalue;
	}

    public static Date ObjectToDateTime(Object object)
    {
        SimpleDateFormat mSimpleDateFormat;
        String dateInString = "";
        Date date = null;
        try
        {
            dateInString = String.valueOf(object);
            // Expects exactly this layout, read in the default time zone. Anything that fails to
            // parse is logged and returns null.
            mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = mSimpleDateFormat.parse(dateInString);
        }catch (Exception e)
        {
            DebugHelper.PrintErrorMessage("ObjectToDateTime : " + e.getMessage());
        }

        return date;
    }
}
