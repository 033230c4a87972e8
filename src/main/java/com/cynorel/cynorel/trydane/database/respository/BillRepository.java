/*
 * Server-backed access to bills. getByUserId pairs the DAO's bills for a user with a fresh network
 * list and a status LiveData, and caches server results through insertUpdate. addByUserId and
 * updateBillBudgetAndBillingCycle send bills to the server and return only a
 * LiveData<GenericResponse>; neither touches the local database. On success both publish the
 * server's own GenericResponse, and on error they build one carrying the error text.
 */
package com.cynorel.cynorel.trydane.database.respository;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cynorel.cynorel.trydane.app.App;
import com.cynorel.cynorel.trydane.database.entities.Bill;
import com.cynorel.cynorel.trydane.database.entities.GenericResponse;
import com.cynorel.cynorel.trydane.database.entities.RepositoryTupleT;
import com.cynorel.cynorel.trydane.database.network.BillNetwork;
import com.cynorel.cynorel.trydane.listener.BaseCallback;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class BillRepository extends BaseRepository {

    public static LiveData<RepositoryTupleT<LiveData<List<Bill>>, LiveData<List<Bill>>, LiveData<GenericResponse>>>
    getByUserId(int userId) {
        // The outer LiveData receives a single tuple: DAO list, network list and status, in that
        // order.
        final MutableLiveData<RepositoryTupleT<LiveData<List<Bill>>, LiveData<List<Bill>>, LiveData<GenericResponse>>> repositoryTuple = new MutableLiveData<>();

        final MutableLiveData<GenericResponse> genericResponseLiveData = new MutableLiveData<>();

        final MutableLiveData<List<Bill>> billsNetworkLiveData = new MutableLiveData<>();

        // Local bills for the same userId, handed to the caller unchanged inside the tuple.
        LiveData<List<Bill>> billsDatabaseLiveData = App.getAppDatabase().billDao().getByUserId(userId);

        // Pre-call status with a false third argument. Every callback path replaces it with a
        // status whose third argument is true.
        genericResponseLiveData.setValue(new GenericResponse(true, null, false));

        Retrofit retrofit = App.getRetrofit();

        BillNetwork billNetwork = retrofit.create(BillNetwork.class);

        final Call<List<Bill>> billsCall = billNetwork.getByUserId(userId);

        billsCall.enqueue(new BaseCallback<List<Bill>>() {
            @Override
            public void onResponse(Call<List<Bill>> call, Response<List<Bill>> response) {
                super.onResponse(call, response);

                if (response.isSuccessful()) {
                    List<Bill> results = response.body();

                    // The list is set before the success status, so a status observer already
                    // finds it.
                    billsNetworkLiveData.setValue(results);

                    genericResponseLiveData.setValue(new GenericResponse(true, null, true));

                    // Caches the server list through the inherited insertUpdate only after both
                    // LiveData are set. The write's own result LiveData is not observed, so a
                    // failed cache write never shows in this status.
                    insertUpdate(results.toArray(new Bill[0]));
                } else {
                    ResponseBody responseBody = response.errorBody();

                    try {
                        // The body can only be read once
                        String errorMessage = responseBody.string();

                        Log.e("GetBillByUser", errorMessage);

                        genericResponseLiveData.setValue(new GenericResponse(false,
                                errorMessage, true));
                    } catch (IOException ioe) {
                        Log.e("BillRepositoryIOExp",
                                String.valueOf(ioe.getMessage()));

                        genericResponseLiveData.setValue(new GenericResponse(false,
                                ioe.getMessage(), true));

                        ioe.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<List<Bill>> call, Throwable t) {
                Log.e("BillRepository",
                        String.valueOf(t.getMessage()));

                genericResponseLiveData.setValue(new GenericResponse(false, t.getMessage(), true));

                t.printStackTrace();
            }
        });

        // The tuple is built from the objects the callbacks update, so the caller observes later
        // changes through it.
        repositoryTuple.setValue(new RepositoryTupleT<>(billsDatabaseLiveData,
                billsNetworkLiveData,
                genericResponseLiveData));

        return repositoryTuple;
    }

    public static LiveData<GenericResponse>
    addByUserId(List<Bill> bills, int userId) {
        // The only LiveData returned. It has no value until a callback runs, and then holds either
        // the server's GenericResponse or an error response built here.
        final MutableLiveData<GenericResponse> genericResponseLiveData = new MutableLiveData<>();

        Retrofit retrofit = App.getRetrofit();

        BillNetwork billNetwork = retrofit.create(BillNetwork.class);

        // Sends the whole list in one request together with userId, and expects a GenericResponse
        // body back.
        final Call<GenericResponse> billsCall = billNetwork.addBill(userId, bills);

        billsCall.enqueue(new BaseCallback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                super.onResponse(call, response);

                if (response.isSuccessful()) {
                    GenericResponse results = response.body();

                    // The server's GenericResponse is passed on unchanged, so its success flag
                    // comes from the server's body, not from the HTTP status alone.
                    genericResponseLiveData.setValue(results);

                } else {
                    ResponseBody responseBody = response.errorBody();

                    try {
                        // The body can only be read once
                        String errorMessage = responseBody.string();

                        Log.e("GetBillByUser", errorMessage);

                        // Error statuses in this method use the two-argument GenericResponse
                        // constructor, without the third argument the fetch methods pass.
                        genericResponseLiveData.setValue(new GenericResponse(false,
                                errorMessage));
                    } catch (IOException ioe) {
                        Log.e("BillRepositoryIOExp",
                                String.valueOf(ioe.getMessage()));

                        genericResponseLiveData.setValue(new GenericResponse(false,
                                ioe.getMessage()));

                        ioe.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                Log.e("BillRepository",
                        String.valueOf(t.getMessage()));

                genericResponseLiveData.setValue(new GenericResponse(false, t.getMessage()));

                t.printStackTrace();
            }
        });

        return genericResponseLiveData;
    }

    public static LiveData<GenericResponse>
    updateBillBudgetAndBillingCycle(Bill bill) {
        // Same flow as addByUserId, except that the bill's own id selects the target and the whole
        // Bill is sent as the body.
        final MutableLiveData<GenericResponse> genericResponseLiveData = new MutableLiveData<>();

        Retrofit retrofit = App.getRetrofit();

        BillNetwork billNetwork = retrofit.create(BillNetwork.class);

        // bill.id is read before any request is made, so bill must be non-null.
        final Call<GenericResponse> billsCall = billNetwork.updateBillBudgetAndBillingCycle(bill.id, bill);

        billsCall.enqueue(new BaseCallback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                super.onResponse(call, response);

                if (response.isSuccessful()) {
                    GenericResponse results = response.body();
                    // Sets isFromNetwork on the server's object in place before publishing it.
                    // Observers then see the same flag the error paths here set through the
                    // constructor's third argument.
                    results.isFromNetwork = true;
                    genericResponseLiveData.setValue(results);

                } else {
                    ResponseBody responseBody = response.errorBody();

                    try {
                        // The body can only be read once
                        String errorMessage = responseBody.string();

                        Log.e("BillBudgetBillingCycle", errorMessage);

                        genericResponseLiveData.setValue(new GenericResponse(false,
                                errorMessage, true));
                    } catch (IOException ioe) {
                        Log.e("BillBudgetBillingCycle",
                                String.valueOf(ioe.getMessage()));

                        genericResponseLiveData.setValue(new GenericResponse(false,
                                ioe.getMessage(), true));

                        ioe.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                Log.e("BillRepository",
                        String.valueOf(t.getMessage()));

                // Transport failures use the two-argument constructor, unlike the non-2xx paths
                // above, which pass true as a third argument.
                genericResponseLiveData.setValue(new GenericResponse(false, t.getMessage()));

                t.printStackTrace();
            }
        });

        return genericResponseLiveData;
    }
}
