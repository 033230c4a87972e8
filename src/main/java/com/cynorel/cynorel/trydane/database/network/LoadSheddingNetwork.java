package com.cynorel.cynorel.trydane.database.network;

import com.cynorel.cynorel.trydane.database.entities.LoadShedding;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * This interface describes the network interface for load sheddings in the application.
 */
public interface LoadSheddingNetwork {

    /**
     * This method gets all the load sheddings for a bill given its identifier.
     *
     * @param billId is the identifier of the bill for getting the load sheddings.
     * @return the load sheddings of a bill given its identifier.
     */
    @GET("load_shedding/bill/{billId}/load_sheddings")
    Call<List<LoadShedding>> getLoadSheddingByBillId(@Path("billId") int billId);
}
