package com.cynorel.cynorel.trydane.database.network;

import com.cynorel.cynorel.trydane.database.entities.LoginRegisterResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * This interface describes the network interface for users in the application.
 */
public interface UserNetwork {

    // User Module
    /**
     *  This method logs a user in.
     *
     * @param phoneNumber is the phone number for which the user wants to login.
     * @return LoginRegisterResponse with success variable set to true with user and user_token variables set or to
     * false with error variable set.
     */
    @FormUrlEncoded
    @POST("user/login")
    Call<LoginRegisterResponse> login(@Field("phone_number") String phoneNumber);

    /**
     * This method registers a user.
     *
     * @param phoneNumber is the phone number for which the user wants to register.
     * @return LoginRegisterResponse with success variable set to true with user and user_token variables set or to
     * false with error variable set.
     */
    @FormUrlEncoded
    @POST("user/register")
    Call<LoginRegisterResponse> register(@Field("phone_number") String phoneNumber);
}
