/*
 * Subclasses supply the name to match and receive the results. getFilter builds a new Filter each
 * call: performFiltering runs on Filter's worker thread, and publishResults passes the list to
 * onFiltered. originalList is held by reference, so changes made to it appear in the next filter
 * run.
 */
package com.velvirel.speechToText.tasks.functionalTasks.filteringTasks;

import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Filters a list by a case-insensitive match on each item's name; an empty query gives the whole
 * list. Results arrive on the thread that started the filter.
 */
public abstract class NameFilteringTasks<T> implements Filterable {

    private List<T> originalList;

    protected NameFilteringTasks(List<T> originalList) {
        this.originalList = originalList;
    }

    protected abstract String getName(T item);

    protected abstract void onFiltered(List<T> filteredList);

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The query is trimmed and lowercased, so " EN " matches "English". An empty query
                // is contained in every name, so every item passes.
                String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
                List<T> result = new ArrayList<>();
                // This loop runs on the filter's worker thread, so the original list should not
                // change during a run.
                for (T item : originalList) {
                    // getName must return a non-null name for each item, or this call throws.
                    if (getName(item).toLowerCase(Locale.ROOT).contains(query)) {
                        result.add(item);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                filterResults.count = result.size();
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                onFiltered((List<T>) results.values);
            }
        };
    }
}
