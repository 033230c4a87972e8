/*
 * Robolectric tests of signing in by phone on EnterNumberActivity against TestApp's server. enter
 * types a number and presses next. nextScreen waits for a started activity and returns its class
 * name. calls exposes the dispatcher of the OkHttpClient inside App's Retrofit, so a test can see
 * whether the app has any request queued or running. Server accounts are created or looked up
 * directly through post, and each test uses its own phone number so that server state from one
 * test does not affect another.
 */
package com.cynorel.cynorel.trydane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import com.cynorel.cynorel.trydane.app.App;
import com.cynorel.cynorel.trydane.utils.Utility;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Sign in by phone on EnterNumberActivity. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** POSTs the phone number to user/register or user/login on the server. */
    static JsonObject post(String path, String phone) throws IOException {
        // The number is sent as the form field phone_number. The answer must be a JSON object, or
        // getAsJsonObject throws.
        return DashboardTest.call(path, new FormBody.Builder().add("phone_number", phone).build()).getAsJsonObject();
    }

    private EnterNumberActivity enter(String phone) {
        // The activity is fully resumed before the field is filled, so the click reaches a live
        // screen.
        EnterNumberActivity activity = Robolectric.setupActivity(EnterNumberActivity.class);
        ((TextView) activity.findViewById(R.id.edit_text_phone_no)).setText(phone);
        activity.findViewById(R.id.material_button_next).performClick();
        return activity;
    }

    private String nextScreen() {
        // peek leaves the intent queued, so the following get can consume it. The wait covers the
        // time until the server's answer leads the app to start a screen.
        TestApp.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    private static Dispatcher calls() {
        // The cast assumes Retrofit's call factory is an OkHttpClient; its dispatcher counts the
        // calls the app made through it.
        return ((OkHttpClient) App.getRetrofit().callFactory()).dispatcher();
    }

    @Test
    public void registeredNumberLogsInAndOpensDashboard() throws IOException {
        // Registering first makes the number known, so the app's login succeeds, and the stored id
        // and token can be compared with the server's.
        JsonObject user = post("user/register", "03471230101").getAsJsonObject("user");
        String token = user.get("token").getAsString();
        enter("03471230101");
        assertEquals(DashboardActivity.class.getName(), nextScreen());
        assertEquals(user.get("id").getAsInt(), Utility.getUserId());
        assertEquals(token, Utility.getToken());

        String[] sent = new String[1];
        // newBuilder starts from the app client's interceptors, so the added interceptor sees the
        // token header the app attaches. sent is a one-element array because the lambda cannot
        // assign a local variable.
        OkHttpClient client = ((OkHttpClient) App.getRetrofit().callFactory()).newBuilder()
                .addInterceptor(chain -> {
                    sent[0] = chain.request().header("token");
                    return chain.proceed(chain.request());
                }).build();
        // The response is closed at once, since only the outgoing header is checked.
        client.newCall(new Request.Builder().url(TestApp.server.baseUrl() + "disco/discos").build()).execute().close();
        assertEquals(token, sent[0]);
    }

    @Test
    public void unknownNumberIsRegisteredAndOpensAddBills() throws IOException {
        // The number was never registered, so the app's login is refused and it registers instead.
        // A later login then returns that account, whose id and token must match what the app
        // stored.
        enter("03471230102");
        assertEquals(AddBillInformationActivity.class.getName(), nextScreen());
        JsonObject user = post("user/login", "03471230102").getAsJsonObject("user");
        assertEquals(user.get("id").getAsInt(), Utility.getUserId());
        assertEquals(user.get("token").getAsString(), Utility.getToken());
    }

    @Test
    public void invalidNumbersShowFieldErrorAndCallNothing() {
        // Each input differs from a valid number in one way: one digit short, a different leading
        // digit, no leading zero, a letter, a plus prefix, or empty.
        for (String phone : new String[]{"0347123010", "04471230103", "3471230103", "0347123010a", "+9234712301", ""}) {
            EnterNumberActivity activity = enter(phone);
            // Runs anything the click posted, so a request, a screen or a toast it scheduled would
            // show up in the checks below.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // The phone number is the assertion message, so a failure names the input that caused
            // it.
            assertEquals(phone, "Invalid", ((TextInputLayout) activity.findViewById(R.id.text_input_layout)).getError());
            assertEquals(phone, app.getString(R.string.invalid_phone_no),
                    ((TextView) activity.findViewById(R.id.edit_text_phone_no)).getError().toString());
            // Zero running and queued calls show that validation stopped the flow before any
            // request was made.
            assertEquals(phone, 0, calls().runningCallsCount() + calls().queuedCallsCount());
            assertNull(phone, shadowOf(app).getNextStartedActivity());
            assertNull(phone, ShadowToast.getLatestToast());
        }
    }

    @Test
    public void refusedRegistrationShowsCouldNotRegister() throws IOException {
        // Taken before the click, so the loop below watches the dispatcher that the app's login
        // call uses.
        Dispatcher dispatcher = calls();
        enter("03471230104");
        // The login is refused (unknown number); before the app registers, the number gets
        // registered elsewhere, so the server refuses the app's registration.
        long end = System.currentTimeMillis() + 10000;
        // Waits up to 10 s for the login call to finish. The loop only yields and never idles the
        // main looper, so the outside registration lands before the app sends its own.
        while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        post("user/register", "03471230104");
        TestApp.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.could_not_register), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void unreachableServerShowsCouldNotRegister() {
        // Port 1 on the loopback address refuses connections. The property is set before
        // addOkHttpClientToRetrofit is called, and the test relies on that order to point the app
        // at the unreachable address.
        System.setProperty("api_base_url", "http://127.0.0.1:1/api/");
        try {
            App.addOkHttpClientToRetrofit(Utility.getOkHttpClientWithTimeout());
            enter("03471230105");
            TestApp.idleUntil(() -> ShadowToast.getLatestToast() != null);
            assertEquals(app.getString(R.string.could_not_register), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            // Restored in finally, so later tests use the test server again even if an assertion
            // fails.
            System.setProperty("api_base_url", TestApp.server.baseUrl());
        }
    }
}
