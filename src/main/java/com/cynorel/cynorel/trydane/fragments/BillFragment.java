/*
 * Shows one bill's monthly electricity figures and drives the screen from shared state. When the
 * dashboard posts a bill through the activity-scoped shared view model, the fragment asks its own
 * view model for that bill's monthly details. That request returns a tuple of a local list, a
 * network list and a status response, and the fragment observes each one. Whichever list arrives
 * fills the month dropdown and selects its first entry. Selecting a month refreshes the totals,
 * due date, slab or peak/off-peak card and a comparison card, and posts the choice back to the
 * shared view model; the shared progress indicator is shown on each fetch and hidden on a network
 * or null response and on destroy.
 */
package com.cynorel.cynorel.trydane.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.cynorel.cynorel.trydane.BillDetailActivity;
import com.cynorel.cynorel.trydane.DashboardActivity;
import com.cynorel.cynorel.trydane.R;
import com.cynorel.cynorel.trydane.adapters.BillMonthlyDetailAdapter;
import com.cynorel.cynorel.trydane.adapters.RupeeUnitPeakOffPeakRecyclerViewAdapter;
import com.cynorel.cynorel.trydane.database.entities.Bill;
import com.cynorel.cynorel.trydane.database.entities.BillMonthlyDetail;
import com.cynorel.cynorel.trydane.database.entities.GenericResponse;
import com.cynorel.cynorel.trydane.database.entities.RepositoryTupleT;
import com.cynorel.cynorel.trydane.database.entities.Tuple;
import com.cynorel.cynorel.trydane.database.respository.BillMonthlyDetailRepository;
import com.cynorel.cynorel.trydane.utils.Consts;
import com.cynorel.cynorel.trydane.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class BillFragment extends Fragment {

    /**
     * Tag placed in the third slot of the shared tuple so observers can tell that an update came
     * from this fragment rather than from the dashboard.
     */
    public static final Integer BILL_FRAGMENT_ID = 2;

    private ProgressDialog progressDialog;
    private BillFragmentViewModel billFragmentViewModel;

    private TextView textViewBillValue;
    private TextView textViewUnitsValue;
    private TextView textViewDueDate;
    private TextView textViewNickName;
    private TextView textViewBillType;

    /**
     * The month currently on screen; the detail screen, the slab card and the shared tuple all
     * read it, and it stays null until a non-empty list has arrived.
     */
    private BillMonthlyDetail selectedBillMonthlyDetail;
    private TextView textViewSlab1;
    private TextView textViewSlab2;
    private TextView textViewSlab3;
    private TextView textViewSlab4;
    private TextView textViewSlab5;
    private TextView textViewSlab6;
    private TextView textViewUnits1;
    private TextView textViewUnits2;
    private TextView textViewUnits3;
    private TextView textViewUnits4;
    private TextView textViewUnits5;
    private TextView textViewUnits6;
    private TextView textViewRate1;
    private TextView textViewRate2;
    private TextView textViewRate3;
    private TextView textViewRate4;
    private TextView textViewRate5;
    private TextView textViewRate6;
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

    private MaterialCardView cardViewAward;
    private ImageView imageViewComplaintCall;
    private MaterialCardView materialCardViewAward;

    private ImageView imageViewArrow;
    private TextView textViewAchievementPercentage;
    private TextView textViewAwardHeading;
    private TextView textViewAwardDescription;
    private ImageView imageViewAward;

    private TextView textViewSlabDetails;
    private TextView textViewPhaseDetails;

    private AutoCompleteTextView autoCompleteTextViewMonths;

    /**
     * The full month list from the latest local or network result, including entries without
     * details; index arithmetic in the comparison card and the dropdown click handler both use
     * this list.
     */
    private Observer<List<BillMonthlyDetail>> billMonthlyDetailsLiveDataObserver;
    private List<BillMonthlyDetail> billMonthlyDetails;
    /**
     * References to the current local and network sources are kept so their observers can be
     * removed before the next pair is attached; otherwise an older source could still push lists
     * into the views.
     */
    private LiveData<List<BillMonthlyDetail>> billMonthlyDetailsLocalLiveData;
    private LiveData<List<BillMonthlyDetail>> billMonthlyDetailsNetworkLiveData;
    private LiveData<GenericResponse> genericResponseLiveData;

    private Bill bill;
    private MaterialCardView materialCardViewSlabs;
    private MaterialCardView materialCardViewPeakOffPeak;
    private View view;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private DashboardActivity.SharedViewModel sharedViewModel;
    private RupeeUnitPeakOffPeakRecyclerViewAdapter rupeeUnitPeakOffPeakRecyclerViewAdapter;
    private List<Fragment> fragments;
    private List<String> fragmentTitles;

    private boolean firstTimeObserved;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(getContext(), 0);
        fragments = null;
        this.firstTimeObserved = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.bill_fragment, container, false);

        // The bill view model is scoped to this fragment, so it survives configuration changes;
        // the shared one is scoped to the activity, so the dashboard and this fragment see the
        // same instance.
        this.billFragmentViewModel =  ViewModelProviders.of(this).get(BillFragmentViewModel.class);
        this.sharedViewModel = ViewModelProviders.of(getActivity()).get(DashboardActivity.SharedViewModel.class);

        // Views must be looked up right after inflation because the observer below and the click
        // handlers write to them.
        getSetViews();
        firstTimeObserved = false;
        // Observing with the view lifecycle owner detaches this observer when the view is
        // destroyed, so a recreated view registers a fresh one against new view references.
        this.sharedViewModel.get().observe(getViewLifecycleOwner(), new Observer<Tuple<Bill, BillMonthlyDetail, Integer>>() {
            @Override
            public void onChanged(@Nullable Tuple<Bill, BillMonthlyDetail, Integer> tuple) {
                bill = tuple.x;
                BillMonthlyDetail billMonthlyDetail = tuple.y;

                // Only updates tagged with the dashboard's id trigger a fetch;
                // setSelectedBillMonthlyDetail posts tuples tagged with BILL_FRAGMENT_ID, so as
                // long as the two ids differ, this fragment's own posts do not start another load.
                if (tuple.z.intValue() == DashboardActivity.DASHBOARD_ACTIVITY_ID) {
                    firstTimeObserved = true;
                    getBillMonthlyDetails(bill.id);

                    textViewNickName.setText(bill.nickName);
                    String billType = Utility.getBillTypeName(bill.billType);
                    textViewBillType.setText(billType);
                }
            }
        });

        setOnClicks();
        return view;
    }

    /**
     * Chooses between the peak/off-peak card and the slab card and, for slab bills, lights up at
     * most two of the six slab columns. It does nothing until both a bill and a selected month
     * exist.
     */
    private void setEnergyUtilizationViews() {

        if (bill != null) {

            if (selectedBillMonthlyDetail != null) {
                // Bill type 1 is handled as slab billing; every other type shows the peak/off-peak
                // card.
                if (bill.billType != 1) {
                    // Then it is peak non-peak

                    materialCardViewPeakOffPeak.setVisibility(View.VISIBLE);
                    materialCardViewSlabs.setVisibility(View.GONE);
                } else {
                    // Then it is slab

                    materialCardViewPeakOffPeak.setVisibility(View.GONE);
                    materialCardViewSlabs.setVisibility(View.VISIBLE);

                    // Each slab number picks a column from 1 to 6; any other value falls to the
                    // default branch and leaves every column in its reset state.
                    int slab1Number = selectedBillMonthlyDetail.slab1Number;
                    int slab2Number = selectedBillMonthlyDetail.slab2Number;

                    // Reset all the views
                    textViewSlab1.setBackgroundResource(R.color.edit_text_background_color);
                    textViewSlab2.setBackgroundResource(R.color.edit_text_background_color);
                    textViewSlab3.setBackgroundResource(R.color.edit_text_background_color);
                    textViewSlab4.setBackgroundResource(R.color.edit_text_background_color);
                    textViewSlab5.setBackgroundResource(R.color.edit_text_background_color);
                    textViewSlab6.setBackgroundResource(R.color.edit_text_background_color);

                    // Set the views to visible
                    textViewRate1.setVisibility(View.VISIBLE);
                    textViewRate2.setVisibility(View.VISIBLE);
                    textViewRate3.setVisibility(View.VISIBLE);
                    textViewRate4.setVisibility(View.VISIBLE);
                    textViewRate5.setVisibility(View.VISIBLE);
                    textViewRate6.setVisibility(View.VISIBLE);

                    // Set the views to hidden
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

                    // First slab: the matching column gets its active colour, the units from
                    // slab1UnitsConsumed, a rate prefixed with "Rs." and its arrow and unit label.
                    // For example, slab1Number 2 with slab2Number 3 lights columns 2 and 3, and
                    // columns 1, 4, 5 and 6 show only their rate text.
                    switch (slab1Number) {
                        case 1:
                            textViewSlab1.setBackgroundResource(R.color.slab_1_active);
                            textViewUnits1.setText(String.valueOf(selectedBillMonthlyDetail.slab1UnitsConsumed));
                            textViewRate1.setText("Rs." + selectedBillMonthlyDetail.slab1Rate);

                            textViewUnits1.setVisibility(View.VISIBLE);
                            imageViewArrow1.setVisibility(View.VISIBLE);
                            textViewUnitLabel1.setVisibility(View.VISIBLE);
                            textViewRate1.setVisibility(View.VISIBLE);

                            break;
                        case 2:
                            textViewSlab2.setBackgroundResource(R.color.slab_2_active);
                            textViewUnits2.setText(String.valueOf(selectedBillMonthlyDetail.slab1UnitsConsumed));
                            textViewRate2.setText("Rs." + selectedBillMonthlyDetail.slab1Rate);

                            textViewUnits2.setVisibility(View.VISIBLE);
                            imageViewArrow2.setVisibility(View.VISIBLE);
                            textViewUnitLabel2.setVisibility(View.VISIBLE);
                            textViewRate2.setVisibility(View.VISIBLE);

                            break;
                        case 3:
                            textViewSlab3.setBackgroundResource(R.color.slab_3_active);
                            textViewUnits3.setText(String.valueOf(selectedBillMonthlyDetail.slab1UnitsConsumed));
                            textViewRate3.setText("Rs." + selectedBillMonthlyDetail.slab1Rate);

                            textViewUnits3.setVisibility(View.VISIBLE);
                            imageViewArrow3.setVisibility(View.VISIBLE);
                            textViewUnitLabel3.setVisibility(View.VISIBLE);
                            textViewRate3.setVisibility(View.VISIBLE);

                            break;
                        case 4:
                            textViewSlab4.setBackgroundResource(R.color.slab_4_active);
                            textViewUnits4.setText(String.valueOf(selectedBillMonthlyDetail.slab1UnitsConsumed));
                            textViewRate4.setText("Rs." + selectedBillMonthlyDetail.slab1Rate);

                            textViewUnits4.setVisibility(View.VISIBLE);
                            imageViewArrow4.setVisibility(View.VISIBLE);
                            textViewUnitLabel4.setVisibility(View.VISIBLE);
                            textViewRate4.setVisibility(View.VISIBLE);

                            break;
                        case 5:
                            textViewSlab5.setBackgroundResource(R.color.slab_5_active);
                            textViewUnits5.setText(String.valueOf(selectedBillMonthlyDetail.slab1UnitsConsumed));
                            textViewRate5.setText("Rs." + selectedBillMonthlyDetail.slab1Rate);

                            textViewUnits5.setVisibility(View.VISIBLE);
                            imageViewArrow5.setVisibility(View.VISIBLE);
                            textViewUnitLabel5.setVisibility(View.VISIBLE);
                            textViewRate5.setVisibility(View.VISIBLE);

                            break;

                        case 6:

                            textViewSlab6.setBackgroundResource(R.color.slab_6_active);
                            textViewUnits6.setText(String.valueOf(selectedBillMonthlyDetail.slab1UnitsConsumed));
                            textViewRate6.setText("Rs." + selectedBillMonthlyDetail.slab1Rate);

                            textViewUnits6.setVisibility(View.VISIBLE);
                            imageViewArrow6.setVisibility(View.VISIBLE);
                            textViewUnitLabel6.setVisibility(View.VISIBLE);
                            textViewRate6.setVisibility(View.VISIBLE);

                            break;

                        default:
                            break;
                    }

                    // Second slab, filled the same way from slab2UnitsConsumed and slab2Rate;
                    // because this switch runs after the first, a column chosen by both slab
                    // numbers ends up showing the second slab's values.
                    switch (slab2Number) {
                        case 1:
                            textViewSlab1.setBackgroundResource(R.color.slab_1_active);
                            textViewUnits1.setText(String.valueOf(selectedBillMonthlyDetail.slab2UnitsConsumed));
                            textViewRate1.setText("Rs." + selectedBillMonthlyDetail.slab2Rate);

                            textViewUnits1.setVisibility(View.VISIBLE);
                            imageViewArrow1.setVisibility(View.VISIBLE);
                            textViewUnitLabel1.setVisibility(View.VISIBLE);
                            textViewRate1.setVisibility(View.VISIBLE);

                            break;
                        case 2:
                            textViewSlab2.setBackgroundResource(R.color.slab_2_active);
                            textViewUnits2.setText(String.valueOf(selectedBillMonthlyDetail.slab2UnitsConsumed));
                            textViewRate2.setText("Rs." + selectedBillMonthlyDetail.slab2Rate);

                            textViewUnits2.setVisibility(View.VISIBLE);
                            imageViewArrow2.setVisibility(View.VISIBLE);
                            textViewUnitLabel2.setVisibility(View.VISIBLE);
                            textViewRate2.setVisibility(View.VISIBLE);

                            break;
                        case 3:
                            textViewSlab3.setBackgroundResource(R.color.slab_3_active);
                            textViewUnits3.setText(String.valueOf(selectedBillMonthlyDetail.slab2UnitsConsumed));
                            textViewRate3.setText("Rs." + selectedBillMonthlyDetail.slab2Rate);

                            textViewUnits3.setVisibility(View.VISIBLE);
                            imageViewArrow3.setVisibility(View.VISIBLE);
                            textViewUnitLabel3.setVisibility(View.VISIBLE);
                            textViewRate3.setVisibility(View.VISIBLE);

                            break;
                        case 4:
                            textViewSlab4.setBackgroundResource(R.color.slab_4_active);
                            textViewUnits4.setText(String.valueOf(selectedBillMonthlyDetail.slab2UnitsConsumed));
                            textViewRate4.setText("Rs." + selectedBillMonthlyDetail.slab2Rate);

                            textViewUnits4.setVisibility(View.VISIBLE);
                            imageViewArrow4.setVisibility(View.VISIBLE);
                            textViewUnitLabel4.setVisibility(View.VISIBLE);
                            textViewRate4.setVisibility(View.VISIBLE);

                            break;
                        case 5:
                            textViewSlab5.setBackgroundResource(R.color.slab_5_active);
                            textViewUnits5.setText(String.valueOf(selectedBillMonthlyDetail.slab2UnitsConsumed));
                            textViewRate5.setText("Rs." + selectedBillMonthlyDetail.slab2Rate);

                            textViewUnits5.setVisibility(View.VISIBLE);
                            imageViewArrow5.setVisibility(View.VISIBLE);
                            textViewUnitLabel5.setVisibility(View.VISIBLE);
                            textViewRate5.setVisibility(View.VISIBLE);

                            break;

                        case 6:
                            textViewSlab6.setBackgroundResource(R.color.slab_6_active);
                            textViewUnits6.setText(String.valueOf(selectedBillMonthlyDetail.slab2UnitsConsumed));
                            textViewRate6.setText("Rs." + selectedBillMonthlyDetail.slab2Rate);

                            textViewUnits6.setVisibility(View.VISIBLE);
                            imageViewArrow6.setVisibility(View.VISIBLE);
                            textViewUnitLabel6.setVisibility(View.VISIBLE);
                            textViewRate6.setVisibility(View.VISIBLE);

                            break;

                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Shows the shared progress indicator, then observes the view model's tuple for this bill; the
     * view model returns the same LiveData for repeated requests with the same id, so no new
     * repository call is made for it.
     */
    private void getBillMonthlyDetails(final int billId) {
        Utility.showProgressBar(this.sharedViewModel);

        // The tuple is observed with the fragment itself as lifecycle owner, as are the three
        // inner sources below, which is why the removeObservers calls also pass BillFragment.this.
        this.billFragmentViewModel
                .getBillMonthlyDetails(billId)
                .observe(this, new Observer<RepositoryTupleT<LiveData<List<BillMonthlyDetail>>, LiveData<List<BillMonthlyDetail>>, LiveData<GenericResponse>>>() {
                    @Override
                    public void onChanged(@Nullable RepositoryTupleT<LiveData<List<BillMonthlyDetail>>, LiveData<List<BillMonthlyDetail>>, LiveData<GenericResponse>> repositoryTuple) {
                        if (repositoryTuple != null) {
                            // Get data
                            if (repositoryTuple.x != null) {

                                if (billMonthlyDetailsLocalLiveData != null) {
                                    billMonthlyDetailsLocalLiveData.removeObservers(BillFragment.this);
                                }

                                if (billMonthlyDetailsNetworkLiveData != null) {
                                    billMonthlyDetailsNetworkLiveData.removeObservers(BillFragment.this);
                                }

                                billMonthlyDetailsLocalLiveData = repositoryTuple.x;
                                observeLocalBillMonthlyDetails(billMonthlyDetailsLocalLiveData);

                                billMonthlyDetailsNetworkLiveData = repositoryTuple.y;
                                observeNetworkBillMonthlyDetails(billMonthlyDetailsNetworkLiveData);
                            }

                            // The status source is swapped separately, in the same
                            // remove-then-observe order, and only when the tuple carries one.
                            if (repositoryTuple.z != null) {
                                if (genericResponseLiveData != null) {
                                    genericResponseLiveData.removeObservers(BillFragment.this);
                                }
                                genericResponseLiveData = repositoryTuple.z;
                                observeGenericResponse(genericResponseLiveData);
                            }

                        }
                    }
                });
    }

    /**
     * Forwards every local list to setBillMonthlyDetails, so cached data can fill the screen
     * before the network result exists.
     */
    private void observeLocalBillMonthlyDetails(LiveData<List<BillMonthlyDetail>> billMonthlyDetailLiveData) {

        billMonthlyDetailLiveData.observe(this, new Observer<List<BillMonthlyDetail>>() {
            @Override
            public void onChanged(@Nullable List<BillMonthlyDetail> billMonthlyDetails) {
                setBillMonthlyDetails(billMonthlyDetails);
            }
        });
    }

    /**
     * When the network list arrives, observers on the local source are removed first, so later
     * local emissions cannot replace what the network delivered; the network list is then applied
     * the same way.
     */
    private void observeNetworkBillMonthlyDetails(LiveData<List<BillMonthlyDetail>> billMonthlyDetailLiveData) {

        billMonthlyDetailLiveData.observe(this, new Observer<List<BillMonthlyDetail>>() {
            @Override
            public void onChanged(@Nullable List<BillMonthlyDetail> billMonthlyDetails) {

                if (billMonthlyDetailsLocalLiveData != null) {
                    billMonthlyDetailsLocalLiveData.removeObservers(BillFragment.this);
                }

                setBillMonthlyDetails(billMonthlyDetails);
            }
        });
    }

    /**
     * An empty list is ignored, leaving the previous list and selection on screen; a non-empty one
     * replaces the list, rebuilds the dropdown and selects index 0.
     */
    private void setBillMonthlyDetails(List<BillMonthlyDetail> billMonthlyDetails) {
        if (billMonthlyDetails.size() > 0) {
            this.billMonthlyDetails = billMonthlyDetails;

            setAutoCompleteTextView();
            setSelectedBillMonthlyDetail(billMonthlyDetails.get(0), 0);
        }
    }

    /**
     * Reports a failed response as a toast, preferring its error text and falling back to a
     * generic string when the text is null or empty. The progress indicator is hidden only for
     * network responses or a null response, so a local-only response leaves it showing while the
     * network request is pending.
     */
    private void observeGenericResponse(LiveData<GenericResponse> genericResponseLiveData) {
        genericResponseLiveData.observe(this, new Observer<GenericResponse>() {
            @Override
            public void onChanged(@Nullable GenericResponse response) {
                if (response != null) {
                    if (!response.success) {
                        if (response.error != null && response.error.length() > 0) {
                            Utility.showToast(response.error);
                        } else {
                            Utility.showToast(R.string.something_went_wrong);
                        }
                    }

                    if (response.isFromNetwork) {
                        Utility.hideProgressBar(sharedViewModel);
                    }

                } else {
                    Utility.hideProgressBar(sharedViewModel);
                }
            }
        });
    }

    /**
     * Makes the given month current and refreshes everything that depends on it. The field is
     * assigned first because the shared tuple, setEnergyUtilizationViews and the due-date code all
     * read it; position must index billMonthlyDetails for the comparison card to match.
     */
    public void setSelectedBillMonthlyDetail(BillMonthlyDetail billMonthlyDetail, int position) {

        this.selectedBillMonthlyDetail = billMonthlyDetail;
        // Posting the new month lets other observers of the shared view model follow the
        // selection; the tuple carries BILL_FRAGMENT_ID as its tag.
        this.sharedViewModel.set(new Tuple<Bill, BillMonthlyDetail, Integer>(this.bill, this.selectedBillMonthlyDetail, BillFragment.BILL_FRAGMENT_ID));
        setEnergyUtilizationViews();
        textViewBillValue.setText(this.selectedBillMonthlyDetail.totalAmount.toString());
        textViewUnitsValue.setText(this.selectedBillMonthlyDetail.totalUnits.toString());

        // Passing false sets the text without filtering, so the dropdown does not pop open when
        // the month changes in code.
        this.autoCompleteTextViewMonths.setText(selectedBillMonthlyDetail.toString(), false);

        setAchievementView(this.selectedBillMonthlyDetail, position);

        if (selectedBillMonthlyDetail.dueDate != null) {
            // The pattern yields a two-digit day, the full month name and a four-digit year, in
            // the device's default locale; a missing due date shows "--".
            String stringDate = new SimpleDateFormat("dd MMMM yyyy").format(selectedBillMonthlyDetail.dueDate);

            textViewDueDate.setText(stringDate);
        } else {
            textViewDueDate.setText("--");
        }
    }

    /**
     * Fills the comparison card from the entry twelve places after position in billMonthlyDetails.
     * A lower unit count than that entry shows a green reduction card, a higher one a warning card
     * with the increase, and an equal count, an out-of-range index or a zero comparison count
     * hides the card.
     */
    public void setAchievementView(BillMonthlyDetail billMonthlyDetail, int position) {

        if (billMonthlyDetail != null) {
            if (position < billMonthlyDetails.size()) {

                // Compare with the bill twelve entries further in the list
                int lastYearPosition = position + 12;
                // The comparison entry must exist in the list: position 3 compares with index 15,
                // which needs a list of at least 16 entries.
                if (lastYearPosition > 0 && lastYearPosition < billMonthlyDetails.size()) {

                    BillMonthlyDetail compareWithBillMonthlyDetail = billMonthlyDetails.get(lastYearPosition);
                    // A zero comparison count would make the division below meaningless, so such
                    // entries fall through to the hidden card.
                    if (compareWithBillMonthlyDetail.totalUnits != 0) {

                        if (compareWithBillMonthlyDetail.totalUnits > billMonthlyDetail.totalUnits) {

                            // Reduction is one minus the ratio of this month's units to the
                            // comparison month's, times 100, then rounded to one decimal place by
                            // the utility.
                            float achievementPercentageF = (1 - (billMonthlyDetail.totalUnits / compareWithBillMonthlyDetail.totalUnits)) * 100F;
                            int color = Utility.getColorFromResourceId(R.color.positive_award);
                            String achievementPercentage = Utility.getUptoNDecimalPlace(achievementPercentageF, 1);
                            String forMonth = Utility.getFormattedDate(compareWithBillMonthlyDetail.billDate, "MMMM, yyyy");

                            this.materialCardViewAward.setCardBackgroundColor(color);
                            this.imageViewAward.setImageResource(R.drawable.award);
                            this.imageViewArrow.setImageResource(R.drawable.ic_arrow_downward_white_24dp);
                            this.textViewAchievementPercentage.setText(achievementPercentage + "%");
                            this.textViewAwardHeading.setText(R.string.positive_achievement_heading);

                            // The description string is filled with the percentage and the
                            // comparison month, formatted as full month name and year.
                            this.textViewAwardDescription.setText(getString(R.string.positive_achievement_description, achievementPercentage, forMonth));

                            this.cardViewAward.setVisibility(View.VISIBLE);

                            // Returning here skips the final line that would otherwise hide the
                            // card again.
                            return;
                        } else if (compareWithBillMonthlyDetail.totalUnits < billMonthlyDetail.totalUnits) {

                            // Percentage increase in units consumed compared with last year
                            float increasePercentageF = ((billMonthlyDetail.totalUnits / compareWithBillMonthlyDetail.totalUnits) - 1) * 100F;

                            int color = Utility.getColorFromResourceId(R.color.negative_award);
                            String forMonth = Utility.getFormattedDate(compareWithBillMonthlyDetail.billDate, "MMMM, yyyy");
                            String increasePercentage = Utility.getUptoNDecimalPlace(increasePercentageF, 1);

                            this.materialCardViewAward.setCardBackgroundColor(color);
                            this.imageViewAward.setImageResource(R.drawable.ic_warning_black_24dp);
                            this.imageViewArrow.setImageResource(R.drawable.ic_arrow_upward_black_24dp);
                            this.textViewAchievementPercentage.setText(increasePercentage + "%");
                            this.textViewAwardHeading.setText(R.string.negative_acheivement_heading);
                            this.textViewAwardDescription.setText(getString(R.string.negative_acheivement_description, increasePercentage, forMonth));

                            this.cardViewAward.setVisibility(View.VISIBLE);

                            return;
                        } else {
                            this.cardViewAward.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
        // Reached on every path that did not fill the card, including a null detail or a position
        // outside the list.
        this.cardViewAward.setVisibility(View.GONE);
    }

    /**
     * Looks up every view once from the inflated root; view must already be set, which
     * onCreateView ensures by inflating before calling this.
     */
    private void getSetViews() {
        this.materialCardViewSlabs = view.findViewById(R.id.card_view_slabs);
        this.materialCardViewPeakOffPeak = view.findViewById(R.id.card_view_peak_offpeak);
        this.textViewBillValue = view.findViewById(R.id.text_view_bill_value);
        this.textViewUnitsValue = view.findViewById(R.id.text_view_units_value);
        this.textViewDueDate = view.findViewById(R.id.text_view_due_date);

        this.textViewNickName = view.findViewById(R.id.text_view_nick_name);
        this.textViewBillType = view.findViewById(R.id.text_view_bill_type);

        this.textViewSlab1 = view.findViewById(R.id.slab1);
        this.textViewSlab2 = view.findViewById(R.id.slab2);
        this.textViewSlab3 = view.findViewById(R.id.slab3);
        this.textViewSlab4 = view.findViewById(R.id.slab4);
        this.textViewSlab5 = view.findViewById(R.id.slab5);
        this.textViewSlab6 = view.findViewById(R.id.slab6);

        this.textViewUnits1 = view.findViewById(R.id.text_view_units_1);
        this.textViewUnits2 = view.findViewById(R.id.text_view_units_2);
        this.textViewUnits3 = view.findViewById(R.id.text_view_units_3);
        this.textViewUnits4 = view.findViewById(R.id.text_view_units_4);
        this.textViewUnits5 = view.findViewById(R.id.text_view_units_5);
        this.textViewUnits6 = view.findViewById(R.id.text_view_units_6);

        this.textViewRate1 = view.findViewById(R.id.text_view_rate_1);
        this.textViewRate2 = view.findViewById(R.id.text_view_rate_2);
        this.textViewRate3 = view.findViewById(R.id.text_view_rate_3);
        this.textViewRate4 = view.findViewById(R.id.text_view_rate_4);
        this.textViewRate5 = view.findViewById(R.id.text_view_rate_5);
        this.textViewRate6 = view.findViewById(R.id.text_view_rate_6);

        this.imageViewArrow1 = view.findViewById(R.id.arrow1);
        this.imageViewArrow2 = view.findViewById(R.id.arrow2);
        this.imageViewArrow3 = view.findViewById(R.id.arrow3);
        this.imageViewArrow4 = view.findViewById(R.id.arrow4);
        this.imageViewArrow5 = view.findViewById(R.id.arrow5);
        this.imageViewArrow6 = view.findViewById(R.id.arrow6);

        this.textViewUnitLabel1 = view.findViewById(R.id.unit1);
        this.textViewUnitLabel2 = view.findViewById(R.id.unit2);
        this.textViewUnitLabel3 = view.findViewById(R.id.unit3);
        this.textViewUnitLabel4 = view.findViewById(R.id.unit4);
        this.textViewUnitLabel5 = view.findViewById(R.id.unit5);
        this.textViewUnitLabel6 = view.findViewById(R.id.unit6);

        this.cardViewAward = view.findViewById(R.id.card_view_award);
        this.imageViewComplaintCall = view.findViewById(R.id.image_view_complaint_call);
        this.materialCardViewAward = view.findViewById(R.id.material_card_view_award);

        this.imageViewArrow = view.findViewById(R.id.image_view_arrow);
        this.textViewAchievementPercentage = view.findViewById(R.id.text_view_achievement_percentage);
        this.textViewAwardHeading = view.findViewById(R.id.text_view_award_heading);
        this.textViewAwardDescription = view.findViewById(R.id.text_view_award_description);
        this.imageViewAward = view.findViewById(R.id.image_view_award);

        this.textViewSlabDetails = view.findViewById(R.id.text_view_slab_details);
        this.textViewPhaseDetails = view.findViewById(R.id.text_view_phase_details);

        this.autoCompleteTextViewMonths = view.findViewById(R.id.auto_complete_text_view_months);

        this.viewPager = view.findViewById(R.id.view_pager);
        // The pager gets its adapter before the tab layout is linked to it, so the tabs are built
        // from an adapter that already holds its pages.
        setupViewPager();

        this.tabLayout = view.findViewById(R.id.tab_layout);
        this.tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Uses the child fragment manager because the pages are nested inside this fragment and must
     * follow its lifecycle.
     */
    private void setupViewPager() {
        initializeFragmentsLists();

        rupeeUnitPeakOffPeakRecyclerViewAdapter =
                new RupeeUnitPeakOffPeakRecyclerViewAdapter(
                        getChildFragmentManager(), BillFragment.this.getContext(),
                        fragments, fragmentTitles
                );

        viewPager.setAdapter(rupeeUnitPeakOffPeakRecyclerViewAdapter);
    }

    /**
     * Builds the page list and title list in step: index 0 is the rupee page and index 1 the unit
     * page, with titles at matching indexes.
     */
    private void initializeFragmentsLists() {
        fragments = new ArrayList<>();
        fragmentTitles = new ArrayList<>();

        RupeeFragment rupeeFragment = new RupeeFragment();
        fragments.add(rupeeFragment);
        fragmentTitles.add("Rupees");

        UnitFragment unitFragment = new UnitFragment();
        fragments.add(unitFragment);
        fragmentTitles.add("Units");
    }

    /**
     * Both detail labels share one listener that opens the detail screen; the complaint icon opens
     * the dialer with the bill's complaint number.
     */
    private void setOnClicks() {
        View.OnClickListener detailTextClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startDetailActivity();
            }
        };
        this.textViewSlabDetails.setOnClickListener(detailTextClickListener);
        this.textViewPhaseDetails.setOnClickListener(detailTextClickListener);

        this.imageViewComplaintCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens until a bill has been received and it carries a complaint
                // number; ACTION_DIAL only fills the dialer, the user still places the call.
                if (bill != null && bill.complaintNo != null) {
                    Intent complaintDialIntent = new Intent(Intent.ACTION_DIAL);
                    complaintDialIntent.setData(Uri.parse("tel:" + bill.complaintNo));
                    startActivity(complaintDialIntent);
                }
            }
        });
    }

    /**
     * Opens the detail screen only once a month is selected, handing over the bill and that month
     * as Parcelables under the keys from Consts.
     */
    private void startDetailActivity() {
        if (selectedBillMonthlyDetail != null) {
            Intent startBillDetailActivityIntent = new Intent(getActivity(), BillDetailActivity.class);

            Bundle bundle = new Bundle();
            bundle.putParcelable(Consts.KEY_INTENT_BILL, bill);
            bundle.putParcelable(Consts.KEY_INTENT_BILL_MONTHLY_DETAIL, selectedBillMonthlyDetail);

            startBillDetailActivityIntent.putExtras(bundle);
            startActivity(startBillDetailActivityIntent);
        }
    }

    /**
     * The dropdown lists only months whose hasDetails flag is 1, so its positions differ from
     * positions in the full list.
     */
    private void setAutoCompleteTextView() {

        List<BillMonthlyDetail> billMonthlyDetailsWithDetails = new ArrayList<>();

        for (BillMonthlyDetail billMonthlyDetail : billMonthlyDetails) {

            if (billMonthlyDetail.hasDetails == 1) {
                billMonthlyDetailsWithDetails.add(billMonthlyDetail);
            }

        }

        BillMonthlyDetailAdapter billMonthlyDetailArrayAdapter = new BillMonthlyDetailAdapter(
                getActivity(), R.layout.dropdown_dark_menu,
                billMonthlyDetailsWithDetails);

        autoCompleteTextViewMonths.setAdapter(billMonthlyDetailArrayAdapter);
        autoCompleteTextViewMonths.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The dropdown lists only some months: take the clicked one, at its own index.
                BillMonthlyDetail billMonthlyDetail = (BillMonthlyDetail) parent.getItemAtPosition(position);
                if (billMonthlyDetails != null && billMonthlyDetail != null) {
                    setSelectedBillMonthlyDetail(billMonthlyDetail, billMonthlyDetails.indexOf(billMonthlyDetail));
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared every time the fragment resumes.
        this.firstTimeObserved = false;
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
    public void onDestroy() {
        // Hides the shared progress indicator so it does not stay visible if the fragment is
        // destroyed while a load is still running.
        Utility.hideProgressBar(sharedViewModel);
        super.onDestroy();
    }

    /**
     * Holds the repository result for one bill so it survives configuration changes. A billId of
     * -1 marks that nothing has been requested yet.
     */
    public static class BillFragmentViewModel extends ViewModel {
        private LiveData<RepositoryTupleT<LiveData<List<BillMonthlyDetail>>, LiveData<List<BillMonthlyDetail>>, LiveData<GenericResponse>>> liveDataRepositoryTupleBillMonthlyDetail;
        private int billId;

        public BillFragmentViewModel() {
            this.liveDataRepositoryTupleBillMonthlyDetail = null;
            this.billId = -1;
        }

        /**
         * Reuses the cached LiveData while the id is unchanged and a result exists; the first
         * call, a different id or a null cache starts a new repository request with 0 as the
         * second argument. For example, calling with 5 twice returns one LiveData, and then
         * calling with 7 replaces it.
         */
        public LiveData<RepositoryTupleT<LiveData<List<BillMonthlyDetail>>, LiveData<List<BillMonthlyDetail>>, LiveData<GenericResponse>>> getBillMonthlyDetails(int billId) {
            if (this.billId == -1 || (this.billId != billId || liveDataRepositoryTupleBillMonthlyDetail == null)) {
                this.billId = billId;
                this.liveDataRepositoryTupleBillMonthlyDetail = BillMonthlyDetailRepository.getByBillIdAfterBillDetailId(billId, 0);
            }
            return liveDataRepositoryTupleBillMonthlyDetail;
        }

        /**
         * Returns whatever the last request produced without starting a new one, or null before
         * the first request.
         */
        public LiveData<RepositoryTupleT<LiveData<List<BillMonthlyDetail>>, LiveData<List<BillMonthlyDetail>>, LiveData<GenericResponse>>> getCurrentLiveDataRepositoryTupleBillMonthlyDetail() {
            return liveDataRepositoryTupleBillMonthlyDetail;
        }

        /**
         * Forwards straight to the repository on every call, with no caching.
         */
        public LiveData<List<BillMonthlyDetail>> getBillMonthlyDetailsWithoutDetails(int billId) {
            return BillMonthlyDetailRepository.getBillMonthlyDetailsWithoutDetails(billId);
        }
    }
}
