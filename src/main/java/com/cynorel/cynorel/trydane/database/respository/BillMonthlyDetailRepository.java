/*
 * Fetches bill monthly details from the server through Retrofit and exposes them as LiveData
 * bundled in tuples. getCurrentPredictedBillMonthlyDetails is network-only.
 * getByBillIdAfterBillDetailId pairs a DAO query with the same network lookup and, on success,
 * writes the server list back through the inherited insertUpdate. Each fetch creates its own
 * GenericResponse status LiveData, which callers watch alongside the lists. The last two methods
 * only return DAO queries, and every status write uses setValue, so these methods and the
 * callbacks must run on the main thread.
 */
package com.cynorel.cynorel.trydane.database.respository;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cynorel.cynorel.trydane.app.App;
import com.cynorel.cynorel.trydane.database.entities.BillMonthlyDetail;
import com.cynorel.cynorel.trydane.database.entities.GenericResponse;
import com.cynorel.cynorel.trydane.database.entities.RepositoryTuple;
import com.cynorel.cynorel.trydane.database.entities.RepositoryTupleT;
import com.cynorel.cynorel.trydane.database.network.BillMonthlyDetailNetwork;
import com.cynorel.cynorel.trydane.listener.BaseCallback;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class BillMonthlyDetailRepository extends BaseRepository {

    /**
     * Network-only lookup; nothing is written to the local database. The returned LiveData gets its
     * tuple at once; the inner LiveData get their values when the call returns or fails.
     */
    public static LiveData<RepositoryTuple<LiveData<List<BillMonthlyDetail>>, LiveData<GenericResponse>>> getCurrentPredictedBillMonthlyDetails(int smartboxId,
                                                                                                                                                 @NonNull String predictionStartDate) {
        // Outer holder returned to the caller. It receives exactly one tuple and never changes
        // after that; the two inner LiveData carry the result and the status.
        final MutableLiveData<RepositoryTuple<LiveData<List<BillMonthlyDetail>>,
                LiveData<GenericResponse>>> repositoryTuple = new MutableLiveData<>();

        // Starts with no value, unlike the status in getByBillIdAfterBillDetailId. An observer
        // therefore sees nothing until a callback sets a success or failure status.
        final MutableLiveData<GenericResponse> genericResponseLiveData = new MutableLiveData<>();

        final MutableLiveData<List<BillMonthlyDetail>> billMonthlyDetailNetworkLiveData = new MutableLiveData<>();

        Retrofit retrofit = App.getRetrofit();

        // create builds an implementation of the network interface on every call of this method,
        // using the Retrofit instance shared through App.
        BillMonthlyDetailNetwork billMonthlyDetailNetwork = retrofit.create(BillMonthlyDetailNetwork.class);

        // predictionStartDate is forwarded unchanged as a string; this method neither parses nor
        // checks its format.
        final Call<List<BillMonthlyDetail>> billMonthlyDetailCall = billMonthlyDetailNetwork.getCurrentPredictedBillMonthlyDetails(smartboxId, predictionStartDate);

        billMonthlyDetailCall.enqueue(new BaseCallback<List<BillMonthlyDetail>>() {
            @Override
            public void onResponse(Call<List<BillMonthlyDetail>> call, Response<List<BillMonthlyDetail>> response) {
                // Lets BaseCallback handle the response first; the branches below decide only on
                // response itself.
                super.onResponse(call, response);

                if (response.isSuccessful()) {
                    List<BillMonthlyDetail> results = response.body();

                    // The list is published before the status. An observer that reacts to the
                    // success status therefore already finds the list LiveData set.
                    billMonthlyDetailNetworkLiveData.setValue(results);

                    // Success status is (true, null, true). Every callback path in this method
                    // passes true as the third argument, so only the first argument tells success
                    // from error.
                    genericResponseLiveData.setValue(new GenericResponse(true, null, true));
                } else {
                    // A non-2xx response lands here. The list LiveData keeps no value, and only
                    // the status carries the server's error text.
                    ResponseBody responseBody = response.errorBody();

                    try {
                        // The body can only be read once
                        String errorMessage = responseBody.string();

                        Log.e("GetBillMonthlyByBillId", errorMessage);

                        genericResponseLiveData.setValue(new GenericResponse(false,
                                errorMessage, true));
                    } catch (IOException ioe) {
                        // String.valueOf turns a null exception message into the text "null",
                        // because Log needs a non-null message.
                        Log.e("BillMonthlyRepoIOExp",
                                String.valueOf(ioe.getMessage()));

                        genericResponseLiveData.setValue(new GenericResponse(false,
                                ioe.getMessage(), true));

                        ioe.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<BillMonthlyDetail>> call, Throwable t) {
                Log.e("BillMonthlyDetailRepo",
                        String.valueOf(t.getMessage()));

                // Retrofit calls onFailure when the request could not complete, for example a
                // connection error or a body that could not be converted. Here too the list
                // LiveData stays without a value.
                genericResponseLiveData.setValue(new GenericResponse(false, t.getMessage(), true));

                t.printStackTrace();
            }
        });

        // Set before any callback runs, so the caller also reaches an error status.
        repositoryTuple.setValue(new RepositoryTuple<>(billMonthlyDetailNetworkLiveData,
                genericResponseLiveData));

        return repositoryTuple;
    }

    public static LiveData<RepositoryTupleT<LiveData<List<BillMonthlyDetail>>,
            LiveData<List<BillMonthlyDetail>>, LiveData<GenericResponse>>>
    getByBillIdAfterBillDetailId(int billId, int billMonthlyDetailId) {
        // Three-part tuple: the DAO's LiveData, the raw server list and the status, in that order.
        // A caller thus has the local rows before the server answers.
        final MutableLiveData<RepositoryTupleT<LiveData<List<BillMonthlyDetail>>, LiveData<List<BillMonthlyDetail>>,
                LiveData<GenericResponse>>> repositoryTuple = new MutableLiveData<>();

        final MutableLiveData<GenericResponse> genericResponseLiveData = new MutableLiveData<>();

        final MutableLiveData<List<BillMonthlyDetail>> billMonthlyDetailsNetworkLiveData = new MutableLiveData<>();

        // Local query with the same two ids the server call uses. The LiveData is passed to the
        // caller untouched inside the tuple.
        LiveData<List<BillMonthlyDetail>> billMonthlyDetailsDatabaseLiveData = App.getAppDatabase().billMonthlyDetailDao()
                .getByBillIdAfterBillDetailId(billId, billMonthlyDetailId);

        // Initial status (true, null, false) is set synchronously, before the request is queued.
        // The callback statuses differ from it by passing true as the third argument.
        genericResponseLiveData.setValue(new GenericResponse(true, null, false));

        Retrofit retrofit = App.getRetrofit();

        BillMonthlyDetailNetwork billMonthlyDetailNetwork = retrofit.create(BillMonthlyDetailNetwork.class);

        // The third argument is the fixed value 1, sent with every request alongside the same bill
        // and detail ids as the DAO query.
        final Call<List<BillMonthlyDetail>> billMonthlyDetailCall = billMonthlyDetailNetwork.getByBillIdAfterBillDetailId(billId, billMonthlyDetailId,
                1);

        billMonthlyDetailCall.enqueue(new BaseCallback<List<BillMonthlyDetail>>() {
            @Override
            public void onResponse(Call<List<BillMonthlyDetail>> call, Response<List<BillMonthlyDetail>> response) {
                super.onResponse(call, response);

                if (response.isSuccessful()) {
                    List<BillMonthlyDetail> results = response.body();

                    billMonthlyDetailsNetworkLiveData.setValue(results);

                    genericResponseLiveData.setValue(new GenericResponse(true, null, true));

                    // Stores the server list locally through the inherited insertUpdate, which
                    // runs on its own task. Its result LiveData is not observed here, so the
                    // outcome of the write never reaches this status.
                    insertUpdate(results.toArray(new BillMonthlyDetail[0]));
                } else {
                    ResponseBody responseBody = response.errorBody();

                    try {
                        // The body can only be read once
                        String errorMessage = responseBody.string();

                        Log.e("GetBillMonthlyByBillId", errorMessage);

                        genericResponseLiveData.setValue(new GenericResponse(false,
                                errorMessage, true));
                    } catch (IOException ioe) {
                        Log.e("BillMonthlyRepoIOExp",
                                String.valueOf(ioe.getMessage()));

                        genericResponseLiveData.setValue(new GenericResponse(false,
                                ioe.getMessage(), true));

                        ioe.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<BillMonthlyDetail>> call, Throwable t) {
                Log.e("BillMonthlyDetailRepo",
                        String.valueOf(t.getMessage()));

                genericResponseLiveData.setValue(new GenericResponse(false, t.getMessage(), true));

                t.printStackTrace();
            }
        });

        // The tuple holds the same inner LiveData objects the callbacks write to, so later
        // callback updates reach the caller through it.
        repositoryTuple.setValue(new RepositoryTupleT<>(billMonthlyDetailsDatabaseLiveData,
                billMonthlyDetailsNetworkLiveData,
                genericResponseLiveData));

        return repositoryTuple;
    }

    public static LiveData<List<BillMonthlyDetail>> getBillMonthlyDetailsWithoutDetails(int billId) {
        // Plain DAO read, with no network call and no status LiveData.
        return App.getAppDatabase().billMonthlyDetailDao().getBillMonthlyDetailsWithoutDetails(billId);
    }

    /**
     * Local read only; date is passed to the DAO unchanged.
     */
    public static LiveData<List<BillMonthlyDetail>> getHistoryByBillIdAndBillMonthlyDetail(int billId, Date date) {
        return App.getAppDatabase().billMonthlyDetailDao().getHistoryByBillIdAndBillMonthlyDetailId(billId, date);
    }
}
