/*
 * Shows the monthly-detail history of the bill selected elsewhere in the dashboard: a header with
 * nickname and bill type, a tabbed pager with Units and Rupees pages, and a list. The fragment
 * observes the activity-scoped SharedViewModel for (bill, detail, sender) tuples; once both bill
 * and detail are non-null, it asks its own view model for the history, which reuses its LiveData
 * while the bill id and date object stay the same. Each history list goes to the list adapter and
 * to the activity-scoped SharedHistoryFragmentViewModel, where other fragments of the same
 * activity can observe it.
 */
package com.cynorel.cynorel.trydane.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cynorel.cynorel.trydane.DashboardActivity;
import com.cynorel.cynorel.trydane.R;
import com.cynorel.cynorel.trydane.adapters.HistoryRecyclerViewAdapter;
import com.cynorel.cynorel.trydane.adapters.HistoryViewPagerAdapter;
import com.cynorel.cynorel.trydane.database.entities.Bill;
import com.cynorel.cynorel.trydane.database.entities.BillMonthlyDetail;
import com.cynorel.cynorel.trydane.database.entities.Tuple;
import com.cynorel.cynorel.trydane.database.respository.BillMonthlyDetailRepository;
import com.cynorel.cynorel.trydane.utils.Utility;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryFragment extends Fragment {

    private TextView textViewNickName;
    private TextView textViewBillType;
    /**
     * Declared alongside the history state; getHistory registers its observer inline.
     */
    private Observer<List<BillMonthlyDetail>> billMonthlyDetailHistoryObserver;

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private HistoryRecyclerViewAdapter historyRecyclerViewAdapter;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private HistoryViewPagerAdapter historyViewPagerAdapter;
    private List<Fragment> fragments;
    private List<String> fragmentTitles;

    private HistoryFragmentViewModel historyFragmentViewModel;
    private DashboardActivity.SharedViewModel sharedViewModel;
    private SharedHistoryFragmentViewModel sharedHistoryFragmentViewModel;

    private View view;

    private List<BillMonthlyDetail> billMonthlyDetailsHistory;

    private Bill bill;
    private BillMonthlyDetail billMonthlyDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.history_fragment, container, false);
        // This view model is scoped to the fragment, while the two below are scoped to the
        // activity and so shared with other fragments there.
        historyFragmentViewModel = ViewModelProviders.of(this).get(HistoryFragmentViewModel.class);
        sharedHistoryFragmentViewModel = ViewModelProviders.of(getActivity())
                .get(SharedHistoryFragmentViewModel.class);
        sharedViewModel = ViewModelProviders.of(getActivity())
                .get(DashboardActivity.SharedViewModel.class);

        // Views must be found before the tuple observer is registered, because its onChanged
        // writes to the text views.
        getSetViews();

        sharedViewModel.get()
                .observe(getViewLifecycleOwner(), new Observer<Tuple<Bill, BillMonthlyDetail, Integer>>() {
                    @Override
                    public void onChanged(Tuple<Bill, BillMonthlyDetail, Integer> tuple) {
                        bill = tuple.x;
                        billMonthlyDetail = tuple.y;
                        int senderId = tuple.z;

                        // The header needs only the bill, but the history query needs both the
                        // bill id and the detail's billDate, hence the stricter check below.
                        if (bill != null) {
                            textViewNickName.setText(bill.nickName);
                            String billTypeStr = Utility.getBillTypeName(bill.billType);
                            textViewBillType.setText(billTypeStr);
                        }

                        if (bill != null && billMonthlyDetail != null) {
                            getHistory();
                        }
                    }
                });

        return view;
    }

    /**
     * Replaces any earlier history subscription with one for the current bill and date. Observers
     * on the previous LiveData are removed first, so an old bill's history cannot keep overwriting
     * the list. If the same bill and date object are requested again, the cached LiveData comes
     * back, its old observer is removed, and the new observer is added, which delivers the current
     * value again once active.
     */
    private void getHistory() {

        LiveData<List<BillMonthlyDetail>> billMonthlyDetailHistoryLiveData = historyFragmentViewModel
                .getCurrentLiveDataBillMonthlyDetailHistory();

        if(billMonthlyDetailHistoryLiveData != null) {
            // The owner passed here must match the one used in observe below, which is the
            // fragment rather than its view lifecycle.
            billMonthlyDetailHistoryLiveData.removeObservers(this);
        }

        billMonthlyDetailHistoryLiveData = historyFragmentViewModel.getBillHistory(bill.id,
                    billMonthlyDetail.billDate);

        billMonthlyDetailHistoryLiveData.observe(this, new Observer<List<BillMonthlyDetail>>() {
            @Override
            public void onChanged(List<BillMonthlyDetail> billMonthlyDetails) {
                billMonthlyDetailsHistory = billMonthlyDetails;
                // Publishing to the activity-scoped model lets other fragments of the activity
                // receive the same list.
                sharedHistoryFragmentViewModel.set(billMonthlyDetails);
                updateHistoryData(billMonthlyDetails);
            }
        });
    }

    private void getSetViews() {
        textViewNickName = view.findViewById(R.id.text_view_nick_name);
        textViewBillType = view.findViewById(R.id.text_view_bill_type);

        viewPager = view.findViewById(R.id.view_pager);
        setViewPager();

        tabLayout = view.findViewById(R.id.tab_layout);
        // The tabs take their titles from the pager adapter, which is built with fragmentTitles.
        tabLayout.setupWithViewPager(viewPager);

        recyclerView = view.findViewById(R.id.list_res);
        setRecyclerView();
    }

    private void setViewPager() {
        initializeFragmentsList();
        // The child fragment manager is used because the pages are nested in this fragment; with
        // this behavior, only the visible page reaches RESUMED and the others stop at STARTED.
        historyViewPagerAdapter = new HistoryViewPagerAdapter(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
                fragments, fragmentTitles);

        viewPager.setAdapter(historyViewPagerAdapter);
    }

    /**
     * Builds two parallel lists whose indexes must stay aligned: page 0 is the units history
     * titled "Units", and page 1 is the rupees history titled "Rupees".
     */
    private void initializeFragmentsList() {
        fragments = new ArrayList<>();
        fragmentTitles = new ArrayList<>();

        UnitHistoryFragment unitHistoryFragment = new UnitHistoryFragment();
        fragments.add(unitHistoryFragment);
        fragmentTitles.add("Units");

        RupeeHistoryFragment rupeeHistoryFragment = new RupeeHistoryFragment();
        fragments.add(rupeeHistoryFragment);
        fragmentTitles.add("Rupees");
    }

    private void setRecyclerView() {

        // Nested scrolling is turned off for the list.
        recyclerView.setNestedScrollingEnabled(false);

        // billMonthlyDetailsHistory may still be null here on first creation; data arrives later
        // through updateHistoryData.
        historyRecyclerViewAdapter = new HistoryRecyclerViewAdapter(getContext(),
                billMonthlyDetailsHistory);

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);

        recyclerView.setAdapter(historyRecyclerViewAdapter);
    }

    private void updateHistoryData(List<BillMonthlyDetail> billMonthlyDetails) {
        // The adapter reference is checked before use; the whole list is swapped and redrawn, not
        // updated item by item.
        if (historyRecyclerViewAdapter != null) {
            historyRecyclerViewAdapter.setBillMonthlyDetails(billMonthlyDetails);
            historyRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Caches one history LiveData keyed by bill id and date. The starting key of -1 and null never
     * matches, so the first call always queries the repository.
     */
    public static class HistoryFragmentViewModel extends ViewModel {

        private LiveData<List<BillMonthlyDetail>> liveDataBillMonthlyDetailHistory = null;
        private int billId = -1;
        private Date billMonthlyDetailBillDate = null;


        public LiveData<List<BillMonthlyDetail>> getBillHistory(int billId,
                                                                Date billMonthlyDetailBillDate) {

            // Reuse the cached history when the same bill and date are requested again
            if ((this.billId == billId) && this.billMonthlyDetailBillDate != null &&
                    this.billMonthlyDetailBillDate == billMonthlyDetailBillDate) {
                // Reached only when the ids match and the stored Date is the very same object as
                // the argument (== compares identity, not equals); for example, bill 5 with a new
                // Date of the same instant still queries again.
                return liveDataBillMonthlyDetailHistory;
            }

            // The key is updated before the query, so the next call with this same id and Date
            // object returns the new LiveData.
            this.billId = billId;
            this.billMonthlyDetailBillDate = billMonthlyDetailBillDate;

            liveDataBillMonthlyDetailHistory = BillMonthlyDetailRepository
                    .getHistoryByBillIdAndBillMonthlyDetail(billId, billMonthlyDetailBillDate);

            return liveDataBillMonthlyDetailHistory;
        }

        /**
         * Returns null until getBillHistory has been called once, which is why getHistory checks
         * for null before removing observers.
         */
        public LiveData<List<BillMonthlyDetail>> getCurrentLiveDataBillMonthlyDetailHistory() {
            return liveDataBillMonthlyDetailHistory;
        }
    }

    /**
     * An activity-scoped holder for the latest history list; set uses setValue, so it must be
     * called on the main thread.
     */
    public static class SharedHistoryFragmentViewModel extends ViewModel {

        private MutableLiveData<List<BillMonthlyDetail>> mutableLiveDataBillMonthlyDetailsHistory;

        public SharedHistoryFragmentViewModel() {
            mutableLiveDataBillMonthlyDetailsHistory = new MutableLiveData<>();
        }

        public void set(List<BillMonthlyDetail> billMonthlyDetails) {
            mutableLiveDataBillMonthlyDetailsHistory.setValue(billMonthlyDetails);
        }

        public LiveData<List<BillMonthlyDetail>> get() {
            return mutableLiveDataBillMonthlyDetailsHistory;
        }

    }
}
