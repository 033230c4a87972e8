/*
 * Fetches load-shedding entries for one bill. The returned tuple holds the DAO's entries for that
 * bill, the server's list and a status LiveData. The flow matches the other fetch repositories,
 * except that on success the server list is stored with the inherited sync. sync runs the
 * insert/update/delete task type instead of insert-or-update. Errors update only the status, and
 * no local write happens on those paths.
 */
package com.cynorel.cynorel.trydane.database.respository;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cynorel.cynorel.trydane.app.App;
import com.cynorel.cynorel.trydane.database.entities.GenericResponse;
import com.cynorel.cynorel.trydane.database.entities.LoadShedding;
import com.cynorel.cynorel.trydane.database.entities.RepositoryTupleT;
import com.cynorel.cynorel.trydane.database.network.LoadSheddingNetwork;
import com.cynorel.cynorel.trydane.listener.BaseCallback;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LoadSheddingRepository extends BaseRepository {

    public static LiveData<RepositoryTupleT<LiveData<List<LoadShedding>>, LiveData<List<LoadShedding>>, LiveData<GenericResponse>>>
    getLoadSheddingByBillId(int billId) {
        final MutableLiveData<RepositoryTupleT<LiveData<List<LoadShedding>>, LiveData<List<LoadShedding>>, LiveData<GenericResponse>>> repositoryTuple = new MutableLiveData<>();

        final MutableLiveData<GenericResponse> genericResponseLiveData = new MutableLiveData<>();

        final MutableLiveData<List<LoadShedding>> loadSheddingsNetworkLiveData = new MutableLiveData<>();

        // DAO query by billId, placed unchanged in the tuple's first slot.
        LiveData<List<LoadShedding>> loadSheddingsDatabaseLiveData = App.getAppDatabase().loadSheddingDao().getByBillId(billId);

        // Non-error status set before the request. Every callback path replaces it with one whose
        // third argument is true.
        genericResponseLiveData.setValue(new GenericResponse(true, null, false));

        Retrofit retrofit = App.getRetrofit();

        LoadSheddingNetwork loadSheddingNetwork = retrofit.create(LoadSheddingNetwork.class);

        // The same billId is sent to the server, so both lists describe the same bill.
        final Call<List<LoadShedding>> loadSheddingsCall = loadSheddingNetwork.getLoadSheddingByBillId(billId);

        loadSheddingsCall.enqueue(new BaseCallback<List<LoadShedding>>() {
            @Override
            public void onResponse(Call<List<LoadShedding>> call, Response<List<LoadShedding>> response) {
                super.onResponse(call, response);

                if (response.isSuccessful()) {
                    List<LoadShedding> results = response.body();

                    // The list is set before the status, so a success observer already finds the
                    // data.
                    loadSheddingsNetworkLiveData.setValue(results);

                    genericResponseLiveData.setValue(new GenericResponse(true, null, true));

                    // sync passes TYPE_INSERT_UPDATE_DELETE to the task, which decides what gets
                    // removed. Its result LiveData is not observed, so the write's outcome never
                    // reaches the status. An empty server list passes an empty array.
                    sync(results.toArray(new LoadShedding[0]));
                } else {
                    ResponseBody responseBody = response.errorBody();

                    try {
                        // The body can only be read once
                        String errorMessage = responseBody.string();

                        Log.e("GetLoadSheddings", errorMessage);

                        genericResponseLiveData.setValue(new GenericResponse(false,
                                errorMessage, true));
                    } catch (IOException ioe) {
                        // String.valueOf turns a null exception message into "null" for Log.
                        Log.e("LoadShedRepoIOExp",
                                String.valueOf(ioe.getMessage()));

                        genericResponseLiveData.setValue(new GenericResponse(false,
                                ioe.getMessage(), true));

                        ioe.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<List<LoadShedding>> call, Throwable t) {
                Log.e("LoadSheddingRepository",
                        String.valueOf(t.getMessage()));

                genericResponseLiveData.setValue(new GenericResponse(false, t.getMessage(), true));

                t.printStackTrace();
            }
        });

        // The tuple wraps the very objects the callbacks update, so later values reach the caller
        // through it.
        repositoryTuple.setValue(new RepositoryTupleT<>(loadSheddingsDatabaseLiveData,
                loadSheddingsNetworkLiveData,
                genericResponseLiveData));

        return repositoryTuple;
    }
}
