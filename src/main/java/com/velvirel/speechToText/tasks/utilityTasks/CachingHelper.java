/*
 * Stores and reads back small pieces of app state in shared preferences through SharedPrefUtils:
 * whether the disclaimer was shown, the last unsaved text and the last chosen language. The
 * language round-trips as Gson JSON under one key, so the getter parses exactly what the cacher
 * wrote. Each getter supplies a default when nothing was stored.
 */
package com.velvirel.speechToText.tasks.utilityTasks;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.velvirel.speechToText.models.LanguageModel;

public class CachingHelper
{
	private static final String TAG = "CachingHelper";

	public static void cacheDisclaimerShown(Context context, boolean isShown)
	{
		SharedPrefUtils.getInstance(context).setBoolValue("disclaimer_shown", isShown);
	}

	public static void cacheLastChosenLanguage(Context context, LanguageModel lang)
	{
		// Serialize it to json and store to the shared preference
		Gson gson = new Gson();
		// Gson writes the model's fields as JSON, which getLastChosenLanguage later rebuilds into
		// a LanguageModel with fromJson.
		String json = gson.toJson(lang);
		Log.e(TAG, "cacheLastChosenLanguage: " + json);
		SharedPrefUtils.getInstance(context).setStringValue("last_chosen_language", json);
	}

	public static void cacheLastUnsavedText(Context context, String text)
	{
		SharedPrefUtils.getInstance(context).setStringValue("last_unsaved_text", text);
	}

	public static LanguageModel getLastChosenLanguage(Context context)
	{
		// With nothing stored, the default passed here makes the check below fall back to English
		// with code "en"; any stored value is parsed as LanguageModel JSON.
		String lang = SharedPrefUtils.getInstance(context).getStringValue("last_chosen_language", "");
		Log.e(TAG, "getLastChosenLanguage: " + lang);
		if(!lang.equals(""))
		{
			// Parse it from json string
			Gson gson = new Gson();
			return gson.fromJson(lang, LanguageModel.class);
		}
		else
		{
			return new LanguageModel("English", "en");
		}
	}

	public static String getLastUnsavedText(Context context)
	{
		return SharedPrefUtils.getInstance(context).getStringValue("last_unsaved_text", "");
	}

	/**
	 * Defaults to false, so before any write the disclaimer counts as not yet shown.
	 */
	public static boolean isDisclaimerShown(Context context)
	{
		return SharedPrefUtils.getInstance(context).getBoolValue("disclaimer_shown", false);
	}
}
