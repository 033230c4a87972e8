/*
 * Shows load-shedding periods as rows holding a time range and a duration in hours.
 * setLoadSheddings replaces the list without notifying the RecyclerView, so the caller must
 * request a refresh afterwards. A null list counts as empty.
 */
package com.cynorel.cynorel.trydane.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynorel.cynorel.trydane.R;
import com.cynorel.cynorel.trydane.database.entities.LoadShedding;

import java.util.List;

/**
 * One row per load-shedding period: start - end and its length in hours. A null list shows no rows.
 */
public class LoadSheddingRecyclerViewAdapter extends RecyclerView.Adapter<LoadSheddingRecyclerViewAdapter.ViewHolder> {

    private final Context context;
    /**
     * Not final, so it can be swapped through setLoadSheddings; null means no rows.
     */
    private List<LoadShedding> loadSheddings;

    public LoadSheddingRecyclerViewAdapter(Context context, List<LoadShedding> loadSheddings) {
        this.context = context;
        this.loadSheddings = loadSheddings;
    }

    public void setLoadSheddings(List<LoadShedding> loadSheddings) {
        this.loadSheddings = loadSheddings;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_load_shedding_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LoadShedding loadShedding = loadSheddings.get(position);
        // Both times are joined as their string forms with a spaced dash between them; no parsing
        // or reformatting is done.
        holder.textViewTime.setText(loadShedding.startTime + " - " + loadShedding.endTime);
        // The interval is shown as stored and is not worked out from the two times, so whoever
        // fills the list must keep the three values consistent.
        holder.textViewInterval.setText(loadShedding.interval + " Hours");
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never asked to read from it.
        return loadSheddings == null ? 0 : loadSheddings.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView textViewTime;
        final TextView textViewInterval;

        ViewHolder(View view) {
            super(view);
            textViewTime = view.findViewById(R.id.text_view_time);
            textViewInterval = view.findViewById(R.id.text_view_interval);
        }
    }
}
