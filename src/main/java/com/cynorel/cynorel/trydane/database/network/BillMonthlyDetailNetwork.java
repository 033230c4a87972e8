package com.cynorel.cynorel.trydane.database.network;

import com.cynorel.cynorel.trydane.database.entities.BillMonthlyDetail;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * This interface describes the network interface for monthly details in the application.
 */
public interface BillMonthlyDetailNetwork {

    // Bill Monthly Details Module

    /**
     * This method gets the monthly details of a bill after a given monthly detail.
     *
     * @param billId is the identifier of the bill for getting the monthly details.
     * @param afterBillDetailId is the monthly detail identifier after which the details are fetched.
     * @param latest is sent as the "latest" query parameter.
     * @return the bill monthly details of a bill given its identifier.
     */
    @GET("bill_monthly_detail/bill/{billId}/monthly_details/after/{afterBillDetailId}")
    Call<List<BillMonthlyDetail>> getByBillIdAfterBillDetailId(
            @Path("billId") int billId,
            @Path("afterBillDetailId") int afterBillDetailId,
            @Query("latest") int latest);

    /**
     * This method gets the monthly details of a bill for a given date.
     *
     * @param billId is the identifier of the bill for getting the monthly details.
     * @param date is the date for which the monthly details are fetched.
     * @return the bill monthly details of a bill given its identifier.
     */
    @GET("bill/{billId}/monthly_details")
    Call<BillMonthlyDetail> getByBillIdAndDate(
            @Path("billId") int billId,
            @Query("date") String date);

    /**
     * This method gets the latest monthly details for a bill given its identifier.
     *
     * @param billId is the identifier of the bill for getting the monthly details.
     * @return the latest bill monthly details of a bill given its identifier.
     */
    @GET("bill/{billId}/latest_monthly_details")
    Call<BillMonthlyDetail> getLatestByBillId(@Path("billId") int billId);

    /**
     * This method gets the history of a monthly detail for a bill given its identifier.
     *
     * @param billId is the identifier of the bill for getting the monthly details.
     * @param billMonthlyDetailId is the monthly detail identifier on which you get the history.
     * @return the bill monthly details of a bill given its identifier.
     */
    @GET("bill_monthly_detail/bill/{billId}/monthly_detail/{billMonthlyDetailId}/history/")
    Call<List<BillMonthlyDetail>> getHistoryByBillIdAndBillMonthlyDetailId(
            @Path("billId") int billId,
            @Path("billMonthlyDetailId") int billMonthlyDetailId);

    /**
     * This method gets the current predicted monthly details for a smartbox.
     *
     * @param smartboxId is the identifier of the smartbox for getting the monthly details.
     * @param endDate is the previous reading date.
     * @return the predicted bill monthly details.
     */
    @FormUrlEncoded
    @POST("smartbox_daily_reading/smartbox/{smartboxId}/get_monthly_details")
    Call<List<BillMonthlyDetail>> getCurrentPredictedBillMonthlyDetails(
            @Path("smartboxId") int smartboxId,
            @Field("prev_reading_date") String endDate);
}
