/*
 * Checks the microphone permission for an activity and asks for it when it is missing. The request
 * is tagged with a fixed code so the answer can be matched to it.
 */
package com.velvirel.speechToText.tasks.utilityTasks;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class AppPermissionTrackingTasks
{
	/**
	 * The code the permission answer carries back, which is how that answer is matched to this
	 * request.
	 */
	public static final int RECORD_AUDIO_REQUEST_CODE = 6;
	private Activity activity;

	public AppPermissionTrackingTasks(Activity activity)
	{
		this.activity = activity;
	}

	/**
	 * When missing, the permission is asked for; the answer reaches onRequestPermissionsResult.
	 */
	public boolean hasRecordAudioPermission()
	{
		if(ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
			return true;
		ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO_REQUEST_CODE);
		// False means the answer is still pending, not that it was refused.
		return false;
	}
}
