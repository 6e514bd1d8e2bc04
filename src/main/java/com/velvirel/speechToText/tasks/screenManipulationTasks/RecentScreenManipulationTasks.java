/*
 * Switches the recent-text screen between its list of recent speech items and its empty-history
 * message, and reports clear and delete results with short toasts. The activity, given at
 * construction, supplies toasts and strings, while the screen arrives later through bindView, so
 * bindView must run before any method that touches the view. Each state change hides one of the
 * two views and shows the other.
 */
package com.velvirel.speechToText.tasks.screenManipulationTasks;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.velvirel.speechToText.R;
import com.velvirel.speechToText.models.Text2SpeechModel;
import com.velvirel.speechToText.ui.views.screens.fragmentScreen.RecentScreen;

import java.util.List;

public class RecentScreenManipulationTasks
{
	private Activity activity;
	private RecentScreen recentScreenView;

	public RecentScreenManipulationTasks(Activity activity)
	{
		this.activity = activity;
	}

	private void hideNoRecentTTSFound()
	{
		recentScreenView.getNoRecentTTSMessage().setVisibility(View.GONE);
	}

	private void hideRecentTTSList()
	{
		recentScreenView.getRecentList().setVisibility(View.GONE);
	}

	private void showNoRecentTTSFound()
	{
		recentScreenView.getNoRecentTTSMessage().setVisibility(View.VISIBLE);
	}

	private void showRecentTTSList()
	{
		recentScreenView.getRecentList().setVisibility(View.VISIBLE);
	}

	public void bindRecentTTS(List<Text2SpeechModel> recentTTSSent)
	{
		// An empty list shows the message and never reaches the screen's own bind; a null list
		// throws here.
		if(recentTTSSent.size() > 0)
		{
			hideNoRecentTTSFound();
			showRecentTTSList();

			recentScreenView.bindRecentTTS(recentTTSSent);
		}
		else
		{
			hideRecentTTSList();
			showNoRecentTTSFound();
		}
	}

	public void bindView(RecentScreen screenView)
	{
		this.recentScreenView = screenView;
	}

	public void clearText2SpeechHistory()
	{
		// Only the views change here; this method clears no stored history itself.
		hideRecentTTSList();
		showNoRecentTTSFound();
		Toast.makeText(activity, activity.getResources().getString(R.string.history_cleared), Toast.LENGTH_SHORT).show();
	}

	public void deleteText2SpeechModel(Text2SpeechModel model)
	{
		// The adapter removes first so the count check below sees the list afterwards; when the
		// last item goes, e.g. count 1 to 0, the screen falls back to the empty message.
		recentScreenView.getRecentTTSListAdapter().removeRecentTTSModel(model);
		if(recentScreenView.getRecentTTSListAdapter().getItemCount() == 0)
		{
			hideRecentTTSList();
			showNoRecentTTSFound();
		}

		Toast.makeText(activity, activity.getResources().getString(R.string.history_removed), Toast.LENGTH_SHORT).show();
	}

	public void showNothingToClear()
	{
		Toast.makeText(activity, activity.getResources().getString(R.string.nothing_to_clear), Toast.LENGTH_SHORT).show();
	}
}
