/*
 * Lets the user enter one or more bills as rows of a list and submit them for the current user. On
 * create it seeds one blank row, shows a progress dialog and subscribes to a ViewModel-cached
 * disco lookup. That lookup hands back separate local and network disco streams plus a status
 * stream. Each disco list that arrives rebuilds the row adapter around the shared bills list. The
 * add button validates every row, pushes per-row errors into the adapter, submits the list through
 * BillRepository and moves to the dashboard on success, while row removal comes back through this
 * activity's onClick, which the adapter receives as its listener.
 */
package com.cynorel.cynorel.trydane;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cynorel.cynorel.trydane.adapters.BillInfoRowAdapter;
import com.cynorel.cynorel.trydane.database.entities.Bill;
import com.cynorel.cynorel.trydane.database.entities.Disco;
import com.cynorel.cynorel.trydane.database.entities.GenericResponse;
import com.cynorel.cynorel.trydane.database.entities.RepositoryTupleT;
import com.cynorel.cynorel.trydane.database.respository.BillRepository;
import com.cynorel.cynorel.trydane.database.respository.DiscoRepository;
import com.cynorel.cynorel.trydane.utils.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class AddBillInformationActivity extends BaseActivity implements View.OnClickListener {

    Context context;
    private Button add_info;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private FloatingActionButton floatingActionButton;
    private BillInfoRowAdapter billInfoRowAdapter;
    private ProgressDialog progressDialog;
    /**
     * Stays null until the first disco list arrives; the row adapter is built only from then on.
     */
    private List<Disco> discos;
    /**
     * Shared by reference with the adapter, so rows added or removed here are the same list the
     * adapter shows and the one that gets submitted.
     */
    private List<Bill> bills;
    /**
     * Kept index-aligned with bills where possible: validation rebuilds it with one entry per
     * bill, and addRow and row removal add or drop the matching entry.
     */
    private List<BillInfoRowAdapter.BillInfoRowError> billInfoRowErrors;
    /**
     * Held so these streams can be detached when the tuple LiveData emits a new set, so no stale
     * observer keeps feeding setDiscos.
     */
    private LiveData<List<Disco>> discosLocalLiveData;
    private LiveData<List<Disco>> discosNetworkLiveData;
    private LiveData<GenericResponse> genericResponseLiveData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this, 0);
        discos = null;
        bills = new ArrayList<>();
        // Seeds a single blank row; discoId 0 counts as unset in isInputsValid, so submitting
        // without picking a disco fails validation.
        Bill bill = new Bill();
        bill.discoId = 0;
        bills.add(bill);
        billInfoRowErrors = new ArrayList<>();

        setContentView(R.layout.activity_add_bill_information);
        getSetViews();
        setOnClicks();
        AddBillInformationActivityViewModel viewModel = ViewModelProviders.of(this).get(AddBillInformationActivityViewModel.class);
        // The dialog stays up until the status stream emits, which hides it in
        // observeGenericResponse.
        Utility.showProgressDialog(progressDialog,
                this,
                R.string.please_wait,
                R.string.getting_discos);
        viewModel.getDiscos().observe(this, new Observer<RepositoryTupleT<LiveData<List<Disco>>, LiveData<List<Disco>>, LiveData<GenericResponse>>>() {
            @Override
            public void onChanged(RepositoryTupleT<LiveData<List<Disco>>, LiveData<List<Disco>>, LiveData<GenericResponse>> tuple) {
                if(tuple != null){
                    if(tuple.x != null){
                        // Old stream observers are removed before the new pair is attached, so a
                        // re-emitted tuple never leaves two observers writing into setDiscos.
                        if(discosLocalLiveData != null){
                            discosLocalLiveData.removeObservers(AddBillInformationActivity.this);
                        }
                        if(discosNetworkLiveData != null){
                            discosNetworkLiveData.removeObservers(AddBillInformationActivity.this);
                        }
                        discosLocalLiveData = tuple.x;
                        observeLocalDiscos(discosLocalLiveData);
                        discosNetworkLiveData = tuple.y;
                        observeNetworkDiscos(discosNetworkLiveData);
                    }
                    if(tuple.y != null){
                        genericResponseLiveData = tuple.z;
                        observeGenericResponse(genericResponseLiveData);
                    }
                }
            }
        });
    }

    /**
     * Each call builds a fresh adapter, so a later list (e.g. the network one after the local one)
     * replaces the disco choices while keeping the same bill rows.
     */
    private void setDiscos(List<Disco> discos){
        this.discos = discos;
        setRecyclerView();
    }

    private void observeNetworkDiscos(LiveData<List<Disco>> discosLiveData){
        discosLiveData.observe(this, new Observer<List<Disco>>() {
            @Override
            public void onChanged(List<Disco> discos) {
                // Once network data arrives the local stream is detached, so a later local
                // emission cannot overwrite the newer list.
                if(discosLocalLiveData != null){
                    discosLocalLiveData.removeObservers(AddBillInformationActivity.this);
                }
                setDiscos(discos);
            }
        });
    }

    private void observeLocalDiscos(LiveData<List<Disco>> discosLiveData){
        discosLiveData.observe(this, new Observer<List<Disco>>() {
            @Override
            public void onChanged(List<Disco> discos) {
                setDiscos(discos);
            }
        });
    }

    private void observeGenericResponse(LiveData<GenericResponse> genericResponseLiveData){
        genericResponseLiveData.observe(this, new Observer<GenericResponse>() {
            @Override
            public void onChanged(GenericResponse response) {
                // The dialog is hidden on every emission, including a null one or a success; only
                // a failed response shows a toast, preferring the server's error text over the
                // generic message.
                if(response != null) {
                    if (!response.success) {
                        if(response.error != null){
                            Utility.showToast(response.error);
                        }else{
                            Utility.showToast(R.string.something_went_wrong);
                        }
                    }
                }
                Utility.hideProgressDialog(progressDialog);
            }
        });
    }

    private void setOnClicks() {
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addRow();
            }
        });

        add_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog is shown only for a non-empty, valid list; a failed submit
                // hides it again.
                if(bills.size() > 0) {
                    if (isInputsValid()) {
                        Utility.showProgressDialog(progressDialog,
                                AddBillInformationActivity.this,
                                R.string.please_wait,
                                R.string.getting_bills);
                        addBillsByUserId();
                    } else {
                        Utility.showToast("Invalid Input, Please check.");
                    }
                }else{
                    Utility.showToast("Please input at least one bill");
                }
            }
        });
    }

    /**
     * Submits all rows for the id from Utility.getUserId(); on success the dialog is left showing
     * and startNextActivity finishes this screen, whose onDestroy dismisses it.
     */
    private void addBillsByUserId(){
        BillRepository.addByUserId(bills, Utility.getUserId()).observe(AddBillInformationActivity.this, new Observer<GenericResponse>() {
            @Override
            public void onChanged(GenericResponse genericResponse) {
                if (genericResponse.success) {
                    Log.d("AddBillInfoActivity","Fetching Bill");
                    startNextActivity();
                } else {
                    Utility.hideProgressDialog(progressDialog);
                    Utility.showToast("Could not add bill. Please retry");
                }
            }
        });
    }

    /**
     * retVal records whether any row has an error, so the method returns its negation. Every bill
     * gets an error entry, empty when the row is fine, and the whole list is handed to the adapter
     * and redrawn. Example: discoId 0, reference 12345678901234U and an empty nick name yield a
     * row with disco and nick name errors, and the method returns false.
     */
    private boolean isInputsValid(){
        boolean retVal = false;
        billInfoRowErrors = new ArrayList<>();
        for(Bill bill: bills) {
            BillInfoRowAdapter.BillInfoRowError billInfoRowError = new BillInfoRowAdapter.BillInfoRowError();
            Integer discoId = bill.discoId;
            String refId = bill.referenceNo;
            String nickName = bill.nickName;
            if(discoId == null || discoId <= 0){
                retVal = true;
                billInfoRowError.isErrorDisco = true;
                billInfoRowError.errorDisco = "Please set your Disco.";
            }
            if(refId == null || !validateReferenceNo(refId)){
                retVal = true;
                billInfoRowError.isErrorReferenceId = true;
                billInfoRowError.errorReferenceId = "Please write correct reference number";
            }
            if(nickName == null || nickName.isEmpty()){
                retVal = true;
                billInfoRowError.isErrorNickName = true;
                billInfoRowError.errorNickName = "Nick name cannot be empty";
            }
            billInfoRowErrors.add(billInfoRowError);
        }
        billInfoRowAdapter.setBillInfoRowErrors(billInfoRowErrors);
        billInfoRowAdapter.notifyDataSetChanged();
        return !retVal;
    }

    /**
     * Marks a text field as invalid using the same reference pattern: the field takes focus and
     * both the layout and the field get an error message; a valid value just turns the layout's
     * error off.
     */
    private void check_editext(TextInputEditText ted, TextInputLayout lay) {
        if (!validateReferenceNo(ted.getText().toString())) {
            ted.requestFocus();
            lay.setError("Invalid Reference ID");
            ted.setError("Invalid Selection", null);
        } else {
            lay.setErrorEnabled(false);
        }

    }

    /**
     * Pattern.matches needs the whole string to match: exactly 14 digits then one letter r or u in
     * either case. 12345678901234U passes; 1234567890123U (13 digits) and 12345678901234UX fail.
     */
    private boolean validateReferenceNo(String value) {
        return Pattern.matches("^[0-9]{14}[ruRU]{1}$", value);
    }


    /**
     * finish() drops this screen from the back stack, so Back from the dashboard does not return
     * here.
     */
    private void startNextActivity() {
        Intent dashboardActivityIntent = new Intent(this, DashboardActivity.class);
        startActivity(dashboardActivityIntent);
        finish();
    }

    /**
     * Appends a blank bill and an empty error entry together, then notifies only the inserted
     * position and scrolls to it.
     */
    private void addRow(){
        Bill bill = new Bill();
        bills.add(bill);
        billInfoRowErrors.add(new BillInfoRowAdapter.BillInfoRowError());
        billInfoRowAdapter.notifyItemInserted(bills.size()-1);
        recyclerView.smoothScrollToPosition(bills.size()-1);
    }

    private void getSetViews() {
        context = this;
        add_info = findViewById(R.id.add_info);
        recyclerView = findViewById(R.id.list);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration itemDecoration =
                new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);
        floatingActionButton =  findViewById(R.id.fab_btn);
    }

    private void setRecyclerView(){
        billInfoRowAdapter = new BillInfoRowAdapter(this, bills, discos, this);
        recyclerView.setAdapter(billInfoRowAdapter);
    }

    @Override
    public void onClick(View view) {
        // Expects the clicked view's tag to be its row's ViewHolder, as set by the adapter that
        // received this activity as listener.
        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();
        switch (view.getId()){
            case R.id.edit_text_reference_id:
                break;
            case R.id.remove_btn:
                int position = viewHolder.getAdapterPosition();
                // getAdapterPosition() is -1 (NO_POSITION) when the holder is no longer bound, so
                // such clicks are ignored.
                if(position >= 0){
                    bills.remove(position);
                    // The error list can be shorter than bills, e.g. empty before the first
                    // validation while the seeded row exists, hence the bounds check.
                    if(position < billInfoRowErrors.size()){
                        billInfoRowErrors.remove(position);
                    }
                    billInfoRowAdapter.notifyItemRemoved(position);
                }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the dialog window from outliving the activity, and it is how the
        // dialog left up after a successful submit gets closed.
        if(progressDialog != null){
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    public static class AddBillInformationActivityViewModel extends ViewModel{

        /**
         * Cached so repeated getDiscos calls, including after a configuration change that keeps
         * this ViewModel, reuse the same repository result instead of starting a new request.
         */
        private LiveData<RepositoryTupleT<LiveData<List<Disco>>, LiveData<List<Disco>>, LiveData<GenericResponse>>> liveRepositoryTupleDataDisco = null;

        public LiveData<RepositoryTupleT<LiveData<List<Disco>>, LiveData<List<Disco>>, LiveData<GenericResponse>>> getDiscos(){
            if(liveRepositoryTupleDataDisco == null){
                liveRepositoryTupleDataDisco = DiscoRepository.getAll();
            }
            return liveRepositoryTupleDataDisco;
        }
    }


}
