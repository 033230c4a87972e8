/*
 * Shows live smartbox readings and the current and forecast bill, measured against the budget of
 * the bill selected in the activity-wide shared view model. When that bill arrives, getSmartboxes
 * loads its smartboxes and setSmartBoxes either shows the attach screen or starts a 5-second loop.
 * Each tick of that loop requests the readings and the current and predicted monthly details.
 * Their observers fill the chart, the voltage, current and power labels, the budget progress bar
 * and the tariff slab rows. The nested view model keeps the latest outer LiveData for each
 * request, so the fragment can detach stale observers before asking again, and onDestroyView stops
 * the loop.
 */
package com.cynorel.cynorel.trydane.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.cynorel.cynorel.trydane.BillDetailActivity;
import com.cynorel.cynorel.trydane.DashboardActivity;
import com.cynorel.cynorel.trydane.R;
import com.cynorel.cynorel.trydane.database.entities.Bill;
import com.cynorel.cynorel.trydane.database.entities.BillMonthlyDetail;
import com.cynorel.cynorel.trydane.database.entities.GenericResponse;
import com.cynorel.cynorel.trydane.database.entities.RepositoryTuple;
import com.cynorel.cynorel.trydane.database.entities.RepositoryTupleT;
import com.cynorel.cynorel.trydane.database.entities.Smartbox;
import com.cynorel.cynorel.trydane.database.entities.SmartboxReading;
import com.cynorel.cynorel.trydane.database.entities.Tuple;
import com.cynorel.cynorel.trydane.database.respository.BillMonthlyDetailRepository;
import com.cynorel.cynorel.trydane.database.respository.BillRepository;
import com.cynorel.cynorel.trydane.database.respository.SmartboxReadingRepository;
import com.cynorel.cynorel.trydane.database.respository.SmartboxRepository;
import com.cynorel.cynorel.trydane.utils.Consts;
import com.cynorel.cynorel.trydane.utils.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class SmartboxFragment extends Fragment implements View.OnClickListener {
    /**
     * Scoped to the hosting activity, so every fragment of that activity reads and publishes the
     * same bill tuple.
     */
    private DashboardActivity.SharedViewModel sharedViewModel;
    /**
     * Scoped to this fragment, and holds the latest repository LiveData for each of the three
     * request kinds.
     */
    private SmartboxFragmentViewModel smartboxFragmentViewModel;
    /**
     * The Bill instance taken from the shared tuple; the settings dialog writes budget and
     * billingCycle directly into this same object.
     */
    private Bill bill;
    /**
     * The first smartbox of the bill's list, or null when none is attached; the polling loop reads
     * its id on every tick.
     */
    private Smartbox smartbox;
    private BillMonthlyDetail billMonthlyDetails;
    /**
     * Element 0 of the latest current/predicted list; it keeps its last value when a later list
     * arrives empty.
     */
    private BillMonthlyDetail currentBillMonthlyDetail;
    /**
     * Element 1 of that list; it stays non-null once set, even if a later list holds only the
     * current entry.
     */
    private BillMonthlyDetail predictedBillMonthlyDetail;
    /**
     * Start of the current billing period, recomputed on every poll by calculatePrevReadingDate.
     */
    private Date prevReadingDate;
    /**
     * Latest reading list, kept in a field so setupLineChart and the axis formatter can use it
     * after the observer returns.
     */
    private List<SmartboxReading> smartboxReadings;

    private View view;

    private MaterialButton materialButtonAttachSmartbox;
    private LineChart lineChart;
    private TextView textViewNickName;
    private TextView textViewBillType;
    private View viewHide;
    private ProgressBar progressBar;

    private TextView textViewVoltage;
    private TextView textViewCurrent;
    private TextView textViewCurrentBill;
    private TextView textViewCurrentRate;
    private TextView textViewCurrentPower;

    private TextView textViewForecastEstimatedText;
    private TextView textViewForecastEstimatedValue;
    private TextView textViewCurrentValue;
    private TextView textViewBudgetValueStart;
    private TextView textViewBudgetValueEnd;
    private TextView textViewEstimatedValueEnd;
    private TextView textViewEstimatedValueStart;
    private TextView textViewLabelForecastBottom;
    private TextView textViewNextSlab;
    private TextView textViewJumpBill;
    private ImageView imageViewBottomForecast;
    private TextView textViewSlabDetails;
    private ImageView imageViewSettings;
    private TextView textViewProgressBarCurrentBill;

    private CardView cardViewBudgetStart;
    private CardView cardViewBudgetEnd;

    private CardView cardViewEstimatedStart;
    private CardView cardViewEstimatedEnd;

    private ImageView imageViewArrowBudgetStart;
    private ImageView imageViewArrowBudgetEnd;
    private ImageView imageViewArrowEstimatedStart;
    private ImageView imageViewArrowEstimatedEnd;
    private View arrowLine3;
    private ImageView imageViewErrorEnergyUtil;
    private ImageView imageViewWarning;

    /**
     * Fractions from 0 to 1 across the budget progress bar, set in setCurrentData to place the
     * current, budget and estimate marks.
     */
    private Guideline guidelineProgress1;
    private Guideline guidelineProgress2;
    private Guideline guidelineProgress3;

    private TextView textViewEnergyUtilizationUnits;
    private MaterialButton materialButtonCallToOrder;
    private ImageView imageViewGraphPicture;
    private View seperatorEnergyUtil;

    private MaterialCardView materialCardView;

    private TextView textViewSlab1;
    private TextView textViewSlab2;
    private TextView textViewSlab3;
    private TextView textViewSlab4;
    private TextView textViewSlab5;
    private TextView textViewSlab6;

    private TextView textViewRate1;
    private TextView textViewRate2;
    private TextView textViewRate3;
    private TextView textViewRate4;
    private TextView textViewRate5;
    private TextView textViewRate6;

    private TextView textViewUnits1;
    private TextView textViewUnits2;
    private TextView textViewUnits3;
    private TextView textViewUnits4;
    private TextView textViewUnits5;
    private TextView textViewUnits6;

    private TextView textViewUnitLabel1;
    private TextView textViewUnitLabel2;
    private TextView textViewUnitLabel3;
    private TextView textViewUnitLabel4;
    private TextView textViewUnitLabel5;
    private TextView textViewUnitLabel6;

    private ImageView imageViewArrow1;
    private ImageView imageViewArrow2;
    private ImageView imageViewArrow3;
    private ImageView imageViewArrow4;
    private ImageView imageViewArrow5;
    private ImageView imageViewArrow6;

    /**
     * The inner LiveData currently being observed for each stream, kept so their observers can be
     * removed before a replacement is attached.
     */
    private LiveData<List<Smartbox>> smartboxesLocalLiveData;
    private LiveData<List<Smartbox>> smartboxesNetworkLiveData;
    private LiveData<List<SmartboxReading>> smartboxReadingsLiveData;
    private LiveData<List<BillMonthlyDetail>> currentPredictedBillMonthlyDetailLiveData;

    private LiveData<GenericResponse> genericResponseCurrentPredictedBillMonthlyDetailLiveData;
    private LiveData<GenericResponse> genericResponseSmartboxReadingLiveData;
    private LiveData<GenericResponse> genericResponseSmartboxLiveData;
    /**
     * One handler drives the polling loop; removeCallbacksAndMessages(null) drops every pending
     * tick at once.
     */
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_smartbox, container, false);

        // ViewModelProviders.of(this) gives a view model that lives as long as this fragment,
        // while of(getActivity()) returns the instance the activity and its other fragments share.
        smartboxFragmentViewModel = ViewModelProviders.of(this).get(SmartboxFragmentViewModel.class);
        sharedViewModel = ViewModelProviders.of(getActivity()).get(DashboardActivity.SharedViewModel.class);
        getSetViews();
        // Hidden until the smartbox lookup decides between the attach screen and the detail
        // screen.
        materialButtonAttachSmartbox.setVisibility(View.GONE);

        // The shared tuple carries the selected bill in x, its monthly detail in y and the id of
        // the screen that published it in z. Smartboxes are loaded only when a bill is present
        // because getSmartboxes reads bill.id.
        sharedViewModel.get().observe(getViewLifecycleOwner(), new Observer<Tuple<Bill, BillMonthlyDetail, Integer>>() {
            @Override
            public void onChanged(Tuple<Bill, BillMonthlyDetail, Integer> tuple) {
                bill = tuple.x;
                if (bill != null) {
                    textViewNickName.setText(bill.nickName);
                    String billType = Utility.getBillTypeName(bill.billType);
                    textViewBillType.setText(billType);
                }

                billMonthlyDetails = tuple.y;
                int senderId = tuple.z;

                if (bill != null) {
                    getSmartboxes();
                }
            }
        });
        return view;
    }

    /**
     * Loads the smartboxes of the current bill and routes the local and network lists to
     * setSmartBoxes. It needs bill to be non-null.
     */
    private void getSmartboxes() {
        // Stops the polling loop of a previously shown bill before its smartbox is replaced.
        handler.removeCallbacksAndMessages(null);
        showProgressBar();
        smartboxFragmentViewModel.getSmartboxesByBillId(bill.id).observe(this, new Observer<RepositoryTupleT<LiveData<List<Smartbox>>, LiveData<List<Smartbox>>, LiveData<GenericResponse>>>() {
            @Override
            public void onChanged(RepositoryTupleT<LiveData<List<Smartbox>>, LiveData<List<Smartbox>>, LiveData<GenericResponse>> tuple) {
                // A null tuple returns early, so the progress bar shown above stays visible until
                // another stream hides it.
                if (tuple == null) {
                    return;
                }
                if (tuple.x != null) {
                    // Both old list observers are removed before new ones are attached, so a bill
                    // that was switched away from can no longer call setSmartBoxes.
                    if (smartboxesLocalLiveData != null) {
                        smartboxesLocalLiveData.removeObservers(SmartboxFragment.this);
                    }
                    if (smartboxesNetworkLiveData != null) {
                        smartboxesNetworkLiveData.removeObservers(SmartboxFragment.this);
                    }
                    smartboxesLocalLiveData = tuple.x;
                    observeLocalSmartBoxes(smartboxesLocalLiveData);

                    smartboxesNetworkLiveData = tuple.y;
                    observeNetworkSmartBoxes(smartboxesNetworkLiveData);
                }
                if (tuple.z != null) {
                    genericResponseSmartboxLiveData = tuple.z;
                    observeGenericResponse(genericResponseSmartboxLiveData);
                }
            }
        });
    }

    /**
     * Every emission of the local list, whether empty or not, goes to setSmartBoxes and restarts
     * the polling loop.
     */
    private void observeLocalSmartBoxes(LiveData<List<Smartbox>> smartboxesLiveData) {
        smartboxesLiveData.observe(this, new Observer<List<Smartbox>>() {
            @Override
            public void onChanged(List<Smartbox> smartboxes) {
                setSmartBoxes(smartboxes);
            }
        });
    }

    /**
     * The network list takes over from the local one: its first emission detaches the local
     * observer, so later local database changes no longer reach setSmartBoxes.
     */
    private void observeNetworkSmartBoxes(LiveData<List<Smartbox>> smartboxesLiveData) {
        smartboxesLiveData.observe(this, new Observer<List<Smartbox>>() {
            @Override
            public void onChanged(List<Smartbox> smartboxes) {
                if (smartboxesLocalLiveData != null) {
                    smartboxesLocalLiveData.removeObservers(SmartboxFragment.this);
                }
                setSmartBoxes(smartboxes);
            }
        });
    }

    /**
     * Chooses between the detail screen with polling and the attach screen. A null or empty list
     * clears smartbox, which the settings callback checks before reloading the forecast.
     */
    public void setSmartBoxes(List<Smartbox> smartboxes) {
        handler.removeCallbacksAndMessages(null);
        if (smartboxes != null && smartboxes.size() > 0) {
            // Only the first smartbox of the bill is shown and polled.
            smartbox = smartboxes.get(0);
            showDetailViews();
            // The Handler is bound to the looper of the calling thread, the main thread here, so
            // each tick runs on the UI thread. The first run is posted at once and then
            // reschedules itself every 5000 ms. The finally block keeps the loop going even when a
            // refresh throws. Each call to setSmartBoxes ends the loop started before it.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Both requests are asynchronous; the calls return at once and their
                        // observers update the views later, so one tick does not wait for the
                        // previous tick's data.
                        getSmartboxReadings();
                        getCurrentPredictedSmartboxReadings();
                    } catch (Exception e) {
                        Log.e("Smartbox Exception", String.valueOf(e.getMessage()));
                        e.printStackTrace();
                    } finally {
                        //also call the same runnable to call it at regular interval
                        handler.postDelayed(this, 5000L);
                    }
                }
            });
        } else {
            Log.e("SmartboxFragment", "No smartboxes attached");
            smartbox = null;
            hideDetailViews();
            hideProgressBar();
        }
    }

    /**
     * Used for every request stream. A failed response shows its error text, or a generic message
     * when the text is null or empty. Every emission hides the shared progress bar, including null
     * and successful responses, so whichever stream reports first hides it.
     */
    public void observeGenericResponse(LiveData<GenericResponse> genericResponseLiveData) {
        genericResponseLiveData.observe(this, new Observer<GenericResponse>() {
            @Override
            public void onChanged(GenericResponse genericResponse) {
                if (genericResponse != null) {
                    if (!genericResponse.success) {
                        if (genericResponse.error != null && genericResponse.error.length() > 0) {
                            // Show Error Toast Message
                            Utility.showToast(genericResponse.error);
                        } else {
                            // Show General Error Toast Message
                            Utility.showToast(R.string.something_went_wrong);
                        }
                    }
                }
                hideProgressBar();
            }
        });
    }

    /**
     * Runs on each poll. It detaches the observer from the previous outer repository LiveData
     * before making a new request, so only the newest request can install inner observers.
     */
    public void getSmartboxReadings() {
        if (smartboxFragmentViewModel.getCurrentRepositorySmartboxReadingTupleLiveData() != null) {
            smartboxFragmentViewModel.getCurrentRepositorySmartboxReadingTupleLiveData().removeObservers(this);
        }
        smartboxFragmentViewModel.getSmartboxReadingsBySmartboxId(smartbox.id).observe(this, new Observer<RepositoryTuple<LiveData<List<SmartboxReading>>, LiveData<GenericResponse>>>() {
            @Override
            public void onChanged(RepositoryTuple<LiveData<List<SmartboxReading>>, LiveData<GenericResponse>> tuple) {
                if (tuple == null) {
                    return;
                }
                if (tuple.x != null) {

                    // Replaces the observed reading list and response LiveData, so after many
                    // polls only the latest pair is still observed.
                    if (smartboxReadingsLiveData != null) {
                        smartboxReadingsLiveData.removeObservers(SmartboxFragment.this);
                    }

                    smartboxReadingsLiveData = tuple.x;
                    observeSmartBoxReadings();
                }
                if (tuple.y != null) {
                    if (genericResponseSmartboxReadingLiveData != null) {
                        genericResponseSmartboxReadingLiveData.removeObservers(SmartboxFragment.this);
                    }
                    genericResponseSmartboxReadingLiveData = tuple.y;
                    observeGenericResponse(genericResponseSmartboxReadingLiveData);
                }
            }
        });
    }

    /**
     * Needs smartboxReadingsLiveData to be set first; getSmartboxReadings assigns it just before
     * calling this.
     */
    public void observeSmartBoxReadings() {
        smartboxReadingsLiveData.observe(this, new Observer<List<SmartboxReading>>() {
            @Override
            public void onChanged(List<SmartboxReading> smartboxReadings) {
                if (smartboxReadings != null) {
                    // Stored before setupLineChart runs, because the chart reads the field and not
                    // the argument.
                    SmartboxFragment.this.smartboxReadings = smartboxReadings;
                    setupLineChart();
                    if (smartboxReadings.size() > 0) {
                        // The last element feeds the voltage, current and power labels, and the
                        // chart plots the list in the same order with index 0 on the left.
                        SmartboxReading smartboxReading = smartboxReadings.get(smartboxReadings.size() - 1);
                        setPowerEnergyVoltageCurrentTextViews(smartboxReading);
                    }
                } else {
                    Log.e("SmartboxFragment", "Smartbox Readings are null");
                }
                hideProgressBar();
            }
        });
    }

    /**
     * Recomputes the period start on every call, so a changed billing cycle or a new month takes
     * effect on the next poll. Without a billing cycle or a budget, which the figures are set
     * against, no request is made and the current and predicted views keep their previous content.
     */
    public void getCurrentPredictedSmartboxReadings() {
        prevReadingDate = calculatePrevReadingDate();
        // Reached when both a cycle and a budget exist; the else branch runs when either is
        // missing.
        if (prevReadingDate != null && bill.budget != null) {
            // Example: a period start of 15 February 2024 is sent as "2024-02-15".
            String prevReadingDateStr = Utility.getFormattedDate(prevReadingDate, "yyyy-MM-dd");
            // Same pattern as getSmartboxReadings: the previous outer LiveData loses its observer
            // before the new request is made.
            if (smartboxFragmentViewModel.getCurrentPredictedBillMonthlyDetailTupleLiveData() != null) {
                smartboxFragmentViewModel.getCurrentPredictedBillMonthlyDetailTupleLiveData().removeObservers(this);
            }
            smartboxFragmentViewModel.getCurrentPredictedBillMonthlyDetailLiveData(smartbox.id, prevReadingDateStr).observe(this, new Observer<RepositoryTuple<LiveData<List<BillMonthlyDetail>>, LiveData<GenericResponse>>>() {
                @Override
                public void onChanged(RepositoryTuple<LiveData<List<BillMonthlyDetail>>, LiveData<GenericResponse>> tuple) {
                    if (tuple == null) {
                        return;
                    }
                    if (tuple.x != null) {

                        if (currentPredictedBillMonthlyDetailLiveData != null) {
                            currentPredictedBillMonthlyDetailLiveData.removeObservers(SmartboxFragment.this);
                        }

                        currentPredictedBillMonthlyDetailLiveData = tuple.x;
                        observeCurrentPredictedSmartboxReadings();
                    }
                    if (tuple.y != null) {
                        if (genericResponseCurrentPredictedBillMonthlyDetailLiveData != null) {
                            genericResponseCurrentPredictedBillMonthlyDetailLiveData.removeObservers(SmartboxFragment.this);
                        }
                        genericResponseCurrentPredictedBillMonthlyDetailLiveData = tuple.y;
                        observeGenericResponse(genericResponseCurrentPredictedBillMonthlyDetailLiveData);
                    }
                }
            });
        } else {
            Log.e("CurrentPredictSmartRead", "prevReadingDate is null");
        }

    }

    /**
     * Splits the list into current (index 0) and predicted (index 1) and refreshes the budget
     * views and the chart.
     */
    public void observeCurrentPredictedSmartboxReadings() {
        currentPredictedBillMonthlyDetailLiveData.observe(this, new Observer<List<BillMonthlyDetail>>() {
            @Override
            public void onChanged(List<BillMonthlyDetail> billMonthlyDetails) {
                if (billMonthlyDetails != null) {
                    if (billMonthlyDetails.size() > 0) {
                        currentBillMonthlyDetail = billMonthlyDetails.get(0);
                    }
                    if (billMonthlyDetails.size() > 1) {
                        // Assigned before setCurrentData runs, because setCurrentData branches on
                        // this field to decide whether a forecast exists.
                        predictedBillMonthlyDetail = billMonthlyDetails.get(1);
                    }

                    if (currentBillMonthlyDetail != null) {
                        setCurrentData(currentBillMonthlyDetail);
                    }
                    if (predictedBillMonthlyDetail != null) {
                        // Runs after setCurrentData, so the bottom label and icon it sets replace
                        // the ones setCurrentData set.
                        setPredictedData(predictedBillMonthlyDetail);
                    }

                    // Redraws from the stored reading list; if no readings have arrived yet, the
                    // chart gets an empty data set.
                    setupLineChart();
                } else {
                    Log.e("SmartboxFragment", "Current and Predicted BillMonthlyDetails list is null");
                }
                hideProgressBar();
            }
        });
    }

    /**
     * Lays out the budget progress bar and the current figures. With no prediction, the bar spans
     * the larger of budget and current amount. With a prediction above the current amount, it
     * spans the larger of budget and prediction, and each guideline is a value divided by that
     * span.
     */
    private void setCurrentData(BillMonthlyDetail currentBillMonthlyDetail) {
        if (currentBillMonthlyDetail != null) {
            // No forecast yet: the forecast value, warning, next-slab and jump texts are hidden
            // and a note takes the place of the forecast sentence.
            if (predictedBillMonthlyDetail == null) {
                seperatorEnergyUtil.setVisibility(View.GONE);
                textViewNextSlab.setVisibility(View.GONE);
                textViewJumpBill.setVisibility(View.GONE);
                imageViewErrorEnergyUtil.setVisibility(View.GONE);

                textViewForecastEstimatedValue.setVisibility(View.GONE);
                imageViewWarning.setVisibility(View.GONE);

                setEstimatedStartVisibilityAndValue(false, 0);
                setEstimatedEndVisibilityAndValue(false, 0);
                textViewForecastEstimatedText.setText(getString(R.string.prediction_availability_note));

                // Example: budget 2000 and current 1500 put the current mark at 0.75 with the
                // budget card at the end. Current 2500 puts the current mark at 1 and the budget
                // mark at 0.8, with the budget card at the start.
                if (bill.budget >= currentBillMonthlyDetail.totalAmount) {
                    arrowLine3.setVisibility(View.VISIBLE);
                    setBudgetEndVisibilityAndValue(true, bill.budget);
                    setBudgetStartVisibilityAndValue(false, 0);

                    guidelineProgress1.setGuidelinePercent(currentBillMonthlyDetail.totalAmount / bill.budget);
                    guidelineProgress2.setGuidelinePercent(1);
                    guidelineProgress3.setGuidelinePercent(1);
                } else {
                    arrowLine3.setVisibility(View.GONE);
                    setBudgetEndVisibilityAndValue(false, 0);
                    setBudgetStartVisibilityAndValue(true, bill.budget);

                    guidelineProgress1.setGuidelinePercent(1);
                    guidelineProgress2.setGuidelinePercent(bill.budget / currentBillMonthlyDetail.totalAmount);
                }

                // With budget 2000 and current 2500, the over-budget text gets 500 as its amount;
                // with current 1500 the within-budget text gets 500.
                if (bill.budget != null && currentBillMonthlyDetail.totalAmount > bill.budget) {
                    textViewLabelForecastBottom.setText(getString(R.string.forecast_bottom_current_label_negative, Utility.getUptoNDecimalPlace(currentBillMonthlyDetail.totalAmount - bill.budget, 1)));
                    imageViewBottomForecast.setImageResource(R.drawable.ic_warning_red_24dp);
                } else {
                    textViewLabelForecastBottom.setText(getString(R.string.forecast_bottom_current_label_positive, Utility.getUptoNDecimalPlace(bill.budget - currentBillMonthlyDetail.totalAmount, 1)));
                    imageViewBottomForecast.setImageResource(R.drawable.ic_check_circle_green_24dp);
                }

            } else {
                if (predictedBillMonthlyDetail.totalAmount > currentBillMonthlyDetail.totalAmount) {
                    // Example over budget: current 1000, predicted 2500 and budget 2000 give marks
                    // 0.4 and 0.8, with the estimate card at the end. Within budget: current 1000,
                    // predicted 1800 and budget 2000 give 0.5 and 0.9, with the budget card at the
                    // end.
                    if (predictedBillMonthlyDetail.totalAmount > bill.budget) {
                        setBudgetStartVisibilityAndValue(true, bill.budget);
                        setBudgetEndVisibilityAndValue(false, 0);
                        setEstimatedStartVisibilityAndValue(false, 0);
                        setEstimatedEndVisibilityAndValue(true, predictedBillMonthlyDetail.totalAmount);

                        guidelineProgress1.setGuidelinePercent(currentBillMonthlyDetail.totalAmount / predictedBillMonthlyDetail.totalAmount);
                        guidelineProgress2.setGuidelinePercent(bill.budget / predictedBillMonthlyDetail.totalAmount);
                        guidelineProgress3.setGuidelinePercent(1);
                    } else {
                        setBudgetStartVisibilityAndValue(false, 0);
                        setBudgetEndVisibilityAndValue(true, bill.budget);
                        setEstimatedStartVisibilityAndValue(true, predictedBillMonthlyDetail.totalAmount);
                        setEstimatedEndVisibilityAndValue(false, 0);

                        guidelineProgress1.setGuidelinePercent(currentBillMonthlyDetail.totalAmount / bill.budget);
                        guidelineProgress2.setGuidelinePercent(predictedBillMonthlyDetail.totalAmount / bill.budget);
                        guidelineProgress3.setGuidelinePercent(1);
                    }
                }
            }
            // These labels are set in every case, whether or not a forecast exists or any
            // guideline was changed above: the card amount with 1 decimal, the other bill labels
            // with 2, and the rate from costPerHour.
            textViewEnergyUtilizationUnits.setText(String.valueOf(currentBillMonthlyDetail.totalUnits));
            textViewProgressBarCurrentBill.setText(Utility.getUptoNDecimalPlace(currentBillMonthlyDetail.totalAmount, 1));
            textViewCurrentBill.setText(Utility.getUptoNDecimalPlace(currentBillMonthlyDetail.totalAmount, 2));
            textViewCurrentRate.setText(getString(R.string.rate, Utility.getUptoNDecimalPlace(currentBillMonthlyDetail.costPerHour, 2)));
            textViewCurrentValue.setText(Utility.getUptoNDecimalPlace(currentBillMonthlyDetail.totalAmount, 2));

            // Reads the currentBillMonthlyDetail field, which the caller has already assigned, to
            // highlight the slab rows.
            setEnergyUtilizationViews();
        }
    }

    /**
     * Fills the forecast section from the predicted detail and colours it against bill.budget.
     */
    private void setPredictedData(BillMonthlyDetail predictedBillMonthlyDetail) {


        seperatorEnergyUtil.setVisibility(View.VISIBLE);
        textViewNextSlab.setVisibility(View.VISIBLE);
        textViewJumpBill.setVisibility(View.VISIBLE);
        imageViewErrorEnergyUtil.setVisibility(View.VISIBLE);


        // The forecast sentence includes the predicted issue date written out, e.g. "05 March
        // 2024".
        textViewForecastEstimatedText.setText(getString(R.string.forecast_estimated_text, Utility.getFormattedDate(predictedBillMonthlyDetail.issueDate, "dd MMMM yyyy")));
        textViewForecastEstimatedValue.setText("Rs " + Utility.getUptoNDecimalPlace(predictedBillMonthlyDetail.totalAmount, 2));
        textViewForecastEstimatedValue.setVisibility(View.VISIBLE);
        imageViewWarning.setVisibility(View.VISIBLE);

        if (predictedBillMonthlyDetail.totalAmount > bill.budget) {
            textViewForecastEstimatedValue.setTextColor(getResources().getColor(R.color.red));
            imageViewWarning.setVisibility(View.VISIBLE);
        } else {
            textViewForecastEstimatedValue.setTextColor(getResources().getColor(R.color.green));
            imageViewWarning.setVisibility(View.GONE);
        }

        textViewNextSlab.setText(getString(R.string.next_slab, Utility.getUptoNDecimalPlace(predictedBillMonthlyDetail.nextSlabDays, 1)));
        textViewJumpBill.setText(getString(R.string.jump_bill, Utility.getUptoNDecimalPlace(predictedBillMonthlyDetail.jumpInBill, 1)));
        // Example: nextSlabDays 0.5 shows the icon; 3 makes it INVISIBLE, which keeps its layout
        // space unlike GONE.
        if (predictedBillMonthlyDetail.nextSlabDays <= 1) {
            imageViewErrorEnergyUtil.setVisibility(View.VISIBLE);
        } else {
            imageViewErrorEnergyUtil.setVisibility(View.INVISIBLE);
        }

        if (predictedBillMonthlyDetail.totalAmount > bill.budget) {
            textViewLabelForecastBottom.setText(getString(R.string.forecast_bottom_label_negative, Utility.getUptoNDecimalPlace(predictedBillMonthlyDetail.totalAmount - bill.budget, 1)));
            imageViewBottomForecast.setImageResource(R.drawable.ic_warning_red_24dp);
        } else {
            textViewLabelForecastBottom.setText(getString(R.string.forecast_bottom_label_positive, Utility.getUptoNDecimalPlace(bill.budget - predictedBillMonthlyDetail.totalAmount, 1)));
            imageViewBottomForecast.setImageResource(R.drawable.ic_check_circle_green_24dp);
        }
    }

    /**
     * Shared by the four budget and estimate markers. Shown values are formatted with 0 decimals.
     * Hiding a marker leaves its text untouched, since only the card and arrow visibility change.
     */
    private void setProgressBarCardVisibilityAndValue(CardView cardView, ImageView imageView, TextView textView, boolean show, float value) {
        if (show) {
            cardView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            textView.setText(Utility.getUptoNDecimalPlace(value, 0));
        } else {
            cardView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
        }
    }

    private void setBudgetStartVisibilityAndValue(boolean show, float value) {
        setProgressBarCardVisibilityAndValue(cardViewBudgetStart, imageViewArrowBudgetStart, textViewBudgetValueStart, show, value);
    }

    private void setBudgetEndVisibilityAndValue(boolean show, float value) {
        setProgressBarCardVisibilityAndValue(cardViewBudgetEnd, imageViewArrowBudgetEnd, textViewBudgetValueEnd, show, value);
    }

    private void setEstimatedStartVisibilityAndValue(boolean show, float value) {
        setProgressBarCardVisibilityAndValue(cardViewEstimatedStart, imageViewArrowEstimatedStart, textViewEstimatedValueStart, show, value);
    }

    private void setEstimatedEndVisibilityAndValue(boolean show, float value) {
        setProgressBarCardVisibilityAndValue(cardViewEstimatedEnd, imageViewArrowEstimatedEnd, textViewEstimatedValueEnd, show, value);
    }

    /**
     * Voltage and current use 1 decimal and a unit suffix; power is shown with Float.toString and
     * no unit.
     */
    private void setPowerEnergyVoltageCurrentTextViews(SmartboxReading smartboxReading) {
        textViewVoltage.setText(Utility.getUptoNDecimalPlace(smartboxReading.voltage, 1) + " V");
        textViewCurrent.setText(Utility.getUptoNDecimalPlace(smartboxReading.current, 1) + " A");
        textViewCurrentPower.setText(smartboxReading.truePower.toString());
    }

    /**
     * Must run after view is inflated in onCreateView, since every lookup goes through that field.
     * It ends by attaching the click listeners.
     */
    public void getSetViews() {
        lineChart = view.findViewById(R.id.line_chart);
        textViewNickName = view.findViewById(R.id.text_view_nick_name);
        textViewBillType = view.findViewById(R.id.text_view_bill_type);
        viewHide = view.findViewById(R.id.view_hide);
        materialButtonAttachSmartbox = view.findViewById(R.id.material_button_attach_smartbox);
        progressBar = view.findViewById(R.id.progress_bar);

        textViewVoltage = view.findViewById(R.id.text_view_voltage);
        textViewCurrent = view.findViewById(R.id.text_view_current);
        textViewCurrentBill = view.findViewById(R.id.text_view_current_bill);
        textViewCurrentRate = view.findViewById(R.id.text_view_current_rate);
        textViewCurrentPower = view.findViewById(R.id.text_view_current_power);

        textViewForecastEstimatedText = view.findViewById(R.id.text_view_forecast_estimated_text);
        textViewForecastEstimatedValue = view.findViewById(R.id.text_view_forecast_estimated_value);
        textViewCurrentValue = view.findViewById(R.id.text_view_current_value);
        textViewBudgetValueStart = view.findViewById(R.id.text_view_budget_value_start);
        textViewBudgetValueEnd = view.findViewById(R.id.text_view_budget_value_end);
        textViewEstimatedValueEnd = view.findViewById(R.id.text_view_estimated_value_end);
        textViewEstimatedValueStart = view.findViewById(R.id.text_view_estimated_value_start);
        guidelineProgress1 = view.findViewById(R.id.guideline_progress_1);
        guidelineProgress2 = view.findViewById(R.id.guideline_progress_2);
        guidelineProgress3 = view.findViewById(R.id.guideline_progress_3);
        textViewLabelForecastBottom = view.findViewById(R.id.text_view_label_forecast_bottom_1);
        textViewNextSlab = view.findViewById(R.id.text_view_next_slab);
        textViewJumpBill = view.findViewById(R.id.text_view_jump_bill);
        imageViewBottomForecast = view.findViewById(R.id.image_view_bottom_forecast);
        textViewSlabDetails = view.findViewById(R.id.text_view_slab_details);
        imageViewSettings = view.findViewById(R.id.image_view_settings);
        textViewProgressBarCurrentBill = view.findViewById(R.id.text_view_progress_bar_current_bill);
        cardViewBudgetStart = view.findViewById(R.id.card_view_budget_start);
        cardViewBudgetEnd = view.findViewById(R.id.card_view_budget_end);
        cardViewEstimatedStart = view.findViewById(R.id.card_view_estimated_start);
        cardViewEstimatedEnd = view.findViewById(R.id.card_view_estimated_end);
        imageViewArrowBudgetStart = view.findViewById(R.id.image_view_arrow_budget_start);
        imageViewArrowBudgetEnd = view.findViewById(R.id.image_view_arrow_budget_end);
        imageViewArrowEstimatedStart = view.findViewById(R.id.image_view_arrow_estimated_start);
        imageViewArrowEstimatedEnd = view.findViewById(R.id.image_view_arrow_estimated_end);
        arrowLine3 = view.findViewById(R.id.arrow_line_3);
        imageViewErrorEnergyUtil = view.findViewById(R.id.error_energy_util);
        imageViewWarning = view.findViewById(R.id.image_view_warning);
        textViewEnergyUtilizationUnits = view.findViewById(R.id.text_view_energy_utilization_units);
        materialButtonCallToOrder = view.findViewById(R.id.material_button_call_to_order);
        imageViewGraphPicture = view.findViewById(R.id.image_view_graph_picture);
        seperatorEnergyUtil = view.findViewById(R.id.seperator_energy_util);

        materialCardView = view.findViewById(R.id.card_view);

        // Energy Util Textviews
        textViewSlab1 = view.findViewById(R.id.slab1);
        textViewSlab2 = view.findViewById(R.id.slab2);
        textViewSlab3 = view.findViewById(R.id.slab3);
        textViewSlab4 = view.findViewById(R.id.slab4);
        textViewSlab5 = view.findViewById(R.id.slab5);
        textViewSlab6 = view.findViewById(R.id.slab6);

        textViewUnits1 = view.findViewById(R.id.text_view_units_1);
        textViewUnits2 = view.findViewById(R.id.text_view_units_2);
        textViewUnits3 = view.findViewById(R.id.text_view_units_3);
        textViewUnits4 = view.findViewById(R.id.text_view_units_4);
        textViewUnits5 = view.findViewById(R.id.text_view_units_5);
        textViewUnits6 = view.findViewById(R.id.text_view_units_6);

        textViewRate1 = view.findViewById(R.id.text_view_rate_1);
        textViewRate2 = view.findViewById(R.id.text_view_rate_2);
        textViewRate3 = view.findViewById(R.id.text_view_rate_3);
        textViewRate4 = view.findViewById(R.id.text_view_rate_4);
        textViewRate5 = view.findViewById(R.id.text_view_rate_5);
        textViewRate6 = view.findViewById(R.id.text_view_rate_6);

        imageViewArrow1 = view.findViewById(R.id.arrow1);
        imageViewArrow2 = view.findViewById(R.id.arrow2);
        imageViewArrow3 = view.findViewById(R.id.arrow3);
        imageViewArrow4 = view.findViewById(R.id.arrow4);
        imageViewArrow5 = view.findViewById(R.id.arrow5);
        imageViewArrow6 = view.findViewById(R.id.arrow6);

        textViewUnitLabel1 = view.findViewById(R.id.unit1);
        textViewUnitLabel2 = view.findViewById(R.id.unit2);
        textViewUnitLabel3 = view.findViewById(R.id.unit3);
        textViewUnitLabel4 = view.findViewById(R.id.unit4);
        textViewUnitLabel5 = view.findViewById(R.id.unit5);
        textViewUnitLabel6 = view.findViewById(R.id.unit6);

        setViewsOnClickListeners();
    }

    /**
     * All four clickable views share this fragment as their listener; onClick tells them apart by
     * view id.
     */
    public void setViewsOnClickListeners() {
        materialButtonAttachSmartbox.setOnClickListener(this);
        textViewSlabDetails.setOnClickListener(this);
        imageViewSettings.setOnClickListener(this);
        materialButtonCallToOrder.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_settings:
                // Inflated with a null parent because the dialog, not a layout in this fragment,
                // becomes its container.
                View viewForecastSettings = getLayoutInflater().inflate(R.layout.dialog_forecast_settings, null);
                final TextInputEditText editTextBudget = viewForecastSettings.findViewById(R.id.edit_text_budget);
                final NumberPicker numberPickerReadingCycle = viewForecastSettings.findViewById(R.id.number_picker_reading_cycle);
                numberPickerReadingCycle.setMinValue(1);
                numberPickerReadingCycle.setMaxValue(31);
                AlertDialog alertDialog = new MaterialAlertDialogBuilder(getContext())
                        .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Empty or non-numeric budget text saves nothing. The picker
                                // limits the cycle to days 1 to 31.
                                Float budget;
                                try {
                                    budget = Float.parseFloat(editTextBudget.getText().toString());
                                } catch (NumberFormatException e) {
                                    Utility.showToast("Budget and Bill cycle could not be updated!");
                                    return;
                                }
                                int billingCycle = numberPickerReadingCycle.getValue();
                                // The shared Bill object is changed in memory before either the
                                // local or the server write finishes.
                                bill.budget = budget;
                                bill.billingCycle = billingCycle;
                                List<Bill> updateBills = new ArrayList<>();
                                updateBills.add(bill);
                                showProgressBar();
                                // The local write triggers the forecast reload, where a smartbox is
                                // shown, so the new budget and cycle are used. The server update
                                // runs separately and is the one that hides the progress bar.
                                BillRepository.update(updateBills.toArray(new Bill[0])).observe(SmartboxFragment.this, new Observer<Integer>() {
                                    @Override
                                    public void onChanged(Integer num) {
                                        if (smartbox != null) {
                                            getCurrentPredictedSmartboxReadings();
                                        }
                                    }
                                });
                                // A server failure only shows a toast; the local write and the
                                // in-memory change made above stay as they are.
                                BillRepository.updateBillBudgetAndBillingCycle(bill).observe(SmartboxFragment.this, new Observer<GenericResponse>() {
                                    @Override
                                    public void onChanged(GenericResponse genericResponse) {
                                        if (genericResponse.success) {
                                            Utility.showToast("Budget and Bill cycle successfully updated!");
                                        } else {
                                            Utility.showToast("Budget and Bill cycle could not be updated!");
                                        }
                                        hideProgressBar();
                                    }
                                });
                                dialog.dismiss();
                            }
                        })
                        .setView(viewForecastSettings)
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                alertDialog.show();
                break;
            case R.id.text_view_slab_details:
                startDetailActivity();
                break;
            case R.id.material_button_call_to_order:
                // ACTION_DIAL opens the dialer with the number filled in and needs the user to
                // place the call, so no call permission is required.
                Intent dial = new Intent(Intent.ACTION_DIAL);
                dial.setData(Uri.parse("tel: 03001234567"));
                startActivity(dial);
                break;
            case R.id.material_button_attach_smartbox:
                // Reached from the attach button that hideDetailViews shows when the bill has no
                // smartbox.
                View viewSmartbox = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                final TextInputEditText editTextMacAddress = viewSmartbox.findViewById(R.id.edit_text_mac_address);
                AlertDialog alertDialogSmartbox = new MaterialAlertDialogBuilder(getContext())
                        .setPositiveButton("Done", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                String macAddress = editTextMacAddress.getText().toString();
                                showProgressBar();
                                // This local smartbox carries only the bill id and the typed MAC
                                // address, and it is a separate object from the smartbox field.
                                Smartbox smartbox = new Smartbox();
                                smartbox.billId = bill.id;
                                smartbox.macAddress = macAddress;
                                SmartboxRepository.associateWithBill(smartbox).observe(SmartboxFragment.this, new Observer<GenericResponse>() {
                                    @Override
                                    public void onChanged(GenericResponse smartboxGenericResponse) {
                                        // On success, getSmartboxes shows the progress bar again
                                        // and reloads, which starts polling if the new smartbox is
                                        // listed. A null response leaves the progress bar as it
                                        // is.
                                        if (smartboxGenericResponse != null) {
                                            if (smartboxGenericResponse.success) {
                                                Utility.showToast("Bill association successful");
                                                getSmartboxes();
                                            } else {
                                                Utility.showToast("Could not associate bill");
                                                hideProgressBar();
                                            }
                                        }
                                    }
                                });

                                dialog.dismiss();
                            }
                        })
                        .setView(viewSmartbox)
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                alertDialogSmartbox.show();
                break;
        }
    }

    /**
     * Opens the bill detail screen only after the first current detail has arrived; before that, a
     * tap on the slab details does nothing.
     */
    private void startDetailActivity() {
        if (bill != null && currentBillMonthlyDetail != null) {
            Intent intent = new Intent(getContext(), BillDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable(Consts.KEY_INTENT_BILL, bill);
            bundle.putParcelable(Consts.KEY_INTENT_BILL_MONTHLY_DETAIL, currentBillMonthlyDetail);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }


    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The no-smartbox state: lower card elevation (2 dp), the chart hidden, and the attach and
     * order buttons with a placeholder picture shown.
     */
    public void hideDetailViews() {
        materialCardView.setCardElevation(Utility.DpToPx(getContext(), 2));
        // The framework setElevation call is made only above API 21, that is from API 22 on; the
        // card elevation setters run on every version.
        if (Build.VERSION.SDK_INT > 21) {
            materialCardView.setElevation(Utility.DpToPx(getContext(), 2));
        }
        materialCardView.setMaxCardElevation(Utility.DpToPx(getContext(), 2));
        viewHide.setVisibility(View.VISIBLE);
        lineChart.setVisibility(View.GONE);
        materialButtonAttachSmartbox.setVisibility(View.VISIBLE);
        materialButtonCallToOrder.setVisibility(View.VISIBLE);
        imageViewGraphPicture.setVisibility(View.VISIBLE);
    }

    /**
     * The reverse of hideDetailViews: raised card (10 dp, maximum 15 dp), chart visible, and the
     * attach and order controls hidden.
     */
    public void showDetailViews() {
        materialCardView.setCardElevation(Utility.DpToPx(getContext(), 10));
        if (Build.VERSION.SDK_INT > 21) {
            materialCardView.setElevation(Utility.DpToPx(getContext(), 10));
        }
        materialCardView.setMaxCardElevation(Utility.DpToPx(getContext(), 15));
        viewHide.setVisibility(View.GONE);
        lineChart.setVisibility(View.VISIBLE);
        materialButtonAttachSmartbox.setVisibility(View.GONE);
        materialButtonCallToOrder.setVisibility(View.GONE);
        imageViewGraphPicture.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the whole chart from smartboxReadings on every call. The x value is the list index
     * and the y value is truePower.
     */
    public void setupLineChart() {
        List<Entry> usageEntries = new ArrayList<>();
        if (smartboxReadings != null) {
            for (int i = 0; i < smartboxReadings.size(); i++) {
                SmartboxReading smartboxRead = smartboxReadings.get(i);
                usageEntries.add(new Entry((float) i, smartboxRead.truePower));
            }
        }
        LineDataSet dataSet = new LineDataSet(usageEntries, "True Power"); // add entries to dataset
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setCubicIntensity(0.2f);

        // The highlight, circle and line colours all use this one colour read from resources with
        // the activity theme.
        int transparentColor = ResourcesCompat.getColor(getResources(), R.color.background_top, getActivity().getTheme());

        dataSet.setDrawFilled(true);
        dataSet.setDrawCircles(false);
        dataSet.setLineWidth(1.8f);
        dataSet.setHighLightColor(transparentColor);
        dataSet.setGradientColor(transparentColor, ResourcesCompat.getColor(getResources(), android.R.color.white, getActivity().getTheme()));

        if (Utils.getSDKInt() >= 18) {
            // fill drawable only supported on api level 18 and above
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.graph_drawable);
            dataSet.setFillDrawable(drawable);
        } else {
            dataSet.setFillColor(transparentColor);
        }

        dataSet.setCircleColor(transparentColor);
        dataSet.setColor(transparentColor);

        // Value labels on the points are turned off, so only the curve and its fill are drawn.
        LineData lineData = new LineData(dataSet);
        lineData.setDrawValues(false);

        lineChart.setData(lineData);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Both y axes start at zero, so the power curve is measured from a zero baseline and not
        // from its smallest reading.
        lineChart.getAxisLeft().setAxisMinimum(0f);
        lineChart.getAxisRight().setAxisMinimum(0f);
        // Maps an x index back to its reading time as "HH:mm", e.g. index 3 shows the time of the
        // fourth reading; indexes past the end show an empty label.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (smartboxReadings != null && (int) value < smartboxReadings.size()) {
                    Date readingDate = smartboxReadings.get((int) value).time;
                    return Utility.getFormattedDate(readingDate, "HH:mm");
                } else {
                    return "";
                }
            }
        });
        lineChart.invalidate();
    }

    /**
     * Finds the start of the current billing period from the cycle day, in the time zone from
     * Consts. Only year, month and day are changed, so the result keeps the current time of day.
     * It returns null when no cycle is set, and it also writes the prevReadingDate field.
     */
    private Date calculatePrevReadingDate() {
        if (bill.billingCycle != null) {
            Date currentDate = new Date();

            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(Consts.timezoneId));
            calendar.setTime(currentDate);
            int currentDateDay = calendar.get(Calendar.DAY_OF_MONTH);

            prevReadingDate = new Date();
            Calendar prevReadingCalendar = Calendar.getInstance(TimeZone.getTimeZone(Consts.timezoneId));
            prevReadingCalendar.setTime(prevReadingDate);
            // Example: cycle 15 on 20 March gives 15 March; on 10 March it gives 15 February. The
            // first branch always has a valid day, since the current day is at least the cycle
            // day. In the second branch the day is first set to 1, so stepping back from 31 March
            // cannot overflow February.
            if (currentDateDay >= bill.billingCycle) {
                prevReadingCalendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), bill.billingCycle);
            } else {
                // Calendar is lenient by default, so a month of -1 in January rolls back to
                // December of the previous year. A cycle day past the end of a short month falls
                // on its last day, e.g. day 31 in a 30-day month becomes the 30th.
                prevReadingCalendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) - 1, 1);
                prevReadingCalendar.set(Calendar.DAY_OF_MONTH, Math.min(bill.billingCycle, prevReadingCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
            }
            prevReadingDate = prevReadingCalendar.getTime();
        } else {
            prevReadingDate = null;
        }
        return prevReadingDate;
    }

    /**
     * Highlights the current slab row (slab1Number with the slab1 units and rate) and the next
     * slab row (slab2Number with the slab2 values). All six rows are first reset to plain
     * background, rate visible, and units, arrow and unit label hidden.
     */
    private void setEnergyUtilizationViews() {
        if (bill != null && currentBillMonthlyDetail != null) {
            int currentSlabNumber = currentBillMonthlyDetail.slab1Number;
            int nextSlabNumber = currentBillMonthlyDetail.slab2Number;

            textViewSlab1.setBackgroundResource(R.color.edit_text_background_color);
            textViewSlab2.setBackgroundResource(R.color.edit_text_background_color);
            textViewSlab3.setBackgroundResource(R.color.edit_text_background_color);
            textViewSlab4.setBackgroundResource(R.color.edit_text_background_color);
            textViewSlab5.setBackgroundResource(R.color.edit_text_background_color);
            textViewSlab6.setBackgroundResource(R.color.edit_text_background_color);

            textViewRate1.setVisibility(View.VISIBLE);
            textViewRate2.setVisibility(View.VISIBLE);
            textViewRate3.setVisibility(View.VISIBLE);
            textViewRate4.setVisibility(View.VISIBLE);
            textViewRate5.setVisibility(View.VISIBLE);
            textViewRate6.setVisibility(View.VISIBLE);

            textViewUnits1.setVisibility(View.GONE);
            textViewUnits2.setVisibility(View.GONE);
            textViewUnits3.setVisibility(View.GONE);
            textViewUnits4.setVisibility(View.GONE);
            textViewUnits5.setVisibility(View.GONE);
            textViewUnits6.setVisibility(View.GONE);

            imageViewArrow1.setVisibility(View.GONE);
            imageViewArrow2.setVisibility(View.GONE);
            imageViewArrow3.setVisibility(View.GONE);
            imageViewArrow4.setVisibility(View.GONE);
            imageViewArrow5.setVisibility(View.GONE);
            imageViewArrow6.setVisibility(View.GONE);

            textViewUnitLabel1.setVisibility(View.GONE);
            textViewUnitLabel2.setVisibility(View.GONE);
            textViewUnitLabel3.setVisibility(View.GONE);
            textViewUnitLabel4.setVisibility(View.GONE);
            textViewUnitLabel5.setVisibility(View.GONE);
            textViewUnitLabel6.setVisibility(View.GONE);

            // Numbers outside 1 to 6 match no case and leave every row plain. Example: slab1Number
            // 2 and slab2Number 3 highlight rows 2 and 3.
            switch (currentSlabNumber) {
                case 1:
                    textViewSlab1.setBackgroundResource(R.color.slab_1_active);
                    textViewUnits1.setText(String.valueOf(currentBillMonthlyDetail.slab1UnitsConsumed));
                    textViewRate1.setText("Rs." + currentBillMonthlyDetail.slab1Rate);

                    textViewUnits1.setVisibility(View.VISIBLE);
                    imageViewArrow1.setVisibility(View.VISIBLE);
                    textViewUnitLabel1.setVisibility(View.VISIBLE);
                    textViewRate1.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    textViewSlab2.setBackgroundResource(R.color.slab_2_active);
                    textViewUnits2.setText(String.valueOf(currentBillMonthlyDetail.slab1UnitsConsumed));
                    textViewRate2.setText("Rs." + currentBillMonthlyDetail.slab1Rate);

                    textViewUnits2.setVisibility(View.VISIBLE);
                    imageViewArrow2.setVisibility(View.VISIBLE);
                    textViewUnitLabel2.setVisibility(View.VISIBLE);
                    textViewRate2.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    textViewSlab3.setBackgroundResource(R.color.slab_3_active);
                    textViewUnits3.setText(String.valueOf(currentBillMonthlyDetail.slab1UnitsConsumed));
                    textViewRate3.setText("Rs." + currentBillMonthlyDetail.slab1Rate);

                    textViewUnits3.setVisibility(View.VISIBLE);
                    imageViewArrow3.setVisibility(View.VISIBLE);
                    textViewUnitLabel3.setVisibility(View.VISIBLE);
                    textViewRate3.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    textViewSlab4.setBackgroundResource(R.color.slab_4_active);
                    textViewUnits4.setText(String.valueOf(currentBillMonthlyDetail.slab1UnitsConsumed));
                    textViewRate4.setText("Rs." + currentBillMonthlyDetail.slab1Rate);

                    textViewUnits4.setVisibility(View.VISIBLE);
                    imageViewArrow4.setVisibility(View.VISIBLE);
                    textViewUnitLabel4.setVisibility(View.VISIBLE);
                    textViewRate4.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    textViewSlab5.setBackgroundResource(R.color.slab_5_active);
                    textViewUnits5.setText(String.valueOf(currentBillMonthlyDetail.slab1UnitsConsumed));
                    textViewRate5.setText("Rs." + currentBillMonthlyDetail.slab1Rate);

                    textViewUnits5.setVisibility(View.VISIBLE);
                    imageViewArrow5.setVisibility(View.VISIBLE);
                    textViewUnitLabel5.setVisibility(View.VISIBLE);
                    textViewRate5.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    textViewSlab6.setBackgroundResource(R.color.slab_6_active);
                    textViewUnits6.setText(String.valueOf(currentBillMonthlyDetail.slab1UnitsConsumed));
                    textViewRate6.setText("Rs." + currentBillMonthlyDetail.slab1Rate);

                    textViewUnits6.setVisibility(View.VISIBLE);
                    imageViewArrow6.setVisibility(View.VISIBLE);
                    textViewUnitLabel6.setVisibility(View.VISIBLE);
                    textViewRate6.setVisibility(View.VISIBLE);
                    break;
            }

            // Runs after the current-slab switch, so if both numbers are equal this row ends up
            // showing the slab2 units and rate.
            switch (nextSlabNumber) {
                case 1:
                    textViewSlab1.setBackgroundResource(R.color.slab_1_active);
                    textViewUnits1.setText(String.valueOf(currentBillMonthlyDetail.slab2UnitsConsumed));
                    textViewRate1.setText("Rs." + currentBillMonthlyDetail.slab2Rate);

                    textViewUnits1.setVisibility(View.VISIBLE);
                    imageViewArrow1.setVisibility(View.VISIBLE);
                    textViewUnitLabel1.setVisibility(View.VISIBLE);
                    textViewRate1.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    textViewSlab2.setBackgroundResource(R.color.slab_2_active);
                    textViewUnits2.setText(String.valueOf(currentBillMonthlyDetail.slab2UnitsConsumed));
                    textViewRate2.setText("Rs." + currentBillMonthlyDetail.slab2Rate);

                    textViewUnits2.setVisibility(View.VISIBLE);
                    imageViewArrow2.setVisibility(View.VISIBLE);
                    textViewUnitLabel2.setVisibility(View.VISIBLE);
                    textViewRate2.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    textViewSlab3.setBackgroundResource(R.color.slab_3_active);
                    textViewUnits3.setText(String.valueOf(currentBillMonthlyDetail.slab2UnitsConsumed));
                    textViewRate3.setText("Rs." + currentBillMonthlyDetail.slab2Rate);

                    textViewUnits3.setVisibility(View.VISIBLE);
                    imageViewArrow3.setVisibility(View.VISIBLE);
                    textViewUnitLabel3.setVisibility(View.VISIBLE);
                    textViewRate3.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    textViewSlab4.setBackgroundResource(R.color.slab_4_active);
                    textViewUnits4.setText(String.valueOf(currentBillMonthlyDetail.slab2UnitsConsumed));
                    textViewRate4.setText("Rs." + currentBillMonthlyDetail.slab2Rate);

                    textViewUnits4.setVisibility(View.VISIBLE);
                    imageViewArrow4.setVisibility(View.VISIBLE);
                    textViewUnitLabel4.setVisibility(View.VISIBLE);
                    textViewRate4.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    textViewSlab5.setBackgroundResource(R.color.slab_5_active);
                    textViewUnits5.setText(String.valueOf(currentBillMonthlyDetail.slab2UnitsConsumed));
                    textViewRate5.setText("Rs." + currentBillMonthlyDetail.slab2Rate);

                    textViewUnits5.setVisibility(View.VISIBLE);
                    imageViewArrow5.setVisibility(View.VISIBLE);
                    textViewUnitLabel5.setVisibility(View.VISIBLE);
                    textViewRate5.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    textViewSlab6.setBackgroundResource(R.color.slab_6_active);
                    textViewUnits6.setText(String.valueOf(currentBillMonthlyDetail.slab2UnitsConsumed));
                    textViewRate6.setText("Rs." + currentBillMonthlyDetail.slab2Rate);

                    textViewUnits6.setVisibility(View.VISIBLE);
                    imageViewArrow6.setVisibility(View.VISIBLE);
                    textViewUnitLabel6.setVisibility(View.VISIBLE);
                    textViewRate6.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Stops the polling loop before the views are released, since each tick updates views
        // taken from the destroyed layout.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Holds the last outer LiveData returned by each repository call. Each request method replaces
     * it with a fresh one, and the matching getter returns it so the fragment can remove its
     * observers before the next request.
     */
    public static class SmartboxFragmentViewModel extends ViewModel {
        private LiveData<RepositoryTupleT<LiveData<List<Smartbox>>, LiveData<List<Smartbox>>, LiveData<GenericResponse>>> repositoryTupleSmartboxLiveData = null;
        private LiveData<RepositoryTuple<LiveData<List<SmartboxReading>>, LiveData<GenericResponse>>> repositoryTupleSmartboxReadingLiveData = null;
        private LiveData<RepositoryTuple<LiveData<List<BillMonthlyDetail>>, LiveData<GenericResponse>>> repositoryTupleCurrentPredictedBillMonthlyDetailLiveData = null;

        /**
         * Record the ids of the most recent requests; -1 means no request has been made yet.
         */
        private int billId = -1;
        private int smartboxId = -1;

        public LiveData<RepositoryTupleT<LiveData<List<Smartbox>>, LiveData<List<Smartbox>>, LiveData<GenericResponse>>> getSmartboxesByBillId(int billId) {
            this.billId = billId;
            repositoryTupleSmartboxLiveData = SmartboxRepository.getByBillId(billId);
            return repositoryTupleSmartboxLiveData;
        }

        public LiveData<RepositoryTupleT<LiveData<List<Smartbox>>, LiveData<List<Smartbox>>, LiveData<GenericResponse>>> getCurrentRepositorySmartboxTupleLiveData() {
            return repositoryTupleSmartboxLiveData;
        }

        public LiveData<RepositoryTuple<LiveData<List<SmartboxReading>>, LiveData<GenericResponse>>> getSmartboxReadingsBySmartboxId(int smartboxId) {
            this.smartboxId = smartboxId;
            repositoryTupleSmartboxReadingLiveData = SmartboxReadingRepository.getBySmartboxId(smartboxId);
            return repositoryTupleSmartboxReadingLiveData;
        }

        public LiveData<RepositoryTuple<LiveData<List<SmartboxReading>>, LiveData<GenericResponse>>> getCurrentRepositorySmartboxReadingTupleLiveData() {
            return repositoryTupleSmartboxReadingLiveData;
        }

        /**
         * smartboxIssueDate is the period start formatted as yyyy-MM-dd by
         * getCurrentPredictedSmartboxReadings.
         */
        public LiveData<RepositoryTuple<LiveData<List<BillMonthlyDetail>>, LiveData<GenericResponse>>> getCurrentPredictedBillMonthlyDetailLiveData(int smartboxId, String smartboxIssueDate) {
            repositoryTupleCurrentPredictedBillMonthlyDetailLiveData = BillMonthlyDetailRepository.getCurrentPredictedBillMonthlyDetails(smartboxId, smartboxIssueDate);
            return repositoryTupleCurrentPredictedBillMonthlyDetailLiveData;
        }

        public LiveData<RepositoryTuple<LiveData<List<BillMonthlyDetail>>, LiveData<GenericResponse>>> getCurrentPredictedBillMonthlyDetailTupleLiveData() {
            return repositoryTupleCurrentPredictedBillMonthlyDetailLiveData;
        }
    }
}
