package com.cynorel.cynorel.trydane.database.network;

import com.cynorel.cynorel.trydane.database.entities.SmartboxReading;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * This interface describes the network interface for smartbox readings in the application.
 */
public interface SmartboxReadingNetwork {

    // Smartbox Reading Module

    /**
     * This method gets the last readings of a smartbox given its identifier.
     *
     * @param smartboxId is the identifier of the smartbox for getting the last smartbox readings.
     * @param num is the number of readings to get.
     * @return the last smartbox readings given its identifier.
     */
    @POST("smartbox_reading/smartbox/{smartboxId}/get_last/{num}")
    Call<List<SmartboxReading>> getBySmartboxId(@Path("smartboxId") int smartboxId, @Path("num") int num);
}
