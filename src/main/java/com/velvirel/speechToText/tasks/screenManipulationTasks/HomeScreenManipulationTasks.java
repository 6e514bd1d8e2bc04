/*
 * Every method reaches its views through screenView. Editor content is handled as HTML and written
 * through setEditorHtml. Saving runs in two steps: showFileSaveDialog checks the name and path,
 * then saveFile starts background tasks from TasksFactory. A PDF save also starts a separate task
 * that writes the plain text.
 */
package com.velvirel.speechToText.tasks.screenManipulationTasks;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.velvirel.speechToText.R;
import com.velvirel.speechToText.factory.TasksFactory;
import com.velvirel.speechToText.models.DetectedTextModel;
import com.velvirel.speechToText.models.LanguageModel;
import com.velvirel.speechToText.models.RichTextModel;
import com.velvirel.speechToText.tasks.backgroundTasks.TextFileSavingTask;
import com.velvirel.speechToText.tasks.utilityTasks.AnimationTasks;
import com.velvirel.speechToText.tasks.utilityTasks.FileHelper;
import com.velvirel.speechToText.tasks.utilityTasks.UtilityTasks;
import com.velvirel.speechToText.ui.views.screenViews.HomeScreenView;

import java.io.File;
import java.util.List;

/**
 * Changes what the home screen shows, and saves files inside the app. bindView must run first.
 */
public class HomeScreenManipulationTasks
{
	/**
	 * Any other fileType value is titled and saved as text, with a .txt extension.
	 */
	public static final int PDF_FILE = 2;

	private Activity activity;
	private TasksFactory tasksFactory;
	private HomeScreenView screenView;

	public HomeScreenManipulationTasks(Activity activity, TasksFactory tasksFactory)
	{
		this.activity = activity;
		this.tasksFactory = tasksFactory;
	}

	public void bindView(HomeScreenView screenView)
	{
		this.screenView = screenView;
	}

	public void bindLanguageModel(LanguageModel languageModel)
	{
		screenView.getLanguageButton().setText(languageModel.getLanguageName());
	}

	/**
	 * Appends the text, HTML-escaped, after the editor's content.
	 */
	public void pasteText(String text)
	{
		String html = screenView.getRichEditor().getHtml();
		// Escaping keeps typed markup as text, so "a<b" is appended as "a&lt;b". A null editor
		// value counts as empty.
		screenView.setEditorHtml((html == null ? "" : html) + TextUtils.htmlEncode(text));
	}

	public void clearText()
	{
		screenView.setEditorHtml("");
	}

	public void bindText(String html)
	{
		screenView.setEditorHtml(html);
	}

	public void bindDetectedTextList(List<DetectedTextModel> detectedTextModels)
	{
		screenView.bindDetectedTextList(detectedTextModels);
	}

	/**
	 * 0 listening, 1 paused, 2 waiting for the recognizer.
	 */
	public void updateListeningStatus(int status)
	{
		// status must be 0, 1 or 2, since it indexes this array directly.
		int[] statusTexts = {R.string.listening, R.string.paused, R.string.waiting};
		screenView.getListeningStatus().setText(statusTexts[status]);
		// Only status 1 shows Resume; 0 and 2 show Pause.
		screenView.getStartPauseButton().setText(status == 1 ? R.string.resume : R.string.pause);
	}

	public void toggleRecordingPulse(boolean listening)
	{
		View pulse = screenView.getRecordingPulse();
		if(listening)
		{
			// Fades from full to 20% opacity over 600 ms and back, repeating until clearAnimation
			// stops it.
			AlphaAnimation animation = new AlphaAnimation(1f, 0.2f);
			animation.setDuration(600);
			animation.setRepeatMode(Animation.REVERSE);
			animation.setRepeatCount(Animation.INFINITE);
			pulse.setVisibility(View.VISIBLE);
			pulse.startAnimation(animation);
		}
		else
		{
			pulse.clearAnimation();
			// INVISIBLE keeps the pulse's layout space, so nearby views do not shift.
			pulse.setVisibility(View.INVISIBLE);
		}
	}

	public void showRecordingProgressView()
	{
		AnimationTasks.slideUp(screenView.getRecordingPanel());
		toggleRecordingPulse(true);
	}

	public void hideRecordingProgressView()
	{
		toggleRecordingPulse(false);
		AnimationTasks.slideDown(screenView.getRecordingPanel());
		// The speak button is shown again whenever the panel slides down.
		screenView.getSpeakButton().setVisibility(View.VISIBLE);
	}

	public void showDefaultVoiceInputOption()
	{
		screenView.getTryDefaultRecognizerButton().setVisibility(View.VISIBLE);
	}

	public void handleClearButtonVisibility(String textInField)
	{
		// GONE removes the button from layout whenever isValidString rejects the text.
		screenView.getClearButton().setVisibility(UtilityTasks.isValidString(textInField) ? View.VISIBLE : View.GONE);
	}

	/**
	 * The bottom bar makes room for the keyboard; it comes back when the keyboard goes.
	 */
	public void handleScreenWithKeyboard(boolean keyboardVisible, boolean isListening)
	{
		screenView.getBottomNavigationView().setVisibility(keyboardVisible ? View.GONE : View.VISIBLE);
		// While listening, the speak button's visibility is left as it is.
		if(!isListening) screenView.getSpeakButton().setVisibility(keyboardVisible ? View.GONE : View.VISIBLE);
	}

	public void showNoTextToSaveMessage()
	{
		Toast.makeText(activity, activity.getString(R.string.no_text_to_save), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Asks for a file name and saves into the private saved-file folder. An empty name is refused,
	 * and so is an existing file's, unless it is the file opened for editing and canOverride is set.
	 */
	public void showFileSaveDialog(RichTextModel richTextModel, int fileType, boolean canOverride, String existingFilePath)
	{
		View dialogView = activity.getLayoutInflater().inflate(R.layout.file_name_dialog_layout, null, false);
		EditText fileNameInput = dialogView.findViewById(R.id.file_name_input);
		// Only when canOverride is set and a path is given does the dialog treat a file as the one
		// being edited.
		File editedFile = canOverride && existingFilePath != null ? new File(existingFilePath) : null;
		// The regex strips only the last extension, so "notes.v2.txt" is shown as "notes.v2".
		if(editedFile != null) fileNameInput.setText(editedFile.getName().replaceFirst("\\.[^.]*$", ""));

		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle(fileType == PDF_FILE ? R.string.save_as_pdf : R.string.save_as_text)
				.setView(dialogView)
				.setPositiveButton(R.string.save, null)
				.setNegativeButton(R.string.cancel, null)
				.create();
		// The dialog is shown before getButton is called, because the button does not exist until
		// then. Replacing the positive button's listener keeps the dialog open when the name is
		// rejected.
		dialog.show();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view ->
		{
			String fileName = fileNameInput.getText().toString().trim();
			if(fileName.isEmpty())
			{
				Toast.makeText(activity, activity.getString(R.string.file_name_required), Toast.LENGTH_SHORT).show();
				return;
			}
			// The parts are joined directly, so the folder path is expected to end in a separator,
			// as in ".../saved/" + "notes" + ".txt".
			File file = new File(FileHelper.getPrivateSavedFileDirPath(activity) + fileName + (fileType == PDF_FILE ? ".pdf" : ".txt"));
			// An existing file blocks the save unless its absolute path equals the edited file's.
			// Reopening notes.txt and saving it as "notes" overwrites it, while saving new text as
			// "notes" is refused.
			if(file.exists() && (editedFile == null || !file.getAbsolutePath().equals(editedFile.getAbsolutePath())))
			{
				Toast.makeText(activity, activity.getString(R.string.file_already_exists), Toast.LENGTH_SHORT).show();
				return;
			}
			dialog.dismiss();
			saveFile(richTextModel, fileType, file);
		});
	}

	/**
	 * A PDF goes to the print framework, with its text kept in a hidden .txt beside its path so it
	 * can be edited later. A save counts toward the save gate and the rate-us dialog.
	 */
	private void saveFile(RichTextModel richTextModel, int fileType, File file)
	{
		if(fileType == PDF_FILE)
		{
			richTextModel.setRichEditor(screenView.getRichEditor());
			// The plain text is taken from the editor just attached. That task runs on its own,
			// separate from the saving task below.
			tasksFactory.getTempTextForPDFSavingTask().execute(file.getAbsolutePath(), richTextModel.getPlainText());
		}
		// The factory picks the saving task by fileType; the same File is passed for either type.
		TextFileSavingTask textFileSavingTask = tasksFactory.getTextFileSavingTask(fileType);
		textFileSavingTask.setRichTextModel(richTextModel);
		// Both counters rise only inside this callback, not when the dialog closes.
		textFileSavingTask.setListener(savedFile ->
		{
			Toast.makeText(activity, activity.getString(R.string.file_saved), Toast.LENGTH_SHORT).show();
			tasksFactory.getAdStrategyTrackingTask().updateSaveEventCount();
			tasksFactory.getRateUSPopupTrackingTasks().updateTotalSaveCount();
		});
		textFileSavingTask.execute(file);
	}
}
