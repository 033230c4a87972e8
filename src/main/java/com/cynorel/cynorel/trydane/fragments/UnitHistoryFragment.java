/*
 * Draws a bar chart of units used per month from the monthly bill details held in a view model
 * that this fragment shares at activity scope with HistoryFragment. onCreateView inflates the
 * layout, looks up the chart and then observes the shared list for as long as the view lives. Each
 * non-null list is stored in a field, and setBarChart rebuilds the chart from it. Bar x values are
 * list positions, and the axis formatter maps each position back to that entry's bill date, so the
 * stored list and the chart data must stay in step. Touch is turned off, so the chart only
 * displays data.
 */
package com.cynorel.cynorel.trydane.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class UnitHistoryFragment extends Fragment {

    private HistoryFragment.SharedHistoryFragmentViewModel sharedHistoryFragmentViewModel;
    /**
     * Latest list from the shared view model; it is read when the entries are built and again,
     * later, each time the x-axis formatter draws a label.
     */
    private List<BillMonthlyDetail> billMonthlyDetails;
    private BarChart barChart;
    private BarDataSet barDataSet;
    private View view;

    public UnitHistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_unit_rupee_history, container, false);

        // Must run before the observer is registered, because setBarChart draws into barChart.
        getSetViews();

        // Scoped to the activity, so this fragment gets the same view model instance, and the same
        // list, as the activity's other fragments.
        sharedHistoryFragmentViewModel = ViewModelProviders.of(getActivity()).get(HistoryFragment.SharedHistoryFragmentViewModel.class);

        // Bound to the view lifecycle, so updates stop when the view is destroyed and start again
        // with a new view.
        sharedHistoryFragmentViewModel.get().observe(getViewLifecycleOwner(), new Observer<List<BillMonthlyDetail>>() {
            @Override
            public void onChanged(List<BillMonthlyDetail> billMonthlyDetailList) {

                // Stored even when null; a null list leaves the last chart in place, but the
                // formatter then returns empty labels.
                billMonthlyDetails = billMonthlyDetailList;
                if(billMonthlyDetailList != null) {
                    setBarChart();
                }
            }
        });

        return view;
    }

    public void getSetViews() {

        barChart = view.findViewById(R.id.bar_chart);
    }

    private void setBarChart() {

        List<BarEntry> entries = new ArrayList<>();
        // Builds one bar per month in list order: for three months the entries are (0, units0),
        // (1, units1) and (2, units2), which lets the formatter use the x value as a list index.
        for (int index = 0; index < billMonthlyDetails.size(); index++) {

            BillMonthlyDetail billMonthlyDetail = billMonthlyDetails.get(index);

            // index is the x axis value, values x axis from 0 to ...
            entries.add(new BarEntry(index, billMonthlyDetail.totalUnits.floatValue()));
        }

        // A new data set is built on every update; its label text appears in the chart legend.
        BarDataSet barDataSet = new BarDataSet(entries, "Units by month");

        // Resolved against the activity theme and used for both the bars and their highlight.
        int color = ResourcesCompat.getColor(this.getResources(), R.color.barchart, this.getActivity().getTheme());
        barDataSet.setColor(color);
        barDataSet.setHighLightColor(color);

        BarData barData = new BarData(barDataSet);
        // Hides the unit value that would otherwise be drawn above each bar.
        barData.setDrawValues(false);

        barChart.setData(barData);

        barChart.getDescription().setEnabled(false); // This removes the (Description label) label from the charts bottom right side

        ValueFormatter valueFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                // Truncates the axis value to a list position, so 2.0 picks the third entry and
                // shows its billDate as a short month name; a position at or past the list size,
                // or a null list, gives an empty label.
                if(billMonthlyDetails != null && ((int) value) < billMonthlyDetails.size()) {
                    return Utility.getFormattedDate(billMonthlyDetails.get((int) value).billDate, "MMM");
                }
                else {
                    return "";
                }
            }
        };
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(8f);
        // Asks for one label per bar so that each month name can be shown.
        xAxis.setLabelCount(billMonthlyDetails.size());
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(valueFormatter);

        // Disable scaling, dragging and pinching
        barChart.setTouchEnabled(false);
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setPinchZoom(false);

        barChart.invalidate(); // refresh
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
}
