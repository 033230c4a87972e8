/*
 * Loads the smartboxes of a bill and links a smartbox to a bill, using Retrofit calls that run
 * asynchronously. getByBillId returns local database data and network data side by side, plus a
 * status LiveData that each callback path replaces; a successful fetch is also written locally
 * through the inherited insertUpdate. associateWithBill only passes on the server's reply. Both
 * methods return their LiveData before any network answer arrives, so callers must observe them
 * rather than read a value once.
 */
package com.cynorel.cynorel.trydane.database.respository;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cynorel.cynorel.trydane.app.App;
import com.cynorel.cynorel.trydane.database.entities.GenericResponse;
import com.cynorel.cynorel.trydane.database.entities.RepositoryTupleT;
import com.cynorel.cynorel.trydane.database.entities.Smartbox;
import com.cynorel.cynorel.trydane.database.network.SmartboxNetwork;
import com.cynorel.cynorel.trydane.listener.BaseCallback;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class SmartboxRepository extends BaseRepository {

    /**
     * Returns a LiveData that already holds one tuple of three LiveData: the DAO query for billId,
     * the list from the network call, and the call status. The outer value is set once, here;
     * later changes arrive only through the inner LiveData, so callers must observe the inner
     * parts.
     */
    public static LiveData<RepositoryTupleT<LiveData<List<Smartbox>>, LiveData<List<Smartbox>>, LiveData<GenericResponse>>> getByBillId(final int billId) {

        final MutableLiveData<RepositoryTupleT<LiveData<List<Smartbox>>, LiveData<List<Smartbox>>, LiveData<GenericResponse>>>
                repositoryTupleTMutableLiveData = new MutableLiveData<>();
        final MutableLiveData<List<Smartbox>> smartboxesNetworkLiveData = new MutableLiveData<>();
        final MutableLiveData<GenericResponse> genericResponseLiveData = new MutableLiveData<>();

        // Local rows come from the DAO query, independent of whether the network call succeeds.
        LiveData<List<Smartbox>> smartboxesLocalLiveData = App.getAppDatabase().smartboxDao()
                .getByBillId(billId);

        // The status starts with a third argument of false before the call is enqueued, and every
        // callback path below replaces it with one whose third argument is true, so that argument
        // tells observers whether the call has answered yet.
        genericResponseLiveData.setValue(new GenericResponse(true, null, false));

        App.getRetrofit()
                .create(SmartboxNetwork.class)
                .getByBillId(billId)
                .enqueue(new BaseCallback<List<Smartbox>>() {
                    @Override
                    public void onResponse(Call<List<Smartbox>> call, Response<List<Smartbox>> response) {
                        // The base callback's own handling runs before this method branches on the
                        // result.
                        super.onResponse(call, response);

                        // A 2xx reply publishes the network list and a (true, null, true) status
                        // first, and only then stores the list locally; the list is turned into an
                        // array because insertUpdate is called with one.
                        if (response.isSuccessful()) {
                            List<Smartbox> smartboxes = response.body();
                            smartboxesNetworkLiveData.setValue(smartboxes);
                            genericResponseLiveData.setValue(new GenericResponse(true, null, true));
                            insertUpdate(smartboxes.toArray(new Smartbox[0]));
                        } else {
                            // For a non-2xx reply the server's text is in the error body, not in
                            // body().
                            ResponseBody responseError = response.errorBody();

                            try {
                                // The error body can only be read once
                                String error = responseError.string();
                                Log.e("GetSmartboxByBillId", error);
                                genericResponseLiveData.setValue(new GenericResponse(false, error,
                                        true));

                            } catch (IOException e) {
                                // String.valueOf turns a null exception message into the text
                                // "null" for the log, while the status keeps the raw message,
                                // which may be null.
                                Log.e("SmartboxRepositoryIOExp", String.valueOf(e.getMessage()));
                                genericResponseLiveData
                                        .setValue(new GenericResponse(false, e.getMessage(), true));
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<List<Smartbox>> call, Throwable t) {
                        // onFailure covers calls that got no usable HTTP reply, such as a
                        // connection error, and reports the throwable's message as a finished,
                        // failed status.
                        Log.e("SmartboxRepository", String.valueOf(t.getMessage()));
                        genericResponseLiveData.setValue(new GenericResponse(false, t.getMessage(), true));
                        t.printStackTrace();
                    }

                });

        // Set on the calling thread, so setValue here needs the main thread; the tuple is in place
        // before any callback runs, because Retrofit on Android delivers callbacks on the main
        // thread, which cannot run them until this method returns.
        repositoryTupleTMutableLiveData.setValue(new RepositoryTupleT<>
                (smartboxesLocalLiveData, smartboxesNetworkLiveData, genericResponseLiveData));

        return repositoryTupleTMutableLiveData;
    }

    /**
     * Sends the smartbox to the server and returns a LiveData that receives one GenericResponse:
     * the server's own body on success, or a (false, message) pair built here from the error body,
     * a failed read or a transport failure.
     */
    public static LiveData<GenericResponse> associateWithBill(Smartbox smartbox) {

        final MutableLiveData<GenericResponse> mutableLiveDataGenericResponse = new MutableLiveData<>();

        App.getRetrofit().create(SmartboxNetwork.class).associateWithBill(smartbox).
                enqueue(new BaseCallback<GenericResponse>() {
                    @Override
                    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                        super.onResponse(call, response);

                        if (response.isSuccessful()) {
                            GenericResponse genericResponse = response.body();
                            // The body is passed on unchanged, so its success flag and message are
                            // whatever the server sent.
                            mutableLiveDataGenericResponse.setValue(genericResponse);
                        } else {
                            ResponseBody responseError = response.errorBody();

                            try {
                                // The error body can only be read once
                                String error = responseError.string();
                                Log.e("AssociateWithBill", error);
                                // Here the two-argument constructor is used, unlike the
                                // three-argument status in getByBillId.
                                mutableLiveDataGenericResponse.setValue(new GenericResponse(false, error));
                            } catch (IOException e) {
                                Log.e("SmartboxRepositoryIOExp", String.valueOf(e.getMessage()));
                                mutableLiveDataGenericResponse.setValue(new GenericResponse(false, e.getMessage()));
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GenericResponse> call, Throwable t) {
                        Log.e("SmartboxRepository", String.valueOf(t.getMessage()));
                        mutableLiveDataGenericResponse.setValue(new GenericResponse(false, t.getMessage()));
                        t.printStackTrace();
                    }
                });

        return mutableLiveDataGenericResponse;
    }
}
