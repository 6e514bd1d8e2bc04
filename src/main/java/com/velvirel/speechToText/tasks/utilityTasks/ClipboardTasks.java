/*
 * Wraps the system clipboard. It copies plain text with a confirmation toast and reads the first
 * clip item back as text. hasPasteText gates getPasteData, so an empty or blank clipboard gives a
 * toast instead of text.
 */
package com.velvirel.speechToText.tasks.utilityTasks;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.velvirel.speechToText.R;

public class ClipboardTasks
{
	private Context context;
	private ClipboardManager clipboardManager;

	public ClipboardTasks(Context context)
	{
		this.context = context;
		this.clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
	}

	public void copyToClipboard(String text)
	{
		// The clip's label is the app name; the text is the payload.
		clipboardManager.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.app_name), text));
		Toast.makeText(context, context.getString(R.string.copied_to_clipboard), Toast.LENGTH_SHORT).show();
	}

	public boolean hasPasteText()
	{
		ClipData clip = clipboardManager.getPrimaryClip();
		// Only the first item is read. coerceToText turns items such as URIs into text, and text
		// that is only whitespace counts as nothing to paste.
		return clip != null && clip.getItemCount() > 0 && UtilityTasks.isValidString(String.valueOf(clip.getItemAt(0).coerceToText(context)));
	}

	/**
	 * The clipboard's text, or "" with the "nothing to paste" message when it holds none.
	 */
	public String getPasteData()
	{
		if(hasPasteText()) return clipboardManager.getPrimaryClip().getItemAt(0).coerceToText(context).toString();
		Toast.makeText(context, context.getString(R.string.nothing_to_paste), Toast.LENGTH_SHORT).show();
		return "";
	}
}
