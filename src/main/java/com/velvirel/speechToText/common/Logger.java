/*
 * Sends messages to Android's debug log under the given tag.
 */
package com.velvirel.speechToText.common;

import android.util.Log;

public class Logger
{
	public static void showLog(String tag, String message)
	{
		Log.d(tag, message);
	}
}
