/*
 * Pulls a video id out of a video page URL. The extraction rule is chosen by which host name the
 * lowercased path contains. An unrecognised host, or any exception thrown by a rule, gives an
 * empty string.
 */
package air.functional_class;

import java.util.ArrayList;

public class VideoPathHelper 
{
	public static String GetIFrameSrcCode(String Path)
	{
		String srcCode = "";
		
		try
		{
			// The youku check runs first, then tudou, then youtube, so a path containing more than
			// one name picks the earliest.
			if(Path.toLowerCase().contains("youku"))
				srcCode = GetYoukuSrcCode(Path);
			else
			if(Path.toLowerCase().contains("tudou"))
				srcCode = GetTudouSrcCode(Path);
			else
			if(Path.toLowerCase().contains("youtube"))
				srcCode = GetYoutubeSrcCode(Path);
		}		
		catch (Exception e)
		{
			DebugHelper.PrintErrorMessage(
					"VideoPathHelper => GetSrcPath (" + Path + ") : " + e.toString());
		}
		
		return srcCode;
	}
	
	private static String GetYoukuSrcCode(String Path)
	{
		String srcCode = "";
		
		// Splitting a full URL yields the scheme and an empty piece between its two slashes first,
		// so index 4 is the second path segment. Characters 3 to 15 are taken; a shorter segment
		// throws, and the caller catches it.
		String[] splitPath = Path.split("/");
		if(splitPath.length >= 5)
			srcCode = splitPath[4].substring(3,16);
		
		return srcCode;
	}
	
	private static String GetTudouSrcCode(String Path)
	{
		String srcCode = "";
		
		String[] splitPath = Path.split("/");
		if(splitPath.length >= 6)
			srcCode = splitPath[5];
		
		return srcCode;
	}
	
	private static String GetYoutubeSrcCode(String Path)
	{
		String srcCode = "";
		
		ArrayList<String> codeList = new ArrayList<String>();
		
		// For ".../watch?v=abc&t=1" the piece after v= is "abc&t=1", which is cut at & to "abc". A
		// link with no v= keeps the whole URL, and its last path segment becomes the id.
		String[] splitPath = Path.split("[?&]v=");
		splitPath = splitPath[splitPath.length - 1].split("[?&#]")[0].split("/");
		srcCode = splitPath[splitPath.length - 1];
		return srcCode;
	}	
}
