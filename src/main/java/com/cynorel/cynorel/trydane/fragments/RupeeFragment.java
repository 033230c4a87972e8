/*
 * Shows one month's bill amount in rupees, split into off-peak and peak parts on a progress bar
 * when the bill type has both rates. It observes the dashboard's shared view model and redraws
 * whenever a tuple carries a monthly detail. The amounts are computed as units times rate for each
 * period.
 */
package com.cynorel.cynorel.trydane.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.cynorel.cynorel.trydane.DashboardActivity;
import com.cynorel.cynorel.trydane.R;
import com.cynorel.cynorel.trydane.database.entities.Bill;
import com.cynorel.cynorel.trydane.database.entities.BillMonthlyDetail;
import com.cynorel.cynorel.trydane.database.entities.Tuple;

public class RupeeFragment extends Fragment {
    /**
     * Bill and monthly detail from the latest shared tuple; setViewValues reads both, and its
     * bill-type branch dereferences the bill.
     */
    private Bill bill;
    private BillMonthlyDetail billMonthlyDetail;
    private DashboardActivity.SharedViewModel sharedViewModel;
    private View view;
    private RoundCornerProgressBar progressBar;
    private TextView textViewLeft;
    private TextView textViewRight;
    private TextView textViewPeakLabel;
    private TextView textViewOffPeakLabel;

    //region // Lifecycle Methods

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_rupee_unit_peak_offpeak, container, false);

        sharedViewModel = ViewModelProviders.of(getActivity()).get(DashboardActivity.SharedViewModel.class);
        // Bound to the view lifecycle, so updates stop when the view is destroyed and the latest
        // tuple is delivered again to a new view.
        sharedViewModel.get().observe(getViewLifecycleOwner(), new Observer<Tuple<Bill, BillMonthlyDetail, Integer>>() {
            @Override
            public void onChanged(Tuple<Bill, BillMonthlyDetail, Integer> tuple) {
                bill = tuple.x;
                billMonthlyDetail = tuple.y;
                int senderId = tuple.z;

                if (billMonthlyDetail != null) {
                    // Views are looked up again on each update before values are written.
                    getSetViews();
                }
            }
        });

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //endregion

    private void getSetViews() {
        progressBar = view.findViewById(R.id.progress_bar);
        textViewLeft = view.findViewById(R.id.text_view_left);
        textViewRight = view.findViewById(R.id.text_view_right);
        textViewPeakLabel = view.findViewById(R.id.text_view_peak_label);
        textViewOffPeakLabel = view.findViewById(R.id.text_view_off_peak_label);

        setViewValues();
    }

    private void setViewValues() {
        if (billMonthlyDetail != null) {
            // Each period's rupee amount is its units multiplied by its rate.
            float peakRupee = billMonthlyDetail.peakUnits * billMonthlyDetail.peakRate;
            float offPeakRupee = billMonthlyDetail.offPeakUnits * billMonthlyDetail.offPeakRate;

            // bill types 2 and 5 have separate peak and off-peak rates
            if (bill.billType.intValue() == 2 || bill.billType.intValue() == 5) {
                textViewPeakLabel.setVisibility(View.VISIBLE);
                textViewOffPeakLabel.setVisibility(View.VISIBLE);

                // Off-peak share of the total amount. Example: peak 100 units at 20 is 2000,
                // off-peak 300 at 10 is 3000, so 3000 / 5000 × 100 = 60.
                float offPeakPercent = (offPeakRupee / (offPeakRupee + peakRupee)) * 100.0F;
                progressBar.setProgress(offPeakPercent);

                // Float concatenation prints one decimal, for example "Rs.3000.0".
                textViewLeft.setText("Rs." + offPeakRupee);
                textViewRight.setText("Rs." + peakRupee);
                textViewLeft.setVisibility(View.VISIBLE);
            } else {
                // Other types show the whole amount on the right with a full bar; the left text
                // and both period labels are hidden.
                progressBar.setProgress(100.0F);
                textViewRight.setText("Rs. " + (peakRupee + offPeakRupee));
                textViewPeakLabel.setVisibility(View.GONE);
                textViewOffPeakLabel.setVisibility(View.GONE);
                textViewLeft.setVisibility(View.GONE);
            }
        }
    }


}
