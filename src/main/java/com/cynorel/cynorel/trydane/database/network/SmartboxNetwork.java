package com.cynorel.cynorel.trydane.database.network;

import com.cynorel.cynorel.trydane.database.entities.GenericResponse;
import com.cynorel.cynorel.trydane.database.entities.Smartbox;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * This interface describes the network interface for smartboxes in the application.
 */
public interface SmartboxNetwork {

    // Smartbox Module
    /**
     * This method associates a smartbox with a bill.
     *
     * @param smartbox is the smartbox to associate with the bill.
     * @return GenericResponse with success variable set to true if succeeded, and to false if there was an error.
     */
    @POST("smartbox/associate_bill")
    Call<GenericResponse> associateWithBill(@Body Smartbox smartbox);

    /**
     * This method gets all the smartboxes that are associated with a bill.
     *
     * @param billId is the identifier of the bill to which all associated smartboxes will be retrieved.
     * @return The list of smartboxes found that are associated with the bill.
     */
    @GET("smartbox/bill/{billId}/smartboxes")
    Call<List<Smartbox>> getByBillId(@Path("billId") int billId);
}
