package com.velvirel.speechToText.tasks.utilityTasks;

import android.content.Context;
import android.os.Environment;

import com.velvirel.speechToText.constants.Constants;

import java.io.File;

/**
 * Where saved files live: the old public folder (read only by the one-time migration) and the
 * app's private folder.
 */
public class FileHelper
{
	public static File getSavedFileDir(Context context)
	{
		return new File(Environment.getExternalStorageDirectory(), Constants.SAVED_FILE_FOLDER);
	}

	public static File getPrivateSavedFileDir(Context context)
	{
		File dir = new File(context.getFilesDir(), Constants.PRIVATE_SAVED_FILE_FOLDER);
		if(!dir.exists()) dir.mkdirs();
		return dir;
	}

	/**
	 * Ends with a separator, so a file name can be appended directly.
	 */
	public static String getPrivateSavedFileDirPath(Context context)
	{
		return getPrivateSavedFileDir(context).getAbsolutePath() + File.separator;
	}

	/**
	 * The same folder, with a dot before the name: "/a/b.txt" gives "/a/.b.txt".
	 */
	public static File getHiddenFile(String path)
	{
		File file = new File(path);
		return new File(file.getParentFile(), "." + file.getName());
	}
}
