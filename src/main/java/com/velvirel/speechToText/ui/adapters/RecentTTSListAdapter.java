/*
 * RecyclerView adapter for the recent text-to-speech list. It shows one model per row and passes
 * each row's open and delete clicks to its listener. removeRecentTTSModel drops a single model
 * from the display. bindRecentTTS swaps in a fresh copy of a whole list.
 */
package com.velvirel.speechToText.ui.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.speechToText.factory.ViewFactory;
import com.velvirel.speechToText.models.Text2SpeechModel;
import com.velvirel.speechToText.ui.views.screenViews.commons.RecentTTSListItemView;
import com.velvirel.speechToText.ui.views.screens.commons.RecentTTSListItem;

import java.util.ArrayList;
import java.util.List;

//Recently converted text/speechs list adapter
public class RecentTTSListAdapter extends RecyclerView.Adapter<RecentTTSListAdapter.RecentTTSViewHolder>
        implements RecentTTSListItem.Listener {

    private List<Text2SpeechModel> recentTTSModels;
    private ViewFactory viewFactory;
    private Listener listener;

    public interface Listener {
        void onRecentTTSClicked(Text2SpeechModel text2SpeechModel);
        void onDeleteRecentTTSClicked(Text2SpeechModel text2SpeechModel);
    }

    public class RecentTTSViewHolder extends RecyclerView.ViewHolder {

        public RecentTTSListItemView recentTTSListItemView;

        public RecentTTSViewHolder(RecentTTSListItemView recentTTSListItemView) {
            super(recentTTSListItemView.getRootView());

            this.recentTTSListItemView = recentTTSListItemView;
        }
    }

    public RecentTTSListAdapter(List<Text2SpeechModel> recentTTSModels,
                                Listener listener,
                                ViewFactory viewFactory) {
        this.listener = listener;
        this.viewFactory = viewFactory;
        // The list is kept without copying, so until bindRecentTTS runs, removals also change the
        // caller's list.
        this.recentTTSModels = recentTTSModels;
    }

    public void bindRecentTTS(List<Text2SpeechModel> models)
    {
        // Copying detaches the adapter from the caller's list, so later removals here leave that
        // list alone.
        recentTTSModels = new ArrayList<Text2SpeechModel>(models);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return recentTTSModels.size();
    }

    @Override
    public void onRecentTTSClicked(Text2SpeechModel text2SpeechModel) {
        listener.onRecentTTSClicked(text2SpeechModel);
    }

    @Override
    public void onDeleteRecentTTSClicked(Text2SpeechModel text2SpeechModel) {
        listener.onDeleteRecentTTSClicked(text2SpeechModel);
    }

    public void removeRecentTTSModel(Text2SpeechModel text2SpeechModel)
    {
        // List.remove uses equals and takes out only the first match. If nothing matches, the list
        // is unchanged, but every row is still redrawn.
        recentTTSModels.remove(text2SpeechModel);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecentTTSViewHolder holder, int position) {

        // this is the model specific to every specific view
        final Text2SpeechModel text2SpeechModel = recentTTSModels.get(position);

        // The listener is set on every bind rather than when the view is created, so a recycled
        // view simply gets the same adapter again.
        holder.recentTTSListItemView.registerListener(this);
        holder.recentTTSListItemView.bindRecentTTS(text2SpeechModel);
    }

    @NonNull
    @Override
    public RecentTTSViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Row views come from the shared ViewFactory, with the RecyclerView as their parent.
        RecentTTSListItemView recentTTSListItemView = viewFactory.getRecentTTSListItemView(parent);

        return new RecentTTSViewHolder(recentTTSListItemView);
    }
}
