/*
 * Draws a bar chart of total bill amount per month from the list published by the history screen's
 * shared view model. Each list index becomes a bar's x value, and the axis formatter maps that
 * index back to the month of the same entry's bill date. The chart is redrawn whenever a non-null
 * list arrives, and touch, drag and zoom are turned off.
 */
package com.cynorel.cynorel.trydane.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.cynorel.cynorel.trydane.R;
import com.cynorel.cynorel.trydane.database.entities.BillMonthlyDetail;
import com.cynorel.cynorel.trydane.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class RupeeHistoryFragment extends Fragment {

    private View view;
    /**
     * Latest list from the shared history view model; the x-axis formatter reads this field, so
     * labels follow the current list.
     */
    private List<BillMonthlyDetail> billMonthlyDetails;
    private HistoryFragment.SharedHistoryFragmentViewModel sharedHistoryFragmentViewModel;
    private BarChart barChart;
    private BarDataSet barDataSet;

    // ----------------------------------------------------------------------------------------------
    // region LifeCycle Methods

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_unit_rupee_history, container, false);
        // The chart view must be found before the observer is attached, since setBarChart writes
        // to it.
        getSetViews();

        sharedHistoryFragmentViewModel = ViewModelProviders.of(getActivity()).get(HistoryFragment.SharedHistoryFragmentViewModel.class);
        // The view model is scoped to the activity, so this list is shared with the other history
        // fragments; observation ends with this view.
        sharedHistoryFragmentViewModel.get().observe(getViewLifecycleOwner(), new Observer<List<BillMonthlyDetail>>() {
            @Override
            public void onChanged(List<BillMonthlyDetail> billMonthlyDetailList) {
                billMonthlyDetails = billMonthlyDetailList;
                if (billMonthlyDetails != null) {
                    setBarChart();
                }
            }
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    //endregion

    public void getSetViews() {
        barChart = view.findViewById(R.id.bar_chart);
    }

    private void setBarChart() {
        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < billMonthlyDetails.size(); i++) {
            BillMonthlyDetail billMonthlyDetail = billMonthlyDetails.get(i);
            // The x position is the list index, and the bar height is the entry's total amount as
            // a float.
            entries.add(new BarEntry(i, billMonthlyDetail.totalAmount.floatValue()));
        }
        barDataSet = new BarDataSet(entries, "Bill by month");
        // Bar colour comes from a colour resource resolved against the activity's theme.
        barDataSet.setColor(ResourcesCompat.getColor(getResources(), R.color.barchart, getActivity().getTheme()));

        BarData data = new BarData(barDataSet);
        // Hides the value text drawn above each bar.
        data.setDrawValues(false);

        barChart.setData(data);
        barChart.getDescription().setEnabled(false);

        // x-axis labels show the month of the bill at each bar index
        ValueFormatter billDateFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Maps a bar index back to a three-letter month; a null list or an index at or
                // past the end gives an empty label. Example: with three entries, 0–2 get months
                // and 3 gets "".
                if (billMonthlyDetails != null) {
                    int idx = (int) value;
                    if (idx < billMonthlyDetails.size()) {
                        return Utility.getFormattedDate(billMonthlyDetails.get(idx).billDate, "MMM");
                    } else {
                        return "";
                    }
                } else {
                    return "";
                }
            }
        };

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(8);
        // One label per entry, so each bar can carry its month.
        xAxis.setLabelCount(billMonthlyDetails.size());
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(billDateFormatter);

        // The chart is display-only: touch, drag, scaling and pinch zoom are all turned off, then
        // invalidate redraws it.
        barChart.setTouchEnabled(false);
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setPinchZoom(false);
        barChart.getDescription().setEnabled(false);
        barChart.invalidate();
    }

}
