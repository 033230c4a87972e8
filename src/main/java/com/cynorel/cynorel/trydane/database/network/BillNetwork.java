package com.cynorel.cynorel.trydane.database.network;

import com.cynorel.cynorel.trydane.database.entities.Bill;
import com.cynorel.cynorel.trydane.database.entities.GenericResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * This interface describes the Network interface for bills in the application.
 */
public interface BillNetwork {

    // Bill Module

    /**
     * This method adds multiple bills by calling the network API Post interface.
     *
     * @param userId The identifier of the user to whom the bills will be added.
     * @param bills The bills to add for the user.
     * @return GenericResponse with success variable set to true if succeeded, and to false if there was an error.
     */
    @POST("bill/user/{userId}/add_bills")
    Call<GenericResponse> addBill(@Path("userId") int userId, @Body List<Bill> bills);

    /**
     * This method gets all the bills for the user given their identifier.
     *
     * @param userId is the identifier of the user to whom the bill will be retrieved.
     * @return The list of bills found for a user.
     */
    @GET("bill/user/{userId}/bills")
    Call<List<Bill>> getByUserId(@Path("userId") int userId);

    /**
     * This method sends the smartbox settings of a bill.
     *
     * @param billId The identifier of the bill that needs to be updated.
     * @param bill The bill that needs to be updated.
     * @return GenericResponse with success variable set to true if succeeded, and to false if there was an error.
     */
    @POST("bill/{billId}/smartbox_settings")
    Call<GenericResponse> updateBillBudgetAndBillingCycle(
            @Path("billId") int billId,
            @Body Bill bill);
}
