/*
 * Switches the saved-audio screen among a saved-file list, a no-files message and a
 * permission-denied message, hiding the fetching progress view whenever one of them appears. Each
 * show path makes one view visible and hides the rest, so a caller picks a state with a single
 * call. The screen view comes through bindView and must be set before any call except
 * showSavedFileMoreOptions. The activity supplies toasts, strings and, cast to AppCompatActivity,
 * the fragment manager for the options bottom sheet.
 */
package com.velvirel.speechToText.tasks.screenManipulationTasks;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velvirel.speechToText.R;
import com.velvirel.speechToText.models.SavedFileModel;
import com.velvirel.speechToText.ui.fragments.SavedFileMoreOptionBottomSheet;
import com.velvirel.speechToText.ui.views.screenViews.fragmentScreenView.SavedFileScreenView;

import java.io.File;
import java.util.List;

public class SavedAudioScreenManipulationTasks
{
	private Activity activity;
	private SavedFileScreenView screenView;

	public SavedAudioScreenManipulationTasks(Activity activity)
	{
		this.activity = activity;
	}

	private void hideFetchingProgressView()
	{
		screenView.getSavedAudioFetchingProgressView().setVisibility(View.GONE);
	}

	private void hideNoSavedFileFound()
	{
		screenView.getNoSavedFileFoundMessage().setVisibility(View.GONE);
	}

	private void hideSavedAudioList()
	{
		screenView.getSavedFileList().setVisibility(View.GONE);
	}

	private void showNoSavedFileFound()
	{
		screenView.getNoSavedFileFoundMessage().setVisibility(View.VISIBLE);
		hideSavedAudioList();
		hideFetchingProgressView();
		hidePermissionDeniedMessage();
	}

	private void showSavedFileList()
	{
		screenView.getSavedFileList().setVisibility(View.VISIBLE);
		hideFetchingProgressView();
		hideNoSavedFileFound();
		hidePermissionDeniedMessage();
	}

	public void bindView(SavedFileScreenView screenView)
	{
		this.screenView = screenView;
	}

	public void hidePermissionDeniedMessage()
	{
		screenView.getPermissionDeniedMessage().setVisibility(View.GONE);
	}

	public void performFilter(String searchText)
	{
		// A null adapter means no list has been bound yet, so the search is answered with a toast
		// instead; otherwise the text goes to the adapter's own filtering task.
		if(screenView.getSavedFileListAdapter() != null)
			screenView.getSavedFileListAdapter().getSavedAudioFilteringTasks().getFilter().filter(searchText);
		else
			Toast.makeText(activity, activity.getResources().getString(R.string.nothing_to_search), Toast.LENGTH_SHORT).show();
	}

	public void populateScreenWithSavedFile(List<SavedFileModel> allFiles)
	{
		// Null and empty lists both land on the no-files state; the list is bound before it is
		// made visible.
		if(allFiles != null && allFiles.size() > 0)
		{
			screenView.bindSavedFileList(allFiles);
			showSavedFileList();
		}
		else showNoSavedFileFound();
	}

	public void showPermissionDeniedMessage()
	{
		screenView.getPermissionDeniedMessage().setVisibility(View.VISIBLE);
		hideNoSavedFileFound();
		hideSavedAudioList();
		hideFetchingProgressView();
	}

	public void showSavedFileMoreOptions(File file, int position)
	{
		// The cast throws ClassCastException unless the activity is an AppCompatActivity; the tag
		// names the sheet inside the fragment manager.
		SavedFileMoreOptionBottomSheet.newInstance(file, position).show(((AppCompatActivity) activity).getSupportFragmentManager(), "saved_file_more_options");
	}
}
