/*
 * A typed wrapper over one private preferences file, where each value is read or written by a
 * string key and every read takes a caller-given default.
 */
package com.velvirel.speechToText.tasks.utilityTasks;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtils
{
	private static final String PREF_NAME = "speech_to_text_prefs";
	private SharedPreferences preferences;

	private SharedPrefUtils(Context context)
	{
		// The application context keeps no reference to a passed-in activity. Every instance opens
		// the same named file, so separate instances see the same values.
		preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Builds a new wrapper on each call instead of keeping one.
	 */
	public static SharedPrefUtils getInstance(Context context)
	{
		return new SharedPrefUtils(context);
	}

	public boolean getBoolValue(String key, boolean defaultValue)
	{
		return preferences.getBoolean(key, defaultValue);
	}

	public void setBoolValue(String key, boolean value)
	{
		// apply() updates the in-memory values at once and writes to disk in the background, so a
		// read right after sees the new value.
		preferences.edit().putBoolean(key, value).apply();
	}

	public String getStringValue(String key, String defaultValue)
	{
		return preferences.getString(key, defaultValue);
	}

	public void setStringValue(String key, String value)
	{
		preferences.edit().putString(key, value).apply();
	}

	public int getIntValue(String key, int defaultValue)
	{
		return preferences.getInt(key, defaultValue);
	}

	public void setIntValue(String key, int value)
	{
		preferences.edit().putInt(key, value).apply();
	}
}
