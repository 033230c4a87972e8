/*
 * Builds the process-wide singletons when the Android application starts: a Room database, the
 * Firebase Analytics instance, and a Retrofit client that converts JSON with Gson. It also sets up
 * PRDownloader. Each singleton lives in a static field and is handed out by a static getter, so
 * other classes reach it without a Context. addOkHttpClientToRetrofit can later replace the stored
 * Retrofit with one built on a caller-supplied OkHttpClient.
 */
package com.cynorel.cynorel.trydane.app;

import android.util.Log;

import androidx.multidex.MultiDexApplication;
import androidx.room.Room;

import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cynorel.cynorel.trydane.database.AppDatabase;
import com.cynorel.cynorel.trydane.database.Migrations;
import com.cynorel.cynorel.trydane.utils.Consts;
import com.cynorel.cynorel.trydane.utils.GsonSerializerDeserializer;
import com.cynorel.cynorel.trydane.utils.Utility;

import java.util.Date;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class App extends MultiDexApplication {
    /**
     * Filled in by onCreate and read by the static getters below, so every getter returns null
     * until onCreate has run.
     */
    private static App instance;
    private static AppDatabase appDatabaseInstance;
    private static FirebaseAnalytics firebaseAnalytics;
    private static Retrofit retrofit;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Each null guard reuses a singleton already held in its static field instead of building
        // a second one.
        if (appDatabaseInstance == null) {
            // The migrations step the schema one version at a time up to 6, the version declared
            // on AppDatabase. fallbackToDestructiveMigration makes Room drop and recreate the
            // tables, losing stored rows, when no migration path exists. allowMainThreadQueries
            // lets DAO calls run on the UI thread.
            appDatabaseInstance = Room.databaseBuilder(getApplicationContext(),
                    AppDatabase.class, AppDatabase.databaseName)
                    .addMigrations(Migrations.MIGRATION_1_2, Migrations.MIGRATION_2_3, Migrations.MIGRATION_3_4, Migrations.MIGRATION_4_5, Migrations.MIGRATION_5_6)
                    .fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    .build();
        }

        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        }

        if (retrofit == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Both adapters are registered for Date, so every Date the Gson converter reads or
            // writes passes through them. addOkHttpClientToRetrofit repeats this setup, and the
            // two must be kept alike.
            gsonBuilder.registerTypeAdapter(Date.class, new GsonSerializerDeserializer.DateSerializer());
            gsonBuilder.registerTypeAdapter(Date.class, new GsonSerializerDeserializer.DateDeserializer());
            Gson gson = gsonBuilder.create();
            OkHttpClient okHttpClient = Utility.getOkHttpClientWithTimeout();
            retrofit = new Retrofit.Builder()
                    .baseUrl(getApiBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(okHttpClient)
                    .build();
        }

        // This runs outside any null guard, so PRDownloader is initialized on every onCreate, with
        // its database option turned on.
        PRDownloaderConfig downloadConfig = PRDownloaderConfig.newBuilder()
                .setDatabaseEnabled(true)
                .build();
        PRDownloader.initialize(getApplicationContext(), downloadConfig);
    }

    /**
     * All four getters share one pattern: return the stored instance, or log an error and return
     * null, so callers must handle null before onCreate has run.
     */
    public static App getInstance() {
        if (instance != null) {
            return instance;
        }

        Log.e("App", "instance is null");
        return null;
    }

    public static AppDatabase getAppDatabase() {
        if (appDatabaseInstance != null) {
            return appDatabaseInstance;
        }

        Log.e("App", "AppDatabase is null");
        return null;
    }

    public static FirebaseAnalytics getFirebaseAnalytics() {
        if (firebaseAnalytics != null) {
            return firebaseAnalytics;
        }

        Log.e("App", "firebaseAnalytics static variable is null");
        return null;
    }

    public static Retrofit getRetrofit() {
        if (retrofit != null) {
            return retrofit;
        }

        Log.e("App", "retrofit static variable is null");
        return null;
    }

    /** The API base URL: the system property api_base_url, or Consts.BASE_API_URL. */
    public static String getApiBaseUrl() {
        return System.getProperty("api_base_url", Consts.BASE_API_URL);
    }

    /**
     * Builds a new Retrofit around the given client, with the same Gson date adapters and base
     * URL, stores it in the static field and returns it. Later getRetrofit calls get this
     * instance, while objects already made from the previous Retrofit keep their reference to it.
     */
    public static Retrofit addOkHttpClientToRetrofit(OkHttpClient okHttpClient) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Date.class, new GsonSerializerDeserializer.DateSerializer());
        gsonBuilder.registerTypeAdapter(Date.class, new GsonSerializerDeserializer.DateDeserializer());
        Gson gson = gsonBuilder.create();
        retrofit = new Retrofit.Builder()
                .baseUrl(getApiBaseUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build();

        return retrofit;
    }
}
