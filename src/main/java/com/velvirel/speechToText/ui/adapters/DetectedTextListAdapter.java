/*
 * RecyclerView adapter for a single-choice list of detected text results. Each row view reports
 * clicks to the adapter, which marks the matching models as selected, tells its own listener, and
 * redraws every row. getSelectedTextModel then reads back the choice. The list starts empty and is
 * replaced as a whole by bindDetectedTextModels.
 */
package com.velvirel.speechToText.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.speechToText.models.DetectedTextModel;
import com.velvirel.speechToText.ui.views.screenViews.commons.DetectedTextItemView;
import com.velvirel.speechToText.ui.views.screens.commons.DetectedTextItem;

import java.util.ArrayList;
import java.util.List;

//Detected text list adapter
public class DetectedTextListAdapter extends RecyclerView.Adapter<DetectedTextListAdapter.TextViewHolder>
    implements DetectedTextItem.Listener {

    /**
     * Starts empty, so getItemCount is 0 before any bind. Each bind replaces the list rather than
     * changing it.
     */
    private List<DetectedTextModel> detectedTextList;
    private Listener listener;
    private Context context;

    public interface Listener
    {
        void onVoiceItemClicked(DetectedTextModel detectedTextModel, int position);
    }

    public DetectedTextListAdapter(Context context, Listener listener) {

        this.listener = listener;
        detectedTextList = new ArrayList<>();
        this.context = context;
    }

    public class TextViewHolder extends RecyclerView.ViewHolder{

        public DetectedTextItemView detectedTextItemView;

        public TextViewHolder(DetectedTextItemView detectedTextItemView) {
            super(detectedTextItemView.getRootView());
            this.detectedTextItemView = detectedTextItemView;
        }
    }

    private void updateVoiceModelSelection(DetectedTextModel model, int position)
    {
        // Selection is matched by text, not by object. Every row whose detectedText equals the
        // clicked one is marked, so two rows with the same text both become selected, and
        // getSelectedTextModel returns the earlier one.
        for(DetectedTextModel listedModel : detectedTextList)
        {
            listedModel.selected = listedModel.detectedText.equals(model.detectedText);
        }

        // The listener is called before notifyDataSetChanged, so it already sees the updated flags
        // while the rows still show the old highlight.
        listener.onVoiceItemClicked(model, position);
        notifyDataSetChanged();
    }

    public void bindDetectedTextModels(List<DetectedTextModel> detectedTextModels) {

        // Only the list is copied. The models remain the caller's objects, so the selected flags
        // set later change those objects too.
        detectedTextList = new ArrayList<>(detectedTextModels);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return detectedTextList.size();
    }

    public DetectedTextModel getSelectedTextModel() {

        // Returns the first selected model, or null when none is selected, for example after
        // binding models that all have selected false.
        for(DetectedTextModel model : detectedTextList)
        {
            if(model.selected)
                return model;
        }

        return null;
    }

    @Override
    public void onDetectedTextItemClicked(DetectedTextModel detectedTextModel, int position) {
        selectDetectedTextModel(detectedTextModel, position);
    }

    /**
     * Lets code outside the row views make a selection, with the same listener call and redraw as
     * a click.
     */
    public void selectDetectedTextModel(DetectedTextModel model, int position)
    {
        updateVoiceModelSelection(model, position);
    }

    @Override
    public void onBindViewHolder(@NonNull TextViewHolder holder, int position) {
        final DetectedTextModel model = detectedTextList.get(position);
        holder.detectedTextItemView.bindDetectedText(model, position);
    }

    @Override
    public TextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The inflater is fetched from the constructor's context each time a view is created. The
        // adapter registers itself once per created view, not on every bind.
        DetectedTextItemView view = new DetectedTextItemView((LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE), parent);
        view.registerListener(this);

        return new TextViewHolder(view);
    }
}
