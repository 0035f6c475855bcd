/*
 * Holds a shared log tag and integer code constants; both logging methods write the message at
 * error level under that tag.
 */
package com.sylato.vr;

import android.util.Log;

public class Utils {
	public static String logTag = "DONG_YUV";
	
	public static final int CODE_0 = 0;
	public static final int CODE_419425 = 419425;
	public static final int CODE_419426 = 419426;
	public static final int CODE_419427 = 419427;
	public static final int CODE_419432 = 419432;
	public static final int CODE_419430 = 419430;
	public static final int CODE_419429 = 419429;
	public static final int CODE_419428 = 419428;
	public static final int CODE_419433 = 419433;
	
	public static void  logError(String msg)
	{
		Log.e(logTag, msg);
	}
	
	public static void logFailure(String msg)
	{
		Log.e(logTag, msg);
	}
}
