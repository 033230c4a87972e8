/*
 * Fetches readings for one smartbox from the server and returns a two-part tuple of the reading
 * list and a status LiveData. No DAO is read or written. Unlike the cached repositories, the
 * status LiveData starts empty and only a callback sets it. A caller therefore sees neither data
 * nor status until the request ends. The outer LiveData receives its tuple synchronously, so
 * callers can subscribe to the inner LiveData at once.
 */
package com.cynorel.cynorel.trydane.database.respository;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cynorel.cynorel.trydane.app.App;
import com.cynorel.cynorel.trydane.database.entities.GenericResponse;
import com.cynorel.cynorel.trydane.database.entities.RepositoryTuple;
import com.cynorel.cynorel.trydane.database.entities.SmartboxReading;
import com.cynorel.cynorel.trydane.database.network.SmartboxReadingNetwork;
import com.cynorel.cynorel.trydane.listener.BaseCallback;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SmartboxReadingRepository extends BaseRepository {

    /**
     * Network-only lookup; readings are never cached locally. The returned LiveData gets its tuple
     * at once; the inner LiveData get their values when the call returns or fails.
     */
    public static LiveData<RepositoryTuple<LiveData<List<SmartboxReading>>,
            LiveData<GenericResponse>>>
    getBySmartboxId(int smartboxId) {

        final MutableLiveData<RepositoryTuple<LiveData<List<SmartboxReading>>,
                LiveData<GenericResponse>>> repositoryTuple = new MutableLiveData<>();

        // Has no initial value; only the callbacks below set it.
        final MutableLiveData<GenericResponse> genericResponseLiveData = new MutableLiveData<>();

        // Set only on a successful response. The error and failure paths leave it without a value.
        final MutableLiveData<List<SmartboxReading>> smartboxReadingsNetworkLiveData = new MutableLiveData<>();

        // Retrieve response from the server
        Retrofit retrofit = App.getRetrofit();

        // create builds an implementation of the network interface on every call, using the
        // Retrofit instance shared through App.
        SmartboxReadingNetwork smartboxReadingNetwork = retrofit.create(SmartboxReadingNetwork.class);

        // The fixed value 60 is sent as the second argument with every request; callers cannot
        // change it.
        final Call<List<SmartboxReading>> smartboxReadsCall = smartboxReadingNetwork.getBySmartboxId(smartboxId, 60);

        smartboxReadsCall.enqueue(new BaseCallback<List<SmartboxReading>>() {
            @Override
            public void onResponse(Call<List<SmartboxReading>> call, Response<List<SmartboxReading>> response) {
                super.onResponse(call, response);

                if (response.isSuccessful()) {
                    List<SmartboxReading> results = response.body();

                    // The list is published before the status, so a status observer already finds
                    // it set.
                    smartboxReadingsNetworkLiveData.setValue(results);

                    // Every status set in this method passes true as the third argument, because
                    // only the callbacks set statuses.
                    genericResponseLiveData.setValue(new GenericResponse(true, null, true));

                } else {
                    // A non-2xx response lands here. The list LiveData stays empty and only the
                    // status carries the server's error text.
                    ResponseBody responseBody = response.errorBody();

                    try {
                        // The body can only be read once
                        String errorMessage = responseBody.string();

                        Log.e("GetSmartboxReadBySBId", errorMessage);

                        genericResponseLiveData.setValue(new GenericResponse(false,
                                errorMessage, true));
                    } catch (IOException ioe) {
                        // String.valueOf turns a null exception message into "null", since Log
                        // needs a non-null message.
                        Log.e("SmartboxReadRepoIOExp",
                                String.valueOf(ioe.getMessage()));

                        genericResponseLiveData.setValue(new GenericResponse(false,
                                ioe.getMessage(), true));

                        ioe.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<SmartboxReading>> call, Throwable t) {
                Log.e("SmartboxReadRepository",
                        String.valueOf(t.getMessage()));

                // Transport or conversion failures end here, with only the status updated.
                genericResponseLiveData.setValue(new GenericResponse(false, t.getMessage(), true));

                t.printStackTrace();
            }
        });

        // Set before any callback runs, so the caller also reaches an error status.
        repositoryTuple.setValue(new RepositoryTuple<>(smartboxReadingsNetworkLiveData, genericResponseLiveData));

        return repositoryTuple;
    }
}
