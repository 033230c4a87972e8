/*
 * Shows the load-shedding periods and their total hours for whichever bill the dashboard's shared
 * view model publishes. When a bill arrives, the fragment resets its list and spinner and asks its
 * own view model for a repository tuple, which is cached per bill id. That tuple supplies a local
 * list, a network list and a response stream; the fragment swaps its observers onto each one. The
 * local list is shown first, and the network list replaces it once it arrives. The response stream
 * raises error toasts and ends the loading state.
 */
package com.cynorel.cynorel.trydane.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynorel.cynorel.trydane.DashboardActivity;
import com.cynorel.cynorel.trydane.R;
import com.cynorel.cynorel.trydane.adapters.LoadSheddingRecyclerViewAdapter;
import com.cynorel.cynorel.trydane.database.entities.Bill;
import com.cynorel.cynorel.trydane.database.entities.BillMonthlyDetail;
import com.cynorel.cynorel.trydane.database.entities.GenericResponse;
import com.cynorel.cynorel.trydane.database.entities.LoadShedding;
import com.cynorel.cynorel.trydane.database.entities.RepositoryTupleT;
import com.cynorel.cynorel.trydane.database.entities.Tuple;
import com.cynorel.cynorel.trydane.database.respository.LoadSheddingRepository;
import com.cynorel.cynorel.trydane.utils.Utility;

import java.util.List;

public class LoadSheddingFragment extends Fragment {

    /**
     * Latest bill from the shared view model; its id is the key for the load-shedding query, so
     * getLoadSheddings must only run after it is non-null.
     */
    private Bill bill;
    private DashboardActivity.SharedViewModel sharedViewModel;
    private TextView textViewTotalTime;
    private TextView textViewNickName;
    private TextView textViewBillType;
    private TextView textViewNoLoadShedding;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private LoadSheddingRecyclerViewAdapter loadSheddingRecyclerViewAdapter;

    private View view;
    private ProgressDialog progressDialog;
    private LoadSheddingFragmentViewModel loadSheddingFragmentViewModel;
    /**
     * These three fields keep the sources currently observed, so that a new repository tuple can
     * detach the old ones before attaching to its own.
     */
    private LiveData<List<LoadShedding>> loadSheddingsLocalLiveData;
    private LiveData<List<LoadShedding>> loadSheddingsNetworkLiveData;
    private LiveData<GenericResponse> genericResponseLiveData;
    /**
     * List currently on screen, null until the first emission; getTotalLoadSheddingTime and
     * updateLoadSheddingData read this field rather than their argument.
     */
    private List<LoadShedding> loadSheddings;

    // ----------------------------------------------------------------------------------------------
    // region LifeCycle Methods

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(getContext(), 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.loadshedding_fragment, container, false);
        // Scoped to this fragment, so the cached repository LiveData for a bill id is reused for
        // as long as this ViewModel lives.
        loadSheddingFragmentViewModel = ViewModelProviders.of(this).get(LoadSheddingFragmentViewModel.class);
        // Views must be looked up before the shared observer is attached, because that observer
        // writes to the text views and calls getLoadSheddings, which touches the progress bar and
        // list.
        getSetViews();
        sharedViewModel = ViewModelProviders.of(getActivity()).get(DashboardActivity.SharedViewModel.class);
        // In the tuple, x is the bill, y the monthly detail and z the id of the screen that
        // published it. LiveData delivers its latest value when the observer becomes active, so a
        // bill selected before this view existed still arrives here.
        sharedViewModel.get().observe(getViewLifecycleOwner(), new Observer<Tuple<Bill, BillMonthlyDetail, Integer>>() {
            @Override
            public void onChanged(Tuple<Bill, BillMonthlyDetail, Integer> tuple) {
                bill = tuple.x;
                int senderId = tuple.z;

                // A tuple may carry a null bill; then the labels keep their old text and nothing
                // is queried.
                if (bill != null) {
                    textViewNickName.setText(bill.nickName);
                    String billTypeName = Utility.getBillTypeName(bill.billType);
                    textViewBillType.setText(billTypeName);
                    getLoadSheddings();
                }
            }
        });

        if (bill != null) {
            getLoadSheddings();
        }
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
    public void onDestroy() {
        // Clears the progress state held through the shared view model, which otherwise is cleared
        // only when observeGenericResponse sees a network or null response.
        Utility.hideProgressBar(sharedViewModel);
        super.onDestroy();
    }

    // endregion

    // ----------------------------------------------------------------------------------------------
    // region Get/Set Methods

    private void getLoadSheddings() {
        // Clears the previous bill's rows and shows the spinner before the query, so stale rows
        // are never shown under the new bill's labels.
        progressBar.setVisibility(View.VISIBLE);
        loadSheddings = null;
        if (loadSheddingRecyclerViewAdapter != null) {
            loadSheddingRecyclerViewAdapter.setLoadSheddings(null);
            loadSheddingRecyclerViewAdapter.notifyDataSetChanged();
        }
        textViewNoLoadShedding.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // Same bill id returns the same cached LiveData from the view model; a different id
        // triggers a fresh repository call.
        loadSheddingFragmentViewModel.getLoadSheddings(bill.id).observe(this, new Observer<RepositoryTupleT<LiveData<List<LoadShedding>>, LiveData<List<LoadShedding>>, LiveData<GenericResponse>>>() {
            @Override
            public void onChanged(RepositoryTupleT<LiveData<List<LoadShedding>>, LiveData<List<LoadShedding>>, LiveData<GenericResponse>> repositoryTuple) {
                if (repositoryTuple != null) {
                    // A non-null x marks a fresh pair of list sources; the old local and network
                    // sources are detached first so a previous bill's late emissions cannot
                    // overwrite this one.
                    if (repositoryTuple.x != null) {
                        if (loadSheddingsLocalLiveData != null) {
                            // removeObservers with an owner drops every observer this fragment
                            // registered on that LiveData, not just one.
                            loadSheddingsLocalLiveData.removeObservers(LoadSheddingFragment.this);
                        }
                        if (loadSheddingsNetworkLiveData != null) {
                            loadSheddingsNetworkLiveData.removeObservers(LoadSheddingFragment.this);
                        }
                        loadSheddingsLocalLiveData = repositoryTuple.x;
                        observeLocalLoadSheddings(loadSheddingsLocalLiveData);
                        loadSheddingsNetworkLiveData = repositoryTuple.y;
                        observeNetworkLoadSheddings(loadSheddingsNetworkLiveData);
                    }

                    // The response stream is swapped independently of the lists, so a tuple can
                    // replace one without the other.
                    if (repositoryTuple.z != null) {
                        if (genericResponseLiveData != null) {
                            genericResponseLiveData.removeObservers(LoadSheddingFragment.this);
                        }
                        genericResponseLiveData = repositoryTuple.z;
                        observeGenericResponse(genericResponseLiveData);
                    }
                }

            }
        });
    }

    private void observeLocalLoadSheddings(LiveData<List<LoadShedding>> loadSheddingsLocalLiveData) {
        loadSheddingsLocalLiveData.observe(this, new Observer<List<LoadShedding>>() {
            @Override
            public void onChanged(List<LoadShedding> loadSheddings) {
                // Every emission of the local source replaces the displayed list and total.
                setLoadSheddings(loadSheddings);
            }
        });
    }

    private void observeNetworkLoadSheddings(LiveData<List<LoadShedding>> loadSheddingsNetworkLiveData) {
        loadSheddingsNetworkLiveData.observe(this, new Observer<List<LoadShedding>>() {
            @Override
            public void onChanged(List<LoadShedding> loadSheddings) {
                // Once the network list arrives, the local observers are removed so a later
                // database emission cannot replace the network result; the network observer itself
                // stays attached.
                if (LoadSheddingFragment.this.loadSheddingsLocalLiveData != null) {
                    LoadSheddingFragment.this.loadSheddingsLocalLiveData.removeObservers(LoadSheddingFragment.this);
                }
                setLoadSheddings(loadSheddings);
            }
        });
    }

    private void setLoadSheddings(List<LoadShedding> loadSheddings) {
        // Must be stored before the total is computed, since getTotalLoadSheddingTime reads the
        // field. Example: intervals 1.5 and 2 give "3.5 Hours"; String.format uses the default
        // locale, so the decimal separator can differ.
        this.loadSheddings = loadSheddings;

        float totalLoadSheddingTime = getTotalLoadSheddingTime();
        textViewTotalTime.setText(String.format("%.1f", totalLoadSheddingTime) + " Hours");

        updateLoadSheddingData(loadSheddings);
    }

    private void observeGenericResponse(LiveData<GenericResponse> genericResponseLiveData) {
        genericResponseLiveData.observe(this, new Observer<GenericResponse>() {
            @Override
            public void onChanged(GenericResponse genericResponse) {
                if (genericResponse != null) {
                    if (!genericResponse.success) {
                        // Prefers the server's message; an empty or null error falls back to the
                        // generic string resource.
                        if (genericResponse.error != null && genericResponse.error.length() > 0) {
                            Utility.showToast(genericResponse.error);
                        } else {
                            Utility.showToast(R.string.something_went_wrong);
                        }
                    }

                    // Only a network-origin response ends loading; a response from local storage
                    // leaves both spinners showing until the network answers.
                    if (genericResponse.isFromNetwork) {
                        Utility.hideProgressBar(sharedViewModel);
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    // A null response also ends loading, so the spinner does not stay up when no
                    // response object is produced.
                    Utility.hideProgressBar(sharedViewModel);
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getSetViews() {
        textViewTotalTime = view.findViewById(R.id.text_view_total_time);
        textViewNickName = view.findViewById(R.id.text_view_nick_name);
        textViewBillType = view.findViewById(R.id.text_view_bill_type);
        textViewNoLoadShedding = view.findViewById(R.id.text_view_no_load_shedding);

        progressBar = view.findViewById(R.id.progress_bar);

        // Placeholder shown until the first list arrives.
        textViewTotalTime.setText("0" + " Hours");

        recyclerView = view.findViewById(R.id.time_rv);
        setRecyclerView();
    }

    private float getTotalLoadSheddingTime() {
        // Sums each row's interval, giving 0 for a null or empty list; for example rows of 2 and
        // 0.5 yield 2.5.
        float totalTime = 0;
        if (this.loadSheddings != null) {
            for (LoadShedding loadShedding : this.loadSheddings) {
                totalTime += loadShedding.interval;
            }
        }

        return totalTime;
    }

    private void setRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        // Built while loadSheddings is normally still null; rows are supplied later through
        // updateLoadSheddingData.
        loadSheddingRecyclerViewAdapter = new LoadSheddingRecyclerViewAdapter(getContext(), this.loadSheddings);
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(loadSheddingRecyclerViewAdapter);
    }

    private void updateLoadSheddingData(List<LoadShedding> loadSheddings) {

        if (loadSheddingRecyclerViewAdapter != null) {
            loadSheddingRecyclerViewAdapter.setLoadSheddings(loadSheddings);
            loadSheddingRecyclerViewAdapter.notifyDataSetChanged();
        }

        // An empty list hides the RecyclerView and shows the no-load-shedding message instead; a
        // non-empty one reverses that.
        if (this.loadSheddings.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            textViewNoLoadShedding.setVisibility(View.VISIBLE);
        } else {
            textViewNoLoadShedding.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    // endregion

    // ----------------------------------------------------------------------------------------------
    // region LoadSheddingFragmentViewModel

    public static class LoadSheddingFragmentViewModel extends ViewModel {
        /**
         * Cached repository result for the last requested bill, reused while the id stays the
         * same.
         */
        private LiveData<RepositoryTupleT<LiveData<List<LoadShedding>>, LiveData<List<LoadShedding>>, LiveData<GenericResponse>>> liveDataRepositoryTupleLoadShedding = null;
        /**
         * -1 means no bill has been requested yet.
         */
        int billId = -1;

        public LoadSheddingFragmentViewModel() {
        }

        public LiveData<RepositoryTupleT<LiveData<List<LoadShedding>>, LiveData<List<LoadShedding>>, LiveData<GenericResponse>>> getLoadSheddings(int billId) {
            // Example: first call with 7 fetches (stored id is -1); a second call with 7 returns
            // the cached LiveData; a call with 9 fetches again and replaces the cache.
            if (this.billId == -1 || this.billId != billId || liveDataRepositoryTupleLoadShedding == null) {
                this.billId = billId;
                liveDataRepositoryTupleLoadShedding = LoadSheddingRepository.getLoadSheddingByBillId(billId);
            }

            return liveDataRepositoryTupleLoadShedding;
        }
    }

    // endregion
}
