/*
 * Logs a user in or registers one by phone number through Retrofit, returning a LiveData that
 * receives one LoginRegisterResponse per call. When the server answers 2xx and the body's success
 * flag is set, the user is written locally, the user id and token are saved, and the token is
 * added to request headers. Every other outcome, whether success false, a non-2xx reply, an
 * unreadable error body or a transport failure, is published as a failed response, carrying a
 * message where one is available.
 */
package com.cynorel.cynorel.trydane.database.respository;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cynorel.cynorel.trydane.app.App;
import com.cynorel.cynorel.trydane.database.entities.LoginRegisterResponse;
import com.cynorel.cynorel.trydane.database.entities.User;
import com.cynorel.cynorel.trydane.database.network.UserNetwork;
import com.cynorel.cynorel.trydane.utils.Utility;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserRepository extends BaseRepository {

    /**
     * Uses a plain Retrofit Callback, so unlike SmartboxRepository no base-callback handling runs
     * first; the returned LiveData gets its value only when the call completes.
     */
    public static LiveData<LoginRegisterResponse> login(String phoneNumber) {
        final MutableLiveData<LoginRegisterResponse> mutableLiveDataLoginRegisterResponse = new MutableLiveData<>();

        App.getRetrofit().create(UserNetwork.class).
                login(phoneNumber).enqueue(new Callback<LoginRegisterResponse>() {
            @Override
            public void onResponse(Call<LoginRegisterResponse> call, Response<LoginRegisterResponse> response) {

                if (response.isSuccessful()) {

                    LoginRegisterResponse loginRegisterResponse = response.body();

                    // A 2xx reply can still carry success false, so the flag is read from the
                    // parsed body.
                    if (loginRegisterResponse.success) {
                        // In login, the user, id, token and header are all stored before observers
                        // are notified, so an observer reacting to success finds the token already
                        // saved and in the headers.
                        insertUpdate(new User[]{loginRegisterResponse.user});
                        Utility.saveUserId(loginRegisterResponse.user.id);
                        Utility.saveToken(loginRegisterResponse.token);
                        Utility.addTokenToHeader(loginRegisterResponse.token);
                        mutableLiveDataLoginRegisterResponse.setValue(loginRegisterResponse);
                    } else {
                        // A fresh object replaces the server's body, so no other field the server
                        // sent along with success false reaches observers.
                        LoginRegisterResponse loginRegisterFailResponse = new LoginRegisterResponse();
                        loginRegisterFailResponse.success = false;
                        loginRegisterFailResponse.token = null;
                        loginRegisterFailResponse.user = null;
                        mutableLiveDataLoginRegisterResponse.setValue(loginRegisterFailResponse);
                    }

                } else {
                    // For a non-2xx reply the server's message is read from the error body, not
                    // from body().
                    ResponseBody responseError = response.errorBody();

                    try {
                        // The error body can only be read once
                        String error = responseError.string();
                        Log.e("UserLogin", error);
                        mutableLiveDataLoginRegisterResponse.setValue(new LoginRegisterResponse(false, null, null,
                                error));

                    } catch (IOException e) {
                        // Reading the error body can throw IOException; the exception's message
                        // then takes the place of the server's text.
                        Log.e("UserLoginIOExp", String.valueOf(e.getMessage()));
                        mutableLiveDataLoginRegisterResponse.setValue(new LoginRegisterResponse(false, null, null,
                                e.getMessage()));
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<LoginRegisterResponse> call, Throwable t) {
                // Transport failures, which have no HTTP reply, report the throwable's message as
                // a failed response.
                Log.e("UserLogin", String.valueOf(t.getMessage()));
                mutableLiveDataLoginRegisterResponse.setValue(new LoginRegisterResponse(false, null, null,
                        t.getMessage()));
                t.printStackTrace();
            }
        });

        return mutableLiveDataLoginRegisterResponse;
    }

    /**
     * Follows the same paths as login, except for the order of steps on success.
     */
    public static LiveData<LoginRegisterResponse> register(String phoneNumber) {

        final MutableLiveData<LoginRegisterResponse> mutableLiveDataLoginRegisterResponse = new MutableLiveData<>();

        App.getRetrofit().create(UserNetwork.class).
                register(phoneNumber).enqueue(new Callback<LoginRegisterResponse>() {
            @Override
            public void onResponse(Call<LoginRegisterResponse> call, Response<LoginRegisterResponse> response) {

                if (response.isSuccessful()) {
                    LoginRegisterResponse loginRegisterResponse = response.body();
                    if (loginRegisterResponse.success) {
                        // Here observers are notified before the user, token and id are saved, and
                        // setValue runs active observers synchronously, so an observer of this
                        // LiveData runs before the token is stored or added to headers.
                        mutableLiveDataLoginRegisterResponse.setValue(loginRegisterResponse);
                        insertUpdate(new User[]{loginRegisterResponse.user});
                        Utility.saveToken(loginRegisterResponse.token);
                        Utility.saveUserId(loginRegisterResponse.user.id);
                        Utility.addTokenToHeader(loginRegisterResponse.token);
                    } else {
                        LoginRegisterResponse loginRegisterFailResponse = new LoginRegisterResponse();
                        loginRegisterFailResponse.success = false;
                        loginRegisterFailResponse.token = null;
                        loginRegisterFailResponse.user = null;
                        mutableLiveDataLoginRegisterResponse.setValue(loginRegisterFailResponse);
                    }

                } else {
                    // Non-2xx replies are handled the same way as in login, with their own log
                    // tags.
                    ResponseBody responseError = response.errorBody();

                    try {
                        // The error body can only be read once
                        String error = responseError.string();
                        Log.e("UserRegister", error);
                        mutableLiveDataLoginRegisterResponse.setValue(new LoginRegisterResponse(false, null, null,
                                error));

                    } catch (IOException e) {
                        Log.e("UserRegisterIOExp", String.valueOf(e.getMessage()));
                        mutableLiveDataLoginRegisterResponse.setValue(new LoginRegisterResponse(false, null, null,
                                e.getMessage()));
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginRegisterResponse> call, Throwable t) {
                // As in login, a transport failure becomes a failed response with the throwable's
                // message.
                Log.e("UserRegisterRepository", String.valueOf(t.getMessage()));
                mutableLiveDataLoginRegisterResponse.setValue(new LoginRegisterResponse(false, null, null,
                        t.getMessage()));
                t.printStackTrace();
            }
        });

        return mutableLiveDataLoginRegisterResponse;
    }
}
