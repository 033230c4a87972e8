package com.cynorel.cynorel.trydane;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cynorel.cynorel.trydane.app.App;
import com.cynorel.cynorel.trydane.utils.Consts;

import java.lang.reflect.Field;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The host's part in tests: App pointed at the stub API server on 127.0.0.1, Retrofit delivering
 * on the main looper as on a phone, and App's static database, Retrofit and analytics built anew per test.
 */
public class TestApp extends App {
    public static StubServer server;

    @Override
    public void onCreate() {
        try {
            if (server == null) {
                server = StubServer.start(0);
            }
            System.setProperty("api_base_url", server.baseUrl());
            System.setProperty("java.vm.name", "Dalvik");
            // The phone is in Pakistan, where the server dates its bills.
            TimeZone.setDefault(TimeZone.getTimeZone(Consts.timezoneId));
            if (App.getAppDatabase() != null) {
                App.getAppDatabase().close();
            }
            for (String name : new String[]{"appDatabaseInstance", "retrofit", "firebaseAnalytics"}) {
                Field field = App.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        super.onCreate();
    }

    /** Runs the main looper until done holds, for at most 10 s. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("timed out");
    }
}
