/*
 * Writes debug messages to Android's log under one shared tag.
 */
package xd.tool;

import android.util.Log;

public class Debug
{
	public static String Tag_Unity = "XDAndroid";

	public static void Log(String msg)
	{
		Log.d(Tag_Unity, msg);
	}
}
