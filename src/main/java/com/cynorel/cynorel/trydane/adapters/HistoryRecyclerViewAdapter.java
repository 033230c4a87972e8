/*
 * Shows a list of monthly totals as rows of month label, unit count and rupee amount.
 * setBillMonthlyDetails swaps the list but does not notify the RecyclerView, so the caller must
 * request a refresh afterwards. getItemCount treats a null list as empty, which lets the adapter
 * be attached before any data has loaded.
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
import com.cynorel.cynorel.trydane.database.entities.BillMonthlyDetail;

import java.util.List;

/**
 * One row per past month: month, units and amount. A null list shows no rows.
 */
public class HistoryRecyclerViewAdapter extends RecyclerView.Adapter<HistoryRecyclerViewAdapter.ViewHolder> {

    private final Context context;
    /**
     * Not final, so the list can be replaced later; null is allowed and means no rows.
     */
    private List<BillMonthlyDetail> billMonthlyDetails;

    public HistoryRecyclerViewAdapter(Context context, List<BillMonthlyDetail> billMonthlyDetails) {
        this.context = context;
        this.billMonthlyDetails = billMonthlyDetails;
    }

    public void setBillMonthlyDetails(List<BillMonthlyDetail> billMonthlyDetails) {
        // Only swaps the reference; rows on screen keep their old content until the caller
        // notifies the adapter.
        this.billMonthlyDetails = billMonthlyDetails;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getItemCount returns zero for a null list, so binding reads from the list only once one
        // has been set.
        BillMonthlyDetail billMonthlyDetail = billMonthlyDetails.get(position);
        holder.textViewMonth.setText(billMonthlyDetail.toString());
        // The number is appended exactly as Java prints it, with no rounding or grouping, followed
        // by the fixed word Units.
        holder.textViewUnits.setText(billMonthlyDetail.totalUnits + " Units");
        // The amount is likewise appended unformatted after the fixed Rs. prefix.
        holder.textViewAmount.setText("Rs. " + billMonthlyDetail.totalAmount);
    }

    @Override
    public int getItemCount() {
        // Counting a null list as zero rows keeps RecyclerView from asking onBindViewHolder for
        // any position.
        return billMonthlyDetails == null ? 0 : billMonthlyDetails.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView textViewMonth;
        final TextView textViewUnits;
        final TextView textViewAmount;

        ViewHolder(View view) {
            super(view);
            textViewMonth = view.findViewById(R.id.text_view_month);
            textViewUnits = view.findViewById(R.id.text_view_units);
            textViewAmount = view.findViewById(R.id.text_view_amount);
        }
    }
}
