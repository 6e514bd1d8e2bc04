/*
 * A list row that shows one language's name and reports a tap anywhere on the row to every
 * registered listener, passing the language it was last bound to.
 */
package com.velvirel.speechToText.ui.views.screenViews.commons;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvirel.speechToText.R;
import com.velvirel.speechToText.models.LanguageModel;
import com.velvirel.speechToText.ui.views.screens.commons.LanguageListItem;

public class LanguageListItemView extends BaseObservableView<LanguageListItem.Listener> implements LanguageListItem {

    private TextView languageName;

    public LanguageListItemView(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.language_list_item);
        languageName = findViewById(R.id.language_name);
    }

    @Override
    public void bindLanguage(LanguageModel language) {
        languageName.setText(language.getLanguageName());
        // The click handler is replaced on every bind, so a recycled row reports the language it
        // now shows rather than one it showed earlier.
        getRootView().setOnClickListener(view -> {
            for (Listener listener : getListeners()) {
                listener.onLanguageClicked(language);
            }
        });
    }
}
