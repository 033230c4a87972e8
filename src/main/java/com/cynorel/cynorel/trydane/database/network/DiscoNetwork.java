package com.cynorel.cynorel.trydane.database.network;

import com.cynorel.cynorel.trydane.database.entities.Disco;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * This interface describes the network interface for discos in the application.
 */
public interface DiscoNetwork {

    // Disco Module
    /**
     * This method gets all the discos in the system.
     *
     * @return All the available discos in the server.
     */
    @GET("disco/discos")
    Call<List<Disco>> getAll();
}
