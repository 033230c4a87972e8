/*
 * Loads the full disco list. The returned tuple holds the DAO's LiveData for all rows, a LiveData
 * for the server's list and a status LiveData. One Retrofit call fetches every disco. On success
 * the list is published, the status turns to success and the list is stored locally through the
 * inherited insertUpdate. Errors change only the status, so the database LiveData keeps its own
 * source.
 */
package com.cynorel.cynorel.trydane.database.respository;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cynorel.cynorel.trydane.app.App;
import com.cynorel.cynorel.trydane.database.entities.Disco;
import com.cynorel.cynorel.trydane.database.entities.GenericResponse;
import com.cynorel.cynorel.trydane.database.entities.RepositoryTupleT;
import com.cynorel.cynorel.trydane.database.network.DiscoNetwork;
import com.cynorel.cynorel.trydane.listener.BaseCallback;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DiscoRepository extends BaseRepository {

    public static LiveData<RepositoryTupleT<LiveData<List<Disco>>, LiveData<List<Disco>>, LiveData<GenericResponse>>> getAll() {
        final MutableLiveData<RepositoryTupleT<LiveData<List<Disco>>,
                LiveData<List<Disco>>, LiveData<GenericResponse>>> repositoryTuple = new MutableLiveData<>();

        // Server-list holder. It gets a value only when a response is successful.
        final MutableLiveData<List<Disco>> discosNetworkLiveData = new MutableLiveData<>();

        final MutableLiveData<GenericResponse> genericResponseLiveData = new MutableLiveData<>();

        LiveData<List<Disco>> discosDatabaseLiveData = App.getAppDatabase().discoDao().getAll();

        // Initial status before the request: first argument true, third false. Observers therefore
        // see no error while the call is pending.
        genericResponseLiveData.setValue(new GenericResponse(true, null, false));

        // Retrieve response from the server
        Retrofit retrofit = App.getRetrofit();

        DiscoNetwork discoNetwork = retrofit.create(DiscoNetwork.class);

        final Call<List<Disco>> discoCall = discoNetwork.getAll();

        discoCall.enqueue(new BaseCallback<List<Disco>>() {
            @Override
            public void onResponse(Call<List<Disco>> call, Response<List<Disco>> response) {
                super.onResponse(call, response);

                //cache whenever a network response is successful
                if (response.isSuccessful()) {
                    List<Disco> results = response.body();

                    // The list is published first, then the status, so a status observer already
                    // finds the list set.
                    discosNetworkLiveData.setValue(results);

                    genericResponseLiveData.setValue(new GenericResponse(true, null, true));

                    // Uses insertUpdate, not the sync variant that LoadSheddingRepository uses.
                    // The write's result LiveData is not observed.
                    insertUpdate(results.toArray(new Disco[0]));
                } else {
                    ResponseBody responseBody = response.errorBody();

                    try {
                        // The body can only be read once
                        String errorMessage = responseBody.string();

                        Log.e("GetDiscos", errorMessage);

                        genericResponseLiveData.setValue(new GenericResponse(false,
                                errorMessage, true));
                    } catch (IOException ioe) {
                        Log.e("DiscoRepositoryIOExp",
                                String.valueOf(ioe.getMessage()));

                        genericResponseLiveData.setValue(new GenericResponse(false,
                                ioe.getMessage(), true));

                        ioe.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Disco>> call, Throwable t) {
                // String.valueOf keeps Log from receiving a null message when the throwable has
                // none.
                Log.e("DiscoRepository",
                        String.valueOf(t.getMessage()));

                genericResponseLiveData.setValue(new GenericResponse(false, t.getMessage(), true));

                t.printStackTrace();
            }
        });

        // Tuple order is database, network, status, matching the RepositoryTupleT type arguments
        // in the signature.
        repositoryTuple.setValue(new RepositoryTupleT<>(discosDatabaseLiveData,
                discosNetworkLiveData,
                genericResponseLiveData));

        return repositoryTuple;
    }
}
