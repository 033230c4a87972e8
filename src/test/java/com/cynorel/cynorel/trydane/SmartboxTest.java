/*
 * Robolectric tests of the dashboard's Smartbox tab: attaching a device by MAC address, the live
 * readings chart, budget and billing-cycle settings, the monthly forecast, polling for the
 * selected bill only, and failure toasts. open signs in through DashboardTest and can associate a
 * device on the server. It then installs an OkHttpClient whose interceptor records each request
 * path in paths and the latest body per path in answers, and assertions compare those answers with
 * the screen. settle and TestApp.idleUntil let the looper and the background calls catch up. view
 * is refreshed by smartboxView and must be set before the view helpers are used.
 */
package com.cynorel.cynorel.trydane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cynorel.cynorel.trydane.app.App;
import com.cynorel.cynorel.trydane.database.entities.Bill;
import com.cynorel.cynorel.trydane.database.entities.BillMonthlyDetail;
import com.cynorel.cynorel.trydane.fragments.SmartboxFragment;
import com.cynorel.cynorel.trydane.utils.Utility;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The dashboard's Smartbox tab against the stub server and its smartbox stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SmartboxTest {
    /**
     * Key for the readings answer in answers. Like every key there, it is the request path with
     * its numeric segments removed.
     */
    private static final String READINGS = "/api/smartbox_reading/smartbox/get_last";
    /**
     * Key for the forecast answer; it stays absent from answers until the app has requested a
     * forecast.
     */
    private static final String FORECAST = "/api/smartbox_daily_reading/smartbox/get_monthly_details";
    private final Application app = RuntimeEnvironment.getApplication();
    /** The paths of the app's calls, and the server's last answer to each path (its ids left out). */
    private final List<String> paths = Collections.synchronizedList(new ArrayList<>());
    /**
     * Concurrent map because OkHttp's interceptor writes to it on worker threads while the test
     * thread reads it.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * The recording client that open installs in App's Retrofit; settle watches its dispatcher.
     */
    private OkHttpClient client;
    private ActivityController<DashboardActivity> controller;
    /**
     * Server id of the first of the user's two bills, the one a device is attached to.
     */
    private int billId;
    private View view;

    /** Signs in with two bills, attaches the MAC's smartbox to the first unless null, opens the Smartbox tab. */
    private void open(String phone, String mac) throws Exception {
        // Creates two bills, nicknamed Home and Shop, with different tariff arguments; the
        // returned user id is used to list them from the server.
        int userId = DashboardTest.signIn(phone, DashboardTest.SLAB, "Home", DashboardTest.PEAK, "Shop");
        billId = get("bill/user/" + userId + "/bills").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsInt();
        if (mac != null) {
            // The association is made directly on the server before the dashboard opens, so the
            // tab starts with a device attached.
            DashboardTest.call("smartbox/associate_bill", RequestBody.create(MediaType.get("application/json"),
                    "{\"mac_address\":\"" + mac + "\",\"bill_id\":" + billId + "}"));
        }
        // Built from the app's client, so its existing interceptors and settings carry over, with
        // this interceptor added after them.
        client = ((OkHttpClient) App.getRetrofit().callFactory()).newBuilder().addInterceptor(chain -> {
            String path = chain.request().url().encodedPath();
            paths.add(path);
            Response response = chain.proceed(chain.request());
            // The body is peeked rather than read, so the app still receives it whole. Removing
            // each /digits segment makes /bill/12/x and /bill/34/x share one key, and a later
            // answer replaces an earlier one.
            answers.put(path.replaceAll("/\\d+", ""), response.peekBody(Long.MAX_VALUE).string());
            return response;
        }).build();
        // Installed before the dashboard is built, so every call the tab makes goes through the
        // recorder.
        App.addOkHttpClientToRetrofit(client);
        openSmartboxTab();
        // Without a device, the tab is ready once the attach button shows; with one, it is ready
        // once a voltage has been written.
        TestApp.idleUntil(() -> smartboxView() != null && (mac == null ? shown(R.id.material_button_attach_smartbox)
                : text(R.id.text_view_voltage).length() > 0));
        settle();
    }

    private void openSmartboxTab() {
        // setup runs create, start and resume. Page 3 of view_pager1 is the Smartbox tab, whose
        // fragment smartboxView finds by class.
        controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        ((ViewPager) controller.get().findViewById(R.id.view_pager1)).setCurrentItem(3);
    }

    @Test
    public void attachingASmartboxShowsItsReadings() throws Exception {
        open("03459330901", null);
        attach("AA:BB:CC:00:09:01");
        // Both conditions are needed, since the chart can become visible before the readings'
        // texts are filled.
        TestApp.idleUntil(() -> shown(R.id.line_chart) && text(R.id.text_view_voltage).length() > 0);
        assertEquals("AA:BB:CC:00:09:01", get("smartbox/bill/" + billId + "/smartboxes").getAsJsonArray()
                .get(0).getAsJsonObject().get("mac_address").getAsString());
        assertFalse(shown(R.id.material_button_attach_smartbox));
        settle();
        // Keeps the newest shown reading's id, so the later tick can be shown to bring a newer
        // one.
        int lastId = showsLastReadings();

        // Refreshed every 5 s: the device adds a reading every 3 s, and the next tick shows it.
        Thread.sleep(3500);
        // Real time has let the device add a reading; moving the looper's clock 5 s then fires the
        // refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        settle();
        assertTrue(showsLastReadings() > lastId);
    }

    @Test
    public void withoutASmartboxCallToOrderDialsAndARefusedAttachShowsAToast() throws Exception {
        open("03459330903", null);
        assertFalse(shown(R.id.line_chart));
        view.findViewById(R.id.material_button_call_to_order).performClick();
        // getNextStartedActivity consumes the intent, so it does not remain for later checks.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel: 03001234567", dial.getDataString());

        // A malformed MAC is refused by the server; the bill must then have no device, and the
        // attach button must still show.
        attach("not-a-mac");
        TestApp.idleUntil(() -> "Could not associate bill".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, get("smartbox/bill/" + billId + "/smartboxes").getAsJsonArray().size());
        assertTrue(shown(R.id.material_button_attach_smartbox));
    }

    @Test
    public void settingsAreSavedLocallyAndOnTheServerWithoutASmartboxToo() throws Exception {
        // With a smartbox, forecastComparesThePredictedBillWithTheBudget saves them too.
        open("03459330904", null);
        // The empty budget must give the failure toast before the valid one is tried, and waiting
        // for each text in turn keeps the two answers apart.
        saveSettings("", 5);
        TestApp.idleUntil(() -> "Budget and Bill cycle could not be updated!".equals(ShadowToast.getTextOfLatestToast()));
        saveSettings("1000", 5);
        TestApp.idleUntil(() -> "Budget and Bill cycle successfully updated!".equals(ShadowToast.getTextOfLatestToast()));
        // The server copy is checked first. The local database row may be written after the toast,
        // hence the wait.
        JsonObject serverBill = get("bill/user/" + Utility.getUserId() + "/bills").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(1000, serverBill.get("budget").getAsInt());
        assertEquals(5, serverBill.get("billing_cycle").getAsInt());
        // budget is boxed, so the null check guards the unboxing in the comparison.
        TestApp.idleUntil(() -> localBill().budget != null && localBill().budget == 1000f);
        assertEquals(5, (int) localBill().billingCycle);
    }

    @Test
    public void forecastComparesThePredictedBillWithTheBudget() throws Exception {
        open("03459330905", "AA:BB:CC:00:09:05");
        // The day of the month in Asia/Karachi rather than the machine's zone; it is used as the
        // billing cycle on the server and in the settings dialog.
        int today = Calendar.getInstance(TimeZone.getTimeZone("Asia/Karachi")).get(Calendar.DAY_OF_MONTH);
        // A billing cycle that the server holds without a budget asks for no forecast.
        DashboardTest.call("bill/" + billId + "/smartbox_settings", RequestBody.create(MediaType.get("application/json"),
                "{\"billing_cycle\":" + today + "}"));
        // The dashboard is destroyed and rebuilt, so the tab reloads the bill, which now has a
        // cycle but no budget.
        controller.pause().stop().destroy();
        openSmartboxTab();
        TestApp.idleUntil(() -> smartboxView() != null && localBill().billingCycle != null);
        // A full 5 s of looper time gives the refresh a chance to run, yet no forecast must have
        // been requested.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        settle();
        assertNull(answers.get(FORECAST));
        // A budget of 1 lets any predicted total above 1 exceed it, which selects the negative
        // label.
        saveSettings("1", today);
        TestApp.idleUntil(() -> text(R.id.text_view_label_forecast_bottom_1).startsWith("Expected to go"));
        settle();
        JsonObject current = forecast(0);
        JsonObject predicted = forecast(1);
        float total = predicted.get("total_amount").getAsFloat();
        // The overrun shown is the predicted total minus the budget at one decimal, so a predicted
        // total of 1500 passes 1499 into the string.
        assertEquals(app.getString(R.string.forecast_bottom_label_negative, Utility.getUptoNDecimalPlace(total - 1, 1)),
                text(R.id.text_view_label_forecast_bottom_1));
        assertEquals(R.drawable.ic_warning_red_24dp, imageRes(R.id.image_view_bottom_forecast));
        assertTrue(shown(R.id.image_view_warning));
        assertEquals("Rs " + Utility.getUptoNDecimalPlace(total, 2), text(R.id.text_view_forecast_estimated_value));
        assertEquals(Utility.getUptoNDecimalPlace(total, 0), text(R.id.text_view_estimated_value_end));
        assertEquals(app.getString(R.string.next_slab, Utility.getUptoNDecimalPlace(
                predicted.get("next_slab_days").getAsFloat(), 1)), text(R.id.text_view_next_slab));
        assertEquals(app.getString(R.string.jump_bill, Utility.getUptoNDecimalPlace(
                predicted.get("jump_in_bill").getAsFloat(), 1)), text(R.id.text_view_jump_bill));
        assertEquals(Utility.getUptoNDecimalPlace(current.get("total_amount").getAsFloat(), 2), text(R.id.text_view_current_bill));
        // The current and the next slab rows show the server's rates.
        for (int slab = 1; slab <= 2; slab++) {
            // slab_1_number and slab_2_number pick the rows text_view_rate_N. An unknown number
            // gives id 0, so the text lookup then throws.
            int row = app.getResources().getIdentifier("text_view_rate_" + current.get("slab_" + slab + "_number").getAsInt(),
                    "id", app.getPackageName());
            assertEquals("Rs." + current.get("slab_" + slab + "_rate").getAsFloat(), text(row));
        }

        // A budget far above any forecast flips the label to the positive form, which shows the
        // budget minus the total.
        saveSettings("1000000", today);
        TestApp.idleUntil(() -> text(R.id.text_view_label_forecast_bottom_1).startsWith("Expected to stay"));
        settle();
        total = forecast(1).get("total_amount").getAsFloat();
        assertEquals(app.getString(R.string.forecast_bottom_label_positive, Utility.getUptoNDecimalPlace(1000000 - total, 1)),
                text(R.id.text_view_label_forecast_bottom_1));
        assertEquals(R.drawable.ic_check_circle_green_24dp, imageRes(R.id.image_view_bottom_forecast));
        assertFalse(shown(R.id.image_view_warning));
        // The budget is shown with thousands separators.
        assertEquals("1,000,000", text(R.id.text_view_budget_value_end));

        // Slab details open the bill detail of the current month's figures.
        view.findViewById(R.id.text_view_slab_details).performClick();
        // The link passes the Home bill and the current figures (forecast index 0) as parcelable
        // extras.
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(BillDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Home", ((Bill) detail.getParcelableExtra("intent_bill")).nickName);
        // A delta of 0 requires the passed total to equal the server's float exactly.
        assertEquals(forecast(0).get("total_amount").getAsFloat(),
                ((BillMonthlyDetail) detail.getParcelableExtra("intent_bill_monthly_detail")).totalAmount, 0);
    }

    @Test
    public void oneLoopPollsTheSelectedBillsSmartboxOnly() throws Exception {
        open("03459330902", "AA:BB:CC:00:09:02");
        DashboardActivity activity = controller.get();

        // A bill without a smartbox: nothing polls, and the other bill's figures are covered.
        DashboardTest.chooseDrawerRow(activity, 2);
        TestApp.idleUntil(() -> shown(R.id.material_button_attach_smartbox));
        settle();
        // Cleared after settle, so only calls made during the idle period are counted.
        paths.clear();
        // 10 s covers two ticks of a 5 s loop, so zero readings calls shows that no loop runs for
        // this bill.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        settle();
        assertEquals(0, polls());
        // The overlay must lie over both the live voltage and the bill figure, so the first bill's
        // numbers stay hidden.
        assertTrue(covered(R.id.text_view_voltage) && covered(R.id.text_view_current_bill));

        // Back and forth: one loop, every 5 s; none once the dashboard is closed.
        DashboardTest.chooseDrawerRow(activity, 1);
        DashboardTest.chooseDrawerRow(activity, 2);
        DashboardTest.chooseDrawerRow(activity, 1);
        settle();
        paths.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        settle();
        assertEquals(1, polls());
        // After destroy, 10 s of looper time must bring no readings call.
        controller.pause().stop().destroy();
        paths.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        settle();
        assertEquals(0, polls());
    }

    @Test
    public void anUnreachableServerShowsTheFailureOfEachPoll() throws Exception {
        open("03459330906", "AA:BB:CC:00:09:06");
        // Setting a budget and a cycle makes each tick ask for a forecast too, so each tick makes
        // two calls that fail.
        saveSettings("1000", 1);
        TestApp.idleUntil(() -> "Budget and Bill cycle successfully updated!".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        System.setProperty("api_base_url", "http://127.0.0.1:1/api/");
        try {
            // Reinstalled after the property change, so Retrofit uses the unreachable address
            // while settle still watches the same dispatcher.
            App.addOkHttpClientToRetrofit(client);
            // The count is taken before the tick, so only the tick's own toasts are counted.
            int toasts = ShadowToast.shownToastCount();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            settle();
            // One toast for the readings, one for the forecast.
            assertEquals(toasts + 2, ShadowToast.shownToastCount());
            // The toast carries the failure message, which names the unreachable host and port.
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("127.0.0.1:1"));
        } finally {
            System.setProperty("api_base_url", TestApp.server.baseUrl());
        }
    }

    /** Runs the main looper until none of the app's calls has been under way for 0.5 s. */
    private void settle() throws InterruptedException {
        // client must already be set by open; its dispatcher counts the app's calls.
        Dispatcher calls = client.dispatcher();
        long quietSince = System.currentTimeMillis();
        // Each pass idles the main looper so callbacks run and may start new calls. Any active
        // call restarts the 500 ms window, and the loop ends only after 500 ms in which no call
        // was seen.
        while (System.currentTimeMillis() - quietSince < 500) {
            shadowOf(Looper.getMainLooper()).idle();
            if (calls.runningCallsCount() + calls.queuedCallsCount() > 0) {
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
    }

    private int polls() {
        int polls = 0;
        // Copied with toArray because iterating a synchronized list without its lock is not
        // atomic, and interceptor threads may add to it.
        for (String path : paths.toArray(new String[0])) {
            // Only readings requests count as polls; forecast calls are not counted.
            polls += path.contains("/smartbox_reading/") ? 1 : 0;
        }
        return polls;
    }

    /** Checks the chart and the texts against the server's last readings; returns the last one's id. */
    private int showsLastReadings() {
        // The recorded readings are compared index by index with the chart's entries.
        JsonArray readings = new JsonParser().parse(answers.get(READINGS)).getAsJsonArray();
        List<?> entries = chartEntries();
        assertEquals(readings.size(), entries.size());
        for (int i = 0; i < readings.size(); i++) {
            // The chart's y value must equal true_power exactly.
            assertEquals(readings.get(i).getAsJsonObject().get("true_power").getAsFloat(), (float) field(entries.get(i), "y"), 0);
        }
        JsonObject last = readings.get(readings.size() - 1).getAsJsonObject();
        assertEquals(Utility.getUptoNDecimalPlace(last.get("voltage").getAsFloat(), 1) + " V", text(R.id.text_view_voltage));
        assertEquals(Utility.getUptoNDecimalPlace(last.get("current").getAsFloat(), 1) + " A", text(R.id.text_view_current));
        // Power is shown as the float's plain string, while voltage and current are rounded to one
        // decimal.
        assertEquals(String.valueOf(last.get("true_power").getAsFloat()), text(R.id.text_view_current_power));
        return last.get("id").getAsInt();
    }

    /** The server's last forecast answer: 0 the current figures, 1 the predicted ones. */
    private JsonObject forecast(int index) {
        return new JsonParser().parse(answers.get(FORECAST)).getAsJsonArray().get(index).getAsJsonObject();
    }

    private Bill localBill() {
        // get(0) throws if the bill is not stored in the local database.
        return App.getAppDatabase().billDao().getByIds(Collections.singletonList(billId)).get(0);
    }

    /** Whether the shown view_hide lies over the whole of the view. */
    private boolean covered(int id) {
        View cover = view.findViewById(R.id.view_hide);
        View figure = view.findViewById(id);
        // Window coordinates make the comparison independent of each view's parent; index 1 is the
        // y coordinate.
        int[] c = new int[2];
        int[] f = new int[2];
        cover.getLocationInWindow(c);
        figure.getLocationInWindow(f);
        // A figure with zero height does not count as covered, and both its top and its bottom
        // must lie inside the cover.
        return cover.isShown() && figure.getHeight() > 0 && c[1] <= f[1]
                && f[1] + figure.getHeight() <= c[1] + cover.getHeight();
    }

    private View smartboxView() {
        Fragment fragment = DashboardTest.fragment(controller.get().getSupportFragmentManager(), SmartboxFragment.class);
        // view is reassigned on each call and is null until the fragment exists or when it has no
        // view.
        view = fragment == null ? null : fragment.getView();
        return view;
    }

    private boolean shown(int id) {
        return view.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private int imageRes(int id) {
        // getCreatedFromResId reports a resource id only for a drawable created from a resource.
        return shadowOf(((android.widget.ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void attach(String mac) {
        view.findViewById(R.id.material_button_attach_smartbox).performClick();
        // The latest dialog is taken to be the one the attach button opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edit_text_mac_address)).setText(mac);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private void saveSettings(String budget, int billingCycle) {
        view.findViewById(R.id.image_view_settings).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edit_text_budget)).setText(budget);
        ((NumberPicker) dialog.findViewById(R.id.number_picker_reading_cycle)).setValue(billingCycle);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The entries the line chart stand-in holds (it keeps what setData was given). */
    private List<?> chartEntries() {
        Object data = field(view.findViewById(R.id.line_chart), "data");
        // Reads private fields in turn: the chart's data, its first data set, and that set's
        // entries.
        return (List<?>) field(((List<?>) field(data, "dataSets")).get(0), "entries");
    }

    private static Object field(Object object, String name) {
        // Walks up the superclasses because the field may be declared in a parent class; the first
        // match is returned.
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        // Reaching the top of the class chain without a match fails the test.
        throw new AssertionError("no field " + name);
    }

    private static JsonElement get(String path) throws Exception {
        // Passes no request body to DashboardTest.call.
        return DashboardTest.call(path, null);
    }
}
